/*
 * A read-only view of a range of a SnapshotId that shifts indexes by fromIndex and copies no
 * elements.
 */
package unnamed;

import java.util.List;

public final class ListSlice2 extends AbstractReadOnlyList {

    public final SnapshotId source;
    public final int fromIndex;
    public final int length;

    public ListSlice2(SnapshotId source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.fromIndex = fromIndex;
        // The range is checked against the source size before the length is stored.
        RangeUtils.checkFromToIndex(fromIndex, toIndex, source.size());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        RangeUtils.checkIndex(index, this.length);
        // For example, in a slice that starts at 2, index 3 reads source index 5.
        return this.source.get(this.fromIndex + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // Nested slices wrap the original source, not this slice; for example, slice 2..7 with
        // subList(1, 3) becomes source range 3..5.
        RangeUtils.checkFromToIndex(fromIndex, toIndex, this.length);
        int offset = this.fromIndex;
        return new ListSlice2(this.source, fromIndex + offset, offset + toIndex);
    }
}
