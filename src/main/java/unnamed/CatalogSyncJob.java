package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs one catalog sync pass for a source. M3U sources are either re-imported or have their
 * staging rows dropped; other sources have rows from older generations pruned. Both paths then
 * write sync_status and may refresh search.
 */
public final class CatalogSyncJob implements Producer {
    public final boolean isM3u;
    public final ValueHolder m3uResult;
    public final Context context;
    public final CatalogSource source;
    public final String sourceKey;
    public final long generation;
    public final boolean forceRebuild;
    public final boolean rebuildSearch;
    public final ValueHolder modesRef;
    public final ValueHolder categoriesRef;

    public CatalogSyncJob(boolean isM3u, ValueHolder m3uResult, Context context, CatalogSource source, String str, long j, boolean forceRebuild, boolean rebuildSearch, ValueHolder modesRef, ValueHolder categoriesRef) {
        this.isM3u = isM3u;
        this.m3uResult = m3uResult;
        this.context = context;
        this.source = source;
        this.sourceKey = str;
        this.generation = j;
        this.forceRebuild = forceRebuild;
        this.rebuildSearch = rebuildSearch;
        this.modesRef = modesRef;
        this.categoriesRef = categoriesRef;
    }

    /**
     * Always returns UnitValue.INSTANCE, except when the M3U import path returns its own result.
     */
    @Override
    public final Object produce() {
        SyncStatus status = SyncStatus.COMPLETE;
        boolean isM3u = this.isM3u;
        Context context = this.context;
        CatalogSource source = this.source;
        long j = this.generation;
        boolean z2 = this.forceRebuild;
        boolean z3 = this.rebuildSearch;
        UnitValue unit = UnitValue.INSTANCE;
        // M3U path: m3uResult must already hold an M3uState; a null value is rejected before any
        // table is touched.
        if (isM3u) {
            Object value = this.m3uResult.value;
            if (value == null) {
                ThrowHelper.throwIllegalArgument("Required value was null.");
                return null;
            }
            String str = this.sourceKey;
            // A changed playlist goes through the full import, whose last argument is the negation
            // of forceRebuild.
            if (((M3uState) value).changed) {
                CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
                return CatalogDatabase.importM3u(context, source, str, j, !z2);
            }
            CatalogDatabase catalogDatabase2 = CatalogDatabase.INSTANCE;
            // These getClass() calls throw NullPointerException on a null context or source before
            // the database is opened.
            context.getClass();
            source.getClass();
            SQLiteDatabase database = CatalogDatabase.openDatabase(context, str);
            // Captured before the deletes, so the recorded status time is when this pass began.
            long currentTimeMillis = System.currentTimeMillis();
            // Unchanged playlist: both staging tables for this source are emptied in one
            // transaction, all or nothing.
            database.beginTransaction();
            try {
                database.delete("raw_m3u_stage_items", "source_key = ?", new String[]{str});
                database.delete("raw_m3u_stage_categories", "source_key = ?", new String[]{str});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            if (z3) {
                CatalogDatabase.refreshSearchIndex(context, str, false);
            } else {
                Log.i("CatalogPerf", "source=" + StringUtils.shortKey(8, str) + " stage=search_rebuild_skip reason=m3u_unchanged");
            }
            ReentrantLock reentrantLock = CatalogDatabase.databaseLock;
            reentrantLock.lock();
            try {
                SQLiteDatabase sQLiteDatabase = catalogDatabase2.getDatabase(context);
                // An unchanged playlist always records COMPLETE at 100 percent, one of one step.
                ContentValues contentValues = CatalogDatabase.buildSyncStatusValues(source, status, 100, 1, 1, currentTimeMillis, "");
                contentValues.put("generation", Long.valueOf(j));
                // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a clashing status row is
                // overwritten rather than kept.
                sQLiteDatabase.insertWithOnConflict("sync_status", null, contentValues, 5);
            } finally {
                reentrantLock.unlock();
            }
            // The search refresh runs only when a rebuild was asked for and forceRebuild is false.
            if (z3 && !z2) {
                CatalogDatabase.refreshSearch(context, str);
            }
        } else {
            CatalogDatabase catalogDatabase3 = CatalogDatabase.INSTANCE;
            Set set = (Set) this.modesRef.value;
            Set set2 = (Set) this.categoriesRef.value;
            context.getClass();
            source.getClass();
            set.getClass();
            set2.getClass();
            SQLiteDatabase database = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKeyOf(source));
            String key = CatalogDatabase.sourceKeyOf(source);
            long currentTimeMillis = System.currentTimeMillis();
            // set2 holds the unavailable modes. Rows of modes in the union of both sets survive
            // pruning whatever their generation.
            LinkedHashSet modes = CollectionUtils.union(set, (Iterable) set2);
            // Cached series details are only dropped for personal Xtream sources whose series mode is available.
            boolean shouldResetPersonalXtreamSeriesCache = source.isXtream() && !set2.contains(CatalogMode.SERIES);
            database.beginTransaction();
            int removed;
            try {
                // Rows whose generation differs from this pass are removed unless their mode is in
                // the kept set. An empty set prunes every stale row.
                if (modes.isEmpty()) {
                    database.delete("catalog_items", "source_key = ? AND generation != ?", new String[]{key, String.valueOf(j)});
                } else {
                    ArrayList list = new ArrayList<>(ListUtils.sizeOrDefault(modes, 10));
                    Iterator it = modes.iterator();
                    while (it.hasNext()) {
                        list.add(((CatalogMode) it.next()).name());
                    }
                    String str4 = CollectionOps.join(list, ",", null, null, new JoinTransform(5), 30);
                    // Bind arguments are key, generation, then each mode name in order, so the IN
                    // list must yield one placeholder per name.
                    ArrayList arrayList = new ArrayList<>(list.size() + 2);
                    arrayList.add(key);
                    arrayList.add(String.valueOf(j));
                    arrayList.addAll(list);
                    database.delete("catalog_items", "source_key = ? AND generation != ? AND mode NOT IN (" + str4 + ")", (String[]) arrayList.toArray(new String[0]));
                }
                // With no unavailable modes, every progressive_categories row for the source is
                // dropped, whatever its generation.
                if (set2.isEmpty()) {
                    database.delete("catalog_categories", "source_key = ? AND generation != ?", new String[]{key, String.valueOf(j)});
                    database.delete("catalog_modes", "source_key = ? AND generation != ?", new String[]{key, String.valueOf(j)});
                    database.delete("progressive_categories", "source_key = ?", new String[]{key});
                } else {
                    Iterable unavailable = (Iterable) set2;
                    ArrayList names = new ArrayList<>(ListUtils.sizeOrDefault(unavailable, 10));
                    for (CatalogMode mode : (Iterable<CatalogMode>) unavailable) {
                        names.add(mode.name());
                    }
                    String str5 = CollectionOps.join(names, ",", null, null, new JoinTransform(6), 30);
                    String[] args = (String[]) CollectionOps.plus(ArrayUtils.asList(new String[]{key, String.valueOf(j)}), names)
                            .toArray(new String[0]);
                    database.delete("catalog_categories", "source_key = ? AND generation != ? AND mode NOT IN (" + str5 + ")", args);
                    database.delete("catalog_modes", "source_key = ? AND generation != ? AND mode NOT IN (" + str5 + ")", args);
                    // No generation filter here: every row is dropped except those of unavailable
                    // modes.
                    database.delete("progressive_categories", "source_key = ? AND mode NOT IN (" + str5 + ")",
                            (String[]) CollectionOps.plus(ArrayUtils.listOf(key), names).toArray(new String[0]));
                }
                // removed stays 0 when no reset happens and is only logged after a reset.
                removed = shouldResetPersonalXtreamSeriesCache
                        ? database.delete("catalog_details", "source_key = ? AND kind = ?", new String[]{key, "series"})
                        : 0;
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            if (shouldResetPersonalXtreamSeriesCache) {
                Log.i("CatalogPerf", "source=" + StringUtils.shortKey(8, key) + " stage=personal_series_details_cache_reset removed=" + removed);
            }
            if (z3) {
                CatalogDatabase.refreshSearchIndex(context, key, false);
            } else {
                Log.i("CatalogPerf", "source=" + StringUtils.shortKey(8, key) + " stage=search_rebuild_skip reason=" + (source.isXtream() ? "personal_xtream_unchanged" : "delta_unchanged"));
            }
            ReentrantLock databaseLock2 = CatalogDatabase.databaseLock;
            databaseLock2.lock();
            try {
                SQLiteDatabase database2 = CatalogDatabase.INSTANCE.getDatabase(context);
                // Any unavailable mode makes the status PARTIAL. Progress assumes six modes: two
                // unavailable gives 4 * 100 / 6 = 66 percent and completedModes 4.
                SyncStatus syncStatus = set2.isEmpty() ? status : SyncStatus.PARTIAL;
                int clampedPercent = IntRanges.clamp((6 - set2.size()) * 100 / 6, 0, 100);
                int completedModes = 6 - set2.size();
                // Empty when every mode is available; otherwise the unavailable modes follow the
                // colon.
                String message = set2.isEmpty()
                        ? ""
                        : "catalog_modes_unavailable:" + CollectionOps.join((Iterable) set2, ",", null, null, new JoinTransform(7), 30);
                ContentValues statusValues = CatalogDatabase.buildSyncStatusValues(source, syncStatus, clampedPercent, completedModes, 6, currentTimeMillis, message);
                statusValues.put("generation", Long.valueOf(j));
                database2.insertWithOnConflict("sync_status", null, statusValues, 5);
            } finally {
                databaseLock2.unlock();
            }
            if (z3 && !z2) {
                CatalogDatabase.refreshSearch(context, key);
            }
        }
        return unit;
    }
}
