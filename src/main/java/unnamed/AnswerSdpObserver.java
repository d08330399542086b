/*
 * Drives the local half of a WebRTC answer for a PeerUploadSession through two chained observers.
 * A kind 1 observer watches answer creation. On success it sets the answer as the local
 * description on the PeerConnection held in target, passing a new kind 0 observer whose target is
 * the answer itself. Once that set succeeds, the kind 0 observer hands sendAnswer to
 * PeerCatalog.scheduler. Failures of either step are only logged, and callbacks that do not belong
 * to the observer's kind go to the base class.
 */
package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

public final class AnswerSdpObserver extends SdpObserverBase {
    public final PeerUploadSession owner;

    // 1 observes creating the answer, 0 observes setting it as the local description
    public final int kind;
    /**
     * Holds a PeerConnection for kind 1 and a SessionDescription for kind 0; the casts in the
     * callbacks depend on this pairing.
     */
    public final Object target;

    public AnswerSdpObserver(PeerUploadSession session, Object sessionDescription, int kind) {
        this.kind = kind;
        this.owner = session;
        this.target = sessionDescription;
    }

    @Override
    public void onCreateFailure(String error) {
        int kind = this.kind;
        PeerUploadSession session = this.owner;
        switch (kind) {
            case 1:
                Log.d("CatalogP2P", "answer_create_failed " + session.describeLink() + " error=" + error);
                return;
            default:
                super.onCreateFailure(error);
                return;
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        int kind = this.kind;
        PeerUploadSession session = this.owner;
        switch (kind) {
            case 1:
                // Logs the answer's size as UTF-8 bytes rather than characters, so non-ASCII SDP
                // text counts at its encoded length.
                Log.d("CatalogP2P", "answer_created " + session.describeLink() + " sdpBytes=" + description.description.getBytes(StandardCharsets.UTF_8).length);
                SdpObserverBase local = new AnswerSdpObserver(session, description, 0);
                ((PeerConnection) this.target).setLocalDescription(local, description);
                return;
            default:
                super.onCreateSuccess(description);
                return;
        }
    }

    @Override
    public void onSetFailure(String error) {
        int kind = this.kind;
        PeerUploadSession session = this.owner;
        switch (kind) {
            case 0:
                Log.d("CatalogP2P", "answer_local_set_failed " + session.describeLink() + " error=" + error);
                return;
            default:
                super.onSetFailure(error);
                return;
        }
    }

    @Override
    public void onSetSuccess() {
        int kind = this.kind;
        PeerUploadSession session = this.owner;
        switch (kind) {
            case 0:
                Log.d("CatalogP2P", "answer_local_set " + session.describeLink());
                SessionDescription answer = (SessionDescription) this.target;
                PeerCatalog.scheduler.execute(() -> session.sendAnswer(answer));
                return;
            default:
                return;
        }
    }
}
