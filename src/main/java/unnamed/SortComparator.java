/*
 * Orders items by one of several rules chosen by type, each casting both arguments to its own item
 * class. type 0 compares sortable keys with the arguments swapped, 1 compares ranks then order, 2
 * scores, 3 byte arrays, and 4 layout nodes by a float then v(). Any other type compares indices.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int n) {
        this.type = n;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.type) {
            default: {
                IndexedItem indexedItem = (IndexedItem)first;
                IndexedItem indexedItem2 = (IndexedItem)second;
                return gv1.y(indexedItem.getIndex(), indexedItem2.getIndex());
            }
            case 4: {
                ez1 layoutNode = (ez1)first;
                ez1 layoutNode2 = (ez1)second;
                float f = layoutNode.N.p.J;
                float f2 = layoutNode2.N.p.J;
                // Equal floats fall back to v(); otherwise Float.compare decides.
                return f == f2 ? gv1.y(layoutNode.v(), layoutNode2.v()) : Float.compare(f, f2);
            }
            case 3: {
                byte[] byArray = (byte[]) first;
                byte[] byArray2 = (byte[]) second;
                // Shorter arrays sort first. Arrays of equal length compare the first differing
                // byte as signed values, so {1, 2} against {1, 5} gives -3 and a byte 0x80 counts
                // as -128.
                if (byArray.length != byArray2.length) {
                    return byArray.length - byArray2.length;
                }
                int n = 0;
                int n2 = byArray.length;
                while (n < n2) {
                    byte by = byArray[n];
                    byte by2 = byArray2[n];
                    if (by != by2) {
                        return by - by2;
                    }
                    ++n;
                }
                return 0;
            }
            case 2: {
                ScoredItem scoredItem = (ScoredItem)first;
                ScoredItem scoredItem2 = (ScoredItem)second;
                return gv1.y(scoredItem.score, scoredItem2.score);
            }
            case 1: {
                RankedItem rankedItem = (RankedItem)first;
                RankedItem rankedItem2 = (RankedItem)second;
                // Ranks are passed second then first, the reverse of the order tie-break that
                // follows.
                int n = rankedItem2.rank;
                int n2 = rankedItem.rank;
                return n2 != n ? gv1.y(n, n2) : gv1.z(rankedItem.order, rankedItem2.order);
            }
            case 0:
        }
        SortableItem sortableItem = (SortableItem)first;
        SortableItem sortableItem2 = (SortableItem)second;
        // The second key comes first, the reverse of the argument order the other cases use.
        return gv1.y(sortableItem2.getKey(), sortableItem.getKey());
    }
}
