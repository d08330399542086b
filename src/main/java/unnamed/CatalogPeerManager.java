/*
 * Coordinates peer-to-peer chunk transfer over WebRTC data channels, with all state held in static
 * maps that are shared across scopes. createSession checks an allocation, prepares the shared
 * PeerConnectionFactory and the local peer id, stores the session by scope and starts polling.
 * announce registers hashes this device can serve. fetchFromPeer claims a remote peer through
 * HttpUtils and downloads into a temp file. pollSignals drops expired sessions, re-announces
 * hashes, starts uploads for incoming offers and routes other signals by link id to entries in
 * activeLinks, then returns a PollPlan with the next interval and mode. pollLock guards
 * pollFuture, nextPollTime, pendingPoll and paused, so callers replace a pending poll instead of
 * adding another.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnectionFactory;

public final class CatalogPeerManager {

    /**
     * createSession is the only instance method, so it is reached through this singleton; every
     * other member is static.
     */
    public static final CatalogPeerManager INSTANCE = new CatalogPeerManager();

    /**
     * Set by createSession. pollSignals skips offers while it is null.
     */
    public static volatile Context appContext;
    /**
     * Stays null until the first createSession call, which builds it through ensureFactory under
     * initLock.
     */
    public static volatile PeerConnectionFactory factory;
    /**
     * Loaded or generated by getOrCreateLocalPeerId. getPeerId, and through it announce,
     * fetchFromPeer and pollSignals, depend on it being set first.
     */
    public static volatile String peerId;
    /**
     * Runs the delayed poll tasks that schedulePoll submits.
     */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3,
            new WorkerThreadFactory(2));
    /**
     * Runs cleanupLink after each download attempt, so the fetching thread does not wait for link
     * teardown.
     */
    public static final ExecutorService fetchExecutor = Executors.newFixedThreadPool(2,
            new WorkerThreadFactory(3));
    /**
     * A single thread, so claim releases reach the server one at a time, in the order they were
     * queued.
     */
    public static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(4));
    /**
     * Keyed by scope. A later createSession for the same scope replaces the entry.
     */
    public static final ConcurrentHashMap<String, SnapshotSession> sessions = new ConcurrentHashMap<>();
    /**
     * Per-scope lookup of local chunk sources that is consulted for offers. pollSignals removes a
     * scope's entry when it removes that scope's session.
     */
    public static final ConcurrentHashMap<String, ColumnContent2> sourcesByScope = new ConcurrentHashMap<>();
    /**
     * Holds both downloads, keyed by a random UUID, and uploads, keyed by the offer's link id, so
     * pollSignals can route signals to either kind of link.
     */
    public static final ConcurrentHashMap<String, PeerLink> activeLinks = new ConcurrentHashMap<>();
    public static final AtomicLong sequence = new AtomicLong(0L);
    public static final Object ioLock = new Object();
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * nextPollTime is the wall-clock time at which this future is due, and it decides whether a
     * new request replaces it.
     */
    public static volatile ScheduledFuture pollFuture;
    /**
     * Starts empty and every PollPlan mode is non-empty, so the first plan is always logged.
     */
    public static volatile String pollMode = "";
    public static volatile long startTime = System.currentTimeMillis();
    /**
     * Records that a poll was asked for while paused was true.
     */
    public static volatile boolean pendingPoll;
    public static volatile boolean paused;
    public static volatile long nextPollTime;
    public static final Object initLock = new Object();
    public static final Object pollLock = new Object();
    /**
     * Remote peer id mapped to the wall-clock time of its last failed download. A success removes
     * the entry, and recent entries are excluded from claims.
     */
    public static final ConcurrentHashMap<String, Long> claimTimes = new ConcurrentHashMap<>();

    /**
     * Runs as a fire-and-forget task on fetchExecutor, so any Throwable from release is only
     * logged. The hash is truncated to 12 characters and the peer id to 8 characters.
     */
    public static void cleanupLink(PeerDownloadTask2 link, String sha256, String remotePeerId) {
        try {
            link.release();
        } catch (Throwable e) {
            String message = e.getMessage();
            Log.d("CatalogP2P", "peer_cleanup_failed hash=" + StringKt.truncate(sha256, 12)
                    + " peer=" + StringKt.truncate(remotePeerId, 8)
                    + " error=" + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
        }
    }

    /**
     * Reports the lease and the download outcome to the server. result.success is read when this
     * task runs, and that value was set before the task was queued in fetchFromPeer's finally
     * block.
     */
    public static void releaseClaim(SnapshotSession session, String remotePeerId, PeerClaim claim, String sha256,
                                    ChannelRef result) {
        try {
            HttpUtils.releasePeer(session, getPeerId(), remotePeerId, claim.leaseId(), sha256, result.success);
        } catch (Throwable e) {
            String message = e.getMessage();
            Log.d("CatalogP2P", "peer_release_failed hash=" + StringKt.truncate(sha256, 12)
                    + " peer=" + StringKt.truncate(remotePeerId, 8)
                    + " error=" + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
            // The early return means peer_release is logged only when releasePeer returned
            // normally.
            return;
        }
        Log.d("CatalogP2P", "peer_release hash=" + StringKt.truncate(sha256, 12)
                + " peer=" + StringKt.truncate(remotePeerId, 8)
                + " success=" + result.success);
    }

    /** Summarises an ICE candidate line as type, protocol, endpoint and related address. */
    public static final String describeCandidate(String candidate) {
        String trimmed = StringKt.trim(candidate).toString();
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(trimmed);
        List list;
        // A line with no whitespace becomes a one-element list, so every positional field below
        // falls back to "unknown".
        if (!matcher.find()) {
            list = Collections.singletonList(trimmed.toString());
        } else {
            ArrayList parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(trimmed.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(trimmed.subSequence(start, trimmed.length()).toString());
            list = parts;
        }
        if (list.isEmpty()) {
            return "type=unknown protocol=unknown endpoint=unknown";
        }
        // Fields are taken by position: index 2 is the transport, 4 the address and 5 the port. A
        // missing or blank field becomes "unknown", and the protocol is lower-cased.
        String protocolRaw = (String) CollectionHelpers.getOrNull(2, list);
        String protocol = protocolRaw != null ? protocolRaw.toLowerCase(Locale.ROOT) : null;
        String related = "";
        if (protocol == null) {
            protocol = "";
        }
        if (StringKt.isBlank(protocol)) {
            protocol = "unknown";
        }
        String address = (String) CollectionHelpers.getOrNull(4, list);
        if (address == null) {
            address = "";
        }
        if (StringKt.isBlank(address)) {
            address = "unknown";
        }
        String port = (String) CollectionHelpers.getOrNull(5, list);
        if (port == null) {
            port = "";
        }
        if (StringKt.isBlank(port)) {
            port = "unknown";
        }
        String type = "unknown";
        // "typ" is a marker token. The type is the token that follows it, and it stays "unknown"
        // when the marker or its value is absent.
        int typeIndex = list.indexOf("typ");
        String typeValue;
        if (typeIndex >= 0) {
            typeValue = (String) CollectionHelpers.getOrNull(typeIndex + 1, list);
            if (typeValue == null) {
                typeValue = "";
            }
        } else {
            typeValue = "";
        }
        if (!StringKt.isBlank(typeValue)) {
            type = typeValue;
        }
        int relatedAddressIndex = list.indexOf("raddr");
        int relatedPortIndex = list.indexOf("rport");
        String relatedAddress;
        if (relatedAddressIndex >= 0) {
            relatedAddress = (String) CollectionHelpers.getOrNull(relatedAddressIndex + 1, list);
            if (relatedAddress == null) {
                relatedAddress = "";
            }
        } else {
            relatedAddress = "";
        }
        String relatedPort;
        if (relatedPortIndex >= 0) {
            relatedPort = (String) CollectionHelpers.getOrNull(relatedPortIndex + 1, list);
            if (relatedPort == null) {
                relatedPort = "";
            }
        } else {
            relatedPort = "";
        }
        // The related part is appended only when at least one of the two values is present.
        if (!StringKt.isBlank(relatedAddress) || !StringKt.isBlank(relatedPort)) {
            String shownAddress = StringKt.isBlank(relatedAddress) ? "?" : relatedAddress;
            String shownPort = StringKt.isBlank(relatedPort) ? "?" : relatedPort;
            related = " related=" + shownAddress + ":" + shownPort;
        }
        return "type=" + type + " protocol=" + protocol + " endpoint=" + address + ":" + port + related;
    }

    /**
     * Encodes the text as UTF-8 and sends it as a non-binary buffer. It returns whatever
     * channel.send reports.
     */
    public static final boolean sendText(DataChannel channel, String text) {
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = text.getBytes(charset);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return channel.send(new DataChannel.Buffer(buffer, false));
    }

    public static final boolean matchesSha256(File file, String expectedHex, long expectedBytes)
            throws IOException, NoSuchAlgorithmException {
        // Returns false without hashing when the path is not a regular file or its length differs
        // from expectedBytes.
        if (file.isFile() && file.length() == expectedBytes) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream input = new FileInputStream(file);
            BufferedInputStream buffered = new BufferedInputStream(input, 65536);
            try {
                // Reads in 64 KiB blocks. A read of 0 bytes adds nothing, and -1 ends the loop.
                byte[] buffer = new byte[65536];
                while (true) {
                    int read = buffered.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                }
            } catch (Throwable e) {
                // On a read failure the buffered stream is handed to closeFinally together with
                // the original throwable, which then propagates.
                try {
                    throw e;
                } finally {
                    HttpUtils.closeFinally(buffered, e);
                }
            }
            buffered.close();
            byte[] hash = digest.digest();
            // The digest bytes are joined through Formatters(11) and compared with expectedHex
            // ignoring case.
            return ArrayHelpers.joinToString(hash, new Formatters(11)).equalsIgnoreCase(expectedHex);
        }
        return false;
    }

    /** Waits until the channel's send buffer is drained, the channel closes or the timeout passes. */
    public static final boolean waitForDrain(DataChannel channel, long timeoutMs) throws InterruptedException {
        long startNanos = System.nanoTime();
        // The deadline is measured on nanoTime, which is monotonic, so wall-clock changes do not
        // shorten or extend the wait.
        long deadline = TimeUnit.MILLISECONDS.toNanos(timeoutMs) + startNanos;
        while (true) {
            long buffered = channel.bufferedAmount();
            DataChannel.State open = DataChannel.State.OPEN;
            // An empty buffer counts as success only if the channel is still open.
            if (buffered <= 0L) {
                return channel.state() == open;
            }
            if (channel.state() != open || System.nanoTime() >= deadline) {
                break;
            }
            // Checks every 8 ms, so a timeout of 100 ms allows about 12 checks.
            Thread.sleep(8L);
        }
        return false;
    }

    public final SnapshotSession createSession(Context context, PeerInfo allocation, boolean persistent) {
        // Rejects a disabled allocation, a blank token, scope or URL, or one that expires within
        // 30 seconds. For example, expiresAtSec = now + 20 returns null.
        if (!allocation.enabled || StringKt.isBlank(allocation.signalingToken) || StringKt.isBlank(allocation.scope)
                || StringKt.isBlank(allocation.signalingUrl)
                || allocation.expiresAtSec <= System.currentTimeMillis() / 1000L + 30L) {
            return null;
        }
        Context ctx = context.getApplicationContext();
        // The context, factory and peer id are prepared before the session is stored, so any poll
        // it triggers can call getPeerId.
        appContext = ctx;
        ensureFactory(ctx);
        getOrCreateLocalPeerId(ctx);
        SnapshotSession existing = sessions.get(allocation.scope);
        // An empty ICE list falls back to a single default STUN server. Persistence is sticky: a
        // scope that was persistent stays persistent when re-created with persistent=false.
        SnapshotSession session = new SnapshotSession(
                allocation.signalingUrl,
                allocation.signalingToken,
                allocation.scope,
                allocation.expiresAtSec,
                allocation.iceServers.isEmpty()
                        ? Collections.singletonList("stun:stun.l.google.com:19302")
                        : allocation.iceServers,
                persistent || existing != null && existing.persistent);
        // Hashes announced under the replaced session carry over, so offers for them are still
        // accepted.
        if (existing != null && existing.announcedHashes != null) {
            session.announcedHashes.addAll(existing.announcedHashes);
        }
        sessions.put(session.scope, session);
        // Gives a non-persistent session its five-minute activity window from now.
        touchSession(session);
        synchronized (pollLock) {
            if (!sessions.isEmpty()) {
                if (paused) {
                    pendingPoll = true;
                } else {
                    // Otherwise a live poll due later, such as a 15000 ms standby poll, is
                    // cancelled and replaced by one that runs immediately.
                    long now = System.currentTimeMillis();
                    ScheduledFuture future = pollFuture;
                    boolean running = future != null && !future.isCancelled() && !future.isDone();
                    // A running poll that is already due is left alone.
                    if (!running || nextPollTime > now) {
                        if (running) {
                            future.cancel(false);
                        }
                        schedulePoll(0L);
                    }
                }
            }
        }
        // expiresInSec is clamped at zero in the log.
        Log.i("CatalogP2P", "session_active scope=" + StringKt.truncate(session.scope, 12)
                + " persistent=" + session.persistent
                + " expiresInSec=" + Math.max(0L, session.expiresAtSec - System.currentTimeMillis() / 1000L)
                + " hashes=" + session.announcedHashes.size());
        return session;
    }

    public static void announce(SnapshotSession sessionSnapshot, Collection hashes) {
        // Nothing is done for empty input or an already expired session.
        if (hashes.isEmpty() || sessionSnapshot.expiresAtSec <= System.currentTimeMillis() / 1000L) return;
        // Each hash goes through the HashFunctions mapping and filter, and duplicates are removed
        // before anything is sent.
        List valid = SequenceOps.toList(SequenceOps.distinct(new FilteredSequence(
                new MappedSequence(new SequenceSource(0, hashes), new HashFunctions(5), 2),
                true, new HashFunctions(6))));
        if (valid.isEmpty()) return;
        touchSession(sessionSnapshot);
        // The hashes are recorded before the network calls. A failure leaves lastAnnounceMs
        // unchanged, so pollSignals re-announces them once 60 s have passed since the last
        // success.
        sessionSnapshot.announcedHashes.addAll(valid);
        try {
            // Sent in batches of at most 256, so 600 hashes go out as 256, 256 and 88.
            for (Object chunk : CollectionHelpers.chunked(256, valid)) {
                HttpUtils.announce(sessionSnapshot, getPeerId(), (List) chunk);
            }
            sessionSnapshot.lastAnnounceMs = System.currentTimeMillis();
            Log.d("CatalogP2P", "announce scope=" + StringKt.truncate(sessionSnapshot.scope, 12)
                    + " hashes=" + valid.size());
            // Prompts a poll so that offers for the new hashes are picked up quickly. Errors are
            // logged and not thrown.
            requestPoll();
        } catch (Throwable ex) {
            String message = ex.getMessage();
            Log.d("CatalogP2P", "announce peer impossible: " + (message == null ? "" : message));
        }
    }

    public static File fetchFromPeer(Context context,
                                     SnapshotSession sessionSnapshot,
                                     String sha256,
                                     long expectedBytes) throws IOException {
        // A non-positive size returns null before any claim is made.
        if (expectedBytes <= 0L) return null;
        touchSession(sessionSnapshot);
        Set<String> tried = new LinkedHashSet<>();
        long now = System.currentTimeMillis();
        // Peers that failed recently are excluded from the claim.
        Iterator recentPeers = SequenceOps.take(new MappedSequence(
                new FilteredSequence(new SequenceSource(0, claimTimes.entrySet()), true,
                        new EntryTimeFilter(now, 1)),
                new Formatters(10), 2), 16)
                .iterator();
        // At most 16 recent failures are added. The set also gains every peer claimed below, so
        // the second attempt passes the first peer as excluded.
        while (recentPeers.hasNext()) {
            tried.add((String) recentPeers.next());
        }
        boolean triedAny = false;
        // At most two peers are tried per call.
        for (int attempt = 0; attempt < 2; attempt++) {
            PeerClaim claim;
            try {
                // A failed claim request ends the whole fetch, while a failed download moves on to
                // the next attempt.
                claim = (PeerClaim) HttpUtils.claimPeer(sessionSnapshot, getPeerId(), sha256, tried);
            } catch (Throwable claimFailure) {
                String message = claimFailure.getMessage();
                Log.d("CatalogP2P", "peer_claim_failed hash=" + StringKt.truncate(sha256, 12)
                        + " scope=" + StringKt.truncate(sessionSnapshot.scope, 12)
                        + " error=" + claimFailure.getClass().getSimpleName() + ":"
                        + (message == null ? "" : message));
                return null;
            }
            // A null claim means no peer was offered, so the loop stops.
            if (claim == null) break;
            triedAny = true;
            String remotePeerId = claim.peerId();
            tried.add(remotePeerId);
            Log.d("CatalogP2P", "peer_claim hash=" + StringKt.truncate(sha256, 12)
                    + " peer=" + StringKt.truncate(remotePeerId, 8)
                    + " leaseSec=" + claim.leaseSeconds());
            String linkId = UUID.randomUUID().toString();
            // On success the caller receives this file and owns it. After a failed attempt it is
            // deleted below.
            File dest = File.createTempFile("peer_chunk_",
                    ".bin",
                    context.getApplicationContext().getCacheDir());
            PeerDownloadTask2 link = new PeerDownloadTask2(
                    sessionSnapshot,
                    remotePeerId,
                    linkId,
                    Objects.requireNonNull(sha256.toLowerCase(Locale.ROOT)),
                    expectedBytes,
                    Objects.requireNonNull(dest));
            // Registered so that pollSignals routes answer, candidate and close signals for this
            // linkId to the download.
            activeLinks.put(linkId, link);
            ChannelRef channelRef = new ChannelRef();
            try {
                link.connect();
                requestPoll();
                // Success needs the link to report completion and the file to be exactly
                // expectedBytes long.
                boolean ok = link.awaitConnection() && dest.isFile() && dest.length() == expectedBytes;
                channelRef.success = ok;
                if (ok) {
                    // A success clears the peer's failure record. Both a failed check and an
                    // exception record the time of the failure instead.
                    claimTimes.remove(remotePeerId);
                    Log.i("CatalogP2P", "peer_download_ok hash=" + StringKt.truncate(sha256, 12)
                            + " bytes=" + expectedBytes
                            + " peer=" + StringKt.truncate(remotePeerId, 8));
                    return dest;
                }
                claimTimes.put(remotePeerId, System.currentTimeMillis());
            } catch (Exception e) { claimTimes.put(remotePeerId, System.currentTimeMillis()); }
            finally {
                // This block also runs on the successful return. The link is unrouted, aborted
                // unless it succeeded, and its cleanup and claim release are queued on separate
                // executors.
                activeLinks.remove(linkId);
                if (!channelRef.success) link.abort("fetch_failed");
                fetchExecutor.execute(() -> cleanupLink(link, sha256, remotePeerId));
                // An effectively final copy is made for the lambda below.
                PeerClaim finalClaim = claim;
                callbackExecutor.execute(() -> releaseClaim(sessionSnapshot, remotePeerId, finalClaim, sha256,
                        channelRef));
                Log.d("CatalogP2P", "peer_cleanup_scheduled hash=" + StringKt.truncate(sha256, 12)
                        + " peer=" + StringKt.truncate(remotePeerId, 8)
                        + " success=" + channelRef.success);
            }
            // Reached only after a failed attempt, because a success returns inside the try.
            dest.delete();
        }
        // peer_none is logged only when no claim was ever returned.
        if (!triedAny) {
            Log.d("CatalogP2P", "peer_none hash=" + StringKt.truncate(sha256, 12)
                    + " scope=" + StringKt.truncate(sessionSnapshot.scope, 12));
        }
        return null;
    }

    public static void requestPoll() {
        synchronized (pollLock) {
            // Without sessions there is nothing to poll. While paused, only the pending flag is
            // recorded.
            if (sessions.isEmpty()) return;
            pendingPoll = true;
            if (paused) return;
            ScheduledFuture future = pollFuture;
            long now = System.currentTimeMillis();
            if (future != null && !future.isCancelled() && !future.isDone()) {
                // A live poll due more than 100 ms from now is replaced by one due now. For
                // example, one due at now + 8000 is replaced, while one due within 100 ms is kept.
                if (nextPollTime > now + 100L) {
                    future.cancel(false);
                    schedulePoll(0L);
                }
                return;
            }
            schedulePoll(0L);
        }
    }

    public static void schedulePoll(long delayMs) {
        // Negative delays are clamped to zero. It does not cancel an earlier future, so
        // createSession and requestPoll cancel it first while holding pollLock.
        long safeDelay = Math.max(0L, delayMs);
        nextPollTime = System.currentTimeMillis() + safeDelay;
        pollFuture = scheduler.schedule(new SwitchingRunnable(1), safeDelay, TimeUnit.MILLISECONDS);
    }

    public static void touchSession(SnapshotSession session) {
        // Persistent sessions end only at expiresAtSec. Others stay alive 300000 ms (5 minutes)
        // past their last use, after which pollSignals drops them.
        if (!session.persistent) {
            session.activeUntilMs = System.currentTimeMillis() + 300000L;
        }
    }

    private String getOrCreateLocalPeerId(Context context) {
        // Double-checked locking on a volatile field, so later calls skip the monitor.
        String current = peerId;
        if (current != null) return current;
        synchronized (this) {
            if (peerId != null) return peerId;
            SharedPreferences preferences = context.getSharedPreferences(
                    "vegeta_catalog_peer_distribution",
                    Context.MODE_PRIVATE);
            String value = preferences.getString("peer_id_v1", null);
            // A stored id is reused only if it is 16 to 64 characters of lower-case hex and
            // hyphens. A UUID string is 36 such characters, so a generated id passes this check
            // next time.
            if (value == null || !Pattern.compile("[a-f0-9-]{16,64}").matcher(value).matches()) {
                value = UUID.randomUUID().toString();
                // apply writes asynchronously, and the id is cached in memory right away.
                preferences.edit().putString("peer_id_v1", value).apply();
            }
            peerId = value;
            return value;
        }
    }

    private static PeerConnectionFactory ensureFactory(Context context) {
        // Double-checked under initLock, so the native setup and the build run once even when
        // several sessions are created concurrently.
        PeerConnectionFactory current = factory;
        if (current != null) return current;
        synchronized (initLock) {
            if (factory != null) return factory;
            PeerConnectionFactory.d(new PeerInitOptions(context.getApplicationContext(), new NativeLoader(28)));
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            livekit.org.webrtc.a builder = new livekit.org.webrtc.a();
            builder.a = options;
            factory = builder.a();
            return factory;
        }
    }

    /**
     * Returns the cached id. If it is unset, the call goes to Failures.error, so callers depend on
     * createSession having run first.
     */
    public static String getPeerId() {
        String current = peerId;
        if (current != null) return current;
        Failures.error("Peer ID non initialis\u00e9");
        return null;
    }

    public static PollPlan pollSignals() {
        long nowSec = System.currentTimeMillis() / 1000L;
        long nowMillis = System.currentTimeMillis();
        List<SnapshotSession> active = new ArrayList<>();
        for (Map.Entry<String, SnapshotSession> entry : sessions.entrySet()) {
            String scope = entry.getKey();
            SnapshotSession session = entry.getValue();
            // Sessions past their server expiry, or non-persistent ones past activeUntilMs, are
            // dropped with their chunk sources. ConcurrentHashMap allows removal during this
            // iteration.
            if (session.expiresAtSec <= nowSec
                    || !session.persistent && session.activeUntilMs <= nowMillis) {
                sessions.remove(scope);
                sourcesByScope.remove(scope);
            } else {
                active.add(session);
                // Re-announces all hashes at most every 60 s in batches of 256. For example, a
                // session whose lastAnnounceMs was 61 s ago is re-announced. Errors are ignored,
                // and the timestamp is left unchanged so the next poll retries.
                if (!session.announcedHashes.isEmpty() && nowMillis - session.lastAnnounceMs >= 60000L) {
                    try {
                        for (Object chunk : CollectionHelpers.chunked(256,
                                CollectionHelpers.toList(session.announcedHashes))) {
                            HttpUtils.announce(
                                    session,
                                    getPeerId(),
                                    (List) chunk);
                        }
                        session.lastAnnounceMs = nowMillis;
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        // Null tells the caller that no live session remains.
        if (active.isEmpty()) {
            return null;
        }
        boolean hadSignalError = false;
        List<SignalMessage> items;
        try {
            // At most 200 sessions are polled in one request.
            items = (List<SignalMessage>) HttpUtils.pollSignals(
                    getPeerId(),
                    CollectionHelpers.take(active, 200));
        } catch (Throwable error) {
            // A failed poll is treated as having no messages, but it is flagged so the retry
            // interval is chosen.
            items = Collections.emptyList();
            hadSignalError = true;
            String message = error.getMessage();
            Log.d("CatalogP2P", "signal_poll_failed sessions=" + active.size()
                    + " error=" + error.getClass().getSimpleName() + ":"
                    + (message == null ? "" : message));
        }

        for (SignalMessage rawMessage : items) {
            SnapshotSession session = sessions.get(rawMessage.scope());
            // Messages for a scope that no longer has a live session are dropped.
            if (session == null || !rawMessage.scope().equals(session.scope)) continue;
            touchSession(session);
            // Answer, candidate, candidates and close messages leave the switch and are routed by
            // link id below. Offers start uploads, and unknown types are dropped.
            switch (rawMessage.type()) {
                case "answer":
                case "candidates":
                case "close":
                case "candidate":
                    break;
                case "offer": {
                    // Only hashes this device has announced for the scope are served.
                    if (!session.announcedHashes.contains(rawMessage.hash())) {
                        Log.d("CatalogP2P", "peer_offer_ignored hash=" + StringKt.truncate(rawMessage.hash(), 12)
                                + " from=" + StringKt.truncate(rawMessage.fromPeer(), 8)
                                + " reason=hash_not_announced");
                        continue;
                    }
                    Log.d("CatalogP2P", "peer_offer hash=" + StringKt.truncate(rawMessage.hash(), 12)
                            + " from=" + StringKt.truncate(rawMessage.fromPeer(), 8)
                            + " scope=" + StringKt.truncate(session.scope, 12));
                    if (appContext == null) continue;
                    ColumnContent2 sourcesForScope = sourcesByScope.get(session.scope);
                    ChunkSource chunkSource = sourcesForScope == null
                            ? null
                            : (ChunkSource) sourcesForScope.lookup(rawMessage.hash());
                    if (chunkSource == null) {
                        Log.d("CatalogP2P", "peer_offer_unavailable hash=" + StringKt.truncate(rawMessage.hash(), 12)
                                + " from=" + StringKt.truncate(rawMessage.fromPeer(), 8)
                                + " reason=source_missing");
                        continue;
                    }
                    // The requested range must lie inside the file: offset of 0 or more, length
                    // above 0, and offset + length no more than the file size. A 1000-byte file
                    // with offset 900 and length 200 fails, because 1100 > 1000.
                    if (chunkSource.file().isFile() && chunkSource.offset() >= 0L && chunkSource.length() > 0L
                            && chunkSource.length() + chunkSource.offset() <= chunkSource.file().length()) {
                        PeerUploadSession upload = new PeerUploadSession(
                                session,
                                rawMessage.fromPeer(),
                                rawMessage.linkId(),
                                rawMessage.hash(),
                                chunkSource);
                        // putIfAbsent means a repeated offer for the same link id does not start a
                        // second upload. If starting throws, the upload is unregistered and
                        // released.
                        if (activeLinks.putIfAbsent(rawMessage.linkId(), upload) == null) {
                            try {
                                upload.onOfferReceived(rawMessage.payload());
                            } catch (Throwable startError) {
                                activeLinks.remove(rawMessage.linkId());
                                upload.release();
                            }
                        }
                        continue;
                    }
                    long fileBytes = chunkSource.file().isFile() ? chunkSource.file().length() : -1L;
                    Log.d("CatalogP2P", "peer_offer_unavailable hash=" + StringKt.truncate(rawMessage.hash(), 12)
                            + " from=" + StringKt.truncate(rawMessage.fromPeer(), 8)
                            + " reason=range_invalid fileBytes=" + fileBytes
                            + " offset=" + chunkSource.offset()
                            + " length=" + chunkSource.length());
                    continue;
                }
                default:
                    continue;
            }
            PeerLink existing = activeLinks.get(rawMessage.linkId());
            if (existing != null) {
                existing.onSignal(rawMessage);
            }
        }
        // A poll error gives 4000 ms "retry". With no links and no messages, the result is 15000
        // ms "standby" if no session has hashes, otherwise 8000 ms "idle_seeder". Any traffic
        // gives 1000 ms "active".
        PollPlan next = hadSignalError
                ? new PollPlan(4000L, "retry")
                : activeLinks.isEmpty() && items.isEmpty()
                ? !active.stream().anyMatch(session -> !session.announcedHashes.isEmpty())
                ? new PollPlan(15000L, "standby")
                : new PollPlan(8000L, "idle_seeder")
                : new PollPlan(1000L, "active");

        String mode = next.mode;
        long interval = next.intervalMs;
        int sessionCount = active.size();
        // Logged only when the mode changes, so repeated polls in the same mode stay quiet.
        if (!Objects.equals(pollMode, mode)) {
            pollMode = mode;
            Log.d("CatalogP2P", "signal_poll_mode mode=" + mode
                    + " intervalMs=" + interval
                    + " sessions=" + sessionCount
                    + " links=" + activeLinks.size());
        }
        return next;
    }
}
