/*
 * Finishes a catalog sync for one source: it prunes stale rows from the SQLite catalog and records
 * a sync_status row for the new generation. For M3U sources whose playlist changed, the whole job
 * is handed to CatalogDatabase.importM3u. For unchanged M3U sources, the job only clears the
 * staging tables and marks the sync complete. For other sources, it deletes rows from earlier
 * generations except those of protected modes, may clear cached series details, and records a
 * complete or partial status. Each path then either rebuilds the search index or logs why it
 * skipped, and may refresh search once more at the end.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CatalogSyncJob implements Function0<Object> {
    /**
     * Chooses the M3U path; m3uResult is read only when this is true.
     */
    public final boolean isM3u;
    public final Ref.ObjectRef m3uResult;
    public final Context context;
    public final CatalogSource source;
    public final String sourceKey;
    /**
     * Generation id of this sync. Rows whose generation differs are treated as stale, and the
     * status row is stamped with this value.
     */
    public final long generation;
    public final boolean forceRebuild;
    public final boolean rebuildSearch;
    /**
     * The mode sets are read from these refs when invoke runs, not when the job is constructed.
     */
    public final Ref.ObjectRef keptModesRef;
    public final Ref.ObjectRef unavailableModesRef;

    public CatalogSyncJob(boolean isM3u, Ref.ObjectRef m3uResult, Context context, CatalogSource source, String sourceKey, long generation, boolean forceRebuild, boolean rebuildSearch, Ref.ObjectRef keptModesRef, Ref.ObjectRef unavailableModesRef) {
        this.isM3u = isM3u;
        this.m3uResult = m3uResult;
        this.context = context;
        this.source = source;
        this.sourceKey = sourceKey;
        this.generation = generation;
        this.forceRebuild = forceRebuild;
        this.rebuildSearch = rebuildSearch;
        this.keptModesRef = keptModesRef;
        this.unavailableModesRef = unavailableModesRef;
    }

    /**
     * Always returns Unit.INSTANCE, except when the M3U import path returns its own result.
     */
    @Override
    public final Object invoke() {
        SyncStatus status = SyncStatus.COMPLETE;
        boolean isM3u = this.isM3u;
        Context context = this.context;
        CatalogSource source = this.source;
        long generation = this.generation;
        boolean forceRebuild = this.forceRebuild;
        boolean rebuildSearch = this.rebuildSearch;
        Unit unit = Unit.INSTANCE;
        if (isM3u) {
            Object value = this.m3uResult.element;
            // The M3U path needs the import result; a null element stops the job with
            // IllegalArgumentException.
            if (value == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            if (((M3uState) value).changed) {
                // forceRebuild is negated before it is passed on, and importM3u's own result is
                // returned in place of Unit.
                return CatalogDatabase.importM3u(context, source, sourceKey, generation, !forceRebuild);
            }
            CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
            // These getClass() calls act as null checks: a null context or source throws
            // NullPointerException here.
            context.getClass();
            source.getClass();
            SQLiteDatabase database = CatalogDatabase.openDatabase(context, sourceKey);
            long currentTimeMillis = System.currentTimeMillis();
            // Both staging deletes share one transaction, so if either fails, neither table loses
            // this source's rows.
            database.beginTransaction();
            try {
                database.delete("raw_m3u_stage_items", "source_key = ?", new String[]{sourceKey});
                database.delete("raw_m3u_stage_categories", "source_key = ?", new String[]{sourceKey});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            if (rebuildSearch) {
                CatalogDatabase.refreshSearchIndex(context, sourceKey, false);
            } else {
                Log.i("CatalogPerf", "source=" + StringsKt.take(sourceKey, 8) + " stage=search_rebuild_skip reason=m3u_unchanged");
            }
            // The sync_status write is made while holding the shared databaseLock.
            ReentrantLock reentrantLock = CatalogDatabase.databaseLock;
            reentrantLock.lock();
            try {
                SQLiteDatabase sQLiteDatabase = catalogDatabase.getDatabase(context);
                // An unchanged playlist is recorded as COMPLETE at 100 percent, with one of one
                // step done and an empty message.
                ContentValues contentValues = CatalogDatabase.buildSyncStatusValues(source, status, 100, 1, 1, currentTimeMillis, "");
                contentValues.put("generation", Long.valueOf(generation));
                // A clashing status row is overwritten rather than kept.
                sQLiteDatabase.insertWithOnConflict("sync_status", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            } finally {
                reentrantLock.unlock();
            }
            // The extra search refresh runs only when a rebuild was requested and forceRebuild is
            // false.
            if (rebuildSearch && !forceRebuild) {
                CatalogDatabase.refreshSearch(context, sourceKey);
            }
        } else {
            // Both sets must be non-null; the getClass() checks below throw NullPointerException
            // otherwise.
            Set keptModes = (Set) this.keptModesRef.element;
            Set unavailableModes = (Set) this.unavailableModesRef.element;
            context.getClass();
            source.getClass();
            keptModes.getClass();
            unavailableModes.getClass();
            SQLiteDatabase database = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKey(source));
            String key = CatalogDatabase.sourceKey(source);
            long currentTimeMillis = System.currentTimeMillis();
            // Rows of modes in the union of the kept and unavailable sets survive pruning whatever
            // their generation.
            Set modes = CollectionsKt.union(keptModes, (Iterable) unavailableModes);
            // Cached series details are only dropped for personal Xtream sources whose series mode is available.
            boolean shouldResetPersonalXtreamSeriesCache = source.isPersonal() && !unavailableModes.contains(CacheStore.SERIES);
            // Every pruning delete runs in one transaction, so a failure partway through rolls
            // back all deletes for this source.
            database.beginTransaction();
            int removed;
            try {
                // With no protected modes, every item row from another generation is removed.
                if (modes.isEmpty()) {
                    database.delete("catalog_items", "source_key = ? AND generation != ?", new String[]{key, String.valueOf(generation)});
                } else {
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modes, 10));
                    Iterator it = modes.iterator();
                    while (it.hasNext()) {
                        list.add(((CacheStore) it.next()).name());
                    }
                    // Example: two protected modes give the placeholders "?,?" and the arguments
                    // key, generation, name1, name2. Items of those two modes then survive even
                    // when their generation is old.
                    String placeholders = String.join(",", Collections.nCopies(list.size(), "?"));
                    ArrayList arrayList = new ArrayList<>(list.size() + 2);
                    arrayList.add(key);
                    arrayList.add(String.valueOf(generation));
                    arrayList.addAll(list);
                    database.delete("catalog_items", "source_key = ? AND generation != ? AND mode NOT IN (" + placeholders + ")", (String[]) arrayList.toArray(new String[0]));
                }
                // Categories, modes and progressive categories are protected only by the
                // unavailable set, while items are also protected by the kept set.
                if (unavailableModes.isEmpty()) {
                    database.delete("catalog_categories", "source_key = ? AND generation != ?", new String[]{key, String.valueOf(generation)});
                    database.delete("catalog_modes", "source_key = ? AND generation != ?", new String[]{key, String.valueOf(generation)});
                    // Progressive categories have no generation filter, so when no mode is
                    // unavailable, every row of this source is deleted.
                    database.delete("progressive_categories", "source_key = ?", new String[]{key});
                } else {
                    Iterable unavailable = (Iterable) unavailableModes;
                    ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unavailable, 10));
                    for (CacheStore mode : (Iterable<CacheStore>) unavailable) {
                        names.add(mode.name());
                    }
                    String placeholders = String.join(",", Collections.nCopies(names.size(), "?"));
                    // One argument array serves both the category and the mode deletes, because
                    // their clauses have the same placeholders.
                    String[] args = (String[]) CollectionsKt.plus(CollectionsKt.listOf(new String[]{key, String.valueOf(generation)}), (Iterable) names)
                            .toArray(new String[0]);
                    database.delete("catalog_categories", "source_key = ? AND generation != ? AND mode NOT IN (" + placeholders + ")", args);
                    database.delete("catalog_modes", "source_key = ? AND generation != ? AND mode NOT IN (" + placeholders + ")", args);
                    // The progressive category delete takes only the key and the mode names, with
                    // no generation argument.
                    database.delete("progressive_categories", "source_key = ? AND mode NOT IN (" + placeholders + ")",
                            (String[]) CollectionsKt.plus(CollectionsKt.listOf(key), (Iterable) names).toArray(new String[0]));
                }
                // removed stays 0 when the series cache is left alone, and it is logged only when
                // the cache was reset.
                removed = shouldResetPersonalXtreamSeriesCache
                        ? database.delete("catalog_details", "source_key = ? AND kind = ?", new String[]{key, "series"})
                        : 0;
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            if (shouldResetPersonalXtreamSeriesCache) {
                Log.i("CatalogPerf", "source=" + StringsKt.take(key, 8) + " stage=personal_series_details_cache_reset removed=" + removed);
            }
            if (rebuildSearch) {
                CatalogDatabase.refreshSearchIndex(context, key, false);
            } else {
                // The skip reason tells personal sources apart from other delta syncs.
                Log.i("CatalogPerf", "source=" + StringsKt.take(key, 8) + " stage=search_rebuild_skip reason=" + (source.isPersonal() ? "personal_xtream_unchanged" : "delta_unchanged"));
            }
            ReentrantLock databaseLock2 = CatalogDatabase.databaseLock;
            databaseLock2.lock();
            try {
                SQLiteDatabase database2 = CatalogDatabase.INSTANCE.getDatabase(context);
                // Any unavailable mode lowers the status to PARTIAL.
                SyncStatus syncStatus = unavailableModes.isEmpty() ? status : SyncStatus.PARTIAL;
                // The total is taken as six modes, and progress is the share that was fetched,
                // using integer division. With two unavailable modes, (6 - 2) * 100 / 6 = 66 and
                // completedModes is 4 of 6. The clamp keeps the result within 0..100; with seven
                // unavailable modes, for example, it would otherwise be -16.
                int clampedPercent = Math.max(0, Math.min(100, (6 - unavailableModes.size()) * 100 / 6));
                int completedModes = 6 - unavailableModes.size();
                // The message lists the unavailable mode names after the prefix, separated by
                // commas, with no limit on how many appear.
                String message = unavailableModes.isEmpty()
                        ? ""
                        : "catalog_modes_unavailable:" + CollectionsKt.joinToString((Iterable) unavailableModes, ",", "", "", -1, "...", null);
                ContentValues statusValues = CatalogDatabase.buildSyncStatusValues(source, syncStatus, clampedPercent, completedModes, 6, currentTimeMillis, message);
                statusValues.put("generation", Long.valueOf(generation));
                database2.insertWithOnConflict("sync_status", null, statusValues, SQLiteDatabase.CONFLICT_REPLACE);
            } finally {
                databaseLock2.unlock();
            }
            if (rebuildSearch && !forceRebuild) {
                CatalogDatabase.refreshSearch(context, key);
            }
        }
        return unit;
    }
}
