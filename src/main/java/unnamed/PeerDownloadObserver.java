/*
 * Receives one file over a WebRTC data channel into a shared download task. When the channel
 * opens, onStateChange sends a JSON get request naming the task's hash. onMessage handles the
 * replies: a begin message checks size and hash and opens the target file, binary frames append to
 * it while counting bytes against the expected size, and an end message closes the file and hands
 * the finish step to the manager's scheduler. Any failure marks the task unsuccessful and counts
 * down its connect latch, which a remote error message also does.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import livekit.org.webrtc.DataChannel;

import org.json.JSONException;
import org.json.JSONObject;

public final class PeerDownloadObserver implements DataChannel.Observer {
    public final DataChannel channel;
    public final PeerDownloadTask2 download;


    public PeerDownloadObserver(DataChannel c, PeerDownloadTask2 p) {
        this.channel = c;
        this.download = p;
    }

    @Override
    public final void onBufferedAmountChange(long l) {
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        String str;

        buffer.getClass();
        // Once the task is aborted, every later frame is ignored, whether binary or text.
        if (this.download.aborted.get()) {
            return;
        }
        try {
            if (buffer.binary) {
                // Binary frames carry file content
                CatalogPeerManager.INSTANCE.getClass();
                ByteBuffer data = buffer.data;
                data.getClass();
                // slice() starts a view at the buffer's current position, so only the unread bytes
                // are copied, into an array of exactly that size.
                ByteBuffer remaining = data.slice();
                int remainingSize = remaining.remaining();
                byte[] bytes = new byte[remainingSize];
                remaining.get(bytes);
                OutputStream sendSignaling = this.download.outputStream;
                // Until a matching begin message has opened the file, the stream is null, and
                // binary chunks are dropped without being counted.
                if (sendSignaling == null) {
                    return;
                }
                sendSignaling.write(bytes);
                // The running total is checked after the write, so a chunk that crosses
                // expectedBytes is already written when the exception fails the task; a total
                // exactly equal to expectedBytes is accepted.
                if (this.download.receivedBytes.addAndGet(remainingSize) > this.download.expectedBytes) {
                    throw new IllegalStateException("peer overflow");
                }
            } else {
                // Text frames carry JSON control messages
                CatalogPeerManager.INSTANCE.getClass();
                ByteBuffer remaining = buffer.data;
                remaining.getClass();
                ByteBuffer slice = remaining.slice();
                byte[] bytes = new byte[slice.remaining()];
                slice.get(bytes);
                str = new String(bytes, StandardCharsets.UTF_8);
                JSONObject json = new JSONObject(str);
                final String hash = json.optString("op");
                if (hash == null) {
                    return;
                }
                // Switches on the string hash and then confirms with equals; any op other than
                // begin, error or end leaves the switch and is ignored.
                switch (hash.hashCode()) {
                    case 93616297:
                        if (!hash.equals("begin")) {
                            break;
                        } else {
                            long optLong = json.optLong("size");
                            Log.d("CatalogP2P", "peer_download_begin " + this.download.getPeerId() + " remoteBytes=" + optLong + " expectedBytes=" + this.download.expectedBytes);
                            String str16 = json.optString("hash");
                            // Both the hash and the announced size must match the task exactly;
                            // for example, a size of 1000 against an expected 1024 throws the
                            // mismatch below.
                            if (ColorUtils2.areEqual(str16, this.download.hash) && optLong == this.download.expectedBytes) {
                                // Opens the target file through a 64 KiB buffer; from here on,
                                // binary frames are stored.
                                this.download.outputStream = new BufferedOutputStream(new FileOutputStream(this.download.targetFile), 65536);
                                return;
                            } else {
                                throw new IllegalStateException("peer meta mismatch");
                            }
                        }
                    case 96784904:
                        if (!hash.equals("error")) {
                            break;
                        } else {
                            String errorreason = json.optString("reason", "unknown");
                            Log.d("CatalogP2P", "peer_remote_error " + this.download.getPeerId() + " reason=" + errorreason);
                            // A remote error only logs and releases the latch; it does not change
                            // succeeded.
                            this.download.connectLatch.countDown();
                            return;
                        }
                    case 100571:
                        if (!hash.equals("end")) {
                            break;
                        } else {
                            String hashFile = json.optString("hash");
                            if (ColorUtils2.areEqual(hashFile, this.download.hash)) {
                                // Only the first matching end proceeds; a repeated end returns
                                // here without touching the stream again.
                                if (!this.download.finished.compareAndSet(false, true)) {
                                    return;
                                }
                                BufferedOutputStream fos = this.download.outputStream;
                                if (fos != null) {
                                    fos.flush();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                                // With the stream cleared, any binary frame arriving after end is
                                // dropped.
                                this.download.outputStream = null;
                                long hashCode = this.download.receivedBytes.get();
                                Executor executor = CatalogPeerManager.scheduler;
                                PeerDownloadTask2 download = this.download;
                                DataChannel dataChannel = this.channel;
                                // The final received count is captured here, and the finishing
                                // work runs on the scheduler rather than inside this callback.
                                executor.execute(new PeerDownloadFinisher(download, hashCode, this, dataChannel));
                                return;
                            } else {
                                throw new IllegalStateException("peer end hash mismatch");
                            }
                        }
                }
            }
        } catch (Exception exception) {
            // Any exception from parsing, from the checks above or from file writing lands here.
            // The task is marked failed, the error type, message (empty if none) and received
            // count are logged, and the latch is released.
            this.download.succeeded.set(false);
            String idPrefix = this.download.getPeerId();
            String errorType = exception.getClass().getSimpleName();
            str = exception.getMessage();
            if (str == null) {
                str = "";
            }
            long receivedBytes = this.download.receivedBytes.get();
            Log.d("CatalogP2P", StringBuilders.concat("peer_download_exception ", idPrefix, " error=", errorType, ":").append(str).append(" receivedBytes=").append(receivedBytes).toString());
            this.download.connectLatch.countDown();
        }
    }



    @Override
    public final void onStateChange() {
        final DataChannel.State state;
        state = this.channel.state();
        // Every state change is stored on the task before it is logged.
        this.download.channelState = state;
        final String stateName = state.name();
        final String peerId = this.download.getPeerId();
        final long bufferedAmount = this.channel.bufferedAmount();
        Log.d("CatalogP2P", StringBuilders.concat("datachannel_state=", stateName, " ", peerId, " buffered=").append(bufferedAmount).toString());
        // The get request is sent on each transition into OPEN, as long as the task is not
        // aborted.
        if (state == DataChannel.State.OPEN && !this.download.aborted.get()) {
            CatalogPeerManager.INSTANCE.getClass();
            try {
                final JSONObject json = new JSONObject().put("op", "get").put("hash", this.download.hash);
                String jsonString = json.toString();
                jsonString.getClass();
                boolean sent = CatalogPeerManager.sendText(this.channel, jsonString);
                Log.d("CatalogP2P", "peer_get_sent " + this.download.getPeerId() + " sent=" + sent);
            } catch (JSONException e) {
                Log.d("CatalogP2P", "peer_get_json_error " + this.download.getPeerId() + " error=" + e.getMessage());
            }
        }
    }
}
