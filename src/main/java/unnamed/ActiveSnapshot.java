package unnamed;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * A snapshot file being seeded on a scope: answers which byte range of the file holds a chunk
 * hash, or null when this snapshot does not hold it (or the file is gone or changed size).
 */
public final class ActiveSnapshot {
    public final Map<String, PeerChunkRef> chunks;
    public final SeedRecord record;
    public final File file;

    public ActiveSnapshot(Map<String, PeerChunkRef> chunks, SeedRecord record, File file, int unused) {
        this.chunks = chunks;
        this.record = record;
        this.file = file;
    }

    public ChunkSource find(String hash) {
        PeerChunkRef chunk = chunks.get(hash.toLowerCase(Locale.ROOT));
        if (chunk == null || !CatalogPeerSnapshots.isCompleteFile(file, record.fileBytes)) return null;
        return new ChunkSource(file, chunk.offset, chunk.bytes);
    }
}
