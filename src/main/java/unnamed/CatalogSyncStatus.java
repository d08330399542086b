/*
 * Holds one source's sync snapshot in final fields: its key, label, group, state, progress counts,
 * last success time and error. equals, hashCode and toString are all built from all nine fields.
 */
package unnamed;

public final class CatalogSyncStatus {
    public final String sourceKey;
    public final String label;
    public final SourceMode group;
    public final SyncStatus state;
    public final int progress;
    public final int completedUnits;
    public final int totalUnits;
    public final long lastSuccessAt;
    public final String error;

    public CatalogSyncStatus(
        String sourceKey,
        String label,
        SourceMode group,
        SyncStatus state,
        int progress,
        int completedUnits,
        int totalUnits,
        long lastSuccessAt,
        String error
    ) {
        this.sourceKey = sourceKey;
        this.label = label;
        this.group = group;
        this.state = state;
        this.progress = progress;
        this.completedUnits = completedUnits;
        this.totalUnits = totalUnits;
        this.lastSuccessAt = lastSuccessAt;
        this.error = error;
    }

    /**
     * Equality needs every field to match, so two snapshots that differ only in lastSuccessAt or
     * error are unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogSyncStatus)) {
            return false;
        }
        CatalogSyncStatus that = (CatalogSyncStatus) other;
        // sourceKey is dereferenced directly, so a null there throws here. group and state are
        // compared by reference, and label and error go through Objects.equals.
        return sourceKey.equals(that.sourceKey)
            && java.util.Objects.equals(label, that.label)
            && group == that.group
            && state == that.state
            && progress == that.progress
            && completedUnits == that.completedUnits
            && totalUnits == that.totalUnits
            && lastSuccessAt == that.lastSuccessAt
            && java.util.Objects.equals(error, that.error);
    }

    public int hashCode() {
        // Folds the fields in declaration order as result = (result + fieldHash) * 31, with no
        // multiply after error. For example, if sourceKey hashes to 1 and every other field hashes
        // to 0, the result is 31^8. A null label or error adds 0, but a null sourceKey, group or
        // state throws NullPointerException. Equal objects share the same group and state
        // references, so they always get the same hash.
        int result = sourceKey.hashCode() * 31;
        result = (result + (label == null ? 0 : label.hashCode())) * 31;
        result = (result + group.hashCode()) * 31;
        result = (result + state.hashCode()) * 31;
        result = (result + progress) * 31;
        result = (result + completedUnits) * 31;
        result = (result + totalUnits) * 31;
        result = (result + Long.hashCode(lastSuccessAt)) * 31;
        return result + (error == null ? 0 : error.hashCode());
    }

    public String toString() {
        // Null fields print as "null", for example "CatalogSyncStatus(sourceKey=a, label=null,
        // ..., error=null)".
        StringBuilder builder = new StringBuilder("CatalogSyncStatus(sourceKey=").append(sourceKey).append(", label=").append(label).append(", group=");
        builder.append(group);
        builder.append(", state=");
        builder.append(state);
        builder.append(", progress=");
        builder.append(progress).append(", completedUnits=").append(completedUnits).append(", totalUnits=");
        builder.append(totalUnits);
        builder.append(", lastSuccessAt=");
        builder.append(lastSuccessAt);
        return builder.append(", error=").append(error).append(")").toString();
    }
}
