/*
 * Adapts a ComposeOwner's list state to LayoutInfo. Sizes are estimated from the first visible
 * index and offset, viewport and packed sizes come from its layout info, and scrollToItem
 * delegates to its scroll method.
 */
package unnamed;

public final class LayoutInfoProvider implements LayoutInfo {
    public final ComposeOwner layoutState;

    public LayoutInfoProvider(ComposeOwner layoutState) {
        super();
        this.layoutState = layoutState;
    }

    @Override
    public float getSize() {
        int width = layoutState.getFirstIndex();
        int height = layoutState.getFirstOffset();
        // Item index weighted by 500, plus the offset inside that item.
        int width_times_count = width * 500;
        // For example, first index 3 with offset 40 gives 3*500+40 = 1540.
        return (float)(width_times_count + height);
    }

    @Override
    public ScrollToIndex getDefaultPosition() {
        return new ScrollToIndex(-1, -1);
    }

    @Override
    public float getTotalSize() {
        int width = layoutState.getFirstIndex();
        int height = layoutState.getFirstOffset();
        int width_times_count = width * 500;
        float size = (float) (width_times_count + height);
        // This is the same estimate as getSize, raised by 100 while a scroll is pending: index 3
        // with offset 40 gives 1640 instead of 1540.
        return layoutState.hasPendingScroll() ? size+100 : size;
    }

    @Override
    public int getScrollOffset() {
        Offset offset = layoutState.getLayoutInfo();
        int x = offset.viewportEndOffset;
        int y = offset.viewportStartOffset;
        // The result is viewport end minus viewport start; for example, a start of 0 and an end of
        // 1200 give 1200.
        return x - y;
    }

    @Override
    public int getMainAxisSize() {
        Offset offset = layoutState.getLayoutInfo();
        Orientation orientation = offset.orientation;
        if (orientation == Orientation.Vertical) {
         // The packed size holds two 32-bit halves: vertical orientation reads the low half, and
         // any other orientation reads the high half.
         return (int) (layoutState.getLayoutInfo().getPackedSize() & 0xffffffffL);
        }
        long packedSize = layoutState.getLayoutInfo().getPackedSize();
        return (int) (packedSize >> 32);
    }

    @Override
    public Object scrollToItem(int index, ContinuationLambda continuation) {
        ScrollDelegate scrollDelegate = ComposeOwner.scrollDelegate;
        ComposeOwner layoutState = this.layoutState;
        layoutState.getClass();
        ScrollToItemBlock block = new ScrollToItemBlock(layoutState, index, 0, null);

         // Scrolls so the item sits at offset 0. A suspended scroll returns COROUTINE_SUSPENDED,
         // and any other result becomes Unit.INSTANCE.
         Object result = layoutState.scroll(CallState.Default, block, continuation);
        Object outcome = result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }
}
