package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONException;

/**
 * Process-wide holder of the executors, permits, locks and maps shared by every peer download. All
 * state is static, and INSTANCE carries no fields of its own.
 */
public final class PeerFactoryHolder {
    public static volatile long lastSweepMillis;
    public static volatile CountDownLatch startupLatch;
    public static volatile Context appContext;
    public static int activeCount;
    public static int activeSeeders;
    public static long lastUpdateMillis;
    public static final PeerFactoryHolder INSTANCE = new PeerFactoryHolder();
    public static final ConcurrentHashMap channelMap = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3, new PeerThreadFactory(2));
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new PeerThreadFactory(3));
    public static final ExecutorService transferExecutor = Executors.newFixedThreadPool(12, new PeerThreadFactory(4));
    /**
     * Fair semaphores hand out permits in arrival order, so a waiting download cannot be starved
     * by later callers.
     */
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore claimPermits = new Semaphore(6, true);
    public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
    public static final AtomicLong byteCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new PeerThreadFactory(5));
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = PeerFactoryHolder.stateLock.newCondition();
    public static final LinkedHashMap lruEntries = new LinkedHashMap<>();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap fetchWaiters = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerAttempts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap activeLinks = new ConcurrentHashMap<>();
    public static final AtomicLong activeTransferBytes = new AtomicLong(0L);
    public static final Object lock = new Object();
    public static final Object ownerLock = new Object();
    public static final LinkedHashMap orderedIndex = new LinkedHashMap<>();
    public static final ConcurrentHashMap peerCooldowns = new ConcurrentHashMap<>();
    public static final Object ackLock = new Object();
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    public static final Object factoryLock = new Object();
    public static final ConcurrentHashMap peerStateMap = new ConcurrentHashMap<>();

    /**
     * Tries to get the file from peers within an 8 second budget measured from entry. The order
     * is: earlier attempts, then a dynamic connection race, then one last wait with whatever
     * budget is left. A returned file is the one to parse. Null means no peer delivered, and the
     * method first logs a classification of how far the peers got.
     */
    public static File downloadFromPeers(
            Context context,
            CatalogRequest request,
            String expectedHash,
            long expectedSizeBytes,
            ChunkRequestContext chunkContext,
            CacheEntry preserveFile
    )
            throws IOException, InterruptedException, JSONException {
        // A zero or negative expected size never reaches a peer. It returns null at once, before
        // the expiry is extended.
        if (expectedSizeBytes <= 0) {
            return null;
        }
        extendExpiry(request);
        String scopeId = request.scopeId;
        FetchStats stats = new FetchStats();
        long started = System.currentTimeMillis();
        long fullBudgetDeadline = started + 8000L;
        // A missing path or a directory counts as 0 bytes. A 0 byte partial matches neither branch
        // below, so it is left as it is.
        long partialStartBytes = preserveFile.getFile().isFile() ? preserveFile.getFile().length() : 0L;

        // A non-empty partial of a different length is kept for resume and only logged here.
        if (partialStartBytes != expectedSizeBytes && partialStartBytes > 0L) {
            Log.i("CatalogP2P", "peer_resume_available hash=" + StringUtils.take(12, expectedHash) + " bytes=" + partialStartBytes + " expected=" + expectedSizeBytes);
        } else if (partialStartBytes == expectedSizeBytes) {
            Object verifyResult;
            try {
                verifyResult = matchesFileHash(preserveFile.getFile(), expectedHash, expectedSizeBytes);
            } catch (Throwable verifyError) {
                verifyResult = new ErrorResult(verifyError);
            }
            if (verifyResult instanceof ErrorResult) {
                verifyResult = Boolean.FALSE;
            }
            if (((Boolean) verifyResult)) {
                Log.i("CatalogP2P", "peer_resume_cached_complete hash=" + StringUtils.take(12, expectedHash) + " bytes=" + expectedSizeBytes);
                return preserveFile.getFile();
            }
            // On a mismatch the bad bytes are dropped and the entry points at a fresh temp file in
            // the cache dir, so later attempts never resume from content that failed the check.
            try {
                preserveFile.getFile().delete();
            } catch (Throwable ignored) {
            }
            File newPartialFile = File.createTempFile("peer_partial_", ".bin", context.getApplicationContext().getCacheDir());
            preserveFile.setFile(newPartialFile);
            preserveFile.setLastAccess(System.currentTimeMillis());
        }

        // The first two attempts pass 0 as the wait budget. Only the final attempt, after the
        // race, passes the remaining time.
        File prefetched = attemptFetch(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, 0L, fullBudgetDeadline);
        if (prefetched != null) {
            return prefetched;
        }
        File prefetchedSeeder = attemptSeederFetch(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, fullBudgetDeadline, 0);
        if (prefetchedSeeder != null) {
            return prefetchedSeeder;
        }

        // The pool feeds collectRecentHashes when each claim is made. While single-seeder recovery
        // is active it stays empty, so that seeder is not kept out.
        LinkedHashSet<String> pool = new LinkedHashSet<String>();
        SingleSeederRecoveryState seederState = getSeederState();
        if (!seederState.isActive()) {
            Iterator peerIterator = PeerBook.listPeers(scopeId).iterator();
            while (peerIterator.hasNext()) {
                pool.add((String) peerIterator.next());
            }
            long poolNow = System.currentTimeMillis();
            Set cooldownEntries = peerCooldowns.entrySet();
            Iterable cooldownIterable = (Iterable) cooldownEntries;
            FilterSequence recentCooldowns = new FilterSequence(new IterableSequence(0, cooldownIterable), true, new CooldownWindowPredicate(5, poolNow));
            // Up to 16 recently failed peers are excluded as well
            for (Iterator it = SequenceUtils.limit(new MapSequence(recentCooldowns, new EntryKeyMapper(27)), 16).iterator(); it.hasNext();) {
                String name = (String) it.next();
                pool.add(name);
            }
        } else {
            String seederPeerId = StringUtils.take(8, seederState.getPeerId());
            String truncatedHash = StringUtils.take(12, expectedHash);
            long remainingMs = seederState.getRemainingMs();
            Log.d("CatalogP2P", "single_seeder_recovery_bypass_excludes peer=" + seederPeerId + " hash=" + truncatedHash + " remainingMs=" + remainingMs);
        }

        File retryFetch = attemptFetch(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, 0L, fullBudgetDeadline);
        if (retryFetch != null) {
            return retryFetch;
        }

        // The race only runs if budget remains. Otherwise the failure label becomes
        // origin_hedge_deadline.
        if (System.currentTimeMillis() < fullBudgetDeadline) {
            SingleSeederRecoveryState rawState = getSeederState();
            if (rawState.isActive()) {
                // The recovering seeder is taken out of the pool again so the tracker may hand it
                // out during the race.
                pool.remove(rawState.getPeerId());
            }
            // The wait is clamped at 0 in case the deadline passed between the two clock reads.
            long waitMs = fullBudgetDeadline - System.currentTimeMillis();
            if (waitMs < 0L) {
                waitMs = 0L;
            }
            awaitSingleSeeder(waitMs);
            LinkedHashMap raceMap = new LinkedHashMap();
            HashSet releasedPeers = new HashSet();
            LinkedHashSet attemptedPeers = new LinkedHashSet();
            IndexHolder attemptCounter = new IndexHolder();
            Log.i("CatalogP2P", "peer_connection_race_start hash=" + StringUtils.take(12, expectedHash) + " activeMax=8 totalLimit=deadline nativeMax=8 silentReplaceMs=2000");
            long lastClaimAt = 0L;
            int claimCalls = 0;
            ConnectionRaceCandidate winner = null;

            // Up to 8 peers race at once; the first one ready wins, silent ones are replaced after 2s
            while (System.currentTimeMillis() < fullBudgetDeadline) {
                long now = System.currentTimeMillis();
                Collection snapshot = raceMap.values();
                // Among race entries that pass both filters, the one whose pair has the smallest
                // second value wins. The strict comparison keeps the earlier inserted entry on a
                // tie, because raceMap preserves claim order.
                FilterSequence openSessions = new FilterSequence(new IterableSequence(0, (Iterable) snapshot), true, new RaceSessionStep(0));
                MapSequence timedSessions = new MapSequence(openSessions, new RaceSessionStep(1));
                FilteredIterator it = new FilteredIterator(new FilterSequence(timedSessions, true, new RaceSessionStep(2)));
                Object candidate;
                if (!it.hasNext()) {
                    candidate = null;
                } else {
                    candidate = it.next();
                    if (it.hasNext()) {
                        long bestLastProgress = ((Number) ((ValuePair) candidate).second).longValue();
                        do {
                            Object next2 = it.next();
                            long lp = ((Number) ((ValuePair) next2).second).longValue();
                            if (bestLastProgress > lp) {
                                candidate = next2;
                                bestLastProgress = lp;
                            }
                        } while (it.hasNext());
                    }
                }
                ValuePair nativeCandidate = (ValuePair) candidate;
                if (nativeCandidate != null) {
                    winner = (ConnectionRaceCandidate) nativeCandidate.first;
                    break;
                }
                // A session counts for replacement once its startup is done. It also counts if it
                // sent an offer (time above 0) at least 2000 ms ago and shows no pending progress.
                // Sessions with no offer yet are never replaced.
                ArrayList startupCandidates = new ArrayList();
                Iterable listSnapshot = CollectionUtils.copyToList((Iterable) raceMap.values());
                for (Object raceCandidate : listSnapshot) {
                    DownloadSession link = ((ConnectionRaceCandidate) raceCandidate).getLink();
                    if (!link.isStartupDone()) {
                        long offerSentAt = link.getRemoteCandidates();
                        if (offerSentAt <= 0L || now - offerSentAt < 2000L || link.hasPendingProgress()) {
                            continue;
                        }
                    }
                    startupCandidates.add(raceCandidate);
                }
                for (Object raceCandidate : startupCandidates) {
                    ConnectionRaceCandidate connectionRaceCandidate = (ConnectionRaceCandidate) raceCandidate;
                    DownloadSession link = connectionRaceCandidate.getLink();
                    // A session that finished startup but did not win is released quietly: it gets
                    // no reason and the last flag is false.
                    if (link.isStartupDone()) {
                        releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, connectionRaceCandidate, null, false);
                        continue;
                    }
                    String truncHash = StringUtils.take(12, expectedHash);
                    String truncPeer = StringUtils.take(8, connectionRaceCandidate.getClaim().getPeerId());
                    long sinceRemote = now - link.getRemoteCandidates();
                    // Clamped so a clock step backwards cannot log a negative age.
                    if (sinceRemote < 0L) {
                        sinceRemote = 0L;
                    }
                    boolean hasAnswer = link.hasAnswer();
                    boolean hasCandidates = link.hasCandidates();
                    Log.d("CatalogP2P", "peer_connection_race_replace hash=" + truncHash + " peer=" + truncPeer + " reason=silent sinceOfferMs=" + sinceRemote + " answer=" + hasAnswer + " remoteCandidates=" + hasCandidates);
                    releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, connectionRaceCandidate, "connection_race_silent_replace", true);
                }

                // Slots are refilled only below 8 and after the claim back-off has passed.
                // lastClaimAt starts at 0, so the first pass always claims.
                if (raceMap.size() < 8 && now >= lastClaimAt) {
                    while (raceMap.size() < 8 && System.currentTimeMillis() < fullBudgetDeadline) {
                        boolean claimStarted = false;
                        int noClaimRetries = 0;
                        while (System.currentTimeMillis() < fullBudgetDeadline) {
                            claimCalls++;
                            Object claimOrError;
                            // A claim that throws is logged and treated like no claim, which ends
                            // this refill round.
                            try {
                                claimOrError = PeerTracker.claimPeer(request, getLocalPeerId(), expectedHash, collectRecentHashes(attemptedPeers, raceMap, pool), chunkContext != null && chunkContext.isCategoryRequest());
                            } catch (Throwable claimError) {
                                claimOrError = new ErrorResult(claimError);
                            }
                            PeerClaim claim = null;
                            Throwable claimThrow = ResultUtils.exceptionOf(claimOrError);
                            if (claimThrow != null) {
                                String truncH = StringUtils.take(12, expectedHash);
                                String truncScope = StringUtils.take(12, scopeId);
                                String errorName = claimThrow.getClass().getSimpleName();
                                String msg = claimThrow.getMessage();
                                if (msg == null) {
                                    msg = "";
                                }
                                Log.d("CatalogP2P", "peer_claim_failed hash=" + truncH + " scope=" + truncScope + " error=" + errorName + ":" + msg + " dynamicRace=true");
                            } else {
                                claim = (PeerClaim) claimOrError;
                            }
                            if (claim == null) {
                                break;
                            }
                            attemptCounter.count++;
                            String candidatePeerId = claim.getPeerId();
                            // A peer the tracker hands out twice is moved to the end of the pool,
                            // since removing and re-adding reorders the LinkedHashSet. Its
                            // duplicate claim is released on the serial executor. After 4
                            // duplicates in one round the round gives up.
                            if (!attemptedPeers.add(candidatePeerId)) {
                                pool.remove(candidatePeerId);
                                pool.add(candidatePeerId);
                                signalStateChanged();
                                serialExecutor.execute(new DuplicateRaceTask(request, claim, expectedHash, true, true, "duplicate_race_candidate"));
                                String truncH = StringUtils.take(12, expectedHash);
                                String truncPeer = StringUtils.take(8, candidatePeerId);
                                int usedCount = attemptCounter.count;
                                Log.d("CatalogP2P", "peer_connection_race_duplicate hash=" + truncH + " peer=" + truncPeer + " claimsUsed=" + usedCount + " claimCalls=" + claimCalls);
                                noClaimRetries++;
                                if (noClaimRetries >= 4) {
                                    break;
                                }
                                continue;
                            }

                            pool.add(candidatePeerId);
                            stats.getAllNames().add(candidatePeerId);
                            stats.addName(candidatePeerId);
                            PeerBook.recordSeen(scopeId, candidatePeerId);
                            PeerBook.recordContact(scopeId, candidatePeerId);
                            // Each slot gets its own connection id and temp file. It is registered
                            // in activeLinks and raceMap before the transfer task is submitted.
                            String connId = UUID.randomUUID().toString();
                            File dynamicTmp = File.createTempFile("peer_race8_dynamic_", ".bin", context.getApplicationContext().getCacheDir());
                            String targetLower = expectedHash.toLowerCase(Locale.ROOT);
                            DownloadSession session = new DownloadSession(request, candidatePeerId, connId, targetLower, expectedSizeBytes, dynamicTmp, chunkContext, 0L, 0L, 0L, SessionMode.DEFAULT, 768);
                            activeLinks.put(connId, session);
                            ConnectionRaceCandidate raceEntry = new ConnectionRaceCandidate(claim, connId, dynamicTmp, session);
                            raceMap.put(connId, raceEntry);
                            String truncH = StringUtils.take(12, expectedHash);
                            String truncPeer = StringUtils.take(8, candidatePeerId);
                            int leaseSec = claim.getLeaseExpiresIn();
                            int activeSize = raceMap.size();
                            int usedCount = attemptCounter.count;
                            Log.d("CatalogP2P", "peer_claim hash=" + truncH + " peer=" + truncPeer + " leaseSec=" + leaseSec + " dynamicSlot=" + activeSize + "/8 claimsUsed=" + usedCount + " totalLimit=deadline");
                            transferExecutor.submit(new DispatchTask(expectedHash, candidatePeerId, session, 2));
                            claimStarted = true;
                            break;
                        }
                        // When no claim could be started, the next refill waits 150 ms rather than
                        // querying the tracker on every 20 ms tick.
                        if (!claimStarted) {
                            lastClaimAt = System.currentTimeMillis() + 150L;
                            break;
                        }
                    }
                }

                // Poll interval. An interrupt restores the flag and leaves the loop with no
                // winner, so every open slot is released below.
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            BoundReachedRef boundReached = new BoundReachedRef();
            boolean meshOnlyWin = false;

            if (winner != null) {
                long firstOpenMs = winner.getLink().getOpenedAtMs();
                String truncH = StringUtils.take(12, expectedHash);
                String truncPeer = StringUtils.take(8, winner.getClaim().getPeerId());
                int activeSize = raceMap.size();
                int usedCount = attemptCounter.count;
                // Opened time minus last progress, floored at 0. For example 1300 minus 900 logs
                // readyMs=400.
                long winnerMs = firstOpenMs - winner.getLink().getLastProgress();
                if (winnerMs < 0L) {
                    winnerMs = 0L;
                }
                Log.i("CatalogP2P", "peer_connection_race_winner hash=" + truncH + " peer=" + truncPeer + " activeAtWin=" + activeSize + " claimsUsed=" + usedCount + " readyMs=" + winnerMs);
                // A copy is iterated because raceMap is passed to releaseRaceSlot along with each
                // loser.
                Object originBeforeLose = CollectionUtils.copyToList((Iterable) raceMap.values());
                for (ConnectionRaceCandidate loserCandidate : (List<ConnectionRaceCandidate>) originBeforeLose) {
                    if (loserCandidate != winner) {
                        releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, loserCandidate, "connection_race_lost", true);
                    }
                }
                long winnerStartNs = System.nanoTime();
                // The winner is authorized only after all losers are released.
                winner.getLink().authorizeRace();
                // Success needs the monitor to report success before the shared deadline and a
                // target file of exactly the expected length.
                boolean transferOk = winner.getLink().monitorTransfer(fullBudgetDeadline, true) && winner.getTarget().isFile() && winner.getTarget().length() == expectedSizeBytes;
                boundReached.value = transferOk;
                if (transferOk) {
                    String win = winner.getClaim().getPeerId();
                    // Success clears any cooldown so the peer is not filtered out of later pools.
                    peerCooldowns.remove(win);
                    PeerBook.recordSuccess(scopeId, win);
                    markPeerSeen(win);
                    boolean keepMesh = winner.getLink().isMeshKept();
                    if (keepMesh) {
                        // The time is measured from authorization, floored at 1 ms, and recorded
                        // only when the mesh is kept.
                        long transferMs = (System.nanoTime() - winnerStartNs) / 1000000L;
                        if (transferMs < 1L) {
                            transferMs = 1L;
                        }
                        recordFullRoute(expectedSizeBytes, transferMs, request.scopeId, win, "bootstrap_full");
                    }
                    OwnerRegistry.record(scopeId, win, expectedHash);
                    String truncH2 = StringUtils.take(12, expectedHash);
                    String truncPeer2 = StringUtils.take(8, win);
                    Log.i("CatalogP2P", "peer_download_ok hash=" + truncH2 + " bytes=" + expectedSizeBytes + " peer=" + truncPeer2 + " route=server_assisted_race8_dynamic meshKept=" + keepMesh);
                    meshOnlyWin = keepMesh;
                } else {
                    meshOnlyWin = false;
                }
            } else {
                stats.setCurrentLabel("origin_hedge_deadline");
                Object originBeforeLose = CollectionUtils.copyToList((Iterable) raceMap.values());
                for (ConnectionRaceCandidate residualCandidate : (List<ConnectionRaceCandidate>) originBeforeLose) {
                    releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, residualCandidate, "origin_hedge_deadline", true);
                }
                String noWinnerH = StringUtils.take(12, expectedHash);
                int claimsUsed = attemptCounter.count;
                int attemptedSize = attemptedPeers.size();
                Log.i("CatalogP2P", "peer_connection_race_no_winner hash=" + noWinnerH + " claimsUsed=" + claimsUsed + " claimCalls=" + claimCalls + " attemptedDistinct=" + attemptedSize + " activeMax=8");
            }

            if (winner != null) {
                DownloadSession link = winner.getLink();
                String finishedPeer = winner.getClaim().getPeerId();
                String reason = link.getFailureReason();
                stats.addNameWithFlags(finishedPeer, link.hasCandidates(), link.isFinished(), link.hasOpened(), link.isStartupFailed(), reason);
                // Failure accounting. A retry-after hint marks the peer busy. A startup failure
                // counts as local. Origin-hedge reasons (deadline, slow rate, stalled) set no
                // label and no cooldown. Any other non-transient reason puts the peer in cooldown
                // and records a failure.
                if (!boundReached.value) {
                    Long lockMs = link.getRetryAfterMs();
                    if (lockMs != null) {
                        stats.getDisabledNames().add(finishedPeer);
                        stats.setCurrentLabel("busy");
                        PeerBook.markBusy(lockMs, scopeId, finishedPeer);
                    } else if (link.isStartupFailed()) {
                        stats.getLockedNames().add(finishedPeer);
                        stats.setCurrentLabel(reason);
                    } else if (!reason.equals("origin_hedge_deadline") && !reason.equals("origin_hedge_slow_rate") && !reason.equals("origin_hedge_stalled")) {
                        stats.setCurrentLabel(reason);
                        if (!isTransientFailure(finishedPeer, reason)) {
                            peerCooldowns.put(finishedPeer, System.currentTimeMillis());
                            PeerBook.recordFailure(scopeId, finishedPeer);
                        }
                    }
                }
                // The winner is unregistered whatever the outcome.
                activeLinks.remove(winner.getConnectionId());
                raceMap.remove(winner.getConnectionId());
                // The link is aborted if startup is unfinished, and handed to a RangeRetry. This
                // happens unless the transfer succeeded with the mesh kept.
                if (!boundReached.value || !meshOnlyWin) {
                    if (!link.isStartupDone()) {
                        link.abortTransfer("fetch_failed");
                    }
                    ioExecutor.execute(new RangeRetry(link, 1));
                }
                // The target is deleted only on failure. On success it is the file returned to the
                // caller.
                if (!boundReached.value) {
                    try {
                        winner.getTarget().delete();
                    } catch (Throwable ignored) {
                    }
                }
                signalStateChanged();
                // The completion task is queued on every path after the counters have been
                // signalled.
                serialExecutor.execute(new RangeCompletion(link, boundReached, request, finishedPeer, winner, expectedHash));
            }

            if (winner != null && boundReached.value) {
                String okH = StringUtils.take(12, expectedHash);
                String okPeer = StringUtils.take(8, winner.getClaim().getPeerId());
                int claimsUsed = attemptCounter.count;
                int attemptedSize = attemptedPeers.size();
                Log.i("CatalogP2P", "peer_connection_race_success hash=" + okH + " peer=" + okPeer + " claimsUsed=" + claimsUsed + " attemptedDistinct=" + attemptedSize + " activeMax=8");
                File fileForParser = winner.getTarget();
                return fileForParser;
            }
        } else {
            stats.setCurrentLabel("origin_hedge_deadline");
        }

        long fullAttemptElapsedMs = System.currentTimeMillis() - started;
        // The leftover is counted from method entry. For example, 6500 ms elapsed leaves 8000 -
        // 6500 = 1500 ms for the last attempt.
        long remainingBudgetMs = 8000L - fullAttemptElapsedMs;
        if (remainingBudgetMs < 0L) {
            remainingBudgetMs = 0L;
        }
        if (remainingBudgetMs > 0L) {
            String scopeTrunc = StringUtils.take(12, scopeId);
            String hashTrunc = StringUtils.take(12, expectedHash);
            int activeNeighborCount = listNeighbors(scopeId).size();
            Log.d("CatalogP2P", "persistent_full_work_queue_wait scope=" + scopeTrunc + " hash=" + hashTrunc + " remainingMs=" + remainingBudgetMs + " activeNeighbors=" + activeNeighborCount);
            File remainingBudgetFile = attemptFetch(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, remainingBudgetMs, fullBudgetDeadline);
            if (remainingBudgetFile != null) {
                return remainingBudgetFile;
            }
        }
        String fallbackScopeTrunc = StringUtils.take(12, scopeId);
        String fallbackHashTrunc = StringUtils.take(12, expectedHash);
        long finalElapsedMs = System.currentTimeMillis() - started;
        int finalActiveNeighbors = listNeighbors(scopeId).size();
        String lastReason = stats.getCurrentLabel();
        Log.d("CatalogP2P", "persistent_full_origin_hedge scope=" + fallbackScopeTrunc + " hash=" + fallbackHashTrunc + " elapsedMs=" + finalElapsedMs + " activeNeighbors=" + finalActiveNeighbors + " lastReason=" + lastReason);
        if (stats.getAllNames().isEmpty()) {
            String noneH = StringUtils.take(12, expectedHash);
            String noneScope = StringUtils.take(12, scopeId);
            Log.d("CatalogP2P", "peer_none hash=" + noneH + " scope=" + noneScope);
            // peer_none replaces the label only if no earlier step changed it from none.
            if (Equality.areEqual(stats.getCurrentLabel(), "none")) {
                stats.setCurrentLabel("peer_none");
            }
        }
        boolean categoryFetch = chunkContext != null && chunkContext.isCategoryRequest();
        // Blocked names always count as owner candidates. Tracker names count only when the fetch
        // is not a category request.
        LinkedHashSet<String> ownerCandidates = new LinkedHashSet<String>();
        ownerCandidates.addAll(stats.getBlockedNames());
        if (!categoryFetch) {
            ownerCandidates.addAll(stats.getAllNames());
        }
        String classification;
        // Classification. owner_busy applies when every attempted peer is busy, and
        // local_startup_failure when every attempted peer failed locally. containsAll on an empty
        // allowed set is true, so any non-empty busy set with no attempts gives owner_busy.
        // Otherwise the label names the furthest stage any peer reached: data open, ICE connected,
        // remote candidates, or merely seen.
        if (stats.getDisabledNames().isEmpty() || !stats.getDisabledNames().containsAll(stats.getAllowedNames())) {
            classification = (stats.getLockedNames().isEmpty() || !stats.getLockedNames().containsAll(stats.getAllowedNames()))
                    ? (!stats.getPinnedNames().isEmpty() ? "transfer_failed_after_open"
                    : (!stats.getHiddenNames().isEmpty() ? "datachannel_not_open"
                    : (!stats.getFavoriteNames().isEmpty() ? "ice_not_connected"
                    : ((!stats.getAllNames().isEmpty() || !stats.getBlockedNames().isEmpty()) ? "owner_seen_no_remote_candidates" : "no_confirmed_owner"))))
                    : "local_startup_failure";
        } else {
            classification = "owner_busy";
        }
        String hashTrunc = StringUtils.take(12, expectedHash);
        String scopeTrunc = StringUtils.take(12, scopeId);
        int trackerNames = stats.getAllNames().size();
        int meshSeenNames = stats.getBlockedNames().size();
        int ownerCandidateCount = ownerCandidates.size();
        int allowedSize = stats.getAllowedNames().size();
        int favoriteSize = stats.getFavoriteNames().size();
        int hiddenSize = stats.getHiddenNames().size();
        int pinnedSize = stats.getPinnedNames().size();
        int disabledSize = stats.getDisabledNames().size();
        int lockedSize = stats.getLockedNames().size();
        String lastState = stats.getCurrentLabel();

        Log.i("CatalogP2P", "chunk_peer_state hash=" + hashTrunc + " scope=" + scopeTrunc + " outcome=origin_fallback classification=" + classification + " trackerClaims=" + trackerNames + " meshConfirmed=" + meshSeenNames + " confirmedOwnersMin=" + ownerCandidateCount + " attemptedPeers=" + allowedSize + " remoteCandidatePeers=" + favoriteSize + " iceConnectedPeers=" + hiddenSize + " dataOpenPeers=" + pinnedSize + " busyPeers=" + disabledSize + " localStartupPeers=" + lockedSize + " fullCatalogFallback=" + categoryFetch + " lastReason=" + lastState);
        // Null tells the caller to fall back to the origin.
        return null;
    }
}
