/*
 * Writes a SYNCING row for one source into sync_status, turning completed and total unit counts
 * into a percentage from 0 to 99. It first reads the stored state for that source. If the source
 * is already syncing at a higher percentage, it keeps that percentage, the larger completed count,
 * and the stored total when that total is positive. The update runs under CatalogDatabase.lock and
 * clears the error column.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantLock;

public final class SyncStatusWriter implements yg1 {
   public final Context context;
   public final CatalogSource source;
   public final int completedUnits;
   public final int totalUnits;

   public SyncStatusWriter(Context context, CatalogSource source, int completedUnits, int totalUnits) {
      this.context = context;
      this.source = source;
      this.completedUnits = completedUnits;
      this.totalUnits = totalUnits;
   }

   @Override
   public final Object b() {
      CatalogDatabase database = CatalogDatabase.INSTANCE;
      Context ctx = this.context;
      CatalogSource source = this.source;
      int total = this.totalUnits;
      boolean keepExisting = false;
      // Negative counts are treated as 0.
      if (total < 0) {
         total = 0;
      }
      int completed = this.completedUnits;
      if (completed < 0) {
         completed = 0;
      }
      int progress;
      // A total of 0 gives 0 rather than dividing by zero.
      if (total == 0) {
         progress = 0;
      } else {
         // Multiplying as a long avoids int overflow, and the cap keeps this writer below 100. For
         // example, 3 of 8 gives 300 / 8 = 37, and 8 of 8 gives 100, which is clamped to 99.
         progress = MathUtils.clamp((int) (completed * 100L / total), 0, 99);
      }
      SyncState existing = database.loadSyncState(ctx, source);
      int existingProgress = existing.progress;
      // Never move a running sync's progress backwards
      if (existing.status == SyncStatus.SYNCING && existingProgress > progress) {
         keepExisting = true;
      }
      if (keepExisting) {
         progress = existingProgress;
      }
      if (keepExisting) {
         // The larger of the stored and new completed counts is kept. For example, stored 40 and
         // new 35 give 40.
         completed = Math.max(existing.completedUnits, completed);
      }
      if (keepExisting) {
         int existingTotal = existing.totalUnits;
         if (existingTotal > 0) {
            total = existingTotal;
         }
      }

      ReentrantLock lock = CatalogDatabase.lock;
      lock.lock();
      try {
         SQLiteDatabase db = database.openDatabase(ctx);
         ContentValues values = new ContentValues();
         values.put("state", "SYNCING");
         values.put("progress", Integer.valueOf(progress));
         values.put("completed_units", Integer.valueOf(completed));
         values.put("total_units", Integer.valueOf(total));
         values.put("error", "");
         // update changes only a row whose source_key matches. If no row matches, nothing is
         // written.
         db.update("sync_status", values, "source_key = ?", new String[]{CatalogDatabase.sourceKey(source)});
      } finally {
         lock.unlock();
      }
      return tr4.a;
   }
}
