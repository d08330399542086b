package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONException;

public final class PeerCatalog {

    public static volatile String localPeerId;
    public static int activeSwarmSlots;
    public static int pendingSlotCount;
    public static long lastPruneMs;
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap partialTransfers = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService ScheduledDemandQuery = Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
    public static final ExecutorService trackerExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService executeCycle = Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    public static final Semaphore subscriberAccess = new Semaphore(8, true);
    public static final Semaphore receiveSemaphore = new Semaphore(6, true);
    public static final AtomicLong serverBytesReserved = new AtomicLong(0L);
    public static final AtomicLong transferBytes = new AtomicLong(0L);
    public static final ExecutorService handleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    public static final ReentrantLock scopeLock = new ReentrantLock(true);
    public static final Condition scopeCondition = PeerCatalog.scopeLock.newCondition();
    public static final LinkedHashMap configFileMap = new LinkedHashMap<>();
    public static final ConcurrentHashMap eligibilityChecks = new ConcurrentHashMap<>();
    public static final Object claimLock = new Object();
    public static final Object stateLock = new Object();
    public static volatile long rangeBudgetWindowStartMs = System.currentTimeMillis();
    public static final ConcurrentHashMap peerLastSeen = new ConcurrentHashMap<>();
    public static final AtomicBoolean persistenceEnabled = new AtomicBoolean(false);
    public static final ConcurrentHashMap receiveTargets = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap inFlightRequests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap recentFailPen = new ConcurrentHashMap<>();

    private static final String TAG = "CatalogP2P";

    public static File fetchRange(Context context, CatalogScope scope, String sha256, long expectedLength, long requestedOffset, long requestedLength, ChunkRequestContext chunkContext) throws IOException, InterruptedException, JSONException {

        String scopeId = scope.scopeId;
        // Invalid bounds return null before any slot, lock or file is touched; the range must lie
        // fully inside expectedLength.
        if (expectedLength <= 0 || requestedOffset < 0 || requestedLength <= 0 || requestedOffset + requestedLength > expectedLength) {
            return null;
        }
        // Only a request for the whole file uses swarm slots and resumable partial files; any
        // smaller range takes the per-range path below.
        boolean wholeFileRequested = requestedOffset == 0 && requestedLength == expectedLength;
        if (wholeFileRequested) {
            int swarmPeers = swarmPeerCount(scope, sha256);
            if (swarmPeers > 24) {
                swarmPeers = 24;
            }
            long queueDeadline = System.currentTimeMillis() + 120_000L;
            boolean waitLogged = false;
            boolean slotAcquired = false;
            // Wait for a free swarm slot; capacity grows with the known peers, between 6 and 24.
            scopeLock.lock();
            try {
                while (true) {
                    long now = System.currentTimeMillis();
                    // Expired swarm state is cleared on every pass, before capacity is computed,
                    // so stale holders cannot keep the queue blocked.
                    expireSwarmState(now);
                    // Example: 3 swarm peers and 10 entries in configFileMap give a capacity of
                    // 10; 30 entries would be capped to 24.
                    int capacity = Math.max(6, Math.max(swarmPeers, configFileMap.size()));
                    if (capacity > 24) {
                        capacity = 24;
                    }
                    if (activeSwarmSlots < capacity) {
                        activeSwarmSlots++;
                        Log.d(TAG, "swarm_slot_acquired scope=" + StringUtils.truncate(12, scopeId)
                                + " hash=" + StringUtils.truncate(12, sha256)
                                + " active=" + activeSwarmSlots
                                + " capacity=" + capacity
                                + " peers=" + configFileMap.size());
                        slotAcquired = true;
                        break;
                    }
                    long remaining = queueDeadline - now;
                    if (remaining <= 0L) {
                        Log.d(TAG, "swarm_queue_timeout scope=" + StringUtils.truncate(12, scopeId)
                                + " hash=" + StringUtils.truncate(12, sha256)
                                + " active=" + activeSwarmSlots
                                + " capacity=" + capacity);
                        break;
                    }
                    try {
                        if (!waitLogged) {
                            Log.d(TAG, "swarm_queue_wait scope=" + StringUtils.truncate(12, scopeId)
                                    + " hash=" + StringUtils.truncate(12, sha256)
                                    + " active=" + activeSwarmSlots
                                    + " capacity=" + capacity
                                    + " maxWaitMs=120000");
                            waitLogged = true;
                        }
                        // The wait is capped at 500 ms so the deadline and expiry are rechecked
                        // even if no signal arrives.
                        scopeCondition.await(Math.min(500L, remaining), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException interrupted) {
                        // The interrupt flag is restored and the call falls back to the origin
                        // like a timeout, with no slot held.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            } finally {
                scopeLock.unlock();
            }
            if (!slotAcquired) {
                Log.i(TAG, "chunk_peer_state hash=" + StringUtils.truncate(12, sha256)
                        + " scope=" + StringUtils.truncate(12, scopeId)
                        + " outcome=origin_fallback classification=scheduler_slot_unavailable trackerClaims=0 meshConfirmed=0 attemptedPeers=0 remoteCandidatePeers=0 iceConnectedPeers=0 dataOpenPeers=0 busyPeers=0 localStartupPeers=0 lastReason=smart_fetch_slot_timeout");
                return null;
            }

            // Drop partial downloads that have not been touched for ten minutes.
            long sweepNow = System.currentTimeMillis();
            for (Object item : partialTransfers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                PartialTransfer stale = (PartialTransfer) entry.getValue();
                // tryLock keeps the sweep from blocking on a transfer another thread is using; a
                // busy entry is left for a later sweep.
                if (sweepNow - stale.getLastAccessMs() > 600_000L && stale.getLock().tryLock()) {
                    try {
                        // The identity and age are checked again under the lock, and the remove is
                        // conditional, because the entry may have been replaced or touched after
                        // it was read.
                        if (partialTransfers.get(entry.getKey()) == stale
                                && sweepNow - stale.getLastAccessMs() > 600_000L
                                && partialTransfers.remove(entry.getKey(), stale)) {
                            try {
                                stale.getFile().delete();
                            } catch (Throwable ignored) {
                            }
                        }
                    } finally {
                        stale.getLock().unlock();
                    }
                }
            }

            Locale locale = Locale.ROOT;
            String normalizedHash = sha256.toLowerCase(locale);
            // One partial per scope, hash and length, for example "s1:abcd…:1048576", so the same
            // hash under a different length never shares bytes.
            String transferKey = scopeId + ":" + normalizedHash.toLowerCase(locale) + ":" + expectedLength;
            while (true) {
                PartialTransfer transfer = (PartialTransfer) partialTransfers.computeIfAbsent(transferKey,
                        new ComputeAdapter(new PartialTransferFactory(transferKey, normalizedHash, expectedLength, context, 1), 2));
                // This lock serializes all whole-file fetches for one key, so only one thread
                // writes a given partial file.
                transfer.getLock().lock();
                if (partialTransfers.get(transferKey) != transfer) {
                    // Another thread replaced the entry meanwhile; retry with the current one.
                    transfer.getLock().unlock();
                    continue;
                }
                long partialLength = transfer.getFile().isFile() ? transfer.getFile().length() : 0L;
                // A partial longer than the expected length cannot be resumed, so it is replaced
                // by an empty temp file in the cache directory.
                if (partialLength < 0L || partialLength > expectedLength) {
                    try {
                        transfer.getFile().delete();
                    } catch (Throwable ignored) {
                    }
                    File fresh = File.createTempFile("peer_partial_", ".bin",
                            context.getApplicationContext().getCacheDir());
                    transfer.setFile(fresh);
                    transfer.setLastAccessMs(System.currentTimeMillis());
                }
                try {
                    File completed = fetchWholeFromSwarm(context, scope, sha256, expectedLength, chunkContext, transfer);
                    if (completed == null) {
                        long retained = transfer.getFile().isFile() ? transfer.getFile().length() : 0L;
                        // A non-empty partial stays in the map so a later call can resume it until
                        // the ten-minute sweep drops it; an empty one is removed and deleted now.
                        if (retained > 0L) {
                            Log.i(TAG, "peer_partial_retained hash=" + StringUtils.truncate(12, sha256)
                                    + " bytes=" + retained + " expected=" + expectedLength
                                    + " ttlMs=600000");
                        } else if (partialTransfers.remove(transfer.getKey(), transfer)) {
                            try {
                                transfer.getFile().delete();
                            } catch (Throwable ignored) {
                            }
                        }
                        return null;
                    }
                    File partial = transfer.getFile();
                    // If the swarm fetch produced a different file, the partial is deleted so it
                    // does not linger in the cache.
                    if (!FileChecks.isSameFile(partial, completed)) {
                        try {
                            partial.delete();
                        } catch (Throwable ignored) {
                        }
                    }
                    transfer.setFile(completed);
                    transfer.setLastAccessMs(System.currentTimeMillis());
                    // The map no longer refers to the returned file, so a later sweep cannot
                    // delete it under the caller.
                    partialTransfers.remove(transfer.getKey(), transfer);
                    return completed;
                } finally {
                    // Both the key lock and the swarm slot are released on every exit from this
                    // try, including exceptions.
                    transfer.getLock().unlock();
                    releaseSwarmSlot(scope, sha256);
                }
            }
        }

        extendExpiry(scope);
        ProcessTagRegistry registry = new ProcessTagRegistry();
        // A direct attempt with no wait comes first, before queuing for a receive permit.
        File direct = tryPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 0L);
        if (direct != null) return direct;
        // Up to 12 seconds are spent polling: each pass tries a direct fetch with a 150 ms wait
        // and then a non-blocking permit grab.
        long deadline = System.currentTimeMillis() + 12_000L;
        boolean permitted = false;
        try {
            while (!permitted && System.currentTimeMillis() < deadline) {
                File queuedDirect = tryPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 150L);
                if (queuedDirect != null) return queuedDirect;
                // tryAcquire is used so direct attempts keep running while waiting; at most 6
                // callers hold a permit at once.
                permitted = receiveSemaphore.tryAcquire();
                if (!permitted) {
                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        registry.setCurrentLabel("persistent_range_queue_interrupted");
                        return null;
                    }
                }
            }
            if (!permitted) {
                registry.setCurrentLabel("persistent_range_bootstrap_timeout");
                Log.i(TAG, "peer_range_state hash=" + StringUtils.truncate(12, sha256)
                        + " offset=" + requestedOffset
                        + " length=" + requestedLength
                        + " outcome=origin_chunk_fallback"
                        + " classification=persistent_pool_timeout"
                        + " activeNeighbors=" + peerIdsForScope(scopeId).size());
                return null;
            }
            // Once a permit is held, a direct fetch is tried once more before asking the tracker.
            File persistentDirect = tryPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 0L);
            if (persistentDirect != null) return persistentDirect;

            // Peers from the book, up to 16 recent entries from peerLastSeen and the scope's
            // neighbours go into the exclusion set passed to claimPeer; insertion order is kept.
            LinkedHashSet<String> excluded = new LinkedHashSet<>();
            for (Object seenPeer : PeerBookStore.listPeers(scopeId)) {
                excluded.add((String) seenPeer);
            }
            long now = System.currentTimeMillis();
            FilteredSequence recentEntries = new FilteredSequence(new IterableSequence(0, (Iterable) peerLastSeen.entrySet()), true,
                    new AgePredicate(4, now));
            for (Iterator recentIds = SequenceUtils.take(new MappedSequence(recentEntries, new KeySelector(24)), 16).iterator(); recentIds.hasNext();) {
                excluded.add((String) recentIds.next());
            }
            for (Object peerId : peerIdsForScope(scopeId)) {
                excluded.add((String) peerId);
            }
            int claimedPeers = 0;
            // At most 8 tracker claims are tried per call.
            while (claimedPeers < 8) {
                awaitSingleSeeder(5_000L);
                PeerClaim claim;
                try {
                    String requester = getLocalPeerId();
                    boolean socialPublic = chunkContext != null && chunkContext.isCategoryRequest();
                    claim = (PeerClaim) PeerTracker.claimPeer(scope, requester, sha256, excluded, socialPublic);
                } catch (Throwable ignored) {
                    claim = null;
                }
                if (claim == null) break;
                claimedPeers++;
                String peerId = claim.getPeerId();
                // The claimed peer joins the exclusions, so it is not claimed again within this
                // call.
                excluded.add(peerId);
                registry.getClaimedPeers().add(peerId);
                registry.recordPeer(peerId);
                PeerBookStore.recordSeen(scopeId, peerId);
                PeerBookStore.recordContact(scopeId, peerId);
                File meshFile = fetchRangeFromClaim(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, claim);
                if (meshFile != null) {
                    return meshFile;
                }
                // A direct fetch is retried after each claim whose mesh fetch returned nothing.
                File promotedDirect = tryPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 0L);
                if (promotedDirect != null) {
                    return promotedDirect;
                }
            }
            Log.i(TAG, "peer_range_state hash=" + StringUtils.truncate(12, sha256)
                    + " offset=" + requestedOffset
                    + " length=" + requestedLength
                    + " outcome=origin_chunk_fallback"
                    + " attemptedPeers=" + registry.getAttemptedPeers().size()
                    + " remoteCandidatePeers=" + registry.getRemoteCandidatePeers().size()
                    + " iceConnectedPeers=" + registry.getIceConnectedPeers().size()
                    + " dataOpenPeers=" + registry.getDataOpenPeers().size()
                    + " busyPeers=" + registry.getBusyPeers().size()
                    + " lastReason=" + registry.getCurrentLabel());
            return null;
        } finally {
            // The permit is released only if it was acquired; returns inside the polling loop
            // happen before that.
            if (permitted) {
                receiveSemaphore.release();
            }
        }
    }
}
