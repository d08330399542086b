/*
 * Decides whether a lazy list may lay out items beyond its visible bounds in a given direction,
 * and measures its single child at the given constraints. Directions are integer codes tested with
 * RowBuilder.matches: 5 and 6 are refused for a horizontal list, 3 and 4 for a vertical one, 1 and
 * 2 for neither, and any other code reaches throwIllegalState. isForwardDirection maps the
 * accepted code to forward or backward, and that picks which end of the item range is checked.
 */
package unnamed;

public final class LazyListMeasurePolicy extends ModifierNodeBase implements Interceptor {

    public static final FalsePredicate SAVER = new FalsePredicate();
    public LazyItemProvider itemProvider;
    public LazyMeasureScope measureScope;
    public Orientation orientation;

    public final boolean canScrollBeyondBounds(ScrollBounds state, int direction) {
        if (RowBuilder.matches(direction, 5) || RowBuilder.matches(direction, 6)) {
            if (this.orientation == Orientation.Horizontal) {
                return false;
            }
        } else if (RowBuilder.matches(direction, 3) || RowBuilder.matches(direction, 4)) {
            if (this.orientation == Orientation.Vertical) {
                return false;
            }
        } else if (!RowBuilder.matches(direction, 1) && !RowBuilder.matches(direction, 2)) {
            ThrowHelper.throwIllegalState("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        // Forward needs an item after the last visible one, so with 10 items end 8 gives true and
        // end 9 gives false. Backward only needs start above 0.
        return isForwardDirection(direction) ? state.end < this.itemProvider.getItemCount() - 1 : state.start > 0;
    }

    public final boolean isForwardDirection(int direction) {
        if (RowBuilder.matches(direction, 1)) {
            return false;
        }
        if (RowBuilder.matches(direction, 2)) {
            return true;
        }
        if (RowBuilder.matches(direction, 5)) {
            return false;
        }
        if (RowBuilder.matches(direction, 6)) {
            return true;
        }
        if (RowBuilder.matches(direction, 3)) {
            // For 3 and 4 the answer depends on the layout direction's ordinal: ordinal 1 makes 3
            // forward, ordinal 0 makes 4 forward, and any other ordinal goes to throwDefault.
            int ordinal = Ext.layoutInfo(this).layoutDirection.ordinal();
            if (ordinal == 0) {
                return false;
            }
            if (ordinal == 1) {
                return true;
            }
            ThrowHelper.throwDefault();
        } else if (RowBuilder.matches(direction, 4)) {
            int ordinal = Ext.layoutInfo(this).layoutDirection.ordinal();
            if (ordinal == 0) {
                return true;
            }
            if (ordinal == 1) {
                return false;
            }
            ThrowHelper.throwDefault();
        } else {
            ThrowHelper.throwIllegalState("Lazy list does not support beyond bounds layout for the specified direction");
        }
        return false;
    }

    @Override
    public final OffsetSized openStream(MeasureScope measureResult, Measurable measurable, long constraints) {
        // The layout takes exactly the measured child's width and height and reports no alignment
        // lines.
        OffsetState resolved = measurable.measure(constraints);
        return measureResult.layout(resolved.width, resolved.height, EmptyMap.EMPTY, new CanvasDrawer(resolved, 3));
    }
}
