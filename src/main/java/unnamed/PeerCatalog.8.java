package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnectionFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PeerCatalog {

    private static final String TAG                     = "CatalogP2P";
    private static final String WHO_HAS_MESH_OP         = "mesh_who_has";

    /**
     * This size is used for both the read buffer and the stream buffer while hashing.
     */
    private static final int CHUNK_SIZE = 64 * 1024;

    private static final int WHO_HAS_BATCH_SIZE = 64;

    public static volatile PeerFactory peerFactory;
    public static volatile boolean enabled;
    public static volatile boolean started;
    public static int lastCount;
    public static long lastTimestamp;
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap fetchWaiters = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(3, new CatalogThreadFactory(2));
    public static final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(2, new CatalogThreadFactory(3));
    public static final ExecutorService fetchExecutor =
            Executors.newFixedThreadPool(12, new CatalogThreadFactory(4));
    public static final AtomicLong sequenceCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor =
            Executors.newSingleThreadExecutor(new CatalogThreadFactory(5));
    /**
     * A fair lock hands the lock to waiting threads in arrival order.
     */
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static String currentScope = "";
    public static final ConcurrentHashMap activeLinks = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerLinks = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerStates = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap scopeStates = new ConcurrentHashMap<>();
    public static final LinkedHashMap recentEntries = new LinkedHashMap<>();
    public static final Object ackLock = new Object();
    public static final AtomicLong ackCounter = new AtomicLong(0L);
    public static final AtomicLong factoryGeneration = new AtomicLong(0L);
    public static final AtomicBoolean closing = new AtomicBoolean(false);
    public static final ConcurrentHashMap pendingFetches = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap expiryTimes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap seenRequests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap pendingReplies = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap replyRoutes = new ConcurrentHashMap<>();

    public static int broadcastWhoHas(CatalogScope scope, List sha256List) {
        try {
            String roomName = scope.id;

            List<String> dedupHashes = SequenceUtils.toList(SequenceUtils.distinct(
                    new FilteredSequence(
                            new MappedSequence(new IterableSequence(0, sha256List), new CatalogLambda(21)),
                            true, new CatalogLambda(22))));
            // Returns 0 without sending anything when there is nothing to ask or nobody to ask.
            if (dedupHashes.isEmpty() || peerCandidates(roomName).isEmpty()) return 0;

            // Each chunk becomes its own request with its own id. For example, 150 hashes are sent
            // as three requests of 64, 64 and 22.
            List<List<String>> chunks = CollectionUtils2.chunked(WHO_HAS_BATCH_SIZE, dedupHashes);
            int sent = 0;
            for (List<String> chunk : chunks) {
                Object originResult;
                // If the local peer id cannot be obtained, the chunk is skipped rather than
                // failing the whole broadcast.
                try {
                    originResult = getLocalPeerId();
                } catch (Throwable e) {
                    originResult = new Failure(e);
                }
                if (originResult instanceof Failure) {
                    originResult = null;
                }
                String originPeerId = (String) originResult;
                if (originPeerId == null) continue;

                // Neighbours of this scope that may receive the query, at most 24.
                List<String> fanoutPeers = SequenceUtils.toList(SequenceUtils.take(
                        new FilteredSequence(new IterableSequence(0, peerCandidates(roomName)),
                                true, new ScopeFilter(6, scope)), 24));
                if (fanoutPeers.isEmpty()) continue;

                List<String> chunkHashes = SequenceUtils.toList(SequenceUtils.take(SequenceUtils.distinct(
                        new FilteredSequence(
                                new MappedSequence(CollectionUtils2.asSequence(chunk), new CatalogLambda(25)),
                                true, new CatalogLambda(26))), WHO_HAS_BATCH_SIZE));
                if (chunkHashes.isEmpty()) continue;

                // Lapsed reservations are cleared before a new one is registered.
                expireReservations(System.currentTimeMillis());
                String requestId = UUID.randomUUID().toString();
                String reqKey = scopedKey(roomName, requestId);
                // A reservation expires 20 s after it is created, well after the 1.5 s reply wait
                // ends.
                long expiresAt = System.currentTimeMillis() + 20000L;
                ReadinessTracker tracker = new ReadinessTracker();

                expiryTimes.put(reqKey, expiresAt);
                pendingReplies.put(reqKey, tracker);
                // Smaller fan-outs get one more hop: 5 neighbours give ttl 3, while 12 or more
                // give ttl 2.
                int ttl = fanoutPeers.size() < 12 ? 3 : 2;
                JSONArray hashes = new JSONArray();
                for (String hash : chunkHashes) hashes.put(hash);
                JSONObject body = new JSONObject()
                        .put("op", WHO_HAS_MESH_OP)
                        .put("version", 1)
                        .put("scope", roomName)
                        .put("request_id", requestId)
                        .put("origin_peer_id", originPeerId)
                        .put("ttl", ttl)
                        .put("hashes", hashes);
                try {
                    int chunkSentToCount = 0;
                    for (String peerId : fanoutPeers) {
                        if (sendWhoHas(roomName, peerId, body)) chunkSentToCount++;
                    }
                    Log.d(TAG, "who_has_begin"
                            + " scope=" + LogText.abbreviate(12, roomName)
                            + " request=" + LogText.abbreviate(8, requestId)
                            + " hashes=" + chunkHashes.size()
                            + " neighbors=" + chunkSentToCount
                            + " ttl=" + ttl
                            + " fanout=6"
                            + " peerbook=" + PeerBookStore.peerStats(roomName).count());
                    if (chunkSentToCount > 0) {
                        // Waits at most 1.5 s per chunk. The wait is skipped when no send
                        // succeeded, so a chunk that reached nobody costs no time.
                        tracker.latch().await(1500L, TimeUnit.MILLISECONDS);
                    }
                    Collection collection = tracker.replies().values();
                    List<WhoHasReply> replies = CollectionUtils2.toList(collection);
                    int availableCount = 0;
                    for (WhoHasReply reply : replies) {
                        if (!reply.busy()) availableCount++;
                    }
                    Log.d(TAG, "who_has_done"
                            + " scope=" + LogText.abbreviate(12, roomName)
                            + " request=" + LogText.abbreviate(8, requestId)
                            + " replies=" + replies.size()
                            + " available=" + availableCount
                            + " hashes=" + chunkHashes.size());
                    // This counts replies, busy ones included, not peers contacted. The method
                    // returns the total across all chunks.
                    sent += replies.size();
                } finally {
                    // This runs even if sending or waiting throws. The two-argument remove deletes
                    // the entry only while it still maps to this chunk's tracker.
                    pendingReplies.remove(reqKey, tracker);
                }
            }
            return sent;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean matchesFileHash(File file, String expectedHex, long expectedSize)
            throws IOException, NoSuchAlgorithmException {
        // Non-regular files and size mismatches return false without reading any content.
        if (!file.isFile() || file.length() != expectedSize) return false;

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buf = new byte[CHUNK_SIZE];
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), CHUNK_SIZE)) {
            int read;
            // read returns -1 at end of stream; zero-length reads are ignored.
            while ((read = in.read(buf)) >= 0) {
                if (read > 0) digest.update(buf, 0, read);
            }
        }
        byte[] actual = digest.digest();
        // The comparison ignores case.
        return ByteArrayText.joinToString(actual, new CatalogLambda(29)).equalsIgnoreCase(expectedHex);
    }

    public static String scopedKey(String scope, String reqId) {
        // Keys from different scopes stay distinct even when the request ids are equal, for
        // example "roomA|id".
        return scope + "|" + reqId;
    }

    public static boolean awaitChannelOpen(DataChannel dc, long timeoutMs)
            throws InterruptedException {
        // The deadline uses nanoTime, so changes to the wall clock cannot shorten or stretch the
        // wait.
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        // Despite the name, this polls until the send buffer drains, every 8 ms. It returns false
        // as soon as the channel leaves OPEN or the deadline passes. It returns true only if the
        // buffer is empty and the channel is still open, and that includes the case where the
        // buffer was already empty.
        while (dc.bufferedAmount() > 0) {
            if (dc.state() != DataChannel.State.OPEN) return false;
            if (System.nanoTime() >= deadline) return false;
            Thread.sleep(8);
        }
        return dc.state() == DataChannel.State.OPEN;
    }

    public static void initPeerFactory(Context context) {
        // peerFactory is volatile, so this unlocked fast path sees a fully built factory. The
        // check is repeated under the lock because another thread may finish first.
        if (peerFactory != null) return;
        synchronized (ackLock) {
            if (peerFactory != null) return;
            // The global PeerConnectionFactory setup runs at most once per process, even if
            // peerFactory is later cleared.
            if (!enabled) {
                PeerConnectionFactory.d(
                        new PeerInitOptions(context.getApplicationContext(), new InitLambda(28)));
                enabled = true;
            }
            // Generations start at 1 and increase with each factory created here.
            long gen = ackCounter.incrementAndGet();
            PeerConnectionFactory factory = createPeerConnectionFactory();
            peerFactory = new PeerFactory(gen, factory);
            factoryGeneration.set(0);
            Log.i(TAG, "peer_factory_generation_ready generation=" + gen + " reason=initial");
        }
    }
}
