/*
 * Modifier element that creates a ProviderNode with a new ProviderState and the target function;
 * on update it hands the current target to the existing node and calls refresh.
 */
package unnamed;

final class ProviderNodeElement extends ModifierNodeElement {
    public final Function1 target;

    public ProviderNodeElement(Function1 target) {
        this.target = target;
    }

    @Override
    public final ElementNode create() {
        return new ProviderNode(new ProviderState(), target);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProviderNodeElement)) return false;
        // Targets are compared by reference, so a new function instance with the same behavior
        // counts as a different element.
        return this.target == ((ProviderNodeElement) o).target;
    }

    @Override
    public final int hashCode() {
        return target.hashCode();
    }

    @Override
    public final void update(ElementNode node) {
        ProviderNode n = (ProviderNode) node;
        n.target = target;
        n.refresh();
    }
}
