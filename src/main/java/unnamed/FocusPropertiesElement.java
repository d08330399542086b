/*
 * Carries a focus scope into a FocusPropertiesNode: it creates the node with the scope and
 * overwrites the scope on update, so an existing node is reused when the element changes. Equality
 * compares the scope objects, and the text form names the scope.
 */
package unnamed;

final class FocusPropertiesElement extends ModifierNodeElement {
    public final FocusScope scope;

    public FocusPropertiesElement(FocusScope scope) {
        this.scope = scope;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof FocusPropertiesElement && scope.equals(((FocusPropertiesElement) other).scope));
    }

    @Override
    public int hashCode() {
        return scope.scope.hashCode();
    }

    @Override
    public SemanticsModifierNode create() {
        FocusPropertiesNode node = new FocusPropertiesNode();
        node.scope = scope;
        return node;
    }

    @Override
    public String toString() {
        return "FocusPropertiesElement(scope=" + scope + ")";
    }

    @Override
    public void update(SemanticsModifierNode node) {
        FocusPropertiesNode propertiesNode = (FocusPropertiesNode) node;
        propertiesNode.scope = scope;
    }
}
