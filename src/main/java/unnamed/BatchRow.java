/*
 * Immutable value that pairs a catalog item with its source position and a freshness epoch;
 * equality and hashing cover all three fields.
 */
package unnamed;

public final class BatchRow {
    public final CatalogItem item;
    public final int sourcePosition;
    public final long freshnessEpoch;

    public BatchRow(CatalogItem item, int i, long j) {
        this.item = item;
        this.sourcePosition = i;
        this.freshnessEpoch = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchRow)) {
            return false;
        }
        BatchRow batchRow = (BatchRow) obj;
        // item must be non-null, since both equals and hashCode call methods on it.
        return this.item.equals(batchRow.item) && this.sourcePosition == batchRow.sourcePosition && this.freshnessEpoch == batchRow.freshnessEpoch;
    }

    @Override
    public final int hashCode() {
        // Computes (itemHash * 31 + position) * 31 + epochHash; for item hash 1, position 2 and
        // epoch 3 this gives (31 + 2) * 31 + 3 = 1026.
        return Long.hashCode(this.freshnessEpoch) + (this.item.hashCode() * 31 + Integer.hashCode(this.sourcePosition)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BatchRow(item=");
        sb.append(this.item);
        sb.append(", sourcePosition=");
        sb.append(this.sourcePosition);
        sb.append(", freshnessEpoch=");
        return sb.append(this.freshnessEpoch).append(")").toString();
    }
}
