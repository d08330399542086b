/*
 * Adapts a CategoryRepository's current layout info to PagedLayoutSource, reading column count,
 * first item index, emptiness, item count and page size from the repository on each call without
 * caching.
 */
package unnamed;

public final class PagedLayoutInfo implements PagedLayoutSource {
    public final CategoryRepository owner;

    public PagedLayoutInfo(CategoryRepository owner) {
        this.owner = owner;
    }

    @Override
    public final int getColumnCount() {
        return owner.getLayoutInfo().columnCount;
    }

    @Override
    public final int getFirstPageIndex() {
        return ((LazyLayoutItem) CollectionUtils2.first(owner.getLayoutInfo().items)).index;
    }

    @Override
    public final boolean hasItems() {
        return !owner.getLayoutInfo().items.isEmpty();
    }

    @Override
    public final int getPageSize() {
        CategoryRepository self = this.owner;
        if (self.getLayoutInfo().items.isEmpty()) {
            return 0;
        }

        LayoutResult layoutInfo = self.getLayoutInfo();
        // The packed size holds two 32-bit halves: vertical layouts take the low half and all
        // others the high half.
        int packedValue = (layoutInfo.orientation == Orientation.Vertical) ? (int) (layoutInfo.packedSize() & 0xFFFFFFFFL) : (int) (layoutInfo.packedSize() >> 32);
        int lanes = LaneCalculator.computeLanes(self.getLayoutInfo());

        // Example: a low half of 1920 over 3 lanes gives 640; 0 lanes gives 1, and 2 over 3 lanes
        // is raised from 0 to 1.
        return lanes == 0 ? 1 : Math.max(packedValue / lanes, 1);
    }

    @Override
    public final int getItemCount() {
        return owner.getItemCount();
    }
}
