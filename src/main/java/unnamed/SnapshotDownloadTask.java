package unnamed;

import android.content.Context;
import android.util.Log;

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

// Classe : SnapshotDownloadTask
public final class SnapshotDownloadTask implements ContentSlot {
    /**
     * kind 0 fetches, resumes or reuses the peer snapshot of badge.categoryId; any other value
     * only refreshes that one category in CatalogDatabase.
     */
    public final int kind;
    public final Context context;
    public final BrowserContext browserContext;
    public final BrowserState state;
    public final BadgeData badge;

    public SnapshotDownloadTask(Context context, BrowserContext browserContext, BrowserState item, BadgeData item2, int i) {
        this.kind = i;
        this.context = context;
        this.browserContext = browserContext;
        this.state = item;
        this.badge = item2;
    }

    /**
     * Returns a SnapshotResult for kind 0, null when the browser context is already closed, and
     * UnitResult.INSTANCE for any other kind.
     */
    private Object execute() throws Exception {
        switch (kind) {
            case 0: {
                Context appContext = context.getApplicationContext();
                if (!browserContext.isClosed()) {
                    // Read before storage is initialised and pruned; the value decides later
                    // whether a peer session is opened at all.
                    boolean peerEnabled = CatalogPeerSnapshots.isPeerEnabled(appContext);
                    CatalogPeerSnapshots.initStorage(appContext);
                    CatalogPeerSnapshots.pruneStorage(appContext);
                    long startNanos = System.nanoTime();
                    String sourceKey = CatalogDatabase.sourceKey(browserContext);
                    String categoryId = badge.categoryId;
                    PeerMeta meta = XtreamCatalogClient.fetchPeerMeta(browserContext, state, "", categoryId);
                    PeerSettings settings = meta.settings;
                    String hash = meta.hash;
                    String revision = meta.revision;
                    long size = meta.sizeBytes;
                    List chunks = meta.chunks;
                    // The metadata must be scoped to exactly this category; a global or foreign
                    // scope goes to the incompatibility failure instead of being downloaded.
                    if (Checks.areEqual(meta.scope, "category") && Checks.areEqual(meta.scopeId, categoryId)) {
                        // An empty chunk list or a size of zero or less is treated as empty
                        // metadata, so no file of length zero is ever created here.
                        if (!chunks.isEmpty() && size > 0L) {
                            File file = CatalogPeerSnapshots.snapshotFile(appContext, sourceKey, state, meta, categoryId);
                            // Look for a seed already registered for this exact snapshot
                            Iterator seedIterator = CatalogPeerSnapshots.loadSeedRecords(appContext).iterator();
                            SeedRecord seed = null;
                            while (seedIterator.hasNext()) {
                                SeedRecord record = (SeedRecord) seedIterator.next();
                                // Every field must match, including the file name; the hash alone
                                // is compared ignoring case.
                                if (record.sourceKey.equals(sourceKey) && record.mode == state
                                        && Checks.areEqual(record.categoryId, categoryId)
                                        && Checks.areEqual(record.revision, revision) && record.sizeBytes == size
                                        && record.hash.equalsIgnoreCase(hash) && record.fileName.equals(file.getName())) {
                                    seed = record;
                                    break;
                                }
                            }
                            SnapshotResult result;
                            // The reuse path trusts the registered seed plus an exact length match
                            // and does not rehash the file. The snapshot is only republished when
                            // registerSeed returns non-null.
                            if (seed != null && file.isFile() && file.length() == size) {
                                if (CatalogPeerSnapshots.registerSeed(appContext, SeedRecord.copyWith(seed, settings, chunks), file) != null) {
                                    CatalogPeerSnapshots.publishSnapshot(appContext, browserContext, state, meta, file, badge.categoryId);
                                }
                                long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                                StringBuilder builder = LogLines.start("category_reuse mode=", state.name(), " category=", categoryId,
                                        " revision=");
                                LogAppend.appendValue(builder, revision, " snapshotBytes=", size);
                                Log.i("CatalogP2P",
                                        builder.append(" chunks=").append(chunks.size()).append(" totalMs=").append(elapsedMs)
                                        .toString());
                                // Nothing was transferred, so the whole size is reported as cache
                                // bytes and peer and origin bytes are zero.
                                result = new SnapshotResult(file, meta.revision, meta.sizeBytes, meta.sizeBytes, 0L, 0L, chunks.size());
                            } else {
                                // A final file that exists and passes the full hash check skips
                                // the download and falls through to the recovered path below. Any
                                // other existing file is deleted first.
                                if (!file.isFile() || !CatalogPeerSnapshots.verifySnapshot(file, hash, size)) {
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    File partialDir = CatalogPeerSnapshots.partialDir(appContext);
                                    File partialFile = new File(partialDir, TextUtil.concat(file.getName(), ".part"));
                                    // A partial file is resumed only if it already has the full
                                    // preallocated length; any other length means its offsets
                                    // cannot be trusted, so it is recreated.
                                    boolean resumable = partialFile.isFile() && partialFile.length() == size;
                                    if (!resumable) {
                                        if (partialFile.exists()) {
                                            partialFile.delete();
                                        }
                                        // Preallocating the full size lets ranges be written at
                                        // their own offsets in any order. A setLength failure is
                                        // rethrown, so the close below is skipped on that path.
                                        RandomAccessFile partialAccess = new RandomAccessFile(partialFile, "rw");
                                        try {
                                            partialAccess.setLength(size);
                                        } catch (Throwable error) {
                                            try {
                                                throw error;
                                            } finally {
                                                BorderFactory.logSuccess(partialAccess, error);
                                            }
                                        }
                                        partialAccess.close();
                                    }
                                    HashSet verified = new HashSet<>();
                                    long resumedBytes;
                                    if (resumable) {
                                        // Keep the chunks of the partial file that still match their hash
                                        Iterator chunkIterator = chunks.iterator();
                                        // Only chunks whose bytes still hash correctly count. For
                                        // example, three chunks of 1000 bytes with two of them
                                        // intact give resumedBytes = 2000, and those two ids are
                                        // never fetched again.
                                        resumedBytes = 0L;
                                        while (chunkIterator.hasNext()) {
                                            PeerChunkRef chunk = (PeerChunkRef) chunkIterator.next();
                                            long length = chunk.length;
                                            if (CatalogPeerSnapshots.verifyChunk(chunk.offset, length, partialFile, chunk.hash)) {
                                                verified.add(chunk.id);
                                                resumedBytes += length;
                                            }
                                        }
                                        if (resumedBytes > 0L) {
                                            Log.i("CatalogP2P",
                                                    LogLines.start("category_partial_resume mode=", state.name(), " category=", categoryId,
                                                    " revision=").append(revision).append(" chunks=").append(verified.size())
                                                    .append("/").append(chunks.size()).append(" bytes=").append(resumedBytes)
                                                    .toString());
                                        }
                                    } else {
                                        resumedBytes = 0L;
                                    }
                                    // Cache and done bytes start from the resumed amount so the
                                    // totals include work kept from an earlier run.
                                    AtomicLong cacheBytes = new AtomicLong(resumedBytes);
                                    AtomicLong peerBytes = new AtomicLong(0L);
                                    AtomicLong originBytes = new AtomicLong(0L);
                                    AtomicLong doneBytes = new AtomicLong(resumedBytes);
                                    PeerSession session;
                                    if (peerEnabled) {
                                        session = PeerNetwork.INSTANCE.openSession(appContext, settings, false);
                                    } else {
                                        session = null;
                                    }
                                    int replies;
                                    // openSession may still yield null with peers enabled; both
                                    // cases fall back to a single worker and no discovery.
                                    if (session != null) {
                                        Object discovery;
                                        try {
                                            ArrayList chunkHashes = new ArrayList<>(CollectionSizes.sizeOrDefault(chunks, 10));
                                            Iterator hashIterator = chunks.iterator();
                                            while (hashIterator.hasNext()) {
                                                chunkHashes.add(((PeerChunkRef) hashIterator.next()).hash);
                                            }
                                            // A discovery failure is only logged and counted as
                                            // zero replies; the download still proceeds.
                                            discovery = PeerNetwork.discover(session, chunkHashes);
                                        } catch (Throwable error) {
                                            discovery = new FailureResult(error);
                                        }
                                        Throwable failure = Results.exceptionOrNull(discovery);
                                        if (failure != null) {
                                            String message = failure.getMessage();
                                            Log.d("CatalogP2P",
                                                    LogLines.start("phase3_discovery_failed mode=", state.name(), " error=",
                                                    failure.getClass().getSimpleName(), ":").append(message == null ? "" : message)
                                                    .toString());
                                        }
                                        replies = ((Number) (discovery instanceof FailureResult ? Integer.valueOf(0) : discovery)).intValue();
                                    } else {
                                        replies = 0;
                                    }
                                    // Ranges are built only from chunks not already verified in
                                    // the partial file.
                                    ArrayList pending = new ArrayList<>();
                                    Iterator pendingIterator = chunks.iterator();
                                    while (pendingIterator.hasNext()) {
                                        Object chunk = pendingIterator.next();
                                        if (!verified.contains(((PeerChunkRef) chunk).id)) {
                                            pending.add(chunk);
                                        }
                                    }
                                    ArrayList ranges = CatalogPeerSnapshots.buildRanges(pending);
                                    // Clamped to between 1 and 24 workers, e.g. 30 ranges use 24
                                    // and 0 ranges still use 1. Without a peer session it is
                                    // always 1.
                                    int workers = Math.min(24, ranges.size());
                                    if (workers < 1) {
                                        workers = 1;
                                    }
                                    if (session == null) {
                                        workers = 1;
                                    }
                                    StringBuilder discoveryLine = LogLines.start("phase3_discovery mode=", state.name(), " category=",
                                            categoryId, " chunks=");
                                    TextUtil.appendInts(discoveryLine, chunks.size(), " ranges=", ranges.size(), " rangeBytes=4194304 replies=");
                                    Log.d("CatalogP2P",
                                            discoveryLine.append(replies).append(" workers=").append(workers).toString());
                                    Iterable ordered;
                                    // Ranges are reordered by peer availability only when there is
                                    // a session and more than one range to order.
                                    if (session != null && ranges.size() > 1) {
                                        PeerAvailability availability = new PeerAvailability(session, 0);
                                        RangeOrdering byAvailability = new RangeOrdering(availability, 25);
                                        ordered = Sorting.sortedWith(ranges, new RangeOrdering(byAvailability, 26));
                                    } else {
                                        ordered = ranges;
                                    }
                                    ExecutorService service = Executors.newFixedThreadPool(workers, new PriorityThreadFactory(2));
                                    ExecutorCompletionService completion = new ExecutorCompletionService<>(service);
                                    Log.i("CatalogP2P",
                                            LogLines.start("category_download_begin mode=", state.name(), " category=", categoryId,
                                            " revision=").append(revision).append(" chunks=").append(chunks.size())
                                            .append(" ranges=").append(ranges.size())
                                            .append(" rangeBytes=4194304 parallel=").append(workers)
                                            .append(" workersMax=24 originMax=3 storage=canonical_snapshot")
                                            .toString());
                                    try {
                                        try {
                                            Iterator rangeIterator = ordered.iterator();
                                            while (rangeIterator.hasNext()) {
                                                RangeRequest range = (RangeRequest) rangeIterator.next();
                                                // Every range is submitted before any result is
                                                // awaited.
                                                completion.submit(new RangeFetchTask(range, meta, badge, session, partialFile,
                                                        appContext, state));
                                            }
                                            // Count the completed ranges per source
                                            HashMap hitsBySource = new HashMap<>();
                                            int rangeCount = ranges.size();
                                            // Exactly one result is taken per submitted range. A
                                            // task that threw makes get() throw and aborts the
                                            // loop. A result with success false is not counted but
                                            // does not abort.
                                            for (int index = 0; index < rangeCount; index++) {
                                                FetchResult fetched = (FetchResult) completion.take().get();
                                                if (fetched.success) {
                                                    Integer sourceId = fetched.range.origin.id;
                                                    Integer current = (Integer) hitsBySource.get(sourceId);
                                                    int count;
                                                    if (current != null) {
                                                        count = current;
                                                    } else {
                                                        count = 0;
                                                    }
                                                    count++;
                                                    hitsBySource.put(sourceId, count);
                                                }
                                            }
                                            // Runs only after every range has reported, with the
                                            // byte counters and per-source hit counts gathered
                                            // above.
                                            CatalogPeerSnapshots.completeDownload(browserContext, state, sourceKey, meta, badge.categoryId,
                                                    partialFile, partialDir, verified, hitsBySource, peerBytes, originBytes, doneBytes, null);
                                            // The whole file is hashed before publication; a
                                            // mismatch throws below and keeps the partial file for
                                            // a later resume.
                                            if (CatalogPeerSnapshots.verifySnapshot(partialFile, hash, size)) {
                                                // renameTo can fail, for example across file
                                                // systems, so the file is copied and the partial
                                                // removed instead.
                                                if (!partialFile.renameTo(file)) {
                                                    FileUtils.copy(partialFile, file);
                                                    partialFile.delete();
                                                }
                                                if (CatalogPeerSnapshots.isSnapshotSized(file, size)) {
                                                    CatalogPeerSnapshots.publishSnapshot(appContext, browserContext, state, meta, file, badge.categoryId);
                                                    CatalogPeerSnapshots.registerSeed(appContext,
                                                            CatalogPeerSnapshots.createSeedRecord(sourceKey, state, meta, file, categoryId), file);
                                                    long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                                                    Log.i("CatalogP2P",
                                                            new StringBuilder().append("category_download_done mode=").append(state.name())
                                                            .append(" category=").append(categoryId)
                                                            .append(" revision=").append(revision)
                                                            .append(" chunks=").append(chunks.size())
                                                            .append(" parallel=").append(workers)
                                                            .append(" workersMax=24 originMax=3 cacheBytes=")
                                                            .append(cacheBytes.get()).append(" peerBytes=").append(peerBytes.get())
                                                            .append(" originBytes=").append(originBytes.get())
                                                            .append(" snapshotBytes=").append(size)
                                                            .append(" totalBytes=").append(size)
                                                            .append(" totalMs=").append(elapsedMs).toString());
                                                    // Returning from inside the try still runs the
                                                    // finally, so the pool is always shut down.
                                                    return new SnapshotResult(file, meta.revision, meta.sizeBytes, cacheBytes.get(),
                                                            peerBytes.get(), originBytes.get(), chunks.size());
                                                }
                                                // A file of the wrong size is never published; it is
                                                // deleted before the failure is raised.
                                                file.delete();
                                                throw new IllegalStateException("Publication snapshot P2P impossible ("
                                                        + state.name() + ").");
                                            }
                                            throw new IllegalStateException("Snapshot P2P final invalide (" + state.name() + ").");
                                        } catch (Exception error) {
                                            Log.i("CatalogP2P",
                                                    "category_partial_keep mode=" + state.name() + " category=" + categoryId
                                                    + " revision=" + revision + " bytes=" + partialFile.length() + " reason="
                                                    + error.getClass().getSimpleName());
                                            throw error;
                                        }
                                    } finally {
                                        // shutdownNow interrupts any range tasks still running
                                        // when the method exits early through an exception.
                                        service.shutdownNow();
                                    }
                                }
                                // Recovered path: a verified final file is republished and its
                                // seed registered again, and it is reported entirely as cache
                                // bytes.
                                CatalogPeerSnapshots.publishSnapshot(appContext, browserContext, state, meta, file, badge.categoryId);
                                CatalogPeerSnapshots.registerSeed(appContext,
                                        CatalogPeerSnapshots.createSeedRecord(sourceKey, state, meta, file, categoryId), file);
                                long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
                                StringBuilder builder = LogLines.start("category_recovered mode=", state.name(), " category=", categoryId,
                                        " revision=");
                                LogAppend.appendValue(builder, revision, " snapshotBytes=", size);
                                Log.i("CatalogP2P",
                                        builder.append(" chunks=").append(chunks.size()).append(" totalMs=").append(elapsedMs)
                                        .toString());
                                result = new SnapshotResult(file, meta.revision, meta.sizeBytes, meta.sizeBytes, 0L, 0L, chunks.size());
                            }
                            return result;
                        }
                        Errors.fail("M\u00e9tadonn\u00e9es P2P catalogue vides.");
                    } else {
                        Errors.fail("M\u00e9tadonn\u00e9es P2P cat\u00e9gorie incompatibles.");
                    }
                }
                return null;
            }
            default: {
                List ids = ListUtils.listOf(badge.categoryId);
                CatalogDatabase.refreshCategories(context, browserContext, state, ids);
                return UnitResult.INSTANCE;
            }
        }
    }

    @Override
    public final Object call() {
        try {
            return execute();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The cast to T is erased, so the original throwable escapes as is. The method never returns;
     * its return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
