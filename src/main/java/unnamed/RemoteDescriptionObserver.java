package unnamed;

import android.util.Log;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

/**
 * Observes setRemoteDescription on a link: on success it marks the remote description set, applies
 * the ICE candidates queued meanwhile (under the same lock addRemoteCandidate uses) and runs the
 * link's continuation (the upload side creates its answer there).
 */
public final class RemoteDescriptionObserver extends SdpObserverBase {
    public final PeerLink link;
    public final SessionDescription.Type type;
    public final Runnable onRemoteSet;
    public final PeerConnection connection;

    public RemoteDescriptionObserver(PeerLink link, SessionDescription.Type type, Runnable onRemoteSet, PeerConnection connection) {
        this.link = link;
        this.type = type;
        this.onRemoteSet = onRemoteSet;
        this.connection = connection;
    }

    @Override
    public void onSetSuccess() {
        int applied = 0;
        synchronized (link.pendingCandidates) {
            link.remoteSet.set(true);
            for (IceCandidate candidate : link.pendingCandidates) {
                if (connection.addIceCandidate(candidate)) {
                    applied++;
                }
            }
            link.pendingCandidates.clear();
        }
        Log.d("CatalogP2P", "remote_sdp_set " + link.describeLink() + " type=" + type.name() + " queuedApplied=" + applied);
        if (onRemoteSet != null) {
            onRemoteSet.run();
        }
    }

    @Override
    public void onSetFailure(String error) {
        Log.d("CatalogP2P", "remote_sdp_failed " + link.describeLink() + " type=" + type.name() + " error=" + error);
    }
}
