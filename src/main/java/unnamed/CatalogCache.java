/*
 * Keeps a per-category catalog of streams in a local database and fills it on demand.
 * loadCategoryProgressively is the entry point. It probes the cache through queryCachedCategory
 * and isCategoryCached; on a miss it fetches one category with fetchStreams and stores it with
 * writeCategoryProgressive, which hands the write to SyncManager and may defer search indexing.
 * The static inFlight map is shared by all callers, so concurrent loads of one source, mode and
 * category run once while the others wait on the same future. Raw M3U playlist profiles are served
 * from the database, importing first when nothing is stored; other profiles go through
 * TicketService requests.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class CatalogCache {
    // Loads in progress, keyed by source, mode and category.
    public static final ConcurrentHashMap<String, CompletableFuture<Boolean>> inFlight = new ConcurrentHashMap<>();

    // Loads one category from the network unless it is already cached; concurrent loads of the same key share one future.
    public static boolean loadCategoryProgressively(Context context, SourceProfile profile, CatalogMode mode, PageLoader category) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(category, "category");
        String categoryId = category.id;
        // Fast path taken before inFlight is touched. A non-null page counts as cached, and limit
        // 1 keeps the probe to a single row. isCategoryCached also reports true once any full sync
        // of the source has succeeded, even if this category has no rows.
        if (queryCachedCategory(context, profile, mode, categoryId, 1) != null) {
            return true;
        }
        // The key joins the source key, mode name and category id with '|'. The same string is
        // used for putIfAbsent and for remove, so both must be built identically.
        String cacheKey = CatalogDatabase.sourceKeyOf(profile) + "|" + mode.name() + "|" + categoryId;
        final CompletableFuture<Boolean> created = new CompletableFuture<>();
        // putIfAbsent returns the existing future when another thread already registered this key.
        // Only the thread whose own future was inserted (null returned) goes on to fetch.
        CompletableFuture<Boolean> current = inFlight.putIfAbsent(cacheKey, created);
        if (current != null) {
            try {
                // Joiners block until the leader completes the shared future. They receive the
                // leader's TRUE, or false if the leader failed.
                Object result = current.get();
                Intrinsics.checkNotNullExpressionValue(result, "get(...)");
                return (Boolean) result;
            } catch (InterruptedException ex) {
                // Restores the interrupt flag that the blocking get cleared, so callers up the
                // stack can still see it.
                Thread.currentThread().interrupt();
                return false;
            } catch (ExecutionException ignored) {
                // The leader completed exceptionally. Its error is rethrown only on the leader's
                // thread; joiners just report false.
                return false;
            }
        }
        String sourceKey = CatalogDatabase.sourceKeyOf(profile);
        long totalStart = System.nanoTime();
        try {
            // Checked again after winning the key, because a previous leader may have stored the
            // category and removed its entry between the first probe and putIfAbsent.
            if (queryCachedCategory(context, profile, mode, categoryId, 1) != null) {
                created.complete(Boolean.TRUE);
                return true;
            }
            long fetchStart = System.nanoTime();
            List<CatalogItem> rows = fetchStreams(context, profile, mode, category);
            long networkNanos = System.nanoTime() - fetchStart;
            // Another load may have filled this category while the request ran.
            boolean reusedCompleted = queryCachedCategory(context, profile, mode, categoryId, 1) != null;
            // When another load stored the category first, the freshly fetched rows are dropped
            // and the stored data is kept; the method still returns true.
            if (!reusedCompleted) {
                writeCategoryProgressive(context, profile, mode, categoryId, rows);
            }
            // Durations are nanoTime differences divided by 1,000,000 with integer truncation, so
            // 2,900,000 ns is logged as 2 ms.
            Log.d("CatalogPerf", "source=" + StringKt.takePrefix(sourceKey, 8) + " stage=progressive_category mode=" + mode.name() + " category=" + categoryId + " rows=" + rows.size() + " joined=false reusedCompleted=" + reusedCompleted + " networkMs=" + (networkNanos / 1000000) + " totalMs=" + ((System.nanoTime() - totalStart) / 1000000));
            created.complete(Boolean.TRUE);
        } catch (Throwable th) {
            // Waiters are released before the throwable propagates, so none of them stays blocked
            // on a failed load.
            created.completeExceptionally(th);
            throw th;
        } finally {
            // The two-argument remove drops the entry only if it still maps to this call's future,
            // so a later load's future under the same key is left alone. Running in finally clears
            // the key on success, on a cache hit and on failure.
            inFlight.remove(cacheKey, created);
        }
        return true;
    }

    /**
     * Returns null when isCategoryCached reports nothing stored; otherwise returns the first page
     * (offset 0) of the category. limit is clamped to 1..100, so 0 becomes 1 and 500 becomes 100.
     */
    public static CategoryGroup queryCachedCategory(Context context, SourceProfile profile, CatalogMode mode, String categoryId, int limit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        if (!isCategoryCached(context, profile, mode, categoryId)) {
            return null;
        }
        CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
        return CatalogDatabase.queryCategoryPage(context, profile, mode, categoryId, 0, UiMath.clamp(limit, 1, 100));
    }

    /**
     * Counts how many items of the category are ordered ahead of currentItemId. Returns null when
     * the category is not cached, or when the item is not among its rows with a non-negative
     * source_position.
     */
    public static Integer countCandidatesBefore(Context context, SourceProfile profile, CatalogMode mode, String categoryId, String currentItemId) {
        Integer num;
        String orderCondition;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Intrinsics.checkNotNullParameter(currentItemId, "currentItemId");
        if (!isCategoryCached(context, profile, mode, categoryId)) {
            return null;
        }
        CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
        SQLiteDatabase database = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKeyOf(profile));
        String sourceKey = CatalogDatabase.sourceKeyOf(profile);
        String modeName = mode.name();
        // Movies and series put a higher freshness_epoch first and break ties by a lower
        // source_position; other modes order by source_position alone.
        if (mode == CatalogMode.MOVIES || mode == CatalogMode.SERIES) {
            orderCondition = "(\n    candidate.freshness_epoch > target.freshness_epoch\n    OR (\n        candidate.freshness_epoch = target.freshness_epoch\n        AND candidate.source_position < target.source_position\n    )\n)";
        } else {
            orderCondition = "candidate.source_position < target.source_position";
        }
        // The target subquery yields at most one row. LEFT JOIN keeps that row even with no
        // candidates, giving counts (0, 1), while a missing target gives (0, 0). Rows with a
        // negative source_position are excluded on both sides. There are seven placeholders in
        // this order: four for the target, then three for the candidate join.
        String query = SqlTextKt.trimIndent("\n            SELECT COUNT(candidate.item_id), COUNT(target.item_id)\n            FROM (\n                SELECT item_id, source_position, freshness_epoch\n                FROM catalog_items\n                WHERE source_key = ?\n                  AND mode = ?\n                  AND category_id = ?\n                  AND item_id = ?\n                  AND source_position >= 0\n                LIMIT 1\n            ) AS target\n            LEFT JOIN catalog_items AS candidate\n              ON candidate.source_key = ?\n             AND candidate.mode = ?\n             AND candidate.category_id = ?\n             AND candidate.source_position >= 0\n             AND " + orderCondition + "\n            ");
        Cursor cursor = database.rawQuery(query, new String[]{sourceKey, modeName, categoryId, currentItemId, sourceKey, mode.name(), categoryId});
        try {
            // The second count separates a found item with nothing ahead (0) from a missing item
            // (null). Example: in a live category with positions 0, 1 and 2, the item at 2 yields
            // 2 and the item at 0 yields 0.
            num = cursor.moveToFirst() && cursor.getInt(1) != 0 ? Integer.valueOf(cursor.getInt(0)) : null;
        } catch (Throwable th) {
            // On failure the cursor is closed with the pending throwable passed along, then the
            // throwable is rethrown; on success the cursor is closed just below.
            CloseUtils.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        return num;
    }

    /**
     * A source whose sync state is COMPLETE, or that has ever recorded a success (lastSuccessAt
     * above 0), counts as cached for every category and mode. Only otherwise are this category's
     * rows checked.
     */
    public static boolean isCategoryCached(Context context, SourceProfile profile, CatalogMode mode, String categoryId) {
        CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
        SyncState syncState = catalogDatabase.syncStateOf(context, profile);
        if (syncState.state == SyncStatus.COMPLETE || syncState.lastSuccessAt > 0) {
            return true;
        }
        return CatalogDatabase.hasCategoryRows(context, profile, mode, categoryId);
    }

    /**
     * Loads every item of one mode. For raw M3U playlist profiles, a null result from the database
     * means nothing is stored yet: an initial import runs on this thread, the load is retried
     * once, and EmptyItems.LIST is the fallback. Any other profile is loaded through
     * TicketService.
     */
    public static List<CatalogItem> loadStreams(Context context, SourceProfile profile, CatalogMode mode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        if (profile.isPlaylistSource() && PlaylistRepository.instance.isRawM3uProfile(context, profile)) {
            CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
            List<CatalogItem> cachedItems = CatalogDatabase.loadModeItems(context, profile, mode);
            if (cachedItems != null) {
                return cachedItems;
            }
            SyncManager.INSTANCE.initialM3uImport(profile, context, false);
            List<CatalogItem> reloadedItems = CatalogDatabase.loadModeItems(context, profile, mode);
            return reloadedItems == null ? EmptyItems.LIST : reloadedItems;
        }
        return TicketService.INSTANCE.loadModeStreams(profile, mode);
    }

    /**
     * Takes the same local path as loadStreams, but for a single category; other profiles get a
     * network request scoped to that category.
     */
    public static List<CatalogItem> fetchStreams(Context context, SourceProfile profile, CatalogMode mode, PageLoader category) {
        String action;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(category, "category");
        String categoryId = category.id;
        if (profile.isPlaylistSource() && PlaylistRepository.instance.isRawM3uProfile(context, profile)) {
            CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
            List<CatalogItem> cachedItems = CatalogDatabase.loadCategoryItems(context, profile, mode, categoryId);
            if (cachedItems != null) {
                return cachedItems;
            }
            SyncManager.INSTANCE.initialM3uImport(profile, context, false);
            List<CatalogItem> reloadedItems = CatalogDatabase.loadCategoryItems(context, profile, mode, categoryId);
            return reloadedItems == null ? EmptyItems.LIST : reloadedItems;
        }
        TicketService ticketService = TicketService.INSTANCE;
        PlaylistSource playlistSource = TicketService.sourceFor(profile);
        // Ordinals 0, 1 and 2 select the live, VOD and series actions. Any other ordinal reaches
        // Logger2.unreachable and returns null.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Logger2.unreachable();
                    return null;
                }
                action = "get_series";
            } else {
                action = "get_vod_streams";
            }
        } else {
            action = "get_live_streams";
        }
        // category_id is the only request parameter.
        Map<String, String> params = Collections.<String, String>singletonMap("category_id", categoryId);
        Intrinsics.checkNotNullExpressionValue(params, "singletonMap(...)");
        ArrayList<JSONObject> jsonRows = ticketService.requestArray(playlistSource, action, params, TicketService.requestOptions(profile));
        ArrayList items = new ArrayList();
        Iterator<JSONObject> it = jsonRows.iterator();
        while (it.hasNext()) {
            JSONObject json = it.next();
            TicketService ticketService2 = TicketService.INSTANCE;
            // Each JSON row is parsed with the category title and the source. Rows that parse to
            // null are skipped, and the rest keep response order.
            CatalogItem item = TicketService.parseItem(json, mode, category.title, playlistSource);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Hands the whole stored list to SyncManager.runWithPriority as an AsyncActionTask, with no
     * WriteTimings to fill.
     */
    public static void saveStreams(Context context, SourceProfile profile, CatalogMode mode, List<CatalogItem> stored) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        SyncManager.INSTANCE.runWithPriority(profile, null, new AsyncActionTask(context, profile, mode, stored, 8));
    }

    /**
     * Writes one fetched category. Each item gets normalized search text for its primary and
     * secondary text plus its index in the snapshot, so the stored order follows fetch order. An
     * empty snapshot uses the shared empty list instead of allocating.
     */
    public static void writeCategoryProgressive(Context context, SourceProfile profile, CatalogMode mode, String categoryId, List<CatalogItem> snapshot) {
        List<PreparedRow> preparedRows;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
        String sourceKey = CatalogDatabase.sourceKeyOf(profile);
        long prepareStart = System.nanoTime();
        if (snapshot.isEmpty()) {
            preparedRows = EmptyItems.LIST;
        } else {
            preparedRows = new ArrayList<>(snapshot.size());
            int i = 0;
            for (CatalogItem catalogItem : snapshot) {
                preparedRows.add(new PreparedRow(catalogItem, CatalogDatabase.normalizeSearchText(catalogItem.primaryText), CatalogDatabase.normalizeSearchText(catalogItem.secondaryText), i));
                i++;
            }
        }
        long prepareNanos = System.nanoTime() - prepareStart;
        WriteTimings timings = new WriteTimings(1);
        SyncManager syncManager = SyncManager.INSTANCE;
        // idle is true when no sync is running for this source. It is passed to the task together
        // with the timings the task fills in.
        boolean idle = !SyncManager.isRunning(sourceKey);
        // runWithPriority returns the task's WriteResult, so the stale items and the deferral flag
        // read below come from the write that just ran.
        WriteResult writeResult = (WriteResult) syncManager.runWithPriority(profile, timings, new CatalogSyncTask(context, profile, mode, categoryId, preparedRows, idle, timings));
        CatalogDatabase catalogDatabase2 = CatalogDatabase.INSTANCE;
        List staleItems = writeResult.staleItems;
        boolean searchDeferred = writeResult.searchDeferred;
        // When the task deferred search indexing, a deferred index pass is requested on the
        // application context, and the row and stale counts are logged.
        if (searchDeferred) {
            String sourceKey2 = CatalogDatabase.sourceKeyOf(profile);
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            CatalogDatabase.deferSearchIndex(applicationContext, sourceKey2);
            Log.d("CatalogPerf", LogBuilder.builderOf("source=", StringKt.takePrefix(sourceKey2, 8), " stage=progressive_search_deferred mode=", mode.name(), " rows=").append(snapshot.size()).append(" stale=").append(staleItems.size()).toString());
        }
        // The source is marked pending only after the deferral has been requested.
        if (searchDeferred) {
            Context applicationContext2 = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            syncManager.markPendingSource(applicationContext2, profile);
        }
        StringBuilder builder = LogBuilder.builderOf("source=", StringKt.takePrefix(sourceKey, 8), " stage=progressive_write mode=", mode.name(), " category=");
        builder.append(categoryId);
        builder.append(" rows=");
        builder.append(snapshot.size());
        builder.append(" prepareMs=");
        builder.append(prepareNanos / 1000000);
        // The three timings are AtomicLong nanosecond totals written by the task. They are
        // converted to whole milliseconds the same truncating way as the other durations.
        TextJoin.appendBetween(((AtomicLong) timings.lockWaitNanos).get() / 1000000, " lockWaitMs=", " lockHoldMs=", builder);
        Log.d("CatalogPerf", builder.append(((AtomicLong) timings.lockHoldNanos).get() / 1000000).append(" transactionMs=").append(((AtomicLong) timings.transactionNanos).get() / 1000000).toString());
    }
}
