package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velnonex.app.PlayerActivityKt;
import com.velnonex.app.XtreamBrowserKt;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs one of several actions chosen by kind: 0 fetches a catalog snapshot from peers or the
 * origin, 1 clears the hidden categories of the current source, 2 builds player screen content,
 * and any other value builds series details.
 */
public final class CatalogTask implements ContentSlot {
    public final int kind;
    public final Context context;
    public final Object primary;
    public final Object secondary;
    public final BrowserContext settings;
    public final Object tertiary;

    /**
     * Always creates a kind 1 task.
     */
    public CatalogTask(CacheStore2 cacheStore2, Context context, BrowserContext browserContext, UnaryCallback callback, StateHolder stateHolder) {
        this.kind = 1;
        this.primary = cacheStore2;
        this.context = context;
        this.settings = browserContext;
        this.secondary = callback;
        this.tertiary = stateHolder;
    }

    public CatalogTask(Context context, BrowserContext browserContext, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.context = context;
        this.settings = browserContext;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Always creates a kind 3 task, which the default branch of invoke handles.
     */
    public CatalogTask(Context context, SeriesEntry seriesEntry, SeriesDetails seriesDetails, BrowserContext browserContext, StateHolder stateHolder) {
        this.kind = 3;
        this.context = context;
        this.primary = seriesEntry;
        this.secondary = seriesDetails;
        this.settings = browserContext;
        this.tertiary = stateHolder;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    BrowserState browserState = (BrowserState) this.primary;
                    String expectedRevision = (String) this.secondary;
                    ForwardSink forwardSink = (ForwardSink) this.tertiary;
                    Context appContext = this.context.getApplicationContext();
                    BrowserContext browserContext = this.settings;
                    // A restricted context returns null without touching the disk or the network.
                    if (!browserContext.isRestricted()) {
                        boolean enabled = CatalogPeerStore.isPeerSharingEnabled(appContext);
                        CatalogPeerStore.cleanLegacyFiles(appContext);
                        CatalogPeerStore.ensureDirectories(appContext);
                        long startNanos = System.nanoTime();
                        String sourceKey = CatalogDatabase.sourceId(browserContext);
                        Peer peer = XtreamCatalogClient.fetchPeerMeta(browserContext, browserState, expectedRevision, null);
                        PeerSettings peerSettings = peer.settings;
                        String peerWholeSha = peer.wholeSha256;
                        String peerRevision = peer.revision;
                        long snapshotBytes = peer.snapshotBytes;
                        List<PeerChunkRef> peerChunks = peer.chunks;
                        // A blank expected revision accepts whatever revision the peer reports; a
                        // non-blank one must match exactly.
                        if (!TextChecks.isBlank(expectedRevision) && !Equality.areEqual(peerRevision, expectedRevision)) {
                            Errors.throwIllegalState("R\u00e9vision P2P inattendue: attendu=" + expectedRevision + " re\u00e7u=" + peerRevision);
                        } else if (peerChunks.isEmpty() || snapshotBytes <= 0L) {
                            Errors.throwIllegalState("M\u00e9tadonn\u00e9es P2P catalogue vides.");
                        } else {
                            File snapshotFile = CatalogPeerStore.snapshotFileFor(appContext, sourceKey, browserState, peer, "");
                            Object next = null;
                            // Finds the first seed record that matches on all six fields; next is
                            // left null when none matches.
                            Iterator<?> it = CatalogPeerStore.loadSeedRecords(appContext).iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    next = it.next();
                                    SeedRecord seedRecord = (SeedRecord) next;
                                    if (seedRecord.sourceKey.equals(sourceKey) && seedRecord.mode == browserState && Equality.areEqual(seedRecord.revision, peerRevision) && seedRecord.fileBytes == snapshotBytes && seedRecord.wholeSha256.equalsIgnoreCase(peerWholeSha) && seedRecord.snapshotName.equals(snapshotFile.getName())) {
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
                                if (CatalogPeerStore.activateSnapshot(appContext, SeedRecord.copyWithPeer(seedRecord2, peerSettings, peerChunks), snapshotFile) != null) {
                                    // The snapshot is recorded only when activation returns
                                    // non-null.
                                    CatalogPeerStore.recordSnapshot(appContext, browserContext, browserState, peer, snapshotFile, "");
                                }
                                forwardSink.invoke(100);
                                long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                                Log.i("CatalogP2P", "download_reuse mode=" + browserState.name() + " revision=" + peerRevision + " snapshotBytes=" + snapshotBytes + " chunks=" + peerChunks.size() + " totalMs=" + elapsedMs);
                                // On reuse every byte counts as cache bytes, and the peer and
                                // origin counts are zero.
                                return new SnapshotResult(snapshotFile, peer.revision, peer.snapshotBytes, peer.snapshotBytes, 0L, 0L, peerChunks.size());
                            } else {
                                // A file under the final name that hashes correctly is adopted
                                // even though no seed record matches it.
                                if (snapshotFile.isFile() && CatalogPeerStore.verifyFileHash(snapshotFile, peerWholeSha, snapshotBytes)) {
                                    // The file is valid but not registered yet: record it and use it.
                                    CatalogPeerStore.recordSnapshot(appContext, browserContext, browserState, peer, snapshotFile, "");
                                    SeedRecord buildSeedRecord = CatalogPeerStore.buildSeedRecord(sourceKey, browserState, peer, snapshotFile, "");
                                    CatalogPeerStore.activateSnapshot(appContext, buildSeedRecord, snapshotFile);
                                    forwardSink.invoke(100);
                                    long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                                    Log.i("CatalogP2P", "download_recovered mode=" + browserState.name() + " revision=" + peerRevision + " snapshotBytes=" + snapshotBytes + " chunks=" + peerChunks.size() + " totalMs=" + elapsedMs);
                                    return new SnapshotResult(snapshotFile, peer.revision, peer.snapshotBytes, peer.snapshotBytes, 0L, 0L, peerChunks.size());
                                } else {
                                    // Whatever remains under the final name failed verification,
                                    // so it is removed before the download publishes there.
                                    if (snapshotFile.exists()) {
                                        snapshotFile.delete();
                                    }
                                    File workDir = CatalogPeerStore.getCatalogDir(appContext);
                                    File partFile = new File(workDir, snapshotFile.getName() + ".part");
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
                                            long chunkLength = peerChunkRef.length;
                                            if (CatalogPeerStore.matchesRangeHash(peerChunkRef.offset, chunkLength, partFile, peerChunkRef.hash)) {
                                                completedChunks.add(peerChunkRef.index);
                                                resumedBytes += chunkLength;
                                            }
                                        }
                                        if (resumedBytes > 0L) {
                                            Log.i("CatalogP2P", "partial_resume mode=" + browserState.name() + " revision=" + peerRevision + " chunks=" + completedChunks.size() + "/" + peerChunks.size() + " bytes=" + resumedBytes);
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
                                    forwardSink.invoke((int) MathUtils.coerceIn(resumedBytes * 100L / (snapshotBytes >= 1L ? snapshotBytes : 1L), 0L, 100L));
                                    // With peer sharing off there is no session, and everything
                                    // comes from the origin on a single worker.
                                    PeerSession startSession = enabled ? PeerFactoryHolder.INSTANCE.startSession(appContext, peerSettings, false) : null;
                                    int intValue;
                                    if (startSession != null) {
                                        Object broadcastWhoHas;
                                        try {
                                            ArrayList<String> hashes = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(peerChunks, 10));
                                            for (PeerChunkRef peerChunkRef : peerChunks) {
                                                hashes.add(peerChunkRef.hash);
                                            }
                                            broadcastWhoHas = PeerFactoryHolder.broadcastWhoHas(startSession, hashes);
                                        } catch (Throwable failure) {
                                            broadcastWhoHas = new ErrorResult(failure);
                                        }
                                        Throwable failure = ResultUtils.exceptionOrNull(broadcastWhoHas);
                                        if (failure != null) {
                                            String name = browserState.name();
                                            String simpleName = failure.getClass().getSimpleName();
                                            String message = failure.getMessage();
                                            if (message == null) {
                                                message = "";
                                            }
                                            Log.d("CatalogP2P", "phase3_discovery_failed mode=" + name + " error=" + simpleName + ":" + message);
                                        }
                                        Object replies = broadcastWhoHas instanceof ErrorResult ? (Object) 0 : broadcastWhoHas;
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
                                    ArrayList buildChunks = CatalogPeerStore.buildChunks(missingChunks);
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
                                        ordered = ListSorting.sortedWith(buildChunks, new RangeOrdering(new RangeOrdering(new PeerLookupStep(startSession, 1), 27), 28));
                                    }
                                    ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(workers, new PriorityThreadFactory(1));
                                    ExecutorCompletionService executorCompletionService = new ExecutorCompletionService(newFixedThreadPool);
                                    Log.i("CatalogP2P", "download_begin mode=" + browserState.name() + " revision=" + peerRevision + " chunks=" + peerChunks.size() + " ranges=" + buildChunks.size() + " rangeBytes=4194304 parallel=" + workers + " workersMax=24 originMax=3 storage=canonical_snapshot");
                                    try {
                                        Iterator rangeIterator = ordered.iterator();
                                        while (rangeIterator.hasNext()) {
                                            // All ranges are submitted before any result is taken.
                                            executorCompletionService.submit(new RangeFetchTask((RangeRequest) rangeIterator.next(), startSession, partFile, appContext, browserState));
                                        }
                                        HashMap<Integer, Integer> hashMap = new HashMap<>();
                                        int size = buildChunks.size();
                                        // Takes exactly one result per submitted range and counts
                                        // successes per chunk index. A task that threw makes get()
                                        // throw, which aborts the download.
                                        for (int n = 0; n < size; n++) {
                                            FetchResult fetchResult = (FetchResult) executorCompletionService.take().get();
                                            if (fetchResult.succeeded) {
                                                int index = fetchResult.range.chunk.index;
                                                Integer previous = hashMap.get(index);
                                                hashMap.put(index, (previous != null ? previous : 0) + 1);
                                            }
                                        }
                                        CatalogPeerStore.downloadMissingChunks(browserContext, browserState, sourceKey, peer, null, partFile, workDir, completedChunks, hashMap, peerBytes, originBytes, progressBytes, forwardSink);
                                        // The whole file must match the peer hash before it is
                                        // published under the final name.
                                        if (!CatalogPeerStore.verifyFileHash(partFile, peerWholeSha, snapshotBytes)) {
                                            throw new IllegalStateException("Snapshot P2P final invalide (" + browserState.name() + ").");
                                        }
                                        // If the rename fails, the part file is copied and then
                                        // deleted.
                                        if (!partFile.renameTo(snapshotFile)) {
                                            FileCopier.copyTo(partFile, snapshotFile);
                                            partFile.delete();
                                        }
                                        // A published file with the wrong size is deleted so it
                                        // cannot be picked up on a later run.
                                        if (!CatalogPeerStore.isCompleteFile(snapshotFile, snapshotBytes)) {
                                            snapshotFile.delete();
                                            throw new IllegalStateException("Publication snapshot P2P impossible (" + browserState.name() + ").");
                                        }
                                        CatalogPeerStore.recordSnapshot(appContext, browserContext, browserState, peer, snapshotFile, "");
                                        // Records the snapshot and then activates it, in the same
                                        // order as the recovery path.
                                        CatalogPeerStore.activateSnapshot(appContext, CatalogPeerStore.buildSeedRecord(sourceKey, browserState, peer, snapshotFile, ""), snapshotFile);
                                        long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                                        Log.i("CatalogP2P", "mode=" + browserState.name() + " revision=" + peerRevision + " chunks=" + peerChunks.size() + " parallel=" + workers + " workersMax=24 originMax=3 cacheBytes=" + cacheBytes.get() + " peerBytes=" + peerBytes.get() + " originBytes=" + originBytes.get() + " snapshotBytes=" + snapshotBytes + " totalBytes=" + snapshotBytes + " totalMs=" + elapsedMs);
                                        return new SnapshotResult(snapshotFile, peer.revision, peer.snapshotBytes, cacheBytes.get(), peerBytes.get(), originBytes.get(), peerChunks.size());
                                    } catch (Exception e2) {
                                        // The partial file stays on disk so a later run can resume it.
                                        Log.i("CatalogP2P", "partial_keep mode=" + browserState.name() + " revision=" + peerRevision + " bytes=" + partFile.length() + " reason=" + e2.getClass().getSimpleName());
                                        throw e2;
                                    } finally {
                                        // Runs on success and on failure alike, and interrupts any
                                        // workers still running.
                                        newFixedThreadPool.shutdownNow();
                                    }
                                }
                            }
                        }
                    }
                    return null;
                }
                case 1: {
                    CacheStore2 cacheStore2 = (CacheStore2) this.primary;
                    UnaryCallback callback = (UnaryCallback) this.secondary;
                    BrowserState currentSource = (BrowserState) ((StateHolder) this.tertiary).getValue();
                    // Marks the current source with a placeholder in the cache before its
                    // hidden-category entry is removed and the callback runs.
                    cacheStore2.put(currentSource, Placeholder.VALUE);
                    SharedPreferences.Editor editor = this.context.getApplicationContext()
                            .getSharedPreferences("vegeta_category_visibility", 0).edit();
                    // The key is "hidden:" + source id + ":" + mode name. apply() writes
                    // asynchronously, so the callback may run before the change reaches disk.
                    editor.remove("hidden:" + CatalogDatabase.sourceId(this.settings) + ":" + currentSource.name()).apply();
                    callback.invoke(currentSource);
                    return VoidResult.INSTANCE;
                }
                case 2:
                    return PlayerActivityKt.playerScreenContent(this.context, this.settings, (ShareSubject) this.primary, (ContentSlot) this.secondary, (StateHolder) this.tertiary);
                default:
                    return XtreamBrowserKt.seriesDetailsContent(this.context, (SeriesEntry) this.primary, (SeriesDetails) this.secondary, this.settings, (StateHolder) this.tertiary);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never fails at runtime. The RuntimeException return type
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
