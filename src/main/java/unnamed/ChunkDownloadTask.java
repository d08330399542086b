package unnamed;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Downloads one chunk from the origin into the work dir, checks its SHA-256 and size, and copies
 * it into the destination at the chunk's offset. At most three origin downloads run at once
 * across the process ({@link CatalogPeerSnapshots#originSlots}).
 */
public final class ChunkDownloadTask implements Callable<OriginChunkTask> {
    private final OriginChunkTask item;
    private final String sourceKey;
    private final CacheStore mode;
    private final String categoryLabel;
    private final File work;
    private final CatalogSource source;
    private final PeerMeta meta;
    private final String categoryId;
    private final File destination;

    public ChunkDownloadTask(OriginChunkTask item, String sourceKey, CacheStore mode, String categoryLabel, File work,
                             CatalogSource source, PeerMeta meta, String categoryId, File destination) {
        this.item = item;
        this.sourceKey = sourceKey;
        this.mode = mode;
        this.categoryLabel = categoryLabel;
        this.work = work;
        this.source = source;
        this.meta = meta;
        this.categoryId = categoryId;
        this.destination = destination;
    }

    @Override
    public OriginChunkTask call() throws Exception {
        PeerChunkRef chunk = item.getChunk();
        CatalogPeerSnapshots.originSlots.acquire();
        synchronized (CatalogPeerSnapshots.slotLock) {
            CatalogPeerSnapshots.originCounts.merge(sourceKey, 1, Integer::sum);
        }
        File part;
        try {
            part = File.createTempFile("origin_chunk_" + chunk.index + "_", ".part", work);
        } catch (Exception e) {
            CatalogPeerSnapshots.releaseOriginSlot(sourceKey);
            throw e;
        }
        try {
            Log.d("CatalogP2P", "origin_begin mode=" + mode.name() + categoryLabel + " index=" + chunk.index
                    + " peerRanges=" + item.getPeerRanges() + "/" + item.getExpectedRanges());
            XtreamCatalogClient.downloadPeerChunk(source, mode, meta.revision(), chunk.index, part, categoryId);
            // Origin bytes are checked like peer bytes: a chunk with a wrong hash is refused.
            if (!CatalogPeerSnapshots.verifyFileHash(part, chunk.sha256, chunk.bytes)) {
                throw new IllegalStateException("Chunk origine invalide mode=" + mode.name() + " index=" + chunk.index);
            }
            CatalogPeerSnapshots.copyChunkInto(destination, chunk.offset, part, chunk.bytes);
            return item;
        } finally {
            boolean ignored = part.delete();
            CatalogPeerSnapshots.releaseOriginSlot(sourceKey);
        }
    }
}
