/*
 * Holds three values describing a sync outcome: a changed flag, metadata and a reason. It gives
 * them value equality, hashing and a text form.
 */
package unnamed;

public final class RawM3uSyncResult {
    public final boolean contentChanged;
    public final SyncMetadata metadata;
    public final String reason;

    public RawM3uSyncResult(boolean contentChanged, SyncMetadata metadata, String reason) {
        this.contentChanged = contentChanged;
        this.metadata = metadata;
        this.reason = reason;
    }

    public final boolean getContentChanged() {
        return this.contentChanged;
    }

    public final SyncMetadata getMetadata() {
        return this.metadata;
    }

    public final String getReason() {
        return this.reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof RawM3uSyncResult)) {
                return false;
            }
            RawM3uSyncResult other = (RawM3uSyncResult) o;
            // Instances are equal only when all three fields match, with metadata and reason
            // compared by their own equals.
            if (this.contentChanged != other.contentChanged || !this.metadata.equals(other.metadata) || !this.reason.equals(other.reason)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes with multiplier 31 in field order, so the result is
        // (hash(flag)*31 + hash(metadata))*31 + hash(reason).
        int result = Boolean.hashCode(this.contentChanged) * 31;
        int combined = (this.metadata.hashCode() + result) * 31;
        return this.reason.hashCode() + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RawM3USyncResult(contentChanged=");
        sb.append(this.contentChanged);
        sb.append(", metadata=");
        sb.append(this.metadata);
        sb.append(", reason=");
        return sb.append(this.reason).append(")").toString();
    }
}
