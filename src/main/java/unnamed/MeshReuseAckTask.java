/*
 * Ends a mesh chunk download. The task checks the received byte count and the file hash, sends a
 * JSON ack to the peer and records the outcome on the chunk. It then releases the chunk's latch so
 * a waiting thread can go on, and logs a summary line. Ranged chunks skip hash checking and add
 * range fields to the ack.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.util.Log;

import org.json.JSONObject;

public final class MeshReuseAckTask implements Runnable {
    public final long receivedBytes;
    public final DownloadChunk request;
    public final String scope;
    public final String peer;
    public final String hash;

    public MeshReuseAckTask(long receivedBytes, DownloadChunk request, String scope, String peer, String hash) {
        this.receivedBytes = receivedBytes;
        this.request = request;
        this.scope = scope;
        this.peer = peer;
        this.hash = hash;
    }

    @Override
    public final void run() {
        try {
            DownloadChunk downloadChunk = this.request;
            String chunkHash = downloadChunk.name;
            boolean partial = downloadChunk.isPartial;
            long expected = downloadChunk.targetLength;
            long received = this.receivedBytes;
            // For a full chunk with expected 100 and received 100, the hash is checked; with
            // received 90 no check runs, and ok stays false because the length differs.
            boolean exactLength = received == expected;
            // Partial chunks start as true here, so their ok depends only on an exact byte count.
            boolean verifiedOrSkipped = partial || !exactLength;
            if (!verifiedOrSkipped) {
                // A verification that throws counts as a failed one
                Object verified;
                try {
                    verified = CatalogPeerSnapshots.verifyFileHash(downloadChunk.file, chunkHash, downloadChunk.length);
                } catch (Throwable e) {
                    verified = Boolean.FALSE;
                }
                verifiedOrSkipped = (Boolean) verified;
            }
            // Ranged acks carry version 2 and full-chunk acks version 1, which lets the receiver
            // tell the formats apart.
            JSONObject ackHead = new JSONObject().put("op", "mesh_chunk_ack").put("version", partial ? 2 : 1).put("scope", this.scope).put("hash", chunkHash);
            // A full chunk needs both the exact length and a passing hash check.
            boolean ok = verifiedOrSkipped && exactLength;
            JSONObject ack = ackHead.put("ok", ok).put("bytes", received);
            if (partial) {
                ack.put("range_v", 1).put("range_offset", downloadChunk.sourceOffset).put("range_length", downloadChunk.endOffset);
            }
            // The send result is only logged and does not change ok.
            boolean ackSent = PeerCatalog.sendMeshJson(this.scope, this.peer, ack);
            // The flag is set before the latch is counted down, so a thread released by the latch
            // already sees the outcome.
            downloadChunk.cancelled.set(ok);
            downloadChunk.latch.countDown();
            // Scope, peer and hash are cut to 12, 8 and 12 characters to keep the log line short.
            String shortScope = StringsKt.take(this.scope, 12);
            String shortPeer = StringsKt.take(this.peer, 8);
            String shortHash = StringsKt.take(this.hash, 12);
            StringBuilder sb = new StringBuilder("mesh_reuse_end scope=").append(shortScope).append(" peer=").append(shortPeer).append(" hash=");
            sb.append(shortHash);
            sb.append(" ok=");
            sb.append(ok);
            sb.append(" range=");
            sb.append(partial);
            sb.append(" received=");
            sb.append(received);
            sb.append(" expected=").append(expected).append(" ackSent=");
            sb.append(ackSent);
            Log.d("CatalogP2P", sb.toString());
        } catch (Throwable t) {
            // Any failure, including a JSON error, propagates out of run unchanged instead of
            // being wrapped.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them on run()
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
