/*
 * Immutable binding that pairs a key descriptor, a factory function, a type descriptor and a
 * ContentOwner, with the key and type exposed through KeyTyped.
 */
package unnamed;

public final class ProviderBinding implements KeyTyped {

    public final TypeDescriptor key;
    public final BinaryFunction factory;
    public final TypeDescriptor type;
    public final ContentOwner resolver;

    public ProviderBinding(TypeDescriptor key, BinaryFunction factory, TypeDescriptor type, ContentOwner resolver) {
        this.key = key;
        this.factory = factory;
        this.type = type;
        this.resolver = resolver;
    }

    @Override
    public TypeDescriptor getKey() {
        return this.key;
    }

    @Override
    public TypeDescriptor getType() {
        return this.type;
    }

}
