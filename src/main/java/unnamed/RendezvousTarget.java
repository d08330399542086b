/*
 * Immutable record of a target, in milliseconds: a base target position, the position actually
 * targeted, a requested projection and an applied projection, plus an accessible flag and a reason
 * string. equals, hashCode and toString cover all six fields.
 */
package unnamed;

public final class RendezvousTarget {
    public final long baseTargetPositionMs;
    public final long targetPositionMs;
    public final long requestedProjectionMs;
    public final long appliedProjectionMs;
    public final boolean accessible;
    public final String reason;

    public RendezvousTarget(long baseTargetPositionMs, long targetPositionMs, long requestedProjectionMs, long appliedProjectionMs, boolean accessible, String reason) {
        this.baseTargetPositionMs = baseTargetPositionMs;
        this.targetPositionMs = targetPositionMs;
        this.requestedProjectionMs = requestedProjectionMs;
        this.appliedProjectionMs = appliedProjectionMs;
        this.accessible = accessible;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RendezvousTarget)) {
            return false;
        }
        RendezvousTarget rendezvousTarget = (RendezvousTarget) other;
        // Positions and projections compare as exact longs and the reason compares by
        // String.equals. The reason is dereferenced here and in hashCode, so instances are
        // expected to carry a non-null reason.
        if (this.baseTargetPositionMs != rendezvousTarget.baseTargetPositionMs || this.targetPositionMs != rendezvousTarget.targetPositionMs || this.requestedProjectionMs != rendezvousTarget.requestedProjectionMs || this.appliedProjectionMs != rendezvousTarget.appliedProjectionMs || this.accessible != rendezvousTarget.accessible || !this.reason.equals(rendezvousTarget.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Applies the same multiply-by-31 chain over the four longs and the flag, then adds the
        // reason's hash, so equal targets get equal hashes.
        return this.reason.hashCode() + ((((Long.hashCode(this.baseTargetPositionMs) * 31 + Long.hashCode(this.targetPositionMs)) * 31 + Long.hashCode(this.requestedProjectionMs)) * 31 + Long.hashCode(this.appliedProjectionMs)) * 31 + Boolean.hashCode(this.accessible)) * 31;
    }

    @Override
    public final String toString() {
        // The output lists the fields in declaration order, each after its name, inside
        // RendezvousTarget(...).
        StringBuilder c = new StringBuilder("RendezvousTarget(baseTargetPositionMs=").append(this.baseTargetPositionMs).append(", targetPositionMs=");
        c.append(this.targetPositionMs);
        c.append(", requestedProjectionMs=").append(this.requestedProjectionMs).append(", appliedProjectionMs=");
        return c.append(this.appliedProjectionMs).append(", accessible=").append(this.accessible).append(", reason=").append(this.reason).append(")").toString();
    }
}
