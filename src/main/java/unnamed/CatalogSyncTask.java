/*
 * Replaces every stored item of one category for a given source and mode inside a single SQLite
 * transaction, and reports which item ids were there before. invoke reads the existing ids when
 * tracking is on and clears their full-text rows. It then deletes the category rows, inserts the
 * prepared rows with their full-text rows, and stamps the category in progressive_categories. The
 * duration of the whole transaction goes to the optional WriteTimings on both success and failure.
 * The task returns a SyncResult holding the previous ids.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class CatalogSyncTask implements Function0<Object> {
    public final Context context;
    public final CatalogSource source;
    public final CacheStore mode;
    public final String categoryId;
    /**
     * Expected to hold PreparedRow entries, since the insert loop casts each element to that type.
     */
    public final List items;
    /**
     * Turns on both the collection of previous ids and the full-text maintenance.
     */
    public final boolean trackItemIds;
    public final WriteTimings metrics;

    public CatalogSyncTask(Context context, CatalogSource source, CacheStore mode, String categoryId, List items, boolean trackItemIds, WriteTimings metrics) {
        this.context = context;
        this.source = source;
        this.mode = mode;
        this.categoryId = categoryId;
        this.items = items;
        this.trackItemIds = trackItemIds;
        this.metrics = metrics;
    }

    @Override
    public final Object invoke() {
        List items = this.items;
        Context context = this.context;
        // The getClass calls fail fast with a NullPointerException on a null argument before the
        // database is touched.
        context.getClass();
        CatalogSource source = this.source;
        source.getClass();
        CacheStore mode = this.mode;
        mode.getClass();
        String categoryId = this.categoryId;
        categoryId.getClass();
        SQLiteDatabase database = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKey(source));
        String sourceKey = CatalogDatabase.sourceKey(source);
        CatalogDatabase.prepareMode(context, sourceKey, mode);
        // The stored catalog version becomes the epoch bound into every inserted row. A single
        // clock reading serves as updated_at for all of them, so the rows of one sync share both
        // values.
        long epoch = CatalogDatabase.readCatalogVersion(CatalogDatabase.INSTANCE.preferences(context), sourceKey);
        long currentTimeMillis = System.currentTimeMillis();
        boolean trackItemIds = this.trackItemIds;
        ArrayList arrayList;
        // A null list means ids are not tracked, and the result then carries an empty list.
        if (trackItemIds) {
            arrayList = new ArrayList();
        } else {
            arrayList = null;
        }
        long nanoTime = System.nanoTime();
        // Everything from the id query to the category stamp commits or rolls back together.
        database.beginTransaction();
        WriteTimings metrics = this.metrics;
        int ftsPresent = 0;
        try {
            if (arrayList != null) {
                String[] columns = {"item_id"};
                String[] queryArgs = new String[3];
                queryArgs[0] = sourceKey;
                queryArgs[1] = mode.name();
                queryArgs[2] = categoryId;
                // The ids are read before the delete below, so the list holds exactly the rows
                // about to be replaced.
                Cursor cursor = database.query("catalog_items", columns, "source_key = ? AND mode = ? AND category_id = ?", queryArgs, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } catch (Throwable th) {
                    // closeFinally closes the cursor while keeping the original throwable, which
                    // is then rethrown.
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            }
            // The full-text table is only probed, and so only maintained, when ids are tracked.
            // Without tracking, ftsPresent stays 0 and no full-text rows are deleted or inserted.
            if (trackItemIds) {
                if (CatalogDatabase.hasFtsTable(database)) {
                    ftsPresent = 1;
                }
            }
            if (ftsPresent != 0 && arrayList != null) {
                if (!arrayList.isEmpty()) {
                    // Full-text rows are matched by source, mode and item id rather than by
                    // category, because the full-text insert below stores no category column.
                    SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM catalog_items_fts WHERE source_key = ? AND mode = ? AND item_id = ?");
                    try {
                        Iterator iterator = arrayList.iterator();
                        iterator.getClass();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            next.getClass();
                            String itemId = (String) next;
                            deleteStatement.bindString(1, sourceKey);
                            deleteStatement.bindString(2, mode.name());
                            deleteStatement.bindString(3, itemId);
                            deleteStatement.executeUpdateDelete();
                        }
                    } catch (Throwable th) {
                        deleteStatement.close();
                        throw th;
                    }
                    deleteStatement.close();
                }
            }
            // All rows of this category are removed even when items is empty, so an empty list
            // clears the category.
            String[] deleteArgs = new String[3];
            deleteArgs[0] = sourceKey;
            deleteArgs[1] = mode.name();
            deleteArgs[2] = categoryId;
            database.delete("catalog_items", "source_key = ? AND mode = ? AND category_id = ?", deleteArgs);
            if (!items.isEmpty()) {
                // With OR REPLACE, a row that conflicts on a key replaces the earlier one instead
                // of failing the transaction.
                SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE INTO catalog_items(\n    source_key,\n    mode,\n    category_id,\n    item_id,\n    name,\n    normalized_name,\n    group_name,\n    normalized_group,\n    logo,\n    rating,\n    stream_url,\n    source_position,\n    release_epoch,\n    added_epoch,\n    freshness_epoch,\n    sync_hash,\n    generation,\n    updated_at\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                insertStatement.getClass();
                SQLiteStatement ftsStatement;
                if (ftsPresent != 0) {
                    ftsStatement = database.compileStatement("INSERT INTO catalog_items_fts(\n    source_key, mode, item_id, name, group_name, normalized_text\n) VALUES (?, ?, ?, ?, ?, ?)");
                } else {
                    ftsStatement = null;
                }
                try {
                    // Each row arrives with its normalized name, group and position already
                    // computed, so no normalization runs inside the transaction.
                    for (PreparedRow entry : (List<PreparedRow>) items) {
                        CatalogItem item = entry.item;
                        String groupName = entry.normalizedGroup;
                        String name = entry.normalizedName;
                        CatalogDatabase.bindItem(insertStatement, sourceKey, mode.name(), categoryId, item, name, groupName, entry.position, epoch, currentTimeMillis);
                        insertStatement.executeInsert();
                        if (ftsStatement != null) {
                            ftsStatement.bindString(1, sourceKey);
                            ftsStatement.bindString(2, mode.name());
                            ftsStatement.bindString(3, item.id);
                            ftsStatement.bindString(4, item.name);
                            ftsStatement.bindString(5, item.group);
                            // The searchable text is the normalized name and group joined by a
                            // space and trimmed. For the name "abc" and an empty group it becomes
                            // "abc".
                            ftsStatement.bindString(6, StringsKt.trim((CharSequence) (name + " " + groupName)).toString());
                            ftsStatement.executeInsert();
                        }
                    }
                } catch (Throwable th) {
                    // Both statements are closed before rethrowing. The outer handler then ends
                    // the transaction without marking it successful, which discards the partial
                    // writes.
                    insertStatement.close();
                    if (ftsStatement != null) {
                        ftsStatement.close();
                    }
                    throw th;
                }
                insertStatement.close();
                if (ftsStatement != null) {
                    ftsStatement.close();
                }
            }
            ContentValues values = new ContentValues();
            values.put("source_key", sourceKey);
            values.put("mode", mode.name());
            values.put("category_id", categoryId);
            values.put("updated_at", currentTimeMillis);
            // Records when this category was last written, with conflict algorithm 5 passed
            // straight to insertWithOnConflict.
            database.insertWithOnConflict("progressive_categories", null, values, 5);
            // Reached only when every step above succeeded, so only then is the transaction
            // committed.
            database.setTransactionSuccessful();
        } catch (Throwable th) {
            // Ending without setTransactionSuccessful rolls back all changes, and the elapsed time
            // is still recorded before rethrowing.
            database.endTransaction();
            recordDuration(metrics, System.nanoTime() - nanoTime);
            throw th;
        }
        database.endTransaction();
        recordDuration(metrics, System.nanoTime() - nanoTime);
        // Returns the ids present before the sync, not the ones just inserted.
        return new SyncResult(arrayList != null ? arrayList : Collections.emptyList(), trackItemIds);
    }

    /** The transaction time goes to the write's timings, when it has any. */
    private static void recordDuration(WriteTimings metrics, long nanos) {
        if (metrics != null) {
            metrics.transactionNanos.addAndGet(nanos);
        }
    }
}
