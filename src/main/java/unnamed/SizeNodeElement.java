/*
 * Modifier element carrying a function callback: createNode makes a SizeNode holding it, and
 * updateNode swaps it into an existing node.
 */
package unnamed;

final class SizeNodeElement extends ModifierNodeElement {
    public final Function value;

    public SizeNodeElement(Function value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SizeNodeElement)) return false;
        Function other = ((SizeNodeElement) o).value;
        // Equality is by reference, so a new function instance counts as a change even if it
        // behaves the same.
        if (!(value == other)) return false;
        return true;
    }

    @Override
    public final ModifierNode createNode() {
        SizeNode node = new SizeNode();
        node.callback = value;
        return node;
    }

    @Override
    public final void updateNode(ModifierNode node) {
        ((SizeNode) node).callback = value;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
