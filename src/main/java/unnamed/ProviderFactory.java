/*
 * Supplies a value chosen by kind. Kind 0 treats the held object as a Class and builds a
 * ComponentFactory through its public no-argument constructor, kind 1 casts the object to
 * ComponentFactory, and any other kind casts it to ComponentProvider.
 */
package unnamed;

public final class ProviderFactory implements ValueSupplier {
    public final int kind;
    public final Object self;

    public ProviderFactory(int id, Object owner) {
        this.kind = id;
        this.self = owner;
    }

    @Override
    public final Object get() {
        int id = this.kind;
        Object context = this.self;
        switch (id) {
            case 0:
                try {
                    return (ComponentFactory) ((Class) context).getConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Exception e) {
                    // Any failure inside the try, including a missing constructor, a throwing
                    // constructor or a result that is not a ComponentFactory, is rethrown
                    // unchecked with the cause kept.
                    throw new IllegalStateException(e);
                }
            case 1:
                return (ComponentFactory) context;
            default:
                return (ComponentProvider) context;
        }
    }
}
