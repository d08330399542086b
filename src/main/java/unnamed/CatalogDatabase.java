package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * The catalogue's SQLite access layer over CatalogDatabaseHelper's schema. Each source has its own
 * file (vegeta_catalog_source_KEY.db) holding its items, categories, details and full-text rows;
 * sync_status rows live in the shared meta file (vegeta_catalog_meta.db). Aliases found in
 * callers: WindowSettings, LocalCatalog.
 */
public final class CatalogDatabase {
    public static final CatalogDatabase INSTANCE = new CatalogDatabase();

    /** Schema version: the last upgrade step of CatalogDatabaseHelper. */
    static final int VERSION = 10;
    static final String META_NAME = "vegeta_catalog_meta.db";
    static final String SOURCE_PREFIX = "vegeta_catalog_source_";
    static final String PREFS = "vegeta_catalog_db";
    static final String SYNC_PREFS = "vegeta_catalog_sync_settings";

    /** Guards writes to the shared meta database (sync_status). */
    public static final ReentrantLock databaseLock = new ReentrantLock();

    /** Full-text table whose group column is stored but not indexed. */
    public static final String LEAN_SCHEMA_SQL = "CREATE VIRTUAL TABLE IF NOT EXISTS catalog_items_fts USING fts4(\n"
            + "    source_key,\n    mode,\n    item_id,\n    name,\n    group_name,\n    normalized_text,\n"
            + "    notindexed=source_key,\n    notindexed=mode,\n    notindexed=item_id,\n    notindexed=name,\n"
            + "    notindexed=group_name,\n    tokenize=unicode61\n)";

    /** Columns readItem expects, in this order. */
    public static final String[] COLUMNS = {
        "item_id", "name", "group_name", "logo", "rating", "stream_url", "mode", "release_epoch", "added_epoch"
    };

    private static final String INSERT_ITEM_SQL = "INSERT OR REPLACE INTO catalog_items(\n"
            + "    source_key, mode, category_id, item_id, name, normalized_name, group_name, normalized_group,\n"
            + "    logo, rating, stream_url, source_position, release_epoch, added_epoch, freshness_epoch,\n"
            + "    sync_hash, generation, updated_at\n"
            + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    private static final Map<String, CatalogDatabaseHelper> helpers = new ConcurrentHashMap<>();

    private CatalogDatabase() {
    }

    // ---- keys and files -------------------------------------------------------------------

    /**
     * Stable hashed identity of a source (SHA-256 hex of CatalogSource.key); blank when the source
     * has no identity. Aliases found in callers: sourceKeyOf, keyOf, sourceId, statusKey,
     * primaryKey, getSourceKey, providerKey.
     */
    public static String sourceKey(CatalogSource source) {
        String identity = source.key.trim();
        if (identity.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(identity.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isBlankKey(String sourceKey) {
        return sourceKey == null || sourceKey.trim().isEmpty();
    }

    static String fileName(String sourceKey) {
        return SOURCE_PREFIX + sourceKey + ".db";
    }

    /** Whether the source's database file exists already (reads never create it). */
    public static boolean hasDatabase(Context context, String sourceKey) {
        return !isBlankKey(sourceKey) && context.getApplicationContext().getDatabasePath(fileName(sourceKey)).isFile();
    }

    /** Opens (creating if needed) the database of one source. Alias found in callers: open. */
    public static SQLiteDatabase openDatabase(Context context, String sourceKey) {
        if (isBlankKey(sourceKey)) {
            throw new IllegalArgumentException("Blank catalogue source key");
        }
        return helper(context, fileName(sourceKey)).getWritableDatabase();
    }

    /** The shared meta database holding sync_status. */
    public SQLiteDatabase getDatabase(Context context) {
        return helper(context, META_NAME).getWritableDatabase();
    }

    private static CatalogDatabaseHelper helper(Context context, String name) {
        Context app = context.getApplicationContext();
        String path = app.getDatabasePath(name).getAbsolutePath();
        return helpers.computeIfAbsent(path, p -> new CatalogDatabaseHelper(app, name, null, VERSION));
    }

    public SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /** The generation the source's rows are currently written with (0 before the first sync). */
    public static long readCatalogVersion(SharedPreferences preferences, String sourceKey) {
        return preferences.getLong("catalog_version_" + sourceKey, 0L);
    }

    // ---- sync status ----------------------------------------------------------------------

    /** The source's sync_status row, or a NOT_SYNCED status when it has none. */
    public CatalogSyncStatus syncStatus(Context context, CatalogSource source) {
        String key = sourceKey(source);
        SourceMode group = source.isPersonal() ? SourceMode.PERSONAL_M3U : SourceMode.INTEGRATED;
        if (!isBlankKey(key)) {
            Cursor cursor = getDatabase(context).query("sync_status",
                    new String[]{"state", "progress", "completed_units", "total_units", "last_success_at", "error"},
                    "source_key = ?", new String[]{key}, null, null, null, "1");
            try {
                if (cursor.moveToFirst()) {
                    SyncStatus state;
                    try {
                        state = SyncStatus.valueOf(cursor.getString(0));
                    } catch (RuntimeException unknown) {
                        state = SyncStatus.NOT_SYNCED;
                    }
                    return new CatalogSyncStatus(key, source.name, group, state, cursor.getInt(1), cursor.getInt(2),
                            cursor.getInt(3), cursor.getLong(4), cursor.getString(5));
                }
            } finally {
                cursor.close();
            }
        }
        return new CatalogSyncStatus(key, source.name, group, SyncStatus.NOT_SYNCED, 0, 0, 0, 0L, "");
    }

    /** Values of a whole sync_status row for the source (generation is added by the caller). */
    public static ContentValues buildSyncStatusValues(CatalogSource source, SyncStatus state, int progress,
            int completedUnits, int totalUnits, long lastSuccessAt, String error) {
        ContentValues values = new ContentValues();
        values.put("source_key", sourceKey(source));
        values.put("label", source.name);
        values.put("group_name", (source.isPersonal() ? SourceMode.PERSONAL_M3U : SourceMode.INTEGRATED).name());
        values.put("state", state.name());
        values.put("progress", progress);
        values.put("completed_units", completedUnits);
        values.put("total_units", totalUnits);
        values.put("last_success_at", lastSuccessAt);
        values.put("error", error);
        return values;
    }

    /**
     * Whether a background sync of the source is due: not already queued or running, and either
     * never completed or older than the interval chosen for its group (0 = automatic sync off,
     * which still syncs a source that never completed).
     */
    public boolean shouldSync(Context context, CatalogSource source) {
        if (isBlankKey(sourceKey(source))) {
            return false;
        }
        if (!isGlobalSyncEnabled(context, source)) {
            return false;
        }
        CatalogSyncStatus status = syncStatus(context, source);
        if (status.state == SyncStatus.QUEUED || status.state == SyncStatus.SYNCING) {
            return false;
        }
        if (status.lastSuccessAt <= 0L || status.state == SyncStatus.NOT_SYNCED || status.state == SyncStatus.ERROR) {
            return true;
        }
        int hours = syncIntervalHours(context, source.isPersonal() ? SourceMode.PERSONAL_M3U : SourceMode.INTEGRATED);
        return hours > 0 && System.currentTimeMillis() - status.lastSuccessAt >= hours * 3600000L;
    }

    static int syncIntervalHours(Context context, SourceMode mode) {
        return context.getApplicationContext().getSharedPreferences(SYNC_PREFS, 0)
                .getInt("interval_hours_" + mode.name(), 24);
    }

    /**
     * Whether the source may use the global (background) catalogue sync; off = progressive browsing
     * only. Set in the sync center's source picker (CatalogSyncComponents); on unless turned off.
     */
    public static boolean isGlobalSyncEnabled(Context context, CatalogSource source) {
        return context.getApplicationContext().getSharedPreferences(SYNC_PREFS, 0)
                .getBoolean("global_sync_" + sourceKey(source), true);
    }

    public static void setGlobalSyncEnabled(Context context, CatalogSource source, boolean enabled) {
        context.getApplicationContext().getSharedPreferences(SYNC_PREFS, 0).edit()
                .putBoolean("global_sync_" + sourceKey(source), enabled).apply();
    }

    /** Stores the automatic sync interval (hours, 0 = off) of a group of sources. */
    public static void persistMode(Context context, SourceMode mode, int hours) {
        context.getApplicationContext().getSharedPreferences(SYNC_PREFS, 0).edit()
                .putInt("interval_hours_" + mode.name(), Math.max(0, hours)).apply();
    }

    // ---- reading the catalogue ------------------------------------------------------------

    /** ORDER BY terms of a category listing: newest first for films and series, else source order. */
    public static String orderClause(CacheStore mode, String alias) {
        String p = alias == null || alias.isEmpty() ? "" : alias + ".";
        if (mode == CacheStore.MOVIES || mode == CacheStore.SERIES) {
            return p + "freshness_epoch DESC, " + p + "source_position ASC, " + p + "item_id ASC";
        }
        return p + "source_position ASC, " + p + "item_id ASC";
    }

    /** Reads a row selected with COLUMNS. */
    public static CatalogItem readItem(Cursor cursor) {
        CacheStore mode;
        try {
            mode = CacheStore.valueOf(cursor.getString(6));
        } catch (RuntimeException unknown) {
            mode = CacheStore.LIVE;
        }
        return new CatalogItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), mode, cursor.getLong(7), cursor.getLong(8));
    }

    private static List<CatalogItem> readItems(Cursor cursor) {
        try {
            ArrayList<CatalogItem> items = new ArrayList<>(Math.max(0, cursor.getCount()));
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    private static boolean exists(SQLiteDatabase db, String sql, String... args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether the category was written to the cache: marked complete by a progressive load or
     * holding rows. Aliases found in callers: hasCategoryRows, categoryHasItems.
     */
    public static boolean hasCategoryData(Context context, CatalogSource source, CacheStore mode, String categoryId) {
        String key = sourceKey(source);
        if (!hasDatabase(context, key)) {
            return false;
        }
        SQLiteDatabase db = openDatabase(context, key);
        return exists(db, "SELECT 1 FROM progressive_categories WHERE source_key = ? AND mode = ? AND category_id = ? LIMIT 1",
                key, mode.name(), categoryId)
                || exists(db, "SELECT 1 FROM catalog_items WHERE source_key = ? AND mode = ? AND category_id = ? LIMIT 1",
                key, mode.name(), categoryId);
    }

    /** One page of a cached category. Alias found in callers: queryCategoryPage, loadPage. */
    public static PageResult readPage(Context context, CatalogSource source, CacheStore mode, String categoryId,
            int offset, int limit) {
        String key = sourceKey(source);
        if (!hasDatabase(context, key)) {
            return new PageResult(Collections.<CatalogItem>emptyList(), 0, offset);
        }
        SQLiteDatabase db = openDatabase(context, key);
        String[] args = {key, mode.name(), categoryId};
        int total;
        Cursor count = db.rawQuery("SELECT COUNT(*) FROM catalog_items WHERE source_key = ? AND mode = ? AND category_id = ?", args);
        try {
            total = count.moveToFirst() ? count.getInt(0) : 0;
        } finally {
            count.close();
        }
        List<CatalogItem> items = readItems(db.query("catalog_items", COLUMNS,
                "source_key = ? AND mode = ? AND category_id = ?", args, null, null, orderClause(mode, null),
                Math.max(0, offset) + "," + Math.max(0, limit)));
        return new PageResult(items, total, offset);
    }

    /** The stored categories of a mode in source order; null when none are stored. */
    public static List<Category2> readCategory(Context context, CatalogSource source, CacheStore mode) {
        String key = sourceKey(source);
        if (!hasDatabase(context, key)) {
            return null;
        }
        Cursor cursor = openDatabase(context, key).query("catalog_categories", new String[]{"category_id", "title"},
                "source_key = ? AND mode = ?", new String[]{key, mode.name()}, null, null, "position ASC, title ASC");
        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            ArrayList<Category2> categories = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                categories.add(new Category2(cursor.getString(0), cursor.getString(1)));
            }
            return categories;
        } finally {
            cursor.close();
        }
    }

    /**
     * The stored items of one category; null when the mode was never stored for the source.
     * Alias found in callers: loadCategoryItems.
     */
    public static List<CatalogItem> readCategoryRows(Context context, CatalogSource source, CacheStore mode, String categoryId) {
        String key = sourceKey(source);
        if (!hasDatabase(context, key)) {
            return null;
        }
        SQLiteDatabase db = openDatabase(context, key);
        if (!exists(db, "SELECT 1 FROM catalog_modes WHERE source_key = ? AND mode = ? LIMIT 1", key, mode.name())) {
            return null;
        }
        return readItems(db.query("catalog_items", COLUMNS, "source_key = ? AND mode = ? AND category_id = ?",
                new String[]{key, mode.name(), categoryId}, null, null, orderClause(mode, null)));
    }

    /** LIVE items whose normalized name equals one of the names, by name; null when none match. */
    public static Map<String, CatalogItem> queryItemsByNames(SQLiteDatabase database, String sourceKey, List<String> names) {
        LinkedHashMap<String, CatalogItem> found = new LinkedHashMap<>();
        for (String name : names) {
            String normalized = normalize(name);
            if (normalized.isEmpty() || found.containsKey(name)) {
                continue;
            }
            Cursor cursor = database.query("catalog_items", COLUMNS, "source_key = ? AND mode = ? AND normalized_name = ?",
                    new String[]{sourceKey, CacheStore.LIVE.name(), normalized}, null, null, "source_position ASC", "1");
            try {
                if (cursor.moveToFirst()) {
                    found.put(name, readItem(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return found.isEmpty() ? null : found;
    }

    // ---- details --------------------------------------------------------------------------

    /** The cached details payload (JSON text) of an item of the given kind ("vod", "series"). */
    public static String readCached(Context context, CatalogSource source, String kind, String itemId) {
        String key = sourceKey(source);
        if (!hasDatabase(context, key)) {
            return null;
        }
        Cursor cursor = openDatabase(context, key).query("catalog_details", new String[]{"payload"},
                "source_key = ? AND kind = ? AND item_id = ?", new String[]{key, kind, itemId}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void saveDetails(Context context, CatalogSource source, String kind, String itemId, String payload) {
        String key = sourceKey(source);
        if (isBlankKey(key)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("source_key", key);
        values.put("kind", kind);
        values.put("item_id", itemId);
        values.put("payload", payload);
        values.put("updated_at", System.currentTimeMillis());
        openDatabase(context, key).insertWithOnConflict("catalog_details", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static JSONObject itemToJson(CatalogItem item) {
        try {
            return new JSONObject().put("id", item.id).put("name", item.name).put("group", item.group)
                    .put("logo", item.logo).put("rating", item.rating).put("url", item.url)
                    .put("mode", item.mode == null ? CacheStore.LIVE.name() : item.mode.name())
                    .put("releaseEpoch", item.releaseEpoch).put("addedEpoch", item.addedEpoch);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The item written by itemToJson; null when the object is missing or has no id. */
    public static CatalogItem parseItem(JSONObject json) {
        if (json == null || json.optString("id", "").isEmpty()) {
            return null;
        }
        CacheStore mode;
        try {
            mode = CacheStore.valueOf(json.optString("mode", CacheStore.LIVE.name()));
        } catch (RuntimeException unknown) {
            mode = CacheStore.LIVE;
        }
        return new CatalogItem(json.optString("id", ""), json.optString("name", ""), json.optString("group", ""),
                json.optString("logo", ""), json.optString("rating", ""), json.optString("url", ""), mode,
                json.optLong("releaseEpoch", 0L), json.optLong("addedEpoch", 0L));
    }

    // ---- writing --------------------------------------------------------------------------

    public static SQLiteStatement compileInsertStatement(SQLiteDatabase database) {
        return database.compileStatement(INSERT_ITEM_SQL);
    }

    /** Binds one catalog_items row to a statement from compileInsertStatement. */
    public static void bindItem(SQLiteStatement statement, String sourceKey, String mode, String categoryId,
            CatalogItem item, String normalizedName, String normalizedGroup, int position, long generation, long now) {
        statement.clearBindings();
        statement.bindString(1, sourceKey);
        statement.bindString(2, mode);
        statement.bindString(3, categoryId);
        statement.bindString(4, item.id);
        statement.bindString(5, item.name);
        statement.bindString(6, normalizedName);
        statement.bindString(7, item.group);
        statement.bindString(8, normalizedGroup);
        statement.bindString(9, item.logo);
        statement.bindString(10, item.rating);
        statement.bindString(11, item.url);
        statement.bindLong(12, position);
        statement.bindLong(13, item.releaseEpoch);
        statement.bindLong(14, item.addedEpoch);
        // Newest first: the later of the added and release dates; never negative, since negative
        // marks rows written before freshness existed.
        statement.bindLong(15, Math.max(0L, Math.max(item.addedEpoch, item.releaseEpoch)));
        statement.bindString(16, "");
        statement.bindLong(17, generation);
        statement.bindLong(18, now);
    }

    /** Makes sure the mode has its catalog_modes row, so its categories count as stored. */
    public static void prepareMode(Context context, String sourceKey, CacheStore mode) {
        ContentValues values = new ContentValues();
        values.put("source_key", sourceKey);
        values.put("mode", mode.name());
        values.put("generation", readCatalogVersion(INSTANCE.preferences(context), sourceKey));
        values.put("updated_at", System.currentTimeMillis());
        openDatabase(context, sourceKey).insertWithOnConflict("catalog_modes", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Replaces every stored item and category of a mode with the given items (in list order; the
     * item's group is its category), in one transaction.
     */
    public static void replaceItems(Context context, CatalogSource source, CacheStore mode, List<CatalogItem> items,
            long generation) {
        replaceItems(context, source, mode, items, null, generation);
    }

    /** As above, each item filed under the category id at its index in [categoryIds] (titled by its group). */
    public static void replaceItems(Context context, CatalogSource source, CacheStore mode, List<CatalogItem> items,
            List<String> categoryIds, long generation) {
        String key = sourceKey(source);
        if (isBlankKey(key)) {
            return;
        }
        SQLiteDatabase db = openDatabase(context, key);
        long now = System.currentTimeMillis();
        String[] where = {key, mode.name()};
        boolean fts = hasFtsTable(db);
        db.beginTransaction();
        try {
            db.delete("catalog_items", "source_key = ? AND mode = ?", where);
            db.delete("catalog_categories", "source_key = ? AND mode = ?", where);
            db.delete("progressive_categories", "source_key = ? AND mode = ?", where);
            if (fts) {
                db.delete("catalog_items_fts", "source_key = ? AND mode = ?", where);
            }
            LinkedHashMap<String, String> categories = new LinkedHashMap<>();
            SQLiteStatement insert = compileInsertStatement(db);
            try {
                int position = 0;
                for (CatalogItem item : items) {
                    String group = item.group.trim().isEmpty() ? "0" : item.group;
                    String categoryId = categoryIds == null ? group : categoryIds.get(position);
                    categories.putIfAbsent(categoryId, group);
                    bindItem(insert, key, mode.name(), categoryId, item, normalize(item.name), normalize(item.group),
                            position++, generation, now);
                    insert.executeInsert();
                }
            } finally {
                insert.close();
            }
            int categoryPosition = 0;
            for (Map.Entry<String, String> category : categories.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("source_key", key);
                values.put("mode", mode.name());
                values.put("category_id", category.getKey());
                values.put("title", category.getValue());
                values.put("position", categoryPosition++);
                values.put("generation", generation);
                values.put("updated_at", now);
                db.insertWithOnConflict("catalog_categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            ContentValues modeValues = new ContentValues();
            modeValues.put("source_key", key);
            modeValues.put("mode", mode.name());
            modeValues.put("generation", generation);
            modeValues.put("updated_at", now);
            db.insertWithOnConflict("catalog_modes", null, modeValues, SQLiteDatabase.CONFLICT_REPLACE);
            if (fts) {
                db.execSQL("INSERT INTO catalog_items_fts(source_key, mode, item_id, name, group_name, normalized_text)\n"
                        + "SELECT source_key, mode, item_id, name, group_name, trim(normalized_name || ' ' || normalized_group)\n"
                        + "FROM catalog_items WHERE source_key = ? AND mode = ?", new Object[]{key, mode.name()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Promotes a personal playlist staged by CatalogStageWriter under [generation] to the source's
     * catalogue: its modes, categories and items replace the stored ones in one transaction, the
     * staging rows are dropped and sync_status records COMPLETE. The full-text rows are rebuilt now
     * when [rebuildSearchNow], else left to a later refreshSearch. Returns the number of items.
     */
    public static int importM3u(Context context, CatalogSource source, String sourceKey, long generation,
            boolean rebuildSearchNow) {
        SQLiteDatabase db = openDatabase(context, sourceKey);
        long now = System.currentTimeMillis();
        String[] key = {sourceKey};
        Object[] staged = {sourceKey, generation};
        int items;
        db.beginTransaction();
        try {
            db.delete("catalog_items", "source_key = ?", key);
            db.delete("catalog_categories", "source_key = ?", key);
            db.delete("catalog_modes", "source_key = ?", key);
            db.delete("progressive_categories", "source_key = ?", key);
            db.execSQL("INSERT OR REPLACE INTO catalog_categories(source_key, mode, category_id, title, position, generation, updated_at)\n"
                    + "SELECT source_key, mode, category_id, title, position, generation, updated_at\n"
                    + "FROM raw_m3u_stage_categories WHERE source_key = ? AND generation = ?", staged);
            db.execSQL("INSERT OR REPLACE INTO catalog_items(source_key, mode, category_id, item_id, name, normalized_name,\n"
                    + "    group_name, normalized_group, logo, rating, stream_url, source_position, generation, updated_at)\n"
                    + "SELECT source_key, mode, category_id, item_id, name, normalized_name, group_name, normalized_group,\n"
                    + "    logo, rating, stream_url, source_position, generation, updated_at\n"
                    + "FROM raw_m3u_stage_items WHERE source_key = ? AND generation = ?", staged);
            db.execSQL("INSERT OR REPLACE INTO catalog_modes(source_key, mode, generation, updated_at)\n"
                    + "SELECT DISTINCT source_key, mode, generation, ? FROM raw_m3u_stage_categories\n"
                    + "WHERE source_key = ? AND generation = ?", new Object[]{now, sourceKey, generation});
            items = (int) DatabaseUtils.queryNumEntries(db, "catalog_items", "source_key = ?", key);
            db.delete("raw_m3u_stage_items", "source_key = ?", key);
            db.delete("raw_m3u_stage_categories", "source_key = ?", key);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        INSTANCE.preferences(context).edit().putLong("catalog_version_" + sourceKey, generation).apply();
        refreshSearchIndex(context, sourceKey, rebuildSearchNow);
        databaseLock.lock();
        try {
            ContentValues values = buildSyncStatusValues(source, SyncStatus.COMPLETE, 100, 1, 1, now, "");
            values.put("generation", generation);
            INSTANCE.getDatabase(context).insertWithOnConflict("sync_status", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            databaseLock.unlock();
        }
        return items;
    }

    /**
     * Replaces one category's rows with a progressively loaded page set and marks the category
     * complete, in one transaction; full-text rows follow when the table is up to date.
     */
    public static WriteResult writeProgressive(Context context, String sourceKey, CacheStore mode, String categoryId,
            List<PreparedRow> rows, WriteTimings timings) {
        if (isBlankKey(sourceKey)) {
            return new WriteResult(false);
        }
        SQLiteDatabase db = openDatabase(context, sourceKey);
        SharedPreferences prefs = INSTANCE.preferences(context);
        long generation = readCatalogVersion(prefs, sourceKey);
        boolean fts = hasFtsTable(db) && !prefs.getBoolean("fts_busy_" + sourceKey, false)
                && !prefs.getBoolean("fts_pending_" + sourceKey, false);
        long now = System.currentTimeMillis();
        long started = System.nanoTime();
        String[] where = {sourceKey, mode.name(), categoryId};
        db.beginTransaction();
        try {
            if (fts) {
                db.execSQL("DELETE FROM catalog_items_fts WHERE source_key = ? AND mode = ? AND item_id IN "
                        + "(SELECT item_id FROM catalog_items WHERE source_key = ? AND mode = ? AND category_id = ?)",
                        new Object[]{sourceKey, mode.name(), sourceKey, mode.name(), categoryId});
            }
            db.delete("catalog_items", "source_key = ? AND mode = ? AND category_id = ?", where);
            SQLiteStatement insert = compileInsertStatement(db);
            try {
                for (PreparedRow row : rows) {
                    bindItem(insert, sourceKey, mode.name(), categoryId, row.item, row.normalizedName, row.normalizedGroup,
                            row.position, generation, now);
                    insert.executeInsert();
                }
            } finally {
                insert.close();
            }
            if (fts) {
                db.execSQL("INSERT INTO catalog_items_fts(source_key, mode, item_id, name, group_name, normalized_text)\n"
                        + "SELECT source_key, mode, item_id, name, group_name, trim(normalized_name || ' ' || normalized_group)\n"
                        + "FROM catalog_items WHERE source_key = ? AND mode = ? AND category_id = ?", where);
            }
            ContentValues done = new ContentValues();
            done.put("source_key", sourceKey);
            done.put("mode", mode.name());
            done.put("category_id", categoryId);
            done.put("updated_at", now);
            db.insertWithOnConflict("progressive_categories", null, done, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (timings != null) {
                timings.transactionNanos.addAndGet(System.nanoTime() - started);
            }
        }
        return new WriteResult(true);
    }

    // ---- search ---------------------------------------------------------------------------

    /**
     * Search text: lower case, accents removed, anything but letters and digits turned into single
     * spaces. Alias found in callers: normalizeSearchText.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return decomposed.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    public static boolean hasFtsTable(SQLiteDatabase database) {
        return exists(database, "SELECT 1 FROM sqlite_master WHERE name = 'catalog_items_fts' LIMIT 1");
    }

    /** Whether this SQLite can hold the full-text table (creating it when missing). */
    public static boolean hasFtsSupport(SQLiteDatabase database) {
        if (hasFtsTable(database)) {
            return true;
        }
        try {
            database.execSQL(LEAN_SCHEMA_SQL);
            return true;
        } catch (RuntimeException unsupported) {
            return false;
        }
    }

    /** Marks the source's full-text rows as out of date (deferred: a later refresh rebuilds them). */
    public static void setSourceBusy(Context context, String sourceKey, boolean deferred) {
        SharedPreferences.Editor editor = INSTANCE.preferences(context).edit().putBoolean("fts_busy_" + sourceKey, true);
        if (deferred) {
            editor.putBoolean("fts_pending_" + sourceKey, true);
        }
        editor.apply();
    }

    public static void clearSourceBusy(Context context, String sourceKey) {
        INSTANCE.preferences(context).edit().remove("fts_busy_" + sourceKey).remove("fts_pending_" + sourceKey).apply();
    }

    /** Leaves the full-text rows to a later refreshSearch. */
    public static void deferSearchIndex(Context context, String sourceKey) {
        setSourceBusy(context, sourceKey, true);
    }

    /** Rebuilds the source's full-text rows now, or (now false) marks them for refreshSearch. */
    public static void refreshSearchIndex(Context context, String sourceKey, boolean now) {
        if (!now) {
            deferSearchIndex(context, sourceKey);
            return;
        }
        SQLiteDatabase db = openDatabase(context, sourceKey);
        setSourceBusy(context, sourceKey, false);
        if (!hasFtsSupport(db)) {
            clearSourceBusy(context, sourceKey);
            return;
        }
        db.beginTransaction();
        try {
            db.delete("catalog_items_fts", "source_key = ?", new String[]{sourceKey});
            db.execSQL("INSERT INTO catalog_items_fts(source_key, mode, item_id, name, group_name, normalized_text)\n"
                    + "SELECT source_key, mode, item_id, name, group_name, trim(normalized_name || ' ' || normalized_group)\n"
                    + "FROM catalog_items WHERE source_key = ?", new Object[]{sourceKey});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        clearSourceBusy(context, sourceKey);
    }

    /** Rebuilds the full-text rows if they were left out of date. */
    public static void refreshSearch(Context context, String sourceKey) {
        SharedPreferences prefs = INSTANCE.preferences(context);
        if (prefs.getBoolean("fts_busy_" + sourceKey, false) || prefs.getBoolean("fts_pending_" + sourceKey, false)) {
            refreshSearchIndex(context, sourceKey, true);
        }
    }

    /**
     * Items of the source whose name (or group) contains every word of the query, in the chosen
     * modes; at most limit items (limit < 0: all). The full-text table is used when it is up to
     * date, LIKE otherwise. Alias found in callers: searchItems.
     */
    public static List<CatalogItem> search(Context context, CatalogSource source, String query, ModeFilter modes, int limit) {
        String key = sourceKey(source);
        String normalized = normalize(query);
        if (normalized.isEmpty() || !hasDatabase(context, key)) {
            return Collections.emptyList();
        }
        ArrayList<String> modeNames = new ArrayList<>();
        for (CacheStore mode : CacheStore.values()) {
            if (modes == null || modes.includes(mode)) {
                modeNames.add(mode.name());
            }
        }
        if (modeNames.isEmpty()) {
            return Collections.emptyList();
        }
        SQLiteDatabase db = openDatabase(context, key);
        StringBuilder modeIn = new StringBuilder();
        for (int i = 0; i < modeNames.size(); i++) {
            modeIn.append(i == 0 ? "?" : ", ?");
        }
        String[] words = normalized.split(" ");
        ArrayList<String> args = new ArrayList<>();
        args.add(key);
        args.addAll(modeNames);
        String limitClause = limit < 0 ? "" : " LIMIT " + limit;
        SharedPreferences prefs = INSTANCE.preferences(context);
        boolean ftsReady = hasFtsTable(db) && !prefs.getBoolean("fts_busy_" + key, false)
                && !prefs.getBoolean("fts_pending_" + key, false);
        String sql;
        if (ftsReady) {
            StringBuilder match = new StringBuilder("normalized_text:");
            for (int i = 0; i < words.length; i++) {
                match.append(i == 0 ? "" : " normalized_text:").append(words[i].replace("\"", "")).append('*');
            }
            args.add(match.toString());
            sql = "SELECT i." + String.join(", i.", COLUMNS) + " FROM catalog_items AS i\n"
                    + "JOIN (SELECT DISTINCT mode, item_id FROM catalog_items_fts WHERE source_key = ? AND mode IN (" + modeIn
                    + ") AND catalog_items_fts MATCH ?) AS f ON f.mode = i.mode AND f.item_id = i.item_id\n"
                    + "WHERE i.source_key = ?\nORDER BY i.mode, i.name COLLATE NOCASE" + limitClause;
            args.add(key);
        } else {
            StringBuilder like = new StringBuilder();
            for (String word : words) {
                like.append(" AND (normalized_name || ' ' || normalized_group) LIKE ?");
                args.add("%" + word + "%");
            }
            sql = "SELECT " + String.join(", ", COLUMNS) + " FROM catalog_items WHERE source_key = ? AND mode IN (" + modeIn
                    + ")" + like + "\nORDER BY mode, name COLLATE NOCASE" + limitClause;
        }
        List<CatalogItem> items = readItems(db.rawQuery(sql, args.toArray(new String[0])));
        // Items listed in several categories appear once.
        LinkedHashMap<String, CatalogItem> unique = new LinkedHashMap<>();
        for (CatalogItem item : items) {
            unique.putIfAbsent(item.mode + "|" + item.id, item);
        }
        return new ArrayList<>(unique.values());
    }

    // ---- maintenance ----------------------------------------------------------------------

    /** Whether the source has a stored catalogue (a database file with items). */
    public static boolean hasLocalCatalog(Context context, CatalogSource source) {
        String key = sourceKey(source);
        return hasDatabase(context, key)
                && exists(openDatabase(context, key), "SELECT 1 FROM catalog_items WHERE source_key = ? LIMIT 1", key);
    }
}
