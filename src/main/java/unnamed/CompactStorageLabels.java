package unnamed;

/**
 * Seven display labels that are compared by value.
 */
public final class CompactStorageLabels {

    public final String pending;
    public final String pendingDetail;
    public final String finished;
    public final String appShare;
    public final String apkShare;
    public final String freeSpace;
    public final String incomplete;

    /**
     * All seven must be non-null, since equals and hashCode call methods on each field.
     */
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
        // The same instance is equal without comparing fields.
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
        // Uses the same seven fields as equals, so equal labels hash equally. pending starts the
        // 31-multiplier chain, and incomplete is added last without a multiply.
        return this.incomplete.hashCode() + MessageFormatter.mixString(MessageFormatter.mixString(MessageFormatter.mixString(MessageFormatter.mixString(MessageFormatter.mixString(this.pending.hashCode() * 31, 31, this.pendingDetail), 31, this.finished), 31, this.appShare), 31, this.apkShare), 31, this.freeSpace);
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringBuilders.newBuilderStrings("CompactStorageLabels(pending=", this.pending, ", pendingDetail=", this.pendingDetail, ", finished=");
        StringBuilderUtils.appendAll(sb, this.finished, ", appShare=", this.appShare, ", apkShare=");
        StringBuilderUtils.appendAll(sb, this.apkShare, ", freeSpace=", this.freeSpace, ", incomplete=");
        return StringBuilderUtils.finish(sb, this.incomplete, ")");
    }
}
