package unnamed;

import java.util.List;

/** The meta reply of catalog_peer_blob.php: revision, encoding, sizes, whole-file hash, chunks and the peer ticket. */
public final class PeerMeta {
    public final String revision;
    public final String sourceRevision;
    public final String format;
    public final String catalogType;
    public final long fileBytes;
    public final int chunkBytes;
    public final String wholeSha256;
    public final List<PeerChunkRef> chunks;
    public final PeerSettings peer;
    public final String resource;
    public final String categoryId;
    public final int itemCount;

    public PeerMeta(String revision, String sourceRevision, String format, String catalogType, long fileBytes,
                    int chunkBytes, String wholeSha256, List<PeerChunkRef> chunks, PeerSettings peer,
                    String resource, String categoryId, int itemCount) {
        this.revision = revision;
        this.sourceRevision = sourceRevision;
        this.format = format;
        this.catalogType = catalogType;
        this.fileBytes = fileBytes;
        this.chunkBytes = chunkBytes;
        this.wholeSha256 = wholeSha256;
        this.chunks = chunks;
        this.peer = peer;
        this.resource = resource;
        this.categoryId = categoryId;
        this.itemCount = itemCount;
    }

    public String revision() { return revision; }
    public String format() { return format; }
    public long fileBytes() { return fileBytes; }
    public String wholeSha256() { return wholeSha256; }
    public List<PeerChunkRef> chunks() { return chunks; }
    public PeerSettings peer() { return peer; }
}
