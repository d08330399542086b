/*
 * Immutable holder of seven label strings for a compact storage view, compared and hashed by value
 * across all seven fields. The constructor stores each argument as given, but equals and hashCode
 * call methods on the fields themselves, so no field may be null when those run.
 */
package unnamed;

public final class CompactStorageLabels {

    public final String pending;
    public final String pendingDetail;
    public final String finished;
    public final String appShare;
    public final String apkShare;
    public final String freeSpace;
    public final String incomplete;

    public CompactStorageLabels(final String pending, final String pendingDetail, final String finished, final String appShare, final String apkShare, final String freeSpace, final String incomplete) {
        this.pending = pending;
        this.pendingDetail = pendingDetail;
        this.finished = finished;
        this.appShare = appShare;
        this.apkShare = apkShare;
        this.freeSpace = freeSpace;
        this.incomplete = incomplete;
    }

    @Override
    public final boolean equals(final Object other) {
        // Identity short-circuits to true; otherwise the other object must be this type and match
        // on all seven strings, compared in declaration order, with the first mismatch ending the
        // check.
        if (this != other) {
            if (!(other instanceof CompactStorageLabels)) {
                return false;
            }
            CompactStorageLabels compactStorageLabels = (CompactStorageLabels) other;
            if (!this.pending.equals(compactStorageLabels.pending) || !this.pendingDetail.equals(compactStorageLabels.pendingDetail) || !this.finished.equals(compactStorageLabels.finished) || !this.appShare.equals(compactStorageLabels.appShare) || !this.apkShare.equals(compactStorageLabels.apkShare) || !this.freeSpace.equals(compactStorageLabels.freeSpace) || !this.incomplete.equals(compactStorageLabels.incomplete)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order and adds incomplete last, so it
        // equals
        // ((((((pending*31+pendingDetail)*31+finished)*31+appShare)*31+apkShare)*31+freeSpace)*31)+incomplete,
        // each term being that field's hashCode.
        return this.incomplete.hashCode() + ((((((((((this.pending.hashCode() * 31) + this.pendingDetail.hashCode()) * 31) + this.finished.hashCode()) * 31) + this.appShare.hashCode()) * 31) + this.apkShare.hashCode()) * 31) + this.freeSpace.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // Output has the form CompactStorageLabels(pending=..., pendingDetail=..., ...,
        // incomplete=...), with fields in declaration order.
        StringBuilder sb = new StringBuilder("CompactStorageLabels(pending=").append(this.pending).append(", pendingDetail=").append(this.pendingDetail).append(", finished=");
        sb.append(this.finished).append(", appShare=").append(this.appShare).append(", apkShare=");
        sb.append(this.apkShare).append(", freeSpace=").append(this.freeSpace).append(", incomplete=");
        return sb.append(this.incomplete).append(")").toString();
    }
}
