/*
 * Immutable value object describing one catalog comparison. It holds the remote item count and the
 * local count, the changed, deleted and unchanged counts, the ids of the changed items, and
 * whether the full catalog should be used instead. Equality, hash and text form cover all seven
 * fields, with changedIds compared through List.equals, so two plans built from equal inputs are
 * interchangeable as map keys.
 */
package unnamed;

import java.util.List;

public final class CatalogDeltaPlan {

    public final int totalRemote;
    public final int localCount;
    public final int changedCount;
    public final int deletedCount;
    public final int unchangedCount;
    /**
     * Raw List stored as passed in; equals and hashCode call methods on it, so it must not be
     * null.
     */
    public final List changedIds;
    public final boolean useFullCatalog;

    public CatalogDeltaPlan(int totalRemote, int localCount, int changedCount, int deletedCount, int unchangedCount,
            List changedIds, boolean useFullCatalog) {
        this.totalRemote = totalRemote;
        this.localCount = localCount;
        this.changedCount = changedCount;
        this.deletedCount = deletedCount;
        this.unchangedCount = unchangedCount;
        this.changedIds = changedIds;
        this.useFullCatalog = useFullCatalog;
    }

    public final int getChangedCount() {
        return changedCount;
    }

    public final int getDeletedCount() {
        return deletedCount;
    }

    public final int getLocalCount() {
        return localCount;
    }

    public final int getTotalRemote() {
        return totalRemote;
    }

    public final boolean getUseFullCatalog() {
        return useFullCatalog;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity short-circuits to true; instanceof also rejects null, which then falls through
        // to false.
        if (this != o) {
            if (o instanceof CatalogDeltaPlan) {
                CatalogDeltaPlan other = (CatalogDeltaPlan) o;
                if (totalRemote == other.totalRemote && localCount == other.localCount
                        && changedCount == other.changedCount && deletedCount == other.deletedCount
                        && unchangedCount == other.unchangedCount && changedIds.equals(other.changedIds)
                        && useFullCatalog == other.useFullCatalog) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the 31-multiplier chain, and int overflow simply wraps.
        // Example: all counts 0, an empty list (hash 1) and false (hash 1237) give 0, 0, 0, 0,
        // then (1 + 0) * 31 = 31, and 1237 + 31 = 1268.
        int result = Integer.hashCode(totalRemote) * 31;
        int withLocal = (Integer.hashCode(localCount) + result) * 31;
        int withChanged = (Integer.hashCode(changedCount) + withLocal) * 31;
        int withDeleted = (Integer.hashCode(deletedCount) + withChanged) * 31;
        int withIds = (changedIds.hashCode() + (Integer.hashCode(unchangedCount) + withDeleted) * 31) * 31;
        return Boolean.hashCode(useFullCatalog) + withIds;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CatalogDeltaPlan(totalRemote=").append(totalRemote)
                .append(", localCount=").append(localCount).append(", changedCount=");
        builder.append(changedCount).append(", deletedCount=").append(deletedCount).append(", unchangedCount=");
        return builder.append(unchangedCount).append(", changedIds=").append(changedIds)
                .append(", useFullCatalog=").append(useFullCatalog).append(")").toString();
    }
}
