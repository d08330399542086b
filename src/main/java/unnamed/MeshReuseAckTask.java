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

    public MeshReuseAckTask(long j, DownloadChunk downloadChunk, String str, String str2, String str3) {
        this.receivedBytes = j;
        this.request = downloadChunk;
        this.scope = str;
        this.peer = str2;
        this.hash = str3;
    }

    @Override
    public final void run() {
        try {
            DownloadChunk downloadChunk = this.request;
            String str = downloadChunk.name;
            boolean z2 = downloadChunk.isPartial;
            PeerCatalog catalog = PeerCatalog.INSTANCE;
            long expected = downloadChunk.targetLength;
            long j = this.receivedBytes;
            // A whole chunk is verified only when the received count equals the target length.
            // Partial chunks skip verification.
            boolean z3 = j == expected;
            boolean z5 = z2 || !z3;
            if (!z5) {
                // A verification that throws counts as a failed one
                Object verified;
                try {
                    verified = CatalogPeerSnapshots.verifyFileHash(downloadChunk.file, str, downloadChunk.length);
                } catch (Throwable e) {
                    verified = Boolean.FALSE;
                }
                z5 = (Boolean) verified;
            }
            JSONObject put = new JSONObject().put("op", "mesh_chunk_ack").put("version", z2 ? 2 : 1).put("scope", this.scope).put("hash", str);
            // ok needs an exact byte count and, for whole chunks, a passed verification. For
            // example, 900 of 1000 bytes gives false without verifying.
            boolean z6 = z5 && z3;
            JSONObject put2 = put.put("ok", z6).put("bytes", j);
            // Range fields go only into version 2 acks, which are sent for partial chunks.
            if (z2) {
                put2.put("range_v", 1).put("range_offset", downloadChunk.sourceOffset).put("range_length", downloadChunk.endOffset);
            }
            JSONObject jSONObject = put2;
            boolean h0 = PeerCatalog.sendMeshJson(this.scope, this.peer, jSONObject);
            // The flag and latch are set whether or not the send succeeded, so a waiter wakes once
            // the ack was attempted.
            downloadChunk.cancelled.set(z6);
            downloadChunk.latch.countDown();
            // Scope, peer and hash are shortened to 12, 8 and 12 characters for the log.
            String o0 = StringsKt.take(this.scope, 12);
            String o02 = StringsKt.take(this.peer, 8);
            String o03 = StringsKt.take(this.hash, 12);
            StringBuilder sb = new StringBuilder("mesh_reuse_end scope=").append(o0).append(" peer=").append(o02).append(" hash=");
            sb.append(o03);
            sb.append(" ok=");
            sb.append(z6);
            sb.append(" range=");
            sb.append(z2);
            sb.append(" received=");
            sb.append(j);
            sb.append(" expected=").append(expected).append(" ackSent=");
            sb.append(h0);
            Log.d("CatalogP2P", sb.toString());
        } catch (Throwable t) {
            // Checked exceptions such as JSONException leave run() unwrapped.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them on run()
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
