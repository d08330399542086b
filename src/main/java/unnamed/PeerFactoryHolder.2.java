package unnamed;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONObject;

/**
 * All state is static and shared by every caller; stateLock guards lruEntries, currentScope and
 * lastSweepMillis in the methods here.
 */
public final class PeerFactoryHolder {

    /**
     * Length of a single-seeder recovery window.
     */
    private static final long   SINGLE_SEEDER_TTL_MS      = 45L * 1000L;
    /**
     * Upper bound for any awaitSingleSeeder wait, whatever timeout is asked for.
     */
    private static final long   MAX_SINGLE_SEEDER_WAIT_MS = 5L * 1000L;

    static final int MAX_PEER_STARTUP_ORPHANS = 16;

    public static volatile PeerFactory peerFactory;
    public static volatile CountDownLatch startupLatch;
    public static volatile boolean factoryFlag;
    public static volatile String lastPeerLabel;
    public static int pendingSeeders;
    public static int activeSeeders;
    public static long lastSweepMillis;
    public static final PeerFactoryHolder INSTANCE = new PeerFactoryHolder();
    public static final ConcurrentHashMap scopeRegistry = new ConcurrentHashMap<>();
    public static final ExecutorService smallPool = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService largePool = Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    /**
     * Fair, so startups waiting on capacity get permits in arrival order.
     */
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore uploadPermits = new Semaphore(6, true);
    public static final AtomicLong activeWorkers = new AtomicLong(0L);
    public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
    public static final AtomicLong byteCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = PeerFactoryHolder.stateLock.newCondition();
    public static final LinkedHashMap lruEntries = new LinkedHashMap<>();
    public static String currentScope = "";
    public static final ConcurrentHashMap peerStatusMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap uploadMap = new ConcurrentHashMap<>();
    public static final AtomicLong sequenceCounter = new AtomicLong(0L);
    public static final Object syncLock = new Object();
    public static final LinkedHashMap pendingRequests = new LinkedHashMap<>();
    public static volatile long lastActivityMillis = System.currentTimeMillis();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    /**
     * Holds the poisoned generation; a factory whose generation equals it is treated as unusable.
     */
    public static final AtomicLong factoryGeneration = new AtomicLong(0L);
    public static final AtomicBoolean closing = new AtomicBoolean(false);
    public static final AtomicLong recoveryCounter = new AtomicLong(0L);
    public static final ConcurrentHashMap neighborMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap failureCounts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap retryMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap busyPeers = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap lastSeenMap = new ConcurrentHashMap<>();

    public static void broadcastPeerStatus(long retryAfterMs, String scope, boolean busy) {
        try {
            Object r;
            try {
                r = getLocalPeerId();
            } catch (Throwable t) {
                r = new ResultFailure(t);
            }
            // A failed or null id lookup means nothing is sent.
            String localId = (String) ((r instanceof ResultFailure) ? null : r);
            if (localId == null) return;
            JSONObject msg = new JSONObject()
                    .put("op", "peer_status")
                    .put("version", 1)
                    .put("scope", scope)
                    .put("peer_id", localId)
                    .put("busy", busy);
            // retry_after_ms is sent only for busy status with a positive delay.
            if (busy && retryAfterMs > 0) msg.put("retry_after_ms", retryAfterMs);
            int notified = 0;
            Iterator iterator = neighborsOf(scope).iterator();
            while (iterator.hasNext()) {
                String n = (String) iterator.next();
                // Only neighbors for which the send returned true are counted.
                if (sendStatusToNeighbor(scope, n, msg)) notified++;
            }
            Log.d("CatalogP2P", "peer_status_broadcast scope=" + StringUtils.abbreviate(12, scope)
                    + " busy=" + busy + " retryAfterMs=" + retryAfterMs
                    + " neighbors=" + notified);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static SingleSeederRecoveryState getSeederState() {
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            long now = System.currentTimeMillis();
            pruneSeenPeers(now);

            // The window is reported only while unexpired and while the recovering peer is still
            // the only seen peer.
            if (!StringUtils.isBlank(currentScope) && lastSweepMillis > now) {
                if (lruEntries.size() == 1 && lruEntries.containsKey(currentScope)) {
                    return new SingleSeederRecoveryState(
                            lastSweepMillis - now, currentScope, true);
                }
            }
            if (!StringUtils.isBlank(currentScope) && lastSweepMillis <= now) {
                Log.i("CatalogP2P", "single_seeder_recovery_expired peer="
                        + StringUtils.abbreviate(8, currentScope));
            }
            // Any other case clears the window, including an unexpired one that now has more than
            // one seen peer.
            currentScope = "";
            lastSweepMillis = 0L;
            return new SingleSeederRecoveryState();
        } finally {
            lock.unlock();
        }
    }

    public static void announceHashes(CatalogScope scope, List hashes) {
        // validUntilSeconds is in seconds, so the clock is divided by 1000 before comparing.
        if (!hashes.isEmpty() && scope.validUntilSeconds > System.currentTimeMillis() / 1000L) {
            int index = 0;
            IterableSequence source = new IterableSequence(0, hashes);
            SequenceStep mapper = new SequenceStep(7);
            MappedSequence mapped = new MappedSequence(source, mapper);
            SequenceStep filter = new SequenceStep(8);
            List unique = SequenceUtils.toList(SequenceUtils.distinct(new FilteredSequence(mapped, true, filter)));
            if (!unique.isEmpty()) {
                // Expiry and announcedHashes are updated before sending, so they stay updated even
                // if a batch fails.
                extendExpiry(scope);
                scope.announcedHashes.addAll(unique);
                Object outcome;
                try {
                    // Announce in batches of at most 256 hashes.
                    ArrayList chunks = ListUtils.chunked(256, unique);
                    int size = chunks.size();
                    while (index < size) {
                        Object chunk = chunks.get(index);
                        index++;
                        AnnounceClient.announce(scope, getLocalPeerId(), (List) chunk);
                    }
                    // Reached only when every batch succeeded; a failure leaves earlier batches
                    // sent and skips the timestamp and poll.
                    scope.lastAnnounceMillis = System.currentTimeMillis();
                    Log.d("CatalogP2P", "announce scope=" + StringUtils.abbreviate(12, scope.scopeId)
                            + " hashes=" + unique.size());
                    schedulePoll();
                    outcome = UnitValue.INSTANCE;
                } catch (Throwable t) {
                    outcome = new ResultFailure(t);
                }
                // Announce failures are logged and not rethrown.
                Throwable error = ResultSupport.exceptionOrNull(outcome);
                if (error != null) {
                    String message = error.getMessage();
                    Log.d("CatalogP2P", "announce peer impossible: ".concat(message == null ? "" : message));
                }
            }
        }
    }

    public static boolean tryStartPeerFactory(PeerFetchSession fetch) throws InterruptedException {
        final PeerFactory initial = peerFactory;
        boolean recovering = initial == null;
        if (!recovering && factoryGeneration.get() == initial.generation) {
            // The current factory generation is poisoned: ask for recovery and wait briefly for it.
            if (!closing.get()) recoverPeerFactory(initial.generation, "recovery_retry");
            CountDownLatch latch = startupLatch;
            if (latch != null) {
                // Bounded 2 s wait; an interrupt restores the flag and falls through to the
                // recheck.
                try { latch.await(2000L, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
            final PeerFactory fresh = peerFactory;
            // Still recovering if no factory exists yet or the new one still carries the poisoned
            // generation.
            recovering = fresh == null || factoryGeneration.get() == fresh.generation;
        }
        if (recovering) {
            fetch.fail("native_factory_recovering");
            PeerFactory current = peerFactory;
            long currentGen = current != null ? current.generation : 0L;
            long poisonedGen = factoryGeneration.get();
            boolean inProgress = closing.get();
            Log.d("CatalogP2P", "peer_startup_factory_recovering currentGen=" + currentGen
                    + " poisonedGen=" + poisonedGen
                    + " recoveryInProgress=" + inProgress);
            return false;
        }

        // bytesReceivedCounter holds the orphan count here; at 16 or more stuck workers, new
        // starts are refused before a permit is taken.
        long orphansNow = bytesReceivedCounter.get();
        if (orphansNow >= MAX_PEER_STARTUP_ORPHANS) {
            fetch.fail("native_startup_orphan_guard");
            Log.d("CatalogP2P", "peer_startup_orphan_guard activeWorkers=" + activeWorkers.get()
                    + " permits=" + activePeerPermits.availablePermits()
                    + " orphans=" + orphansNow
                    + " maxOrphans=" + MAX_PEER_STARTUP_ORPHANS);
            return false;
        }

        boolean acquired = false;
        try {
            // Waits at most 750 ms; an interrupt counts as not acquired and keeps the interrupt
            // flag set.
            acquired = activePeerPermits.tryAcquire(750L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!acquired) {
            fetch.fail("native_startup_capacity");
            Log.d("CatalogP2P", "peer_local_startup_busy activeWorkers=" + activeWorkers.get()
                    + " permits=" + activePeerPermits.availablePermits()
                    + " orphans=" + bytesReceivedCounter.get());
            return false;
        }

        final Object startupLock = new Object();
        final BooleanFlag slotReleased = new BooleanFlag();
        final BooleanFlag permitReleased = new BooleanFlag();
        final BooleanFlag orphaned = new BooleanFlag();
        final long myGeneration = fetch.startupToken();
        final long workerId = byteCounter.incrementAndGet();

        Thread worker = new Thread(new PlayerStateTask(
                fetch, myGeneration, workerId, startupLock, orphaned, slotReleased, permitReleased
        ), "VegetaCatalogPeerStartup-" + workerId);
        worker.setDaemon(true);
        // Counted before start so a fast worker's decrement in finishStartupWorker cannot run
        // ahead of this increment.
        activeWorkers.incrementAndGet();
        try {
            worker.start();
        } catch (Throwable t) {
            activeWorkers.decrementAndGet();
            synchronized (startupLock) {
                orphaned.value = true;
                if (!slotReleased.value) {
                    slotReleased.value = true;
                    activePeerPermits.release();
                }
            }
            fetch.failWith(t);
            return false;
        }
        boolean queued = fetch.awaitStartup(myGeneration);
        if (!queued) {
            String stage = fetch.stage();
            long queuedGeneration = fetch.stageGeneration();
            // Cancelled and never started means the worker lost a race to cancellation, which is
            // not blamed on the factory.
            boolean workerClaimed = fetch.isCancelled() && !fetch.isStarted();
            // Only a stall inside create_peer_connection with a known generation (above zero)
            // poisons the factory.
            boolean factoryPoison = !workerClaimed && Equality.areEqual(stage, "create_peer_connection") && queuedGeneration > 0L;
            if (factoryPoison) {
                recoverPeerFactory(queuedGeneration, "create_peer_connection_watchdog");
            } else if (workerClaimed) {
                Log.d("CatalogP2P", "peer_startup_cancelled_by_race stage=" + stage
                        + " reason=" + fetch.cancelReason()
                        + " factoryGen=" + queuedGeneration);
            }
            long recycledOrphans = bytesReceivedCounter.get();
            boolean recycled = false;
            // The worker is still stuck in startup: hand its permit back and count it as an orphan.
            synchronized (startupLock) {
                // Recycle only while the worker has neither finished (slotReleased) nor been
                // orphaned, so the permit is released at most once across this thread and the
                // worker, all under startupLock.
                if (!orphaned.value && !slotReleased.value) {
                    slotReleased.value = true;
                    permitReleased.value = true;
                    activePeerPermits.release();
                    recycledOrphans = bytesReceivedCounter.incrementAndGet();
                    recycled = true;
                }
            }
            if (recycled) {
                Log.d("CatalogP2P", "peer_startup_slot_recycled worker=" + workerId
                        + " activeWorkers=" + activeWorkers.get()
                        + " permits=" + activePeerPermits.availablePermits()
                        + " orphans=" + recycledOrphans);
                if (recycledOrphans >= MAX_PEER_STARTUP_ORPHANS) {
                    Log.w("CatalogP2P", "peer_startup_orphan_pressure activeWorkers=" + activeWorkers.get()
                            + " orphans=" + recycledOrphans
                            + " maxOrphans=" + MAX_PEER_STARTUP_ORPHANS);
                }
            }
            // Interrupted whether or not the slot was recycled; the worker still releases through
            // finishStartupWorker when it exits.
            worker.interrupt();
        }
        return queued;
    }

    public static void awaitSingleSeeder(long timeoutMs) {
        long max = FloatMath.coerceIn(timeoutMs, 0L, MAX_SINGLE_SEEDER_WAIT_MS);
        if (max <= 0) return;
        long deadline = System.currentTimeMillis() + max;
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            // Wakes at least every 500 ms to prune seen peers again, and returns as soon as more
            // than one is seen. For timeoutMs 8000 the wait is capped at 5000, about ten slices.
            while (activeSeeders > 0) {
                pruneSeenPeers(System.currentTimeMillis());
                if (lruEntries.size() > 1) return;
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) return;
                try {
                    stateChanged.await(Math.min(500L, remaining), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // Gives up on interrupt with the interrupt flag restored.
                    return;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public static final void finishStartupWorker(Object startupLock, BooleanFlag slotReleased, BooleanFlag permitReleased, BooleanFlag orphaned) {
        boolean orphanDrained = false;
        synchronized (startupLock) {
            slotReleased.value = true;
            // Skipped when the caller already recycled this worker's permit after a startup
            // timeout, so one acquire never yields two releases.
            if (!permitReleased.value) {
                permitReleased.value = true;
                activePeerPermits.release();
            }
            // The orphan count is lowered only when orphaned is set; the flag is cleared first so
            // a repeat call cannot lower it twice.
            if (orphaned.value) {
                orphaned.value = false;
                bytesReceivedCounter.decrementAndGet();
                orphanDrained = true;
            }
        }
        long activeNow = activeWorkers.decrementAndGet();
        if (orphanDrained) {
            Log.d("CatalogP2P", "peer_startup_orphan_drained activeWorkers=" + activeNow
                    + " permits=" + activePeerPermits.availablePermits()
                    + " orphans=" + bytesReceivedCounter.get());
        }
    }

    public static boolean beginSingleSeederRecovery(String peerId, String reason) {
        if (StringUtils.isBlank(peerId)) return false;
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            long now = System.currentTimeMillis();
            pruneSeenPeers(now);
            // Recovery starts only when the given peer is the sole entry left after pruning.
            boolean single = lruEntries.size() == 1 && lruEntries.containsKey(peerId);
            if (single) {
                currentScope = peerId;
                // Window end is now plus 45000 ms; getSeederState clears it once passed.
                lastSweepMillis = now + SINGLE_SEEDER_TTL_MS;
                cache.remove(peerId);
                Log.i("CatalogP2P", "single_seeder_recovery_start peer="
                        + StringUtils.abbreviate(8, peerId)
                        + " reason=" + reason
                        + " windowMs=" + SINGLE_SEEDER_TTL_MS);
                // Wakes threads blocked in awaitSingleSeeder so they re-check state.
                stateChanged.signalAll();
            }
            return single;
        } finally {
            lock.unlock();
        }
    }

    public static boolean isFailureLimitReached(String scope, String peerId) {
        Integer c = (Integer) failureCounts.get(scopedKey(scope, peerId));
        // A missing count is treated as zero; five failures reach the limit.
        return (c != null ? c : 0) >= 5;
    }

    public static boolean isNearFailureLimit(String scope, String peerId) {
        Integer c = (Integer) failureCounts.get(scopedKey(scope, peerId));
        // Four failures, one below the limit of five.
        return (c != null ? c : 0) >= 4;
    }

    public static void broadcastPeerIdle(String scope) {
        broadcastPeerStatus(0L, scope, false);
    }

    public static void extendExpiry(CatalogScope r) {
        if (!r.persistent) {
            // Non-persistent scopes get 5 * 60 * 1000 = 300000 ms from now; persistent scopes keep
            // their expiry.
            r.announceUntilMillis = System.currentTimeMillis() + 5 * 60 * 1000L;
        }
    }

    public static File resumePartialDownload(CacheEntry entry, ContentRecord cand, String reason)
            throws IOException {
        File staging = cand.stagingFile();
        long stagedBytes = staging.isFile() ? staging.length() : 0L;
        File current = entry.getFile();
        long currentBytes = current.isFile() ? current.length() : 0L;
        // A staging file of exactly the expected size must pass matchesFileHash before it is
        // adopted; a throwing check counts as a mismatch.
        if (stagedBytes == entry.getSize()) {
            boolean ok;
            try {
                ok = matchesFileHash(staging, entry.getUrl(), entry.getSize());
            } catch (Throwable t) {
                ok = false;
            }
            if (ok) {
                if (!current.equals(staging)) {
                    try { current.delete(); } catch (Throwable ignored) {}
                }
                entry.setFile(staging);
                entry.setLastAccess(System.currentTimeMillis());
                Log.i("CatalogP2P", "peer_resume_complete hash="
                        + StringUtils.abbreviate(12, entry.getUrl())
                        + " bytes=" + stagedBytes
                        + " resumeOffset=" + cand.resumeOffset()
                        + " reason=" + reason);
                return staging;
            }
            // On mismatch both files are dropped and the entry restarts from an empty temp file in
            // the staging directory.
            try { staging.delete(); } catch (Throwable ignored) {}
            try { current.delete(); } catch (Throwable ignored) {}
            File next = File.createTempFile("peer_partial_", ".bin", staging.getParentFile());
            entry.setFile(next);
            entry.setLastAccess(System.currentTimeMillis());
            Log.d("CatalogP2P", "peer_partial_reset hash="
                    + StringUtils.abbreviate(12, entry.getUrl())
                    + " reason=sha_mismatch_after_" + reason);
            return null;
        }
        // A staging file longer than the current file but still short of the expected size
        // replaces it as the partial; null is returned since it is not complete.
        if (stagedBytes > currentBytes && stagedBytes < entry.getSize()) {
            if (!current.equals(staging)) {
                try { current.delete(); } catch (Throwable ignored) {}
            }
            entry.setFile(staging);
            entry.setLastAccess(System.currentTimeMillis());
            Log.i("CatalogP2P", "peer_partial_saved hash="
                    + StringUtils.abbreviate(12, entry.getUrl())
                    + " bytes=" + stagedBytes
                    + " previous=" + currentBytes
                    + " expected=" + entry.getSize()
                    + " reason=" + reason);
        } else {
            // Otherwise the staging file is deleted; last access is touched only if the current
            // file has data.
            try { staging.delete(); } catch (Throwable ignored) {}
            if (currentBytes > 0) entry.setLastAccess(System.currentTimeMillis());
        }
        return null;
    }
}
