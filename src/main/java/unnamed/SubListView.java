/*
 * Read-only window over a parent list: get checks bounds and shifts the index by offset, and
 * subList builds a new window on the same parent. For example, a view at offset 5 with subList(1,
 * 3) covers parent indexes 6 to 7.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubListView extends AbstractReadOnlyList implements RandomAccess {
    public final int offset;
    public final int size;
    public final AbstractReadOnlyList parentList;

    public SubListView(AbstractReadOnlyList abstractList, int i, int i2) {
        super(0);
        this.parentList = abstractList;
        this.offset = i;
        // The range is checked against the parent's size before size is set.
        DispatchHelper.checkRangeIndexes(i, i2, abstractList.getSize());
        this.size = i2 - i;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.size;
        if (i >= 0 && i < i2) {
            return this.parentList.get(i + this.offset);
        }
        ThrowHelper.throwIndexOutOfBounds(StringBuilderUtils.joinWithLabels(i, i2, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int i, int i2) {
        DispatchHelper.checkRangeIndexes(i, i2, this.size);
        int i3 = this.offset;
        return new SubListView(this.parentList, i + i3, i3 + i2);
    }
}
