/*
 * Deferred task that does one of three jobs, chosen by kind, when get is called. Kind 0 counts,
 * for one source key and staging generation, the staged items and categories that are new or
 * differ from the live catalog, and the catalog rows absent from the stage. Kind 1 deletes that
 * generation's staged rows in one transaction. Any other kind, which the controller constructor
 * always sets, reloads the track only while playback is still on the same generation and track.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class StageDiffTask implements ResultSupplier {
    /**
     * 0 means diff counts, 1 means stage cleanup, and any other value means the reload check.
     */
    public final int kind;
    public final Object argument;
    /**
     * For kinds 0 and 1 this is the staging generation; for the reload kind it is a snapshot of
     * the controller's playback generation.
     */
    public final long generation;
    /**
     * A Context for the database kinds and the controller otherwise; argument likewise holds
     * either the source key or the track.
     */
    public final Object subject;

    public StageDiffTask(VlcController controller, long generation, P2pTrack track) {
        this.kind = 2;
        this.subject = controller;
        this.generation = generation;
        this.argument = track;
    }

    public StageDiffTask(Context context, String sourceKey, long generation, int kind) {
        this.kind = kind;
        this.subject = context;
        this.argument = sourceKey;
        this.generation = generation;
    }

    @Override // unnamed.ResultSupplier
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Counts differences between the staged generation and the live catalog.
                Context context = (Context) this.subject;
                String sourceKey = (String) this.argument;
                SQLiteDatabase database = CatalogDatabase.open(context, sourceKey);
                // rawQuery binds only strings, so the generation is passed as its decimal text.
                String generationText = String.valueOf(this.generation);
                // A staged row counts when no catalog row matches on source_key, mode and item_id,
                // or when any listed column differs. In SQL, != gives NULL when either side is
                // NULL, so such a column alone never marks a row as changed.
                Cursor cursor = database.rawQuery("SELECT COUNT(*)\nFROM raw_m3u_stage_items s\nLEFT JOIN catalog_items c\n  ON c.source_key = s.source_key\n AND c.mode = s.mode\n AND c.item_id = s.item_id\nWHERE s.source_key = ? AND s.generation = ?\n  AND (\n        c.item_id IS NULL\n     OR c.category_id != s.category_id\n     OR c.name != s.name\n     OR c.normalized_name != s.normalized_name\n     OR c.group_name != s.group_name\n     OR c.normalized_group != s.normalized_group\n     OR c.logo != s.logo\n     OR c.rating != s.rating\n     OR c.stream_url != s.stream_url\n     OR c.source_position != s.source_position\n  )",
                        new String[]{sourceKey, generationText});
                int changedItems;
                try {
                    // COUNT(*) returns one row, and the 0 fallback covers a cursor that has none.
                    // If reading fails, the cursor goes to closeFinally before the exception is
                    // rethrown.
                    changedItems = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } catch (Throwable e) {
                    CloseableUtils.closeFinally(cursor, e);
                    throw e;
                }
                cursor.close();
                // This query counts catalog rows for the source that have no staged row with the
                // same generation, mode and item_id. The generation sits in the ON clause so
                // unmatched catalog rows survive the LEFT JOIN with NULLs, and it is bound first
                // because its placeholder comes first.
                Cursor removedItemsCursor = database.rawQuery("SELECT COUNT(*)\nFROM catalog_items c\nLEFT JOIN raw_m3u_stage_items s\n  ON s.source_key = c.source_key\n AND s.generation = ?\n AND s.mode = c.mode\n AND s.item_id = c.item_id\nWHERE c.source_key = ? AND s.item_id IS NULL",
                        new String[]{generationText, sourceKey});
                int removedItems;
                try {
                    removedItems = removedItemsCursor.moveToFirst() ? removedItemsCursor.getInt(0) : 0;
                } catch (Throwable e) {
                    CloseableUtils.closeFinally(removedItemsCursor, e);
                    throw e;
                }
                removedItemsCursor.close();
                // Categories use the same two comparisons, keyed on category_id and comparing
                // title and position.
                Cursor changedCategoriesCursor = database.rawQuery("SELECT COUNT(*)\nFROM raw_m3u_stage_categories s\nLEFT JOIN catalog_categories c\n  ON c.source_key = s.source_key\n AND c.mode = s.mode\n AND c.category_id = s.category_id\nWHERE s.source_key = ? AND s.generation = ?\n  AND (\n        c.category_id IS NULL\n     OR c.title != s.title\n     OR c.position != s.position\n  )",
                        new String[]{sourceKey, generationText});
                int changedCategories;
                try {
                    changedCategories = changedCategoriesCursor.moveToFirst() ? changedCategoriesCursor.getInt(0) : 0;
                } catch (Throwable e) {
                    CloseableUtils.closeFinally(changedCategoriesCursor, e);
                    throw e;
                }
                changedCategoriesCursor.close();
                Cursor removedCategoriesCursor = database.rawQuery("SELECT COUNT(*)\nFROM catalog_categories c\nLEFT JOIN raw_m3u_stage_categories s\n  ON s.source_key = c.source_key\n AND s.generation = ?\n AND s.mode = c.mode\n AND s.category_id = c.category_id\nWHERE c.source_key = ? AND s.category_id IS NULL",
                        new String[]{generationText, sourceKey});
                int removedCategories;
                try {
                    removedCategories = removedCategoriesCursor.moveToFirst() ? removedCategoriesCursor.getInt(0) : 0;
                } catch (Throwable e) {
                    CloseableUtils.closeFinally(removedCategoriesCursor, e);
                    throw e;
                }
                removedCategoriesCursor.close();
                // Example: 3 staged items that are new or changed, 2 catalog items missing from
                // the stage, 1 changed category and none removed give StageDiffStats(3, 2, 1, 0).
                return new StageDiffStats(changedItems, removedItems, changedCategories, removedCategories);
            }
            case 1: {
                Context context = (Context) this.subject;
                String sourceKey = (String) this.argument;
                SQLiteDatabase database = CatalogDatabase.open(context, sourceKey);
                String[] selectionArgs = new String[]{sourceKey, String.valueOf(this.generation)};
                // Both deletes commit together or not at all, because endTransaction without
                // setTransactionSuccessful rolls back.
                database.beginTransaction();
                try {
                    database.delete("raw_m3u_stage_items", "source_key = ? AND generation = ?", selectionArgs);
                    database.delete("raw_m3u_stage_categories", "source_key = ? AND generation = ?", selectionArgs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                VlcController controller = (VlcController) this.subject;
                P2pTrack track = (P2pTrack) this.argument;
                // Each guard drops a stale task: a released or stopped controller, a newer
                // playback generation, or a different current track (compared by reference) all
                // skip the reload.
                if (!controller.released && !controller.stopped && this.generation == controller.playbackGeneration && controller.currentTrack() == track) {
                    controller.reload(track, "failed-standby-reload", true);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
