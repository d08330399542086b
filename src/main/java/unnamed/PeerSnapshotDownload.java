package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Downloads a full catalogue snapshot: peer meta from the backend, reuse of a matching seeded or
 * verified file, otherwise 4 MiB ranges from peers (PeerRangeTask, up to 24 workers) with the
 * missing chunks from the origin, a whole-file SHA-256 check, publication, recordSnapshot and
 * seeding. (Was kind 0 of CatalogTask.)
 */
public final class PeerSnapshotDownload {
    private PeerSnapshotDownload() {
    }

    /** Progress goes to onProgress as 0..100; null for a personal source. */
    public static SnapshotResult download(Context context, CatalogSource browserContext, CacheStore browserState,
                                          String expectedRevision, Function1<Integer, ?> onProgress) throws Exception {
        return download(context, browserContext, browserState, expectedRevision, null, onProgress);
    }

    /**
     * The snapshot of one category (meta fetched with category_id, encoding raw-json): the same
     * reuse, resume, peer-range, origin and whole-file paths as the full snapshot, under the
     * category's own file name and seed record. (Was kind 0 of SnapshotDownloadTask.)
     */
    public static SnapshotResult downloadCategory(Context context, CatalogSource browserContext, CacheStore browserState,
                                                  String categoryId) throws Exception {
        return download(context, browserContext, browserState, "", categoryId, progress -> null);
    }

    /** categoryId null or blank: the full snapshot; otherwise that category's snapshot. */
    static SnapshotResult download(Context context, CatalogSource browserContext, CacheStore browserState,
                                   String expectedRevision, String categoryId, Function1<Integer, ?> onProgress) throws Exception {
        boolean category = categoryId != null && !StringsKt.isBlank(categoryId);
        String seedCategory = category ? categoryId : "";
        // Log lines of a category download carry the category_ prefix and the category id.
        String logPrefix = category ? "category_" : "";
        String logMode = category ? browserState.name() + " category=" + categoryId : browserState.name();
        Context appContext = context.getApplicationContext();
        // A restricted context returns null without touching the disk or the network.
        if (!browserContext.isPersonal()) {
            boolean enabled = CatalogPeerSnapshots.isEnabled(appContext);
            CatalogPeerSnapshots.cleanLegacyFiles(appContext);
            CatalogPeerSnapshots.ensureDirectories(appContext);
            long startNanos = System.nanoTime();
            String sourceKey = CatalogDatabase.sourceKey(browserContext);
            PeerMeta peer = XtreamCatalogClient.fetchPeerMeta(browserContext, browserState, expectedRevision, category ? categoryId : null);
            PeerSettings peerSettings = peer.peer;
            String peerWholeSha = peer.wholeSha256;
            String peerRevision = peer.revision;
            long snapshotBytes = peer.fileBytes;
            List<PeerChunkRef> peerChunks = peer.chunks;
            // A blank expected revision accepts whatever revision the peer reports; a
            // non-blank one must match exactly.
            if (!StringsKt.isBlank(expectedRevision) && !Intrinsics.areEqual(peerRevision, expectedRevision)) {
                throw new IllegalStateException("R\u00e9vision P2P inattendue: attendu=" + expectedRevision + " re\u00e7u=" + peerRevision);
            } else if (category && !(Intrinsics.areEqual(peer.resource, "category") && Intrinsics.areEqual(peer.categoryId, categoryId))) {
                // Category metadata must be scoped to exactly this category; a global or foreign
                // scope is refused instead of being downloaded.
                throw new IllegalStateException("M\u00e9tadonn\u00e9es P2P cat\u00e9gorie incompatibles.");
            } else if (peerChunks.isEmpty() || snapshotBytes <= 0L) {
                throw new IllegalStateException("M\u00e9tadonn\u00e9es P2P catalogue vides.");
            } else {
                File snapshotFile = CatalogPeerSnapshots.snapshotFileFor(appContext, sourceKey, browserState, peer, seedCategory);
                Object next = null;
                // Finds the first seed record that matches on all six fields; next is
                // left null when none matches.
                Iterator<?> it = CatalogPeerSnapshots.loadSeedRecords(appContext).iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        SeedRecord seedRecord = (SeedRecord) next;
                        if (seedRecord.sourceKey.equals(sourceKey) && seedRecord.mode == browserState && Intrinsics.areEqual(seedRecord.categoryId, seedCategory) && Intrinsics.areEqual(seedRecord.revision, peerRevision) && seedRecord.fileBytes == snapshotBytes && seedRecord.wholeSha256.equalsIgnoreCase(peerWholeSha) && seedRecord.snapshotName.equals(snapshotFile.getName())) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                SeedRecord seedRecord2 = (SeedRecord) next;
                // This path does not rehash the file: a matching seed record plus the
                // exact length is enough to reuse it.
                if (seedRecord2 != null && snapshotFile.isFile() && snapshotFile.length() == snapshotBytes) {
                    // A matching snapshot is already on disk: reuse it.
                    if (CatalogPeerSnapshots.activateSnapshot(appContext, new SeedRecord(seedRecord2.sourceKey, seedRecord2.mode, seedRecord2.categoryId, seedRecord2.revision, peerSettings, seedRecord2.fileBytes, seedRecord2.wholeSha256, seedRecord2.snapshotName, peerChunks), snapshotFile) != null) {
                        // The snapshot is recorded only when activation returns
                        // non-null.
                        CatalogPeerSnapshots.recordSnapshot(appContext, browserContext, browserState, peer, snapshotFile, seedCategory);
                    }
                    onProgress.invoke(100);
                    long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                    Log.i("CatalogP2P", logPrefix + "download_reuse mode=" + logMode + " revision=" + peerRevision + " snapshotBytes=" + snapshotBytes + " chunks=" + peerChunks.size() + " totalMs=" + elapsedMs);
                    // On reuse every byte counts as cache bytes, and the peer and
                    // origin counts are zero.
                    return new SnapshotResult(snapshotFile, peer.revision, peer.fileBytes, peer.fileBytes, 0L, 0L, peerChunks.size());
                } else {
                    // A file under the final name that hashes correctly is adopted
                    // even though no seed record matches it.
                    if (snapshotFile.isFile() && CatalogPeerSnapshots.verifyFileHash(snapshotFile, peerWholeSha, snapshotBytes)) {
                        // The file is valid but not registered yet: record it and use it.
                        CatalogPeerSnapshots.recordSnapshot(appContext, browserContext, browserState, peer, snapshotFile, seedCategory);
                        SeedRecord buildSeedRecord = CatalogPeerSnapshots.buildSeedRecord(sourceKey, browserState, peer, snapshotFile, seedCategory);
                        CatalogPeerSnapshots.activateSnapshot(appContext, buildSeedRecord, snapshotFile);
                        onProgress.invoke(100);
                        long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                        Log.i("CatalogP2P", logPrefix + "download_recovered mode=" + logMode + " revision=" + peerRevision + " snapshotBytes=" + snapshotBytes + " chunks=" + peerChunks.size() + " totalMs=" + elapsedMs);
                        return new SnapshotResult(snapshotFile, peer.revision, peer.fileBytes, peer.fileBytes, 0L, 0L, peerChunks.size());
                    } else {
                        // Whatever remains under the final name failed verification,
                        // so it is removed before the download publishes there.
                        if (snapshotFile.exists()) {
                            snapshotFile.delete();
                        }
                        File workDir = CatalogPeerSnapshots.getWorkDir(appContext);
                        File partFile = new File(workDir, snapshotFile.getName() + ".part");
                        CatalogPeerSnapshots.activePartNames.add(partFile.getName());
                        // A part file is reused only when its length equals the
                        // snapshot size. Otherwise it is recreated at full length so
                        // that each range can be written at its own offset.
                        boolean reusePart = partFile.isFile() && partFile.length() == snapshotBytes;
                        if (!reusePart) {
                            if (partFile.exists()) {
                                partFile.delete();
                            }
                            try (RandomAccessFile randomAccessFile = new RandomAccessFile(partFile, "rw")) {
                                randomAccessFile.setLength(snapshotBytes);
                            }
                        }
                        HashSet<Integer> completedChunks = new HashSet<>();
                        long resumedBytes = 0L;
                        if (reusePart) {
                            // Keep the chunks of an earlier partial download whose hashes still match.
                            for (PeerChunkRef peerChunkRef : peerChunks) {
                                long chunkLength = peerChunkRef.bytes;
                                if (CatalogPeerSnapshots.matchesRangeHash(peerChunkRef.offset, chunkLength, partFile, peerChunkRef.sha256)) {
                                    completedChunks.add(peerChunkRef.index);
                                    resumedBytes += chunkLength;
                                }
                            }
                            if (resumedBytes > 0L) {
                                Log.i("CatalogP2P", logPrefix + "partial_resume mode=" + logMode + " revision=" + peerRevision + " chunks=" + completedChunks.size() + "/" + peerChunks.size() + " bytes=" + resumedBytes);
                            }
                        }
                        // Cache and progress counters start at the resumed bytes, so
                        // reported progress continues from the resumed share.
                        AtomicLong cacheBytes = new AtomicLong(resumedBytes);
                        AtomicLong peerBytes = new AtomicLong(0L);
                        AtomicLong originBytes = new AtomicLong(0L);
                        AtomicLong progressBytes = new AtomicLong(resumedBytes);
                        // Example: 3,000,000 resumed bytes of 12,000,000 report 25.
                        // The divisor is at least 1 and the result is clamped to
                        // 0..100.
                        onProgress.invoke((int) RangesKt.coerceIn(resumedBytes * 100L / (snapshotBytes >= 1L ? snapshotBytes : 1L), 0L, 100L));
                        // With peer sharing off there is no session, and everything
                        // comes from the origin on a single worker.
                        CatalogScope startSession = enabled ? PeerCatalog.INSTANCE.activateSession(appContext, peerSettings, false) : null;
                        int intValue;
                        if (startSession != null) {
                            Object broadcastWhoHas;
                            try {
                                ArrayList<String> hashes = new ArrayList<>(peerChunks.size());
                                for (PeerChunkRef peerChunkRef : peerChunks) {
                                    hashes.add(peerChunkRef.sha256);
                                }
                                broadcastWhoHas = PeerCatalog.broadcastWhoHas(startSession, hashes);
                            } catch (Throwable failure) {
                                broadcastWhoHas = ResultKt.createFailure(failure);
                            }
                            Throwable failure = broadcastWhoHas instanceof Result.Failure ? ((Result.Failure) broadcastWhoHas).exception : null;
                            if (failure != null) {
                                String name = browserState.name();
                                String simpleName = failure.getClass().getSimpleName();
                                String message = failure.getMessage();
                                if (message == null) {
                                    message = "";
                                }
                                Log.d("CatalogP2P", "phase3_discovery_failed mode=" + name + " error=" + simpleName + ":" + message);
                            }
                            Object replies = broadcastWhoHas instanceof Result.Failure ? (Object) 0 : broadcastWhoHas;
                            intValue = ((Number) replies).intValue();
                        } else {
                            intValue = 0;
                        }
                        ArrayList<PeerChunkRef> missingChunks = new ArrayList<>();
                        for (PeerChunkRef peerChunkRef : peerChunks) {
                            if (!completedChunks.contains(peerChunkRef.index)) {
                                missingChunks.add(peerChunkRef);
                            }
                        }
                        ArrayList<RangeRequest> buildChunks = CatalogPeerSnapshots.buildChunks(missingChunks);
                        // Gives between 1 and 24 workers. The floor of 1 is needed
                        // because newFixedThreadPool rejects zero threads, which
                        // happens when every chunk was resumed.
                        int workers = Math.min(24, buildChunks.size());
                        if (workers < 1) {
                            workers = 1;
                        }
                        if (startSession == null) {
                            workers = 1;
                        }
                        Log.d("CatalogP2P", "phase3_discovery mode=" + browserState.name() + " chunks=" + peerChunks.size() + " ranges=" + buildChunks.size() + " rangeBytes=4194304 replies=" + intValue + " workers=" + workers);
                        Iterable ordered = buildChunks;
                        // Ranges are only reordered when there is a session and more
                        // than one range.
                        if (startSession != null && buildChunks.size() > 1) {
                            // Ranges whose hash a mesh neighbour is known to hold go first; the sort is
                            // stable, so the chunk order stays within each group. (The lost ordering
                            // lambdas; the peer hint is the one this object keeps.)
                            ordered = CollectionsKt.sortedWith(buildChunks, (Comparator<RangeRequest>) (a, b) ->
                                    Boolean.compare(hasNeighbourHint(startSession, b.chunk.sha256), hasNeighbourHint(startSession, a.chunk.sha256)));
                        }
                        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(workers, new NamedThreadFactory(1));
                        ExecutorCompletionService executorCompletionService = new ExecutorCompletionService(newFixedThreadPool);
                        Log.i("CatalogP2P", logPrefix + "download_begin mode=" + logMode + " revision=" + peerRevision + " chunks=" + peerChunks.size() + " ranges=" + buildChunks.size() + " rangeBytes=4194304 parallel=" + workers + " workersMax=24 originMax=3 storage=canonical_snapshot");
                        try {
                            Iterator rangeIterator = ordered.iterator();
                            while (rangeIterator.hasNext()) {
                                // All ranges are submitted before any result is taken.
                                // A category range carries its request context, so a peer can serve it on demand.
                                RangeRequest range = (RangeRequest) rangeIterator.next();
                                executorCompletionService.submit(category
                                        ? new PeerRangeTask2(range, peer, categoryId, startSession, partFile, appContext, browserState)
                                        : new PeerRangeTask(range, startSession, partFile, appContext, browserState));
                            }
                            HashMap<Integer, Integer> hashMap = new HashMap<>();
                            int size = buildChunks.size();
                            // Takes exactly one result per submitted range and counts
                            // successes per chunk index. A task that threw makes get()
                            // throw, which aborts the download.
                            for (int n = 0; n < size; n++) {
                                RangeFetchResult fetchResult = (RangeFetchResult) executorCompletionService.take().get();
                                if (fetchResult.succeeded) {
                                    int index = fetchResult.range.chunk.index;
                                    Integer previous = hashMap.get(index);
                                    hashMap.put(index, (previous != null ? previous : 0) + 1);
                                }
                            }
                            CatalogPeerSnapshots.downloadMissingChunks(browserContext, browserState, sourceKey, peer, category ? categoryId : null, partFile, workDir, completedChunks, hashMap, peerBytes, originBytes, progressBytes, onProgress);
                            // The whole file must match the peer hash before it is
                            // published under the final name.
                            if (!CatalogPeerSnapshots.verifyFileHash(partFile, peerWholeSha, snapshotBytes)) {
                                throw new IllegalStateException("Snapshot P2P final invalide (" + browserState.name() + ").");
                            }
                            // If the rename fails, the part file is copied and then
                            // deleted.
                            if (!partFile.renameTo(snapshotFile)) {
                                FilesKt.copyTo(partFile, snapshotFile, false, 8192);
                                partFile.delete();
                            }
                            // A published file with the wrong size is deleted so it
                            // cannot be picked up on a later run.
                            if (!CatalogPeerSnapshots.isCompleteFile(snapshotFile, snapshotBytes)) {
                                snapshotFile.delete();
                                throw new IllegalStateException("Publication snapshot P2P impossible (" + browserState.name() + ").");
                            }
                            CatalogPeerSnapshots.recordSnapshot(appContext, browserContext, browserState, peer, snapshotFile, seedCategory);
                            // Records the snapshot and then activates it, in the same
                            // order as the recovery path.
                            CatalogPeerSnapshots.activateSnapshot(appContext, CatalogPeerSnapshots.buildSeedRecord(sourceKey, browserState, peer, snapshotFile, seedCategory), snapshotFile);
                            long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                            Log.i("CatalogP2P", logPrefix + "download_done mode=" + logMode + " revision=" + peerRevision + " chunks=" + peerChunks.size() + " parallel=" + workers + " workersMax=24 originMax=3 cacheBytes=" + cacheBytes.get() + " peerBytes=" + peerBytes.get() + " originBytes=" + originBytes.get() + " snapshotBytes=" + snapshotBytes + " totalBytes=" + snapshotBytes + " totalMs=" + elapsedMs);
                            return new SnapshotResult(snapshotFile, peer.revision, peer.fileBytes, cacheBytes.get(), peerBytes.get(), originBytes.get(), peerChunks.size());
                        } catch (Exception e2) {
                            // The partial file stays on disk so a later run can resume it.
                            Log.i("CatalogP2P", logPrefix + "partial_keep mode=" + logMode + " revision=" + peerRevision + " bytes=" + partFile.length() + " reason=" + e2.getClass().getSimpleName());
                            throw e2;
                        } finally {
                            // Runs on success and on failure alike, and interrupts any
                            // workers still running.
                            newFixedThreadPool.shutdownNow();
                            CatalogPeerSnapshots.activePartNames.remove(partFile.getName());
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A mesh neighbour has said it holds this hash. */
    static boolean hasNeighbourHint(CatalogScope scope, String hash) {
        for (String peerId : PeerCatalog.activeNeighbors(scope.scopeId)) {
            if (Boolean.TRUE.equals(PeerCatalog.knownHashHint(scope.scopeId, peerId, hash))) {
                return true;
            }
        }
        return false;
    }
}
