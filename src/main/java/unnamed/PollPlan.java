/*
 * Value pair of a mode string and a delay in milliseconds, compared and hashed by both fields.
 */
package unnamed;

public final class PollPlan {
    public final long delayMs;
    public final String mode;

    public PollPlan(long j, String mode) {
        this.mode = mode;
        this.delayMs = j;
    }

    @Override
    public final int hashCode() {
        // mode must be non-null because hashCode and equals both call methods on it. Example:
        // delay 5 with mode hash h gives 5 + 31h.
        return Long.hashCode(this.delayMs) + (this.mode.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder p = new StringBuilder("PollPlan(mode=").append(this.mode).append(", delayMs=").append(this.delayMs);
        p.append(")");
        return p.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference skips the field checks and falls through to true.
        if (this != obj) {
            if (!(obj instanceof PollPlan)) {
                return false;
            }
            PollPlan pollPlan = (PollPlan) obj;
            if (!this.mode.equals(pollPlan.mode) || this.delayMs != pollPlan.delayMs) {
                return false;
            }
        }
        return true;
    }
}
