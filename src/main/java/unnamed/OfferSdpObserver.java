/*
 * WebRTC SDP observer that drives two steps of a download session's offer startup, chosen by kind:
 * kind 1 handles offer creation, kind 0 handles setting that offer as the local description. Both
 * steps drop callbacks for a generation that is no longer current or for an aborted session,
 * logging the reason under the CatalogP2P tag. A created offer marks startup OK, releases the
 * decision latch and is set locally through a new kind 0 observer; once that succeeds, sending the
 * offer is posted to PeerCatalog.scheduler. Failures record a stage string and count down the
 * finished latch.
 */
package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

public final class OfferSdpObserver extends SdpObserverBase {
    /**
     * Startup generation this observer belongs to; each callback compares it with the session's
     * current generation.
     */
    public final long generation;
    public final int kind;
    /**
     * For kind 1 this holds the PeerConnection; for kind 0 it holds the SessionDescription
     * produced by creation.
     */
    public final Object peerConnection;
    public final DownloadSession session;

    public OfferSdpObserver(DownloadSession requestSession, long generation,
                            Object peerConnection, int kind) {
        this.kind = kind;
        this.session = requestSession;
        this.generation = generation;
        this.peerConnection = peerConnection;
    }

    public void onCreateFailure(String str) {
        // Only kind 1 handles creation failures; other kinds defer to the base observer.
        switch (kind) {
            case 1:
                session.stage = "offer_create_failed";
                session.startupFailed.set(true);
                // An earlier non-empty statusReason is kept rather than overwritten.
                if ((session.statusReason == null || session.statusReason.isEmpty())) {
                    session.statusReason = "local_offer_create_failed";
                }

                Log.d("CatalogP2P", "offer_create_failed " + session.describeLink() + " error=" + str);
                // Both latches are released, so threads waiting on the startup decision or on
                // completion are not left blocked.
                session.decisionLatch.countDown();
                session.finishedLatch.countDown();
                return;
            default:
                super.onCreateFailure(str);
        }
    }

    public void onCreateSuccess(SessionDescription description) {
        switch (kind) {
            case 1:
                // Callback from an older startup generation: logged with both generation values
                // and ignored without touching stage or latches.
                if (!session.isCurrentGeneration(generation)) {
                    String sessionInfo = session.describeLink();
                    long staleGeneration = generation;
                    long currentGeneration = session.startupGeneration.get();
                    Log.d("CatalogP2P",
                            new StringBuilder("offer_created_ignored ").append(sessionInfo).append(" reason=stale_startup staleGen=").append(staleGeneration)
                            .append(" currentGen=").append(currentGeneration).toString());
                    return;
                } else if (session.aborted.get()) {
                    Log.d("CatalogP2P", "offer_created_ignored " + session.describeLink() + " reason=already_aborted");
                    // An offer that arrives after abort still calls abortStartup, with reason
                    // offer_after_abort.
                    session.abortStartup("offer_after_abort");
                    return;
                } else {
                    session.stage = "offer_created";
                    session.startupOk.set(true);
                    // The decision latch is released as soon as the offer exists, before the local
                    // description is set.
                    session.decisionLatch.countDown();
                    String sessionInfo = session.describeLink();
                    String sdp = description.description;
                    // Only the UTF-8 byte length of the SDP is logged, not its text.
                    byte[] bytes = sdp.getBytes(StandardCharsets.UTF_8);
                    Log.d("CatalogP2P", "offer_created " + sessionInfo + " sdpBytes=" + bytes.length);
                    ((PeerConnection) peerConnection).setLocalDescription(new OfferSdpObserver(session, generation, description, 0), description);
                    return;
                }
            default:
                super.onCreateSuccess(description);
        }
    }

    public void onSetFailure(String str) {
        switch (kind) {
            case 0:
                // Set failure only updates stage and releases finishedLatch; decisionLatch is
                // counted down on the kind 1 success path that creates this observer.
                session.stage = "offer_local_set_failed";
                Log.d("CatalogP2P", "offer_local_set_failed " + session.describeLink() + " error=" + str);
                session.finishedLatch.countDown();
                return;
            default:
                super.onSetFailure(str);
        }
    }

    public void onSetSuccess() {
        switch (kind) {
            case 0:
                if (!session.isCurrentGeneration(generation)) {
                    String sessionInfo = session.describeLink();
                    long staleGeneration = generation;
                    long currentGeneration = session.startupGeneration.get();
                    Log.d("CatalogP2P",
                            new StringBuilder("offer_local_set_ignored ").append(sessionInfo).append(" reason=stale_startup staleGen=").append(staleGeneration)
                            .append(" currentGen=").append(currentGeneration).toString());
                    return;
                } else if (session.aborted.get()) {
                    Log.d("CatalogP2P", "offer_local_set_ignored " + session.describeLink() + " reason=already_aborted");
                    // Unlike the creation step, an abort seen here only logs and does not call
                    // abortStartup.
                    return;
                } else {
                    session.stage = "offer_local_set";
                    Log.d("CatalogP2P", "offer_local_set ".concat(session.describeLink()));
                    SessionDescription localDescription = (SessionDescription) this.peerConnection;
                    // sendOffer is posted to PeerCatalog.scheduler instead of running inside this
                    // callback, with the captured generation and local description.
                    PeerCatalog.scheduler.execute(() -> session.sendOffer(generation, localDescription));
                    return;
                }
            // Other kinds ignore set success without calling the base observer.
            default:
        }
    }
}
