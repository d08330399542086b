/*
 * Immutable result of an upload reservation attempt: whether it was accepted, whether the
 * reservation is newly acquired, and how long to wait before retrying. The constructor takes a bit
 * mask that overrides defaults: bit 2 makes newlyAcquired false and bit 4 forces retryAfterMs to
 * 0. equals and hashCode cover all three fields.
 */
package unnamed;

public final class UploadReservationResult {
    public final boolean accepted;
    public final boolean newlyAcquired;
    public final long retryAfterMs;

    /**
     * For example, mask 6 with retryAfterMs 5000 gives newlyAcquired false and a retry delay of 0,
     * while mask 0 keeps the 5000 and sets newlyAcquired true.
     */
    public UploadReservationResult(int defaultsMask, long retryAfterMs, boolean accepted) {
        boolean newlyAcquired = (defaultsMask & 2) == 0;
        long retryAfter = (defaultsMask & 4) != 0 ? 0L : retryAfterMs;
        this.accepted = accepted;
        this.newlyAcquired = newlyAcquired;
        this.retryAfterMs = retryAfter;
    }

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final boolean getNewlyAcquired() {
        return this.newlyAcquired;
    }

    public final long getRetryAfterMs() {
        return this.retryAfterMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadReservationResult)) {
            return false;
        }
        UploadReservationResult result = (UploadReservationResult) other;
        if (this.accepted != result.accepted) {
            return false;
        }
        if (this.newlyAcquired != result.newlyAcquired) {
            return false;
        }
        if (this.retryAfterMs != result.retryAfterMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, combined with a multiplier of
        // 31; Long.hashCode then folds the retry delay by XOR of its halves.
        int hash = (Boolean.hashCode(accepted) * 31 + Boolean.hashCode(newlyAcquired)) * 31;
        return Long.hashCode(retryAfterMs) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("UploadReservationResult(accepted=").append(accepted)
                .append(", newlyAcquired=").append(newlyAcquired).append(", retryAfterMs=");
        return stringBuilder.append(retryAfterMs).append(")").toString();
    }
}
