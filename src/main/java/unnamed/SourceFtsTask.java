/*
 * Runs one database job for a single source key, chosen by mode, and returns Unit. Mode 0 rebuilds
 * that source's rows in the catalog_items_fts full-text table from catalog_items inside one
 * transaction, checks that the row counts match and logs the timing. When the database has no
 * full-text support, it only logs a fallback to LIKE search. Any other mode deletes the source's
 * rows from the two raw M3U staging tables.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SourceFtsTask implements Function0 {

    public final int mode;

    public final Context context;

    public final String sourceKey;

    public SourceFtsTask(int mode, Context context, String sourceKey) {
        this.mode = mode;
        this.context = context;
        this.sourceKey = sourceKey;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Object unit = Unit.INSTANCE;
        Context context = this.context;
        switch (mode) {
            case 0:
                // Rebuilds the FTS rows of this source and checks that they match the catalog rows
                SQLiteDatabase openDatabase = CatalogDatabase.openDatabase(context, sourceKey);
                long startNanos = System.nanoTime();
                // setSourceBusy runs before any work. clearSourceBusy follows a committed rebuild
                // or the no-FTS path, and is never reached when the rebuild throws.
                CatalogDatabase.setSourceBusy(context, sourceKey, false);
                if (CatalogDatabase.hasFtsSupport(openDatabase)) {
                    openDatabase.beginTransaction();
                    try {
                        // Reads the table's stored CREATE statement. A missing row becomes an
                        // empty string, so the schema check never sees null.
                        Cursor rawQuery = openDatabase.rawQuery("SELECT sql FROM sqlite_master WHERE name = 'catalog_items_fts' LIMIT 1", null);
                        String ftsSql;
                        try {
                            ftsSql = rawQuery.moveToFirst() ? rawQuery.getString(0) : null;
                        } catch (Throwable th3) {
                            try {
                                throw th3;
                            } finally {
                                CloseableKt.closeFinally(rawQuery, th3);
                            }
                        }
                        if (ftsSql == null) {
                            ftsSql = "";
                        }
                        rawQuery.close();
                        // A case-insensitive match on notindexed=group_name shows that the lean
                        // schema is already in place, and then only this source's rows are
                        // deleted. Otherwise the table is dropped and recreated, which removes the
                        // rows of every source.
                        if (!StringsKt.contains(ftsSql, "notindexed=group_name", true)) {
                            openDatabase.execSQL("DROP TABLE catalog_items_fts");
                            openDatabase.execSQL(CatalogDatabase.LEAN_SCHEMA_SQL);
                            Log.i("CatalogPerf", "stage=local_fts_lean_schema_migrated");
                        } else {
                            openDatabase.delete("catalog_items_fts", "source_key = ?", new String[]{sourceKey});
                        }
                        // Copies each catalog row of the source and builds normalized_text as
                        // normalized_name, a space, then normalized_group.
                        openDatabase.execSQL("INSERT INTO catalog_items_fts(\n    source_key, mode, item_id, name, group_name, normalized_text\n)\nSELECT source_key, mode, item_id, name, group_name,\n       normalized_name || ' ' || normalized_group\nFROM catalog_items\nWHERE source_key = ?", new Object[]{sourceKey});
                        Cursor rawQuery2 = openDatabase.rawQuery("SELECT COUNT(*) FROM catalog_items WHERE source_key = ?", new String[]{sourceKey});
                        long catalogCount;
                        try {
                            catalogCount = rawQuery2.moveToFirst() ? rawQuery2.getLong(0) : 0L;
                        } catch (Throwable th2) {
                            try {
                                throw th2;
                            } finally {
                                CloseableKt.closeFinally(rawQuery2, th2);
                            }
                        }
                        rawQuery2.close();
                        Cursor rawQuery3 = openDatabase.rawQuery("SELECT COUNT(*) FROM catalog_items_fts WHERE source_key = ?", new String[]{sourceKey});
                        long ftsCount;
                        try {
                            ftsCount = rawQuery3.moveToFirst() ? rawQuery3.getLong(0) : 0L;
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(rawQuery3, th);
                            }
                        }
                        rawQuery3.close();
                        // A mismatch, such as 95 FTS rows against 100 catalog rows, throws before
                        // setTransactionSuccessful. endTransaction then rolls back the delete or
                        // migration together with the insert.
                        if (catalogCount != ftsCount) {
                            String s = "FTS source incomplet : " + ftsCount + "/" + catalogCount;
                            throw new IllegalStateException(s.toString());
                        }
                        openDatabase.setTransactionSuccessful();
                    } finally {
                        openDatabase.endTransaction();
                    }
                    CatalogDatabase.clearSourceBusy(context, sourceKey);
                    String truncate = StringsKt.take(sourceKey, 8);
                    // Only the first 8 characters of the key are logged. Elapsed time is clamped
                    // at 0 and shown in whole milliseconds, so 2,600,000 ns logs as 2.
                    long elapsedNanos = System.nanoTime() - startNanos;
                    if (elapsedNanos < 0) {
                        elapsedNanos = 0;
                    }
                    Log.i("CatalogPerf", "source=" + truncate + " stage=source_fts_complete ms=" + (elapsedNanos / 1000000));
                    return unit;
                }
                Log.w("CatalogPerf", "source=" + StringsKt.take(sourceKey, 8) + " stage=source_fts_unavailable fallback=like");
                CatalogDatabase.clearSourceBusy(context, sourceKey);
                return unit;
            default:
                context.getClass();
                SQLiteDatabase openDatabase2 = CatalogDatabase.openDatabase(context, sourceKey);
                // Both staging deletions run in one transaction, so both commit or neither does.
                openDatabase2.beginTransaction();
                try {
                    openDatabase2.delete("raw_m3u_stage_items", "source_key = ?", new String[]{sourceKey});
                    openDatabase2.delete("raw_m3u_stage_categories", "source_key = ?", new String[]{sourceKey});
                    openDatabase2.setTransactionSuccessful();
                } finally {
                    openDatabase2.endTransaction();
                }
                return unit;
        }
    }
}
