/*
 * A function reference whose resolve returns the current value of its receiver, which must be a
 * Mapper.
 */
package unnamed;

public final class DelegatingValue extends FunctionReferenceBase implements ValueSupplier {
    @Override
    public final Object resolve() {
        return ((Mapper) receiver).current();
    }

    public DelegatingValue(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
    }
}
