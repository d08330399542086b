/*
 * Loads catalog categories and their items for a source and mode, and keeps them in a local
 * database cache. loadProgressive is the entry point for a single category. It returns at once
 * when the category is already cached, and otherwise lets only one caller per key load it through
 * the shared inFlight map. That caller fetches rows with fetchCategory and stores them with
 * writeProgressive under the source's exclusive runner. fetchCategory picks one of three paths:
 * the local raw M3U cache, a downloaded mode snapshot for built-in sources, or direct Xtream API
 * calls. queryCached and countCandidates read back from the cache, gated by isCategoryCached, and
 * loadSeriesDetail reads a stored series record.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class CatalogLoader {

    // Progressive loads in flight, keyed by source, mode and category.
    public static final ConcurrentHashMap<String, CompletableFuture<Boolean>> inFlight
        = new ConcurrentHashMap<String, CompletableFuture<Boolean>>();

    // Loads one category and writes it to the cache unless it is already
    // there. A concurrent call for the same key waits for the first one.
    public static boolean loadProgressive(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode,
        final Category2 category
    ) {
        final String categoryId = category.id;
        // queryCached is non-null only when isCategoryCached holds, so an already cached category
        // costs no registration, fetch or write.
        if (queryCached(context, source, internalMode, categoryId, 1) != null) {
            return true;
        }
        final String sourceKey = CatalogDatabase.sourceKey(source);
        // For example, source key abcd, mode MOVIES and category 12 give abcd|MOVIES|12, so the
        // same category id in another mode or source loads separately.
        final String key = sourceKey + "|" + internalMode.name() + "|" + categoryId;
        final CompletableFuture<Boolean> created =
            new CompletableFuture<Boolean>();
        // putIfAbsent returns null when this call registered its own future and becomes the owner;
        // otherwise it returns the future of the call already loading this key.
        final CompletableFuture<Boolean> owner =
            inFlight.putIfAbsent(key, created);
        if (owner != null) {
            // Another call already loads this key; use its outcome.
            try {
                // Blocks until the owner finishes; the owner only ever completes with true, so a
                // waiter returns true, or false through the catches below.
                Boolean ownerResult = owner.get();
                return ownerResult;
            } catch (InterruptedException exception) {
                // Restores the interrupt flag before giving up with false.
                Thread.currentThread().interrupt();
                return false;
            } catch (ExecutionException exception) {
                // The owner's failure is not rethrown to waiters; only the owner's own caller sees
                // the exception.
                return false;
            }
        }
        final long totalStartedAt = System.nanoTime();
        try {
            // The category may have been completed meanwhile.
            if (queryCached(context, source, internalMode, categoryId, 1)
                != null) {
                created.complete(true);
                return true;
            }
            final long networkStartedAt = System.nanoTime();
            final List rows =
                fetchCategory(context, source, internalMode, category);
            final long networkNanos = System.nanoTime() - networkStartedAt;
            // Checked again after the network call, so that rows are not written over a category
            // that became cached while fetching; in that case the fetched rows are dropped.
            final boolean alreadyCompleted = queryCached(
                context,
                source,
                internalMode,
                categoryId,
                1
            ) != null;
            if (!alreadyCompleted) {
                writeProgressive(
                    context,
                    source,
                    internalMode,
                    categoryId,
                    rows
                );
            }
            // Nanoseconds become whole milliseconds by integer division, so 2_700_000 ns logs as 2
            // ms.
            final long totalMillis =
                (System.nanoTime() - totalStartedAt) / 1_000_000L;
            Log.d(
                "CatalogPerf",
                "source=" + StringsKt.take(sourceKey, 8)
                    + " stage=progressive_category mode=" + internalMode.name()
                    + " category=" + categoryId + " rows=" + rows.size()
                    + " joined=false reusedCompleted=" + alreadyCompleted
                    + " networkMs=" + (networkNanos / 1_000_000L)
                    + " totalMs=" + totalMillis
            );
            // Completed with true even when writeProgressive returned without writing, as it does
            // for a blank source key.
            created.complete(true);
            return true;
        } catch (final Throwable error) {
            // Waiting callers get an ExecutionException and return false, while this caller
            // rethrows.
            created.completeExceptionally(error);
            throw error;
        } finally {
            // Only removes the key while it still maps to this attempt.
            inFlight.remove(key, created);
        }
    }

    // Reads the first page of a category once it is known to be cached.
    public static PageResult queryCached(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode,
        final String categoryId,
        final int limit
    ) {
        // An uncached category gives null rather than an empty page; loadProgressive relies on
        // this null as its not-cached signal.
        if (!isCategoryCached(context, source, internalMode, categoryId)) {
            return null;
        }
        // Always reads the first page (offset 0) with the limit clamped to 1..100: a limit of 0
        // reads 1 row and 500 reads 100.
        return CatalogDatabase.readPage(
            context,
            source,
            internalMode,
            categoryId,
            0,
            RangesKt.coerceIn(limit, 1, 100)
        );
    }

    // Counts the cached items ranked ahead of the given item in its category;
    // null when the item is not cached there.
    public static Integer countCandidates(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode,
        final String categoryId,
        final String canonicalItemId
    ) {
        // Returns null, not zero, when the category is not cached or the source key is blank, so
        // callers can tell no answer apart from no items ahead.
        if (!isCategoryCached(context, source, internalMode, categoryId)
            || CatalogDatabase.isBlankKey(CatalogDatabase.sourceKey(source))
        ) {
            return null;
        }
        final SQLiteDatabase database = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKey(source));
        final String sourceKey = CatalogDatabase.sourceKey(source);
        // The target subquery finds at most one row for the item with a nonnegative position, so
        // candidates are never counted twice. The LEFT JOIN adds each candidate in the same
        // source, mode and category that ranks ahead. For MOVIES and SERIES a higher
        // freshness_epoch ranks ahead and equal epochs fall back to the lower position; other
        // modes use position alone. The seven bind values fill the target's four placeholders and
        // then the candidate's three.
        final Cursor cursor = database.rawQuery(StringsKt.trimIndent("\n" + "            SELECT COUNT(candidate.item_id), COUNT(target.item_id)\n" + "            FROM (\n" + "                SELECT item_id, source_position, freshness_epoch\n" + "                FROM catalog_items\n" + "                WHERE source_key = ?\n" + "                  AND mode = ?\n" + "                  AND category_id = ?\n" + "                  AND item_id = ?\n" + "                  AND source_position >= 0\n" + "                LIMIT 1\n" + "            ) AS target\n" + "            LEFT JOIN catalog_items AS candidate\n" + "              ON candidate.source_key = ?\n" + "             AND candidate.mode = ?\n" + "             AND candidate.category_id = ?\n" + "             AND candidate.source_position >= 0\n" + "             AND " + ((internalMode == CacheStore.MOVIES || internalMode == CacheStore.SERIES) ? "(\n" + "    candidate.freshness_epoch > target.freshness_epoch\n" + "    OR (\n" + "        candidate.freshness_epoch = target.freshness_epoch\n" + "        AND candidate.source_position < target.source_position\n" + "    )\n" + ")" : "candidate.source_position < target.source_position") + "\n" + "            "), new String[] {sourceKey, internalMode.name(), categoryId, canonicalItemId, sourceKey, internalMode.name(), categoryId});
        final Integer count;
        try {
            // With no target row, the aggregate still returns one row with COUNT(target) 0, which
            // gives null. A target with nothing ahead joins to one null candidate and gives 0.
            // Example: in a mode other than MOVIES or SERIES, an item at position 5 with positions
            // 0 to 4 cached gives 5.
            count = cursor.moveToFirst() && cursor.getInt(1) != 0
                ? Integer.valueOf(cursor.getInt(0))
                : null;
        } catch (final Throwable error) {
            CloseableKt.closeFinally(cursor, error);
            throw error;
        }
        // The cursor is closed here only on success. The failure path passes it to closeFinally before
        // rethrowing.
        cursor.close();
        return count;
    }

    // Reads a cached series record with its episodes; null when it is
    // missing or cannot be parsed.
    public static SeriesDetails loadSeriesDetail(
        final Context context,
        final CatalogSource source,
        final String seriesId
    ) {
        // Reads the raw text stored under the series kind for this id.
        final String cached = CatalogDatabase.readCached(
            context,
            source,
            "series",
            seriesId
        );
        if (cached == null) {
            return null;
        }
        Object result;
        try {
            final JSONObject json = new JSONObject(cached);
            final CatalogItem item = CatalogDatabase.parseItem(json.optJSONObject("item"));
            // When parseItem gives null for the item object, the whole result is null, whatever
            // the episodes hold.
            if (item == null) {
                result = null;
            } else {
                JSONArray episodesJson = json.optJSONArray("episodes");
                // A record without an episodes array yields details with an empty episode list.
                if (episodesJson == null) {
                    episodesJson = new JSONArray();
                }

                final List<EpisodeItem> episodes = new ArrayList<EpisodeItem>();
                final int length = episodesJson.length();
                for (int index = 0; index < length; index++) {
                    final JSONObject episodeJson = episodesJson.optJSONObject(index);
                    // Entries that are not JSON objects are skipped; missing fields default to
                    // empty strings, and to 0 for season and episode.
                    if (episodeJson != null) {
                        final String id = episodeJson.optString("id", "");
                        final String title = episodeJson.optString("title", "");
                        final int season = episodeJson.optInt("season", 0);
                        final int episode = episodeJson.optInt("episode", 0);
                        final String logo = episodeJson.optString("logo", "");
                        final String rating = episodeJson.optString("rating", "");
                        final String url = episodeJson.optString("url", "");
                        final String overview = episodeJson.optString("overview", "");
                        episodes.add(
                            new EpisodeItem(
                                id, title, season, episode, logo, rating, url, overview
                            )
                        );
                    }
                }

                final List<EpisodeItem> episodeList = episodes;
                final String overview = json.optString("overview", "");
                final String backdrop = json.optString("backdrop", "");
                final String releaseDate = json.optString("releaseDate", "");
                final String genre = json.optString("genre", "");
                final String cast = json.optString("cast", "");
                result = new SeriesDetails(
                    item, overview, backdrop, releaseDate, genre, cast, episodeList
                );
            }
        } catch (final Throwable error) {
            // Any throwable, such as a JSONException for malformed text, is kept as a Result
            // failure and turned into null below.
            result = ResultKt.createFailure(error);
        }
        // result holds null, a SeriesDetails or a failure marker; only the marker needs mapping to
        // null before the cast.
        return (SeriesDetails) (result instanceof Result.Failure ? null : result);
    }

    /**
     * Returns true as soon as the whole source is synced or has synced successfully once. Only otherwise
     * is the category's own data checked.
     */
    public static boolean isCategoryCached(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode,
        final String categoryId
    ) {
        final CatalogSyncStatus state = CatalogDatabase.INSTANCE.syncStatus(context, source);
        // A source that is complete or has ever succeeded counts every category as cached, so
        // queryCached and countCandidates then read the database even for categories it never
        // filled.
        return state.state == SyncStatus.COMPLETE
            || state.lastSuccessAt > 0L
            || CatalogDatabase.hasCategoryData(
                context,
                source,
                internalMode,
                categoryId
            );
    }

    // Lists the categories of a mode; a raw M3U source is read from its cache,
    // which is rebuilt once when missing.
    public static List loadCategory(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode
    ) {
        // Personal raw M3U sources are served only from the local database. They get one forced
        // sync and one re-read, then fall back to an empty list.
        if (source.isPersonal() && PlaylistRepository.isRawM3u(context, source)
        ) {
            final List cached = CatalogDatabase.readCategory(context, source, internalMode);
            // Only null triggers the sync; an empty cached list is returned as it is.
            if (cached != null) {
                return cached;
            }
            LoaderLock.INSTANCE.ensureSynced(source, context, false);
            final List rebuilt = CatalogDatabase.readCategory(
                context,
                source,
                internalMode
            );
            return rebuilt != null ? rebuilt : Collections.emptyList();
        }
        // Every other source, built-in or personal, lists its categories through the Xtream
        // client, with no local cache in this method.
        return XtreamCatalogClient.INSTANCE.fetchCategories(source, internalMode);
    }

    // Loads the items of one category from the raw M3U cache, a provider
    // snapshot or the Xtream API.
    public static List fetchCategory(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode,
        final Category2 category
    ) {
        final String categoryName = category.title;
        final String categoryId = category.id;
        // Same read, forced sync and re-read as loadCategory, but for the rows of one category.
        if (source.isPersonal() && PlaylistRepository.isRawM3u(context, source)
        ) {
            final List cached = CatalogDatabase.readCategoryRows(
                context,
                source,
                internalMode,
                categoryId
            );
            if (cached != null) {
                return cached;
            }
            LoaderLock.INSTANCE.ensureSynced(source, context, false);
            final List rebuilt = CatalogDatabase.readCategoryRows(
                context,
                source,
                internalMode,
                categoryId
            );
            return rebuilt != null ? rebuilt : Collections.emptyList();
        }
        if (!source.isPersonal()) {
            // runWithReference, keyed by the source key, wraps the download of the whole mode's
            // snapshot; downloadSnapshot gives null on failure.
            final SnapshotResult snapshot = source.isPersonal()
                ? null
                : (SnapshotResult) CatalogPeerSnapshots.runWithReference(
                    CatalogDatabase.sourceKey(source),
                    () -> downloadSnapshot(context, source, internalMode)
                );
            final ArrayList ranked;
            if (snapshot == null) {
                ranked = null;
            } else {
                final File file = snapshot.file;
                ranked = new ArrayList();
                // The reader gets only this category's id and name, and the callback also filters
                // by id, keeping rows in the order the reader delivers them.
                final Map map = Collections.singletonMap(categoryId, categoryName);
                // The callback collects the category's rows into the list (the snapshot holds the whole mode).
                XtreamCatalogClient.readGzipSnapshot(
                    source,
                    internalMode,
                    map,
                    file,
                    row -> {
                        if (categoryId.equals(((SnapshotRow) row).categoryId)) {
                            ranked.add(((SnapshotRow) row).toCatalogItem(internalMode));
                        }
                        return Unit.INSTANCE;
                    }
                );
            }
            if (ranked != null) {
                return ranked;
            }
            // A missing snapshot is an error, unlike the M3U path's empty list, so loadProgressive
            // completes exceptionally and writes nothing.
            throw new IllegalStateException("Catalogue progressif BLOB indisponible (" + internalMode.name() + "/" + categoryId + ")");
        }
        final ProviderIdentity credentials = XtreamCatalogClient.parseServerConfig(source);
        final String action;
        // Ordinal 0 requests live streams, 1 VOD streams and 2 series; any further constant
        // throws.
        switch (internalMode.ordinal()) {
            case 0:
                action = "get_live_streams";
                break;
            case 1:
                action = "get_vod_streams";
                break;
            case 2:
                action = "get_series";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Only this category's id is sent as the query, whereas the snapshot path reads the whole
        // mode and filters locally.
        final Map query = Collections.singletonMap("category_id", categoryId);
        final RoutingMode endpointMode =
            source.isPersonal() ? RoutingMode.PERSONAL_DIRECT_ONLY : RoutingMode.INTEGRATED_CACHE_FIRST;
        final ArrayList array = XtreamCatalogClient.INSTANCE.fetchArrayWithFallback(
            credentials,
            action,
            query,
            endpointMode
        );
        final ArrayList rows = new ArrayList();
        CatalogItem item;
        // Elements are cast to JSONObject; any for which parseStreamObject gives null are dropped,
        // so rows can be shorter than the array.
        for (Object element : array) {
            item = XtreamCatalogClient.parseStreamObject(
                (JSONObject) element,
                internalMode,
                categoryName,
                credentials
            );
            if (item != null) {
                rows.add(item);
            }
        }
        return rows;
    }

    // The full snapshot of a built-in source's mode (peers, then origin; a verified file is reused);
    // null when it cannot be had, so the caller reports the snapshot as unavailable.
    public static SnapshotResult downloadSnapshot(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode
    ) {
        try {
            // Passes an empty string and a progress callback that ignores its values.
            return PeerSnapshotDownload.download(context, source, internalMode, "", progress -> Unit.INSTANCE);
        } catch (final Exception error) {
            // Only Exception is caught; an Error still propagates to fetchCategory and
            // loadProgressive.
            Log.w("CatalogPerf", "snapshot mode=" + internalMode.name() + " failed: " + error);
            return null;
        }
    }

    // Hands the rows of a mode to the source's exclusive runner.
    public static void persistRows(
        final Context context,
        final CatalogSource source,
        final CacheStore mode,
        final List rows
    ) {
        // No timing stats are collected for this write (null). The catalog version is read inside
        // the task body rather than before runExclusive is called.
        LoaderLock.runExclusive(
            source,
            null,
            () -> {
                // The body of DeferredActionTask stage 9; replaceItems writes nothing for a blank key.
                CatalogDatabase.replaceItems(context, source, mode, rows,
                    CatalogDatabase.readCatalogVersion(CatalogDatabase.INSTANCE.preferences(context), CatalogDatabase.sourceKey(source)));
                return Unit.INSTANCE;
            }
        );
    }

    // Writes a category's items under the source lock and logs the timings.
    public static void writeProgressive(
        final Context context,
        final CatalogSource source,
        final CacheStore internalMode,
        final String categoryId,
        final List items
    ) {
        final String sourceKey = CatalogDatabase.sourceKey(source);
        // A blank source key writes nothing, schedules no sync and logs nothing.
        if (CatalogDatabase.isBlankKey(sourceKey)) {
            return;
        }
        final long prepareStartedAt = System.nanoTime();
        final List prepared;
        if (items.isEmpty()) {
            prepared = Collections.emptyList();
        } else {
            final ArrayList rows = new ArrayList(items.size());
            prepared = rows;
            final Iterator iterator = items.iterator();
            // index records each item's place in the fetched list (the third item gets 2), so the
            // source order travels with the rows.
            int index = 0;
            while (iterator.hasNext()) {
                final CatalogItem item = (CatalogItem) iterator.next();
                // Each row carries the item, its name and group passed through normalize, and its
                // list position.
                rows.add(
                    new PreparedRow(
                        item,
                        CatalogDatabase.normalize(item.name),
                        CatalogDatabase.normalize(item.group),
                        index
                    )
                );
                index++;
            }
        }

        final long prepareNanos = System.nanoTime() - prepareStartedAt;
        WriteTimings stats = new WriteTimings();
        // isBusy is sampled before runExclusive, and the write task receives the negated value as
        // prefetchCascade.
        final boolean prefetchCascade = !LoaderLock.isBusy(sourceKey);
        // The same stats object goes both to runExclusive and to the task; the log below reads its
        // lock wait, lock hold and transaction nanoseconds.
        final WriteResult result = (WriteResult) LoaderLock.runExclusive(
                source,
                stats,
                new ProgressiveWriteTask(sourceKey, context, source, internalMode, categoryId, prepared, prefetchCascade, stats)
        );
        // A null result ends here, with no sync scheduling and no log line.
        if (result == null) {
            return;
        }
        // A sync is scheduled only when the write committed and shouldSync agrees, and it is given
        // the application context.
        if (result.committed
            && CatalogDatabase.INSTANCE.shouldSync(context, source)
        ) {
            final Context applicationContext = context.getApplicationContext();
            LoaderLock.scheduleSync(applicationContext, source);
        }
        final String sourceLabel = StringsKt.take(sourceKey, 8);
        // rows logs the number of input items, whether or not the write committed.
        Log.d(
            "CatalogPerf",
            "source=" + sourceLabel
                + " stage=progressive_write mode=" + internalMode.name()
                + " category=" + categoryId + " rows=" + items.size()
                + " prepareMs=" + (prepareNanos / 1_000_000L)
                + " lockWaitMs=" + (stats.lockWaitNanos.get() / 1_000_000L)
                + " lockHoldMs=" + (stats.lockHoldNanos.get() / 1_000_000L)
                + " transactionMs=" + (stats.transactionNanos.get() / 1_000_000L)
        );
    }
}
