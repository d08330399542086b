/*
 * Supplier that updates the sync_status row of one category source to SYNCING, with a progress
 * percentage and unit counts, while holding the WindowSettings lock. Negative counts are clamped
 * to zero, and the error column is set to an empty string.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantLock;

public final class SyncStatusUpdate implements Supplier {
    public final Context context;
    public final CategoryRepository source;
    public final int completed;
    public final int total;

    public SyncStatusUpdate(Context context, CategoryRepository source, int completed, int total) {
        this.context = context;
        this.source = source;
        this.completed = completed;
        this.total = total;
    }

    @Override
    public final Object get() {
        WindowSettings settings = WindowSettings.INSTANCE;
        Context context = this.context;
        context.getClass();
        CategoryRepository source = this.source;
        source.getClass();
        int total = this.total;
        total = total < 0 ? 0 : total;
        int completed = this.completed;
        completed = completed < 0 ? 0 : completed;
        // Capped at 99, so a sync in progress never shows 100. For example, 7 of 8 gives 87, 8 of
        // 8 gives 99, and a total of 0 gives 0. The long product avoids int overflow.
        int progress = total == 0 ? 0 : RangesKt.coerceIn((int) ((((long) completed) * 100) / total), 0, 99);
        ReentrantLock reentrantLock = WindowSettings.lock;
        // The lock is taken before the database is opened and is released in finally, even if
        // update throws.
        reentrantLock.lock();
        try {
            SQLiteDatabase db = settings.openDatabase(context);
            ContentValues values = new ContentValues();
            values.put("state", "SYNCING");
            values.put("progress", progress);
            values.put("completed_units", completed);
            values.put("total_units", total);
            values.put("error", "");
            // Only updates an existing row; if no row matches the source key, nothing is inserted.
            db.update("sync_status", values, "source_key = ?", new String[]{WindowSettings.sourceKey(source)});
            return Unit.INSTANCE;
        } finally {
            reentrantLock.unlock();
        }
    }
}
