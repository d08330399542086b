/*
 * Receives WebRTC peer-connection callbacks, forwards them to a PeerLink and logs them under the
 * CatalogP2P tag. Every callback except the stream and track ones first checks
 * isCandidateBatchingEnabled; when it is false, incoming data channels are closed and disposed and
 * all other events are ignored. Local ICE candidates are queued in the link's pendingBatch under
 * candidateLock and sent by flushCandidates on PeerCatalog.scheduler: at once when eight are
 * queued, 150 ms after a smaller batch starts, or at once when gathering completes. The same lock
 * guards the flushTask handle, so a new timer is created only when none is recorded.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpReceiver;

public final class PeerConnectionObserver implements PeerConnection.Observer {
    public final PeerLink owner;

    public PeerConnectionObserver(PeerLink link) {
        this.owner = link;
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onAddStream(MediaStream mediaStream) {
        // The stream and track callbacks only null-check their arguments and do nothing else.
        mediaStream.getClass();
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        rtpReceiver.getClass();
        mediaStreams.getClass();
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onDataChannel(DataChannel dataChannel) {
        dataChannel.getClass();
        PeerLink owner = this.owner;
        if (!owner.isCandidateBatchingEnabled()) {
            // Not accepting channels: release the incoming one, ignoring failures.
            try {
                // Close and dispose are each wrapped separately, so dispose still runs when close
                // throws.
                dataChannel.close();
            } catch (Throwable unused) {
            }
            try {
                dataChannel.dispose();
            } catch (Throwable unused2) {
            }
            return;
        }
        // Logged before the channel is handed to the owner, with its state as read on arrival.
        StringBuilder sb = new StringBuilder("datachannel_received ");
        sb.append(owner.describeLink());
        sb.append(" state=");
        sb.append(dataChannel.state().name());
        Log.d("CatalogP2P", sb.toString());
        owner.onDataChannel(dataChannel);
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onIceCandidate(IceCandidate iceCandidate) {
        iceCandidate.getClass();
        if (this.owner.isCandidateBatchingEnabled()) {
            // The sequence number comes from the atomic counter outside the lock and is used both
            // in the log line and in the stored candidate.
            long incrementAndGet = this.owner.localCandidateCount.incrementAndGet();
            String describeLink = this.owner.describeLink();
            PeerCatalog peerCatalog = PeerCatalog.INSTANCE;
            String str = iceCandidate.sdp;
            str.getClass();
            String candidateDescription = PeerCatalog.describeCandidate(str);
            Log.d("CatalogP2P", new StringBuilder("ice_candidate_local ").append(describeLink).append(" n=").append(incrementAndGet).append(" ").append(candidateDescription).toString());
            PeerLink peerLink = this.owner;
            boolean flushNow;
            synchronized (peerLink.candidateLock) {
                ArrayList pendingBatch = peerLink.pendingBatch;
                String sdpMid = iceCandidate.sdpMid;
                // A null mid is replaced so PendingLocalCandidate never receives null.
                if (sdpMid == null) {
                    sdpMid = "";
                }
                int lineIndex = iceCandidate.sdpMLineIndex;
                String sdp = iceCandidate.sdp;
                sdp.getClass();
                pendingBatch.add(new PendingLocalCandidate(incrementAndGet, lineIndex, sdpMid, sdp));
                int size = peerLink.pendingBatch.size();
                Future flushTask = peerLink.flushTask;
                flushNow = false;
                // A full batch is flushed at once; otherwise a delayed flush is scheduled.
                if (size >= 8) {
                    // cancel(false) does not interrupt a timer flush that is already running.
                    // Clearing the handle lets the next small batch schedule a new timer.
                    if (flushTask != null) {
                        flushTask.cancel(false);
                    }
                    peerLink.flushTask = null;
                    flushNow = true;
                } else if (flushTask == null) {
                    // With 1 to 7 candidates queued and no timer recorded, a flush runs 150 ms
                    // later. A third candidate arriving within that time joins the same batch
                    // without a new timer.
                    peerLink.flushTask = PeerCatalog.scheduler.schedule(() -> peerLink.flushCandidates("timer"), 150L, TimeUnit.MILLISECONDS);
                }
            }
            // flushNow carries the decision out of the synchronized block, and the flush is queued
            // on the scheduler instead of running on this callback thread.
            if (flushNow) {
                PeerCatalog.scheduler.execute(() -> peerLink.flushCandidates("batch_full"));
            }
        }
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        iceCandidates.getClass();
        PeerLink peerLink = this.owner;
        // An empty removal list is not logged.
        if (!peerLink.isCandidateBatchingEnabled() || iceCandidates.length == 0) {
            return;
        }
        Log.d("CatalogP2P", "ice_candidates_removed " + peerLink.describeLink() + " count=" + iceCandidates.length);
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        iceConnectionState.getClass();
        PeerLink peerLink = this.owner;
        if (peerLink.isCandidateBatchingEnabled()) {
            // Only CONNECTED and COMPLETED touch the disposed flag, and they only set it to true;
            // no state resets it here.
            peerLink.iceConnectionState = iceConnectionState;
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED || iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
                peerLink.disposed.set(true);
            }
            String name = iceConnectionState.name();
            String describeLink = peerLink.describeLink();
            long localCount = peerLink.localCandidateCount.get();
            long remoteCount = peerLink.remoteCandidateCount.get();
            // elapsedMs is wall-clock time since the link's createdAtMs.
            long currentTimeMillis = System.currentTimeMillis() - peerLink.createdAtMs;
            StringBuilder m = new StringBuilder("ice_state=").append(name).append(" ").append(describeLink).append(" localCandidates=");
            m.append(localCount);
            m.append(" remoteCandidates=").append(remoteCount).append(" elapsedMs=");
            m.append(currentTimeMillis);
            Log.d("CatalogP2P", m.toString());
        }
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onIceConnectionReceivingChange(boolean receiving) {
        PeerLink peerLink = this.owner;
        if (!peerLink.isCandidateBatchingEnabled()) {
            return;
        }
        Log.d("CatalogP2P", "ice_receiving=" + receiving + " " + peerLink.describeLink());
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        iceGatheringState.getClass();
        if (this.owner.isCandidateBatchingEnabled()) {
            // The gathering state is stored before logging, including for states other than
            // COMPLETE.
            this.owner.iceGatheringState = iceGatheringState;
            String name = iceGatheringState.name();
            String describeLink = this.owner.describeLink();
            long localCount = this.owner.localCandidateCount.get();
            StringBuilder m = new StringBuilder("ice_gathering=").append(name).append(" ").append(describeLink).append(" localCandidates=");
            m.append(localCount);
            Log.d("CatalogP2P", m.toString());
            // On COMPLETE, any pending timer is cancelled, so the candidates still queued are sent
            // now instead of after the rest of the 150 ms wait.
            if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                PeerLink peerLink = this.owner;
                synchronized (peerLink.candidateLock) {
                    Future flushTask = peerLink.flushTask;
                    if (flushTask != null) {
                        flushTask.cancel(false);
                    }
                    peerLink.flushTask = null;
                }
                // Queued however many candidates are pending, even none.
                PeerCatalog.scheduler.execute(() -> peerLink.flushCandidates("gathering_complete"));
            }
        }
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onRemoveStream(MediaStream mediaStream) {
        mediaStream.getClass();
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onRenegotiationNeeded() {
        PeerLink peerLink = this.owner;
        if (!peerLink.isCandidateBatchingEnabled()) {
            return;
        }
        Log.d("CatalogP2P", "renegotiation_needed ".concat(peerLink.describeLink()));
    }

    @Override // livekit.org.webrtc.PeerConnection.Observer
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        signalingState.getClass();
        PeerLink peerLink = this.owner;
        if (!peerLink.isCandidateBatchingEnabled()) {
            return;
        }
        Log.d("CatalogP2P", "signaling_state=" + signalingState.name() + " " + peerLink.describeLink());
    }
}
