package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

/** Batches programmes into one EPG table (programs or programs_build); flush writes the pending rows in one transaction. */
public final class ProgramWriter {
    public final SQLiteDatabase db;
    public final String table;
    public final ArrayList<EpgProgram> pending = new ArrayList<>();
    public int insertedCount;

    public ProgramWriter(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    public void flush() {
        if (pending.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            try (SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO " + table
                    + "\n(source_key, stream_id, channel_id, channel_name, title, description, start_ts, stop_ts, source_type)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                for (EpgProgram p : pending) {
                    stmt.clearBindings();
                    stmt.bindString(1, p.sourceKey);
                    stmt.bindString(2, p.streamId);
                    stmt.bindString(3, p.channelId);
                    stmt.bindString(4, p.channelName);
                    stmt.bindString(5, p.title);
                    stmt.bindString(6, p.description);
                    stmt.bindLong(7, p.startTs);
                    stmt.bindLong(8, p.stopTs);
                    stmt.bindString(9, p.sourceType);
                    if (stmt.executeInsert() != -1L) {
                        insertedCount++;
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            pending.clear();
        }
    }
}
