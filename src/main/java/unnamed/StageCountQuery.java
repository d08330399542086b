/*
 * Runs one of two SQLite jobs for a staged M3U import, keyed by a source key and a generation, on
 * the database WindowSettings.openDatabase returns for that source. Kind 0 deletes that
 * generation's staged items and categories in a single transaction. Any other kind compares the
 * stage against the catalog tables. It returns a CounterState of four counts: staged items that
 * are new or differ, catalog items missing from the stage, staged categories that are new or
 * differ, and catalog categories missing from the stage.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class StageCountQuery implements rd1 {
    public final int kind;
    public final Context context;
    public final String sourceKey;
    public final long generation;

    public StageCountQuery(Context context, String str, long j, int i) {
        this.kind = i;
        this.context = context;
        this.sourceKey = str;
        this.generation = j;
    }

    @Override
    public final Object b() {
        String[] strArr;
        int i = 0;
        switch (this.kind) {
            case 0:
                WindowSettings windowSettings = WindowSettings.INSTANCE;
                Context context = this.context;
                String str = this.sourceKey;
                long j = this.generation;
                strArr = new String[]{str, String.valueOf(j)};
                context.getClass();
                SQLiteDatabase openDatabase = WindowSettings.openDatabase(context, str);
                // Both deletes commit together or not at all; endTransaction in finally rolls back
                // if either delete throws before setTransactionSuccessful.
                openDatabase.beginTransaction();
                try {
                    openDatabase.delete("raw_m3u_stage_items", "source_key = ? AND generation = ?", strArr);
                    openDatabase.delete("raw_m3u_stage_categories", "source_key = ? AND generation = ?", strArr);
                    openDatabase.setTransactionSuccessful();
                } finally {
                    openDatabase.endTransaction();
                }
                return ei4.a;
            default:
                WindowSettings windowSettings2 = WindowSettings.INSTANCE;
                Context context2 = this.context;
                String str2 = this.sourceKey;
                long j2 = this.generation;
                context2.getClass();
                SQLiteDatabase openDatabase2 = WindowSettings.openDatabase(context2, str2);
                String[] strArr2 = {str2, String.valueOf(j2)};
                // Counts this generation's staged items that either have no catalog row on
                // source_key, mode and item_id, or have a catalog row differing in any compared
                // column.
                Cursor rawQuery = openDatabase2.rawQuery("SELECT COUNT(*)\nFROM raw_m3u_stage_items s\nLEFT JOIN catalog_items c\n  ON c.source_key = s.source_key\n AND c.mode = s.mode\n AND c.item_id = s.item_id\nWHERE s.source_key = ? AND s.generation = ?\n  AND (\n        c.item_id IS NULL\n     OR c.category_id != s.category_id\n     OR c.name != s.name\n     OR c.normalized_name != s.normalized_name\n     OR c.group_name != s.group_name\n     OR c.normalized_group != s.normalized_group\n     OR c.logo != s.logo\n     OR c.rating != s.rating\n     OR c.stream_url != s.stream_url\n     OR c.source_position != s.source_position\n  )", strArr2);
                int p0;
                try {
                    // An empty cursor yields 0; on failure the cursor is closed with the error
                    // kept as primary, then the error is rethrown.
                    p0 = rawQuery.moveToFirst() ? rawQuery.getInt(0) : 0;
                } catch (Throwable th) {
                    CloseUtil.closeSuppressed(rawQuery, th);
                    throw th;
                }
                rawQuery.close();
                // The generation is the first bind argument here because its placeholder sits in
                // the ON clause, ahead of the source key in WHERE; matching the generation in ON
                // keeps unmatched catalog rows, so IS NULL finds items absent from this
                // generation.
                Cursor rawQuery2 = openDatabase2.rawQuery("SELECT COUNT(*)\nFROM catalog_items c\nLEFT JOIN raw_m3u_stage_items s\n  ON s.source_key = c.source_key\n AND s.generation = ?\n AND s.mode = c.mode\n AND s.item_id = c.item_id\nWHERE c.source_key = ? AND s.item_id IS NULL", new String[]{String.valueOf(j2), str2});
                int p02;
                try {
                    p02 = rawQuery2.moveToFirst() ? rawQuery2.getInt(0) : 0;
                } catch (Throwable th) {
                    CloseUtil.closeSuppressed(rawQuery2, th);
                    throw th;
                }
                rawQuery2.close();
                // Same comparison as for items, applied to categories on category_id, title and
                // position.
                Cursor rawQuery3 = openDatabase2.rawQuery("SELECT COUNT(*)\nFROM raw_m3u_stage_categories s\nLEFT JOIN catalog_categories c\n  ON c.source_key = s.source_key\n AND c.mode = s.mode\n AND c.category_id = s.category_id\nWHERE s.source_key = ? AND s.generation = ?\n  AND (\n        c.category_id IS NULL\n     OR c.title != s.title\n     OR c.position != s.position\n  )", new String[]{str2, String.valueOf(j2)});
                int p03;
                try {
                    p03 = rawQuery3.moveToFirst() ? rawQuery3.getInt(0) : 0;
                } catch (Throwable th) {
                    CloseUtil.closeSuppressed(rawQuery3, th);
                    throw th;
                }
                rawQuery3.close();
                // Mirrors the second query for categories, with the same bind order of generation
                // first, then source key.
                Cursor rawQuery4 = openDatabase2.rawQuery("SELECT COUNT(*)\nFROM catalog_categories c\nLEFT JOIN raw_m3u_stage_categories s\n  ON s.source_key = c.source_key\n AND s.generation = ?\n AND s.mode = c.mode\n AND s.category_id = c.category_id\nWHERE c.source_key = ? AND s.category_id IS NULL", new String[]{String.valueOf(j2), str2});
                try {
                    if (rawQuery4.moveToFirst()) {
                        i = rawQuery4.getInt(0);
                    }
                } catch (Throwable th) {
                    CloseUtil.closeSuppressed(rawQuery4, th);
                    throw th;
                }
                rawQuery4.close();
                // Counts go in the order new-or-changed items, missing items, new-or-changed
                // categories, missing categories.
                return new CounterState(p0, p02, p03, i);
        }
    }
}
