/*
 * Comparator whose ordering depends on kind. Layered items are ordered by zIndex with hashCode
 * breaking ties, and history items by timestamp. INSTANCE is the descending z-index variant.
 */
package unnamed;

import java.util.Comparator;

// kind 0 orders by descending z-index, 1 by ascending z-index, any other value by newest history entry first
public final class ZOrderComparator implements Comparator {
        public static final ZOrderComparator INSTANCE = new ZOrderComparator(0);
        public final int kind;

        public ZOrderComparator(int i) {
                this.kind = i;
        }

        @Override
        public final int compare(Object obj, Object obj2) {
                switch (this.kind) {
                        case 0:
                                LayeredItem hashCode = (LayeredItem)obj;
                                LayeredItem visibleTabs = (LayeredItem)obj2;
                                // The arguments are swapped so that a higher zIndex sorts first,
                                // for example 5 before 2, while the hashCode tie-break stays
                                // ascending.
                                int uid = Equality.compare(visibleTabs.zIndex, hashCode.zIndex);
                                // The hashCode tie-break keeps distinct items with equal zIndex
                                // from comparing as 0; items with equal hash codes still tie.
                                return uid == 0 ? Equality.compare(hashCode.hashCode(), visibleTabs.hashCode()) : uid;
                        case 1:
                                hashCode = (LayeredItem)obj;
                                visibleTabs = (LayeredItem)obj2;
                                uid = Equality.compare(hashCode.zIndex, visibleTabs.zIndex);
                                return uid == 0 ? Equality.compare(hashCode.hashCode(), visibleTabs.hashCode()) : uid;
                        default:
                                HistoryItem vidId = (HistoryItem)obj;
                                HistoryItem vidId2 = (HistoryItem)obj2;
                                return ListSupport.compareLong(vidId2.timestamp, vidId.timestamp);
                }
        }
}
