/*
 * Layout policy that measures, places and reports intrinsic sizes for children spaced by a
 * horizontal arrangement and aligned by a vertical bias. measure unpacks the constraints and the
 * arrangement's spacing in pixels and passes them to LazyStates.measureRow. layoutChildren wraps
 * the placeables and their main-axis positions in RowPlaceables for measureScope.layout, and place
 * computes positions through horizontalArrangement.arrange. All four intrinsic queries delegate to
 * RowBuilder with the same rounded spacing.
 */
package unnamed;

import java.util.List;

public final class RowMeasurePolicy implements LayoutMeasurePolicy, ArrangementPolicy {
    public final HorizontalArrangement horizontalArrangement;
    public final VerticalBias verticalAlignment;

    public RowMeasurePolicy(HorizontalArrangement horizontalArrangement, VerticalBias verticalAlignment) {
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public final LayoutResult layoutChildren(
            OffsetState[] placeables, LayoutMeasureScope measureScope, int[] mainPositions, int mainAxisLayoutSize, int crossAxisLayoutSize) {
        // RowPlaceables receives this policy along with the cross size and the positions. No
        // alignment lines are reported, hence EmptyLinesMap.EMPTY.
        RowPlaceables layoutContent =
                new RowPlaceables(placeables, this, crossAxisLayoutSize, mainPositions);
        return measureScope.layout(
                mainAxisLayoutSize,
                crossAxisLayoutSize,
                EmptyLinesMap.EMPTY,
                layoutContent);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope intrinsicScope, List intrinsicMeasurables, int width) {
        return RowBuilder.minHeight(width, intrinsicScope.roundToPx(horizontalArrangement.spacing()),
                intrinsicMeasurables);
    }

    @Override
    public final void place(int totalSize, LayoutMeasureScope density, int[] size, int[] outPosition) {
        // Results are written into outPosition rather than returned. The scope serves as the
        // density and also supplies the layout direction.
        horizontalArrangement.arrange(density, totalSize, size, density.getLayoutDirection(), outPosition);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope intrinsicScope, List intrinsicMeasurables, int width) {
        return RowBuilder.maxHeight(width,
                intrinsicScope.roundToPx(horizontalArrangement.spacing()),
                intrinsicMeasurables);
    }

    @Override
    public final long createConstraints(int i, int i1, int i2, boolean z) {
        // The third argument is always 0. When z is true, DispatchHelper.createFlexible builds the
        // value from the same arguments instead of ConstraintsFactory.create.
        if (!z) {
            return ConstraintsFactory.create(i, i1, 0, i2);
        }
        return DispatchHelper.createFlexible(i, i1, 0, i2);
    }

    
    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof RowMeasurePolicy && horizontalArrangement.equals(((RowMeasurePolicy) o).horizontalArrangement) && Equality.equal(verticalAlignment, ((RowMeasurePolicy) o).verticalAlignment);
        } else {
            return true;
        }
    }

    @Override
    public final int mainAxisSize(OffsetState offsetState) {
        // Main-axis and cross-axis sizes are read directly from the placeable's mainSize and
        // crossSize fields.
        return offsetState.mainSize;
    }

    @Override
    public final LayoutResult measure(LayoutMeasureScope measureScope, List measurables, long constraints) {
        // A fresh OffsetState array the size of measurables goes to measureRow, together with the
        // count.
        OffsetState[] offsetStack = new OffsetState[measurables.size()];
        return LazyStates.measureRow(this, PackedConstraints.minWidth(constraints), PackedConstraints.minHeight(constraints),
                PackedConstraints.maxWidth(constraints),
                PackedConstraints.maxHeight(constraints), measureScope.roundToPx(this.horizontalArrangement.spacing()),
                measureScope, measurables, offsetStack, measurables.size());
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope intrinsicScope, List intrinsicMeasurables, int height) {
        return RowBuilder.minWidth(height,
                intrinsicScope.roundToPx(horizontalArrangement.spacing()),
                intrinsicMeasurables);
    }

    public final int hashCode() {
        int arrangementHash = horizontalArrangement.hashCode();
        // Combines the arrangement hash with the alignment's bias: an arrangement hash of 2 and a
        // bias of 0f give 2 * 31 + 0 = 62. verticalAlignment must be non-null here.
        return Float.hashCode(verticalAlignment.bias) + (arrangementHash * 31);
    }

    @Override
    public final int crossAxisSize(OffsetState offsetState) {
        return offsetState.crossSize;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope intrinsicScope, List intrinsicMeasurables, int height) {
        return RowBuilder.maxWidth(height,
                intrinsicScope.roundToPx(horizontalArrangement.spacing()),
                intrinsicMeasurables);
    }

    public final String toString() {
        return "RowMeasurePolicy(horizontalArrangement=" + horizontalArrangement + ", verticalAlignment=" + verticalAlignment + ")";
    }
}
