package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import livekit.org.webrtc.DataChannel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide state and entry points for peer-to-peer catalog transfers. All state is static and
 * shared across threads.
 */
public final class PeerCatalog {
    public static volatile long lastReservationMillis;
    public static volatile CountDownLatch startupLatch;
    public static volatile boolean enabled;
    public static volatile Context appContext;
    public static volatile ScheduledFuture<?> pollFuture;
    public static volatile long pollDeadlineMillis;
    public static int activeCount;
    public static long activeTransferBytes;

    public static final PeerCatalog INSTANCE = new PeerCatalog();

    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
    public static final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService transferExecutor =
            Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore claimPermits = new Semaphore(6, true);
    public static final AtomicLong byteCounter = new AtomicLong(0L);
    public static final AtomicLong requestCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = stateLock.newCondition();
    public static final ConcurrentHashMap fetchWaiters = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, ChunkSource>> peerAttempts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, OnDemandChunkSource> channelMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, PeerFetchSession> activeLinks = new ConcurrentHashMap<>();
    public static final AtomicLong channelCounter = new AtomicLong(0L);
    public static final Object meshLock = new Object();
    public static final Object cacheLock = new Object();
    public static final LinkedHashMap<String, RateWindow> orderedIndex = new LinkedHashMap<>();
    public static final ConcurrentHashMap<String, Long> peerCooldowns = new ConcurrentHashMap<>();
    public static final Object budgetLock = new Object();
    public static final AtomicLong pollCounter = new AtomicLong(0L);
    public static final Object signalLock = new Object();
    public static volatile String currentStatus = "";

    public static final ConcurrentHashMap<String, PeerRate> peerRates = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, MeshNeighbor> candidateCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap failureCounts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap expiryTimes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerHints = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, DownloadChunk> announced = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, PeerChannelState> pendingUploads = new ConcurrentHashMap<>();

    public static CatalogEntry fetchFromOnDemandSource(
            String scopeId, ChunkRequestContext context, String hash, long sizeBytes) {
        // Only category requests go to the on-demand source. Any throwable from it is logged and
        // treated as a miss.
        if (context == null || !context.isCategoryRequest()) {
            return null;
        }
        OnDemandChunkSource closure = channelMap.get(scopeId);
        if (closure == null) {
            return null;
        }
        try {
            return closure.fetch(context, hash, sizeBytes);
        } catch (Throwable ex) {
            String message = ex.getMessage();
            Log.d("CatalogP2P", "category_ondemand_source_failed scope=" + StringUtils.clip(12, scopeId)
                    + " category=" + context.getCategoryId() + " hash=" + StringUtils.clip(12, hash)
                    + " error=" + ex.getClass().getSimpleName() + ":" + (message == null ? "" : message));
            return null;
        }
    }

    public static final void closeMeshChannel(String scopeId, String chunkHash) {
        String key = pairKey(scopeId, chunkHash);
        DownloadChunk requestId = announced.get(key);

        // Failures while closing the stream are swallowed, so the stream is always cleared and the
        // latch always released.
        if (requestId != null) {
            requestId.getCancelled().set(false);
            try {
                OutputStream stream = requestId.getStream();
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
            requestId.setStream(null);
            requestId.getLatch().countDown();
        }

        // Also clean up any pending upload state
        PeerChannelState session = pendingUploads.get(key);
        if (session != null) {
            closeChannelState(session, false, "channel_closed");
        }
    }

    public static CatalogEntry findFromSources(String scopeId, String chunkHash) {
        ConcurrentHashMap<String, ChunkSource> map = peerAttempts.get(scopeId);
        if (map == null) {
            return null;
        }
        // The first source returning a non-null entry wins. A source that throws counts as a miss.
        // ConcurrentHashMap gives no fixed iteration order, so when several sources match, which
        // one answers can vary.
        for (ChunkSource closure : map.values()) {
            CatalogEntry result;
            try {
                result = closure.find(chunkHash);
            } catch (Throwable e) {
                result = null;
            }
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * A link's budget is its bytes in the current window plus three bonuses: 16 MiB once the
     * window holds at least 1 MiB, 1 MiB while the window is at most 30 s old, and 128 KiB per
     * recent transfer, counting no more than 16. For example, 2 MiB in a 10 s window with 20
     * recent transfers gives 2,097,152 + 16,777,216 + 1,048,576 + 2,097,152 = 22,020,096. A pair
     * with no rate record gets 0.
     */
    public static final long computeLinkBudget(String scopeId, String peerId) {
        PeerRate rate = peerRates.get(pairKey(scopeId, peerId));
        if (rate == null) {
            return 0L;
        }

        // The rate is read under its own monitor so the window fields and the count come from one
        // consistent state.
        synchronized (rate) {
            long nowMs = System.currentTimeMillis();
            long age = nowMs - rate.windowStartMillis();
            long windowAge = age < 0L ? 0L : age;

            long base = rate.bytesInWindow() >= 1_048_576L ? 16_777_216L : 0L;
            long fast = windowAge <= 30_000L ? 1_048_576L : 0L;
            int recent = rate.recentCount();
            long count = (recent > 16 ? 16 : recent) * 131_072L;

            return rate.bytesInWindow() + base + fast + count;
        }
    }

    public static File fetchRangeFromPeer(
            Context context, CatalogScope scope, String chunkHash,
            long chunkSize, long startOffset, long length,
            ChunkRequestContext ctx, ProcessTagRegistry downloadStats, PeerClaim scopeInfo
    ) throws IOException {
        try {
            String peerId = scopeInfo.getPeerId();
            String requestId = UUID.randomUUID().toString();
            File tempFile = File.createTempFile("peer_range_", ".bin", context.getApplicationContext().getCacheDir());
            String normalized = chunkHash.toLowerCase(Locale.ROOT);

            PeerFetchSession session = new PeerFetchSession(
                    scope, peerId, requestId, normalized,
                    chunkSize, tempFile, ctx, 0L, startOffset, length,
                    TmdbTrendingClient.DEFAULT,
                    2048
            );
            String key = scope.scopeId;
            activeLinks.put(requestId, session);
            // The flag is handed to PeerReleaseTask in the finally block, so the release step sees
            // the final outcome.
            BooleanFlag success = new BooleanFlag();
            boolean meshKept = false;
            long startNanos = System.nanoTime();

            try {
                Log.d("CatalogP2P", "peer_range_attempt hash=" + StringUtils.clip(12, chunkHash)
                        + " peer=" + StringUtils.clip(8, peerId) + " offset=" + startOffset
                        + " length=" + length + " expectedChunkBytes=" + chunkSize);

                if (tryStartPeerFactory(session)) {
                    schedulePoll();
                    // Success needs more than a clean transfer. The temp file must also exist and
                    // be exactly length bytes long, so a short or overlong range counts as a
                    // failure.
                    success.value = PeerFetchSession.awaitTransfer(session)
                            && tempFile.isFile() && tempFile.length() == length;
                }

                if (success.value) {
                    peerCooldowns.remove(peerId);
                    PeerBookStore.recordSuccess(key, peerId);
                    markPeerSeen(peerId);

                    meshKept = session.isMeshKept();

                    if (meshKept) {
                        if (isFailureLimitReached(key, peerId)) {
                            long elapsed = (System.nanoTime() - startNanos) / 1_000_000L;
                            // Elapsed time is clamped to at least 1 ms, so a very fast transfer
                            // never reports zero duration.
                            long elapsedMs = elapsed < 1L ? 1L : elapsed;
                            recordRangeDownload(length, elapsedMs, scope.scopeId, peerId, "bootstrap");
                        }
                    }

                    CatalogP2PRouteStats.logServerAssistedRoute(key, peerId, chunkHash);
                    Log.i("CatalogP2P", "peer_range_download_ok hash=" + StringUtils.clip(12, chunkHash)
                            + " peer=" + StringUtils.clip(8, peerId) + " offset=" + startOffset
                            + " bytes=" + length + " route=server_assisted meshKept=" + meshKept);
                    return tempFile;
                }

                String reason = session.getFailureReason();
                Long retryAfter = session.getRetryAfterMs();

                // Failures are checked in this order. A peer that sent retry_after is marked busy,
                // with no cooldown. A startup failure only locks the name. range_unsupported only
                // sets the label. Only the remaining reasons start a cooldown and record a
                // failure.
                if (retryAfter != null) {
                    downloadStats.getDisabledNames().add(peerId);
                    downloadStats.setCurrentLabel("busy");
                    PeerBookStore.markBusy(retryAfter, key, peerId);
                } else if (session.isStartupFailed()) {
                    downloadStats.getLockedNames().add(peerId);
                    downloadStats.setCurrentLabel(reason);
                } else if (reason.equals("range_unsupported")) {
                    downloadStats.setCurrentLabel(reason);
                } else {
                    downloadStats.setCurrentLabel(reason);
                    peerCooldowns.put(peerId, System.currentTimeMillis());
                    PeerBookStore.recordFailure(key, peerId);
                }
            } catch (Exception exc) {
                downloadStats.setCurrentLabel("exception_".concat(exc.getClass().getSimpleName()));
                peerCooldowns.put(peerId, System.currentTimeMillis());
                PeerBookStore.recordFailure(key, peerId);
            } finally {
                downloadStats.addNameWithFlags(peerId, session.hasCandidates(), session.isFinished(),
                        session.hasOpened(), session.isStartupFailed(), session.getFailureReason());
                activeLinks.remove(requestId);

                // On failure the temp file is deleted and null is returned, so callers must handle
                // a null result.
                if (!success.value) {
                    session.abortTransfer("range_fetch_failed");
                    try {
                        tempFile.delete();
                    } catch (Throwable ignored) {
                    }
                }

                if (!meshKept) {
                    ioExecutor.execute(new RangeRetry(session, 0));
                }

                signalWaiters();
                serialExecutor.execute(new PeerReleaseTask(scope, peerId, scopeInfo, chunkHash, success, session));
            }

            return null;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown as it is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final void onMeshNeighborDown(String scopeId, String peerId, PeerLink link) {
        String neighborKey = pairKey(scopeId, peerId);
        MeshNeighbor current = candidateCache.get(neighborKey);

        // Only the neighbor owned by this link is dropped, and only through a conditional remove.
        // A late callback from an older link, or a replacement added meanwhile, leaves the cache
        // untouched.
        if (
            current == null ||
            current.getOwner() != link || !candidateCache.remove(neighborKey, current)
        ) {
            return;
        }

        failureCounts.remove(neighborKey);

        int remaining = linksForScope(scopeId).size();

        Log.i("CatalogP2P", "mesh_neighbor_down scope=" + StringUtils.clip(12, scopeId)
                + " peer=" + StringUtils.clip(8, peerId) + " neighbors=" + remaining);
    }

    public static void schedulePollIn(long delayMs) {
        // A negative delay is treated as zero, and the deadline is recorded before the task is
        // scheduled.
        long delay = delayMs < 0L ? 0L : delayMs;
        pollDeadlineMillis = System.currentTimeMillis() + delay;
        pollFuture = scheduler.schedule(new PollTask(1), delay, TimeUnit.MILLISECONDS);
    }

    public static boolean sendMeshJson(String scopeId, String peerId, JSONObject message) {
        MeshNeighbor link = findMeshLink(scopeId, peerId);
        if (link == null) {
            return false;
        }

        boolean ok;
        // Sends on one link are serialized by its monitor, so concurrent messages don't interleave
        // on the channel.
        synchronized (link) {
            try {
                ok = sendText(link.getChannel(), message.toString());
            } catch (Throwable e) {
                ok = false;
            }
        }

        // The last-used time moves only after a successful send, and linksForScope orders
        // neighbors by that time.
        if (ok) {
            link.setLastUsedAtMillis(System.currentTimeMillis());
        }

        return ok;
    }

    public static UploadReservationResult checkRateWindow(String requestKey) {
        synchronized (cacheLock) {
            long now = System.currentTimeMillis();
            expireUploadSlots(now);
            RateWindow existing = orderedIndex.get(requestKey);

            if (existing == null) {
                // At most three request keys hold a window at once. A new key past that limit gets
                // a random backoff of 2000 to 5000 ms, both ends included. Keys already tracked
                // are never refused by this limit.
                if (orderedIndex.size() >= 3) {
                    long backoff = ThreadLocalRandom.current().nextLong(2000L, 5001L);
                    return new UploadReservationResult(2, backoff, false);
                }
                // The window is created with an end time 15 s after now.
                existing = new RateWindow(15000L + now);
                orderedIndex.put(requestKey, existing);
            }
            existing.pruneOld();
            existing.recordHit();
            lastReservationMillis = now;
            return new UploadReservationResult(6, 0L, true);
        }
    }

    public static void sendHello(DataChannel channel, CatalogScope scope, String remotePeerId) {
        try {
            String localId;
            try {
                localId = getLocalPeerId();
            } catch (Throwable e) {
                localId = null;
            }
            // If the local id can't be obtained, no hello is sent and nothing is logged.
            if (localId == null) {
                return;
            }

            String scopeId = scope.scopeId;
            Set<String> excluded = new LinkedHashSet<>(Arrays.asList(localId, remotePeerId));
            List<String> toShare;
            // The prune and the read happen under the peer book lock, so the shared list reflects
            // one consistent book.
            synchronized (PeerBookStore.lock) {
                long now = System.currentTimeMillis();
                Map<String, PeerBookEntry> book = PeerBookStore.loadPeerBook(scopeId);
                PeerBookStore.pruneExpired(scopeId, book, now);
                // Only peers that have both succeeded and been seen are shared, never the local or
                // the remote peer itself. Because of the final reversal, the list is ordered by
                // highest score first, then by latest success, then by latest seen, and holds at
                // most 128 peers.
                toShare = book.values().stream()
                        .filter(entry -> !excluded.contains(entry.getPeerId()))
                        .filter(entry -> entry.getLastSuccessMillis() > 0L)
                        .filter(entry -> entry.getLastSeenMillis() > 0L)
                        .sorted(Comparator.comparing(PeerBookEntry::getScore)
                                .thenComparingLong(PeerBookEntry::getLastSuccessMillis)
                                .thenComparingLong(PeerBookEntry::getLastSeenMillis)
                                .reversed())
                        .limit(128)
                        .map(PeerBookEntry::getPeerId)
                        .collect(Collectors.toList());
            }

            JSONArray peers = new JSONArray();
            for (String peer : toShare) {
                peers.put(peer);
            }

            boolean flowing = isBusy();
            JSONObject hello = new JSONObject()
                    .put("op", "peer_hello")
                    .put("version", 5)
                    .put("peer_id", localId)
                    .put("scope", scope.scopeId)
                    .put("peers", peers)
                    .put("busy", flowing);

            // Only the first 128 hashes of the scope are announced
            JSONArray remote = new JSONArray();
            for (String hash : scope.hashes) {
                if (remote.length() >= 128) {
                    break;
                }
                remote.put(hash);
            }
            hello.put("hashes", remote);

            // A busy peer tells the remote side to retry after 5 s.
            if (flowing) {
                hello.put("retry_after_ms", 5000L);
            }

            boolean ok;
            try {
                ok = sendText(channel, hello.toString());
            } catch (Throwable e) {
                ok = false;
            }
            Log.d("CatalogP2P", "peerbook_hello scope=" + StringUtils.clip(12, scope.scopeId)
                    + " peer=" + StringUtils.clip(8, remotePeerId) + " hints=" + toShare.size()
                    + " busy=" + flowing + " sent=" + ok);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static MeshNeighbor findMeshLink(String scopeId, String remotePeerId) {
        String key = pairKey(scopeId, remotePeerId);
        MeshNeighbor neighbor = candidateCache.get(key);
        if (neighbor == null) {
            return null;
        }
        // A channel that is no longer OPEN is evicted with a conditional remove, so a fresh
        // neighbor stored under the same key survives.
        if (neighbor.getChannel().state() != DataChannel.State.OPEN) {
            candidateCache.remove(key, neighbor);
            return null;
        }
        return neighbor;
    }

    public static boolean sendText(DataChannel channel, String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.wrap(encoded);
        // The message is sent as a UTF-8 text frame, not a binary one.
        return channel.send(new DataChannel.Buffer(buffer, false));
    }

    public static List<String> linksForScope(String scopeId) {
        return candidateCache.values().stream()
                .filter(neighbor -> scopeId.equals(neighbor.getKey().getScopeId()))
                .sorted(Comparator.comparingLong(MeshNeighbor::getLastUsedAtMillis).reversed())
                .map(neighbor -> neighbor.getKey().getPeerId())
                .collect(Collectors.toList());
    }
}
