/*
 * Receives WebRTC peer-connection callbacks for one PeerLink, logging each event under the
 * CatalogP2P tag and recording ICE states and candidate counts on that link. Local ICE candidates
 * are queued in the link's pendingCandidates under its lock. PeerLinkTask jobs on
 * CatalogPeerManager's scheduler handle them: a delayed job with code 0, an immediate job with
 * code 1 once eight are pending, and one with code 2 when gathering completes. The flushTask
 * field, guarded by the same lock, lets a new delayed job be scheduled only while no earlier one
 * is recorded. Data channels opened by the remote side are handed to the link.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpReceiver;

public final class CatalogPeerObserver implements PeerConnection.Observer {
    public final PeerLink session;

    public CatalogPeerObserver(PeerLink session) {
        this.session = session;
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState newState) {
        Log.d("CatalogP2P", "signaling_state=" + newState.name() + " " + session.describe());
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        // Records the latest state on the shared link before logging; elapsedMs is measured from
        // the link's createdAtMs.
        session.iceConnectionState = newState;
        String stateName = newState.name();
        String logPrefix = session.describe();
        long localCandidates = session.localCandidateCount.get();
        long remoteCandidates = session.remoteCandidateCount.get();
        long elapsedMs = System.currentTimeMillis() - session.createdAtMs;

        StringBuilder sb = new StringBuilder();
        sb.append("ice_state=");
        sb.append(stateName);
        sb.append(" ");
        sb.append(logPrefix);
        sb.append(" localCandidates=");
        sb.append(localCandidates);
        sb.append(" remoteCandidates=");
        sb.append(remoteCandidates);
        sb.append(" elapsedMs=");
        sb.append(elapsedMs);

        String message = sb.toString();
        Log.d("CatalogP2P", message);
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean receiving) {
        String logMessage = "ice_receiving=" + receiving + " " + session.describe();
        Log.d("CatalogP2P", logMessage);
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        session.iceGatheringState = newState;
        String stateName = newState.name();
        String sessionName = session.describe();
        long localCandidates = session.localCandidateCount.get();

        String logMessage = "ice_gathering=" + stateName + " " + sessionName +
                " localCandidates=" + localCandidates;

        Log.d("CatalogP2P", logMessage);

        // On COMPLETE, any recorded delayed job is cancelled and cleared under the lock, then a
        // code 2 job is queued outside it; cancel(false) lets a job that is already running finish
        // instead of interrupting it.
        if (newState == PeerConnection.IceGatheringState.COMPLETE) {
            PeerLink peerLink = session;
            synchronized (session.lock) {
                if (peerLink.flushTask != null) {
                    peerLink.flushTask.cancel(false);
                }
                peerLink.flushTask = null;
            }

            CatalogPeerManager.scheduler.execute(new PeerLinkTask(peerLink, 2));
        }
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        // The incremented count numbers this candidate, so the first one logs n=1, and the same n
        // is stored in the queued LocalCandidate.
        long n = session.localCandidateCount.incrementAndGet();
        String sessionLabel = session.describe();
        CatalogPeerManager manager = CatalogPeerManager.INSTANCE;
        String sdp = candidate.sdp;
        String candidateDesc = CatalogPeerManager.describeCandidate(sdp);

        StringBuilder sb = new StringBuilder();
        sb.append("ice_candidate_local ");
        sb.append(sessionLabel);
        sb.append(" n=");
        sb.append(n);
        sb.append(" ");
        sb.append(candidateDesc);

        Log.d("CatalogP2P", sb.toString());

        PeerLink peerLink = session;
        int eventValue = 0;
        synchronized (peerLink.lock) {
            // A null sdpMid is stored as an empty string so the queued entry always has a non-null
            // mid.
            peerLink.pendingCandidates.add(new LocalCandidate(candidate.sdpMLineIndex, n,
                    (candidate.sdpMid != null) ? candidate.sdpMid : "",
                    candidate.sdp));

            // Flush at once when 8 candidates are pending, otherwise after a short delay.
            if (peerLink.pendingCandidates.size() >= 8) {
                // Clearing the delayed task here means a later candidate that finds fewer than
                // eight pending starts a fresh 150 ms timer.
                if (peerLink.flushTask != null) {
                    peerLink.flushTask.cancel(false);
                }
                peerLink.flushTask = null;
                eventValue = 1;
            } else {
                // Only a candidate that finds no recorded task schedules the 150 ms job; for
                // example, candidates arriving at 0, 40 and 90 ms are all queued before the single
                // job scheduled at 0 ms runs at about 150 ms.
                if (peerLink.flushTask == null) {
                    peerLink.flushTask = CatalogPeerManager.scheduler.schedule(
                            new PeerLinkTask(peerLink, 0), 150L, TimeUnit.MILLISECONDS);
                }
            }
        }

        // The immediate job is queued after leaving the synchronized block, so the lock is held
        // only for queue and timer bookkeeping.
        if (eventValue != 0) {
            CatalogPeerManager.scheduler.execute(new PeerLinkTask(peerLink, 1));
        }
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] candidates) {
        int count = candidates.length;

        // An empty removal array returns early without logging.
        if (count == 0) {
            return;
        }
        String logMessage = "ice_candidates_removed " + session.describe() +
                " count=" + candidates.length;

        Log.d("CatalogP2P", logMessage);
    }

    @Override
    public final void onAddStream(MediaStream stream) {
    }

    @Override
    public final void onRemoveStream(MediaStream stream) {
    }

    @Override
    public final void onDataChannel(DataChannel dc) {
        Log.d("CatalogP2P", "datachannel_received " + session.describe() + " state=" + dc.state().name());
        // The remote-opened channel is passed to the link after its state has been logged.
        session.attachDataChannel(dc);
    }

    @Override
    public final void onRenegotiationNeeded() {
        String message = "renegotiation_needed " + session.describe();
        Log.d("CatalogP2P", message);
    }

    @Override
    public final void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }
}
