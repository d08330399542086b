/*
 * Measures its one child at the child's own min or max intrinsic width, chosen by sizeMode, and
 * places it at the size the child reports. Both intrinsic-width queries answer with that same
 * chosen width, and the height queries pass straight to the child. measure reads the intrinsic
 * width for the incoming max height and builds constraints from it. When fillWidth is set, it
 * combines those constraints with the incoming ones before measuring.
 */
package unnamed;

/**
 * Modifier node that sizes its content's width to the content's min or max intrinsic width.
 */
public final class IntrinsicSizeModifier extends ModifierNodeBase implements LayoutNodeModifier {

    @Override
    public int minIntrinsicWidth(IntrinsicScope scope, MeasurableItem measurable, int height) {
        if (sizeMode == IntrinsicMode.Min) {
            return measurable.minIntrinsicWidth(height);
        }
        return measurable.maxIntrinsicWidth(height);
    }

    /**
     * Gives the same value as minIntrinsicWidth, so a parent sees a width range with one value.
     */
    @Override
    public int maxIntrinsicWidth(IntrinsicScope scope, MeasurableItem measurable, int height) {
        return sizeMode == IntrinsicMode.Min ? measurable.minIntrinsicWidth(height) : measurable.maxIntrinsicWidth(height);
    }

    @Override
    public int minIntrinsicHeight(IntrinsicScope scope, MeasurableItem measurable, int width) {
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicScope scope, MeasurableItem measurable, int width) {
        return measurable.maxIntrinsicHeight(width);
    }

    @Override
    public MeasureOutput measure(MeasureContext measure, MeasurableItem measurable, long constraints) {
        int parentWidth;
        if (sizeMode == IntrinsicMode.Min) {
            parentWidth = measurable.minIntrinsicWidth(ConstraintsInfo.maxHeight(constraints));
        } else {
            parentWidth = measurable.maxIntrinsicWidth(ConstraintsInfo.maxHeight(constraints));
        }
        // A negative intrinsic width is clamped to 0 before it becomes a constraint bound.
        if (parentWidth < 0) {
            parentWidth = 0;
        }
        if (parentWidth < 0) {
            Checks.fail("width must be >= 0");
        }
        // parentWidth fills both of the first two bounds. For example, an intrinsic width of 120
        // gives create(120, 120, 0, Integer.MAX_VALUE).
        long fixedConstraints = ConstraintsMaker.create(parentWidth, parentWidth, 0, Integer.MAX_VALUE);
        PlacedItem placed = measurable.measure(fillWidth ? ConstraintsMaker.constrain(constraints, fixedConstraints) : fixedConstraints);
        int placedWidth = placed.width;
        int placedHeight = placed.height;
        PlacementLambda placement = new PlacementLambda(placed, 1);
        return measure.layout(placedWidth, placedHeight, EmptyCollections.EMPTY_MAP, placement);
    }

    /**
     * Any mode other than Min selects the max intrinsic width.
     */
    public IntrinsicMode sizeMode;
    public boolean fillWidth;
}
