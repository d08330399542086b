/*
 * Sorts many unrelated element types with one Comparator class, whose int kind is fixed at
 * construction and picks a branch in compare. Each branch casts both arguments to the type it
 * expects, so a comparator may only be given elements of that type. Kinds 0 through 6 have shared
 * static instances, and any other kind has to be built with the constructor. Several branches sort
 * in descending order by passing the two arguments to the comparison in swapped order.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparators for several element types; {@code kind} selects the ordering.
 */
public final class SortComparator2 implements Comparator {
    /**
     * Shared instances for kinds 0 to 6, created in the static block; NAME_ORDER, LABEL_ORDER and
     * TITLE_ORDER reach the same branch, so they order identically.
     */
    public static final SortComparator2 FOCUS_ANCESTRY_ORDER;
    public static final SortComparator2 BOUNDS_ASC_ORDER;
    public static final SortComparator2 NAME_ORDER;
    public static final SortComparator2 LABEL_ORDER;
    public static final SortComparator2 TITLE_ORDER;
    public static final SortComparator2 BOUNDS_DESC_ORDER;
    public static final SortComparator2 ITEM_ORDER;

    /**
     * Selects the branch in compare; any value without its own case, including negative ones,
     * falls through to the default timestamp ordering.
     */
    public final int kind;

    public SortComparator2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            // Eligible focus nodes sort before ineligible ones, and two ineligible nodes tie;
            // position in the layout tree decides only when both nodes are eligible.
            case 0: {
                FocusNode modifier = (FocusNode) obj;
                FocusNode modifier2 = (FocusNode) obj2;
                if (DispatchHelper.isEligible(modifier) && DispatchHelper.isEligible(modifier2)) {
                    LayoutNode ancestor = Ext.getLayoutNode(modifier);
                    LayoutNode ancestor2 = Ext.getLayoutNode(modifier2);
                    // Two focus nodes on the same layout node tie without walking any ancestry.
                    if (Equality.areEqual(ancestor, ancestor2)) {
                        return 0;
                    }
                    // Ancestor chains of both nodes, root first.
                    Object[] path = new LayoutNode[16];
                    int pathSize = 0;
                    for (; ancestor != null; ancestor = ancestor.getParent()) {
                        // Each parent is shifted in at index 0, so when the walk ends path[0] is
                        // the root and the last filled slot is the starting node; the array
                        // doubles when full, e.g. from 16 to 32 slots on the 17th node.
                        int needed = pathSize + 1;
                        if (path.length < needed) {
                            int length = path.length;
                            Object[] grown = new Object[Math.max(needed, length * 2)];
                            System.arraycopy(path, 0, grown, 0, length);
                            path = grown;
                        }
                        if (pathSize != 0) {
                            System.arraycopy(path, 0, path, 1, pathSize);
                        }
                        path[0] = ancestor;
                        pathSize++;
                    }
                    // Built exactly like the first path, but for the second node.
                    Object[] path2 = new LayoutNode[16];
                    int pathSize2 = 0;
                    for (; ancestor2 != null; ancestor2 = ancestor2.getParent()) {
                        int needed = pathSize2 + 1;
                        if (path2.length < needed) {
                            int length = path2.length;
                            Object[] grown = new Object[Math.max(needed, length * 2)];
                            System.arraycopy(path2, 0, grown, 0, length);
                            path2 = grown;
                        }
                        if (pathSize2 != 0) {
                            System.arraycopy(path2, 0, path2, 1, pathSize2);
                        }
                        path2[0] = ancestor2;
                        pathSize2++;
                    }
                    // The first differing ancestors decide the order.
                    int size = Math.min(pathSize - 1, pathSize2 - 1);
                    // size is the last index that both paths share, and it is negative when either
                    // path is empty, which skips the loop. Example: paths [R, A, B] and [R, A, C]
                    // give size 2; indices 0 and 1 match, so B and C are ordered by their place
                    // order.
                    if (size >= 0) {
                        int index = 0;
                        while (true) {
                            if (!Equality.areEqual(path[index], path2[index])) {
                                return Equality.compare(((LayoutNode) path[index]).getPlaceOrder(), ((LayoutNode) path2[index]).getPlaceOrder());
                            }
                            if (index == size) {
                                break;
                            }
                            index++;
                        }
                    }
                    // Reached when the shorter path is a prefix of the longer one, e.g. [R, A]
                    // against [R, A, C], where one node lies above the other, or when a path is
                    // empty.
                    ThrowHelper.throwIllegalState("Could not find a common ancestor between the two FocusModifiers.");
                    return 0;
                } else if (DispatchHelper.isEligible(modifier)) {
                    return -1;
                } else {
                    return DispatchHelper.isEligible(modifier2) ? 1 : 0;
                }
            }

            // Ascending by left edge, then top, then bottom, then right; Float.compare also gives
            // NaN and signed zeros a fixed order.
            case 1: {
                BoundedNode node = (BoundedNode) obj;
                BoundedNode node2 = (BoundedNode) obj2;
                RectFrame rectA = node.getBounds();
                RectFrame rectB = node2.getBounds();
                int left = Float.compare(rectA.left, rectB.left);
                if (left != 0) return left;
                int top = Float.compare(rectA.top, rectB.top);
                if (top != 0) return top;
                int bottom = Float.compare(rectA.bottom, rectB.bottom);
                if (bottom != 0) return bottom;
                return Float.compare(rectA.right, rectB.right);
            }
            // Case-insensitive name order shared by three kinds.
            case 2:
            case 3:
            case 4:
                NamedEntry entryA = (NamedEntry) obj;
                NamedEntry entryB = (NamedEntry) obj2;
                return entryA.name.compareToIgnoreCase(entryB.name);
            // Right edge descending first, then top and bottom ascending, then left edge
            // descending.
            case 5: {
                BoundedNode node = (BoundedNode) obj;
                BoundedNode node2 = (BoundedNode) obj2;
                RectFrame rectA = node.getBounds();
                RectFrame rectB = node2.getBounds();
                int rightDesc = Float.compare(rectB.right, rectA.right);
                if (rightDesc != 0) return rightDesc;
                int top = Float.compare(rectA.top, rectB.top);
                if (top != 0) return top;
                int bottom = Float.compare(rectA.bottom, rectB.bottom);
                if (bottom != 0) return bottom;
                return Float.compare(rectB.left, rectA.left);
            }
            // Orders markers by the top of their rect and falls back to the bottom when the tops
            // are equal; rect is cast to RectFrame on each read.
            case 6:
                AttemptMarker marker = (AttemptMarker) obj;
                AttemptMarker marker2 = (AttemptMarker) obj2;
                int topOrder = Float.compare(((RectFrame) marker.rect).top, ((RectFrame) marker2.rect).top);
                if (topOrder == 0) {
                    return Float.compare(((RectFrame) marker.rect).bottom, ((RectFrame) marker2.rect).bottom);
                }
                return topOrder;
            case 7:
            case 8:
                return ArrayUtils.compareValues(((SortableEntry) obj).sortKey, ((SortableEntry) obj2).sortKey);
            // The arguments are swapped, so file lengths sort in the reverse of the order
            // compareValues gives.
            case 9:
                return ArrayUtils.compareValues(((File) obj2).length(), ((File) obj).length());
            case 10:
                return ArrayUtils.compareValues(((BatchRow) obj2).score, ((BatchRow) obj).score);
            // Ascending by order, unlike kind 10, which reverses score.
            case 11:
                return ArrayUtils.compareValues(((BatchRow) obj).order, ((BatchRow) obj2).order);
            // Kinds 12 and 13 reverse count order by swapping the arguments.
            case 12:
            case 13:
                return ArrayUtils.compareValues(((PeerRecord) obj2).count, ((PeerRecord) obj).count);
            case 15:
            case 16:
            case 17:
                return ArrayUtils.compareValues(((PeerRecord) obj).label, ((PeerRecord) obj2).label);
            // Counts collapse to 0 when zero or below and to 1 when positive, so only that split
            // matters; e.g. counts 3 and 7 tie, while 0 and 7 do not.
            case 14: {
                Integer zero = 0;
                Integer one = 1;
                return ArrayUtils.compareValues(((PeerRecord) obj).count > 0 ? one : zero, ((PeerRecord) obj2).count > 0 ? one : zero);
            }
            // Each record's key is the later of createdAt and updatedAt, e.g. created 10 and
            // updated 40 gives 40; the swapped arguments reverse the order.
            case 18:
                return ArrayUtils.compareValues(Math.max(((PeerRecord) obj2).createdAt, ((PeerRecord) obj2).updatedAt), Math.max(((PeerRecord) obj).createdAt, ((PeerRecord) obj).updatedAt));
            case 19:
                return ArrayUtils.compareValues(((PeerChunkRef) obj).index, ((PeerChunkRef) obj2).index);
            case 20:
            case 22:
                return ArrayUtils.compareValues(((MeshNeighbor) obj).order, ((MeshNeighbor) obj2).order);
            // The flags are compared as Boolean with the arguments swapped, which reverses the
            // order compareValues gives for them.
            case 21:
                return ArrayUtils.compareValues((Boolean) ((CandidateTuple) obj2).flag, (Boolean) ((CandidateTuple) obj).flag);
            case 23:
                String str = (String) obj;
                String str2 = (String) obj2;
                // getClass throws NullPointerException on a null string before any comparison is
                // made.
                str.getClass();
                str2.getClass();
                int min = Math.min(str.length(), str2.length());
                // The first four characters are not compared.
                for (int i2 = 4; i2 < min; i2++) {
                    char charAt = str.charAt(i2);
                    char charAt2 = str2.charAt(i2);
                    // Equal characters are skipped, and the first differing character from index 4
                    // on decides; e.g. "abcdXa" against "wxyzXb" first differs at index 5, and 'a'
                    // before 'b' gives -1.
                    if (charAt == charAt2) {
                        continue;
                    }
                    if (Equality.compare(charAt, charAt2) < 0) {
                        return -1;
                    }
                    return 1;
                }
                // When the compared range shows no difference, the shorter string comes first:
                // "abcdX" against "abcdXY" gives -1, and any two strings of equal length up to
                // four characters tie.
                int length = str.length();
                int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return -1;
                }
                return 1;
            case 24:
                // Subtracting the first priority from the second puts higher priorities first:
                // priorities 5 and 2 give 2 - 5 = -3, so the 5 sorts ahead.
                return ((Prioritized) obj2).getPriority() - ((Prioritized) obj).getPriority();
            case 25:
                // Rank with the arguments swapped, which reverses the order compareValues gives.
                return ArrayUtils.compareValues(((FavoriteItem) obj2).rank, ((FavoriteItem) obj).rank);
            case 26:
                // Both names are lower-cased under Locale.ROOT, so case is ignored no matter what
                // the device locale is; the getClass calls throw on a null value before the
                // comparison.
                String str3 = ((NamedRecord) obj).name;
                Locale locale = Locale.ROOT;
                String n = StringBuilderUtils.lowerCase(locale, str3, locale);
                String str4 = ((NamedRecord) obj2).name;
                locale.getClass();
                String lowerCase = str4.toLowerCase(locale);
                lowerCase.getClass();
                return ArrayUtils.compareValues(n, lowerCase);
            case 27: {
                // A positive timestamp wins over the parsed date.
                FootballReport fixtureA = (FootballReport) obj;
                Long l = fixtureA.timestamp;
                // A null timestamp, or one of zero or less, falls back to parsing the date field;
                // e.g. a timestamp of 0 uses the parsed date.
                long timestamp = (l == null || l.longValue() <= 0) ? DateParser.parseTime(fixtureA.date) : l.longValue();
                FootballReport fixtureB = (FootballReport) obj2;
                Long l2 = fixtureB.timestamp;
                long timestamp2 = (l2 == null || l2.longValue() <= 0) ? DateParser.parseTime(fixtureB.date) : l2.longValue();
                return ArrayUtils.compareValues(Long.valueOf(timestamp), Long.valueOf(timestamp2));
            }
            case 28:
                // Only the parsed dates count here and the timestamps are ignored; the arguments
                // are swapped to reverse the order.
                return ArrayUtils.compareValues(DateParser.parseTime(((FootballReport) obj2).date), DateParser.parseTime(((FootballReport) obj).date));
            default:
                Long l3 = ((FootballReport) obj).timestamp;
                // A missing timestamp becomes Long.MAX_VALUE, so in ascending order records
                // without one come after every real timestamp, and two missing ones tie.
                long longValue = l3 != null ? l3.longValue() : Long.MAX_VALUE;
                Long l4 = ((FootballReport) obj2).timestamp;
                return ArrayUtils.compareValues(Long.valueOf(longValue), Long.valueOf(l4 != null ? l4.longValue() : Long.MAX_VALUE));
        }
    }

    static {
        // Only kinds 0 to 6 get constants here; one shared instance each is enough because a
        // comparator keeps no state beyond its kind.
        SortComparator2 sortComparator2 = new SortComparator2(0);
        FOCUS_ANCESTRY_ORDER = sortComparator2;
        SortComparator2 sortComparator22 = new SortComparator2(1);
        BOUNDS_ASC_ORDER = sortComparator22;
        SortComparator2 sortComparator23 = new SortComparator2(2);
        NAME_ORDER = sortComparator23;
        SortComparator2 sortComparator24 = new SortComparator2(3);
        LABEL_ORDER = sortComparator24;
        SortComparator2 sortComparator25 = new SortComparator2(4);
        TITLE_ORDER = sortComparator25;
        SortComparator2 sortComparator26 = new SortComparator2(5);
        BOUNDS_DESC_ORDER = sortComparator26;
        SortComparator2 sortComparator27 = new SortComparator2(6);
        ITEM_ORDER = sortComparator27;
    }

}
