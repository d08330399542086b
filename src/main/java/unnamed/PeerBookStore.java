/*
 * Keeps a per-scope book of peer records in memory, updates it from contact outcomes, ranks peers
 * for requests and relay routes, and stores each book as JSON in SharedPreferences. Every public
 * read and write holds the shared lock, loads the scope's book lazily (reading the stored copy on
 * first touch) and prunes expired or excess peers. Writes queue the scope, and the first queued
 * scope schedules flushPending 4 s later on one background thread, so bursts of changes coalesce
 * into one write per scope. appContext must be set before a scope is first touched for its stored
 * copy to be read, and before a flush for anything to be written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Collectors;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public abstract class PeerBookStore {

    /*
     * BLOCK 1 — Data contracts
     */
    private static final String PREF_NAME = "vegeta_catalog_peer_distribution";
    /**
     * Each scope's book is stored under this prefix plus the scope string, as one JSON string in
     * the PREF_NAME preferences file.
     */
    private static final String PEERBOOK_PREFIX = "peer_book_scope_v1_";

    /**
     * Written as the payload's "version" field by toJson.
     */
    private static final int PEERBOOK_VERSION = 4;
    /**
     * Upper bound on a book's size after prune and on the length of the list selectRequestPeers
     * returns.
     */
    private static final int MAX_PEERS_PER_SCOPE = 1024;
    /**
     * 7 days; prune measures it from the last success, or from the first sighting if there was
     * none.
     */
    private static final long PEER_TTL_MS = 604800000L;
    /**
     * 24 hours; the window for counting an unproven peer as recently seen and for a relay route to
     * count as fresh.
     */
    private static final long PEER_RECENT_LOOKBACK_MS = 86400000L;
    /**
     * markBusy clamps every requested busy duration into this 1–15 s range.
     */
    private static final long BUSY_MIN_MS = 1000L;
    private static final long BUSY_MAX_MS = 15000L;
    /**
     * Cooldowns after the 1st (30 s), 2nd (2 min) and 3rd or later (10 min) consecutive failure.
     */
    private static final long FAILURE_COOLDOWN_1_MS = 30000L;
    private static final long FAILURE_COOLDOWN_2_MS = 120000L;
    private static final long FAILURE_COOLDOWN_3_MS = 600000L;

    /**
     * Guards the contents of every book, loadedScopes, pendingScopes and flushScheduled; the books
     * are LinkedHashMaps and the sets are plain hash sets, so none of them may be touched without
     * holding it.
     */
    public static final Object lock = new Object();

    /**
     * Scopes whose stored copy has already been looked up, whether or not it existed; pruneAll
     * walks these.
     */
    public static final HashSet<String> loadedScopes = new HashSet<>();
    public static final ConcurrentHashMap<String, Map<String, PeerRecord>> scopeBooks = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler;
    /**
     * Scopes with changes not yet written, in first-queued order; filled by schedulePersist and
     * drained by flushPending.
     */
    public static final LinkedHashSet<String> pendingScopes = new LinkedHashSet<>();

    /**
     * Read without the lock; while null, loadPeerBook reads nothing and flushPending writes
     * nothing.
     */
    public static volatile Context appContext;
    /**
     * True from the moment a flush is scheduled until flushPending starts, so at most one flush is
     * pending at a time.
     */
    public static boolean flushScheduled;

    /** Proven peers first (most successes, latest success), then fewest failures, most recently seen. */
    private static final Comparator<PeerRecord> BEST_FIRST =
            Comparator.comparingInt(PeerRecord::getSuccessCount).reversed()
                    .thenComparing(Comparator.comparingLong(PeerRecord::getLastSuccessAt).reversed())
                    .thenComparingInt(PeerRecord::getFailureCount)
                    .thenComparing(Comparator.comparingLong(PeerRecord::getLastSeenAt).reversed())
                    .thenComparing(PeerRecord::getPeerId);

    static {
        ThreadFactory tf = new NamedThreadFactory(0);
        // A single thread, so two flushes never run at the same time.
        scheduler = Executors.newSingleThreadScheduledExecutor(tf);
    }

    /*
     * BLOCK 3 — Public reads / selectors
     */
    public static List selectPeers(String scope, ArrayList<String> peerIds, int limit) {
        List peers;
        synchronized (lock) {
            // A negative limit becomes 0, so limit -3 returns an empty list; ids missing from the
            // book are ignored and duplicates in peerIds collapse into the set.
            int safeLimit = limit < 0 ? 0 : limit;
            if (safeLimit == 0 || peerIds.isEmpty()) return Collections.emptyList();

            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            // Pruning first keeps expired peers out of the result; it may also queue a write.
            prune(scope, book, now);

            HashSet<String> peerIdSet = new HashSet<>(peerIds);

            peers = book.values().stream()
                    .filter(rec -> peerIdSet.contains(rec.getPeerId()))
                    .sorted(BEST_FIRST)
                    .limit(safeLimit)
                    .map(PeerRecord::getPeerId)
                    .collect(Collectors.toList());
        }
        return peers;
    }

    /*
     * Picks up to MAX_PEERS_PER_SCOPE peer ids that are neither excluded nor cooling down or busy:
     * peers with successes first, then unproven peers seen within the lookback, then the rest.
     */
    public static List selectRequestPeers(String scope, Set excludedIds) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            prune(scope, book, now);

            ArrayList<PeerRecord> notExcluded = new ArrayList<>();
            for (PeerRecord rec : book.values()) {
                if (!excludedIds.contains(rec.getPeerId())) {
                    notExcluded.add(rec);
                }
            }
            ArrayList<PeerRecord> available = new ArrayList<>();
            for (PeerRecord rec : notExcluded) {
                // A window ends exactly at its timestamp, so a peer with busyUntil == now is
                // available again.
                if (rec.getCooldownUntil() <= now && rec.getBusyUntil() <= now) {
                    available.add(rec);
                }
            }
            if (available.isEmpty()) return Collections.emptyList();

            ArrayList<PeerRecord> proven = new ArrayList<>();
            for (PeerRecord rec : available) {
                if (rec.getSuccessCount() > 0) {
                    proven.add(rec);
                }
            }
            proven.sort(BEST_FIRST);
            List<PeerRecord> provenSorted = proven;

            ArrayList<PeerRecord> unproven = new ArrayList<>();
            for (PeerRecord rec : available) {
                if (rec.getSuccessCount() <= 0) {
                    unproven.add(rec);
                }
            }
            ArrayList<PeerRecord> recentlySeen = new ArrayList<>();
            for (PeerRecord rec : unproven) {
                // A lastSeenAt of 0 counts as never seen, so such a peer can only enter through
                // the later passes.
                if (rec.getLastSeenAt() > 0L && now - rec.getLastSeenAt() <= PEER_RECENT_LOOKBACK_MS) {
                    recentlySeen.add(rec);
                }
            }
            recentlySeen.sort(Comparator.comparingInt(PeerRecord::getFailureCount)
                    .thenComparing(Comparator.comparingLong(PeerRecord::getLastSeenAt).reversed())
                    .thenComparing(PeerRecord::getPeerId));
            List<PeerRecord> recentSorted = recentlySeen;

            ArrayList<PeerRecord> allSorted = new ArrayList<>(available);
            allSorted.sort(BEST_FIRST);

            ArrayList<String> result = new ArrayList<>(Math.min(MAX_PEERS_PER_SCOPE, available.size()));
            HashSet<String> seen = new HashSet<>();
            // The caps 716, 204 and 104 sum to 1024, and each call counts only the ids it adds.
            // Example: with 3 proven, 2 recently seen unproven and 10 available peers, the third
            // call skips those 5 and appends the remaining 5 in BEST_FIRST order.
            appendUnique(result, seen, provenSorted, 716);
            appendUnique(result, seen, recentSorted, 204);
            appendUnique(result, seen, allSorted, 104);
            // Fills any room left, up to MAX_PEERS_PER_SCOPE, from the full ranking; with 1024 or
            // fewer available peers every one ends up in the result.
            appendUnique(result, seen, allSorted, MAX_PEERS_PER_SCOPE);
            return result;
        }
    }

    /*
     * Returns the relay peer for a peer whose route is still fresh and which is not cooling down or busy.
     */
    public static String findViaPeer(String scope, String peerId) {
        String via;
        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            prune(scope, book, now);
            PeerRecord rec = book.get(peerId);
            via = null;
            // The route must be non-blank and its age, counted from lastRouteAt, within 24 h; a
            // route recorded 25 h ago is rejected even when the peer is otherwise free.
            // recordSuccess and clearRoute set the route to "", which isBlank rejects.
            if (rec != null && rec.getCooldownUntil() <= now && rec.getBusyUntil() <= now
                    && !StringsKt.isBlank(rec.getViaPeerId())
                    && rec.getLastRouteAt() > 0L && now - rec.getLastRouteAt() <= PEER_RECENT_LOOKBACK_MS) {
                via = rec.getViaPeerId();
            }
        }
        return via;
    }

    /*
     * BLOCK 4 — Public writes / mutations
     */

    public static void recordSeen(String scope, String peerId) {
        // An invalid scope or id makes the call do nothing; a null one throws from length() in the
        // validators.
        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                // New records start seen now with every counter, timestamp and route empty, so
                // prune keeps them for PEER_TTL_MS counted from now.
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    /**
     * Like recordSeen, but also stamps the attempt and use times; busy, cooldown and counts are
     * left as they are.
     */
    public static void recordContact(String scope, String peerId) {
        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            rec.setLastAttemptAt(now);
            rec.setLastUsedAt(now);
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    /**
     * Ends any busy window; cooldown, counts and route are left unchanged.
     */
    public static void recordAttempt(String scope, String peerId) {
        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            rec.setBusyUntil(0L);
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    public static void markBusy(long busyMs, String scope, String peerId) {
        // Clamped before validation: 200 ms becomes 1000 ms and 60000 ms becomes 15000 ms.
        long ms = RangesKt.coerceIn(busyMs, BUSY_MIN_MS, BUSY_MAX_MS);

        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            // max never shortens a window: with busy already until now + 10 s, markBusy(2000, …)
            // leaves it at now + 10 s.
            rec.setBusyUntil(Math.max(rec.getBusyUntil(), now + ms));
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    public static void recordSuccess(String scope, String peerId) {
        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            rec.setLastSuccessAt(now);
            rec.setLastUsedAt(now);
            // Resetting failures makes the next failure start again at the 30 s cooldown; the
            // success count is capped at 1,000,000.
            rec.setFailureCount(0);
            rec.setSuccessCount(Math.min(1000000, rec.getSuccessCount() + 1));
            rec.setCooldownUntil(0L);
            rec.setBusyUntil(0L);
            // A success also clears the relay route: the via peer becomes empty and lastRouteAt is
            // set to now.
            rec.setViaPeerId("");
            rec.setLastRouteAt(now);
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    public static void recordFailure(String scope, String peerId) {
        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            // The count is capped at 1000; the 3rd failure and every later one set a cooldown of
            // now + 10 min until a success resets the count.
            rec.setFailureCount(Math.min(1000, rec.getFailureCount() + 1));
            rec.setBusyUntil(0L);
            // Cooldown grows with consecutive failures.
            long cooldown;
            switch (rec.getFailureCount()) {
                case 1:  cooldown = FAILURE_COOLDOWN_1_MS; break;
                case 2:  cooldown = FAILURE_COOLDOWN_2_MS; break;
                default: cooldown = FAILURE_COOLDOWN_3_MS; break;
            }
            rec.setCooldownUntil(now + cooldown);
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    /**
     * Drops the relay peer and ends any busy window; cooldown and counts stay.
     */
    public static void clearRoute(String scope, String peerId) {
        if (!isValidScope(scope) || !isValidPeerId(peerId)) return;

        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            PeerRecord rec = book.get(peerId);
            if (rec == null) {
                rec = new PeerRecord(peerId, now, now, 0L, 0L, 0L, 0, 0, 0L, 0L, "", 0L);
                book.put(peerId, rec);
            }
            rec.setLastSeenAt(now);
            rec.setBusyUntil(0L);
            rec.setViaPeerId("");
            rec.setLastRouteAt(now);
            prune(scope, book, now);
            schedulePersist(scope);
        }
    }

    /**
     * Ends a busy mark (a non-busy status or have); the peer's relay route is kept. The book entry
     * changes as at the start of an attempt (seen now, busy window over, cooldown and route kept).
     */
    public static void clearBusy(String scope, String peerId) {
        recordAttempt(scope, peerId);
    }

    /*
     * BLOCK 5 — Internal helpers
     */

    public static final void appendUnique(ArrayList<String> output, HashSet<String> seen,
                                          List<PeerRecord> source, int max) {
        int added = 0;
        for (PeerRecord rec : source) {
            // Stops at the global cap as well as the per-call max, so output never grows past
            // MAX_PEERS_PER_SCOPE.
            if (output.size() >= MAX_PEERS_PER_SCOPE || added >= max) break;
            // seen.add returns false for ids an earlier pass already took, so those cost nothing
            // against max.
            if (seen.add(rec.getPeerId())) {
                output.add(rec.getPeerId());
                added++;
            }
        }
    }

    public static void schedulePersist(String scope) {
        // Must run with lock held because it changes pendingScopes and flushScheduled; every
        // caller shown here is inside synchronized (lock).
        pendingScopes.add(scope);
        if (!flushScheduled) {
            flushScheduled = true;
            scheduler.schedule(PeerBookStore::flushPending, 4L, TimeUnit.SECONDS);
        }
    }

    /** Writes every queued scope's book to the preferences; runs on the scheduler 4 s after the first queueing. */
    public static void flushPending() {
        Context ctx = appContext;
        LinkedHashMap<String, String> payloads = new LinkedHashMap<>();
        synchronized (lock) {
            // Reset before draining, so a change arriving after this block schedules a new flush
            // instead of waiting on this one.
            flushScheduled = false;
            for (String scope : pendingScopes) {
                Map<String, PeerRecord> book = scopeBooks.get(scope);
                // Books are serialized under the lock; the preferences write below runs outside
                // it.
                if (book != null) payloads.put(scope, toJson(book));
            }
            pendingScopes.clear();
        }
        // With no context, the drained scopes are not written; they are queued again only by a
        // later change.
        if (ctx == null || payloads.isEmpty()) return;
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREF_NAME, 0).edit();
        for (Map.Entry<String, String> entry : payloads.entrySet()) {
            editor.putString(PEERBOOK_PREFIX + entry.getKey(), entry.getValue());
        }
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        editor.apply();
    }

    /*
     * Drops peers whose last success (or first sighting) is older than the TTL,
     * then trims the book down to MAX_PEERS_PER_SCOPE.
     */
    public static void prune(String scope, Map<String, PeerRecord> book, long now) {
        boolean changed = false;
        Iterator<Map.Entry<String, PeerRecord>> it = book.entrySet().iterator();
        while (it.hasNext()) {
            PeerRecord rec = it.next().getValue();
            // lastSeenAt does not extend the TTL: a peer that never succeeded, was first seen 8
            // days ago and was seen an hour ago is removed. A record with both timestamps 0, such
            // as one loaded with those fields missing, is removed as well.
            long ts = (rec.getLastSuccessAt() > 0L) ? rec.getLastSuccessAt() : rec.getFirstSeenAt();
            if (ts <= 0L || now - ts > PEER_TTL_MS) {
                it.remove();
                changed = true;
            }
        }
        if (book.size() > MAX_PEERS_PER_SCOPE) {
            int excess = book.size() - MAX_PEERS_PER_SCOPE;
            // Peers that never succeeded go first, then the least recently successful and seen.
            List<PeerRecord> toRemove = book.values().stream()
                    .sorted(Comparator.comparingInt((PeerRecord rec) -> rec.getSuccessCount() > 0 ? 1 : 0)
                            .thenComparingLong(PeerRecord::getLastSuccessAt)
                            .thenComparingLong(PeerRecord::getLastSeenAt)
                            .thenComparing(PeerRecord::getPeerId))
                    .limit(excess)
                    .collect(Collectors.toList());
            for (PeerRecord rec : toRemove) {
                if (book.remove(rec.getPeerId()) != null) changed = true;
            }
        }
        // Only actual removals queue a write.
        if (changed) schedulePersist(scope);
    }

    /*
     * BLOCK 6 — Persistence
     */

    public static void pruneAll() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            // Every loaded scope is pruned against one shared timestamp.
            List<String> scopes = new ArrayList<>(loadedScopes);
            for (String scope : scopes) {
                Map<String, PeerRecord> book = scopeBooks.get(scope);
                if (book != null) {
                    prune(scope, book, now);
                }
            }
        }
    }

    public static Map<String, PeerRecord> loadPeerBook(String scope) {
        ConcurrentHashMap<String, Map<String, PeerRecord>> books = scopeBooks;
        Map<String, PeerRecord> book = books.get(scope);
        if (book == null) {
            Map<String, PeerRecord> newBook = new LinkedHashMap<>();
            // If two callers race, putIfAbsent keeps the map stored first, and both callers get
            // that same map.
            book = books.putIfAbsent(scope, newBook);
            if (book == null) {
                book = newBook;
            }
        }

        // The stored copy is read only the first time a scope is touched.
        if (loadedScopes.add(scope)) {
            // If appContext is still null here, the scope is marked loaded anyway and its stored
            // copy is not read later.
            Context ctx = appContext;
            if (ctx != null) {
                SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, 0);
                String json = prefs.getString(PEERBOOK_PREFIX + scope, null);
                if (json != null) {
                    try {
                        JSONObject root = new JSONObject(json);
                        JSONObject peers = root.optJSONObject("peers");
                        if (peers == null) peers = new JSONObject();

                        Iterator<String> keys = peers.keys();
                        while (keys.hasNext()) {
                            String id = keys.next();
                            // Invalid ids and non-object entries are skipped; missing fields
                            // default to 0 or "", and negative counts are raised to 0.
                            if (!isValidPeerId(id)) continue;
                            JSONObject obj = peers.optJSONObject(id);
                            if (obj == null) continue;
                            long firstSeen = obj.optLong("first_seen_at", 0L);
                            long lastSeen = obj.optLong("last_seen_at", 0L);
                            long lastAttempt = obj.optLong("last_attempt_at", 0L);
                            long lastSuccess = obj.optLong("last_success_at", 0L);
                            long lastUsed = obj.optLong("last_used_at", 0L);
                            int failures = Math.max(0, obj.optInt("failure_count", 0));
                            int successes = Math.max(0, obj.optInt("success_count", 0));
                            long cooldown = obj.optLong("cooldown_until", 0L);
                            long busyUntil = obj.optLong("busy_until", 0L);
                            String viaPeer = obj.optString("via_peer_id", "");
                            long lastRoute = obj.optLong("last_route_at", 0L);
                            // put replaces any in-memory record with the same id.
                            book.put(id, new PeerRecord(id, firstSeen, lastSeen, lastAttempt,
                                    lastSuccess, lastUsed, failures, successes,
                                    cooldown, busyUntil, viaPeer, lastRoute));
                        }
                    } catch (Throwable t) {
                        // On a parse error, entries added before it stay in the book; only the
                        // first 12 characters of the scope are logged.
                        String preview = StringsKt.take(scope, 12);
                        String reason = t.getMessage();
                        if (reason == null) reason = "";
                        Log.d("CatalogP2P", "peerbook_load_failed scope=" + preview + " reason=" + reason);
                    }
                }
            }
        }
        return book;
    }

    public static String toJson(Map<String, PeerRecord> book) {
        try {
            JSONObject peers = new JSONObject();
            for (PeerRecord rec : book.values()) {
                // Builds {"version":4,"peers":{"<id>":{"first_seen_at":…,…}}}, with the same keys
                // that loadPeerBook reads.
                peers.put(rec.getPeerId(),
                        new JSONObject()
                                .put("first_seen_at", rec.getFirstSeenAt())
                                .put("last_seen_at", rec.getLastSeenAt())
                                .put("last_attempt_at", rec.getLastAttemptAt())
                                .put("last_success_at", rec.getLastSuccessAt())
                                .put("last_used_at", rec.getLastUsedAt())
                                .put("failure_count", rec.getFailureCount())
                                .put("success_count", rec.getSuccessCount())
                                .put("cooldown_until", rec.getCooldownUntil())
                                .put("busy_until", rec.getBusyUntil())
                                .put("via_peer_id", rec.getViaPeerId())
                                .put("last_route_at", rec.getLastRouteAt()));
            }
            return new JSONObject()
                    .put("version", PEERBOOK_VERSION)
                    .put("peers", peers)
                    .toString();
        } catch (Throwable t) {
            // JSONException is a checked exception; sneakyThrow rethrows it unchanged without a
            // throws clause.
            throw sneakyThrow(t);
        }
    }

    /*
     * BLOCK 7 — Stats / diagnostics
     */

    public static ScopeStats getPeerStats(String scope) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            prune(scope, book, now);
            // Counts are taken after pruning; a peer both cooling down and busy is counted in
            // both, and withSuccess tests lastSuccessAt > 0 rather than successCount.
            int total = book.size();
            int inCooldown = 0;
            int inBusy = 0;
            int withSuccess = 0;

            Collection<PeerRecord> values = book.values();
            if (!(values instanceof Collection) || !values.isEmpty()) {
                for (PeerRecord rec : values) {
                    if (rec.getCooldownUntil() > now) {
                        inCooldown++;
                        if (inCooldown < 0) throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }

            Collection<PeerRecord> values2 = book.values();
            if (!(values2 instanceof Collection) || !values2.isEmpty()) {
                for (PeerRecord rec : values2) {
                    if (rec.getBusyUntil() > now) {
                        inBusy++;
                        if (inBusy < 0) throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }

            Collection<PeerRecord> values3 = book.values();
            if (!(values3 instanceof Collection) || !values3.isEmpty()) {
                for (PeerRecord rec : values3) {
                    if (rec.getLastSuccessAt() > 0L) {
                        withSuccess++;
                        if (withSuccess < 0) throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            return new ScopeStats(total, inCooldown, inBusy, withSuccess);
        }
    }

    public static List listPeers(String scope) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            Map<String, PeerRecord> book = loadPeerBook(scope);
            prune(scope, book, now);
            // Peers still cooling down or busy, most recently seen first. Returns at most 16 entries.
            return book.values().stream()
                    .filter(rec -> rec.getCooldownUntil() > now || rec.getBusyUntil() > now)
                    .sorted(Comparator.comparingLong((PeerRecord rec) -> Math.max(rec.getFirstSeenAt(), rec.getLastSeenAt())).reversed())
                    .limit(16)
                    .map(PeerRecord::getPeerId)
                    .collect(Collectors.toList());
        }
    }

    /*
     * BLOCK 8 — Validation helpers
     */

    public static boolean isValidPeerId(String string) {
        int len = string.length();
        // Length 8–128; Character.isLetterOrDigit also accepts non-ASCII letters and digits, plus
        // '-' and '_'. "peer-01" has 7 characters and fails.
        if (8 <= len && len < 129) {
            for (int i = 0; i < string.length(); i++) {
                char ch = string.charAt(i);
                if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isValidScope(String string) {
        int len = string.length();
        // Same character rule as peer ids, but the length must be 16–128.
        if (16 <= len && len < 129) {
            for (int i = 0; i < string.length(); i++) {
                char ch = string.charAt(i);
                if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') return false;
            }
            return true;
        }
        return false;
    }

    // Rethrows checked JSON errors without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
