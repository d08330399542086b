package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public final class PeerCatalog {
    public static volatile CountDownLatch initialized;
    public static volatile Context appContext;
    public static volatile ScheduledFuture pollFuture;
    public static volatile boolean pollRunning;
    public static volatile long pollDueAt;
    public static volatile boolean pollRequested;
    public static volatile String localPeerId;
    public static long lastTimestamp;
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService transferExecutor = Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    /** Bounds for simultaneous peer work. */
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore claimPermits = new Semaphore(6, true);
    public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
    public static final AtomicLong peerHttpFallbackMissCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = PeerCatalog.stateLock.newCondition();
    public static final LinkedHashMap lruEntries = new LinkedHashMap<>();
    /** Active sessions keyed by scope. */
    public static final ConcurrentHashMap sessions = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerAttempts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap activeLinks = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap warmLinks = new ConcurrentHashMap<>();
    public static final AtomicLong budgetBytesUsed = new AtomicLong(0L);
    public static final Object ringBudgetLock = new Object();
    public static final Object cacheLock = new Object();
    public static final LinkedHashMap orderedIndex = new LinkedHashMap<>();
    /** Peer id to the time its last counted failure was recorded. */
    public static final ConcurrentHashMap peerCooldowns = new ConcurrentHashMap<>();
    public static final Object ackLock = new Object();
    /** Guards the poll scheduling state. */
    public static final Object pollLock = new Object();
    public static volatile String statusText = "";
    public static final ConcurrentHashMap lookupTable = new ConcurrentHashMap<>();

    /** Resolves the peers that can serve the given hash, best first, at most 24. */
    public static final List collectPeerRoutes(CatalogSession session, String hash, String variant) {
        String scope = session.scope;
        Iterable peerIds = PeerStore.resolvePeers(scope, Singletons.of(hash));
        ArrayList routes = new ArrayList<>();
        for (String peerId : (Iterable<String>) peerIds) {
            PeerInfo peer = findPeer(scope, peerId);
            PeerRoute route = null;
            String routeId;
            // A peer id not known directly can still be routed through its alias when the alias
            // resolves to a known peer; otherwise the id is dropped.
            if (peer != null) {
                routeId = peerId;
            } else {
                String alias = PeerStore.findAlias(scope, peerId);
                if (alias != null) {
                    PeerInfo aliasPeer = findPeer(scope, alias);
                    if (aliasPeer != null) {
                        routeId = aliasPeer.id();
                    } else {
                        routeId = null;
                    }
                } else {
                    routeId = null;
                }
            }
            if (routeId != null) {
                // Only an explicit TRUE marks the route verified; false and null both count as
                // unverified.
                Boolean verified = peerHasHash(scope, peerId, variant);
                route = new PeerRoute(peerId, routeId, Equality.areEqual(verified, Boolean.TRUE));
            }
            if (route != null) {
                routes.add(route);
            }
        }
        // Sorting comes before the cut to 24, so the best-ranked routes are the ones kept.
        return CollectionUtils.take(CollectionUtils.sortedWith(routes, new IndexedComparator(21)), 24);
    }

    /** Collects at most 16 distinct peer ids, in order of preference. */
    public static final List selectPeerIds(LinkedHashSet preferred, LinkedHashMap raceSlots, LinkedHashSet extra) {
        // An insertion-ordered set: a peer met again later keeps its first position and does not
        // use up a place.
        AbstractCollection selected = new LinkedHashSet<>();
        List preferredList = CollectionUtils.toList(preferred);
        Iterator iterator = new ListView(preferredList).iterator();
        while (true) {
            ListViewIterator viewIterator = (ListViewIterator) iterator;
            if (!viewIterator.hasNext()) {
                break;
            }
            String peerId = (String) viewIterator.next();
            // The cap is tested before each add, so the result never exceeds 16 ids; preferred ids
            // fill first, then race slot targets, then extras.
            if (selected.size() < 16) {
                selected.add(peerId);
            }
        }
        Collection slots = raceSlots.values();
        for (RaceSlot slot : (Collection<RaceSlot>) slots) {
            if (selected.size() < 16) {
                selected.add(slot.target().id());
            }
        }
        for (String peerId : (LinkedHashSet<String>) extra) {
            if (selected.size() < 16) {
                selected.add(peerId);
            }
        }
        return CollectionUtils.toList(selected);
    }

    /** Releases a connection race slot once and records how the peer behaved. */
    public static final void releaseRaceSlot(HashSet releasedKeys, LinkedHashMap raceSlots, RaceStats stats,
            CatalogSession session, String hash, ClaimBudget budget, RaceSlot slot, String closeReason,
            boolean forceNeutral) {
        // Each slot key is released at most once; a repeated call for the same key returns before
        // any stats, cooldown or close work runs again.
        if (!releasedKeys.add(slot.key())) {
            return;
        }
        raceSlots.remove(slot.key());
        RaceConnection connection = slot.connection();
        String peerId = slot.target().id();
        if (closeReason != null && !connection.hasCloseReason()) {
            connection.setCloseReason(closeReason);
        }
        String reason = connection.closeReason();
        boolean localStartup = connection.isLocalStartup();
        Long busyUntil = connection.busyUntil();
        stats.recordAttempt(peerId, connection.bytesReceived(), connection.durationMs(), connection.latencyMs(),
                localStartup, reason);
        // Lost or silently replaced races, hedge deadlines and local startup do not reflect on the
        // peer, so they start neutral; forceNeutral makes any reason neutral unless the failure
        // branch below clears it.
        boolean neutral = forceNeutral || localStartup || reason.equals("connection_race_lost")
                || reason.equals("connection_race_silent_replace") || reason.equals("origin_hedge_deadline");
        // The branches are exclusive and tested in this order, so a busy report wins over local
        // startup and over any close reason.
        if (busyUntil != null) {
            stats.busyPeers().add(peerId);
            stats.addOutcome("busy");
            String scope = session.scope;
            PeerStore.markBusy(busyUntil, scope, peerId);
        } else if (localStartup) {
            stats.ignoredPeers().add(peerId);
            stats.addOutcome(reason);
            String shortScope = StringUtils.shorten(12, session.scope);
            String shortPeer = StringUtils.shorten(8, peerId);
            String shortHash = StringUtils.shorten(12, hash);
            Log.d("CatalogP2P",
                    StringConcat.finish(StringBuilders.start("peer_quality_ignored scope=", shortScope, " peer=", shortPeer,
                    " hash="), shortHash, " route=server reason=", reason, " owner=local_startup dynamic=true"));
        } else if (reason.equals("connection_race_silent_replace")) {
            stats.addOutcome(reason);
            String shortScope = StringUtils.shorten(12, session.scope);
            String shortPeer = StringUtils.shorten(8, peerId);
            String shortHash = StringUtils.shorten(12, hash);
            Log.d("CatalogP2P",
                    StringConcat.finish(StringBuilders.start("peer_quality_ignored scope=", shortScope, " peer=", shortPeer,
                    " hash="), shortHash, " route=server reason=", reason, " owner=race_selection"));
        } else if (!reason.equals("connection_race_lost") && !reason.equals("origin_hedge_deadline")
                && !reason.equals("origin_hedge_slow_rate") && !reason.equals("origin_hedge_stalled")) {
            stats.addOutcome(reason);
            // Only failures that are not transient put the peer on cooldown and count against it
            // in the store.
            if (!isTransientFailure(peerId, reason)) {
                Long now = System.currentTimeMillis();
                peerCooldowns.put(peerId, now);
                PeerStore.recordFailure(session.scope, peerId);
            }
            // A counted failure is never neutral, even when forceNeutral was passed.
            neutral = false;
        }
        warmLinks.remove(slot.key());
        // The default reason is set only after the stats above have read the real one, so it never
        // appears in the outcome counts.
        if (!connection.hasCloseReason()) {
            connection.setCloseReason("connection_race_retired");
        }
        // Closing runs on the I/O pool so this method does not wait for the connection to close.
        CloseTask closeTask = new CloseTask(connection, 3);
        PeerCatalog.ioExecutor.execute(closeTask);
        // A failed delete of the slot file is ignored and the release carries on.
        try {
            slot.file().delete();
        } catch (Throwable ignored) {}
        PeerTarget target = slot.target();
        notifyScheduler();
        // Release tasks go through the single-thread executor, so they run one at a time in
        // submission order.
        ReleaseTask releaseTask = new ReleaseTask(session, target, hash, neutral, neutral, reason);
        PeerCatalog.serialExecutor.execute(releaseTask);
        String shortHash = StringUtils.shorten(12, hash);
        String shortPeer = StringUtils.shorten(8, peerId);
        // Read after the removal above, so the count excludes this slot.
        int active = raceSlots.size();
        int claimsUsed = budget.claimsUsed;
        Log.d("CatalogP2P",
                StringBuilders.start("peer_connection_race_slot_released hash=", shortHash, " peer=", shortPeer, " reason=")
                .append(reason).append(" neutral=").append(neutral).append(" active=").append(active)
                .append("/8 claimsUsed=").append(claimsUsed).toString());
    }

    /** Activates (or refreshes) the session described by the config; returns null if it is unusable. */
    public final CatalogSession activateSession(Context context, SessionConfig config, boolean forceFull) {
        boolean enabled = config.enabled;
        String peerId = null;
        // expiresAt is in seconds and must leave more than 30 seconds; with the clock at 1,000,000
        // s, expiresAt must be at least 1,000,031.
        if (enabled && !StringUtils.isBlank(config.token) && !StringUtils.isBlank(config.scope)
                && config.expiresAt > System.currentTimeMillis() / 1000L + 30L) {
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            PeerStore.appContext = applicationContext.getApplicationContext();
            initStorage(applicationContext);
            // Checked again under the instance lock so concurrent activations create and store
            // only one local peer id; the field is volatile, so the unlocked read sees a fully set
            // value.
            if (localPeerId == null) {
                synchronized (this) {
                    if (localPeerId == null) {
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("vegeta_catalog_peer_distribution",
                                0);
                        String stored = sharedPreferences.getString("peer_id_v1", null);
                        if (stored != null) {
                            // Accepts 16 to 64 characters of lowercase hex digits and hyphens; a
                            // 36-character random UUID string passes.
                            Pattern pattern = Pattern.compile("[a-f0-9-]{16,64}");
                            if (pattern.matcher(stored).matches()) {
                                peerId = stored;
                            }
                            // A malformed stored id is replaced by a fresh one.
                            if (peerId == null) {
                                peerId = UUID.randomUUID().toString();
                                sharedPreferences.edit().putString("peer_id_v1", peerId).apply();
                            }
                        } else {
                            peerId = UUID.randomUUID().toString();
                            sharedPreferences.edit().putString("peer_id_v1", peerId).apply();
                        }
                        localPeerId = peerId;
                    }
                }
            }
            ConcurrentHashMap sessionMap = PeerCatalog.sessions;
            CatalogSession previous = (CatalogSession) sessionMap.get(config.scope);
            int reusePrevious;
            // An existing full-capable session keeps its token, expiry and ICE servers unless
            // forceFull asks for the new config's values.
            if (previous != null && previous.fullCapable && !forceFull) {
                reusePrevious = 1;
            } else {
                reusePrevious = 0;
            }
            String token;
            if (reusePrevious != 0) {
                token = previous.token;
            } else {
                token = config.token;
            }
            String scope = config.scope;
            long expiresAt;
            if (reusePrevious != 0) {
                expiresAt = previous.expiresAt;
            } else {
                expiresAt = config.expiresAt;
            }
            List iceServers;
            if (reusePrevious != 0) {
                iceServers = previous.iceServers;
            } else {
                iceServers = config.iceServers;
                if (iceServers.isEmpty()) {
                    // Without configured ICE servers a public STUN server is used.
                    iceServers = ListUtils.listOf("stun:stun.l.google.com:19302");
                }
            }
            // Once a previous activation made the scope full-capable, a later one never drops it
            // back.
            boolean fullCapable = forceFull || previous != null && previous.fullCapable;
            CatalogSession session = new CatalogSession(token, scope, expiresAt, iceServers, true, fullCapable);
            // Hashes known to the previous session for this scope carry over to the new one.
            if (previous != null) {
                Set previousHashes = previous.hashes;
                if (previousHashes != null) {
                    session.hashes.addAll((Collection) previousHashes);
                }
            }
            // The new session replaces the old one for the scope before polling is scheduled, so
            // the poll sees it.
            sessionMap.put(session.scope, session);
            persistSession(session);
            Object lock = pollLock;
            long floor;
            schedule: {
                synchronized (lock) {
                    boolean empty = sessionMap.isEmpty();
                    floor = 0L;
                    if (!empty) {
                        // A running poll is asked to go again rather than starting a second one
                        // beside it.
                        if (pollRunning) {
                            pollRequested = true;
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            Future future = pollFuture;
                            if (future != null && !future.isCancelled() && !future.isDone()) {
                                // A pending poll that is already due is left alone.
                                if (pollDueAt <= currentTimeMillis) {
                                    break schedule;
                                }
                                // A pending poll that is not yet due is cancelled without
                                // interrupting and replaced by one that runs now.
                                future.cancel(false);
                            }
                            schedulePoll(0L);
                        }
                    }
                }
            }
            String shortScope = StringUtils.shorten(12, session.scope);
            boolean persistent = session.persistent;
            boolean sessionFullCapable = session.fullCapable;
            long expiresInSec = session.expiresAt - System.currentTimeMillis() / 1000L;
            Log.i("CatalogP2P",
                    "session_active scope=" + shortScope + " persistent=" + persistent + " fullCapable=" + sessionFullCapable
                    + " expiresInSec=" + (expiresInSec >= 0L ? expiresInSec : floor) + " hashes=" + session.hashes.size());
            return session;
        }
        return null;
    }
}
