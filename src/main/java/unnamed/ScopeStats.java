/*
 * Immutable record of four counts for a scope. equals, hashCode and toString are value-based over
 * the fields in the order known, coolingDown, busy, successful.
 */
package unnamed;

// Value class holding scope statistics
public final class ScopeStats {
    public final int known;
    public final int coolingDown;
    public final int busy;
    public final int successful;

    public ScopeStats(int known, int coolingDown, int busy, int successful) {
        this.known = known;
        this.coolingDown = coolingDown;
        this.busy = busy;
        this.successful = successful;
    }

    public final int getBusy() {
        return this.busy;
    }

    public final int getCoolingDown() {
        return this.coolingDown;
    }

    public final int getKnown() {
        return this.known;
    }

    public final int getSuccessful() {
        return this.successful;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ScopeStats)) {
            return false;
        } else {
            ScopeStats other = (ScopeStats) o;
            // Compares fields one by one and returns false at the first difference.
            if (this.known != other.known) {
                return false;
            } else if (this.coolingDown != other.coolingDown) {
                return false;
            } else if (this.busy != other.busy) {
                return false;
            } else {
                return this.successful == other.successful;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31; for (1,0,0,0) the result is 1*31*31*31 = 29791,
        // because Integer.hashCode of an int is the int itself.
        int result = Integer.hashCode(this.known);
        result = result * 31 + Integer.hashCode(this.coolingDown);
        result = result * 31 + Integer.hashCode(this.busy);
        result = result * 31 + Integer.hashCode(this.successful);
        return result;
    }

    @Override
    public final String toString() {
        return "ScopeStats(known=" + this.known + ", coolingDown=" + this.coolingDown + ", busy=" + this.busy + ", successful=" + this.successful + ")";
    }
}
