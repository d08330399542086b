/*
 * Exposes a producer's current layout info through LayoutInfoProvider: item count, last reachable
 * index, whether anything is visible, an average item size and a non-negative scroll offset.
 */
package unnamed;

public final class LayoutInfoAdapter implements LayoutInfoProvider {
   public final CoroutineProducer source;

   public LayoutInfoAdapter(CoroutineProducer source) {
      this.source = source;
   }

   @Override
   public final int getSize() {
      return this.source.getLayoutInfo().totalItemsCount;
   }

   @Override
   public final int getLastIndex() {
      // Caps the last visible item's index at size - 1. Example: 10 items with the last visible
      // index 12 gives 9. Callers check isNotEmpty first, because this reads the last visible
      // item.
      return Math.min(this.getSize() - 1, ((VisibleItemInfo) CollectionUtils2.last(this.source.getLayoutInfo().visibleItemsInfo)).index);
   }

   @Override
   public final boolean isNotEmpty() {
      return !this.source.getLayoutInfo().visibleItemsInfo.isEmpty();
   }

   @Override
   public final int getSpanCount() {
      CoroutineProducer source = this.source;
      if (source.getLayoutInfo().visibleItemsInfo.isEmpty()) {
         return 0;
      }
      // Averages total size over line count. Example: 900 across 3 lines gives 300. The result is
      // 0 with nothing visible and otherwise at least 1, even for zero lines.
      int totalSize = LayoutMetrics.totalSize(source.getLayoutInfo());
      int lines = Streams2.lineCount(source.getLayoutInfo());
      if (lines != 0) {
         int average = totalSize / lines;
         if (average >= 1) {
            return average;
         }
      }
      return 1;
   }

   @Override
   public final int getOffset() {
      // Negative scroll offsets are reported as 0.
      return Math.max(0, this.source.getScrollOffset());
   }
}
