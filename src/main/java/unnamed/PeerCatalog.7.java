package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.BuiltinAudioDecoderFactoryFactory;
import livekit.org.webrtc.BuiltinAudioEncoderFactoryFactory;
import livekit.org.webrtc.Environment;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeerCatalog {

    public static final PeerCatalog INSTANCE = new PeerCatalog();

    public static volatile boolean enabled;
    public static volatile boolean paused;
    public static volatile ScheduledFuture pollFuture;

    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static volatile Context appContext;
    public static volatile long lastSweepMillis;

    public static final ScheduledExecutorService scheduler =
        Executors.newScheduledThreadPool(
            3,
            new NamedThreadFactory(2)
        );

    public static final ExecutorService ioExecutor =
        Executors.newFixedThreadPool(
            2,
            new NamedThreadFactory(3)
        );

    public static final ExecutorService transferExecutor =
        Executors.newFixedThreadPool(
            12,
            new NamedThreadFactory(4)
        );

    /**
     * Both semaphores are fair, so waiting threads get permits in arrival order.
     */
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore claimPermits = new Semaphore(6, true);

    public static long activeTransferBytes;
    public static int activeCount;
    public static int activeSeeders;

    static {
        // Assigning the final counters here, above their declarations, is legal because the static
        // initializers run in text order and nothing reads the counters before this point.
        bytesReceivedCounter = new AtomicLong(0L);
        byteCounter = new AtomicLong(0L);
    }

    public static final AtomicLong bytesReceivedCounter;
    public static final AtomicLong byteCounter;

    public static final ExecutorService serialExecutor =
        Executors.newSingleThreadExecutor(new NamedThreadFactory(5));

    public static final java.util.concurrent.locks.ReentrantLock stateLock =
        new java.util.concurrent.locks.ReentrantLock(true);

    /**
     * Awaiting or signalling this condition requires holding stateLock.
     */
    public static final java.util.concurrent.locks.Condition stateChanged =
        stateLock.newCondition();

    public static final ConcurrentHashMap fetchWaiters =
        new ConcurrentHashMap<>();

    public static final ConcurrentHashMap peerAttempts =
        new ConcurrentHashMap<>();

    public static final ConcurrentHashMap peerCooldowns =
        new ConcurrentHashMap<>();

    public static final java.util.concurrent.atomic.AtomicLong factoryGeneration =
        new java.util.concurrent.atomic.AtomicLong(0L);

    public static final Object ownerLock = new Object();

    public static final ConcurrentHashMap peerRates =
        new ConcurrentHashMap<>();

    public static final ConcurrentHashMap announced =
        new ConcurrentHashMap<>();

    public static boolean isValidIdentifier(String s) {
        // Accepts lengths from 8 to 128 inclusive. A null s throws NullPointerException.
        if (s.length() < 8 || s.length() >= 129) {
            return false;
        }

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            // Allowed characters are letters and digits (any Unicode letter or digit passes
            // isLetterOrDigit), '-' (45) and '_' (95).
            if (
                !Character.isLetterOrDigit(ch) &&
                ch != 45 &&
                ch != 95
            ) {
                return false;
            }
        }

        return true;
    }

    public static java.io.File downloadFromPeerRange(
        Context context,
        CatalogScope scope,
        String hash,
        long expectedTotalBytes,
        long offset,
        long length,
        ChunkRequestContext chunk,
        ProcessTagRegistry route,
        long timeoutMs) throws java.io.IOException, InterruptedException, JSONException {
        // A timeoutMs of zero or less makes the deadline now, so only one pass over the peers is
        // made.
        long deadline =
            System.currentTimeMillis() +
                Math.max(0L, timeoutMs);

        while (true) {
            String scopeId = scope.key;
            List<String> allPeers = listScopePeers(scopeId);
            List<String> peers = new ArrayList<>();

            for (String it : allPeers) {
                // Only peers for which isFailureLimitReached returns true are kept. The same check
                // runs again per peer below because the state can change between the two checks.
                if (isFailureLimitReached(scopeId, it)) {
                    peers.add(it);
                }
            }

            List<String> candidates = new ArrayList<>();

            for (String peer : peers) {
                Boolean flag = hasRemoteCandidate(scopeId, peer, hash);

                // A null answer (unknown) keeps the peer. Only an explicit FALSE drops it.
                if (!Boolean.FALSE.equals(flag)) {
                    candidates.add(peer);
                }
            }

            // With no candidates there is nothing to wait for, so the method gives up at once,
            // even if time remains.
            if (candidates.isEmpty()) {
                return null;
            }

            List<String> ordered =
                PeerBookStore.selectPeers(
                    scopeId,
                    candidates,
                    candidates.size()
                );

            // Position of each peer in the peer book's order, used as a sort key.
            LinkedHashMap<String, Integer> ranks = new LinkedHashMap<>();
            for (int index = 0; index < ordered.size(); index++) {
                ranks.put(ordered.get(index), index);
            }

            ScopePeerMetric metric = new ScopePeerMetric(scope, 2);
            List<String> sorted = new ArrayList<>(candidates);
            // List.sort is stable, so peers the comparator ranks equal keep the peer book's order.
            sorted.sort(new PeerOrderComparator(metric, ranks, 0));

            boolean sawLocalBusy = false;

            for (String peer : sorted) {
                route.addName(peer);

                if (Boolean.TRUE.equals(hasRemoteCandidate(scopeId, peer, hash))) {
                    route.getBlockedNames().add(peer);
                }

                AttemptResult result;

                if (!isFailureLimitReached(scopeId, peer)) {
                    result = new AttemptResult(
                        null,
                        0L,
                        false,
                        11
                    );
                } else {
                    MeshNeighbor neighbor = getMeshNeighbor(scopeId, peer);

                    if (neighbor == null) {
                        result = new AttemptResult(
                            null,
                            0L,
                            false,
                            11
                        );
                    } else if (
                        neighbor.getChannel().g() !=
                            livekit.org.webrtc.DataChannel.State.OPEN
                    ) {
                        result = new AttemptResult(
                            null,
                            0L,
                            false,
                            11
                        );
                    } else {
                        String key = buildPeerKey(scopeId, peer);

                        java.io.File output = java.io.File.createTempFile(
                            "peer_range_reuse_",
                            ".bin",
                            context.getApplicationContext().getCacheDir()
                        );

                        DownloadData data = new DownloadData(
                            expectedTotalBytes,
                            0L,
                            offset,
                            length,
                            output,
                            hash.toLowerCase(Locale.ROOT)
                        );

                        // Only one in-flight range transfer is allowed per scope/peer key. If
                        // another caller already holds the key, the new temp file is deleted and
                        // this peer is skipped for this pass.
                        Object previous = announced.putIfAbsent(key, data);

                        if (previous != null) {
                            output.delete();

                            result = new AttemptResult(
                                null,
                                0L,
                                false,
                                3
                            );
                        } else {
                            // This is set before the try, so the finally block always sees a
                            // result. If an exception escapes, getFile() is null and the temp file
                            // is deleted.
                            AttemptResult requestResult = new AttemptResult(
                                null,
                                0L,
                                true,
                                11
                            );
                            long requestStart = System.nanoTime();

                            try {
                                JSONObject command = new JSONObject()
                                    .put("op", "mesh_chunk_get")
                                    .put("version", 2)
                                    .put("scope", scopeId)
                                    .put("hash", data.getHash())
                                    .put("expected_bytes", expectedTotalBytes)
                                    .put("range_v", 1)
                                    .put("range_offset", offset)
                                    .put("range_length", length);

                                if (chunk != null) {
                                    chunk.putInto(command);
                                }

                                boolean sent = sendMeshRequest(scopeId, peer, command);

                                Log.d(
                                    "CatalogP2P",
                                    "mesh_range_reuse_get" +
                                        " scope=" +
                                        StringUtils.abbreviate(12, scopeId) +
                                        " peer=" +
                                        StringUtils.abbreviate(8, peer) +
                                        " hash=" +
                                        StringUtils.abbreviate(12, data.getHash()) +
                                        " offset=" +
                                        offset +
                                        " length=" +
                                        length +
                                        " sent=" +
                                        sent
                                );

                                if (!sent) {
                                    requestResult = new AttemptResult(
                                        null,
                                        0L,
                                        true,
                                        11
                                    );
                                } else {
                                    boolean completed = false;
                                    boolean stalled = false;

                                    while (!completed && !stalled) {
                                        long now = System.currentTimeMillis();

                                        // The wait is bounded by two windows, and the smaller one
                                        // wins: 12 s since the last recorded activity and 120 s
                                        // since the transfer started. For example, a transfer that
                                        // started 100 s ago with its last activity 5 s ago gets
                                        // min(7000, 20000) = 7000 ms. Incoming data refreshes the
                                        // activity time, so the idle window keeps moving.
                                        long remaining = Math.min(
                                            12000L -
                                                (now - data.getLastActivity().get()),
                                            120000L -
                                                (now - data.getStartTime())
                                        );

                                        if (remaining <= 0L) {
                                            stalled = true;

                                            Log.d(
                                                "CatalogP2P",
                                                "mesh_range_reuse_timeout" +
                                                    " scope=" +
                                                    StringUtils.abbreviate(12, scopeId) +
                                                    " peer=" +
                                                    StringUtils.abbreviate(8, peer) +
                                                    " hash=" +
                                                    StringUtils.abbreviate(12, data.getHash()) +
                                                    " offset=" +
                                                    offset +
                                                    " length=" +
                                                    length +
                                                    " received=" +
                                                    data.getBytesWritten().get()
                                            );

                                            break;
                                        }

                                        // The latch is polled in slices of at most 250 ms, so the
                                        // remaining time is recomputed often and picks up any new
                                        // activity.
                                        completed =
                                            data.getLatch().await(
                                                Math.min(250L, remaining),
                                                java.util.concurrent.TimeUnit.MILLISECONDS
                                            );
                                    }

                                    // A file is accepted only if all four conditions hold: the
                                    // wait did not stall, the cancelled flag is set, the output
                                    // exists, and its length equals the requested length exactly.
                                    // A short or long file is rejected.
                                    if (
                                        !stalled &&
                                            data.getCancelled().get() &&
                                            output.isFile() &&
                                            output.length() == length
                                    ) {
                                        // The duration is clamped to at least 1 ms, so a
                                        // sub-millisecond transfer is never reported as 0 ms.
                                        neighbor.setLastUsedAtMillis(System.currentTimeMillis());

                                        long duration = Math.max(
                                            1L,
                                            (System.nanoTime() - requestStart) / 1_000_000L
                                        );

                                        logReuseSuccess(
                                            length,
                                            duration,
                                            scope.key,
                                            peer,
                                            "mesh_reuse"
                                        );

                                        requestResult = new AttemptResult(
                                            output,
                                            0L,
                                            true,
                                            10
                                        );
                                    } else if (!stalled) {
                                        // When the wait ended without a stall but the checks
                                        // failed, the value from getProgress is used as the
                                        // retry-after delay for this peer. A stalled wait keeps
                                        // the initial requestResult.
                                        long retryAfterMs = data.getProgress();

                                        requestResult = new AttemptResult(
                                            null,
                                            retryAfterMs,
                                            true,
                                            9
                                        );
                                    }
                                }
                            } finally {
                                // Flush and close are guarded separately, so a failed flush still
                                // lets the close run.
                                try {
                                    BufferedOutputStream stream = data.getStream();
                                    if (stream != null) stream.flush();
                                } catch (Throwable ignored) {
                                }

                                try {
                                    java.io.OutputStream stream = data.getStream();
                                    if (stream != null) stream.close();
                                } catch (Throwable ignored) {
                                }

                                data.setStream(null);
                                // The two-argument remove only clears this call's own entry. A
                                // DownloadData that another caller put under the same key is left
                                // in place.
                                announced.remove(key, data);

                                // The temp file survives only when it is returned to the caller,
                                // who then owns it.
                                if (requestResult.getFile() == null) {
                                    try {
                                        output.delete();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }

                            result = requestResult;
                        }
                    }
                }

                // On success the peer's cooldown is cleared and it is recorded as seen before its
                // file is returned.
                if (result.getFile() != null) {
                    peerCooldowns.remove(peer);
                    PeerBookStore.markReuseSuccess(scopeId, peer);
                    markPeerSeen(peer);
                    CatalogP2PRouteStats.logPeerbookDirectRoute(scopeId, peer, hash);

                    Log.i(
                        "CatalogP2P",
                        "peer_range_download_ok" +
                            " hash=" +
                            StringUtils.abbreviate(12, hash) +
                            " peer=" +
                            StringUtils.abbreviate(8, peer) +
                            " offset=" +
                            offset +
                            " bytes=" +
                            length +
                            " route=persistent_mesh_reuse"
                    );

                    return result.getFile();
                }

                if (result.isLocalBusy()) {
                    sawLocalBusy = true;
                } else if (result.getRetryAfterMs() > 0L) {
                    route.getDisabledNames().add(peer);
                    route.setCurrentLabel("busy");

                    PeerBookStore.markBusy(
                        result.getRetryAfterMs(),
                        scopeId,
                        peer
                    );
                } else if (result.isReuseMiss()) {
                    route.setCurrentLabel("persistent_range_reuse_miss");
                }
            }

            // The method retries only if some peer answered locally busy and the deadline has not
            // passed. Any other outcome ends the call with null.
            if (
                !sawLocalBusy ||
                    System.currentTimeMillis() >= deadline
            ) {
                return null;
            }

            try {
                long remaining = Math.max(
                    1L,
                    deadline - System.currentTimeMillis()
                );

                // The method sleeps at most 150 ms and never past the deadline. The remaining time
                // is at least 1 ms, so it never sleeps 0.
                Thread.sleep(Math.min(150L, remaining));
            } catch (InterruptedException e) {
                // The interrupt flag is restored so callers still see the interruption, and the
                // call returns null instead of throwing.
                Thread.currentThread().interrupt();
                return null;
            }

            if (System.currentTimeMillis() >= deadline) {
                return null;
            }
        }
    }

    public static PeerConnectionFactory createPeerConnectionFactory() {
        PeerConnectionFactory.Options options =
            new PeerConnectionFactory.Options();

        PeerConnectionFactory.b();

        // The Environment is closed when the method returns, after the factory has been built from
        // it.
        try (Environment environment = new Environment()) {
            JavaAudioDeviceModule audioDeviceModule =
                new livekit.org.webrtc.audio.a(AppContextHolder.context).a();

            PeerConnectionFactory factory =
                PeerConnectionFactory.a(
                    AppContextHolder.context,
                    options,
                    environment.g,
                    audioDeviceModule.a(environment.g),
                    BuiltinAudioEncoderFactoryFactory.a(),
                    BuiltinAudioDecoderFactoryFactory.a()
                );

            audioDeviceModule.b();

            return factory;
        }
    }

    public static java.io.File downloadFromPersistentPeers(
        Context context,
        CatalogScope scope,
        String hash,
        long expectedTotalBytes,
        ChunkRequestContext chunk,
        ProcessTagRegistry route,
        CacheEntry cache,
        long timeoutMs,
        long minimumSpeed) throws java.io.IOException, InterruptedException, JSONException {
        long deadline = System.currentTimeMillis() + Math.max(0L, timeoutMs);

        do {
            String scopeId = scope.key;
            List<String> allPeers = listScopePeers(scopeId);
            List<String> peers = new ArrayList<>();

            for (String it : allPeers) {
                // Only peers for which isNearFailureLimit returns true are considered here.
                if (isNearFailureLimit(scopeId, it)) {
                    peers.add(it);
                }
            }

            List<String> candidates = new ArrayList<>();

            for (String peer : peers) {
                Boolean flag = hasRemoteCandidate(scopeId, peer, hash);
                if (!Boolean.FALSE.equals(flag)) candidates.add(peer);
            }

            List<String> idle = new ArrayList<>();

            for (String peer : candidates) {
                // Peers that are not relay-idle are skipped for this pass and only logged with
                // their speed.
                if (isRelayIdle(scopeId, peer)) {
                    idle.add(peer);
                } else {
                    String scopeShort = StringUtils.abbreviate(12, scopeId);
                    String peerShort = StringUtils.abbreviate(8, peer);
                    String hashShort = StringUtils.abbreviate(12, hash);
                    PeerRate rate = (PeerRate) peerRates.get(buildPeerKey(scopeId, peer));
                    long speed;
                    if (rate == null) {
                        speed = 0L;
                    } else {
                        // The rate is read under its own monitor, the same object its updates can
                        // lock.
                        synchronized (rate) {
                            speed = rate.getEwmaBytesPerSec();
                        }
                    }
                    // This converts bytes per second to KiB per second, so 3,145,728 B/s is logged
                    // as 3072.
                    long speedKiBps = speed / 1024L;

                    Log.d(
                        "CatalogP2P",
                        "persistent_peer_skip_slow" +
                            " scope=" +
                            scopeShort +
                            " peer=" +
                            peerShort +
                            " hash=" +
                            hashShort +
                            " ewmaKiBps=" +
                            speedKiBps
                    );
                }
            }

            // With no idle peer the method waits up to 150 ms and tries again until the deadline.
            if (idle.isEmpty()) {
                if (System.currentTimeMillis() >= deadline) {
                    return null;
                }

                try {
                    long remaining = Math.max(
                        1L,
                        deadline - System.currentTimeMillis()
                    );

                    Thread.sleep(Math.min(150L, remaining));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
                // In a do-while, continue jumps to the deadline test, so this retry still ends
                // once time runs out.
                continue;
            }

            boolean sawLocalBusy = false;
            boolean sawRemoteBusy = false;
            List<String> ordered = PeerBookStore.selectPeers(scopeId, idle, idle.size());

            // Position of each peer in the peer book's order, used as a sort key.
            LinkedHashMap<String, Integer> ranks = new LinkedHashMap<>();
            for (int index = 0; index < ordered.size(); index++) {
                ranks.put(ordered.get(index), index);
            }

            ScopePeerMetric metric = new ScopePeerMetric(scope, 3);
            List<String> sorted = new ArrayList<>(idle);
            sorted.sort(new PeerOrderComparator(metric, ranks, 1));

            for (String peer : sorted) {
                route.addName(peer);

                if (Boolean.TRUE.equals(hasRemoteCandidate(scopeId, peer, hash))) {
                    route.getBlockedNames().add(peer);
                }

                long requestStart = System.nanoTime();

                AttemptResult result = requestMeshReuse(
                    context,
                    scope,
                    peer,
                    hash,
                    expectedTotalBytes,
                    chunk,
                    cache,
                    minimumSpeed
                );

                if (result.getFile() != null) {
                    // The duration is clamped to at least 1 ms, so a sub-millisecond transfer is
                    // never reported as 0 ms.
                    long duration = Math.max(
                        1L,
                        (System.nanoTime() - requestStart) / 1_000_000L
                    );

                    peerCooldowns.remove(peer);
                    PeerBookStore.markReuseSuccess(scopeId, peer);
                    markPeerSeen(peer);

                    logReuseSuccess(
                        expectedTotalBytes,
                        duration,
                        scope.key,
                        peer,
                        "full_mesh_reuse"
                    );

                    CatalogP2PRouteStats.logPeerbookDirectRoute(scopeId, peer, hash);

                    String hashShort = StringUtils.abbreviate(12, hash);
                    String peerShort = StringUtils.abbreviate(8, peer);
                    String message = "peer_download_ok" +
                        " hash=" +
                        hashShort +
                        " bytes=" +
                        expectedTotalBytes +
                        " peer=" +
                        peerShort +
                        " route=persistent_peer_drain meshKept=true";

                    Log.i("CatalogP2P", message);

                    return result.getFile();
                }

                if (result.isLocalBusy()) {
                    sawLocalBusy = true;

                    route.setCurrentLabel("persistent_full_local_busy");
                } else if (result.getRetryAfterMs() > 0L) {
                    route.getDisabledNames().add(peer);
                    route.setCurrentLabel("persistent_full_busy");

                    PeerBookStore.markBusy(
                        result.getRetryAfterMs(),
                        scopeId,
                        peer
                    );

                    sawRemoteBusy = true;
                } else if (result.isReuseMiss()) {
                    route.setCurrentLabel("persistent_full_reuse_miss");
                }
            }

            // This reads as (neither busy) or (deadline passed). A remote busy answer also earns a
            // retry here, unlike in downloadFromPeerRange.
            if (!sawLocalBusy && !sawRemoteBusy || System.currentTimeMillis() >= deadline) return null;

            try {
                long remaining = Math.max(
                    1L,
                    deadline - System.currentTimeMillis()
                );

                Thread.sleep(Math.min(150L, remaining));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        } while (System.currentTimeMillis() < deadline);

        return null;
    }

    public static StagingFile prepareResumeFile(Context context, CacheEntry cache) throws java.io.IOException {
        java.io.File source = cache.getFile();

        long offset = 0L;

        if (source.isFile()) {
            // The resume offset is the source length clamped to between 0 and the cached size. For
            // example, a 5000-byte file with a size of 4096 gives 4096. A missing source gives 0.
            offset = Math.max(0L, Math.min(source.length(), cache.getSize()));
        }

        // A temp file is always created and returned, even when it stays empty because the offset
        // is 0.
        java.io.File output = java.io.File.createTempFile(
            "peer_resume_",
            ".bin",
            context.getApplicationContext().getCacheDir()
        );

        if (offset > 0L) {
            try (
                java.io.InputStream input =
                    new java.io.BufferedInputStream(
                        new java.io.FileInputStream(source),
                        65536
                    );
                java.io.OutputStream stream =
                    new java.io.BufferedOutputStream(
                        new java.io.FileOutputStream(output, false),
                        65536
                    )
            ) {
                Streams2.copy(input, stream, 65536);
            }
        }

        // Only a real resume, meaning a positive offset, is logged.
        if (offset > 0L) {
            Log.d(
                "CatalogP2P",
                "peer_resume_prepare" +
                    " hash=" +
                    StringUtils.abbreviate(12, cache.getUrl()) +
                    " offset=" +
                    offset +
                    " expected=" +
                    cache.getSize()
            );
        }

        return new StagingFile(output, offset);
    }

}
