package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import livekit.org.webrtc.DataChannel;

/**
 * One chunk upload over an already open mesh DataChannel (mesh_chunk_get answered with
 * mesh_chunk_begin, binary frames, mesh_chunk_end; closed by the peer's mesh_chunk_ack or the
 * timeout). Registered in PeerCatalog.pendingUploads under scopedKey(scope, peer); slotId is the
 * upload slot it holds.
 */
public final class UploadLink {
    public final String slotId;
    public final CatalogScope scope;
    public final String peerId;
    public final String hash;
    public final ChunkSource source;
    public final DataChannel channel;
    public final long resumeOffset;
    public final long rangeOffset;
    public final long rangeLength;
    public final boolean range;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AtomicLong sentBytes = new AtomicLong(0L);
    public volatile Future timeout;

    public UploadLink(String slotId, CatalogScope scope, String peerId, String hash, ChunkSource source, DataChannel channel,
                      long resumeOffset, long rangeOffset, long rangeLength) {
        this.slotId = slotId;
        this.scope = scope;
        this.peerId = peerId;
        this.hash = hash;
        this.source = source;
        this.channel = channel;
        this.resumeOffset = resumeOffset;
        this.rangeOffset = rangeOffset;
        this.rangeLength = rangeLength;
        // A window smaller than the chunk is a range upload; the whole chunk is not.
        this.range = !(rangeOffset == 0L && rangeLength == source.getLength());
    }

    public AtomicBoolean closedFlag() { return closed; }
    public Future getTimeout() { return timeout; }
    public void clearTimeout(Future value) { timeout = value; }
    public CatalogScope getScope() { return scope; }
    public String getPeerId() { return peerId; }
    /** The upload slot id (releaseUploadSlot key). */
    public String getViaPeerId() { return slotId; }
    public String getHash() { return hash; }
    public long getBytes() { return sentBytes.get(); }
    public boolean isRange() { return range; }
    public String hash() { return hash; }

    /** Bytes the requester expects in total: the range length, or the chunk minus the resume offset. */
    public long expectedBytes() {
        return range ? rangeLength : source.getLength() - resumeOffset;
    }
}
