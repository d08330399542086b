/*
 * Handles messages and state changes for one peer data channel tied to an upload session. Binary
 * frames go to PeerCatalog.handleReuseBinary. Text frames are parsed as JSON and offered to
 * PeerCatalog.handleMessage first, and they are read as upload requests only when their hash
 * matches the session's peerHash. A valid "get" starts a PeerUploadTask on PeerCatalog.scheduler
 * only for the call that flips getReceived from false to true; invalid requests get an error
 * reply, and an "ack" cancels the timeout and finishes the upload. On open, state changes clear
 * the stored route, register the mesh neighbor and send a hello; on closing or closed, they clear
 * the route and report the neighbor down.
 */
package unnamed;

import android.util.Log;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import livekit.org.webrtc.DataChannel;

import org.json.JSONException;
import org.json.JSONObject;

public final class P2pDataChannelObserver implements DataChannel.Observer {
    public final DataChannel channel;
    public final PeerUploadSession peer;

    public P2pDataChannelObserver(DataChannel channel, PeerUploadSession peer) {
        super();
        this.channel = channel;
        this.peer = peer;
        return;
    }

    @Override
    public final void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
      try {
        buffer.getClass();
        // Binary frames skip JSON parsing and are handed off with the link's scope and peer id.
        if (buffer.binary) {
            PeerLink link = this.peer;
            PeerCatalog.handleReuseBinary(link.scopeConfig, link.peerId, buffer);
            return;
        }
        ByteBuffer data = buffer.data;
        data.getClass();
        byte[] byteArray = PeerCatalog.toByteArray(data);
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        String message = new String(byteArray, charset);
        Object parsed;
        try {
            parsed = new JSONObject(message);
        } catch (Throwable th) {
            parsed = kotlin.ResultKt.createFailure(th);
        }
        // A parse failure is wrapped as a Kotlin Result failure and then mapped to null, so a text
        // frame that is not valid JSON is dropped without a reply.
        JSONObject object = (JSONObject) (parsed instanceof kotlin.Result.Failure ? null : parsed);
        if (object == null) {
            return;
        }
        PeerLink link = this.peer;
        // A true result means PeerCatalog consumed the message, so it is not treated as an upload
        // request.
        if (PeerCatalog.handleMessage(link.scopeConfig, link.peerId, object)) {
            return;
        }
        // optString returns an empty string when "hash" is missing, so messages without a matching
        // hash are ignored.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(object.optString("hash"), this.peer.peerHash)) {
            return;
        }
        String op = object.optString("op");
        if (kotlin.jvm.internal.Intrinsics.areEqual(op, "get")) {
            // The resume offset is honored only when resume_v is 1 or more; requests without it
            // always start at byte 0.
            int resumeVersion = object.optInt("resume_v", 0);
            long rangeOffset = 0L;
            long resumeOffset;
            if (resumeVersion >= 1) {
                resumeOffset = object.optLong("offset", 0L);
            } else {
                resumeOffset = 0L;
            }
            // Either key switches the request into range mode, and a missing partner key then
            // defaults to -1, which fails the validation below.
            boolean hasRange = object.has("range_offset") || object.has("range_length");
            if (hasRange) {
                rangeOffset = object.optLong("range_offset", -1L);
            }
            long rangeLength;
            if (hasRange) {
                rangeLength = object.optLong("range_length", -1L);
            } else {
                // Without a range, the requested length is the whole source.
                rangeLength = this.peer.sourceInfo.length;
            }
            boolean isValidRange;
            if (hasRange) {
                // A range is valid only with no resume offset, a non-negative start, a positive
                // length and an end inside the source; for a 1000-byte source, offset 900 with
                // length 100 passes and length 101 fails. Checking the length against sourceBytes
                // minus rangeOffset cannot overflow, because the start is already known to be at
                // most sourceBytes.
                if (resumeOffset == 0L && rangeOffset >= 0L && rangeLength > 0L) {
                    long sourceBytes = this.peer.sourceInfo.length;
                    isValidRange = rangeOffset <= sourceBytes && rangeLength <= sourceBytes - rangeOffset;
                } else {
                    isValidRange = false;
                }
            } else {
                isValidRange = true;
            }
            // The resume offset must lie within 0..source length inclusive, so resuming at exactly
            // the length is accepted.
            if (resumeOffset >= 0L) {
                PeerUploadSession peer = this.peer;
                if (resumeOffset <= peer.sourceInfo.length && isValidRange) {
                    // Only the first valid get flips getReceived; any later get on this session
                    // returns without a reply, starting no second task and sending no error.
                    if (!peer.getReceived.compareAndSet(false, true)) {
                        return;
                    }
                    String description = this.peer.describeLink();
                    StringBuilder builder = new StringBuilder("peer_get_received ").append(description).append(" sourceBytes=").append(this.peer.sourceInfo.length)
                            .append(" resumeOffset=").append(resumeOffset).append(" rangeOffset=");
                    Log.d("CatalogP2P", builder.append(rangeOffset).append(" rangeLength=").append(rangeLength).toString());
                    Executor scheduler = PeerCatalog.scheduler;
                    // The transfer is handed to the shared executor, so it does not run inside
                    // this message callback.
                    scheduler.execute(new PeerUploadTask(this.peer, this.channel, resumeOffset, rangeOffset, rangeLength, hasRange));
                    return;
                }
            }
            // The reason is range_invalid whenever range keys were present, which also covers a
            // resume offset sent with a range, and resume_invalid otherwise.
            String error = new JSONObject().put("op", "error")
                    .put("reason", hasRange ? "range_invalid" : "resume_invalid").toString();
            error.getClass();
            PeerCatalog.sendText(this.channel, error);
            return;
        }
        // compareAndSet from true to false lets only one ack finish a scheduled upload; an ack
        // that arrives while scheduled is false is ignored.
        if (kotlin.jvm.internal.Intrinsics.areEqual(op, "ack") && this.peer.scheduled.compareAndSet(true, false)) {
            Future timeoutTask = this.peer.timeoutTask;
            if (timeoutTask != null) {
                // cancel(false) stops a pending timeout without interrupting it if it has already
                // started running.
                timeoutTask.cancel(false);
            }
            this.peer.timeoutTask = null;
            boolean ok = object.optBoolean("ok", false);
            // bytes is only logged, with -1 meaning the key was absent; the ok flag alone decides
            // the outcome passed to finishUpload.
            long receivedBytes = object.optLong("bytes", -1L);
            Log.d("CatalogP2P",
                    "peer_upload_ack " + this.peer.describeLink() + " ok=" + ok + " bytes=" + receivedBytes
                    + " expectedBytes=" + this.peer.sourceInfo.length);
            this.peer.finishUpload(this.channel, ok, "ack");
        }
      } catch (Throwable e) {
        // A reply that cannot be built or sent ends the upload as failed.
        this.peer.finishUpload(this.channel, false, "message_error");
      }
    }

    @Override
    public final void onStateChange() {
        DataChannel.State closed = DataChannel.State.CLOSED;
        DataChannel.State uState = this.channel.state();
        // The current state is recorded on the session before the branches below act on it.
        this.peer.dataChannelState = uState;
        String stateName = uState.name();
        String description = this.peer.describeLink();
        long buffered = this.channel.bufferedAmount();
        Log.d("CatalogP2P", new StringBuilder("datachannel_state=").append(stateName).append(" ").append(description).append(" buffered=").append(buffered).toString());
        // On open, any stored route for this peer is cleared, the session is registered as a mesh
        // neighbor, and a hello is sent over the channel.
        if (uState == DataChannel.State.OPEN) {
            PeerLink link = this.peer;
            PeerBookStore.clearRoute(link.scopeConfig.scopeId, link.peerId);
            boolean kept = this.peer.registerMeshNeighbor();
            Log.d("CatalogP2P", "mesh_neighbor_promote_open " + this.peer.describeLink() + " kept=" + kept + " side=inbound");
            PeerLink openedLink = this.peer;
            PeerCatalog.sendHello(this.channel, openedLink.scopeConfig, openedLink.peerId);
        }
        DataChannel.State closing = DataChannel.State.CLOSING;
        // Both closing and closed trigger this, so a shutdown that reports both states clears the
        // route and reports the neighbor down once for each.
        if (uState == closing || uState == closed) {
            PeerLink link = this.peer;
            PeerBookStore.clearRoute(link.scopeConfig.scopeId, link.peerId);
            PeerLink closedLink = this.peer;
            PeerCatalog.onMeshNeighborDown(closedLink.scopeConfig.scopeId, closedLink.peerId, closedLink);
        }
        // A close fails the upload only when uploaded is set, with the reason channel_closing or
        // channel_closed.
        if ((uState == closing || uState == closed) && this.peer.uploaded.get()) {
            PeerUploadSession peer = this.peer;
            DataChannel channel = this.channel;
            String lowerCase = uState.name().toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            peer.finishUpload(channel, false, "channel_".concat(lowerCase));
        }
    }
}
