package unnamed;
import android.util.Log;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import livekit.org.webrtc.DataChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeerCatalog {
    public static volatile boolean started;
    public static volatile boolean stopped;
    public static int uploadCount;
    public static int downloadCount;
    public static long lastSweepAt;
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap sessions = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3, new PoolThreadFactory(2));
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new PoolThreadFactory(3));
    public static final ExecutorService transferExecutor = Executors.newFixedThreadPool(12, new PoolThreadFactory(4));
    /**
     * Fair semaphores grant permits in request order, capping concurrent downloads at 8 and
     * uploads at 6.
     */
    public static final Semaphore downloadPermits = new Semaphore(8, true);
    public static final Semaphore uploadPermits = new Semaphore(6, true);
    public static final AtomicLong requestCounter = new AtomicLong(0L);
    public static final AtomicLong sessionCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new PoolThreadFactory(5));
    /**
     * A fair lock hands the queue to waiting threads in arrival order.
     */
    public static final ReentrantLock queueLock = new ReentrantLock(true);
    public static final Condition queueCondition = PeerCatalog.queueLock.newCondition();
    public static final LinkedHashMap pendingQueue = new LinkedHashMap<>();
    public static String cachedPeerId = "";
    public static final ConcurrentHashMap catalogsByScope = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap channelsByPeer = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap linksByPeer = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap statesByPeer = new ConcurrentHashMap<>();
    public static final Object peerLock = new Object();
    public static final Object requestLock = new Object();
    public static final LinkedHashMap recentRequests = new LinkedHashMap<>();
    public static final Object uploadLock = new Object();
    public static final AtomicLong bytesReceived = new AtomicLong(0L);
    public static final AtomicLong bytesSent = new AtomicLong(0L);
    public static final AtomicBoolean sweepScheduled = new AtomicBoolean(false);
    public static final AtomicLong sweepCount = new AtomicLong(0L);
    public static final ConcurrentHashMap slotsById = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerProtocolVersions = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerHashes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap seenRequestExpiry = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap forwardedRequests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap downloadsByPeer = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap uploadsByPeer = new ConcurrentHashMap<>();

    /**
     * Returns false for a missing or unknown op and true for every recognised op, including
     * messages it ignores. Opening a download file can throw FileNotFoundException, and building
     * replies can throw JSONException.
     */
    public static final boolean handleMessage(CatalogScope catalog, String peerId, JSONObject message) throws FileNotFoundException, JSONException {
        CatalogScope fallbackCatalog = catalog;
        ConcurrentHashMap hashesByPeer = peerHashes;
        ConcurrentHashMap uploads = PeerCatalog.uploadsByPeer;
        ConcurrentHashMap catalogs = PeerCatalog.catalogsByScope;
        String op = message.optString("op");
        if (op != null) {
            // An unseen request id defaults to expiry 0, which counts as already expired, so it is
            // processed.
            long noExpiry = 0L;
            switch (op) {
                case "peer_hello":
                    {
                        String scope = message.optString("scope", "");
                        String ownScope = catalog.scope;
                        String bookScope = catalog.scope;
                        // A message for another scope is consumed without effect.
                        if (!Checks.areEqual(scope, ownScope)) {
                            return true;
                        }
                        String claimedPeer = message.optString("peer_id", "");
                        // A blank peer_id is accepted. Only a non-blank claim that differs from
                        // the link's peer is rejected.
                        if (!Texts.isBlank(claimedPeer) && !claimedPeer.equals(peerId)) {
                            Log.d("CatalogP2P",
                                    TextJoin.concat("peerbook_hello_ignored scope=", Texts.head(12, ownScope), " peer=",
                                    Texts.head(8, peerId), " reason=peer_id_mismatch"));
                            return true;
                        }
                        // A missing version counts as 1, and any value is clamped to 1–100.
                        int version = Bounds.clampInt(message.optInt("version", 1), 1, 100);
                        peerProtocolVersions.put(peerKey(ownScope, peerId), version);
                        PeerBook.markSeen(ownScope, peerId);
                        if (message.optBoolean("busy", false)) {
                            PeerBook.markBusy(message.optLong("retry_after_ms", 5000L), ownScope, peerId);
                        }
                        JSONArray hashArray = message.optJSONArray("hashes");
                        if (hashArray == null) {
                            hashArray = new JSONArray();
                        }
                        ArrayList hashes = new ArrayList<>(Math.min(hashArray.length(), 128));
                        // At most the first 128 array entries are examined. Invalid entries still
                        // count toward that cap, so 128 bad entries followed by good ones yield
                        // nothing.
                        int hashCount = Math.min(hashArray.length(), 128);
                        for (int index = 0; index < hashCount; index++) {
                            String rawHash = hashArray.optString(index, "");
                            String hash = rawHash.toLowerCase(Locale.ROOT);
                            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                            if (pattern.matcher(hash).matches()) {
                                hashes.add(hash);
                            }
                        }
                        SequenceOf hashSequence = new SequenceOf(0, hashes);
                        SeqFunctions mapper = new SeqFunctions(16);
                        MappedSequence mapped = new MappedSequence(hashSequence, mapper);
                        SeqFunctions filter = new SeqFunctions(17);
                        LimitedSequence limited = Seqs.limit(new FilteredSequence(mapped, true, filter), 128);
                        AbstractCollection uniqueHashes = new LinkedHashSet<>();
                        Seqs.collectInto(limited, uniqueHashes);
                        // An empty or fully invalid list leaves any previously stored hash set for
                        // this peer unchanged rather than clearing it.
                        if (!uniqueHashes.isEmpty()) {
                            String hashesKey = peerHashesKey(ownScope, peerId);
                            ConcurrentHashMap.KeySetView view = ConcurrentHashMap.newKeySet();
                            view.addAll(uniqueHashes);
                            // This replaces the peer's whole advertised set instead of merging. A
                            // concurrent key set is used so that a not_found error can remove
                            // entries from it while other threads read it.
                            hashesByPeer.put(hashesKey, view);
                        }
                        JSONArray peersArray = message.optJSONArray("peers");
                        JSONArray peers = peersArray == null ? new JSONArray() : peersArray;
                        Object selfResult;
                        try {
                            selfResult = localPeerId();
                        } catch (Throwable e) {
                            selfResult = new FailedResult(e);
                        }
                        // A failed local id lookup becomes "", so only the sender is excluded from
                        // the learned list and the hello is still processed.
                        String selfId = (String) (selfResult instanceof FailedResult ? "" : selfResult);
                        ArrayList learnedPeers = new ArrayList<>(Math.min(peers.length(), 128));
                        int peerCount = Math.min(peers.length(), 128);
                        for (int index = 0; index < peerCount; index++) {
                            String candidate = peers.optString(index, "");
                            // Blank entries, our own id and the sender's id are skipped.
                            if (!Texts.isBlank(candidate) && !candidate.equals(selfId) && !candidate.equals(peerId)) {
                                learnedPeers.add(candidate);
                            }
                        }
                        Object bookLock = PeerBook.LOCK;
                        int learned;
                        // Nothing is learned unless the scope, the sender and at least one
                        // candidate are valid.
                        if (PeerBook.isValidScope(bookScope) && PeerBook.isValidPeer(peerId) && !learnedPeers.isEmpty()) {
                            synchronized (PeerBook.LOCK) {
                                long now = System.currentTimeMillis();
                                Map entries = PeerBook.entriesFor(bookScope);
                                Iterator iterator = Seqs.unique(new SequenceOf(0, learnedPeers)).iterator();
                                learned = 0;
                                while (iterator.hasNext()) {
                                    String learnedPeer = (String) iterator.next();
                                    // Each candidate is revalidated before it enters the book.
                                    if (PeerBook.isValidPeer(learnedPeer) && !learnedPeer.equals(peerId)) {
                                        PeerEntry entry = (PeerEntry) entries.get(learnedPeer);
                                        if (entry == null) {
                                            PeerEntry created = new PeerEntry(learnedPeer, now, now, 0L, 0L, 0L,
                                                    0, 0, 0L, 0L, peerId, now);
                                            entries.put(learnedPeer, created);
                                            learned++;
                                        } else {
                                            entry.setLastSeenAt(now);
                                            entry.setLearnedFrom(peerId);
                                            entry.setLearnedAt(now);
                                        }
                                    }
                                }
                                // The entries are trimmed and persisted while still holding the
                                // book lock, so the stored copy never exceeds the trimmed set.
                                PeerBook.trim(bookScope, entries, now);
                                PeerBook.persist(bookScope);
                            }
                        } else {
                            learned = 0;
                        }
                        PeerBookSummary summary = PeerBook.summary(bookScope);
                        AtomicLong routeCounter = RouteStats.counter;
                        int known = summary.known();
                        // The exchange counter increases on every accepted hello, even one that
                        // teaches nothing.
                        long exchanges = RouteStats.exchanges.incrementAndGet();
                        String scopeTag = Texts.head(12, bookScope);
                        String peerTag = Texts.head(8, peerId);
                        long now = System.currentTimeMillis();
                        long serverFreeSec = RouteStats.elapsedSeconds(RouteStats.serverFreeSince.get(), now);
                        StringBuilder builder = Builders.start("peerbook_exchange scope=", scopeTag, " peer=", peerTag, " learned=");
                        TextJoin.appendInts(builder, learned, " known=", known, " exchanges=");
                        Log.i("CatalogP2PRoute",
                                builder.append(exchanges).append(" serverFreeSec=").append(serverFreeSec).toString());
                        String learnedScopeTag = Texts.head(12, bookScope);
                        String fromTag = Texts.head(8, peerId);
                        int knownCount = summary.known();
                        int successful = summary.successful();
                        int cooldown = summary.cooldown();
                        int busy = summary.busy();
                        // This logs the count of valid hashes before deduplication, so it can
                        // exceed the number actually stored.
                        int size = hashes.size();
                        StringBuilder learnedBuilder = Builders.start("peerbook_learned scope=", learnedScopeTag, " from=", fromTag, " learned=");
                        TextJoin.appendInts(learnedBuilder, learned, " known=", knownCount, " successful=");
                        TextJoin.appendInts(learnedBuilder, successful, " cooldown=", cooldown, " busy=");
                        Log.d("CatalogP2P", learnedBuilder.append(busy).append(" hashes=").append(size).toString());
                        return true;
                    }
                case "mesh_have":
                    handleMeshHave(catalog, peerId, message);
                    return true;
                // Chunk ops break out of this switch and are handled in the second switch below.
                case "mesh_chunk_begin":
                    break;
                case "mesh_chunk_error":
                    break;
                case "peer_status":
                    {
                        String scope = message.optString("scope", "");
                        String ownScope = catalog.scope;
                        if (!Checks.areEqual(scope, ownScope)) {
                            return true;
                        }
                        String claimedPeer = message.optString("peer_id", "");
                        if (!Texts.isBlank(claimedPeer) && !claimedPeer.equals(peerId)) {
                            return true;
                        }
                        boolean busy = message.optBoolean("busy", false);
                        long retryAfterMs = message.optLong("retry_after_ms", 5000L);
                        if (busy) {
                            PeerBook.markBusy(retryAfterMs, ownScope, peerId);
                        } else {
                            // A non-busy status clears any earlier busy mark for this peer.
                            PeerBook.clearBusy(ownScope, peerId);
                        }
                        String scopeTag = Texts.head(12, ownScope);
                        String peerTag = Texts.head(8, peerId);
                        long loggedRetryAfterMs = busy ? retryAfterMs : 0L;
                        Log.d("CatalogP2P",
                                Builders.start("peer_status_received scope=", scopeTag, " peer=", peerTag, " busy=").append(busy)
                                .append(" retryAfterMs=").append(loggedRetryAfterMs).toString());
                        return true;
                    }
                case "mesh_who_has":
                    {
                        String scope = message.optString("scope", "");
                        if (Checks.areEqual(scope, catalog.scope)) {
                            String requestId = message.optString("request_id", "");
                            String originPeer = message.optString("origin_peer_id", "");
                            int ttl = message.optInt("ttl", -1);
                            int length = requestId.length();
                            // request_id must be 8 to 128 characters and ttl 0 to 3. Any failed
                            // check silently consumes the message.
                            if (8 <= length && length < 129) {
                                if (isValidPeerId(originPeer) && (ttl >= 0 && ttl < 4)) {
                                    JSONArray hashArray = message.optJSONArray("hashes");
                                    if (hashArray != null) {
                                        LinkedHashSet wanted = new LinkedHashSet<>();
                                        // At most 64 requested hashes are considered. Hashes are
                                        // lowercased, so uppercase hex is accepted.
                                        int hashCount = Math.min(hashArray.length(), 64);
                                        for (int index = 0; index < hashCount; index++) {
                                            String rawHash = hashArray.optString(index, "");
                                            String hash = rawHash.toLowerCase(Locale.ROOT);
                                            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                                            if (pattern.matcher(hash).matches()) {
                                                wanted.add(hash);
                                            }
                                        }
                                        // A query with no valid hashes is not recorded as seen, so
                                        // a later copy with the same id is still processed.
                                        if (!wanted.isEmpty()) {
                                            long now = System.currentTimeMillis();
                                            pruneExpiredRequests(now);
                                            String seenKey = requestKey(scope, requestId);
                                            ConcurrentHashMap seen = seenRequestExpiry;
                                            Long expiry = (Long) seen.get(seenKey);
                                            // Each request is handled at most once until its expiry passes.
                                            if ((expiry != null ? expiry.longValue() : noExpiry) <= now) {
                                                // Requests are deduplicated for 20 s. A request_id
                                                // that arrives again through another neighbour
                                                // within that window is dropped. After it expires,
                                                // the same id is processed again.
                                                long expiresAt = now + 20000L;
                                                // The request is marked seen before the local peer
                                                // id is resolved, so it stays suppressed for the
                                                // window even if this pass ends without replying or
                                                // forwarding.
                                                seen.put(seenKey, expiresAt);
                                                // This records which neighbour delivered the
                                                // request, with the same expiry as the seen entry.
                                                forwardedRequests.put(seenKey, new ForwardedRequest(expiresAt, peerId));
                                                Object selfResult;
                                                try {
                                                    selfResult = localPeerId();
                                                } catch (Throwable e) {
                                                    selfResult = new FailedResult(e);
                                                }
                                                // Without a local peer id, neither reply nor forward
                                                // is possible. The request is still marked seen.
                                                String selfId = (String) (selfResult instanceof FailedResult ? null : selfResult);
                                                if (selfId != null) {
                                                    // The catalog registered for the scope is preferred,
                                                    // with the passed-in one as fallback.
                                                    CatalogScope scopeCatalog = (CatalogScope) catalogs.get(scope);
                                                    if (scopeCatalog == null) {
                                                        scopeCatalog = catalog;
                                                    }
                                                    LinkedHashSet localHits = new LinkedHashSet<>();
                                                    for (Object item : wanted) {
                                                        String hash = (String) item;
                                                        if (scopeCatalog.hashes.contains(hash)) {
                                                            localHits.add(item);
                                                        }
                                                    }
                                                    // No reply goes out for our own request looped back
                                                    // to us. The reply goes to the neighbour that sent
                                                    // the query, and origin_peer_id is carried along.
                                                    if (!localHits.isEmpty() && !selfId.equals(originPeer)) {
                                                        boolean busy = isBusy();
                                                        JSONObject reply = new JSONObject().put("op", "mesh_have")
                                                                .put("version", 1).put("scope", scope)
                                                                .put("request_id", requestId).put("origin_peer_id", originPeer)
                                                                .put("peer_id", selfId).put("busy", busy);
                                                        JSONArray hitArray = new JSONArray();
                                                        Iterator iterator = localHits.iterator();
                                                        while (iterator.hasNext()) {
                                                            hitArray.put((String) iterator.next());
                                                        }
                                                        JSONObject replyWithHashes = reply.put("hashes", hitArray);
                                                        // The retry hint is sent only when we report busy.
                                                        if (busy) {
                                                            replyWithHashes.put("retry_after_ms", 5000L);
                                                        }
                                                        boolean sent = sendToPeer(scope, peerId, replyWithHashes);
                                                        String scopeTag = Texts.head(12, scope);
                                                        String requestTag = Texts.head(8, requestId);
                                                        int hitCount = localHits.size();
                                                        String viaTag = Texts.head(8, peerId);
                                                        Log.d("CatalogP2P",
                                                                Builders.start("who_has_local_hit scope=", scopeTag, " request=", requestTag,
                                                                " hashes=").append(hitCount).append(" busy=").append(busy)
                                                                .append(" via=").append(viaTag).append(" sent=").append(sent)
                                                                .toString());
                                                    }
                                                    // Forwarding happens even after a local hit. ttl 0
                                                    // stops propagation, so a query arriving with ttl 3
                                                    // can travel at most three more hops.
                                                    if (ttl > 0) {
                                                        // The forward is built from a copy so the received
                                                        // message keeps its ttl.
                                                        JSONObject copy = new JSONObject(message.toString());
                                                        int nextTtl = ttl - 1;
                                                        JSONObject forward = copy.put("ttl", nextTtl);
                                                        List neighbors = connectedPeers(scope);
                                                        SequenceOf neighborSequence = new SequenceOf(0, neighbors);
                                                        PeerExclusion exclusion = new PeerExclusion(4, peerId, originPeer);
                                                        FilteredSequence otherPeers = new FilteredSequence(neighborSequence, true, exclusion);
                                                        ScopeFilter scopeFilter = new ScopeFilter(scope, 1);
                                                        int fanout = 0;
                                                        // At most 6 peers that pass both filters are tried.
                                                        // fanout counts only sends that succeeded.
                                                        for (Iterator targets = Seqs.limit(new FilteredSequence(otherPeers, true, scopeFilter), 6)
                                                                .iterator(); targets.hasNext();) {
                                                            String target = (String) targets.next();
                                                            if (sendToPeer(scope, target, forward)) {
                                                                fanout++;
                                                            }
                                                        }
                                                        if (fanout > 0) {
                                                            String scopeTag = Texts.head(12, scope);
                                                            String requestTag = Texts.head(8, requestId);
                                                            String fromTag = Texts.head(8, peerId);
                                                            Log.d("CatalogP2P",
                                                                    Builders.start("who_has_forward scope=", scopeTag, " request=",
                                                                    requestTag, " from=").append(fromTag).append(" ttl=").append(nextTtl)
                                                                    .append(" fanout=").append(fanout).toString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                case "mesh_signal":
                    {
                        String scope = message.optString("scope", "");
                        String ownScope = catalog.scope;
                        if (!Checks.areEqual(scope, ownScope)) {
                            return true;
                        }
                        String from = message.optString("from", "");
                        String to = message.optString("to", "");
                        String connectionId = message.optString("connection_id", "");
                        String rawHash = message.optString("chunk_hash", "");
                        String chunkHash = rawHash.toLowerCase(Locale.ROOT);
                        String kind = message.optString("kind", "");
                        int ttl = message.optInt("ttl", -1);
                        JSONObject payloadObject = message.optJSONObject("payload");
                        JSONObject payload = payloadObject == null ? new JSONObject() : payloadObject;
                        Object selfResult;
                        try {
                            selfResult = localPeerId();
                        } catch (Throwable e) {
                            selfResult = new FailedResult(e);
                        }
                        String selfId = (String) (selfResult instanceof FailedResult ? null : selfResult);
                        if (selfId == null) {
                            return true;
                        }
                        if (isValidPeerId(from)) {
                            if (isValidPeerId(to) && !from.equals(to)) {
                                int length = connectionId.length();
                                if (8 <= length && length < 129) {
                                    Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                                    // The kind must be one of the six signalling kinds, ttl must
                                    // be 0 to 3, and chunk_hash must be 64 lowercase hex after
                                    // lowercasing. Failures are consumed without a log.
                                    if (!pattern.matcher(chunkHash).matches() || (!ArraySets.of(new String[]{"offer", "answer",
                                            "candidate", "candidates", "reject", "close"}).contains(kind)
                                            || (ttl < 0 || ttl >= 4))) {
                                        return true;
                                    }
                                    // Delivery to us does not depend on ttl. Any reply is routed
                                    // back through the neighbour that handed us the signal.
                                    if (to.equals(selfId)) {
                                        String scopeTag = Texts.head(12, ownScope);
                                        String fromTag = Texts.head(8, from);
                                        String viaTag = Texts.head(8, peerId);
                                        String connectionTag = Texts.head(8, connectionId);
                                        StringBuilder builder = Builders.start("mesh_signal_deliver kind=", kind, " scope=", scopeTag,
                                                " from=");
                                        TextJoin.appendStrings(builder, fromTag, " via=", viaTag, " cid=");
                                        Log.d("CatalogP2P", builder.append(connectionTag).toString());
                                        handleSignal(catalog, new SignalMessage(catalog.scope, from, connectionId, chunkHash, kind, payload), new SignalReply(peerId));
                                        return true;
                                    }
                                    // A signal that is not for us and has no hops left is dropped.
                                    if (ttl <= 0) {
                                        String toTag = Texts.head(8, to);
                                        String viaTag = Texts.head(8, peerId);
                                        Log.d("CatalogP2P",
                                                Builders.start("mesh_signal_drop kind=", kind, " to=", toTag, " via=").append(viaTag)
                                                .append(" reason=ttl").toString());
                                        return true;
                                    }
                                    // Prefer a direct link to the target, else the peer book's next hop.
                                    MeshLink link = findLink(ownScope, to);
                                    String nextHop;
                                    // The book's route is used only if it does not point back at
                                    // the sender and we hold a link to it, which prevents bouncing
                                    // the signal between two peers.
                                    if (link == null || (nextHop = link.nextHop()) == null) {
                                        nextHop = PeerBook.routeVia(ownScope, to);
                                        if (nextHop == null || nextHop.equals(peerId) || findLink(ownScope, nextHop) == null) {
                                            nextHop = null;
                                        }
                                    }
                                    // A direct link whose next hop is the sender is refused as
                                    // well, and the message falls through to the no_route drop.
                                    if (nextHop != null && !nextHop.equals(peerId)) {
                                        JSONObject copy = new JSONObject(message.toString());
                                        // Only the forwarded copy carries the decremented ttl.
                                        ttl--;
                                        JSONObject forward = copy.put("ttl", ttl);
                                        boolean sent = sendToPeer(ownScope, nextHop, forward);
                                        String scopeTag = Texts.head(12, ownScope);
                                        String fromTag = Texts.head(8, from);
                                        String toTag = Texts.head(8, to);
                                        String viaTag = Texts.head(8, nextHop);
                                        String connectionTag = Texts.head(8, connectionId);
                                        StringBuilder builder = Builders.start("mesh_signal_forward kind=", kind, " scope=", scopeTag,
                                                " from=");
                                        TextJoin.appendStrings(builder, fromTag, " to=", toTag, " via=");
                                        Log.d("CatalogP2P",
                                                builder.append(viaTag).append(" ttl=").append(ttl).append(" sent=")
                                                .append(sent).append(" cid=").append(connectionTag).toString());
                                        return true;
                                    }
                                    String toTag = Texts.head(8, to);
                                    String viaTag = Texts.head(8, peerId);
                                    Log.d("CatalogP2P",
                                            Builders.start("mesh_signal_drop kind=", kind, " to=", toTag, " via=").append(viaTag)
                                            .append(" reason=no_route").toString());
                                }
                            }
                        }
                        return true;
                    }
                case "mesh_chunk_ack":
                    break;
                case "mesh_chunk_end":
                    break;
                case "mesh_chunk_get":
                    break;
                default:
                    return false;
            }
            ConcurrentHashMap downloads = PeerCatalog.downloadsByPeer;
            Executor executor = PeerCatalog.scheduler;
            String chunkOp = message.optString("op");
            if (!ArraySets.of(new String[]{"mesh_chunk_get", "mesh_chunk_begin", "mesh_chunk_end", "mesh_chunk_ack",
                    "mesh_chunk_error"}).contains(chunkOp)) {
                return false;
            }
            String scope = message.optString("scope", "");
            if (Checks.areEqual(scope, catalog.scope)) {
                // The key combines scope and peer, so each peer has at most one tracked download
                // and one tracked upload per scope.
                String key = peerKey(scope, peerId);
                String rawHash = message.optString("hash", "");
                String hash = rawHash.toLowerCase(Locale.ROOT);
                Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                // Chunk ops carry their hash in "hash" rather than "chunk_hash".
                if (pattern.matcher(hash).matches() && chunkOp != null) {
                    switch (chunkOp) {
                        case "mesh_chunk_begin":
                            {
                                DownloadChunk download = (DownloadChunk) downloads.get(key);
                                if (download == null || !Checks.areEqual(download.hash(), hash)) {
                                    return true;
                                }
                                long chunkBytes = message.optLong("size", -1L);
                                boolean ranged = message.optInt("range_v", 0) >= 1 && message.has("range_offset")
                                        && message.has("range_length");
                                long rangeOffset = ranged ? message.optLong("range_offset", -1L) : 0L;
                                long rangeLength = ranged ? message.optLong("range_length", -1L) : chunkBytes;
                                long acceptedOffset;
                                if (!ranged && message.optInt("resume_v", 0) >= 1) {
                                    acceptedOffset = message.optLong("offset", 0L);
                                } else {
                                    acceptedOffset = 0L;
                                }
                                // A range download accepts only a ranged begin whose size, offset
                                // and length all match the request. A whole-chunk download accepts
                                // a plain begin of the same size that either restarts at 0 or
                                // resumes exactly at our resumeOffset, with the partial file
                                // already that long. For example, with resumeOffset 40960, a begin
                                // offset of 40960 is accepted only if the file holds 40960 bytes.
                                if (download.isRange() ? ranged && chunkBytes == download.chunkBytes() && rangeOffset == download.rangeOffset()
                                        && rangeLength == download.rangeLength()
                                        : !ranged && chunkBytes == download.chunkBytes() && (acceptedOffset == 0L || acceptedOffset == download.resumeOffset())
                                        && (acceptedOffset == 0L || download.file().isFile() && download.file().length() == acceptedOffset)) {
                                    // Any earlier stream is closed first so a repeated begin does
                                    // not keep the old file handle open. Close errors are ignored.
                                    try {
                                        OutputStream stream = download.stream();
                                        if (stream != null) {
                                            stream.close();
                                        }
                                    } catch (Throwable e) {}
                                    if (download.isRange()) {
                                        download.written().set(0L);
                                        // A range download always rewrites its file from the start
                                        // and counts written bytes from 0.
                                        download.setStream(new BufferedOutputStream(new FileOutputStream(download.file(), false), 65536));
                                    } else {
                                        download.written().set(acceptedOffset);
                                        // Appending happens only when resuming from a positive
                                        // offset. Otherwise the file is truncated. Writes go
                                        // through a 64 KiB buffer.
                                        download.setStream(new BufferedOutputStream(new FileOutputStream(download.file(), acceptedOffset > 0L), 65536));
                                    }
                                    download.lastActivity().set(System.currentTimeMillis());
                                    String scopeTag = Texts.head(12, scope);
                                    String peerTag = Texts.head(8, peerId);
                                    String hashTag = Texts.head(12, hash);
                                    boolean isRange = download.isRange();
                                    long currentRangeOffset = download.rangeOffset();
                                    long currentRangeLength = download.rangeLength();
                                    StringBuilder builder = Builders.start("mesh_reuse_begin scope=", scopeTag, " peer=", peerTag, " hash=");
                                    Appends.stringThenLong(builder, hashTag, " chunkBytes=", chunkBytes);
                                    builder.append(" range=");
                                    builder.append(isRange);
                                    builder.append(" rangeOffset=");
                                    builder.append(currentRangeOffset);
                                    TextJoin.appendLong(builder, currentRangeLength, " rangeLength=", " acceptedOffset=");
                                    Log.d("CatalogP2P", builder.append(acceptedOffset).toString());
                                    return true;
                                }
                                // A begin that does not match fails the download and releases
                                // whoever waits on done.
                                download.ok().set(false);
                                download.done().countDown();
                                return true;
                            }
                        case "mesh_chunk_error":
                            {
                                DownloadChunk download = (DownloadChunk) downloads.get(key);
                                if (download == null || !Checks.areEqual(download.hash(), hash)) {
                                    return true;
                                }
                                String reason = message.optString("reason", "unknown");
                                if (reason != null) {
                                    switch (reason) {
                                        case "busy":
                                            // The retry hint is clamped to 2000–5000 ms. A missing
                                            // value gives 2000, and 10000 becomes 5000.
                                            download.setRetryAfterMs(Bounds.clampLong(message.optLong("retry_after_ms", 2000L), 2000L, 5000L));
                                            break;
                                        case "not_found":
                                        case "source_missing":
                                            {
                                                // The hash is removed from what this peer
                                                // advertised, so later lookups stop choosing this
                                                // peer for it.
                                                Set knownHashes = (Set) hashesByPeer.get(peerHashesKey(scope, peerId));
                                                if (knownHashes != null) {
                                                    knownHashes.remove(hash);
                                                }
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                }
                                // Every error fails the download, whatever the reason.
                                download.ok().set(false);
                                download.done().countDown();
                                String scopeTag = Texts.head(12, scope);
                                String peerTag = Texts.head(8, peerId);
                                String hashTag = Texts.head(12, hash);
                                long retryAfterMs = download.retryAfterMs();
                                StringBuilder builder = Builders.start("mesh_reuse_error scope=", scopeTag, " peer=", peerTag, " hash=");
                                TextJoin.appendStrings(builder, hashTag, " reason=", reason, " retryAfterMs=");
                                Log.d("CatalogP2P", builder.append(retryAfterMs).toString());
                                return true;
                            }
                        case "mesh_chunk_ack":
                            {
                                ChannelSession upload = (ChannelSession) uploads.get(key);
                                // An ack for no upload or for another hash breaks to the final
                                // return and is consumed.
                                if (upload == null || !upload.hash().equals(hash)) {
                                    break;
                                }
                                // Success requires ok=true and a byte count equal to the expected
                                // size. A missing bytes field reads as -1 and counts as failure.
                                finishUpload(upload, message.optBoolean("ok", false) && message.optLong("bytes", -1L) == upload.expectedBytes(), "ack");
                                return true;
                            }
                        case "mesh_chunk_end":
                            {
                                DownloadChunk download = (DownloadChunk) downloads.get(key);
                                // The compareAndSet lets only the first end for a download
                                // through, so a repeated end cannot close the stream or queue a
                                // second ack task.
                                if (download == null || (!Checks.areEqual(download.hash(), hash) || !download.ended().compareAndSet(false, true))) {
                                    break;
                                }
                                // The byte count is captured before the stream is flushed and
                                // closed, and that count is what the ack task receives.
                                long written = download.written().get();
                                download.lastActivity().set(System.currentTimeMillis());
                                try {
                                    BufferedOutputStream stream = download.stream();
                                    if (stream != null) {
                                        stream.flush();
                                    }
                                } catch (Throwable e) {}
                                try {
                                    OutputStream stream = download.stream();
                                    if (stream != null) {
                                        stream.close();
                                    }
                                } catch (Throwable e) {}
                                // The stream is cleared after closing, so the download holds no
                                // open stream once it has ended.
                                download.setStream(null);
                                // The ack work runs on the scheduler instead of on the
                                // message-handling thread.
                                executor.execute(new MeshReuseAckTask(written, download, scope, peerId, hash));
                                return true;
                            }
                        case "mesh_chunk_get":
                            {
                                CatalogScope scopeCatalog = (CatalogScope) catalogs.get(scope);
                                if (scopeCatalog == null) {
                                    scopeCatalog = fallbackCatalog;
                                }
                                Set localHashes = scopeCatalog.hashes;
                                CategoryRequest request = CategoryRequests.parse(message);
                                long expectedBytes = message.optLong("expected_bytes", -1L);
                                // A hash we do not hold is refused unless the request is
                                // on-demand.
                                if (!localHashes.contains(hash) && (request == null || !request.isOnDemand())) {
                                    JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                            .put("version", 1).put("scope", scope).put("hash", hash)
                                            .put("reason", "not_found");
                                    sendToPeer(scope, peerId, error);
                                    return true;
                                }
                                // A local copy is preferred, and on-demand preparation is tried
                                // only when none exists.
                                ChunkSource source = findLocalChunk(scope, hash);
                                if (source == null) {
                                    source = prepareOnDemandChunk(scope, request, hash, expectedBytes);
                                }
                                // A chunk prepared on demand is added to the local hash set so
                                // later requests find it directly.
                                if (source != null && (request != null && request.isOnDemand() && !localHashes.contains(hash))) {
                                    localHashes.add(hash);
                                    executor.execute(new ReuseTask(scopeCatalog, hash, 1));
                                    String scopeTag = Texts.head(12, scope);
                                    String category = request.category();
                                    String hashTag = Texts.head(12, hash);
                                    long bytes = source.length();
                                    Log.i("CatalogP2P",
                                            Builders.start("category_ondemand_ready route=mesh scope=", scopeTag, " category=", category,
                                            " hash=").append(hashTag).append(" bytes=").append(bytes).toString());
                                }
                                if (source != null && source.file().isFile() && source.offset() >= 0L && source.length() > 0L) {
                                    long sourceOffset = source.offset();
                                    // The slice must lie inside the file, and a positive
                                    // expected_bytes must equal the chunk length. For example,
                                    // offset 1000 with length 500 needs a file of at least 1500
                                    // bytes. An expected_bytes of zero or less skips the size
                                    // check.
                                    if (source.length() + sourceOffset <= source.file().length() && (expectedBytes <= 0L || expectedBytes == source.length())) {
                                        // Range fields without range_v of 1 or more are refused
                                        // rather than ignored, so the requester never receives a
                                        // whole chunk it did not ask for.
                                        boolean hasRange = message.has("range_offset") || message.has("range_length");
                                        boolean rangeSupported = message.optInt("range_v", 0) >= 1 && hasRange;
                                        if (hasRange && !rangeSupported) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 2).put("scope", scope).put("hash", hash)
                                                    .put("reason", "range_unsupported");
                                            sendToPeer(scope, peerId, error);
                                            return true;
                                        }
                                        long rangeOffset;
                                        if (rangeSupported) {
                                            rangeOffset = message.optLong("range_offset", -1L);
                                        } else {
                                            rangeOffset = 0L;
                                        }
                                        long rangeLength;
                                        if (rangeSupported) {
                                            rangeLength = message.optLong("range_length", -1L);
                                        } else {
                                            rangeLength = source.length();
                                        }
                                        // The range is checked against the chunk, not the file.
                                        // For a 500-byte chunk, offset 400 with length 100 is
                                        // valid, but offset 400 with length 200 is range_invalid.
                                        if (rangeSupported && (rangeOffset < 0L || rangeLength <= 0L || rangeOffset + rangeLength > source.length())) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 2).put("scope", scope).put("hash", hash)
                                                    .put("reason", "range_invalid");
                                            sendToPeer(scope, peerId, error);
                                            return true;
                                        }
                                        long resumeOffset;
                                        // Resume applies only to non-ranged requests. An offset
                                        // equal to the chunk length is allowed.
                                        if (!rangeSupported && message.optInt("resume_v", 0) >= 1) {
                                            resumeOffset = message.optLong("offset", 0L);
                                        } else {
                                            resumeOffset = 0L;
                                        }
                                        if (!rangeSupported && (resumeOffset < 0L || resumeOffset > source.length())) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 1).put("scope", scope).put("hash", hash)
                                                    .put("reason", "resume_invalid");
                                            sendToPeer(scope, peerId, error);
                                            return true;
                                        }
                                        // Each upload gets a fresh slot id, so a failed attempt
                                        // cannot collide with a later one.
                                        String slotId = "reuse-" + UUID.randomUUID();
                                        // A failed reservation answers busy with the reservation's
                                        // retry hint and sends no data.
                                        UploadReservationResult reservation = reserveUploadSlot(slotId);
                                        if (!reservation.ok()) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 1).put("scope", scope).put("hash", hash)
                                                    .put("reason", "busy").put("retry_after_ms", reservation.retryAfterMs());
                                            sendToPeer(scope, peerId, error);
                                            String peerTag = Texts.head(8, peerId);
                                            String hashTag = Texts.head(12, hash);
                                            long retryAfterMs = reservation.retryAfterMs();
                                            Log.i("CatalogP2P",
                                                    Builders.start("mesh_reuse_busy peer=", peerTag, " hash=", hashTag, " retryAfterMs=")
                                                    .append(retryAfterMs).toString());
                                            return true;
                                        }
                                        // Busy status is broadcast only when this reservation was
                                        // the one that made us busy.
                                        if (reservation.becameBusy()) {
                                            broadcastStatus(5000L, scope, true);
                                        }
                                        // The slot is returned on every failure path. Availability
                                        // is announced only when releaseSlot reports true.
                                        if (!activateSlot(slotId).ok()) {
                                            if (releaseSlot(slotId, "reuse_activate_failed")) {
                                                notifyAvailable(scope);
                                            }
                                            return true;
                                        }
                                        MeshLink link = findLink(scope, peerId);
                                        DataChannel channel;
                                        if (link != null) {
                                            channel = link.channel();
                                        } else {
                                            channel = null;
                                        }
                                        // Data can be sent only on an open channel to the
                                        // requesting peer. Otherwise the slot is released without
                                        // sending an error.
                                        if (channel != null && channel.state() == DataChannel.State.OPEN) {
                                            ChannelSession upload = new ChannelSession(slotId, scopeCatalog, peerId, hash, source, channel, resumeOffset, rangeOffset, rangeLength);
                                            // Only one upload per scope and peer may run. A second
                                            // get for the same key gives back its slot and answers
                                            // busy with a 2000 ms hint. The break then reaches the
                                            // final return, so no source_missing error is sent.
                                            if (uploads.putIfAbsent(key, upload) != null) {
                                                if (releaseSlot(slotId, "reuse_duplicate_upload")) {
                                                    notifyAvailable(scope);
                                                }
                                                JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                        .put("version", 1).put("scope", scope).put("hash", hash)
                                                        .put("reason", "busy").put("retry_after_ms", 2000L);
                                                sendToPeer(scope, peerId, error);
                                                break;
                                            }
                                            executor.execute(new UploadStartTask(upload, 1));
                                            return true;
                                        }
                                        if (releaseSlot(slotId, "reuse_channel_missing")) {
                                            notifyAvailable(scope);
                                        }
                                        break;
                                    }
                                }
                                // This point is reached when no usable source exists or the source
                                // fails the size checks.
                                JSONObject error = new JSONObject().put("op", "mesh_chunk_error").put("version", 1)
                                        .put("scope", scope).put("hash", hash).put("reason", "source_missing");
                                sendToPeer(scope, peerId, error);
                                break;
                            }
                        default:
                            return true;
                    }
                    return true;
                }
            }
            return true;
        }
        return false;
    }
}
