/*
 * Value object holding a reference mode, key and id together with four millisecond readings: the
 * active and standby content positions, the standby target position and a fingerprint duration.
 * Equality, hashing and the string form cover all seven fields in constructor order. Two matches
 * are therefore equal only when every text field and every long agrees exactly.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExactContentClockMatch {
    public final long activeContentPositionMs;
    public final long fingerprintDurationMs;
    public final String referenceId;
    public final String referenceKey;
    public final String referenceMode;
    public final long standbyContentPositionMs;
    public final long standbyTargetPositionMs;

    public ExactContentClockMatch(String referenceMode, String referenceKey, String referenceId, long activeContentPositionMs, long standbyContentPositionMs, long standbyTargetPositionMs, long fingerprintDurationMs) {
        // getClass acts as a null check, so a null key or id throws NullPointerException at
        // construction. referenceMode is not checked here, but equals and hashCode call methods on
        // it, so it must be non-null as well.
        referenceKey.getClass();
        referenceId.getClass();
        this.referenceMode = referenceMode;
        this.referenceKey = referenceKey;
        this.referenceId = referenceId;
        this.activeContentPositionMs = activeContentPositionMs;
        this.standbyContentPositionMs = standbyContentPositionMs;
        this.standbyTargetPositionMs = standbyTargetPositionMs;
        this.fingerprintDurationMs = fingerprintDurationMs;
    }

    
    public final boolean equals(Object o) {
        if (this != o) {
            // Intrinsics.areEqual compares key and id null-safely, and the long fields are
            // compared with ==.
            return o instanceof ExactContentClockMatch && referenceMode.equals(((ExactContentClockMatch) o).referenceMode) && Intrinsics.areEqual(referenceKey, ((ExactContentClockMatch) o).referenceKey) && Intrinsics.areEqual(referenceId, ((ExactContentClockMatch) o).referenceId) && activeContentPositionMs == ((ExactContentClockMatch) o).activeContentPositionMs && standbyContentPositionMs == ((ExactContentClockMatch) o).standbyContentPositionMs && standbyTargetPositionMs == ((ExactContentClockMatch) o).standbyTargetPositionMs && fingerprintDurationMs == ((ExactContentClockMatch) o).fingerprintDurationMs;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Each step multiplies the running hash by 31 before adding the next field. Long.hashCode
        // folds the high 32 bits into the low ones, so a position of 5 hashes to 5.
        int textHash = ((referenceMode.hashCode() * 31 + referenceKey.hashCode()) * 31 + referenceId.hashCode()) * 31;
        int activeHash = (textHash + Long.hashCode(activeContentPositionMs)) * 31;
        int standbyHash = (activeHash + Long.hashCode(standbyContentPositionMs)) * 31;
        return Long.hashCode(fingerprintDurationMs) + (standbyHash + Long.hashCode(standbyTargetPositionMs)) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ExactContentClockMatch(referenceMode=").append(referenceMode).append(", referenceKey=").append(referenceKey).append(", referenceId=");
        builder.append(referenceId).append(", activeContentPositionMs=").append(activeContentPositionMs);
        builder.append(", standbyContentPositionMs=").append(standbyContentPositionMs).append(", standbyTargetPositionMs=");
        return builder.append(standbyTargetPositionMs).append(", fingerprintDurationMs=").append(fingerprintDurationMs).append(")").toString();
    }
}
