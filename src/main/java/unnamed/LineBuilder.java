/*
 * Turns one line of items from Pieces into a SegmentTable. Each item is measured by the Measurer
 * with a width summed from the per-slot widths and offsets of the PlayerEventTask, its starting
 * slot, its slot count and a value chosen once per line.
 */
package unnamed;

import java.util.List;

public final class LineBuilder {

    public final PlayerEventTask source;

    public final PlayerEventTask sourceCopy;

    public final int width;

    public final int height;

    public final Measurer measurer;

    public final Pieces pieces;

    public LineBuilder(PlayerEventTask playerEventTask, int i, int i2, Measurer measurer, Pieces pieces) {
        this.source = playerEventTask;
        this.sourceCopy = playerEventTask;
        this.width = i;
        this.height = i2;
        this.measurer = measurer;
        this.pieces = pieces;
    }

    /**
     * Spans slots i to i + i2 - 1. One slot uses its own width; more use the last slot's offset
     * plus its width minus the first offset, so offsets {0, 100, 200} and widths {90, 90, 90} with
     * i = 0 and i2 = 3 give 290. Negative results become 0 before clamping.
     */
    public final long computeWidth(int i, int i2) {
        int i3;
        int[] iArr = (int[]) this.sourceCopy.widths;
        if (i2 == 1) {
            i3 = iArr[i];
        } else {
            int i4 = (i + i2) - 1;
            int[] iArr2 = (int[]) this.sourceCopy.offsets;
            i3 = (iArr2[i4] + iArr[i4]) - iArr2[i];
        }
        if (i3 < 0) {
            i3 = 0;
        }
        if (i3 < 0) {
            Preconditions.require("width must be >= 0");
        }
        return Bounds.clamp(i3, i3, 0, Integer.MAX_VALUE);
    }

    public final SegmentTable buildLine(int i) {
        LineSpan lineSpan = this.pieces.get(i);
        int i2 = lineSpan.start;
        int size = lineSpan.items.size();
        // The last argument to measure is 0 for an empty line or for one whose end, start + size,
        // equals width; otherwise it is height.
        int i3 = (size == 0 || i2 + size == this.width) ? 0 : this.height;
        LazyLayoutItem[] lazyLayoutItemArr = new LazyLayoutItem[size];
        // This is the running slot index, so each item starts where the previous one ended; sizes
        // 1 and 2 give starts 0 and 1.
        int i4 = 0;
        for (int i5 = 0; i5 < size; i5++) {
            List list2 = lineSpan.items;
            int i6 = (int) ((Response) list2.get(i5)).size;
            long computeWidth = computeWidth(i4, i6);
            LazyLayoutItem measure = this.measurer.measure(computeWidth, i2 + i5, i4, i6, i3);
            i4 += i6;
            lazyLayoutItemArr[i5] = measure;
        }
        PlayerEventTask playerEventTask = this.source;
        List list = lineSpan.items;
        return new SegmentTable(i, lazyLayoutItemArr, playerEventTask, list, i3);
    }
}
