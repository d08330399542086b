/*
 * Handles events on a WebRTC data channel that serves one peer upload session. Text frames are
 * decoded as UTF-8 JSON and acted on only when their "hash" equals the session's hash. An "op" of
 * "get" schedules a PeerUploadTask on the shared scheduler. An "ack" cancels the pending ack
 * timeout and finishes the session with the peer's "ok" flag. The session's atomic flags stop a
 * repeated get or ack from acting twice, and a channel that moves to closing or closed finishes a
 * still-active session as failed.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Future;

import livekit.org.webrtc.DataChannel;

import org.json.JSONObject;

public final class CatalogPeerObserver2 implements DataChannel.Observer {
    public final DataChannel channel;
    public final PeerUploadSession session;

    public CatalogPeerObserver2(DataChannel dataChannel, PeerUploadSession session) {
        this.channel = dataChannel;
        this.session = session;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
    }

    @Override 
    public void onMessage(DataChannel.Buffer buffer) {
        buffer.getClass();
        // Binary frames are ignored; only text frames carry requests.
        if (!buffer.binary) {
            CatalogPeerManager manager = CatalogPeerManager.INSTANCE;
            ByteBuffer byteBuffer = buffer.data;
            byteBuffer.getClass();
            // Slicing gives a view with its own position, so copying the remaining bytes leaves
            // the channel's buffer position untouched.
            ByteBuffer sliced = byteBuffer.slice();
            byte[] bytes = new byte[sliced.remaining()];
            sliced.get(bytes);
            String query = new String(bytes, StandardCharsets.UTF_8);
            Object parsed = null;
            try {
                parsed = new JSONObject(query);
            } catch (Throwable error) {
                // A parse failure is wrapped rather than thrown, and the cast below turns it into
                // null, so malformed text is dropped silently.
                parsed = new ck3(error);
            }
            JSONObject json = (JSONObject) ((parsed instanceof ck3) ? null : parsed);
            // Messages for another hash, or with no hash, are ignored.
            if (json != null && ObjectUtils.equalsNullSafe(json.optString("hash"), this.session.hash)) {
                String op = json.optString("op");
                if (ObjectUtils.equalsNullSafe(op, "get")) {
                    // Only the first get flips the flag and schedules the upload, so repeated gets
                    // while the flag stays set do nothing.
                    if (this.session.getReceived.compareAndSet(false, true)) {
                        Log.d("CatalogP2P", "peer_get_received " + this.session.describe() + " sourceBytes=" + this.session.source.byteCount);
                        CatalogPeerManager.scheduler.execute(new PeerUploadTask(this.session, this.channel, 2));
                    }
                } else if (ObjectUtils.equalsNullSafe(op, "ack") && this.session.awaitingAck.compareAndSet(true, false)) {
                    Future future = this.session.ackTimeout;
                    if (future != null) {
                        // cancel(false) does not interrupt the timeout task if it is already
                        // running.
                        future.cancel(false);
                    }
                    this.session.ackTimeout = null;
                    boolean booleanValue = json.optBoolean("ok", false);
                    // A missing "bytes" field logs as -1; the byte count is only logged, and
                    // finish depends only on "ok".
                    long longValue = json.optLong("bytes", -1L);
                    Log.d("CatalogP2P", "peer_upload_ack " + this.session.describe() + " ok=" + booleanValue + " bytes=" + longValue + " expectedBytes=" + this.session.source.byteCount);
                    this.session.finish(this.channel, booleanValue, "ack");
                }
            }
        }
    }

    @Override
    public void onStateChange() {
        DataChannel.State stateF = this.channel.state();
        this.session.channelState = stateF;
        Log.d("CatalogP2P", StringJoin.builder("datachannel_state=", stateF.name(), " ", this.session.describe(), " buffered=").append(this.channel.bufferedAmount()).toString());
        // Finishing is skipped once the session is no longer active.
        if ((stateF == DataChannel.State.CLOSING || stateF == DataChannel.State.CLOSED) && this.session.active.get()) {
            PeerUploadSession peerUploadSession = this.session;
            DataChannel dataChannel = this.channel;
            // The reason becomes "channel_closing" or "channel_closed".
            String lowerCase = stateF.name().toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            peerUploadSession.finish(dataChannel, false, "channel_".concat(lowerCase));
        }
    }
}
