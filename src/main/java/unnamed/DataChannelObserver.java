package unnamed;

import android.util.Log;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import livekit.org.webrtc.DataChannel;
import org.json.JSONObject;

/**
 * The download side of one peer DataChannel (the mirror of P2pDataChannelObserver): on open it
 * sends the GET once the race allows it; it then takes "begin" (opens the file at the resume
 * offset, or from 0 for a range), binary frames (appended, progress recorded), "end" (closes,
 * checks size and, for whole files, SHA-256, then acks) and "error" (busy rejection with retry
 * hint). Mesh messages on the same channel go to PeerCatalog.handleMessage first.
 */
public final class DataChannelObserver implements DataChannel.Observer {
    public final DataChannel channel;
    public final DownloadSession session;

    public DataChannelObserver(DataChannel channel, DownloadSession session) {
        this.channel = channel;
        this.session = session;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public void onStateChange() {
        DataChannel.State state = this.channel.state();
        DownloadSession s = this.session;
        s.dataChannelState = state;
        s.lastEventTimeMs = System.currentTimeMillis();
        Log.d("CatalogP2P", "datachannel_state=" + state.name() + " " + s.describeLink());
        if (state == DataChannel.State.OPEN) {
            s.openedAt.compareAndSet(0L, System.currentTimeMillis());
            try {
                s.sendGetRequest(this.channel, "datachannel_open");
            } catch (Throwable e) {
                s.abortTransfer("get_send_failed");
            }
        } else if ((state == DataChannel.State.CLOSING || state == DataChannel.State.CLOSED) && !s.isDone()) {
            s.abortTransfer("channel_" + state.name().toLowerCase(java.util.Locale.ROOT));
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        DownloadSession s = this.session;
        try {
            if (buffer.binary) {
                // Once this session's own transfer is over, binary frames on the kept channel
                // belong to a mesh reuse transfer.
                if (s.outputStream == null && PeerCatalog.handleReuseBinary(s.scopeConfig, s.peerId, buffer)) {
                    return;
                }
                onBinary(s, buffer.data);
                return;
            }
            JSONObject message = new JSONObject(new String(PeerCatalog.toByteArray(buffer.data), StandardCharsets.UTF_8));
            if (PeerCatalog.handleMessage(s.scopeConfig, s.peerId, message)) {
                return;
            }
            String op = message.optString("op");
            switch (op) {
                case "begin":
                    onBegin(s, message);
                    return;
                case "end":
                    onEnd(s);
                    return;
                case "error":
                    s.onCandidateBatch(message.optLong("retry_after_ms", 0L), message.optString("reason", "peer_error"));
                    return;
                default:
            }
        } catch (Throwable e) {
            s.abortTransfer("receive_error_" + e.getClass().getSimpleName());
        }
    }

    private static void onBegin(DownloadSession s, JSONObject message) throws Exception {
        if (!s.peerHash.equalsIgnoreCase(message.optString("hash"))) {
            return;
        }
        long offset = s.ranged ? 0L : message.optLong("offset", 0L);
        // A whole-file resume must start exactly where our partial file ends; a peer that does not
        // resume starts at 0, and the file is rewritten from the start.
        if (!s.ranged && offset != 0L && offset != s.receivedBytes.get()) {
            s.abortTransfer("resume_offset_mismatch");
            return;
        }
        s.receivedBytes.set(offset);
        File target = s.destination;
        s.outputStream = new BufferedOutputStream(new FileOutputStream(target, offset > 0L), 65536);
        s.stage = "transfer_begin";
        s.lastProgressAt.set(System.currentTimeMillis());
    }

    private static void onBinary(DownloadSession s, ByteBuffer data) throws Exception {
        BufferedOutputStream out = s.outputStream;
        if (out == null) {
            return;
        }
        byte[] bytes = PeerCatalog.toByteArray(data);
        out.write(bytes);
        long now = System.currentTimeMillis();
        s.firstByteAt.compareAndSet(0L, now);
        s.lastProgressAt.set(now);
        s.receivedBytes.addAndGet(bytes.length);
    }

    private static void onEnd(DownloadSession s) throws Exception {
        BufferedOutputStream out = s.outputStream;
        if (out != null) {
            out.flush();
            out.close();
        }
        s.outputStream = null;
        long expected = s.ranged ? s.rangeLength : s.expectedBytes;
        long received = s.receivedBytes.get();
        boolean ok = received == expected && s.destination.length() == expected;
        // Whole files are checked against their SHA-256; a wrong hash is refused.
        if (ok && !s.ranged) {
            ok = CatalogPeerSnapshots.verifyFileHash(s.destination, s.peerHash, s.expectedBytes);
        }
        PeerCatalog.sendText(s.dataChannel, new JSONObject().put("op", "ack").put("hash", s.peerHash)
                .put("ok", ok).put("bytes", received).toString());
        s.succeeded.set(ok);
        if (!ok && kotlin.text.StringsKt.isBlank(s.statusReason)) {
            s.statusReason = "verify_failed";
        }
        s.stage = ok ? "transfer_done" : "transfer_verify_failed";
        s.finishedLatch.countDown();
    }
}
