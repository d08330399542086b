/*
 * Describes a node configured by an item provider, a shape and an orientation. create builds a new
 * LazyListMeasurePolicy from them, update overwrites an existing one, and equals and hashCode
 * compare the same three values.
 */
package unnamed;

final class ShapeBrushElement extends ModifierNodeElement {
    public final ItemProviderFactory itemProvider;
    public final Shape shape;
    public final LayoutOrientation orientation;

    public ShapeBrushElement(ItemProviderFactory itemProvider, Shape shape, LayoutOrientation orientation) {
        this.itemProvider = itemProvider;
        this.shape = shape;
        this.orientation = orientation;
    }

    @Override
    public final SemanticsModifierNode create() {
        LazyListMeasurePolicy result = new LazyListMeasurePolicy();
        result.itemProvider = this.itemProvider;
        // In both create and update, the shape goes into the node's measureScope field.
        result.measureScope = this.shape;
        result.orientation = this.orientation;
        return result;
    }

    @Override
    public final void update(SemanticsModifierNode node) {
        LazyListMeasurePolicy previous = (LazyListMeasurePolicy) node;
        previous.itemProvider = this.itemProvider;
        previous.measureScope = this.shape;
        previous.orientation = this.orientation;
    }

    @Override
    public final int hashCode() {
        // Combines itemProvider and shape with factor 31, passes the result through mixBoolean
        // with a fixed false, and adds the orientation's hash.
        return MessageFormatter.mixBoolean((this.itemProvider.hashCode() * 31 + this.shape.hashCode()) * 31, 31, false) + this.orientation.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ShapeBrushElement))
            return false;
        // itemProvider and shape are compared with Equality.equal, and orientation by reference.
        if (!Equality.equal(this.itemProvider, ((ShapeBrushElement) obj).itemProvider) || !Equality.equal(this.shape, ((ShapeBrushElement) obj).shape) || this.orientation != ((ShapeBrushElement) obj).orientation)
            return false;
        return true;
    }
}
