/*
 * Orders values with a RankComparator and, on a tie, by the integer each string maps to in a
 * LinkedHashMap. A string missing from the map is given Integer.MAX_VALUE as its position. Every
 * mode value yields the same ordering.
 */
package unnamed;

import java.util.Comparator;
import java.util.LinkedHashMap;

public final class OrderedComparator
implements Comparator {
    public final int mode;
    public final Comparator baseComparator;
    public final LinkedHashMap order;

    public OrderedComparator(Comparator comparator, LinkedHashMap linkedHashMap, int n) {
        this.mode = n;
        this.baseComparator = comparator;
        this.order = linkedHashMap;
    }

    @Override
    public final int compare(Object left, Object right) {
        int mode = this.mode;
        Comparator comparator = this.baseComparator;
        LinkedHashMap linkedHashMap = this.order;
        switch (mode) {
            case 0: {
                Integer maxValue = Integer.MAX_VALUE;
                int compare = ((RankComparator) comparator).compare(left, right);
                // The arguments are cast to String and looked up only on a rank tie, so non-string
                // values that tie fail with ClassCastException. Example: with order {"a"=0,
                // "b"=1}, a tie between "b" and "z" compares 1 against Integer.MAX_VALUE, while
                // two unmapped strings both get MAX_VALUE.
                if (compare == 0) {
                    Integer leftOrder = (Integer) linkedHashMap.get((String) left);
                    Integer leftRank = leftOrder == null ? maxValue : leftOrder;
                    Integer rightOrder = (Integer) linkedHashMap.get((String) right);
                    compare = MiscUtils.compareValues(leftRank, rightOrder != null ? rightOrder : maxValue);
                }
                return compare;
            }
            default: {
                Integer maxValue = Integer.MAX_VALUE;
                int compare = ((RankComparator) comparator).compare(left, right);
                if (compare == 0) {
                    Integer leftOrder = (Integer) linkedHashMap.get((String) left);
                    Integer leftRank = leftOrder == null ? maxValue : leftOrder;
                    Integer rightOrder = (Integer) linkedHashMap.get((String) right);
                    compare = MiscUtils.compareValues(leftRank, rightOrder != null ? rightOrder : maxValue);
                }
                return compare;
            }
        }
    }
}
