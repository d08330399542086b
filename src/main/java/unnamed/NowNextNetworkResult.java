/*
 * Holds a set of attempted ids and a changed count, with value equality over both fields.
 */
package unnamed;

import java.util.Set;

public final class NowNextNetworkResult {
    public final Set attemptedIds;
    public final int changedCount;

    public NowNextNetworkResult(int changedCount, Set attemptedIds) {
        this.attemptedIds = attemptedIds;
        this.changedCount = changedCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NowNextNetworkResult) {
                NowNextNetworkResult result = (NowNextNetworkResult) other;
                if (this.attemptedIds.equals(result.attemptedIds) && this.changedCount == result.changedCount) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode(true), which is 1231, is folded in as a constant: for a set hash h and
        // a count c the result is (h*31 + 1231)*31 + c. A null set makes equals and hashCode
        // throw.
        int combined = (this.attemptedIds.hashCode() * 31 + Boolean.hashCode(true)) * 31;
        return Integer.hashCode(this.changedCount) + combined;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NowNextNetworkResult(attemptedIds=");
        builder.append(this.attemptedIds);
        // completedNormally is printed as a constant true; no field holds it.
        builder.append(", completedNormally=true, changedCount=");
        builder.append(this.changedCount);
        builder.append(")");
        return builder.toString();
    }
}
