/*
 * Record for one segment: a fixed SegmentInfo and hash, three mutable flags and a set of reported
 * waits. equals compares all six fields, and hashCode mixes them in the same order. Because
 * started, watched and attempted can be changed after construction, changing one also changes both
 * equality and hash code.
 */
package unnamed;

import java.util.Set;

public final class SegmentEntry {

    public final SegmentInfo segment;

    public final String hash;

    public boolean started;

    public boolean watched;

    public boolean attempted;

    public final Set reportedWaits;

    public SegmentEntry(SegmentInfo segment, String hash, boolean started, boolean watched, boolean attempted, Set reportedWaits) {

        // Throws NullPointerException for a null hash before any field is stored.
        hash.getClass();

        this.segment = segment;

        this.hash = hash;

        this.started = started;

        this.watched = watched;

        this.attempted = attempted;

        this.reportedWaits = reportedWaits;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean result;

        if (this == obj) {
            result = true;
        } else {

            if (!(obj instanceof SegmentEntry)) {
                result = false;
            } else {

                SegmentEntry other = (SegmentEntry) obj;
                if (segment.equals(other.segment) && (Equality.p(hash, other.hash)) && this.started == other.started && watched == other.watched && attempted == other.attempted && reportedWaits.equals(other.reportedWaits)) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {

        // Chains c31.e and c31.g with multiplier 31 over segment, hash and the three flags in
        // equals order, then adds the reportedWaits hash.
        return c31.g(c31.g(c31.g(c31.e((segment.hashCode()) * 31, 31, hash), 31, started), 31, watched), 31, attempted) + (reportedWaits.hashCode());
    }

    @Override
    public final String toString() {
        return "Entry(segment=" + segment + ", hash=" + hash + ", started=" + started + ", watched=" + watched + ", attempted=" + attempted + ", reportedWaits=" + reportedWaits + ")";
    }
}
