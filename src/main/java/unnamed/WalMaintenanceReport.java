/*
 * Summarises a maintenance pass: per-source results, the number of sources, and why it stopped,
 * with value-style equality, hash and text.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class WalMaintenanceReport {
    public final List results;
    public final int totalSources;
    public final StopReason stopReason;

    public WalMaintenanceReport(List results, int totalSources, StopReason stopReason) {
        this.results = results;
        this.totalSources = totalSources;
        this.stopReason = stopReason;
    }

    /**
     * Adds up, over all results, how many frames each source still needs beyond those it has
     * applied.
     */
    public final long totalPending() {
        Iterator iterator = this.results.iterator();
        long total = 0L;
        while (iterator.hasNext()) {
            SourceResult result = (SourceResult) iterator.next();
            long pending = result.requiredFrames - result.appliedFrames;
            // A source that applied more frames than it required counts as 0. For example,
            // required 10 and applied 12 gives 0.
            if (pending < 0L) {
                pending = 0L;
            }
            // Saturate instead of overflowing
            if (total > Long.MAX_VALUE - pending) {
                total = Long.MAX_VALUE;
                continue;
            }
            total += pending;
        }
        return total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WalMaintenanceReport)) {
            return false;
        } else {
            WalMaintenanceReport report = (WalMaintenanceReport) other;
            // Results are compared with Equality.listsEqual, counts numerically, and stop reasons
            // by reference.
            if (!Equality.listsEqual(this.results, report.results)) {
                return false;
            } else if (this.totalSources != report.totalSources) {
                return false;
            } else {
                return this.stopReason == report.stopReason;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash folds results, totalSources and stopReason in the same order that equals checks
        // them.
        int hash = this.results.hashCode() * 31;
        int combined = HashHelpers.combineHash(this.totalSources, hash, 31);
        return this.stopReason.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "WalMaintenanceReport(results=" + this.results + ", totalSources=" + this.totalSources + ", stopReason=" + this.stopReason + ")";
    }

    public WalMaintenanceReport(int totalSources, StopReason stopReason) {
        this(u01.g, totalSources, stopReason);
    }
}
