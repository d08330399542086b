/*
 * Keeps one process-wide image prefetch queue that turns lists of items into cache-warming image
 * requests, capped at 12 running and 48 waiting. prefetch builds keys from the current scope,
 * browser state, image id, clamped size and day, then queues entries in pendingEntries;
 * dispatchPending moves the best ones into activeEntries and starts them on the loader.
 * cancelPrefetch, retainItems and setSuspended drop entries by scope key and stamp them in
 * cooldownTimes, so they are not queued again right away. switchScope bumps generation, and
 * onPrefetchFinished evicts results that finish under an older generation. Shared state is guarded
 * by the INSTANCE monitor.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ImagePrefetchCache {

    private static final int MAX_IN_FLIGHT = 12;

    private static final int MAX_PENDING = 48;

    private static final int MAX_COOLDOWN = 64;

    /**
     * Built lazily by getImageLoader and reused afterwards; while it is null, dispatchPending and
     * evictMemoryKey do nothing.
     */
    public static volatile an3 imageLoader;

    /**
     * Bumped by switchScope; each queued entry records the value it was queued under, so
     * onPrefetchFinished can spot results from an earlier scope.
     */
    public static volatile long generation;

    /**
     * Increments once per new pending entry and acts as the last tie-break in dispatchPending, so
     * an earlier entry wins a tie.
     */
    public static long sequence;

    public static final ImagePrefetchCache INSTANCE = new ImagePrefetchCache();

    public static final char[] DIGITS = {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
    };

    /**
     * Maps a raw source string to its normalized scope, so each source is hashed only once.
     */
    public static final ConcurrentHashMap<String, String> keyCache = new ConcurrentHashMap<>();

    /**
     * Normalized scope of the active source. Calls that name a profile with a different scope are
     * ignored.
     */
    public static volatile String currentScope = "unscoped";

    /**
     * Waiting requests keyed by memory key, in insertion order; trimPending keeps at most
     * MAX_PENDING of them.
     */
    public static final LinkedHashMap<String, PrefetchEntry> pendingEntries = new LinkedHashMap<>();

    public static final LinkedHashMap<String, ActiveEntry> activeEntries = new LinkedHashMap<>();

    /**
     * Scope keys from entryKey for which prefetch queues nothing until setSuspended clears them.
     */
    public static final LinkedHashSet<String> suspendedScopes = new LinkedHashSet<>();

    /**
     * Uptime in ms when a key was cancelled; prefetch skips that key for 120 ms afterwards.
     */
    public static final LinkedHashMap<String, Long> cooldownTimes = new LinkedHashMap<>();

    /**
     * Runs under the INSTANCE monitor, the same lock that the synchronized instance methods take,
     * so it cannot interleave with queue edits.
     */
    public static final void onPrefetchFinished(long requestGeneration, String key, String memoryKey) {
        synchronized (INSTANCE) {
            ActiveEntry active = activeEntries.get(key);
            // The generation check keeps a late completion from removing a newer active entry that
            // reuses the same key.
            if (active != null && active.generation() == requestGeneration) {
                activeEntries.remove(key);
            }
            // A request from an older generation must not leave its result in the memory cache.
            if (requestGeneration != generation) {
                evictMemoryKey(memoryKey);
            }
            // Fills the slot this request just freed.
            dispatchPending();
        }
    }

    public static String memoryKey(
            String profile,
            BrowserState browserState,
            String id,
            int width,
            int height,
            long day
    ) {
        // Sizes below 1 become 1, so a width of 0 and a width of 1 give the same key.
        int clampedWidth = width < 1 ? 1 : width;
        int clampedHeight = height < 1 ? 1 : height;
        StringBuilder prefixBuilder = StringBuilders.newBuilderStrings(
                "vegeta:v3:",
                profile,
                ":",
                browserState.name(),
                ":"
        );
        prefixBuilder.append(clampedWidth);
        prefixBuilder.append("x");
        prefixBuilder.append(clampedHeight);
        prefixBuilder.append(":");
        // The day index is part of the key, so memory keys change once per day and older ones are
        // no longer matched.
        prefixBuilder.append(day);
        return LogBuilder.appendWith(prefixBuilder, ":", id);
    }

    public static String diskKey(
            String profile,
            BrowserState browserState,
            String id,
            long day
    ) {
        StringBuilder builder = StringBuilders.newBuilderStrings(
                "vegeta:disk:v1:",
                profile,
                ":",
                browserState.name(),
                ":"
        );
        builder.append(day);
        builder.append(":");
        builder.append(id);
        return builder.toString();
    }

    /**
     * Returns normalizeScope(source) unless source is null or vc4.a0 accepts it; in those cases it
     * returns the current scope, so such calls are treated as belonging to it.
     */
    public static String resolveScope(String source) {
        if (source != null && !vc4.a0(source)) {
            return normalizeScope(source);
        }
        return currentScope;
    }

    /**
     * Changes the plain maps without locking, so it relies on the caller holding the INSTANCE
     * monitor, as every caller here does.
     */
    public static void cancelGroup(String scopeKey) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Iterator<Map.Entry<String, PrefetchEntry>> iterator = pendingEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PrefetchEntry> entry = iterator.next();
            if (entry.getValue().scope.equals(scopeKey)) {
                iterator.remove();
                cooldownTimes.put(entry.getKey(), uptimeMillis);
            }
        }
        // Futures are collected first and disposed only after the loop, so dispose never runs
        // while activeEntries is being iterated.
        ArrayList<DisposableFuture> futures = new ArrayList<>(MAX_IN_FLIGHT);
        Iterator<Map.Entry<String, ActiveEntry>> activeIterator = activeEntries.entrySet().iterator();
        while (activeIterator.hasNext()) {
            Map.Entry<String, ActiveEntry> entry = activeIterator.next();
            if (entry.getValue().scope().equals(scopeKey)) {
                activeIterator.remove();
                cooldownTimes.put(entry.getKey(), uptimeMillis);
                DisposableFuture future = entry.getValue().future();
                if (future != null) {
                    futures.add(future);
                }
            }
        }
        for (DisposableFuture future : futures) {
            try {
                future.dispose();
            } catch (Throwable ignored) {
            }
        }
        pruneCooldowns();
    }

    /**
     * Repeats until MAX_IN_FLIGHT requests are active or no pending entry passes the filter. Each
     * pass scans every pending value, so one call costs about pending × started. The caller must
     * hold the INSTANCE monitor.
     */
    public static void dispatchPending() {
        an3 loader = imageLoader;
        if (loader == null) {
            return;
        }
        while (activeEntries.size() < MAX_IN_FLIGHT) {
            Collection<PrefetchEntry> values = pendingEntries.values();
            ab0 sequenceOfValues = new ab0(0, (Iterable) values);
            PendingEntryFilter filter = new PendingEntryFilter(2);
            s71 filtered = new s71(sequenceOfValues, true, filter);
            r71 candidates = new r71(filtered);
            // Best priority first, then the smallest distance, then the oldest entry.
            PrefetchEntry next;
            if (!candidates.hasNext()) {
                next = null;
            } else {
                next = (PrefetchEntry) candidates.next();
                while (candidates.hasNext()) {
                    PrefetchEntry candidate = (PrefetchEntry) candidates.next();
                    int order = c8.w(next.priority.rank(), candidate.priority.rank());
                    if (order == 0) {
                        order = c8.w(next.distance, candidate.distance);
                    }
                    if (order == 0) {
                        order = c8.w(next.sequence, candidate.sequence);
                    }
                    // A positive result means candidate ranks ahead of the current best, so
                    // candidate replaces it.
                    if (order > 0) {
                        next = candidate;
                    }
                }
            }
            if (next == null) {
                return;
            }
            // The entry moves to activeEntries before its request starts, so prefetch skips the
            // same key as already in flight.
            pendingEntries.remove(next.key);
            ActiveEntry active = new ActiveEntry(next.generation, next.scope, next.shareKey, next.memoryKey);
            activeEntries.put(next.key, active);
            kq1 builder = new kq1(next.context);
            builder.c = next.id;
            builder.b(next.width, next.height);
            // The memory and disk keys are set explicitly so that cache lookups and evictMemoryKey
            // use the same strings that prefetch computed.
            builder.f = new tn2(next.memoryKey);
            builder.g_2 = next.diskKey;
            mx enabled = mx.ENABLED;
            builder.n = enabled;
            builder.o = enabled;
            builder.p = enabled;
            builder.e = new PrefetchListener(next, next, next, 16);
            mq1 request = builder.a();
            br0 job = ug2.o(loader.e, null, new ExecuteRequestTask(loader, request, null, 24), 3);
            JobCanceller canceller = new JobCanceller(22, job);
            // Looked up again because the entry may have been removed while the request was
            // starting; in that case no future is attached.
            ActiveEntry started = activeEntries.get(next.key);
            if (started != null) {
                started.setFuture(new CancellingFuture(14, canceller));
            }
        }
    }

    /**
     * Hashes the source with SHA-256, hex-encodes it from DIGITS at two characters per byte, and
     * passes the result through vc4.o0 with 20 before adding the prefix "src_".
     */
    public static String normalizeScope(String source) {
        try {
            String cached = keyCache.get(source);
            if (cached != null) {
                return cached;
            }

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = source.getBytes(q80.a);
            byte[] digested = digest.digest(bytes);

            StringBuilder encoded = new StringBuilder(digested.length * 2);
            for (byte b : digested) {
                int value = (b & 0xFF);
                encoded.append(DIGITS[(value >>> 4)]);
                encoded.append(DIGITS[(value & 0x0F)]);
            }

            String hash = "src_".concat(vc4.o0(20, encoded.toString()));
            // putIfAbsent makes concurrent first calls for one source return the same stored
            // string.
            String id = keyCache.putIfAbsent(source, hash);
            return id != null ? id : hash;
        } catch (Throwable throwable) {
            // Any failure is rethrown unchecked through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing below 64 stamps. Otherwise, at uptime 10,000 the threshold is 9,520: a stamp of
     * 9,500 is dropped and 9,600 is kept. If every stamp is recent, the map can stay above 64.
     */
    public static void pruneCooldowns() {
        if (cooldownTimes.size() < MAX_COOLDOWN) {
            return;
        }

        long threshold = SystemClock.uptimeMillis() - 480L;
        Iterator<Map.Entry<String, Long>> iterator = cooldownTimes.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().longValue() < threshold) {
                iterator.remove();
            }
        }
    }

    /**
     * Whole days since the epoch in UTC; for example, 172,800,000 ms gives day 2.
     */
    public static long currentDay(ImagePrefetchCache cache) {
        return System.currentTimeMillis() / 86_400_000L;
    }

    /**
     * Scans the keys gathered from both cache.a and cache.b for the first one whose g matches
     * memoryKey, then removes that key from both.
     */
    public static void evictMemoryKey(String memoryKey) {
        an3 loader = imageLoader;
        if (loader == null) {
            return;
        }
        dn3 cache = (dn3) loader.c_2.getValue();
        if (cache == null) {
            return;
        }
        Iterator iterator = j54.G(cache.a.f(), (Iterable) cache.b.f()).iterator();
        tn2 match = null;
        while (iterator.hasNext()) {
            tn2 key = (tn2) iterator.next();
            if (gv1.p(key.g, memoryKey)) {
                match = key;
                break;
            }
        }
        if (match == null) {
            return;
        }
        cache.a.a(match);
        cache.b.a(match);
    }

    /**
     * Groups requests by scope, processed URL and browser state; the cancel, retain and suspend
     * calls all match entries by this string.
     */
    public static String entryKey(String url, BrowserState browserState, String profile) {
        String scope = resolveScope(profile);
        String urlKey = vc4.s0(url, '/');
        return scope + "|" + urlKey + "|" + browserState.name();
    }

    public static String sourceKey(CatalogSource catalogSource) {
        String url = catalogSource.url;
        // M3U sources include their id in the key, so two sources with the same URL stay distinct;
        // other sources are keyed by URL alone.
        if (catalogSource.isM3u()) {
            return LogBuilder.concatOfFour("m3u:", catalogSource.id, ":", vc4.q0(url).toString());
        }
        return LogBuilder.concatOfTwo("xtream:", vc4.s0(url, '/'));
    }

    /**
     * Each pass scans all entries and removes the one the comparator ranks highest. With 50
     * pending entries it takes two passes to reach 48.
     */
    public static void trimPending() {
        while (pendingEntries.size() > MAX_PENDING) {
            Collection<PrefetchEntry> values = pendingEntries.values();
            EntrySelector selector = new EntrySelector(17);
            EntryComparator byEntry = new EntryComparator(12, selector);
            EntryComparator comparator = new EntryComparator(13, byEntry);
            Iterator<PrefetchEntry> iterator = values.iterator();
            PrefetchEntry toRemove;
            if (!iterator.hasNext()) {
                toRemove = null;
            } else {
                toRemove = iterator.next();
                while (iterator.hasNext()) {
                    PrefetchEntry candidate = iterator.next();
                    if (comparator.compare(toRemove, candidate) < 0) {
                        toRemove = candidate;
                    }
                }
            }
            if (toRemove == null) {
                return;
            }
            pendingEntries.remove(toRemove.key);
        }
    }

    /**
     * A new scope discards everything queued, suspended or cooling down. Requests already running
     * keep going, but their results are evicted when they finish because their generation no
     * longer matches.
     */
    public final synchronized void switchScope(Context context, String source) {
        if (vc4.a0(source)) {
            return;
        }
        String scope = normalizeScope(source);
        if (scope.equals(currentScope)) {
            return;
        }
        generation += 1L;
        pendingEntries.clear();
        suspendedScopes.clear();
        cooldownTimes.clear();
        currentScope = scope;
        Context applicationContext = context.getApplicationContext();
        getImageLoader(applicationContext, source);
        dispatchPending();
    }

    public final synchronized void cancelPrefetch(String url, BrowserState browserState, String profile) {
        // Calls for another profile's scope are ignored. This method alone also checks profile for
        // null first.
        if (profile != null && !vc4.a0(profile) && !gv1.p(resolveScope(profile), currentScope)) {
            return;
        }
        String scopeKey = entryKey(url, browserState, profile);
        // Cancelling also lifts any suspension. Its keys still get cooldown stamps from
        // cancelGroup, so a prefetch within 120 ms skips them.
        suspendedScopes.remove(scopeKey);
        cancelGroup(scopeKey);
        dispatchPending();
    }

    /**
     * Same path as cancelGroup, except that entries whose shareKey is in keepIds survive.
     * Dispatching afterwards fills the slots that were freed.
     */
    public final synchronized void retainItems(String url, BrowserState browserState, Set keepIds, String profile) {
        if (!vc4.a0(profile) && !gv1.p(resolveScope(profile), currentScope)) {
            return;
        }
        String scopeKey = entryKey(url, browserState, profile);
        long uptimeMillis = SystemClock.uptimeMillis();
        Iterator<Map.Entry<String, PrefetchEntry>> iterator = pendingEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PrefetchEntry> entry = iterator.next();
            PrefetchEntry pending = entry.getValue();
            if (pending.scope.equals(scopeKey) && !keepIds.contains(pending.shareKey)) {
                iterator.remove();
                cooldownTimes.put(entry.getKey(), uptimeMillis);
            }
        }
        ArrayList<DisposableFuture> futures = new ArrayList<>(MAX_IN_FLIGHT);
        Iterator<Map.Entry<String, ActiveEntry>> activeIterator = activeEntries.entrySet().iterator();
        while (activeIterator.hasNext()) {
            Map.Entry<String, ActiveEntry> entry = activeIterator.next();
            ActiveEntry active = entry.getValue();
            if (active.scope().equals(scopeKey) && !keepIds.contains(active.shareKey())) {
                activeIterator.remove();
                cooldownTimes.put(entry.getKey(), uptimeMillis);
                DisposableFuture future = active.future();
                if (future != null) {
                    futures.add(future);
                }
            }
        }
        for (DisposableFuture future : futures) {
            try {
                future.dispose();
            } catch (Throwable ignored) {
            }
        }
        pruneCooldowns();
        dispatchPending();
    }

    /**
     * Builds the loader once, with memory and disk caches from CacheFactory; later calls return
     * the stored instance as it stands.
     */
    public final synchronized fq1 getImageLoader(Context context, String source) {
        Context applicationContext = context.getApplicationContext();
        an3 loader = imageLoader;
        if (loader != null) {
            return loader;
        }
        kq builder = new kq(Objects.requireNonNull(applicationContext));
        builder.d = new xf4(new CacheFactory(applicationContext, 0));
        builder.e = new xf4(new CacheFactory(applicationContext, 1));
        rp0 defaults = rp0.a((rp0) builder.c, 28671);
        builder.c = defaults;
        builder.c = rp0.a(defaults, 24575);
        gq1 options = (gq1) builder.f;
        builder.f = new gq1(options.a, false, options.c, options.d, options.e);
        return imageLoader = builder.d();
    }

    public final synchronized void prefetch(
            Context context,
            String url,
            BrowserState browserState,
            List items,
            int width,
            int height,
            String profile
    ) {
        // Returns before any scope check when items is empty, so a loader is only built when there
        // is work.
        if (items.isEmpty()) {
            return;
        }
        if (!vc4.a0(profile) && !gv1.p(resolveScope(profile), currentScope)) {
            return;
        }
        String scopeKey = entryKey(url, browserState, profile);
        if (suspendedScopes.contains(scopeKey)) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        fq1 loader = getImageLoader(applicationContext, url);
        // Generation and scope are read once, so every entry queued by this call carries the same
        // values.
        long requestGeneration = generation;
        String scope = currentScope;
        long day = currentDay(this);
        long uptimeMillis = SystemClock.uptimeMillis();
        if (width < 1) {
            width = 1;
        }
        if (height < 1) {
            height = 1;
        }
        // Takes a snapshot of the keys already cached, so those images are not queued again.
        dn3 cache = (dn3) ((an3) loader).c_2.getValue();
        Set cachedKeys;
        if (cache != null) {
            HashSet<String> keys = new HashSet<>();
            for (tn2 key : (Iterable<tn2>) j54.G(cache.a.f(), (Iterable) cache.b.f())) {
                keys.add(key.g);
            }
            cachedKeys = keys;
        } else {
            cachedKeys = z01.g;
        }
        List sorted = ua0.Q0(items, new EntryComparator(11, new EntrySelector(16)));
        // Removes duplicates across items by memory key; the first item in sorted order claims a
        // shared image.
        HashSet<String> seenKeys = new HashSet<>(sorted.size() * 12);
        for (PrefetchItem item : (List<PrefetchItem>) sorted) {
            if (item.images().isEmpty()) {
                continue;
            }
            HashSet<String> seenIds = new HashSet<>(12);
            Iterator iterator = item.images().iterator();
            // At most 12 new keys per item are considered.
            int added = 0;
            while (iterator.hasNext()) {
                ImageSource image = (ImageSource) iterator.next();
                // Uses continue rather than break, so the rest of the iterator is still consumed
                // after the limit.
                if (added >= 12) {
                    continue;
                }
                String id = vc4.q0(image.url()).toString();
                if (id.length() == 0 || !seenIds.add(id)) {
                    continue;
                }
                String memoryKey = memoryKey(scope, browserState, id, width, height, day);
                String diskKey = diskKey(scope, browserState, id, day);
                if (!seenKeys.add(memoryKey)) {
                    continue;
                }
                // The counter rises before the cached and active checks, so images that are
                // already cached still use up the 12 slots.
                added++;
                if (cachedKeys.contains(memoryKey) || activeEntries.containsKey(memoryKey)) {
                    continue;
                }
                int distance = n42.l(item.distance(), 0, 3);
                PrefetchEntry pending = pendingEntries.get(memoryKey);
                if (pending != null) {
                    Priority ahead = Priority.AHEAD;
                    int pendingDistance = pending.distance;
                    // A pending entry is replaced only when AHEAD outranks its priority or the new
                    // distance is smaller; the replacement keeps the smaller of the two distances.
                    if (ahead.rank() < pending.priority.rank() || distance < pendingDistance) {
                        int closest = Math.min(pendingDistance, distance);
                        pendingEntries.put(memoryKey, PrefetchEntry.withUpdate(pending, item.id(), ahead, closest));
                    }
                } else {
                    Long cooldownTime = cooldownTimes.get(memoryKey);
                    // A key cancelled at uptime 1,000 can be queued again from 1,120 on, but not
                    // at 1,119.
                    if (cooldownTime == null || uptimeMillis - cooldownTime >= 120L) {
                        PrefetchEntry entry = new PrefetchEntry(
                                memoryKey,
                                memoryKey,
                                diskKey,
                                applicationContext,
                                scopeKey,
                                item.id(),
                                requestGeneration,
                                id,
                                width,
                                height,
                                Priority.AHEAD,
                                distance,
                                sequence += 1L
                        );
                        pendingEntries.put(memoryKey, entry);
                    }
                }
            }
        }
        // Trimming comes before dispatch, so at most 48 entries wait when slots are handed out.
        trimPending();
        pruneCooldowns();
        dispatchPending();
    }

    public final synchronized void setSuspended(String url, BrowserState browserState, boolean suspended, String profile) {
        if (!vc4.a0(profile) && !gv1.p(resolveScope(profile), currentScope)) {
            return;
        }
        String scopeKey = entryKey(url, browserState, profile);
        // Suspending cancels the group and blocks new prefetches for it. Resuming only dispatches
        // what is still queued, and entries cancelled earlier are not restored.
        if (suspended) {
            suspendedScopes.add(scopeKey);
            cancelGroup(scopeKey);
        } else {
            suspendedScopes.remove(scopeKey);
            dispatchPending();
        }
    }

    /**
     * Builds one request without touching the queue; its keys use a separate prefix and leave out
     * the browser state.
     */
    public final mq1 buildSharedRequest(
            Context context,
            String profile,
            String url,
            int width,
            int height,
            boolean networkEnabled
    ) {
        long day = currentDay(this);
        int clampedHeight = height < 1 ? 1 : height;
        String memoryKey = LogBuilder.appendWith(
                LogBuilder.newBuilderWithInt("vegeta:shared:v3:", profile, ":", width < 1 ? 1 : width, "x")
                        .append(clampedHeight)
                        .append(":")
                        .append(day),
                ":",
                url
        );
        String diskKey = LogBuilder.appendWith(
                LogBuilder.newBuilderWithLong(day, "vegeta:shared:disk:v1:", profile, ":"),
                ":",
                url
        );
        kq1 builder = new kq1(context);
        builder.c = url;
        builder.b(width < 1 ? 1 : width, height < 1 ? 1 : height);
        builder.f = new tn2(memoryKey);
        builder.g_2 = diskKey;
        mx enabled = mx.ENABLED;
        builder.n = enabled;
        builder.o = enabled;
        // Only builder.p depends on networkEnabled; n and o stay ENABLED.
        builder.p = !networkEnabled ? mx.DISABLED : enabled;
        return builder.a();
    }

    /**
     * Throws the throwable unchanged while letting callers write "throw sneakyThrow(...)" without
     * declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
