/*
 * Answering side of a peer-to-peer upload link. An incoming offer builds a peer connection, sets
 * the remote description and then creates an answer; sendAnswer sends an answer over the signal
 * route and disposes the link if sending throws. Atomic flags track connection, upload, scheduling
 * and finish state across threads. Both finishUpload and dispose cancel the timeout and release
 * the upload slot, and they broadcast idle when the release reports true.
 */
package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

import org.json.JSONObject;

public final class PeerUploadSession extends PeerLink {
    public final ChunkSource sourceInfo;
    public final AtomicBoolean connected = new AtomicBoolean(false);
    public final AtomicBoolean uploaded = new AtomicBoolean(false);
    public final AtomicBoolean scheduled = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /** Set by the first valid "get"; later gets are ignored. */
    public final AtomicBoolean getReceived = new AtomicBoolean(false);
    /**
     * Volatile, so a timeout set on one thread is seen and cancelled by whichever thread finishes
     * or disposes the link.
     */
    public volatile ScheduledFuture<?> timeoutTask;

    public PeerUploadSession(
            CatalogScope scopeConfig,
            String scopeId,
            String peerId,
            String peerHash,
            ChunkSource sourceInfo,
            SignalRoute options) {
        super(scopeConfig, scopeId, peerId, peerHash, options);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void onDataChannel(DataChannel channel) {
        // Stores the channel and its current state on the link before the observer is registered,
        // so callbacks already see them set.
        dataChannel = channel;
        dataChannelState = channel.state();
        Log.d("CatalogP2P", "datachannel_bound " + describeLink() + " state=" + channel.state().name());
        channel.registerObserver(new P2pDataChannelObserver(channel, this));
    }

    public final void onOfferReceived(JSONObject payload) {
        // A missing sdp field yields an empty string rather than null.
        String sdp = payload.optString("sdp", "");
        Log.d("CatalogP2P", "offer_received " + describeLink() + " sdpBytes="
                + sdp.getBytes(StandardCharsets.UTF_8).length
                + " sourceBytes=" + sourceInfo.length);
        PeerConnection peerConnection = createPeerConnection();
        // The connection is stored before the remote description is set, so the link already owns
        // it when the callback runs.
        this.peerConnection = peerConnection;
        setRemoteDescription(SessionDescription.Type.OFFER, sdp, () -> {
            Log.d("CatalogP2P", "offer_remote_set ".concat(describeLink()));
            peerConnection.createAnswer(new AnswerSdpObserver(this, peerConnection, 1), new MediaConstraints());
        });
    }

    public final void finishUpload(DataChannel channel, boolean success, String reason) {
        // Only the first call passes; repeat calls return at once, so logging, success recording
        // and the finish task happen once.
        if (!finished.compareAndSet(false, true)) return;

        ScheduledFuture<?> task = timeoutTask;
        if (task != null) {
            // cancel(false) stops a pending timeout without interrupting one that is already
            // running.
            task.cancel(false);
        }
        timeoutTask = null;
        scheduled.set(false);

        // The compare-and-set releases the slot only if an upload was marked as started, and only
        // once across finishUpload and dispose.
        if (uploaded.compareAndSet(true, false)
                && PeerCatalog.releaseUploadSlot(scopeId, reason)) {
            PeerCatalog.broadcastPeerIdle(scopeConfig.scopeId);
        }

        if (success) {
            PeerBookStore.recordSuccess(scopeConfig.scopeId, peerId);
            Log.i("CatalogP2P", "peer_upload_ok hash=" + StringsKt.take(peerHash, 12)
                    + " bytes=" + sourceInfo.length
                    + " peer=" + StringsKt.take(peerId, 8)
                    + " reason=" + reason);
        } else {
            Log.d("CatalogP2P", "peer_upload_end " + describeLink() + " ok=false reason=" + reason);
        }

        // The finish task is queued only after the flags and the slot are settled.
        // A finished upload keeps its open channel as a mesh neighbour when the mesh takes it;
        // otherwise the link is closed.
        PeerCatalog.scheduler.execute(() -> {
            if (!registerMeshNeighbor()) {
                dispose();
            }
        });
    }

    @Override
    public final void dispose() {
        // Marks the link finished unconditionally, so a later finishUpload returns at once.
        finished.set(true);

        ScheduledFuture<?> task = timeoutTask;
        if (task != null) {
            task.cancel(false);
        }
        timeoutTask = null;
        scheduled.set(false);

        if (uploaded.compareAndSet(true, false)) {
            if (PeerCatalog.releaseUploadSlot(scopeId, "dispose")) {
                PeerCatalog.broadcastPeerIdle(scopeConfig.scopeId);
            }
        } else if (PeerCatalog.releaseUploadSlot(scopeId, "dispose_before_upload")) {
            PeerCatalog.broadcastPeerIdle(scopeConfig.scopeId);
        }

        super.dispose();
    }

    /** Sends the local answer back to the offering peer through this link's signal route. */
    public final void sendAnswer(SessionDescription answer) {
        try {
            routeProvider.send(scopeConfig, peerId, scopeId, peerHash, "answer", new JSONObject().put("sdp", answer.description));
            Log.d("CatalogP2P", "answer_sent " + describeLink());
        } catch (Throwable e) {
            String message = e.getMessage();
            Log.d("CatalogP2P", "answer_send_failed " + describeLink() + " error=" + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
            // A failed send tears the link down, which also releases its slot through dispose.
            dispose();
        }
    }
}
