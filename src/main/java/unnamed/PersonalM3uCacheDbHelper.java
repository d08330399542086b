/*
 * Opens one of three SQLite layouts chosen by the schema field: local EPG programs, personal EPG
 * data with a second programs table and a channel map, or per-profile M3U cache entries. onCreate
 * builds the chosen tables and indexes, and onUpgrade discards and rebuilds them, so a version
 * change throws away all cached rows instead of migrating them.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PersonalM3uCacheDbHelper extends SQLiteOpenHelper {
    // 0: local EPG programs, 1: personal EPG with build table and channel map, otherwise: personal M3U cache entries
    public final int schema;

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (schema) {
            case 0:
                // The primary key includes title, so one stream may hold several rows with
                // identical start and stop times if their titles differ, and an insert that
                // repeats all five key values conflicts.
                db.execSQL("CREATE TABLE programs (\n    source_key TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    channel_id TEXT NOT NULL DEFAULT '',\n    channel_name TEXT NOT NULL DEFAULT '',\n    title TEXT NOT NULL,\n    description TEXT NOT NULL DEFAULT '',\n    start_ts INTEGER NOT NULL,\n    stop_ts INTEGER NOT NULL,\n    source_type TEXT NOT NULL DEFAULT '',\n    PRIMARY KEY(source_key, stream_id, start_ts, stop_ts, title)\n)");
                // Covers lookups by source and stream narrowed by a time window, in the key's
                // leading column order.
                db.execSQL("CREATE INDEX idx_local_epg_now ON programs(source_key, stream_id, start_ts, stop_ts)");
                // An index on stop_ts alone supports range queries or deletes by end time across
                // all sources.
                db.execSQL("CREATE INDEX idx_local_epg_cleanup ON programs(stop_ts)");
                return;
            case 1:
                db.execSQL("CREATE TABLE programs (\n    source_key TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    channel_id TEXT NOT NULL DEFAULT '',\n    channel_name TEXT NOT NULL DEFAULT '',\n    title TEXT NOT NULL,\n    description TEXT NOT NULL DEFAULT '',\n    start_ts INTEGER NOT NULL,\n    stop_ts INTEGER NOT NULL,\n    source_type TEXT NOT NULL DEFAULT '',\n    PRIMARY KEY(source_key, stream_id, start_ts, stop_ts, title)\n)");
                // Same columns and key as programs, so rows can be copied between the two tables
                // without conversion.
                db.execSQL("CREATE TABLE programs_build (\n    source_key TEXT NOT NULL,\n    stream_id TEXT NOT NULL,\n    channel_id TEXT NOT NULL DEFAULT '',\n    channel_name TEXT NOT NULL DEFAULT '',\n    title TEXT NOT NULL,\n    description TEXT NOT NULL DEFAULT '',\n    start_ts INTEGER NOT NULL,\n    stop_ts INTEGER NOT NULL,\n    source_type TEXT NOT NULL DEFAULT '',\n    PRIMARY KEY(source_key, stream_id, start_ts, stop_ts, title)\n)");
                // One row per app stream within a source; the index below serves lookups by source
                // and EPG channel id, which the key does not cover.
                db.execSQL("CREATE TABLE channel_map (\n    source_key TEXT NOT NULL,\n    app_stream_id TEXT NOT NULL,\n    epg_channel_id TEXT NOT NULL DEFAULT '',\n    channel_name TEXT NOT NULL DEFAULT '',\n    provider_stream_id TEXT NOT NULL DEFAULT '',\n    PRIMARY KEY(source_key, app_stream_id)\n)");
                db.execSQL("CREATE INDEX idx_personal_epg_now ON programs(source_key, stream_id, start_ts, stop_ts)");
                db.execSQL("CREATE INDEX idx_personal_epg_build ON programs_build(source_key, stream_id, start_ts, stop_ts)");
                db.execSQL("CREATE INDEX idx_personal_epg_channel ON channel_map(source_key, epg_channel_id)");
                return;
            default:
                // The composite key allows one payload per cache key per profile, and updated_at
                // is a required integer stamp on every row.
                db.execSQL("CREATE TABLE entries (\n    profile_id TEXT NOT NULL,\n    cache_key TEXT NOT NULL,\n    payload TEXT NOT NULL,\n    updated_at INTEGER NOT NULL,\n    PRIMARY KEY(profile_id, cache_key)\n)");
                db.execSQL("CREATE INDEX idx_personal_m3u_profile ON entries(profile_id)");
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (schema) {
            case 0:
                // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than the
                // requested one; the tables are then dropped and recreated empty.
                if (oldVersion != newVersion) {
                    db.execSQL("DROP TABLE IF EXISTS programs");
                    onCreate(db);
                }
                return;
            case 1:
                if (oldVersion != newVersion) {
                    db.execSQL("DROP TABLE IF EXISTS programs");
                    db.execSQL("DROP TABLE IF EXISTS programs_build");
                    db.execSQL("DROP TABLE IF EXISTS channel_map");
                    onCreate(db);
                }
                return;
            default:
                // The entries layout is dropped and rebuilt on every upgrade call without
                // comparing versions.
                db.execSQL("DROP TABLE IF EXISTS entries");
                onCreate(db);
                return;
        }
    }

    /**
     * Fixes the database file name and version 1, and schema 2 selects the M3U entries layout.
     */
    public PersonalM3uCacheDbHelper(Context context) {
        super(context, "vegeta_personal_m3u_cache.db", null, 1);
        schema = 2;
    }

    /**
     * Any schema value other than 0 or 1 falls to the entries layout in both onCreate and
     * onUpgrade.
     */
    public PersonalM3uCacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int schema) {
        super(context, name, factory, version);
        this.schema = schema;
    }
}
