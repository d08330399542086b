/*
 * Observable integer window around a current index. The index is rounded down to a multiple of
 * blockSize and the block is widened by overlap on both sides, with the lower bound clamped at
 * zero. setIndex recomputes the window and pushes it into the observable value that getValue
 * reads.
 */
package unnamed;

public final class WindowedRange implements ToggleState {
    public final int blockSize;
    public final int overlap;
    public final ObservableValue range;
    public int index;

    public WindowedRange(int index, int blockSize, int overlap) {
        this.blockSize = blockSize;
        this.overlap = overlap;
        // For example, index 25, blockSize 10 and overlap 3 give start 20 and a window from 17 to
        // 33, while index 5 gives 0 to 13 after clamping. A blockSize of zero would throw on the
        // division.
        int start = index / blockSize * blockSize;
        Source window = FloatMath.until(Math.max(start - overlap, 0), start + blockSize + overlap);
        ValuePolicies policy = ValuePolicies.DEFAULT_POLICY;
        this.range = new ObservableValue(window, policy);
        this.index = index;
    }

    @Override
    public Object getValue() {
        return this.range.getValue();
    }

    public final void setIndex(int value) {
        // An unchanged index does nothing. A new index in the same block still sets a window equal
        // to the old one.
        if (value != this.index) {
            this.index = value;
            int size = this.blockSize;
            int start = value / size * size;
            int margin = this.overlap;
            Source window = FloatMath.until(Math.max(start - margin, 0), start + size + margin);
            this.range.setValue(window);
        }
    }
}
