/*
 * Immutable reply naming a peer, the set of hashes it reports, a busy flag with a retry delay in
 * milliseconds and an optional via peer, with field-wise equality, a hash and a string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

public final class WhoHasReply {
    public final String peerId;
    public final LinkedHashSet hashes;
    public final boolean busy;
    public final long retryAfterMs;
    public final String viaPeerId;

    public WhoHasReply(String peerId, LinkedHashSet hashes, boolean busy, long retryAfterMs, String viaPeerId) {
        this.peerId = peerId;
        this.hashes = hashes;
        this.busy = busy;
        this.retryAfterMs = retryAfterMs;
        this.viaPeerId = viaPeerId;
    }

    public final boolean isBusy() {
        return this.busy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WhoHasReply)) {
            return false;
        }
        WhoHasReply that = (WhoHasReply) other;
        // peerId and hashes must be non-null here, while viaPeerId may be null; hashes compare as
        // sets, so their order is ignored.
        return this.peerId.equals(that.peerId) && this.hashes.equals(that.hashes) && this.busy == that.busy && this.retryAfterMs == that.retryAfterMs && Intrinsics.areEqual(this.viaPeerId, that.viaPeerId);
    }

    @Override
    public final int hashCode() {
        // Folds peerId, hashes, busy and retryAfterMs with multiplier 31, then adds the via peer's
        // hash, or 0 when it is null, after the last multiply.
        return (this.viaPeerId == null ? 0 : this.viaPeerId.hashCode()) + (((this.hashes.hashCode() + this.peerId.hashCode() * 31) * 31 + Boolean.hashCode(this.busy)) * 31 + Long.hashCode(this.retryAfterMs)) * 31;
    }

    @Override
    public final String toString() {
        return "WhoHasReply(peerId=" + this.peerId + ", hashes=" + this.hashes + ", busy=" + this.busy + ", retryAfterMs=" + this.retryAfterMs + ", viaPeerId=" + this.viaPeerId + ")";
    }
}
