/*
 * Immutable value pairing a permit count with a nanosecond timestamp taken before a transaction,
 * with getters, field-wise equality, a 31-multiplier hash and a string form.
 */
package unnamed;

public final class BulkSqliteDiskLease {
    public final int permits;
    public final long transactionBeforeNanos;

    public BulkSqliteDiskLease(int permits, long transactionBeforeNanos) {
        this.permits = permits;
        this.transactionBeforeNanos = transactionBeforeNanos;
    }

    public final int getPermits() {
        return this.permits;
    }

    public final long getTransactionBeforeNanos() {
        return this.transactionBeforeNanos;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BulkSqliteDiskLease)) return false;

        BulkSqliteDiskLease that = (BulkSqliteDiskLease) other;

        // Both fields must match exactly; no tolerance is applied to the timestamp.
        if (this.permits != that.permits) return false;

        if (this.transactionBeforeNanos != that.transactionBeforeNanos) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is permits times 31 plus the timestamp's long hash; for permits 2 and timestamp
        // 5 that is 2*31+5 = 67.
        int result = Integer.hashCode(this.permits);
        result = result * 31 + Long.hashCode(this.transactionBeforeNanos);

        return result;
    }

    @Override
    public final String toString() {
        return "BulkSqliteDiskLease(permits=" + this.permits + ", transactionBeforeNanos=" + this.transactionBeforeNanos + ")";
    }
}
