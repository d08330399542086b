/*
 * Holds one line of measured lazy-layout items and places them. The constructor records the
 * largest mainAxisSize and that value plus padding, floored at 0. dispatchSegments gives each item
 * the offset found at its starting index in buffers.offsets, then advances that index by the
 * item's span from sizes.
 */
package unnamed;

import java.util.List;

public final class SegmentTable {
    public final int baseOffset;
    public final LazyLayoutItem[] segments;
    public final PlayerEventTask buffers;
    public final List sizes;
    public final int padding;
    public final int maxK;
    public final int paddedMax;

    public SegmentTable(int baseOffset, LazyLayoutItem[] segments, PlayerEventTask buffers, List sizes, int padding) {
        this.baseOffset = baseOffset;
        this.segments = segments;
        this.buffers = buffers;
        this.sizes = sizes;
        this.padding = padding;
        int largest = 0;
        for (LazyLayoutItem measured : segments) {
            largest = Math.max(largest, measured.mainAxisSize);
        }
        this.maxK = largest;
        int padded = largest + this.padding;
        // Example: a largest size of 40 with padding -50 gives -10, stored as 0; with no segments,
        // paddedMax is padding or 0, whichever is larger.
        this.paddedMax = padded >= 0 ? padded : 0;
    }

    public final LazyLayoutItem[] dispatchSegments(int mainAxisOffset, int layoutWidth, int layoutHeight) {
        LazyLayoutItem[] items = this.segments;
        int lastIndex = 0;
        int index = 0;
        for (LazyLayoutItem measured : items) {
            int span = (int) ((ck1) this.sizes.get(index)).size;
            // With spans 1 and 2, the first item reads offsets[0] and the second offsets[1],
            // leaving lastIndex at 3; sizes must hold an entry for each segment.
            int offset = ((int[]) this.buffers.offsets)[lastIndex];
            measured.setPlacement(mainAxisOffset, offset, layoutWidth, layoutHeight, this.baseOffset, lastIndex);
            lastIndex += span;
            index++;
        }
        return items;
    }
}
