/*
 * Pairs a list of items with a list of missing ids in final fields, and bases equality, hashing
 * and the debug string on both lists. Two batches are equal only when both lists are equal in
 * order.
 */
package unnamed;

import java.util.List;

public final class DeltaBatch {
    public final List items;
    public final List missingIds;

    public DeltaBatch(List list, List list2) {
        this.items = list;
        this.missingIds = list2;
    }

    public final List getItems() {
        return this.items;
    }

    public final List getMissingIds() {
        return this.missingIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaBatch)) {
            return false;
        }
        DeltaBatch deltaBatch = (DeltaBatch) obj;
        return this.items.equals(deltaBatch.items) && this.missingIds.equals(deltaBatch.missingIds);
    }

    @Override
    public final int hashCode() {
        // The hash is items.hashCode() * 31 + missingIds.hashCode(). For example, list hashes of 2
        // and 5 give 67. Equal batches therefore always hash the same.
        return this.missingIds.hashCode() + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "XtreamDeltaBatch(items=" + this.items + ", missingIds=" + this.missingIds + ")";
    }
}
