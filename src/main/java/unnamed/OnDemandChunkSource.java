package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The on-demand category source a full snapshot registers on its scope (PeerCatalog.channelMap):
 * it derives one category snapshot from the full one, seeds it and serves the requested chunk.
 * (Was the non-zero mode of OnDemandCategoryTask.)
 */
public final class OnDemandChunkSource {
    public final Context context;
    public final SeedRecord seedRecord;
    public final File file;
    public final CatalogScope catalogScope;

    public OnDemandChunkSource(Context context, SeedRecord seedRecord, File file, CatalogScope catalogScope) {
        this.context = context;
        this.seedRecord = seedRecord;
        this.file = file;
        this.catalogScope = catalogScope;
    }

    /** Returns the seeded snapshot file with the matched chunk's offset and length, or null. */
    public ChunkSource fetch(ChunkRequestContext chunkRequestContext, String chunkHash, long chunkLength) throws Exception {
        Context context = this.context;
        SeedRecord seedRecord = this.seedRecord;
        CacheStore catalogMode = seedRecord.mode;
        String sourceKey = seedRecord.sourceKey;
        File file = this.file;
        CatalogScope catalogScope = this.catalogScope;
        Object stateLock = CatalogPeerSnapshots.stateLock;
        ConcurrentHashMap concurrentHashMap = CatalogPeerSnapshots.activeSessions;
        // A chunk is served only when all of these hold: it is a category request; the
        // seed has a blank category id; expected bytes match the seed revision; the
        // encoding matches "raw-json"; the source file is complete at
        // seedRecord.fileBytes; and the revision equals "cat-" plus the first 48
        // characters of the whole-file SHA-256. Otherwise the result is null.
        if (chunkRequestContext.isCategoryRequest() && StringsKt.isBlank(seedRecord.categoryId) && StringsKt.equals(chunkRequestContext.getSourceRevision(), seedRecord.revision, false) && StringsKt.equals(chunkRequestContext.getEncoding(), "raw-json", true) && CatalogPeerSnapshots.isCompleteFile(file, seedRecord.fileBytes) && kotlin.jvm.internal.Intrinsics.areEqual(chunkRequestContext.getRevision(), "cat-".concat(StringsKt.take(chunkRequestContext.getWholeSha256(), 48)))) {
            // There is one lock per source, mode, category and revision. Requests for
            // the same snapshot run one at a time, while other categories proceed in
            // parallel.
            String sessionKey = sourceKey + "|" + catalogMode.name() + "|" + chunkRequestContext.getCategoryId() + "|" + chunkRequestContext.getRevision();
            // computeIfAbsent on a ConcurrentHashMap creates the lock atomically, so
            // concurrent callers with one key receive the same lock.
            // A lock that was dropped from the map before it was acquired is
            // released and a current one is fetched again.
            ReentrantLock lock;
            while (true) {
                Object lockObject = concurrentHashMap.computeIfAbsent(sessionKey, key -> new ReentrantLock());
                lockObject.getClass();
                lock = (ReentrantLock) lockObject;
                lock.lock();
                if (concurrentHashMap.get(sessionKey) == lock) {
                    break;
                }
                lock.unlock();
            }
            try {
                int chunkIndex = chunkRequestContext.getChunkIndex();
                long chunkOffset = chunkRequestContext.getChunkOffset();
                Locale locale = Locale.ROOT;
                locale.getClass();
                // Locale.ROOT keeps lowercasing of hex digits independent of the
                // device locale.
                String lowerHash = chunkHash.toLowerCase(locale);
                lowerHash.getClass();
                PeerChunkRef requestedChunk = new PeerChunkRef(chunkIndex, (int) chunkLength, chunkOffset, lowerHash);
                String revision = chunkRequestContext.getRevision();
                String sourceRevision = chunkRequestContext.getSourceRevision();
                String encoding = chunkRequestContext.getEncoding();
                int ordinal = catalogMode.ordinal();
                String wireMode;
                // Ordinals 0, 1 and 2 map to the wire names live, vod and series. Any
                // other ordinal throws.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        wireMode = "series";
                    } else {
                        wireMode = "vod";
                    }
                } else {
                    wireMode = "live";
                }
                long fileBytes = chunkRequestContext.getFileBytes();
                int chunkBytes = chunkRequestContext.getChunkBytes();
                String wholeSha256 = chunkRequestContext.getWholeSha256();
                List chunks = CollectionsKt.listOf(requestedChunk);
                PeerSettings peer = seedRecord.peer;
                String categoryId = chunkRequestContext.getCategoryId();
                PeerMeta peerMeta = new PeerMeta(revision, sourceRevision, encoding, wireMode, fileBytes, chunkBytes, wholeSha256, chunks, peer, chunkRequestContext.resource, categoryId, 0);
                File snapshotFile = CatalogPeerSnapshots.snapshotFileFor(context, sourceKey, catalogMode, peerMeta, chunkRequestContext.getCategoryId());
                // A snapshot already on disk with the expected hash and size is reused
                // as is. In that case items stays 0.
                boolean verified = CatalogPeerSnapshots.verifyFileHash(snapshotFile, chunkRequestContext.getWholeSha256(), chunkRequestContext.getFileBytes());
                int items;
                // The category data is derived into a .part file in the work dir and
                // hash-checked there. It reaches snapshotFile only after that check
                // passes.
                if (!verified) {
                    if (snapshotFile.exists()) {
                        snapshotFile.delete();
                    }
                    File partFile = new File(CatalogPeerSnapshots.getWorkDir(context), snapshotFile.getName() + ".derive.part");
                    // A leftover part file from an earlier attempt is removed before
                    // deriving again.
                    if (partFile.exists()) {
                        partFile.delete();
                    }
                    items = CatalogPeerSnapshots.gunzipSnapshot(file, partFile, chunkRequestContext.getCategoryId());
                    if (!CatalogPeerSnapshots.verifyFileHash(partFile, chunkRequestContext.getWholeSha256(), chunkRequestContext.getFileBytes())) {
                        long actualBytes = partFile.length();
                        // Only the last 8 characters of the source key are logged.
                        Log.w("CatalogP2P", "category_ondemand_verify_failed source=" + StringsKt.takeLast(sourceKey, 8) + " mode=" + catalogMode.name() + " category=" + chunkRequestContext.getCategoryId() + " expectedBytes=" + chunkRequestContext.getFileBytes() + " actualBytes=" + actualBytes);
                        partFile.delete();
                        return null;
                    }
                    File parentFile = snapshotFile.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // renameTo can fail, for example across file systems. In that case
                    // the file is copied and the part file deleted.
                    if (!partFile.renameTo(snapshotFile)) {
                        kotlin.io.FilesKt.copyTo(partFile, snapshotFile, false, 8192);
                        partFile.delete();
                    }
                    Log.i("CatalogP2P", "category_ondemand_materialized source=" + StringsKt.takeLast(sourceKey, 8) + " mode=" + catalogMode.name() + " category=" + chunkRequestContext.getCategoryId() + " items=" + items + " bytes=" + snapshotFile.length() + " source=full_snapshot");
                } else {
                    items = 0;
                }
                // The snapshot is split again at the requested chunk size. The request
                // must match one stored chunk by index, offset and case-insensitive
                // hash, and then by exact size; otherwise the result is null.
                ArrayList storedChunks = CatalogPeerSnapshots.splitIntoHashedChunks(snapshotFile, chunkRequestContext.getChunkBytes());
                PeerChunkRef match = null;
                int size = storedChunks.size();
                for (int index = 0; index < size; index++) {
                    PeerChunkRef candidate = (PeerChunkRef) storedChunks.get(index);
                    if (candidate.index == chunkRequestContext.getChunkIndex() && candidate.offset == chunkRequestContext.getChunkOffset() && candidate.sha256.equalsIgnoreCase(chunkHash)) {
                        match = candidate;
                        break;
                    }
                }
                if (match == null) {
                    return null;
                }
                long matchSize = match.bytes;
                if (matchSize != chunkLength) {
                    return null;
                }
                // The record stores the full chunk list and item count, is saved, and
                // is then registered as a seed for this snapshot file.
                SeedRecord seededRecord = CatalogPeerSnapshots.buildSeedRecord(sourceKey, catalogMode, new PeerMeta(peerMeta.revision, peerMeta.sourceRevision, peerMeta.format, peerMeta.catalogType, peerMeta.fileBytes, peerMeta.chunkBytes, peerMeta.wholeSha256, storedChunks, peerMeta.peer, peerMeta.resource, peerMeta.categoryId, items), snapshotFile, chunkRequestContext.getCategoryId());
                CatalogPeerSnapshots.addSeedRecord(context, seededRecord);
                CatalogPeerSnapshots.activateSnapshot(context, seededRecord, snapshotFile);
                Log.i("CatalogP2P", "category_ondemand_seeded scope=" + StringsKt.take(catalogScope.scopeId, 12) + " category=" + chunkRequestContext.getCategoryId() + " chunks=" + storedChunks.size() + " hash=" + StringsKt.take(chunkHash, 12));
                long matchOffset = match.offset;
                // Returns the snapshot file together with the byte offset and length
                // of the matched chunk.
                return new ChunkSource(snapshotFile, matchOffset, matchSize);
            } finally {
                // Drop the session lock once no other thread is waiting for it, then release it
                // remove(sessionKey, lock) deletes the entry only while it still maps
                // to this same lock instance.
                if (!lock.hasQueuedThreads()) {
                    concurrentHashMap.remove(sessionKey, lock);
                }
                lock.unlock();
            }
        }
        return null;
    }
}
