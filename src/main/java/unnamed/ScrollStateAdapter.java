/*
 * Adapts an AppTheme list state to ScrollState by estimating scroll positions from the first
 * visible item, counting each item as 500 units. The scroll range comes lazily from an
 * EpisodeRangeTask.
 */
package unnamed;

import androidx.compose.ui.semantics.CollectionInfo;

/**
 * Exposes AppTheme list state through ScrollState. reverseLayout swaps the row and column
 * counts of its collection info.
 */
public final class ScrollStateAdapter implements ScrollState {
    public final boolean reverseLayout;
    public final LazyValue scrollRange;
    public final AppTheme state;

    public ScrollStateAdapter(AppTheme appTheme, boolean reverseLayout) {
        this.state = appTheme;
        this.reverseLayout = reverseLayout;
        this.scrollRange = ObservableFactory.createLazy(new EpisodeRangeTask(appTheme, 0));
    }

    @Override
    public final int getMainAxisSize() {
        // Vertical lists take the low 32 bits of the packed viewport size, and any other
        // orientation takes the high 32 bits.
        AppTheme appTheme = this.state;
        // The viewport size is packed into one long; take the half for the main axis
        return (int) (appTheme.getLayoutInfo().orientation == LayoutOrientation.Vertical ? appTheme.getLayoutInfo().getViewportSize() & 4294967295L : appTheme.getLayoutInfo().getViewportSize() >> 32);
    }

    @Override
    public final float getScrollOffset() {
        AppTheme appTheme = this.state;
        // For example, first visible index 3 with offset 40 gives 3 * 500 + 40 = 1540.
        return (appTheme.getFirstVisibleItemIndex() * 500) + appTheme.getFirstVisibleItemScrollOffset();
    }

    @Override
    public final Object scrollToItem(int index, ItemBatchProcessor itemBatchProcessor) {
        SaverKey saverKey = AppTheme.SAVER;
        // Scrolls so the item starts at offset 0; a suspension marker is passed back unchanged so
        // the caller suspends, and otherwise UnitValue.INSTANCE reports completion.
        Object result = this.state.scrollToItem(index, 0, itemBatchProcessor);
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    @Override
    public final CollectionInfo getScrollBounds() {
        if (this.reverseLayout) {
            return new CollectionInfo(((Number) this.scrollRange.getValue()).intValue(), 1);
        }
        return new CollectionInfo(1, ((Number) this.scrollRange.getValue()).intValue());
    }

    @Override
    public final int getMaxScrollOffset() {
        AppTheme appTheme = this.state;
        // The viewport end minus the viewport start, e.g. a start of -20 and an end of 980 give
        // 1000.
        return (-appTheme.getLayoutInfo().viewportStartOffset) + appTheme.getLayoutInfo().viewportEndOffset;
    }

    @Override
    public final float getScrollOffsetWithPadding() {
        AppTheme appTheme = this.state;
        int index = appTheme.getFirstVisibleItemIndex();
        int offset = appTheme.getFirstVisibleItemScrollOffset();
        // Adds 100 only while the list can still scroll forward; at the end this equals
        // getScrollOffset.
        return appTheme.canScrollForward() ? (index * 500) + offset + 100.0f : (index * 500) + offset;
    }
}
