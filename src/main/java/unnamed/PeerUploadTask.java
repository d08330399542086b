/*
 * Runs one upload of a file slice to a peer over a WebRTC data channel. It checks that the slice
 * lies inside the file, reserves an upload slot with PeerCatalog, works out the byte range and
 * charges the upload budget. It then sends a JSON begin message, the bytes as binary chunks, and a
 * JSON end message, after which an acknowledgement timeout is scheduled. Each failure path shown
 * sends a JSON error with a reason and ends the session through finishUpload, either at once or
 * after 150 ms.
 */
package unnamed;

import android.util.Log;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import livekit.org.webrtc.DataChannel;

import org.json.JSONObject;

public final class PeerUploadTask implements Runnable {
    public final PeerUploadSession peer;
    public final DataChannel channel;
    /**
     * Used only when rangeRequest is false; rangeStart and rangeLength are used only when it is
     * true.
     */
    public final long resumeOffset;
    public final long rangeStart;
    public final long rangeLength;
    public final boolean rangeRequest;

    public PeerUploadTask(PeerUploadSession peer, DataChannel channel, long resume, long start, long length, boolean rangeRequest) {
        this.peer = peer;
        this.channel = channel;
        this.resumeOffset = resume;
        this.rangeStart = start;
        this.rangeLength = length;
        this.rangeRequest = rangeRequest;
    }

    @Override
    public final void run() {
        long payloadBytes;
        try {
            PeerUploadSession peer = this.peer;
            DataChannel channel = this.channel;
            long resumeOffset = this.resumeOffset;
            long requestedStart = this.rangeStart;
            long requestedLength = this.rangeLength;
            boolean isRangeRequest = this.rangeRequest;
            // The slice from offset to offset + length must be non-empty and inside the file's
            // current length; otherwise the source_invalid branch at the end runs.
            boolean validSource = peer.sourceInfo.file.isFile()
                    && peer.sourceInfo.offset >= 0
                    && peer.sourceInfo.length > 0
                    && peer.sourceInfo.offset + peer.sourceInfo.length <= peer.sourceInfo.file.length();
            long size;
            long startOffset;
            long requestedPayloadBytes;
            if (validSource) {
                PeerCatalog catalog = PeerCatalog.INSTANCE;
                UploadReservationResult reservation = PeerCatalog.reserveUploadSlot(peer.scopeId);
                if (reservation.accepted) {
                    peer.uploaded.set(true);
                    size = peer.sourceInfo.length;
                    // Range requests report offset 0 and address bytes through payloadOffset
                    // instead. Otherwise the resume point is clamped to 0..size: with size 1000, a
                    // resume of 1200 gives start 1000 and 0 payload bytes, and -5 gives start 0
                    // and 1000 bytes.
                    startOffset = isRangeRequest ? 0L : kotlin.ranges.RangesKt.coerceIn(resumeOffset, 0L, size);
                    long payloadOffset = isRangeRequest ? requestedStart : startOffset;
                    payloadBytes = isRangeRequest ? requestedLength : size - startOffset;
                    requestedPayloadBytes = payloadBytes;
                    try {
                        // The range must fit the slice. With size 1000, offset 900 and length 200
                        // fails because 200 exceeds 1000 - 900, and the catch below then reports
                        // send_failed.
                        if (isRangeRequest && (payloadOffset < 0L || requestedPayloadBytes < 0L || payloadOffset > size
                                || requestedPayloadBytes > size - payloadOffset)) {
                            throw new IllegalStateException("peer range out of bounds offset=" + payloadOffset + " length=" + requestedPayloadBytes + " size=" + size);
                        }
                        // A zero-byte payload skips the budget check and still sends begin and
                        // end.
                        if (payloadBytes <= 0L || PeerCatalog.tryConsumeUploadBudget(payloadBytes)) {
                            Log.d("CatalogP2P", "peer_upload_begin " + peer.describeLink() + " bytes=" + size + " wireBytes=" + requestedPayloadBytes + " resumeOffset=" + startOffset + " rangeOffset=" + payloadOffset + " rangeRequest=" + isRangeRequest);
                            JSONObject begin = new JSONObject().put("op", "begin").put("hash", peer.peerHash).put("size", size).put("resume_v", 1).put("offset", startOffset);
                            if (isRangeRequest) {
                                begin.put("range_offset", payloadOffset);
                                begin.put("range_length", requestedPayloadBytes);
                            }
                            if (!PeerCatalog.sendText(channel, begin.toString())) {
                                throw new IllegalStateException("peer begin send failed");
                            }
                            try (RandomAccessFile input = new RandomAccessFile(peer.sourceInfo.file, "r")) {
                                // The file position is the slice start plus the payload offset,
                                // since the slice need not begin at byte 0 of the file.
                                input.seek(peer.sourceInfo.offset + payloadOffset);
                                byte[] buffer = new byte[16384];
                                long remaining = requestedPayloadBytes;
                                while (remaining > 0L) {
                                    // Each read asks for at most 16384 bytes and never more than
                                    // remaining, so no more than requestedPayloadBytes are sent.
                                    int read = input.read(buffer, 0, (int) Math.min(16384L, remaining));
                                    // End of file before the payload is done leaves remaining
                                    // above 0, which the check after the loop turns into a
                                    // truncation error.
                                    if (read < 0) {
                                        break;
                                    }
                                    // A read of 0 sends nothing, and the loop reads again.
                                    if (read != 0) {
                                        // Wait while the channel's send buffer is over 1 MiB.
                                        while (channel.bufferedAmount() > 1048576L) {
                                            // Polls every 8 ms; a channel that leaves OPEN while
                                            // waiting aborts the upload instead of the loop
                                            // waiting on it.
                                            Thread.sleep(8L);
                                            if (channel.state() != DataChannel.State.OPEN) {
                                                throw new IllegalStateException("peer data channel closed while throttling");
                                            }
                                        }
                                        // Each chunk wraps its own copy of the bytes read, so the
                                        // next read into buffer does not alter a chunk already
                                        // passed to send.
                                        ByteBuffer chunk = ByteBuffer.wrap(Arrays.copyOf(buffer, read));
                                        if (!channel.send(new DataChannel.Buffer(chunk, true))) {
                                            throw new IllegalStateException("peer binary send failed");
                                        }
                                        remaining -= read;
                                    }
                                }
                                if (remaining != 0L) {
                                    throw new IllegalStateException("peer source truncated");
                                }
                            }
                            // Gives PeerCatalog.awaitChannelOpen up to 15 000 ms before end is
                            // sent; a false result fails the upload with the buffered amount and
                            // state.
                            if (!PeerCatalog.awaitChannelOpen(channel, 15_000L)) {
                                throw new IllegalStateException("peer buffer drain timeout buffered=" + channel.bufferedAmount() + " state=" + channel.state().name());
                            }
                            if (!PeerCatalog.sendText(channel, new JSONObject().put("op", "end").put("hash", peer.peerHash).toString())) {
                                throw new IllegalStateException("peer end send failed");
                            }
                            peer.scheduled.set(true);
                            // The scheduled task calls finishUpload with ack_timeout 15 seconds
                            // later and is kept in timeoutTask.
                            peer.timeoutTask = PeerCatalog.scheduler.schedule(() -> peer.finishUpload(channel, false, "ack_timeout"), 15_000L, TimeUnit.MILLISECONDS);
                            Log.d("CatalogP2P", "peer_upload_end_sent " + peer.describeLink() + " bytes=" + size + " wireBytes=" + requestedPayloadBytes + " resumeOffset=" + startOffset + " rangeOffset=" + payloadOffset + " rangeRequest=" + isRangeRequest + " buffered=" + channel.bufferedAmount());
                            return;
                        }
                        // Budget refused: the peer gets upload_cap, and the session ends at once,
                        // without the 150 ms delay of the other rejections.
                        Log.d("CatalogP2P", "peer_upload_rejected reason=hourly_cap bytes=" + size + " wireBytes=" + requestedPayloadBytes + " resumeOffset=" + startOffset);
                        PeerCatalog.sendText(channel, new JSONObject().put("op", "error").put("reason", "upload_cap").toString());
                        peer.finishUpload(channel, false, "upload_cap");
                        return;
                    } catch (Exception error) {
                        String message = error.getMessage();
                        Log.d("CatalogP2P", "peer_upload_exception " + peer.describeLink() + " error=" + error.getClass().getSimpleName() + ":" + (message == null ? "" : message));
                        try {
                            PeerCatalog.sendText(channel, new JSONObject().put("op", "error").put("reason", "send_failed").toString());
                        } catch (Throwable ignored) {
                        }
                        peer.finishUpload(channel, false, "exception");
                        return;
                    }
                }
                // Reached when the reservation is not accepted; retryAfterMs comes from the
                // reservation.
                Log.d("CatalogP2P", "peer_upload_rejected reason=busy " + peer.describeLink() + " retryAfterMs=" + reservation.retryAfterMs);
                PeerCatalog.sendText(channel, new JSONObject().put("op", "error").put("reason", "busy").put("retry_after_ms", reservation.retryAfterMs).toString());
                // The peer is told retry_after_ms, and the session is finished 150 ms later.
                PeerCatalog.scheduler.schedule(() -> peer.finishUpload(channel, false, "busy"), 150L, TimeUnit.MILLISECONDS);
                return;
            }
            // Invalid source: the reason is sent and the scope's slot is released, and a true
            // result from releaseUploadSlot triggers an idle broadcast for the configured scope.
            PeerCatalog.sendText(channel, new JSONObject().put("op", "error").put("reason", "source_invalid").toString());
            if (PeerCatalog.releaseUploadSlot(peer.scopeId, "source_invalid")) {
                PeerCatalog.broadcastPeerIdle(peer.scopeConfig.scopeId);
            }
            PeerCatalog.scheduler.schedule(() -> peer.finishUpload(channel, false, "source_invalid"), 150L, TimeUnit.MILLISECONDS);
        } catch (Throwable thrown) {
            // Anything thrown outside the inner catch, including a checked JSONException from
            // building the error messages, leaves run unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
