/*
 * Builds a program-guide window that runs from now for 24, 48 or 72 hours, and returns a Boolean
 * that says whether a window was stored. Personal sources are built locally under a per-source
 * lock: the channel map is bootstrapped and loaded, and programs are staged in programs_build from
 * XMLTV and a credential-based fallback. Staged rows are then swapped into programs in one
 * transaction, expired rows are pruned and window metadata is saved. Other sources resolve a
 * source key and let EpgCache.syncPrograms fetch the window from a proxy URL. A stored personal
 * window bumps the EpgCache sync-version flow.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Runs the whole sync when invoke is called. The result is boxed as a Boolean.
 */
public final class EpgWindowSyncTask implements Function0 {

    /**
     * Window length in hours. Any value other than 24, 48 or 72 makes invoke throw before doing
     * any work.
     */
    public final int hours;

    public final Context context;
    public final CatalogSource source;

    public EpgWindowSyncTask(Context context, CatalogSource source, int hours) {
        this.context = context;
        this.source = source;
        this.hours = hours;
    }

    @Override
    public final Object invoke() {
        // The Boolean that invoke returns. It is true only when a personal window was swapped in
        // or syncPrograms reported success.
        boolean synced;
        Context context = this.context;
        CatalogSource source = this.source;
        int hours = this.hours;
        EpgCache epgCache = EpgCache.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        // Epoch seconds. Both branches take the window start from this value and compute the
        // window end from it.
        long nowSec = System.currentTimeMillis() / 1000L;
        // This precondition is checked before either branch, so a bad hours value never touches
        // the database or the network.
        if (hours != 24 && hours != 48 && hours != 72) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (source.isPersonal()) {
            EpgImporter epgImporter = EpgImporter.INSTANCE;
            if (hours != 24 && hours != 48 && hours != 72) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Context applicationContext2 = applicationContext.getApplicationContext();
            String strSourceKey = EpgImporter.sourceKey(source);
            // One lock object per source key, so windows of the same source are never built concurrently.
            ConcurrentHashMap locks = EpgImporter.sourceLocks;
            Object lock = locks.get(strSourceKey);
            if (lock == null) {
                lock = new Object();
                // If another thread stored a lock for the same key first, its object is adopted so
                // that both threads synchronize on one monitor.
                Object existing = locks.putIfAbsent(strSourceKey, lock);
                if (existing != null) {
                    lock = existing;
                }
            }
            boolean windowStored = false;
            synchronized (lock) {
                // The run id tags every log line of this run, so interleaved runs for different
                // sources can be told apart.
                long runId = EpgImporter.syncCounter.incrementAndGet();
                // The end is nowSec plus hours in seconds. For example, hours 48 and nowSec
                // 1,000,000 give 1,172,800.
                long jWindowEnd = hours * 3600L + nowSec;
                // Only the first 12 characters of the source key go into the log.
                Log.i("VegetaPersonalEPG", "rid=" + runId + " phase=window_start source=" + StringsKt.take(strSourceKey, 12) + " hours=" + hours);
                epgImporter.bootstrapChannelMap(applicationContext2, source, strSourceKey);
                ArrayList channels = epgImporter.loadChannelMap(applicationContext2, strSourceKey);
                // Without a channel mapping, no database work happens and windowStored stays
                // false.
                if (channels.isEmpty()) {
                    Log.w("VegetaPersonalEPG", "rid=" + runId + " phase=window_no_mapping source=" + StringsKt.take(strSourceKey, 12));
                } else {
                    SQLiteDatabase sQLiteDatabaseC = epgImporter.openDatabase(applicationContext2);
                    // Programs are first staged in programs_build and only copied over when something was imported.
                    sQLiteDatabaseC.delete("programs_build", "source_key=?", new String[]{strSourceKey});
                    String strXmltvUrl = EpgImporter.xmltvUrl(applicationContext2, source, strSourceKey);
                    boolean xmltvImported = false;
                    int xmltvCount = 0;
                    // A null or blank XMLTV URL skips the XMLTV import and leaves xmltvImported false.
                    if (strXmltvUrl != null && !StringsKt.isBlank(strXmltvUrl)) {
                        Throwable xmltvError = null;
                        try {
                            // xmltvImported is set only after the import returns. A thrown failure is logged
                            // and still lets the fallback import run.
                            xmltvCount = epgImporter.importXmltv(applicationContext2, strSourceKey, strXmltvUrl, channels, nowSec, jWindowEnd, "programs_build");
                            xmltvImported = true;
                        } catch (Throwable th) {
                            xmltvError = th;
                        }
                        if (xmltvError != null) {
                            Log.w("VegetaPersonalEPG", "rid=" + runId + " phase=xmltv_window_failed source=" + StringsKt.take(strSourceKey, 12) + " type=" + xmltvError.getClass().getSimpleName() + " message=" + xmltvError.getMessage());
                        }
                    }
                    // The fallback runs whenever credentials resolve, whatever the XMLTV outcome.
                    // Missing credentials count as zero fallback programs.
                    ProviderIdentity credentials = EpgImporter.resolveCredentials(applicationContext2, source, strSourceKey);
                    int fallbackCount;
                    if (credentials != null) {
                        fallbackCount = epgImporter.fallbackCollect(applicationContext2, strSourceKey, credentials, "programs_build", nowSec, jWindowEnd, null, 300);
                    } else {
                        fallbackCount = 0;
                    }
                    // An XMLTV import that returned counts as success even with a count of zero,
                    // while the fallback needs a nonzero count. For example, if XMLTV threw and
                    // the fallback found 0, staging is cleared and false is returned.
                    if (xmltvImported || fallbackCount != 0) {
                        // The delete, the copy from staging and the staging cleanup commit
                        // together or not at all. A failure inside leaves the previous programs in
                        // place.
                        sQLiteDatabaseC.beginTransaction();
                        try {
                            sQLiteDatabaseC.delete("programs", "source_key=?", new String[]{strSourceKey});
                            sQLiteDatabaseC.execSQL("INSERT OR REPLACE INTO programs\n(source_key, stream_id, channel_id, channel_name, title, description, start_ts, stop_ts, source_type)\nSELECT source_key, stream_id, channel_id, channel_name, title, description, start_ts, stop_ts, source_type\nFROM programs_build\nWHERE source_key=?", new String[]{strSourceKey});
                            sQLiteDatabaseC.delete("programs_build", "source_key=?", new String[]{strSourceKey});
                            sQLiteDatabaseC.setTransactionSuccessful();
                        } finally {
                            sQLiteDatabaseC.endTransaction();
                        }
                        // Removes programs that ended more than an hour before a fresh clock read,
                        // not before nowSec.
                        sQLiteDatabaseC.delete("programs", "stop_ts<?", new String[]{String.valueOf((System.currentTimeMillis() / 1000L) - 3600L)});
                        // Records when this window was built and how long it is valid, keyed by
                        // source key in the personal meta preferences.
                        applicationContext2.getApplicationContext().getSharedPreferences("vegeta_personal_epg_meta", 0).edit().putLong("last_window_".concat(strSourceKey), nowSec).putLong("valid_until_".concat(strSourceKey), jWindowEnd).apply();
                        String shortKey = StringsKt.take(strSourceKey, 12);
                        Cursor cursorRawQuery = sQLiteDatabaseC.rawQuery("SELECT COUNT(*) FROM programs WHERE source_key=?", new String[]{strSourceKey});
                        long localCount;
                        try {
                            // An empty result counts as 0 programs.
                            localCount = cursorRawQuery.moveToFirst() ? cursorRawQuery.getLong(0) : 0L;
                        } catch (Throwable th) {
                            // On a failure, closeFinally closes the cursor and the original
                            // exception propagates. On success, the cursor is closed just below.
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(cursorRawQuery, th);
                            }
                        }
                        cursorRawQuery.close();
                        Log.i("VegetaPersonalEPG", "rid=" + runId + " phase=window_done source=" + shortKey + " xmltv=" + xmltvCount + " fallback=" + fallbackCount + " local=" + localCount);
                        // Set only after the swap and the count have completed, so a thrown error
                        // leaves it false.
                        windowStored = true;
                    } else {
                        sQLiteDatabaseC.delete("programs_build", "source_key=?", new String[]{strSourceKey});
                        Log.w("VegetaPersonalEPG", "rid=" + runId + " phase=window_empty source=" + StringsKt.take(strSourceKey, 12));
                    }
                }
            }
            // The flow is bumped after the lock is released, so collectors of the sync version
            // never run while holding the source lock.
            if (windowStored) {
                kotlinx.coroutines.flow.MutableStateFlow windowSyncCount = EpgCache.INSTANCE.getSyncVersionState();
                // update applies the increment atomically, even when several sources finish at the
                // same time.
                kotlinx.coroutines.flow.StateFlowKt.update(windowSyncCount, count -> ((Number) count).longValue() + 1L);
            }
            synced = windowStored;
        } else {
            // Non-personal path. If no source key can be resolved, a warning is logged and the
            // result is false.
            String strResolveSourceKey = epgCache.resolveSourceKey(source);
            if (strResolveSourceKey == null) {
                Log.w("VegetaEPG", "mode=window source_key_unavailable hours=" + hours);
                synced = false;
            } else {
                long requestId = epgCache.getRequestCounter().incrementAndGet();
                long jWindowEnd2 = hours * 3600L + nowSec;
                String strMaskSource = epgCache.maskSource(strResolveSourceKey);
                // The local program count before the sync is used only in the prepare log line.
                long jCountProgramsFor = epgCache.countProgramsFor(applicationContext, strResolveSourceKey);
                StringBuilder sb = new StringBuilder("rid=").append(requestId).append(" phase=prepare mode=window source=").append(strMaskSource);
                sb.append(" from=").append(nowSec).append(" to=");
                Log.i("VegetaEPG", sb.append(jWindowEnd2).append(" hours=").append(hours).append(" localBefore=").append(jCountProgramsFor).toString());
                StringBuilder sb2 = new StringBuilder();
                // Trimming the trailing slash keeps the joined path free of a double slash.
                sb2.append(StringsKt.trimEnd("http://epg-host.example/", '/'));
                sb2.append("/epg_proxy.php?mode=epg_window&source_key=");
                sb2.append(strResolveSourceKey);
                sb2.append("&from=").append(nowSec).append("&hours=");
                // The URL ends like
                // .../epg_proxy.php?mode=epg_window&source_key=K&from=1000000&hours=48. The last
                // argument is a log detail string with the from, to and hours values.
                synced = epgCache.syncPrograms(applicationContext, strResolveSourceKey, sb2.append(hours).toString(), true, requestId, "window", new StringBuilder("from=").append(nowSec).append(" to=").append(jWindowEnd2).append(" hours=").append(hours).toString());
                if (synced) {
                    // Sync state is written only on success, and to a different preferences file
                    // from the one the personal path uses.
                    applicationContext.getApplicationContext().getSharedPreferences("vegeta_epg_state", 0).edit().putLong("last_sync_".concat(strResolveSourceKey), nowSec).putLong("valid_until_".concat(strResolveSourceKey), jWindowEnd2).apply();
                }
            }
        }
        return synced;
    }
}
