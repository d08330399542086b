package unnamed;

import android.content.Context;
import android.util.Log;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import livekit.org.webrtc.SessionDescription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeerCatalog {
    public static volatile PeerFactoryState peerFactory;
    public static volatile CountDownLatch readyLatch;
    public static volatile boolean initialized;
    public static volatile Context appContext;
    public static volatile ScheduledFuture maintenanceFuture;
    public static int slotCount;
    public static int activeSeeders;
    public static long lastSweepAt;
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService transferExecutor = Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    /**
     * Fair semaphores hand out permits in arrival order.
     */
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore claimPermits = new Semaphore(6, true);
    public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
    public static final AtomicLong byteCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    /**
     * A fair lock; activeSeeders is read and written while holding it, and stateChanged is
     * signalled when a seeder slot is released.
     */
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = PeerCatalog.stateLock.newCondition();
    public static final LinkedHashMap lruEntries = new LinkedHashMap<>();
    public static String currentScope = "";
    public static final ConcurrentHashMap fetchWaiters = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerAttempts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap channelMap = new ConcurrentHashMap<>();
    /** Active P2P sessions keyed by connection id. */
    public static final ConcurrentHashMap activeLinks = new ConcurrentHashMap<>();
    public static final Object sessionWindowLock = new Object();
    /**
     * Accessed while holding sessionWindowLock.
     */
    public static final LinkedHashMap sessionWindow = new LinkedHashMap<>();
    public static final Object cacheLock = new Object();
    public static final AtomicLong ackCounter = new AtomicLong(0L);
    public static final AtomicLong deliveredCounter = new AtomicLong(0L);
    public static final AtomicLong factoryGeneration = new AtomicLong(0L);
    public static final AtomicBoolean closing = new AtomicBoolean(false);
    public static final AtomicLong busyCounter = new AtomicLong(0L);
    public static final ConcurrentHashMap pendingSends = new ConcurrentHashMap<>();
    public static volatile String lastPollMode = "";
    public static final ConcurrentHashMap peerRates = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap activeDownloads = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerHashes = new ConcurrentHashMap<>();
    /** Forwarded who_has requests, kept for routing the reply back towards the requester. */
    public static final ConcurrentHashMap forwardedRequests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap whoHasRequests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap announced = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap pendingUploads = new ConcurrentHashMap<>();

    public static void closeChannel(UploadLink link, boolean success, String reason) {
        // Idempotent close: only runs once per link
        if (link.closedFlag().compareAndSet(false, true)) {
            Future future = link.getTimeout();
            if (future != null) {
                // cancel(false) does not interrupt a timeout task that is already running. The
                // closed flag set above is what keeps a second close from taking effect.
                future.cancel(false);
            }
            link.clearTimeout(null);
            String key = pairKey(link.getScope().scopeId, link.getPeerId());
            // The two-argument remove only drops the entry while it still maps to this link. A
            // newer upload for the same scope and peer pair stays registered.
            pendingUploads.remove(key, link);
            // Idle is broadcast only when releaseUploadSlot reports that it freed a slot for the
            // via peer, so repeated or unmatched releases send nothing.
            if (releaseUploadSlot(link.getViaPeerId(), "reuse_".concat(reason))) {
                broadcastPeerIdle(link.getScope().scopeId);
            }
            if (success) {
                Object bookLock = PeerBookStore.LOCK;
                PeerBookStore.recordUploadSuccess(link.getScope().scopeId, link.getPeerId());
                String scopeLabel = StringUtils.truncate(12, link.getScope().scopeId);
                String peerLabel = StringUtils.truncate(8, link.getPeerId());
                String hashLabel = StringUtils.truncate(12, link.getHash());
                long bytes = link.getBytes();
                boolean range = link.isRange();
                StringBuilder builder = StringBuilderUtils.create("mesh_reuse_upload_ok scope=", scopeLabel, " peer=", peerLabel, " hash=");
                BuilderAppender.appendTextLong(builder, hashLabel, " bytes=", bytes);
                Log.i("CatalogP2P", builder.append(" range=").append(range).toString());
            }
        }
    }

    public static void handleWhoHasResponse(CatalogScope scope, String senderPeerId, JSONObject object) {
        String scopeId = object.optString("scope", "");
        if (Equality.areEqual(scopeId, scope.scopeId)) {
            String requestId = object.optString("request_id", "");
            String originPeerId = object.optString("origin_peer_id", "");
            String peerId = object.optString("peer_id", "");
            int length = requestId.length();
            // A request id must be 8 to 128 characters long. Anything else drops the whole
            // response without logging.
            if (8 <= length && length < 129) {
                if (isValidPeerId(originPeerId)) {
                    if (isValidPeerId(peerId)) {
                        JSONArray array = object.optJSONArray("hashes");
                        if (array != null) {
                            LinkedHashSet hashes = new LinkedHashSet<>();
                            // At most 64 array entries are read. Each one is lower-cased so
                            // upper-case hex is accepted, entries that are not 64 hex characters
                            // are skipped, and the LinkedHashSet removes duplicates while keeping
                            // their order.
                            int min = Math.min(array.length(), 64);
                            for (int index = 0; index < min; index++) {
                                String rawHash = array.optString(index, "");
                                String hash = rawHash.toLowerCase(Locale.ROOT);
                                Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                                if (pattern.matcher(hash).matches()) {
                                    hashes.add(hash);
                                }
                            }
                            // A response with no valid hash is ignored entirely: no routing, busy
                            // or hash state is touched.
                            if (!hashes.isEmpty()) {
                                boolean busy = object.optBoolean("busy", false);
                                // A missing retry_after_ms defaults to 5000 ms.
                                long retryAfterMs = object.optLong("retry_after_ms", 5000L);
                                // A failure to read the local peer id counts as "no id"
                                Object result;
                                try {
                                    result = getLocalPeerId();
                                } catch (Throwable e) {
                                    result = new Failure(e);
                                }
                                // If reading the local peer id throws, it is treated as no id, and
                                // the response is then ignored.
                                String localPeerId = (String) (result instanceof Failure ? null : result);
                                if (localPeerId != null) {
                                    // If the responding peer differs from the sender, it is
                                    // recorded as reachable through the sender. Otherwise the
                                    // sender is itself the responder and is marked as a direct
                                    // neighbour.
                                    if (!peerId.equals(senderPeerId)) {
                                        Object bookLock = PeerBookStore.LOCK;
                                        // The responding peer is reachable through the sender
                                        if (PeerBookStore.isValidPeer(senderPeerId) && !peerId.equals(senderPeerId)
                                                && PeerBookStore.isValidScope(scopeId) && PeerBookStore.isValidPeer(peerId)) {
                                            // The peer book is loaded, changed and saved under the
                                            // shared lock, so two concurrent updates to the same
                                            // scope cannot overwrite each other.
                                            synchronized (PeerBookStore.LOCK) {
                                                long currentTimeMillis = System.currentTimeMillis();
                                                Map book = PeerBookStore.loadPeerBook(scopeId);
                                                PeerRecord record = (PeerRecord) book.get(peerId);
                                                if (record == null) {
                                                    // A peer seen for the first time starts with both of
                                                    // its first two timestamps set to now and every
                                                    // counter at zero.
                                                    record = new PeerRecord(peerId, currentTimeMillis, currentTimeMillis, 0L, 0L, 0L,
                                                            0, 0, 0L, 0L, "", 0L);
                                                    book.put(peerId, record);
                                                }
                                                record.setLastSeenAt(currentTimeMillis);
                                                record.setViaPeerId(senderPeerId);
                                                record.setLastRouteAt(currentTimeMillis);
                                                PeerBookStore.savePeerBook(scopeId, book, currentTimeMillis);
                                                PeerBookStore.pruneScope(scopeId);
                                            }
                                        }
                                    } else {
                                        PeerBookStore.markDirectNeighbor(scopeId, peerId);
                                    }
                                    if (busy) {
                                        PeerBookStore.markBusy(retryAfterMs, scopeId, peerId);
                                    } else {
                                        PeerBookStore.clearBusy(scopeId, peerId);
                                    }
                                    IterableSequence source = new IterableSequence(0, hashes);
                                    CatalogLambdas mapper = new CatalogLambdas(18);
                                    MappedSequence mapped = new MappedSequence(source, mapper);
                                    CatalogLambdas filter = new CatalogLambdas(19);
                                    // At most 64 mapped and filtered hashes are merged into the
                                    // known hashes for this peer.
                                    List list = SequenceUtils.toList(SequenceUtils.take(new FilteredSequence(mapped, true, filter), 64));
                                    if (!list.isEmpty()) {
                                        ConcurrentHashMap map = peerHashes;
                                        String key = peerHashKey(scopeId, peerId);
                                        CatalogLambdas factory = new CatalogLambdas(20);
                                        ((Set) map.computeIfAbsent(key, new ComputeAdapter(factory, 1))).addAll(list);
                                    }
                                    String requestKey = requestKey(scopeId, requestId);
                                    // When this device started the request, the response goes to
                                    // the pending request if one is still registered, and it is
                                    // never forwarded.
                                    if (originPeerId.equals(localPeerId)) {
                                        WhoHasRequest request = (WhoHasRequest) whoHasRequests.get(requestKey);
                                        if (request != null) {
                                            request.addResponse(new WhoHasResponse(peerId, hashes, busy, retryAfterMs, senderPeerId));
                                        }
                                        String scopeLabel = StringUtils.truncate(12, scopeId);
                                        String requestLabel = StringUtils.truncate(8, requestId);
                                        String peerLabel = StringUtils.truncate(8, peerId);
                                        String viaLabel = StringUtils.truncate(8, senderPeerId);
                                        int size = hashes.size();
                                        StringBuilder builder = StringBuilderUtils.create("who_has_response scope=", scopeLabel, " request=", requestLabel,
                                                " peer=");
                                        StringConcat.appendAll(builder, peerLabel, " via=", viaLabel, " hashes=");
                                        Log.d("CatalogP2P", builder.append(size).append(" busy=").append(busy).toString());
                                        return;
                                    }
                                    ForwardedRequest forwarded = (ForwardedRequest) forwardedRequests.get(requestKey);
                                    // A reply is forwarded only while the reverse-route entry has
                                    // not expired, and never back to the peer it just came from.
                                    // When the route peer is the sender, the reply is dropped
                                    // without a log line.
                                    if (forwarded != null && forwarded.getExpiresAt() > System.currentTimeMillis()) {
                                        if (!Equality.areEqual(forwarded.getRoutePeerId(), senderPeerId)) {
                                            boolean sent = forwardWhoHasReply(scopeId, forwarded.getRoutePeerId(), object);
                                            String scopeLabel = StringUtils.truncate(12, scopeId);
                                            String requestLabel = StringUtils.truncate(8, requestId);
                                            String peerLabel = StringUtils.truncate(8, peerId);
                                            String viaLabel = StringUtils.truncate(8, forwarded.getRoutePeerId());
                                            StringBuilder builder = StringBuilderUtils.create("who_has_reply_forward scope=", scopeLabel,
                                                    " request=", requestLabel, " peer=");
                                            StringConcat.appendAll(builder, peerLabel, " via=", viaLabel, " sent=");
                                            Log.d("CatalogP2P", builder.append(sent).toString());
                                            return;
                                        }
                                    } else {
                                        // Reached when there is no reverse-route entry or it has
                                        // expired.
                                        String scopeLabel = StringUtils.truncate(12, scopeId);
                                        String requestLabel = StringUtils.truncate(8, requestId);
                                        String peerLabel = StringUtils.truncate(8, peerId);
                                        Log.d("CatalogP2P",
                                                StringBuilderUtils.create("who_has_reply_drop scope=", scopeLabel, " request=", requestLabel, " peer=")
                                                .append(peerLabel).append(" reason=no_reverse_route").toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void handleSignal(CatalogScope scope, SignalMessage message, SignalRoute route) throws JSONException {
        // Signals for a different scope are ignored without touching the scope.
        if (Equality.areEqual(message.scopeId, scope.scopeId)) {
            touchScope(scope);
            String type = message.type;
            int index = 0;
            // An offer is handled completely here. The other known types drop through to the
            // matching session below, and unknown types are ignored.
            switch (type) {
                case "answer":
                    break;
                case "candidates":
                    break;
                case "reject":
                    break;
                case "close":
                    break;
                case "offer":
                    {
                        Object bookLock = PeerBookStore.LOCK;
                        PeerBookStore.recordSignal(scope.scopeId, message.fromPeerId);
                        ResourceRequest resource = ResourceRequests.parse(message.payload);
                        // An offer for a hash this scope has not announced is accepted only for an
                        // on-demand resource.
                        if (!scope.announcedHashes.contains(message.hash) && (resource == null || !resource.isOnDemand())) {
                            rejectOffer(message, route, scope, "hash_not_announced", 0L);
                            return;
                        }
                        String hashLabel = StringUtils.truncate(12, message.hash);
                        String fromLabel = StringUtils.truncate(8, message.fromPeerId);
                        String scopeLabel = StringUtils.truncate(12, scope.scopeId);
                        String routeName = route.name();
                        String resourceType;
                        if (resource == null || (resourceType = resource.getResourceType()) == null) {
                            resourceType = "catalog";
                        }
                        StringBuilder builder = StringBuilderUtils.create("peer_offer hash=", hashLabel, " from=", fromLabel, " scope=");
                        StringConcat.appendAll(builder, scopeLabel, " route=", routeName, " resource=");
                        Log.d("CatalogP2P", builder.append(resourceType).toString());
                        // Without an application context the offer is dropped without sending a
                        // rejection.
                        if (appContext == null) {
                            return;
                        }
                        // -1 stands for an unknown length when the offer carries no resource
                        // description.
                        long expectedLength = resource != null ? resource.getExpectedLength() : -1L;
                        // A chunk source is tried first, and a content source is used only when no
                        // chunk source is found.
                        ChunkSource source = findChunkSource(scope.scopeId, message.hash);
                        if (source == null) {
                            source = findContentSource(scope.scopeId, resource, message.hash, expectedLength);
                            if (source == null) {
                                Object sharedLock = SharedContentStore.LOCK;
                                source = null;
                            }
                        }
                        if (source == null) {
                            rejectOffer(message, route, scope, "source_missing", 0L);
                            return;
                        }
                        // An on-demand hash that is served is added to the announced set, so later
                        // offers for it pass the check above.
                        if (resource != null && resource.isOnDemand() && !scope.announcedHashes.contains(message.hash)) {
                            scope.announcedHashes.add(message.hash);
                            PeerCatalog.scheduler.execute(new ScopeTask(0, scope, message));
                            String readyRoute = route.name();
                            String readyScope = StringUtils.truncate(12, scope.scopeId);
                            String category = resource.getCategory();
                            String readyHash = StringUtils.truncate(12, message.hash);
                            long length = source.getLength();
                            StringBuilder readyBuilder = StringBuilderUtils.create("category_ondemand_ready route=", readyRoute, " scope=", readyScope,
                                    " category=");
                            StringConcat.appendAll(readyBuilder, category, " hash=", readyHash, " bytes=");
                            Log.i("CatalogP2P", readyBuilder.append(length).toString());
                        }
                        // A chunk is served only when its range fits inside the file: offset at
                        // least 0, length above 0, and offset plus length no larger than the file
                        // size. For example, offset 100 with length 50 against a 120-byte file
                        // gives 150 > 120, so the offer falls through to the "range_invalid"
                        // rejection below.
                        if (source.getFile().isFile() && source.getOffset() >= 0L && source.getLength() > 0L) {
                            long offset = source.getOffset();
                            if (source.getLength() + offset <= source.getFile().length()) {
                                PeerFactoryState factory = peerFactory;
                                if (factory == null || factoryGeneration.get() == factory.generation) {
                                    rejectOffer(message, route, scope, "busy", 2000L);
                                    String from = StringUtils.truncate(8, message.fromPeerId);
                                    String hash = StringUtils.truncate(12, message.hash);
                                    PeerFactoryState current = peerFactory;
                                    long generation = current != null ? current.generation : 0L;
                                    Log.i("CatalogP2P",
                                            StringBuilderUtils.create("peer_offer_factory_recovering from=", from, " hash=", hash,
                                            " generation=").append(generation).toString());
                                    return;
                                }
                                // The slot is taken per connection id. A refusal is passed back to
                                // the peer as "busy" with the retry delay from the decision.
                                SlotDecision decision = acquireUploadSlot(message.connectionId);
                                if (!decision.isAccepted()) {
                                    rejectOffer(message, route, scope, "busy", decision.getRetryAfterMs());
                                    String from = StringUtils.truncate(8, message.fromPeerId);
                                    String hash = StringUtils.truncate(12, message.hash);
                                    long retryAfterMs = decision.getRetryAfterMs();
                                    String rejectRoute = route.name();
                                    Log.i("CatalogP2P",
                                            StringBuilderUtils.create("peer_busy_reject from=", from, " hash=", hash, " retryAfterMs=")
                                            .append(retryAfterMs).append(" route=").append(rejectRoute).toString());
                                    return;
                                }
                                // A preempting acceptance schedules a peer status update in 5000
                                // ms.
                                if (decision.isPreempting()) {
                                    schedulePeerStatus(5000L, scope.scopeId, true);
                                }
                                PeerUploadSession uploadSession = new PeerUploadSession(scope, message.fromPeerId, message.connectionId, message.hash, source, route);
                                // putIfAbsent keeps one session per connection id, so a repeated
                                // offer for the same id never replaces a running session. Only the
                                // first offer gets to call handleOffer.
                                if (activeLinks.putIfAbsent(message.connectionId, uploadSession) == null) {
                                    // A failed start releases the connection slot again
                                    Object outcome;
                                    try {
                                        uploadSession.handleOffer(message.payload);
                                        outcome = UnitValue.INSTANCE;
                                    } catch (Throwable error) {
                                        outcome = new Failure(error);
                                    }
                                    // If handleOffer throws, the session is removed from
                                    // activeLinks and closed, so a failed start does not leave a
                                    // dead entry behind under this connection id.
                                    if (ResultUtils.exceptionOrNull(outcome) != null) {
                                        activeLinks.remove(message.connectionId);
                                        uploadSession.close();
                                    }
                                    return;
                                }
                                if (decision.isPreempting() && releaseUploadSlot(message.connectionId, "duplicate_connection")) {
                                    broadcastPeerIdle(scope.scopeId);
                                    return;
                                }
                                return;
                            }
                        }
                        rejectOffer(message, route, scope, "range_invalid", 0L);
                        return;
                    }
                case "candidate":
                    break;
                default:
                    return;
            }
            PeerSession session = (PeerSession) activeLinks.get(message.connectionId);
            if (session != null) {
                String fromPeerId = message.fromPeerId;
                // A signal is applied only when it comes from the peer the session belongs to.
                // Signals from any other peer are logged and ignored.
                if (!Equality.areEqual(session.peerId, fromPeerId)) {
                    Log.d("CatalogP2P",
                            StringConcat.concat5("signal_ignored cid=", StringUtils.truncate(8, message.connectionId), " from=", StringUtils.truncate(8, message.fromPeerId),
                            " reason=peer_mismatch"));
                    return;
                }
                switch (message.type) {
                    case "answer":
                        {
                            // A missing sdp becomes an empty string. The log records its UTF-8
                            // byte length, not its character count.
                            String sdp = message.payload.optString("sdp", "");
                            session.lastSignalAt = System.currentTimeMillis();
                            String description = session.describe();
                            Charset charset = StandardCharsets.UTF_8;
                            byte[] bytes = sdp.getBytes(charset);
                            Log.d("CatalogP2P", "answer_received " + description + " sdpBytes=" + bytes.length);
                            session.applyRemoteDescription(SessionDescription.Type.ANSWER, sdp, null);
                            return;
                        }
                    case "candidates":
                        {
                            JSONArray array = message.payload.optJSONArray("items");
                            // A batch without "items" is treated as empty. Entries that are not
                            // JSON objects are skipped.
                            if (array == null) {
                                array = new JSONArray();
                            }
                            Log.d("CatalogP2P", "ice_batch_received " + session.describe() + " count=" + array.length());
                            int length = array.length();
                            for (; index < length; index++) {
                                JSONObject object = array.optJSONObject(index);
                                if (object != null) {
                                    session.addIceCandidate(object);
                                }
                            }
                            break;
                        }
                    case "reject":
                        {
                            Log.d("CatalogP2P",
                                    "peer_reject_received " + session.describe() + " reason=" + message.payload.optString("reason", "unknown"));
                            String reason = message.payload.optString("reason", "unknown");
                            // The retry delay defaults to 0 when the peer does not send one.
                            session.onRejected(message.payload.optLong("retry_after_ms", 0L), reason);
                            return;
                        }
                    case "close":
                        {
                            Log.d("CatalogP2P", "peer_close_received ".concat(session.describe()));
                            session.close();
                            return;
                        }
                    case "candidate":
                        session.addIceCandidate(message.payload);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    public static final void rejectOffer(SignalMessage message, SignalRoute route, CatalogScope scope, String reason, long retryAfterMs) throws JSONException {
        String hash = message.hash;
        String fromPeerId = message.fromPeerId;
        JSONObject object = new JSONObject().put("reason", reason);
        // retry_after_ms is sent only when it is positive, so 0 means no retry hint.
        if (retryAfterMs > 0L) {
            object.put("retry_after_ms", retryAfterMs);
        }
        // Failing to send the rejection is swallowed, and the rejection is still logged
        // afterwards.
        try {
            String connectionId = message.connectionId;
            route.send(scope, fromPeerId, connectionId, hash, "reject", object);
        } catch (Throwable e) {
            // best effort: the rejection is only logged when sending fails
        }
        String hashLabel = StringUtils.truncate(12, hash);
        String fromLabel = StringUtils.truncate(8, fromPeerId);
        String routeName = route.name();
        StringBuilder builder = StringBuilderUtils.create("peer_offer_rejected hash=", hashLabel, " from=", fromLabel, " reason=");
        BuilderAppender.appendTextLong(builder, reason, " retryAfterMs=", retryAfterMs);
        Log.d("CatalogP2P", builder.append(" route=").append(routeName).toString());
    }

    /**
     * Keys have the form "scope|peer". For example, scope "s1" and peer "p2" give "s1|p2", the
     * same form pairKey builds.
     */
    public static String peerHashKey(String scopeId, String peerId) {
        return StringConcat.concat3(scopeId, "|", peerId);
    }

    public static boolean isSessionWindowFull() {
        boolean full;
        synchronized (sessionWindowLock) {
            // Expired entries are pruned before counting. The window is full at 3 live entries.
            pruneSessionWindow(System.currentTimeMillis());
            full = sessionWindow.size() >= 3;
        }
        return full;
    }

    public static int countHashHolders(CatalogScope scope, String hash) {
        String scopeId = scope.scopeId;
        // The hash is lower-cased before the format check. A malformed hash or an unknown local
        // peer id gives 0.
        String normalized = hash.toLowerCase(Locale.ROOT);
        Pattern pattern = Pattern.compile("[a-f0-9]{64}");
        boolean matches = pattern.matcher(normalized).matches();
        int count = 0;
        if (matches) {
            Object result;
            try {
                result = getLocalPeerId();
            } catch (Throwable e) {
                result = new Failure(e);
            }
            String localPeerId = (String) (result instanceof Failure ? null : result);
            if (localPeerId != null) {
                Object bookLock = PeerBookStore.LOCK;
                // The local peer is excluded from the candidates. A peer counts only when
                // peerHasHash returns TRUE, so a null result does not count.
                List list = PeerBookStore.candidatePeers(scopeId, SetUtils.setOf(localPeerId));
                if (!list.isEmpty()) {
                    for (String peerId : (List<String>) list) {
                        if (Equality.areEqual(peerHasHash(scopeId, peerId, normalized), Boolean.TRUE)) {
                            // Without a direct link the peer only counts when reachable through a relay
                            if (findNeighborLink(scopeId, peerId) == null) {
                                String relayPeerId = PeerBookStore.findRelayPeer(scopeId, peerId);
                                if (relayPeerId != null) {
                                    NeighborLink link = findNeighborLink(scopeId, relayPeerId);
                                    if (link != null) {
                                        peerId = link.getPeerId();
                                    } else {
                                        peerId = null;
                                    }
                                } else {
                                    peerId = null;
                                }
                            }
                            // The count is checked for int overflow after each increment.
                            if (peerId != null && ++count < 0) {
                                CollectionUtils.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }
                return count;
            }
        }
        return 0;
    }

    public static void releaseSeederSlot() {
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            int remaining = activeSeeders - 1;
            // The count is clamped at 0, so an extra release cannot make it negative. signalAll
            // wakes every thread waiting on stateChanged.
            activeSeeders = remaining < 0 ? 0 : remaining;
            stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public static void acquireSeederSlot() {
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            // The count has no upper bound here, and it is changed only while stateLock is held.
            activeSeeders++;
        } finally {
            lock.unlock();
        }
    }

    public static String pairKey(String scopeId, String peerId) {
        return StringConcat.concat3(scopeId, "|", peerId);
    }

    public static void recordDrainRate(long bytes, long elapsedMs, String scopeId, String peerId, String route) {
        // Empty or negative ranges are ignored and leave the stored rate unchanged.
        if (bytes <= 0L) {
            return;
        }
        // Elapsed time is clamped to at least 1 ms so the division below never divides by zero.
        if (elapsedMs < 1L) {
            elapsedMs = 1L;
        }
        // Bytes per second from this range. For example, 512000 bytes in 500 ms gives 1000 *
        // 512000 / 500 = 1024000 B/s.
        long instantRate = 1000L * bytes / elapsedMs;
        String key = pairKey(scopeId, peerId);
        ConcurrentHashMap map = peerRates;
        CatalogLambdas factory = new CatalogLambdas(28);
        Object value = map.computeIfAbsent(key, new ComputeAdapter(factory, 3));
        PeerRate rate = (PeerRate) value;
        PeerRate snapshot;
        synchronized (rate) {
            // The rate is an EWMA that keeps 3/4 of the old value and adds 1/4 of the new sample.
            // For example, old 400000 B/s and new 800000 B/s give (1200000 + 800000) / 4 = 500000.
            // A stored value of 0 counts as no history, so the first sample is taken as is.
            rate.setEwmaBps(rate.getEwmaBps() > 0L ? (rate.getEwmaBps() * 3L + instantRate) / 4L : instantRate);
            rate.setTotalBytes(rate.getTotalBytes() + bytes);
            rate.setRangeCount(rate.getRangeCount() + 1L);
            int samples = rate.getSampleCount() + 1;
            // The sample count stops at 1000, while the range count and the total bytes keep
            // growing.
            rate.setSampleCount(samples > 1000 ? 1000 : samples);
            rate.setLastUpdateMs(System.currentTimeMillis());
            rate.setLastRangeMs(elapsedMs);
            // The copy is taken while the rate is locked, so the log below shows one consistent
            // set of values even if other threads update the rate meanwhile.
            snapshot = new PeerRate(rate.getEwmaBps(), rate.getTotalBytes(), rate.getRangeCount(), rate.getSampleCount(), rate.getLastUpdateMs(), rate.getLastRangeMs());
        }
        // A rate of at least 1048576 B/s (1 MiB/s) is "fast", below 307200 B/s (300 KiB/s) is
        // "slow", and anything in between is "medium".
        String speedClass = snapshot.getEwmaBps() >= 1048576L ? "fast" : snapshot.getEwmaBps() < 307200L ? "slow" : "medium";
        String scopeLabel = StringUtils.truncate(12, scopeId);
        String peerLabel = StringUtils.truncate(8, peerId);
        long ewmaKiBps = snapshot.getEwmaBps() / 1024L;
        long rangeCount = snapshot.getRangeCount();
        long totalBytes = snapshot.getTotalBytes();
        StringBuilder builder = StringBuilderUtils.create("persistent_peer_drain scope=", scopeLabel, " peer=", peerLabel, " route=");
        BuilderAppender.appendTextLong(builder, route, " rangeBytes=", bytes);
        StringConcat.appendLongBetween(builder, elapsedMs, " rangeMs=", " ewmaKiBps=");
        BuilderAppender.appendLongText(builder, ewmaKiBps, " speedClass=", speedClass);
        StringConcat.appendLongBetween(builder, rangeCount, " sessionRanges=", " sessionBytes=");
        Log.d("CatalogP2P", builder.append(totalBytes).toString());
    }
}
