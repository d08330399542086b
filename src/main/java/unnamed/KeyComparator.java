/*
 * Orders MeasuredItem values by passing each item's key through keyMapper and comparing the
 * results with CollectionHelpers.compareValues; the kind picks which item goes first in that
 * comparison.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    // kinds 0 and 1 order by ascending mapped key, the others by descending
    public final int kind;
    public final Binding keyMapper;

    public KeyComparator(Binding keyMapper, int kind) {
        this.kind = kind;
        this.keyMapper = keyMapper;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compareValues;
        // Both arguments are cast to MeasuredItem, so any other element type throws
        // ClassCastException.
        MeasuredItem lazyLayoutItem = (MeasuredItem) obj;
        MeasuredItem lazyLayoutItem2 = (MeasuredItem) obj2;
        switch (this.kind) {
            case 0:
                compareValues = CollectionHelpers.compareValues((Object) this.keyMapper.apply(lazyLayoutItem.getKey()), this.keyMapper.apply(lazyLayoutItem2.getKey()));
                break;
            case 1:
                compareValues = CollectionHelpers.compareValues((Object) this.keyMapper.apply(lazyLayoutItem.getKey()), this.keyMapper.apply(lazyLayoutItem2.getKey()));
                break;
            case 2:
                // Kinds 2 and up pass the second item first, which flips the result: mapped keys 3
                // and 5 give the opposite answer to kinds 0 and 1.
                compareValues = CollectionHelpers.compareValues((Object) this.keyMapper.apply(lazyLayoutItem2.getKey()), this.keyMapper.apply(lazyLayoutItem.getKey()));
                break;
            default:
                compareValues = CollectionHelpers.compareValues((Object) this.keyMapper.apply(lazyLayoutItem2.getKey()), this.keyMapper.apply(lazyLayoutItem.getKey()));
                break;
        }
        return compareValues;
    }
}
