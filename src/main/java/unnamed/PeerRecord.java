/*
 * Mutable record of one peer's history. The id and first-seen time are final, while the
 * timestamps, the success and failure counters, the cooldown and busy limits and the via peer id
 * can be changed through setters. equals and hashCode cover all twelve fields, so two records
 * match only when every value matches. toString prints every field in declaration order.
 */
package unnamed;

public final class PeerRecord {
    public final String peerId;
    public final long firstSeenAt;
    public long lastSeenAt;
    public long lastAttemptAt;
    public long lastSuccessAt;
    public long lastUsedAt;
    public int failureCount;
    public int successCount;
    public long cooldownUntil;
    public long busyUntil;
    /**
     * The constructor and setViaPeerId both reject a null value for this field.
     */
    public String viaPeerId;
    public long lastRouteAt;

    public PeerRecord(String peerId, long firstSeenAt, long lastSeenAt, long lastAttemptAt, long lastSuccessAt, long lastUsedAt, int failureCount, int successCount, long cooldownUntil, long busyUntil, String viaPeerId, long lastRouteAt) {
        // getClass throws NullPointerException for a null peerId or viaPeerId before any field is
        // assigned, so no partly filled record is built.
        peerId.getClass();
        viaPeerId.getClass();

        this.peerId = peerId;
        this.firstSeenAt = firstSeenAt;
        this.lastSeenAt = lastSeenAt;
        this.lastAttemptAt = lastAttemptAt;
        this.lastSuccessAt = lastSuccessAt;
        this.lastUsedAt = lastUsedAt;
        this.failureCount = failureCount;
        this.successCount = successCount;
        this.cooldownUntil = cooldownUntil;
        this.busyUntil = busyUntil;
        this.viaPeerId = viaPeerId;
        this.lastRouteAt = lastRouteAt;
    }

    public final long getBusyUntil() { return busyUntil; }

    public final long getCooldownUntil() { return cooldownUntil; }

    public final int getFailureCount() { return failureCount; }

    public final long getFirstSeenAt() { return firstSeenAt; }

    public final long getLastAttemptAt() { return lastAttemptAt; }

    public final long getLastRouteAt() { return lastRouteAt; }

    public final long getLastSeenAt() { return lastSeenAt; }

    public final long getLastSuccessAt() { return lastSuccessAt; }

    public final long getLastUsedAt() { return lastUsedAt; }

    public final String getPeerId() { return peerId; }

    public final int getSuccessCount() { return successCount; }

    public final String getViaPeerId() { return viaPeerId; }

    public final void setBusyUntil(long value) { busyUntil = value; }

    public final void setCooldownUntil(long value) { cooldownUntil = value; }

    public final void setFailureCount(int value) { failureCount = value; }

    public final void setLastAttemptAt(long value) { lastAttemptAt = value; }

    public final void setLastRouteAt(long value) { lastRouteAt = value; }

    public final void setLastSeenAt(long value) { lastSeenAt = value; }

    public final void setLastSuccessAt(long value) { lastSuccessAt = value; }

    public final void setLastUsedAt(long value) { lastUsedAt = value; }

    public final void setSuccessCount(int value) { successCount = value; }

    public final void setViaPeerId(String value) {
        // This applies the same null check as the constructor; a null value throws and leaves the
        // old via id in place.
        value.getClass();
        viaPeerId = value;
    }

    /**
     * Strings are compared with Objects.equals and numbers with ==, so a record with the same
     * peerId but a different lastSeenAt is not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PeerRecord)) return false;

        PeerRecord other = (PeerRecord) obj;

        if (!java.util.Objects.equals(peerId, other.peerId)) return false;
        if (firstSeenAt != other.firstSeenAt) return false;
        if (lastSeenAt != other.lastSeenAt) return false;
        if (lastAttemptAt != other.lastAttemptAt) return false;
        if (lastSuccessAt != other.lastSuccessAt) return false;
        if (lastUsedAt != other.lastUsedAt) return false;
        if (failureCount != other.failureCount) return false;
        if (successCount != other.successCount) return false;
        if (cooldownUntil != other.cooldownUntil) return false;
        if (busyUntil != other.busyUntil) return false;
        if (!java.util.Objects.equals(viaPeerId, other.viaPeerId)) return false;
        return lastRouteAt == other.lastRouteAt;
    }

    /**
     * Because the hash includes fields that setters change, calling a setter changes the hash of a
     * record already stored in a hash-based collection.
     */
    @Override
    public final int hashCode() {
        // Each step adds a field's hash and multiplies by 31, and lastRouteAt is added last
        // without a multiply. Long.hashCode XORs the high and low 32 bits, so 5L hashes to 5.
        int result = peerId.hashCode() * 31;
        result = (result + Long.hashCode(firstSeenAt)) * 31;
        result = (result + Long.hashCode(lastSeenAt)) * 31;
        result = (result + Long.hashCode(lastAttemptAt)) * 31;
        result = (result + Long.hashCode(lastSuccessAt)) * 31;
        result = (result + Long.hashCode(lastUsedAt)) * 31;
        result = (result + failureCount) * 31;
        result = (result + successCount) * 31;
        result = (result + Long.hashCode(cooldownUntil)) * 31;
        result = (result + Long.hashCode(busyUntil)) * 31;
        result = (result + viaPeerId.hashCode()) * 31;
        return Long.hashCode(lastRouteAt) + result;
    }

    @Override
    public final String toString() {
        // The output reads PeerRecord(peerId=..., firstSeenAt=..., and so on up to
        // lastRouteAt=...), in constructor order.
        StringBuilder sb = new StringBuilder("PeerRecord(peerId=").append(peerId).append(", firstSeenAt=").append(firstSeenAt);
        sb.append(", lastSeenAt=").append(lastSeenAt).append(", lastAttemptAt=");
        sb.append(lastAttemptAt);
        sb.append(", lastSuccessAt=").append(lastSuccessAt).append(", lastUsedAt=").append(lastUsedAt);
        sb.append(", failureCount=").append(failureCount);
        sb.append(", successCount=");
        sb.append(successCount);
        sb.append(", cooldownUntil=");
        sb.append(cooldownUntil);
        sb.append(", busyUntil=").append(busyUntil).append(", viaPeerId=").append(viaPeerId);
        sb.append(", lastRouteAt=").append(lastRouteAt);
        sb.append(")");
        return sb.toString();
    }
}
