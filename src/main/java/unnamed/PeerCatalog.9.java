package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONException;

/**
 * Holds process-wide shared state for catalog peer transfers: executors, fair permits, counters
 * and per-peer maps, all reached through static members.
 */
public final class PeerCatalog {
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
    public static final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService transferExecutor =
            Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    public static final Semaphore activePeerPermits =
            new Semaphore(8, true);
    public static final Semaphore claimPermits =
            new Semaphore(6, true);
    public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
    public static final AtomicLong byteCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    public static volatile boolean enabled;
    public static volatile boolean paused;
    public static volatile Context appContext;
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = stateLock.newCondition();
    public static final LinkedHashMap lruEntries = new LinkedHashMap<>();
    public static String currentScope = "";
    public static int activeSeeders;
    public static int activeCount;
    public static volatile long activeTransferBytes;
    public static final ConcurrentHashMap fetchWaiters =
            new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerAttempts =
            new ConcurrentHashMap<>();
    public static final ConcurrentHashMap channelMap =
            new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, PeerFetchSession> activeLinks =
            new ConcurrentHashMap<>();
    public static final AtomicLong budgetBytesUsed = new AtomicLong(0L);
    public static final Object budgetLock = new Object();
    public static final Object cacheLock = new Object();
    public static final ConcurrentHashMap<String, Long> peerCooldowns = new ConcurrentHashMap<>();
    public static final Object ackLock = new Object();
    public static final Object ownerLock = new Object();
    public static final ConcurrentHashMap peerRates = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap activeDownloads =
            new ConcurrentHashMap<>();
    public static long lastSweepMillis;

    /**
     * Tries to fetch one content hash from mesh peers before deadlineMs. Returns the completed
     * file, or null when no peer delivers in time.
     */
    public static File fetchViaMesh(Context context, CatalogScope scope, String hash, long expectedBytes,
                                    ChunkRequestContext chunk, ProcessTagRegistry tags, CacheEntry entry,
                                    long deadlineMs, int round)
            throws IOException, InterruptedException, JSONException {
        // An already expired deadline returns null before any peer lookup or network work.
        if (System.currentTimeMillis() >= deadlineMs) return null;
        String localId;
        try {
            // A throwing peer-id lookup is treated the same as no id, and the fetch returns null.
            localId = getLocalPeerId();
        } catch (Throwable ex) {
            localId = null;
        }
        if (localId == null) return null;
        List<CandidateTuple> candidates = collectCandidates(scope, localId, hash);
        boolean anyPreferred = false;
        for (CandidateTuple candidate : candidates) {
            if ((Boolean) candidate.getFourth()) {
                anyPreferred = true;
                break;
            }
        }
        int discoveryReplies = 0;
        // WhoHas is broadcast only when no candidate has the fourth flag set and the scope has
        // neighbours. Candidates are then collected again so replies can add peers.
        if (!anyPreferred) {
            List<String> neighbors = listMeshNeighbors(scope.scopeId);
            if (!neighbors.isEmpty()) {
                discoveryReplies = broadcastWhoHas(scope, CollectionHelpers.listOf(hash));
                candidates = collectCandidates(scope, localId, hash);
            }
        }
        // Peers that already confirm the hash are tagged before any attempt. This way they are
        // recorded even if the deadline cuts the loop short.
        for (CandidateTuple candidate : candidates) {
            String peerId = (String) candidate.getFirst();
            if ((Boolean) candidate.getThird()) {
                tags.getPeersWithHash().add(peerId);
            }
        }
        // With no candidates, the neighbour count and WhoHas reply count are logged to tell "no
        // neighbours" apart from "neighbours without the hash".
        if (candidates.isEmpty()) {
            String scopeTail = StringUtils.truncate(12, scope.scopeId);
            String hashTail = StringUtils.truncate(12, hash);
            List<String> neighborsSnap = listMeshNeighbors(scope.scopeId);
            Log.d("CatalogP2P", "mesh_peer_none scope=" + scopeTail + " hash=" + hashTail +
                    " neighbors=" + neighborsSnap.size() + " discoveryReplies=" + discoveryReplies);
            return null;
        }
        // Long.MAX_VALUE means no candidate reported a busy or retry-after hint, so the loop ends
        // without a retry round.
        long nextRetryMs = Long.MAX_VALUE;
        for (CandidateTuple candidate : candidates) {
            String peerId = (String) candidate.getFirst();
            String relayPeerId = (String) candidate.getSecond();
            boolean peerHasHash = (Boolean) candidate.getThird();
            // The deadline is checked again before each candidate, so a slow earlier attempt
            // cannot start another one late.
            if (System.currentTimeMillis() >= deadlineMs) {
                tags.recordMissReason("origin_hedge_deadline");
                return null;
            }
            tags.addUserMeshPeer(peerId);
            if (peerHasHash) tags.getPeersWithHash().add(peerId);
            PeerBookStore.recordContact(scope.scopeId, peerId);
            // The attempt branch is skipped only when the candidate is its own relay, already has
            // a link, and that relay is not idle. Every other candidate gets a reuse try or a
            // fresh session.
            if (!peerId.equals(relayPeerId) || findPeerLink(scope.scopeId, peerId) == null
                    || isRelayIdle(scope.scopeId, peerId)) {
                if (peerId.equals(relayPeerId) && findPeerLink(scope.scopeId, peerId) != null) {
                    tags.getPeerRequestCreated().add(peerId);
                    tags.getPeerMatchedActiveTransfer().add(peerId);
                    long reuseStartNs = System.nanoTime();
                    AttemptResult reuseResult = requestMeshReuse(context, scope, peerId, hash,
                            expectedBytes, chunk, entry, deadlineMs);
                    if (reuseResult.getFile() != null) {
                        long reuseMs = (System.nanoTime() - reuseStartNs) / 1_000_000L;
                        // Durations are floored at 1 ms so a very fast reuse never records a
                        // zero-time route.
                        if (reuseMs < 1) reuseMs = 1;
                        peerCooldowns.remove(peerId);
                        PeerBookStore.recordSuccess(scope.scopeId, peerId);
                        markPeerSeen(peerId);
                        recordDownloadRoute(expectedBytes, reuseMs, scope.scopeId, peerId, "full_mesh_reuse");
                        CatalogP2PRouteStats.logPeerbookDirectRoute(scope.scopeId, peerId, hash);
                        String hashTail2 = StringUtils.truncate(12, hash);
                        String peerTail2 = StringUtils.truncate(8, peerId);
                        Log.i("CatalogP2P", "peer_download_ok hash=" + hashTail2 + " bytes=" + expectedBytes +
                                " peer=" + peerTail2 + " route=mesh_channel_reuse");
                        return reuseResult.getFile();
                    }
                    // Local busy does not mark the peer stale or busy. It only caps the retry wait
                    // at 2000 ms.
                    if (reuseResult.isLocalBusy()) {
                        nextRetryMs = Math.min(nextRetryMs, 2000L);
                        tags.recordMissReason("mesh_reuse_local_busy");
                        continue;
                    }
                    // A positive busy time from the peer marks it stale, records it as busy in the
                    // peer book, and lowers the retry wait to that time.
                    if (reuseResult.getBusyMs() > 0) {
                        nextRetryMs = Math.min(nextRetryMs, reuseResult.getBusyMs());
                        tags.getStalePeers().add(peerId);
                        tags.recordMissReason("busy");
                        PeerBookStore.markBusy(reuseResult.getBusyMs(), scope.scopeId, peerId);
                        continue;
                    }
                    // If the reuse result has no file and is not local-busy, busy or a miss,
                    // control falls through to open a fresh session with the same peer.
                    if (reuseResult.isMiss()) {
                        tags.recordMissReason("mesh_reuse_miss");
                        String reuseScopeTail = StringUtils.truncate(12, scope.scopeId);
                        String reusePeerTail = StringUtils.truncate(8, peerId);
                        String reuseHashTail = StringUtils.truncate(12, hash);
                        Log.d("CatalogP2P", "mesh_reuse_miss scope=" + reuseScopeTail +
                                " peer=" + reusePeerTail + " hash=" + reuseHashTail);
                        continue;
                    }
                }
                String transferId = UUID.randomUUID().toString();
                ContentRecord staging = createStagingFile(context, entry);
                File partFile = staging.getFile();
                // 2816 marks the constructor arguments that keep their default values
                PeerFetchSession session = new PeerFetchSession(
                        scope, peerId, transferId, hash.toLowerCase(Locale.ROOT),
                        expectedBytes, partFile, chunk, staging.getStagedBytes(),
                        0L, 0L, new RouteTag(relayPeerId), 2816);
                // The transfer is registered under a fresh UUID for the length of this attempt.
                // The finally block removes it on every exit path.
                activeLinks.put(transferId, session);
                long meshStartNs = System.nanoTime();
                boolean keptAlive = false;
                boolean resumeAttempted = false;
                boolean peerDone = false;
                File recovered = null;
                try {
                    String scopeTail = StringUtils.truncate(12, scope.scopeId);
                    String hashTail = StringUtils.truncate(12, hash);
                    String peerTail = StringUtils.truncate(8, peerId);
                    String relayTail = StringUtils.truncate(8, relayPeerId);
                    Log.i("CatalogP2P", "mesh_fetch_attempt scope=" + scopeTail + " hash=" + hashTail + " peer=" + peerTail + " via=" + relayTail + " hashConfirmed=" + peerHasHash);
                    boolean started = tryStartPeerFactory(session);
                    // The transfer counts as done only if it started, monitoring reported success,
                    // and the part file exists with exactly expectedBytes. A short or oversized
                    // file is treated as a failure.
                    boolean directDone = started && session.monitorTransfer(deadlineMs, true)
                            && partFile.isFile() && partFile.length() == expectedBytes;
                    peerDone = directDone;
                    if (!peerDone) {
                        File resumed = resumePartialDownload(entry, staging, session.getFailureReason());
                        // This flag stops the finally block from resuming a second time. If
                        // resumePartialDownload throws, the flag stays false and the finally block
                        // retries the resume once.
                        resumeAttempted = true;
                        if (resumed != null) {
                            peerDone = true;
                            String hashTail2 = StringUtils.truncate(12, hash);
                            String peerTail2 = StringUtils.truncate(8, peerId);
                            Log.i("CatalogP2P", "peer_resume_recovered hash=" + hashTail2 + " peer=" + peerTail2 +
                                    " bytes=" + expectedBytes + " route=peerbook_direct");
                        }
                    }
                    if (peerDone) {
                        peerCooldowns.remove(peerId);
                        PeerBookStore.recordSuccess(scope.scopeId, peerId);
                        markPeerSeen(peerId);
                        // only a transfer that finished directly can keep its mesh channel
                        keptAlive = directDone && session.isMeshKept();
                        if (keptAlive) {
                            long keptMs = (System.nanoTime() - meshStartNs) / 1_000_000L;
                            if (keptMs < 1) keptMs = 1;
                            recordDownloadRoute(expectedBytes, keptMs, scope.scopeId, peerId, "peerbook_direct_bootstrap");
                        }
                        CatalogP2PRouteStats.logPeerbookDirectRoute(scope.scopeId, peerId, hash);
                        String hashTail2 = StringUtils.truncate(12, hash);
                        String peerTail2 = StringUtils.truncate(8, peerId);
                        String relayTail2 = StringUtils.truncate(8, relayPeerId);
                        Log.i("CatalogP2P", "peer_download_ok hash=" + hashTail2 + " bytes=" + expectedBytes +
                                " peer=" + peerTail2 + " route=peerbook_direct via=" + relayTail2 +
                                " meshKept=" + keptAlive);
                        return partFile;
                    } else {
                        Long retryMs = session.getRetryAfterMs();
                        if (retryMs != null) {
                            nextRetryMs = Math.min(nextRetryMs, retryMs);
                            PeerBookStore.markBusy(retryMs, scope.scopeId, peerId);
                            String peerTail4 = StringUtils.truncate(8, peerId);
                            String relayTail4 = StringUtils.truncate(8, relayPeerId);
                            String hashTail4 = StringUtils.truncate(12, hash);
                            Log.i("CatalogP2P", "mesh_peer_busy peer=" + peerTail4 + " via=" + relayTail4 + " retryAfterMs=" + retryMs + " hash=" + hashTail4);
                        } else {
                            String reason = session.getFailureReason();
                            // Failures caused by the origin hedge are not charged to the peer.
                            // There is no recordFailure call and no cooldown.
                            if (Equality.matches(reason, "origin_hedge_deadline")
                                    || Equality.matches(reason, "origin_hedge_slow_rate")) {
                                tags.recordMissReason(reason);
                                String scopeTail4 = StringUtils.truncate(12, scope.scopeId);
                                String peerTail4 = StringUtils.truncate(8, peerId);
                                String hashTail4 = StringUtils.truncate(12, hash);
                                String relayTail4 = StringUtils.truncate(8, relayPeerId);
                                Log.d("CatalogP2P", "peer_quality_ignored scope=" + scopeTail4 + " peer=" + peerTail4 +
                                        " hash=" + hashTail4 + " route=mesh via=" + relayTail4 +
                                        " reason=" + reason + " owner=origin_hedge");
                            } else if (session.isStartupFailed()) {
                                String scopeTail4 = StringUtils.truncate(12, scope.scopeId);
                                String peerTail4 = StringUtils.truncate(8, peerId);
                                String hashTail4 = StringUtils.truncate(12, hash);
                                String relayTail4 = StringUtils.truncate(8, relayPeerId);
                                Log.d("CatalogP2P", "peer_quality_ignored scope=" + scopeTail4 + " peer=" + peerTail4 +
                                        " hash=" + hashTail4 + " route=mesh via=" + relayTail4 +
                                        " reason=" + reason + " owner=local_startup");
                            } else {
                                String scopeTail4 = StringUtils.truncate(12, scope.scopeId);
                                String peerTail4 = StringUtils.truncate(8, peerId);
                                String hashTail4 = StringUtils.truncate(12, hash);
                                String relayTail4 = StringUtils.truncate(8, relayPeerId);
                                Log.d("CatalogP2P", "peer_quality_failure scope=" + scopeTail4 + " peer=" + peerTail4 +
                                        " hash=" + hashTail4 + " route=mesh via=" + relayTail4 + " reason=" + reason);
                                PeerBookStore.recordFailure(scope.scopeId, peerId);
                                // The cooldown map stores the time of the failure. A later success
                                // for this peer removes the entry.
                                peerCooldowns.put(peerId, System.currentTimeMillis());
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Exceptions penalise the peer unless the session failed during local startup.
                    // The exception is logged and the loop moves on to the next candidate.
                    if (!session.isStartupFailed()) {
                        PeerBookStore.recordFailure(scope.getScopeKey(), peerId);
                        peerCooldowns.put(peerId, System.currentTimeMillis());
                    }
                    String scopeTail4 = StringUtils.truncate(12, scope.getScopeKey());
                    String hashTail4 = StringUtils.truncate(12, hash);
                    String peerTail4 = StringUtils.truncate(8, peerId);
                    String relayTail4 = StringUtils.truncate(8, relayPeerId);
                    boolean localStartup = session.isStartupFailed();
                    String exceptionType = ex.getClass().getSimpleName();
                    String exceptionMsg = ex.getMessage();
                    if (exceptionMsg == null) {
                        exceptionMsg = "";
                    }
                    Log.d("CatalogP2P", "mesh_fetch_failed scope=" + scopeTail4 + " hash=" + hashTail4 +
                            " peer=" + peerTail4 + " via=" + relayTail4 +
                            " local=" + localStartup + " error=" + exceptionType + ":" + exceptionMsg);
                } finally {
                    // This finally block also runs after the successful returns above. It always
                    // unregisters the transfer. It aborts and tries one late resume only when the
                    // peer did not finish. Any session whose mesh channel was not kept is handed
                    // to RangeRetry on ioExecutor, including a successful one.
                    activeLinks.remove(transferId);
                    if (!peerDone) {
                        session.abortTransfer("mesh_fetch_failed");
                        if (!resumeAttempted) {
                            recovered = resumePartialDownload(entry, staging, session.getFailureReason());
                        }
                    }
                    if (!keptAlive) {
                        ioExecutor.execute(new RangeRetry(session, 2));
                    }
                }
                // This is non-null only when the finally block's resume succeeded. That happens
                // only after an exception that came before the in-try resume finished. Such a
                // recovery counts as a peer success.
                if (recovered != null) {
                    peerCooldowns.remove(peerId);
                    PeerBookStore.recordSuccess(scope.getScopeKey(), peerId);
                    markPeerSeen(peerId);
                    CatalogP2PRouteStats.logPeerbookDirectRoute(scope.getScopeKey(), peerId, hash);
                    Log.i("CatalogP2P", "peer_resume_recovered hash=" + StringUtils.truncate(12, hash) +
                            " peer=" + StringUtils.truncate(8, peerId) + " bytes=" + expectedBytes +
                            " route=peerbook_direct_late");
                    return recovered;
                }
                tags.recordPeerAttempt(peerId, session.getState(), session.getProgress(), session.getStats(),
                        session.isStartupFailed(), session.getFailureReason());
                // A retry-after hint marks the peer stale and busy in the tags, even though the
                // loop continues to other candidates.
                if (session.getRetryAfterMs() != null) {
                    tags.getStalePeers().add(peerId);
                    tags.recordMissReason("busy");
                }
            } else {
                // persistent peer with an active link that is too slow to use
                String scopeTail = StringUtils.truncate(12, scope.scopeId);
                String peerTail = StringUtils.truncate(8, peerId);
                String hashTail = StringUtils.truncate(12, hash);
                long rateBps = 0L;
                PeerRate rate = (PeerRate) peerRates.get(peerRateKey(scope.scopeId, peerId));
                if (rate != null) {
                    // Rate objects are read under their own monitor because other threads update
                    // them. A missing rate is logged as 0 KiB/s.
                    synchronized (rate) {
                        rateBps = rate.getEwmaBps();
                    }
                }
                Log.d("CatalogP2P", "persistent_peer_skip_slow scope=" + scopeTail + " peer=" + peerTail +
                        " hash=" + hashTail + " ewmaKiBps=" + (rateBps / 1024L));
            }
        }
        // Busy peers give a retry hint, and the fetch retries until round reaches 2. Called with
        // round 0, that makes at most three passes, all sharing the original deadline.
        if (nextRetryMs != Long.MAX_VALUE && round < 2) {
            long remaining = deadlineMs - System.currentTimeMillis();
            if (remaining <= 0) return null;
            // The wait is clamped to 2–5 s and never exceeds the remaining time. A 500 ms hint
            // waits 2000 ms, and an 8000 ms hint waits 5000 ms. With only 1500 ms left, it waits
            // 1500 ms.
            long wait = Math.min(RangeMath.clamp(nextRetryMs, 2_000L, 5_000L), remaining);
            String hashTail = StringUtils.truncate(12, scope.getScopeKey());
            String hashTail2 = StringUtils.truncate(12, hash);
            Log.d("CatalogP2P", "mesh_busy_retry scope=" + hashTail + " hash=" + hashTail2 + " round=" + (round + 1) + " waitMs=" + wait);
            // Interrupting this sleep throws InterruptedException out of the fetch instead of
            // starting the next round.
            Thread.sleep(wait);
            return fetchViaMesh(context, scope, hash, expectedBytes, chunk, tags, entry, deadlineMs, round + 1);
        } else {
            return null;
        }
    }
}
