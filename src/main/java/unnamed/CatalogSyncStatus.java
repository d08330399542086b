package unnamed;

/**
 * Immutable status snapshot. equals, hashCode and toString all cover the same nine fields.
 */
public final class CatalogSyncStatus {
    public final String sourceKey;
    public final String label;
    public final EpgSourceType group;
    public final SyncState state;
    public final int progress;
    public final int completedUnits;
    public final int totalUnits;
    public final long lastSuccessAt;
    public final String error;

    public CatalogSyncStatus(
        String sourceKey,
        String label,
        EpgSourceType group,
        SyncState state,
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

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogSyncStatus)) {
            return false;
        }
        CatalogSyncStatus that = (CatalogSyncStatus) other;
        // sourceKey and error are dereferenced directly, so a null in either throws here. group
        // and state are compared by reference, and only label goes through ObjectUtils.areEqual.
        return sourceKey.equals(that.sourceKey)
            && ObjectUtils.areEqual(label, that.label)
            && group == that.group
            && state == that.state
            && progress == that.progress
            && completedUnits == that.completedUnits
            && totalUnits == that.totalUnits
            && lastSuccessAt == that.lastSuccessAt
            && error.equals(that.error);
    }

    public int hashCode() {
        // Mixes the fields with 31 in the same order equals compares them. Adding or removing a
        // field must change both methods, or equal objects may hash differently.
        int result = sourceKey.hashCode() * 31;
        result = HashCombiner.combine(label, result, 31);
        result = TextBuilders.hashMix(group.hashCode(), result, 31);
        result = TextBuilders.hashMix(state.hashCode(), result, 31);
        result = TextBuilders.hashMix(progress, result, 31);
        result = TextBuilders.hashMix(completedUnits, result, 31);
        result = TextBuilders.hashMix(totalUnits, result, 31);
        result = ConcurrencyUtils.mixLong(result, 31, lastSuccessAt);
        return result + error.hashCode();
    }

    public String toString() {
        // Produces the form "CatalogSyncStatus(sourceKey=..., label=..., ..., error=...)".
        StringBuilder builder = BuilderKt.builderOf("CatalogSyncStatus(sourceKey=", sourceKey, ", label=", label, ", group=");
        builder.append(group);
        builder.append(", state=");
        builder.append(state);
        builder.append(", progress=");
        TextBuilders.appendFields(builder, progress, ", completedUnits=", completedUnits, ", totalUnits=");
        builder.append(totalUnits);
        builder.append(", lastSuccessAt=");
        builder.append(lastSuccessAt);
        return TextBuilders.appendThreeAndGet(builder, ", error=", error, ")");
    }
}
