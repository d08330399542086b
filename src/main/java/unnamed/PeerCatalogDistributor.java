/*
 * Downloads a catalog snapshot for one source and mode as SHA-256-checked chunks, then keeps it on
 * disk so peers can fetch its chunks from this device. downloadCatalogSnapshot first tries to
 * reuse a recorded snapshot or a file that already verifies. Otherwise it preallocates a part
 * file, fetches all chunks in parallel, verifies the whole file, moves it into place, records it
 * in a JSON state file and opens a session announcing its chunk hashes. runBackgroundSeed reloads
 * those records, drops missing snapshots, refreshes expiring tickets and reopens sessions. Every
 * shown load and save of the state file happens while LOCK is held, and activePartNames keeps the
 * startup sweep away from part files being written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and the class is abstract, so it is never instantiated. All state lives
 * in the static fields below and in files under the app's files and cache directories.
 */
public abstract class PeerCatalogDistributor {

    /**
     * Lives in the files directory; loadSeedRecords accepts it only when its "version" field is 2,
     * the version saveSeedState writes.
     */
    private static final String STATE_FILE = "catalog_peer_seed_state_v2.json";

    /**
     * Directory under the files directory holding finished snapshots; each name encodes source,
     * mode, revision and content hash.
     */
    private static final String SNAPSHOT_DIR = "catalog_peer_snapshots_v2";

    /**
     * Older state file that cleanupLegacyCache deletes together with the older chunk and assembly
     * directories.
     */
    private static final String OLD_STATE_FILE = "catalog_peer_seed_state_v1.json";

    /**
     * Cache-directory folder for ".part" files during downloads; ensureWorkDirs builds the same
     * path from the literal string.
     */
    private static final String WORK_DIR = "catalog_peer_work_v2";

    /**
     * Held around every loadSeedRecords and saveSeedState call in this class, so read-modify-write
     * cycles of the state file do not interleave within the process.
     */
    public static final Object LOCK = new Object();

    /**
     * compareAndSet on this flag makes cleanupLegacyCache delete at most once per process, even
     * when called from several threads.
     */
    public static final AtomicBoolean legacyCleanupDone = new AtomicBoolean(false);

    /**
     * Gates the once-per-process sweep of orphaned snapshots and part files in runBackgroundSeed.
     */
    public static final AtomicBoolean workInitialized = new AtomicBoolean(false);

    /**
     * Built in the static block with one permit and fair ordering, so waiting threads acquire it
     * in arrival order.
     */
    public static final Semaphore downloadPermits;

    /**
     * Names of part files that a download in this process is currently writing.
     */
    private static final Set<String> activePartNames = Collections.synchronizedSet(new HashSet<String>());

    static {
        Semaphore semaphore;
        semaphore = new Semaphore(1, true);
        downloadPermits = semaphore;
    }

    /**
     * Writes only when the stored flag reads false, avoiding a redundant write and log line. This
     * read defaults to false, so a missing key is also written as true here, while isPeerEnabled
     * treats a missing key as enabled.
     */
    public static void enablePeerCatalog(Context ctx) {
        SharedPreferences sp = ctx.getApplicationContext().getSharedPreferences("vegeta_catalog_peer_distribution", 0);
        if (!sp.getBoolean("peer_catalog_enabled_v1", false)) {
            sp.edit().putBoolean("peer_catalog_enabled_v1", true).apply();
            Log.i("CatalogP2P", "auto=enabled");
        }
    }

    /**
     * Returns true when the key was never written.
     */
    public static boolean isPeerEnabled(Context ctx) {
        SharedPreferences sp = ctx.getApplicationContext().getSharedPreferences("vegeta_catalog_peer_distribution", 0);
        return sp.getBoolean("peer_catalog_enabled_v1", true);
    }

    /**
     * mkdirs can return false because another thread just created the directory, so isDirectory is
     * checked again before warning. If the snapshot directory cannot be made, the work directory
     * is not attempted.
     */
    public static void ensureWorkDirs(Context ctx) {
        File snapshots = snapshotDir(ctx);
        File work = new File(ctx.getApplicationContext().getCacheDir(), "catalog_peer_work_v2");
        boolean snapshotsOk = snapshots.exists();
        if (!snapshotsOk) {
            if (!snapshots.mkdirs()) {
                boolean snapshotsOk2 = snapshots.isDirectory();
                if (!snapshotsOk2) {
                    Diagnostics.warn("Impossible de créer le stockage snapshot P2P.");
                    return;
                }
            }
        }
        boolean workOk = work.exists();
        if (!workOk) {
            if (!work.mkdirs()) {
                boolean workOk2 = work.isDirectory();
                if (!workOk2) {
                    Diagnostics.warn("Impossible de créer le cache de travail P2P.");
                }
            }
        }
    }

    /**
     * Returns null when peer mode is off, the source is excluded, the ticket's revision differs
     * from a non-blank expectedRevision, or the ticket has no chunks or no bytes. Both reuse paths
     * return a result with the full size in the fourth field and zero peer and origin bytes; a
     * fresh download puts 0 there and reports the counted peer and origin bytes. Any Throwable,
     * checked or not, escapes unchanged through sneakyThrow.
     */
    public static DownloadResult downloadCatalogSnapshot(Context ctx, Callback source, AppSettings mode, String expectedRevision) {
        try {
            Context myCtx = ctx.getApplicationContext();
            if (!isPeerEnabled(myCtx) || source.isExcluded()) {
                return null;
            }
            // Runs before any file is touched, so the old v1 directories are gone and both v2
            // directories exist when target and part paths are built.
            cleanupLegacyCache(myCtx);
            ensureWorkDirs(myCtx);
            long startNs = System.nanoTime();
            String sourceKey = WindowSettings.sourceKeyOf(source);
            TicketResult meta = CredentialsResolver.resolveTicket(source, mode, expectedRevision);
            // A blank expectedRevision accepts whatever revision the ticket returns.
            if (!StringUtil.isBlank(expectedRevision) && !meta.getRevision().equals(expectedRevision)) {
                Diagnostics.warn("Révision P2P inattendue: attendu=" + expectedRevision + " reçu=" + meta.getRevision());
                return null;
            }
            boolean zIsEmpty = meta.getChunks().isEmpty();
            // Both a non-empty chunk list and a positive size are required; otherwise control
            // falls through to the warning after this block and the method returns null.
            if (!zIsEmpty && meta.getFileBytes() > 0) {
                // The target name is built from truncated hashes: 24 hex chars of the source-key
                // hash, the lowercase mode, 16 of the revision hash and the first 16 of the
                // content hash. A change in any of these gives a new file name, which the merge in
                // runBackgroundSeed relies on.
                String shortSource = StringUtil.take(sha256Hex(sourceKey), 24);
                String shortRevision = StringUtil.take(sha256Hex(meta.getRevision()), 16);
                String strToLowerCase = meta.getWholeSha256().toLowerCase(Locale.ROOT);
                String shortSha = StringUtil.take(strToLowerCase, 16);
                File dir = snapshotDir(myCtx);
                String strToLowerCase2 = mode.name().toLowerCase(Locale.ROOT);
                File target = new File(dir, shortSource + "_" + strToLowerCase2 + "_" + shortRevision + "_" + shortSha + ".json.gz");
                List records;
                // Only the load is locked; the returned list is then scanned outside the lock.
                synchronized (LOCK) {
                    records = loadSeedRecords(myCtx);
                }
                SeedRecord exactSeed = null;
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    SeedRecord record = (SeedRecord) it.next();
                    // A record counts only when all six fields match, including the exact file
                    // name derived above.
                    boolean z = record.sourceKey.equals(sourceKey) && record.mode == mode && ObjectUtils.areEqual(record.revision, meta.getRevision()) && record.fileBytes == meta.getFileBytes() && record.wholeSha256.equalsIgnoreCase(meta.getWholeSha256()) && record.snapshotName.equals(target.getName());
                    if (z) {
                        exactSeed = record;
                        break;
                    }
                }
                // Reuse path: the file is checked by length only, not re-hashed. The session uses
                // the recorded seed but with the fresh peer ticket and chunks from meta, and the
                // record is re-saved only if that session opened. The reuse result is returned
                // even when no session opened.
                if (exactSeed != null && target.isFile() && target.length() == meta.getFileBytes()) {
                    boolean openedSeed = openSnapshotSession(myCtx, SeedRecord.copyWith(exactSeed, meta.getPeer(), meta.getChunks()), target) != null;
                    if (openedSeed) {
                        recordSnapshot(myCtx, source, mode, meta, target);
                    }
                    long elapsedMs = (System.nanoTime() - startNs) / 1000000L;
                    Log.i("CatalogP2P", "download_reuse mode=" + mode.name() + " revision=" + meta.getRevision() + " snapshotBytes=" + meta.getFileBytes() + " chunks=" + meta.getChunks().size() + " totalMs=" + elapsedMs);
                    return new DownloadResult(target, meta.getRevision(), meta.getFileBytes(), meta.getFileBytes(), 0L, 0L, meta.getChunks().size());
                }
                // Recovery path for a file on disk with no matching record, for example after the
                // state file was lost. It is accepted only after its whole SHA-256 matches.
                if (target.isFile() && verifySha256(target, meta.getWholeSha256(), meta.getFileBytes())) {
                    recordSnapshot(myCtx, source, mode, meta, target);
                    SeedRecord seed2 = buildSeedRecord(sourceKey, mode, meta, target);
                    openSnapshotSession(myCtx, seed2, target);
                    long totalMs2 = (System.nanoTime() - startNs) / 1000000L;
                    Log.i("CatalogP2P", "download_recovered mode=" + mode.name() + " revision=" + meta.getRevision() + " snapshotBytes=" + meta.getFileBytes() + " chunks=" + meta.getChunks().size() + " totalMs=" + totalMs2);
                    return new DownloadResult(target, meta.getRevision(), meta.getFileBytes(), meta.getFileBytes(), 0L, 0L, meta.getChunks().size());
                }
                // Any file still at the target name failed the checks above, so it is removed
                // before a fresh download.
                if (target.exists()) {
                    target.delete();
                }
                File work = new File(myCtx.getApplicationContext().getCacheDir(), WORK_DIR);
                File part = new File(work, target.getName() + ".part");
                // Registered before the part file is created, so the startup sweep in
                // runBackgroundSeed leaves it alone; the finally block below removes the name.
                activePartNames.add(part.getName());
                // Deleting first means setLength starts from an empty file rather than keeping
                // bytes from an earlier attempt.
                if (part.exists()) {
                    part.delete();
                }
                // Preallocate the part file so chunks can be written at their offsets.
                RandomAccessFile raf = new RandomAccessFile(part, "rw");
                try {
                    // On failure the handle is closed through CloseUtil.closeFinally and the
                    // original Throwable is rethrown.
                    raf.setLength(meta.getFileBytes());
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtil.closeFinally(raf, th);
                    }
                }
                // Closed once the length is set; the chunk tasks receive the part File itself, not
                // this handle.
                raf.close();
                AtomicLong peerBytes = new AtomicLong(0L);
                AtomicLong originBytes = new AtomicLong(0L);
                AtomicLong doneBytes = new AtomicLong(0L);
                SnapshotSession session = CatalogPeerManager.INSTANCE.createSession(myCtx, meta.getPeer(), true);
                int workersMax = 6;
                int originMax = 1;
                int chunkCount = meta.getChunks().size();
                // Thread count is the chunk count capped at workersMax, for example 3 chunks give
                // 3 threads and 20 chunks give 6. Math.max keeps it at least 1.
                int parallel = Math.max(1, Math.min(workersMax, chunkCount));
                ExecutorService executor = Executors.newFixedThreadPool(parallel, new NamedThreadFactory(0));
                // The completion service hands back results in the order tasks finish, not in
                // chunk order.
                ExecutorCompletionService completions = new ExecutorCompletionService(executor);
                Log.i("CatalogP2P", "download_begin mode=" + mode.name() + " revision=" + meta.getRevision() + " chunks=" + meta.getChunks().size() + " parallel=" + parallel + " workersMax=" + workersMax + " originMax=" + originMax + " storage=canonical_snapshot");
                try {
                    Iterator it2 = meta.getChunks().iterator();
                    while (it2.hasNext()) {
                        // One task per chunk; each receives the shared session, the part file, the
                        // work directory and the ticket metadata.
                        completions.submit(new ChunkFetcher(session, (ChunkSpec) it2.next(), part, mode, work, source, meta, myCtx));
                    }
                    int totalChunks = meta.getChunks().size();
                    // Takes exactly one result per submitted chunk. get rethrows a task's failure
                    // as an ExecutionException, which reaches the catch below.
                    for (int i = 0; i < totalChunks; i++) {
                        ChunkResult result = (ChunkResult) completions.take().get();
                        long bytes = result.getSpec().bytes;
                        // Ordinal 0 is counted as peer bytes and ordinal 1 as origin bytes; any
                        // other ordinal throws.
                        int ordinal = result.getSource().ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new UnexpectedBranchException(0);
                            }
                            originBytes.addAndGet(bytes);
                        } else {
                            peerBytes.addAndGet(bytes);
                        }
                        long totalDone = doneBytes.addAndGet(bytes);
                        // Progress is the whole-file percentage, clamped to 0..100. For example
                        // 3,000,000 of 10,000,000 bytes gives 300,000,000 / 10,000,000 = 30. The
                        // Math.max guards against dividing by zero.
                        long percent = NumberUtil.coerceIn((totalDone * 100) / Math.max(1L, meta.getFileBytes()), 0L, 100L);
                        String strName = mode.name();
                        int slot = result.getSpec().index;
                        String strName2 = result.getSource().name();
                        Locale locale = Locale.ROOT;
                        String strLowerCase = strName2.toLowerCase(locale);
                        Log.d("CatalogP2P", "chunk_ok mode=" + strName + " index=" + slot + " source=" + strLowerCase + " bytes=" + result.getSpec().bytes + " progress=" + percent);
                    }
                    File partFile = part;
                    // Checked once every chunk has reported back, because a set of successful
                    // chunks still has to add up to the expected whole-file hash.
                    if (!verifySha256(partFile, meta.getWholeSha256(), meta.getFileBytes())) {
                        throw new IllegalStateException("Snapshot P2P final invalide (" + mode.name() + ").");
                    }
                    // The part file sits in the cache directory and the target in the files
                    // directory, so the rename can fail. The fallback copies the file and then
                    // deletes the part.
                    if (!partFile.renameTo(target)) {
                        FileUtils.copyTo(partFile, target);
                        partFile.delete();
                    }
                    // Rechecks the published file's length; a short copy is deleted instead of
                    // being recorded.
                    if (!isSnapshotComplete(target, meta.getFileBytes())) {
                        target.delete();
                        throw new IllegalStateException("Publication snapshot P2P impossible (" + mode.name() + ").");
                    }
                    // recordSnapshot returns without saving unless the target is complete, so
                    // publication has to come first.
                    recordSnapshot(myCtx, source, mode, meta, target);
                    SeedRecord seed = buildSeedRecord(sourceKey, mode, meta, target);
                    openSnapshotSession(myCtx, seed, target);
                    long totalMs = (System.nanoTime() - startNs) / 1000000L;
                    String strName3 = mode.name();
                    String revision = meta.getRevision();
                    int chunks = meta.getChunks().size();
                    long peerBytesValue = peerBytes.get();
                    long originBytesValue = originBytes.get();
                    long snapshotBytes = meta.getFileBytes();
                    long totalBytes = meta.getFileBytes();
                    Log.i("CatalogP2P", "mode=" + strName3 + " revision=" + revision + " chunks=" + chunks + " parallel=" + parallel + " workersMax=" + workersMax + " originMax=" + originMax + " cacheBytes=" + 0 + " peerBytes=" + peerBytesValue + " originBytes=" + originBytesValue + " snapshotBytes=" + snapshotBytes + " totalBytes=" + totalBytes + " totalMs=" + totalMs);
                    String revision2 = meta.getRevision();
                    long snapshotBytes2 = meta.getFileBytes();
                    long peerBytesValue2 = peerBytes.get();
                    long originBytesValue2 = originBytes.get();
                    int chunksValue = meta.getChunks().size();
                    return new DownloadResult(target, revision2, snapshotBytes2, 0L, peerBytesValue2, originBytesValue2, chunksValue);
                } catch (Exception e) {
                    part.delete();
                    throw e;
                } finally {
                    // shutdownNow interrupts fetchers still running, for example after another
                    // chunk failed, and the part name is unregistered whatever the outcome.
                    executor.shutdownNow();
                    activePartNames.remove(part.getName());
                }
            }
            Diagnostics.warn("Métadonnées P2P catalogue vides.");
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The summary holds records kept, sessions opened, chunk hashes announced and tickets
     * refreshed. It is all zeros when peer mode is off or no records load. Calling this with no
     * download yet is fine; it only works from the state file.
     */
    public static SeedSummary runBackgroundSeed(Context ctx) throws IOException, JSONException {
        Context myCtx = ctx.getApplicationContext();
        boolean enabled = isPeerEnabled(myCtx);
        // Used as a 0/1 flag meaning the record list changed and must be saved.
        int snapshotChanged = 0;
        if (!enabled) {
            return new SeedSummary(0, 0, 0, 0);
        }
        cleanupLegacyCache(myCtx);
        ensureWorkDirs(myCtx);
        // Once per process: drop snapshots no record refers to and leftover work files.
        if (workInitialized.compareAndSet(false, true)) {
            ensureWorkDirs(myCtx);
            List recordsAtStartup;
            synchronized (LOCK) {
                recordsAtStartup = loadSeedRecords(myCtx);
            }
            // Names of the snapshots that any record refers to; every other regular file in the
            // snapshot directory is an orphan.
            HashSet<String> liveSnapshotNames = new HashSet<>();
            for (Object o : recordsAtStartup) {
                SeedRecord seedRecord = (SeedRecord) o;
                liveSnapshotNames.add(seedRecord.snapshotName);
            }
            File[] snapshotFiles = snapshotDir(myCtx).listFiles();
            if (snapshotFiles != null) {
                ArrayList<File> cleanupCandidates = new ArrayList<>();
                for (File candidate : snapshotFiles) {
                    boolean isOrphan = candidate.isFile() && !liveSnapshotNames.contains(candidate.getName());
                    if (isOrphan) {
                        cleanupCandidates.add(candidate);
                    }
                }
                // Each delete is guarded on its own, so one failure does not stop the rest.
                for (File file : cleanupCandidates) {
                    try {
                        file.delete();
                    } catch (Throwable th) {
                    }
                }
            }
            File[] tempSnapshotFiles = new File(myCtx.getApplicationContext().getCacheDir(), WORK_DIR).listFiles();
            if (tempSnapshotFiles != null) {
                for (File part : tempSnapshotFiles) {
                    try {
                        // The synchronized set's add and remove lock this same monitor, so the
                        // check and delete run as one step relative to a download registering its
                        // part name.
                        synchronized (activePartNames) {
                            if (!activePartNames.contains(part.getName())) {
                                part.delete();
                            }
                        }
                    } catch (Throwable th2) {
                    }
                }
            }
        }
        // Maps source key to source for the sources SourcePredicate keeps, so records can find
        // their source for ticket refresh. If two sources share a key, the later one wins.
        List sources = CategoryRepository.loadSources(myCtx);
        ListSequence sourceSequence = new ListSequence(0, sources);
        SourcePredicate predicate = new SourcePredicate(4);
        FilteredSequence filtered = new FilteredSequence(sourceSequence, false, predicate);
        Map bySourceKey = new LinkedHashMap();
        FilteredSequenceIterator it4 = new FilteredSequenceIterator(filtered);
        while (it4.hasNext()) {
            Object element = it4.next();
            Callback source = (Callback) element;
            String strG0 = WindowSettings.sourceKeyOf(source);
            bySourceKey.put(strG0, element);
        }
        List records;
        synchronized (LOCK) {
            records = loadSeedRecords(myCtx);
        }
        if (records.isEmpty()) {
            Log.i("CatalogP2P", "background_seed records=0 sessions=0 hashes=0");
            return new SeedSummary(0, 0, 0, 0);
        }
        // Seconds, to compare with the peer's expiresAt.
        long nowEpoch = System.currentTimeMillis() / 1000;
        ArrayList nextRecords = new ArrayList(records.size());
        int hydratedSessions = 0;
        int hydratedHashes = 0;
        int refreshedTickets = 0;
        for (Object o : records) {
            SeedRecord current = (SeedRecord) o;
            File snapshotFile = new File(snapshotDir(myCtx), current.snapshotName);
            // A record whose snapshot is missing or the wrong length is dropped from nextRecords,
            // and the state is marked changed.
            if (!isSnapshotComplete(snapshotFile, current.fileBytes)) {
                String shortSource = StringUtil.takeLast(current.sourceKey, 8);
                String mode = current.mode.name();
                Log.d("CatalogP2P", "background_snapshot_missing source=" + shortSource + " mode=" + mode + " revision=" + current.revision);
                snapshotChanged = 1;
                continue;
            }
            // Refresh the peer ticket when it is unusable or expires within 90 minutes.
            SessionRequest peer = current.peer;
            // For example, with expiresAt at now plus 3600 the ticket is refreshed, and at now
            // plus 7200 it is kept. A disabled peer, or a blank ticket, scope or signal URL,
            // always triggers a refresh.
            boolean peerNeedsRefresh = !peer.enabled || StringUtil.isBlank(peer.ticket) || StringUtil.isBlank(current.peer.scope) || StringUtil.isBlank(current.peer.signalUrl) || current.peer.expiresAt <= nowEpoch + 5400;
            if (peerNeedsRefresh) {
                Callback source2 = (Callback) bySourceKey.get(current.sourceKey);
                // With no current source for the key, the record is kept with its old ticket.
                if (source2 != null) {
                    TicketResult meta = null;
                    try {
                        // A failed refresh is logged, and the record is kept unchanged.
                        meta = CredentialsResolver.resolveTicket(source2, current.mode, current.revision);
                    } catch (Throwable it5) {
                        String shortSource = StringUtil.takeLast(current.sourceKey, 8);
                        String mode = current.mode.name();
                        String strSimpleName = it5.getClass().getSimpleName();
                        Log.d("CatalogP2P", "background_ticket_refresh_failed source=" + shortSource + " mode=" + mode + " reason=" + strSimpleName);
                    }
                    // A new ticket is taken only when revision, size and content hash still match,
                    // so the stored file still serves it; its chunk list replaces the old one.
                    boolean ticketMatches = meta != null && meta.getRevision().equals(current.revision) && meta.getFileBytes() == current.fileBytes && meta.getWholeSha256().equalsIgnoreCase(current.wholeSha256);
                    if (ticketMatches) {
                        current = SeedRecord.copyWith(current, meta.getPeer(), meta.getChunks());
                        refreshedTickets++;
                        snapshotChanged = 1;
                    }
                }
            }
            nextRecords.add(current);
            // Sessions are reopened for every kept record, refreshed or not, and sessions that
            // fail to open do not remove the record.
            SnapshotSession session = openSnapshotSession(myCtx, current, snapshotFile);
            if (session != null) {
                hydratedSessions++;
                hydratedHashes += current.chunks.size();
                String shortScope = StringUtil.take(session.scope, 12);
                String shortSource2 = StringUtil.takeLast(current.sourceKey, 8);
                String mode2 = current.mode.name();
                int hashCount = current.chunks.size();
                long bytes = current.fileBytes;
                Log.d("CatalogP2P", "background_snapshot_active scope=" + shortScope + " source=" + shortSource2 + " mode=" + mode2 + " hashes=" + hashCount + " bytes=" + bytes);
            }
        }
        // A dropped record makes the two sizes differ, so either condition alone is enough to
        // save.
        if (snapshotChanged != 0 || nextRecords.size() != records.size()) {
            synchronized (LOCK) {
                // Records written since records was loaded are kept as they are now. The snapshot
                // name holds source, mode, revision and hash, so it names one record.
                ArrayList merged = new ArrayList();
                // Merge against the file as it is now. A record this pass never loaded, such as
                // one saved by a concurrent recordSnapshot, is kept. A loaded record is replaced
                // by its nextRecords version, or dropped if it has none. For example, with A and B
                // loaded, B missing and C added meanwhile, the file ends as A' and C.
                for (Object o : loadSeedRecords(myCtx)) {
                    SeedRecord kept = (SeedRecord) o;
                    String name = kept.snapshotName;
                    for (Object seen : records) {
                        if (!((SeedRecord) seen).snapshotName.equals(name)) continue;
                        kept = null;
                        for (Object next : nextRecords) {
                            if (((SeedRecord) next).snapshotName.equals(name)) kept = (SeedRecord) next;
                        }
                        break;
                    }
                    if (kept != null) merged.add(kept);
                }
                saveSeedState(myCtx, merged);
            }
        }
        Log.i("CatalogP2P", "background_seed records=" + nextRecords.size() + " sessions=" + hydratedSessions + " hashes=" + hydratedHashes + " refreshedTickets=" + refreshedTickets);
        return new SeedSummary(nextRecords.size(), hydratedSessions, hydratedHashes, refreshedTickets);
    }

    /**
     * Deletes the v1 chunk directory, v1 assembly directory and v1 state file at most once per
     * process. A failure is only logged and is not retried, because the flag is already set.
     */
    public static void cleanupLegacyCache(Context ctx) {
        if (legacyCleanupDone.compareAndSet(false, true)) {
            try {
                File dir = new File(ctx.getApplicationContext().getFilesDir(), "catalog_peer_chunks_v1");
                FileUtils.deleteRecursively(dir);
                File dir2 = new File(ctx.getApplicationContext().getCacheDir(), "catalog_peer_assembly_v1");
                FileUtils.deleteRecursively(dir2);
                File file = new File(ctx.getApplicationContext().getFilesDir(), OLD_STATE_FILE);
                file.delete();
            } catch (Throwable th) {
                Log.d("CatalogP2P", "legacy_cleanup_failed error=" + th.getClass().getSimpleName());
            }
        }
    }

    /**
     * The hash is lowercased, matching what loadSeedRecords stores, and only the file name is kept
     * because snapshots always sit in snapshotDir.
     */
    public static SeedRecord buildSeedRecord(String sourceKey, AppSettings mode, TicketResult meta, File snapshotFile) {
        return new SeedRecord(sourceKey, mode, meta.getRevision(), meta.getPeer(), meta.getFileBytes(), meta.getWholeSha256().toLowerCase(Locale.ROOT), snapshotFile.getName(), meta.getChunks());
    }

    /**
     * Skips excluded sources, blank revisions, empty chunk lists and incomplete files, so only
     * snapshots that are present on disk are recorded. The snapshot is otherwise saved whether or
     * not a session opens.
     */
    public static void recordSnapshot(Context ctx, Callback source, AppSettings mode, TicketResult meta, File snapshotFile) throws IOException, JSONException {
        if (source.isExcluded() || StringUtil.isBlank(meta.getRevision()) || meta.getChunks().isEmpty() || !isSnapshotComplete(snapshotFile, meta.getFileBytes())) {
            return;
        }
        String sourceKey = WindowSettings.sourceKeyOf(source);
        SeedRecord seed = buildSeedRecord(sourceKey, mode, meta, snapshotFile);
        synchronized (LOCK) {
            List existing = loadSeedRecords(ctx);
            ArrayList next = CollectionUtils.toArrayList(existing);
            // Entries RecordMatcher matches against the new seed are removed first, so the new
            // seed replaces them and ends up last in the list.
            ListPredicateUtils.removeWhere(next, new RecordMatcher(6, seed));
            next.add(seed);
            saveSeedState(ctx, next);
        }
    }

    /**
     * Returns the shared empty list when the file is missing or empty, has another version, or
     * fails to read or parse (logged). Invalid records are skipped one at a time without
     * discarding the rest.
     */
    public static List loadSeedRecords(Context ctx) {
        File file = new File(ctx.getApplicationContext().getFilesDir(), STATE_FILE);
        boolean zIsFile = file.isFile();
        List empty = SharedEmptyList.INSTANCE;
        if (zIsFile && file.length() > 0L) {
            try {
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), TextCharsets.DEFAULT);
                String text;
                try {
                    text = ReaderUtil.readText(reader);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtil.closeFinally(reader, th);
                    }
                }
                reader.close();
                JSONObject json = new JSONObject(text);
                // Files without a version or with any version other than 2 yield no records.
                if (json.optInt("version", 0) != 2) {
                    return empty;
                }
                JSONArray jsonRecords = json.optJSONArray("records");
                if (jsonRecords == null) {
                    jsonRecords = new JSONArray();
                }
                BuilderList result = ListHelpers.newBuilder();
                int length = jsonRecords.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonRecord = jsonRecords.optJSONObject(i);
                    if (jsonRecord != null) {
                        String sourceKey = jsonRecord.optString("source_key", "");
                        AppSettings appSettings;
                        try {
                            // An unknown or missing mode name makes valueOf throw, and the record
                            // is skipped.
                            appSettings = AppSettings.valueOf(jsonRecord.optString("mode", ""));
                        } catch (Throwable th) {
                            appSettings = null;
                        }
                        if (appSettings != null) {
                            String revision = jsonRecord.optString("revision", "");
                            long fileBytes = jsonRecord.optLong("file_bytes", 0L);
                            String strO = jsonRecord.optString("whole_sha256", "");
                            String strToLowerCase = strO.toLowerCase(Locale.ROOT);
                            String snapshotName = jsonRecord.optString("snapshot_name", "");
                            JSONObject jsonPeer = jsonRecord.optJSONObject("peer");
                            if (jsonPeer == null) {
                                jsonPeer = new JSONObject();
                            }
                            JSONArray jsonStun = jsonPeer.optJSONArray("stun_urls");
                            if (jsonStun == null) {
                                jsonStun = new JSONArray();
                            }
                            BuilderList stunUrls = ListHelpers.newBuilder();
                            int stunLength = jsonStun.length();
                            for (int j = 0; j < stunLength; j++) {
                                String strOptString = jsonStun.optString(j, "");
                                // Blank STUN URLs are left out.
                                String strTakeIfNotBlank = StringUtil.isBlank(strOptString) ? null : strOptString;
                                if (strTakeIfNotBlank != null) {
                                    stunUrls.add(strTakeIfNotBlank);
                                }
                            }
                            BuilderList stunList = ListHelpers.build(stunUrls);
                            SessionRequest peer = new SessionRequest(jsonPeer.optBoolean("enabled", false), jsonPeer.optString("signal_url", ""), jsonPeer.optString("ticket", ""), jsonPeer.optString("scope", ""), jsonPeer.optLong("expires_at", 0L), stunList);
                            JSONArray jsonChunks = jsonRecord.optJSONArray("chunks");
                            if (jsonChunks == null) {
                                jsonChunks = new JSONArray();
                            }
                            BuilderList chunks = ListHelpers.newBuilder();
                            int chunksLength = jsonChunks.length();
                            for (int index = 0; index < chunksLength; index++) {
                                JSONObject jsonChunk = jsonChunks.optJSONObject(index);
                                if (jsonChunk != null) {
                                    String strO2 = jsonChunk.optString("sha256", "");
                                    String strToLowerCase2 = strO2.toLowerCase(Locale.ROOT);
                                    int chunkBytes = jsonChunk.optInt("bytes", 0);
                                    // Defaulting a missing offset to -1 makes the validity check
                                    // below reject it.
                                    long chunkOffset = jsonChunk.optLong("offset", -1);
                                    // A chunk is kept only with a 64-character hash (32 SHA-256
                                    // bytes in hex), positive size and non-negative offset. A
                                    // missing index falls back to the chunk's position in the
                                    // array.
                                    boolean chunkValid = strToLowerCase2.length() == 64 && chunkBytes > 0 && chunkOffset >= 0;
                                    if (chunkValid) {
                                        chunks.add(new ChunkSpec(jsonChunk.optInt("index", index), chunkBytes, chunkOffset, strToLowerCase2));
                                    }
                                }
                            }
                            BuilderList listV = ListHelpers.build(chunks);
                            // A missing peer object yields a disabled peer with blank fields,
                            // which runBackgroundSeed then treats as needing a ticket refresh.
                            if (!StringUtil.isBlank(sourceKey) && !StringUtil.isBlank(revision) && fileBytes > 0 && strToLowerCase.length() == 64 && !StringUtil.isBlank(snapshotName) && !listV.isEmpty()) {
                                result.add(new SeedRecord(sourceKey, appSettings, revision, peer, fileBytes, strToLowerCase, snapshotName, listV));
                            }
                        }
                    }
                }
                return ListHelpers.build(result);
            } catch (Throwable e) {
                Log.w("CatalogP2P", "seed_state_read_failed: " + e.getClass().getSimpleName());
                return empty;
            }
        }
        return empty;
    }

    /**
     * Writes version 2 using the same keys loadSeedRecords reads, so a save followed by a load
     * returns the same valid records. The caller holds LOCK.
     */
    public static void saveSeedState(Context ctx, ArrayList records) throws IOException, JSONException {
        File stateFile = new File(ctx.getApplicationContext().getFilesDir(), STATE_FILE);
        JSONObject json = new JSONObject().put("version", 2);
        JSONArray jsonRecords = new JSONArray();
        Iterator it = records.iterator();
        while (it.hasNext()) {
            SeedRecord record = (SeedRecord) it.next();
            JSONObject jsonPeer = new JSONObject();
            SessionRequest peer = record.peer;
            JSONObject jSONObjectPut2 = jsonPeer.put("enabled", peer.enabled).put("signal_url", peer.signalUrl).put("ticket", peer.ticket).put("scope", peer.scope).put("expires_at", peer.expiresAt);
            JSONArray arr = new JSONArray();
            Iterator it2 = peer.stunUrls.iterator();
            while (it2.hasNext()) {
                arr.put(it2.next());
            }
            jSONObjectPut2.put("stun_urls", arr);
            JSONArray jsonChunks = new JSONArray();
            Iterator it3 = record.chunks.iterator();
            while (it3.hasNext()) {
                ChunkSpec chunk = (ChunkSpec) it3.next();
                jsonChunks.put(new JSONObject().put("index", chunk.index).put("offset", chunk.offset).put("bytes", chunk.bytes).put("sha256", chunk.sha256));
            }
            jsonRecords.put(new JSONObject().put("source_key", record.sourceKey).put("mode", record.mode.name()).put("revision", record.revision).put("file_bytes", record.fileBytes).put("whole_sha256", record.wholeSha256).put("snapshot_name", record.snapshotName).put("peer", jSONObjectPut2).put("chunks", jsonChunks));
        }
        json.put("records", jsonRecords);
        // Write to a temporary file first, then move it over the state file.
        File tempFile = new File(stateFile.getParentFile(), stateFile.getName() + ".tmp");
        String string = json.toString();
        // On a write failure the stream is closed through CloseUtil.closeFinally and the Throwable
        // is rethrown.
        FileOutputStream stream = new FileOutputStream(tempFile);
        try {
            FileUtils.writeText(stream, string, TextCharsets.DEFAULT);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseUtil.closeFinally(stream, th);
            }
        }
        stream.close();
        // When the rename fails, the temp file is copied over the state file and then deleted, so
        // the final write is not a single rename.
        boolean zRenameTo = !tempFile.renameTo(stateFile);
        if (zRenameTo) {
            FileUtils.copyTo(tempFile, stateFile);
            tempFile.delete();
        }
    }

    /**
     * Writes the whole source file into target starting at offset. It requires offset at least 0,
     * bytes above 0 and a source exactly bytes long; a failed check calls Diagnostics.fail and
     * returns before target is opened.
     */
    public static void copyChunkToFile(File target, long offset, File source, long bytes) throws IOException {
        boolean z = offset >= 0;
        if (!z) {
            Diagnostics.fail("Failed requirement.");
            return;
        }
        boolean z2 = bytes > 0;
        if (!z2) {
            Diagnostics.fail("Failed requirement.");
            return;
        }
        boolean z3 = source.isFile() && source.length() == bytes;
        if (!z3) {
            Diagnostics.fail("Failed requirement.");
            return;
        }
        long remaining = bytes;
        // Mode "rw" creates target if it is missing, and seeking past its end lets the write
        // extend it.
        RandomAccessFile writer = new RandomAccessFile(target, "rw");
        try {
            writer.seek(offset);
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(source), 262144);
            try {
                byte[] buffer = new byte[262144];
                while (remaining > 0) {
                    // Reads at most 256 KiB at a time; a 600 KiB chunk takes reads of 256, 256 and
                    // 88 KiB.
                    int requested = (int) Math.min(262144L, remaining);
                    int read = input.read(buffer, 0, requested);
                    // End of stream before all bytes arrive means the source shrank after the
                    // length check.
                    if (read < 0) {
                        throw new IllegalStateException("Chunk source tronqué.");
                    }
                    // A zero-length read simply loops again without changing remaining.
                    if (read != 0) {
                        writer.write(buffer, 0, read);
                        remaining -= read;
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseUtil.closeFinally(input, th);
                }
            }
            input.close();
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseUtil.closeFinally(writer, th2);
            }
        }
        writer.close();
    }

    public static File snapshotDir(Context ctx) {
        return new File(ctx.getApplicationContext().getFilesDir(), SNAPSHOT_DIR);
    }

    /**
     * Returns null if the file is incomplete or the manager gives no session. Otherwise the lookup
     * is registered under the session scope before announce, so it is in place by the time the
     * chunk hashes are announced.
     */
    public static SnapshotSession openSnapshotSession(Context ctx, SeedRecord record, File snapshotFile) {
        if (!isSnapshotComplete(snapshotFile, record.fileBytes)) {
            return null;
        }
        SnapshotSession session = CatalogPeerManager.INSTANCE.createSession(ctx, record.peer, true);
        if (session == null) {
            return null;
        }
        List records = record.chunks;
        // The map capacity is at least 16. Duplicate hashes collapse to the last chunk with that
        // hash.
        int iCoerceAtLeast = MapUtil.capacityFor(ListHelpers.sizeOrDefault(records, 10));
        if (iCoerceAtLeast < 16) {
            iCoerceAtLeast = 16;
        }
        Map availabilityByHash = new LinkedHashMap(iCoerceAtLeast);
        Iterator it = records.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ChunkSpec spec = (ChunkSpec) next;
            String strToLowerCase = spec.sha256.toLowerCase(Locale.ROOT);
            availabilityByHash.put(strToLowerCase, next);
        }
        // Replaces any earlier lookup registered under the same scope.
        CatalogPeerManager.snapshotSources.put(session.scope, new SnapshotLookup(availabilityByHash, record, snapshotFile, 0));
        List hashes = record.chunks;
        ArrayList arrayList = new ArrayList(ListHelpers.sizeOrDefault(hashes, 10));
        Iterator it2 = hashes.iterator();
        while (it2.hasNext()) {
            // Hashes are announced as stored in the record, while the lookup keys above are
            // lowercased.
            arrayList.add(((ChunkSpec) it2.next()).sha256);
        }
        CatalogPeerManager.announce(session, arrayList);
        return session;
    }

    /**
     * An expected size of zero or less never counts as complete, even for a matching empty file.
     */
    public static boolean isSnapshotComplete(File file, long expectedBytes) {
        return file.isFile() && file.length() == expectedBytes && expectedBytes > 0;
    }

    /**
     * Hashes the string's bytes in TextCharsets.DEFAULT. Formatting each byte with %02x gives two
     * lowercase hex chars even for negative bytes, so 32 digest bytes become 64 chars.
     */
    public static String sha256Hex(String value) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] resultUpdatedArray = digest.digest(value.getBytes(TextCharsets.DEFAULT));
        StringBuilder builder = new StringBuilder();
        for (byte b : resultUpdatedArray) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * The cheap existence and length check comes first, so a wrong-size file is rejected without
     * hashing. The hex comparison ignores case.
     */
    public static boolean verifySha256(File file, String expectedHex, long expectedBytes) throws IOException, NoSuchAlgorithmException {
        if (!file.isFile() || file.length() != expectedBytes) {
            return false;
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        BufferedInputStream source = new BufferedInputStream(new FileInputStream(file), 262144);
        try {
            byte[] buffer = new byte[262144];
            while (true) {
                int read = source.read(buffer);
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    digest.update(buffer, 0, read);
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseUtil.closeFinally(source, th);
            }
        }
        source.close();
        byte[] resultUpdatedArray = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (byte b : resultUpdatedArray) {
            builder.append(String.format("%02x", b));
        }
        String actual = builder.toString();
        return actual.equalsIgnoreCase(expectedHex);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any Throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
