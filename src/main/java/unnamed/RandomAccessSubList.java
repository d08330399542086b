/*
 * BackedList view of one multimap key's values that also marks itself RandomAccess, which tells
 * callers that indexed access is fast.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends BackedList implements RandomAccess {
    public RandomAccessSubList(ListMultimapBase multimap, Object key, List list, BackedList ancestor) {
        super(multimap, key, list, ancestor);
    }
}
