/*
 * Modifier element that creates a ScrollableSemanticsNode and keeps it in step with its source,
 * state, axis and enabled flag. update always copies source and state, but invalidates semantics
 * only when the axis or the flag actually changes, so an unchanged update costs just two
 * assignments.
 */
package unnamed;

final class ToggleNodeElement extends ModifierNodeElement {
    public final ScrollSource source;
    public final ScrollStateHolder state;
    public final Axis axis;
    public final boolean enabled;

    public ToggleNodeElement(ScrollSource source, ScrollStateHolder state, Axis axis, boolean isVertical) {
        this.source = source;
        this.state = state;
        this.axis = axis;
        this.enabled = isVertical;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleNodeElement toggleableElement)) {
            return false;
        }
        // Source is compared by reference and state with Equality.areEqual.
        return this.source == toggleableElement.source && Equality.areEqual(this.state, toggleableElement.state) && this.axis == toggleableElement.axis && this.enabled == toggleableElement.enabled;
    }

    @Override
    public final ElementNode create() {
        return new ScrollableSemanticsNode(this.source, this.state, this.axis, this.enabled);
    }

    @Override
    public final void update(ElementNode scrollableNode) {
        ScrollableSemanticsNode node = (ScrollableSemanticsNode) scrollableNode;
        node.scrollSource = this.source;
        node.scrollState = this.state;
        Axis oldOrientation = node.orientation;
        Axis newOrientation = this.axis;
        if (oldOrientation != newOrientation) {
            node.orientation = newOrientation;
            SemanticsUpdates.invalidate(node);
        }
        boolean reverseScrolling = node.reverseLayout;
        boolean z = this.enabled;
        if (reverseScrolling != z) {
            // The enabled flag is stored in the node's reverseLayout field, and refresh runs
            // before semantics are invalidated.
            node.reverseLayout = z;
            node.refresh();
            SemanticsUpdates.invalidate(node);
        }
    }

    public final int hashCode() {
        // Adds the constant hash of false after mixing in source, state, axis and enabled, so it
        // shifts every hash by the same amount.
        return Boolean.hashCode(false) + DataClassHelpers.mixBoolean((this.axis.hashCode() + ((this.state.hashCode() + (this.source.hashCode() * 31)) * 31)) * 31, 31, this.enabled);
    }
}
