/*
 * Holds the SQLite schema for a cached catalog. It covers catalog modes, categories and items,
 * staging tables for M3U imports and delta manifests, per-item detail payloads, per-source sync
 * status and an optional full-text table. onConfigure runs on every open, before onCreate or
 * onUpgrade, and sets up foreign keys and logging for the connection. onCreate builds the whole
 * current layout in one pass. onUpgrade replays numbered steps so that an older file reaches the
 * same tables, columns and indexes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CatalogDatabaseHelper extends SQLiteOpenHelper {

    @Override
    public final void onConfigure(SQLiteDatabase database) {
        super.onConfigure(database);
        // Foreign key enforcement is off for every connection; none of the tables below declare
        // REFERENCES clauses, so no cross-table checks exist either way.
        database.setForeignKeyConstraintsEnabled(false);
        // Write-ahead logging lets readers keep querying while a sync writes, and it has to be set
        // here in onConfigure, before the database is handed out for use.
        database.enableWriteAheadLogging();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // onCreate writes the newest layout directly, including columns and defaults that
        // onUpgrade adds step by step. The composite primary keys make each (source_key, mode) row
        // unique, each category unique within a mode, and each item unique by item_id within a
        // mode regardless of category.
        database.execSQL("CREATE TABLE catalog_modes (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    generation INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode)\n)");
        database.execSQL("CREATE TABLE catalog_categories (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    title TEXT NOT NULL,\n    position INTEGER NOT NULL,\n    generation INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode, category_id)\n)");
        // Because category_id is not part of this key, inserting the same item_id under a second
        // category of the same mode conflicts instead of adding a row; on a fresh install the
        // three epoch columns default to 0 and sync_hash to an empty string.
        database.execSQL("CREATE TABLE catalog_items (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    normalized_name TEXT NOT NULL,\n    group_name TEXT NOT NULL,\n    normalized_group TEXT NOT NULL,\n    logo TEXT NOT NULL,\n    rating TEXT NOT NULL,\n    stream_url TEXT NOT NULL,\n    source_position INTEGER NOT NULL,\n    release_epoch INTEGER NOT NULL DEFAULT 0,\n    added_epoch INTEGER NOT NULL DEFAULT 0,\n    freshness_epoch INTEGER NOT NULL DEFAULT 0,\n    sync_hash TEXT NOT NULL DEFAULT '',\n    generation INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode, item_id)\n)");
        // One staged row per item with its sync_hash and source order; the index below lets the
        // rows be read back in source_position order per source and mode.
        database.execSQL("CREATE TABLE delta_manifest_stage (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    sync_hash TEXT NOT NULL,\n    source_position INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode, item_id)\n)");
        database.execSQL("CREATE INDEX idx_delta_manifest_stage_order ON delta_manifest_stage(source_key, mode, source_position)");
        // The raw M3U staging tables put generation into the primary key, so rows from more than
        // one generation of the same source can sit side by side.
        database.execSQL("CREATE TABLE raw_m3u_stage_categories (\n    source_key TEXT NOT NULL,\n    generation INTEGER NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    title TEXT NOT NULL,\n    position INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, generation, mode, category_id)\n)");
        database.execSQL("CREATE TABLE raw_m3u_stage_items (\n    source_key TEXT NOT NULL,\n    generation INTEGER NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    normalized_name TEXT NOT NULL,\n    group_name TEXT NOT NULL,\n    normalized_group TEXT NOT NULL,\n    logo TEXT NOT NULL,\n    rating TEXT NOT NULL,\n    stream_url TEXT NOT NULL,\n    source_position INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, generation, mode, item_id)\n)");
        database.execSQL("CREATE TABLE progressive_categories (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode, category_id)\n)");
        database.execSQL("CREATE TABLE catalog_details (\n    source_key TEXT NOT NULL,\n    kind TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    payload TEXT NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, kind, item_id)\n)");
        // One row per source_key; the progress counters, generation and last_success_at default to
        // 0 and error defaults to an empty string.
        database.execSQL("CREATE TABLE sync_status (\n    source_key TEXT PRIMARY KEY NOT NULL,\n    label TEXT NOT NULL,\n    group_name TEXT NOT NULL,\n    state TEXT NOT NULL,\n    progress INTEGER NOT NULL DEFAULT 0,\n    completed_units INTEGER NOT NULL DEFAULT 0,\n    total_units INTEGER NOT NULL DEFAULT 0,\n    generation INTEGER NOT NULL DEFAULT 0,\n    last_success_at INTEGER NOT NULL DEFAULT 0,\n    error TEXT NOT NULL DEFAULT ''\n)");
        database.execSQL("CREATE INDEX idx_catalog_categories_source_mode_position ON catalog_categories(source_key, mode, position)");
        database.execSQL("CREATE INDEX idx_catalog_items_category_position ON catalog_items(source_key, mode, category_id, source_position)");
        // This index fits ordering one category by freshness_epoch descending, with
        // source_position breaking ties.
        database.execSQL("CREATE INDEX idx_catalog_items_category_freshness ON catalog_items(source_key, mode, category_id, freshness_epoch DESC, source_position)");
        database.execSQL("CREATE INDEX idx_catalog_items_name ON catalog_items(source_key, mode, normalized_name)");
        database.execSQL("CREATE INDEX idx_progressive_categories_source ON progressive_categories(source_key, mode)");
        // The FTS4 table is optional: if the virtual table cannot be created, the Throwable is
        // swallowed and onCreate still finishes with every other table in place.
        try {
            database.execSQL("CREATE VIRTUAL TABLE catalog_items_fts USING fts4(\n    source_key,\n    mode,\n    item_id,\n    name,\n    group_name,\n    normalized_text,\n    tokenize=unicode61\n)");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each step is guarded by oldVersion < N and the steps run top to bottom. A file at
        // version 3 therefore runs steps 4 through 10 in order, and a file at version 1 runs them
        // all.
        if (oldVersion < 2) {
            // IF NOT EXISTS turns these statements into no-ops when the table or index is already
            // there.
            database.execSQL("CREATE TABLE IF NOT EXISTS progressive_categories (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode, category_id)\n)");
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_progressive_categories_source ON progressive_categories(source_key, mode)");
        }
        if (oldVersion < 3) {
            try {
                // ALTER TABLE fails when the column already exists; the catch leaves the table as
                // it is so the later steps still run. Rows present at upgrade time get position
                // -1.
                database.execSQL("ALTER TABLE catalog_categories ADD COLUMN position INTEGER NOT NULL DEFAULT -1");
            } catch (Throwable ignored) {
            }
        }
        if (oldVersion < 4) {
            database.execSQL("CREATE TABLE IF NOT EXISTS catalog_details (\n    source_key TEXT NOT NULL,\n    kind TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    payload TEXT NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, kind, item_id)\n)");
        }
        if (oldVersion < 5) {
            database.execSQL("CREATE TABLE IF NOT EXISTS raw_m3u_stage_categories (\n    source_key TEXT NOT NULL,\n    generation INTEGER NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    title TEXT NOT NULL,\n    position INTEGER NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, generation, mode, category_id)\n)");
            // The staging items table is created here without source_position, and step 7 adds
            // that column, so for files older than version 5 the two steps must stay in this
            // order.
            database.execSQL("CREATE TABLE IF NOT EXISTS raw_m3u_stage_items (\n    source_key TEXT NOT NULL,\n    generation INTEGER NOT NULL,\n    mode TEXT NOT NULL,\n    category_id TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    name TEXT NOT NULL,\n    normalized_name TEXT NOT NULL,\n    group_name TEXT NOT NULL,\n    normalized_group TEXT NOT NULL,\n    logo TEXT NOT NULL,\n    rating TEXT NOT NULL,\n    stream_url TEXT NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY (source_key, generation, mode, item_id)\n)");
        }
        if (oldVersion < 6) {
            // Step 7 drops this index again, so after a full upgrade it no longer exists, whatever
            // version the file started from.
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_catalog_items_category_name ON catalog_items(source_key, mode, category_id, name COLLATE NOCASE, item_id)");
            database.execSQL("DROP INDEX IF EXISTS idx_catalog_items_category");
        }
        if (oldVersion < 7) {
            try {
                // Items already present get source_position -1 from this default, while onCreate
                // declares the column with no default at all.
                database.execSQL("ALTER TABLE catalog_items ADD COLUMN source_position INTEGER NOT NULL DEFAULT -1");
            } catch (Throwable ignored) {
            }
            try {
                database.execSQL("ALTER TABLE raw_m3u_stage_items ADD COLUMN source_position INTEGER NOT NULL DEFAULT -1");
            } catch (Throwable ignored) {
            }
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_catalog_categories_source_mode_position ON catalog_categories(source_key, mode, position)");
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_catalog_items_category_position ON catalog_items(source_key, mode, category_id, source_position)");
            database.execSQL("DROP INDEX IF EXISTS idx_catalog_categories_source_mode");
            database.execSQL("DROP INDEX IF EXISTS idx_catalog_items_category_name");
        }
        if (oldVersion < 8) {
            try {
                database.execSQL("ALTER TABLE catalog_items ADD COLUMN release_epoch INTEGER NOT NULL DEFAULT 0");
            } catch (Throwable ignored) {
            }
            try {
                database.execSQL("ALTER TABLE catalog_items ADD COLUMN added_epoch INTEGER NOT NULL DEFAULT 0");
            } catch (Throwable ignored) {
            }
            try {
                // Upgraded rows get freshness_epoch -1, whereas release_epoch and added_epoch get
                // 0; onCreate declares all three with default 0.
                database.execSQL("ALTER TABLE catalog_items ADD COLUMN freshness_epoch INTEGER NOT NULL DEFAULT -1");
            } catch (Throwable ignored) {
            }
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_catalog_items_category_freshness ON catalog_items(source_key, mode, category_id, freshness_epoch DESC, source_position)");
        }
        if (oldVersion < 9) {
            // Resets freshness_epoch to -1 for every item whose mode is exactly the string SERIES,
            // whatever value it held.
            database.execSQL("UPDATE catalog_items SET freshness_epoch = -1 WHERE mode = 'SERIES'");
        }
        if (oldVersion < 10) {
            try {
                // Items present before this step start with an empty sync_hash.
                database.execSQL("ALTER TABLE catalog_items ADD COLUMN sync_hash TEXT NOT NULL DEFAULT ''");
            } catch (Throwable ignored) {
            }
            database.execSQL("CREATE TABLE IF NOT EXISTS delta_manifest_stage (\n    source_key TEXT NOT NULL,\n    mode TEXT NOT NULL,\n    item_id TEXT NOT NULL,\n    sync_hash TEXT NOT NULL,\n    source_position INTEGER NOT NULL,\n    PRIMARY KEY (source_key, mode, item_id)\n)");
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_delta_manifest_stage_order ON delta_manifest_stage(source_key, mode, source_position)");
        }
    }

    /**
     * SQLiteOpenHelper compares the version passed here with the file's stored version to choose
     * between onCreate and onUpgrade. Any version above 10 runs no steps beyond those in
     * onUpgrade.
     */
    public CatalogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
