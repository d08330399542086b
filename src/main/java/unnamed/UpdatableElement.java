/*
 * Modifier element that carries a source, a MutableState and a scope. create builds an ElementNode
 * with these three and a fixed starting packedSize. update copies the three onto an existing node
 * and leaves packedSize as it is. equals and hashCode use the same three fields.
 */
package unnamed;

final class UpdatableElement<S> extends ModifierNodeElement {
    public final ElementScope scope;
    public final ElementSource source;
    public final MutableState keyFn;

    public UpdatableElement(ElementSource source, MutableState keyFn, ElementScope scope) {
        this.source = source;
        this.keyFn = keyFn;
        this.scope = scope;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof UpdatableElement)) {
            return false;
        }
        UpdatableElement updatableElement = (UpdatableElement) other;
        // source may be null: it is compared through Equality.areEqual here, and hashCode counts a
        // null source as 0.
        return Equality.areEqual(updatableElement.source, this.source) && updatableElement.keyFn.equals(this.keyFn) && Equality.areEqual(updatableElement.scope, this.scope);
    }

    @Override
    public final ModifierNode create() {
        ElementNode elementNode = new ElementNode();
        elementNode.source = this.source;
        elementNode.keyFn = this.keyFn;
        elementNode.scope = this.scope;
        // packedSize is set only when the node is created, so reuse through update keeps whatever
        // value the node holds.
        elementNode.packedSize = -9223372034707292160L;
        return elementNode;
    }

    @Override
    public final void update(ModifierNode node) {
        ElementNode elementNode = (ElementNode) node;
        elementNode.source = this.source;
        elementNode.keyFn = this.keyFn;
        elementNode.scope = this.scope;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.scope.hashCode() * 31;
        ElementSource elementSource = this.source;
        return this.keyFn.hashCode() + ((hashCode + (elementSource != null ? elementSource.hashCode() : 0)) * 31);
    }
}
