/*
 * Reports the outcome of one peer transfer when run, and the constructor used fixes the kind. Kind
 * 0 releases a claim through PeerCatalog.releaseClaim. Kind 1 sends a release through
 * SignalClient, logs it if delivery worked, and always signals a catalog state change afterwards.
 * Both report success as the shared success flag or'd with the session's startupFailed flag.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.util.Log;

// Runs either a link outcome report (kind 0) or a peer release (kind 1)
public final class PeerReleaseTask implements Runnable {
    /**
     * A PeerClaim for kind 0 and a ConnectionRaceCandidate for kind 1; run casts according to
     * kind.
     */
    public final Object payload;
    public final int kind;
    public final DownloadSession owner;
    /**
     * Shared flag read only when run executes, so its value at that moment counts, not at
     * construction.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final CatalogScope peer;
    public final String peerId;
    public final String hash;

    public PeerReleaseTask(DownloadSession owner, kotlin.jvm.internal.Ref.BooleanRef success,
                           CatalogScope peer, String peerId, ConnectionRaceCandidate payload, String hash) {
        this.kind = 1;
        this.owner = owner;
        this.state = success;
        this.peer = peer;
        this.peerId = peerId;
        this.payload = payload;
        this.hash = hash;
    }

    public PeerReleaseTask(CatalogScope peer, String peerId,
                           PeerClaim payload, String hash,
                           kotlin.jvm.internal.Ref.BooleanRef success, DownloadSession owner) {
        this.kind = 0;
        this.owner = owner;
        this.state = success;
        this.peer = peer;
        this.peerId = peerId;
        this.payload = payload;
        this.hash = hash;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PeerClaim claim = (PeerClaim) this.payload;
                kotlin.jvm.internal.Ref.BooleanRef success = this.state;
                DownloadSession session = this.owner;
                // A startup failure on our side is neutral and reported as success to the tracker.
                boolean neutral = session.startupFailed.get();
                // Example: success false and startupFailed true report success true with the
                // neutral flag true, under the "range_fetch" label.
                PeerCatalog.releaseClaim(this.peer, claim, this.hash, success.element || neutral, neutral, "range_fetch");
                return;
            // Reached by kind 1, the only other value the constructors set.
            default:
                DownloadSession session2 = this.owner;
                kotlin.jvm.internal.Ref.BooleanRef success2 = this.state;
                CatalogScope peer = this.peer;
                String peerId = this.peerId;
                ConnectionRaceCandidate candidate = (ConnectionRaceCandidate) this.payload;
                String hash = this.hash;

                PeerCatalog catalog = PeerCatalog.INSTANCE;
                try {
                    boolean neutralOutcome = session2.startupFailed.get();
                    boolean finalSuccess = success2.element;
                    boolean trackerSuccess = finalSuccess || neutralOutcome;

                    boolean deliveryFailed = false;
                    // Any Throwable from delivery is caught so the task never throws; a failure
                    // only skips the log line.
                    try {
                        String selfId = PeerCatalog.getLocalPeerId();
                        String leaseToken = candidate.claim.leaseToken;
                        SignalClient.releasePeer(peer, selfId, peerId, leaseToken, hash, trackerSuccess);
                        deliveryFailed = false;
                    } catch (Throwable throwable) {
                        deliveryFailed = true;
                    }

                    if (!deliveryFailed) {
                        // The log shows only the first 12 characters of the hash and 8 of the peer
                        // id.
                        String trimmedHash = StringsKt.take(hash, 12);
                        String trimmedPeer = StringsKt.take(peerId, 8);
                        boolean isWinner = true;

                        Log.d("CatalogP2P", "peer_release hash=" + trimmedHash + " peer=" + trimmedPeer + " success=" + success2.element + " trackerSuccess=" + trackerSuccess + " neutralRace=" + neutralOutcome + " winner=" + isWinner);
                    }
                } finally {
                    // Runs whether delivery succeeded or not.
                    PeerCatalog.signalStateChanged();
                }
        }
    }
}
