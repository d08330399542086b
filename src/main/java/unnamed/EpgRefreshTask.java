/*
 * Fills missing programme-guide data for a snapshot of channel ids and reports how many of them
 * are covered afterwards. invoke normalises the ids and asks the importer which lack coverage
 * around nowSec. For those ids it runs, under a per-source lock, an XMLTV import limited by a
 * stored timestamp, then a credential-based fallback fetch for ids still uncovered, then a purge
 * of old programmes. It returns how many requested ids are covered after a refresh that stored at
 * least one programme, and 0 in every other case, including when nothing was missing to begin
 * with.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class EpgRefreshTask implements Function0 {
    public final SnapshotList2 provider;
    public final Context context;
    public final CatalogSource profile;
    public final long nowSec;

    public EpgRefreshTask(SnapshotList2 provider, Context context, CatalogSource profile, long nowSec) {
        this.provider = provider;
        this.context = context;
        this.profile = profile;
        this.nowSec = nowSec;
    }

    @Override
    public final Object invoke() {
        SnapshotList2 provider = this.provider;
        Context context = this.context;
        CatalogSource iptvProfile = this.profile;
        long now = this.nowSec;

        EpgRequestManager.INSTANCE.checkCancelled();
        List snapshotList = provider.snapshot();

        int refreshed = 0;
        if (!snapshotList.isEmpty()) {
            EpgImporter importer = EpgImporter.INSTANCE;
            Context context2 = context.getApplicationContext();
            // Ids are converted with String.valueOf and trimmed; blanks are dropped, duplicates
            // are removed in first-seen order and the list is capped at 100. For example [" 12 ",
            // "", "12", "7"] becomes ["12", "7"].
            List requested = SequencesKt.toList(SequencesKt.take(SequencesKt.distinct(SequencesKt.filter(
                    SequencesKt.map(CollectionsKt.asSequence((Iterable<Object>) snapshotList), id -> StringsKt.trim(String.valueOf(id)).toString()),
                    id -> !StringsKt.isBlank(id))), 100));

            if (!requested.isEmpty()) {
                String profileSourceKey = EpgImporter.sourceKey(iptvProfile);
                // An id counts as uncovered when the importer finds no data for it under this
                // source key at time now; an empty result ends the task with 0.
                List missing = importer.findUncovered(context2, profileSourceKey, requested, now);

                if (!missing.isEmpty()) {
                    Context appContext = context2.getApplicationContext();
                    String sourceKey = EpgImporter.sourceKey(iptvProfile);
                    // The uncovered list is normalised again the same way, so the import works on
                    // at most 100 trimmed, distinct ids.
                    List nowNext = SequencesKt.toList(SequencesKt.take(SequencesKt.distinct(SequencesKt.filter(
                            SequencesKt.map(CollectionsKt.asSequence((Iterable<Object>) missing), id -> StringsKt.trim(String.valueOf(id)).toString()),
                            id -> !StringsKt.isBlank(id))), 100));

                    int updated;
                    if (nowNext.isEmpty()) {
                        updated = 0;
                    } else {
                        // One lock per source key
                        ConcurrentHashMap locks = EpgImporter.sourceLocks;
                        // get followed by putIfAbsent creates a lock only when none exists; if
                        // another thread stored one first, that one is used, so every caller for a
                        // source shares a single monitor.
                        Object lock = locks.get(sourceKey);
                        if (lock == null) {
                            lock = new Object();
                            Object existing = locks.putIfAbsent(sourceKey, lock);
                            if (existing != null) {
                                lock = existing;
                            }
                        }

                        // Import, fallback and purge for one source run on one thread at a time,
                        // while different sources can proceed in parallel.
                        synchronized (lock) {
                            importer.bootstrapChannelMap(appContext, iptvProfile, sourceKey);
                            long currentTimeMillis = System.currentTimeMillis();
                            // Reads the time of the last successful XMLTV import in milliseconds,
                            // which is 0 when none was ever recorded.
                            long lastXmltvMillis = appContext.getApplicationContext()
                                    .getSharedPreferences("vegeta_personal_epg_meta", 0)
                                    .getLong("now_next_xmltv_".concat(sourceKey), 0L);
                            String xmltvUrl = EpgImporter.xmltvUrl(appContext, iptvProfile, sourceKey);

                            int stored;
                            // XMLTV import runs at most every 30 minutes per source
                            if (xmltvUrl != null && !StringsKt.isBlank(xmltvUrl) && (lastXmltvMillis <= 0L || currentTimeMillis - lastXmltvMillis >= 1800000L)) {
                                ArrayList channels = importer.loadChannelMap(appContext, sourceKey);
                                // The window spans 43200 seconds, twelve hours, on each side of
                                // now, because now is in seconds.
                                long to = now + 43200L;
                                long from = now - 43200L;
                                updated = 1;
                                stored = 0;
                                // A failure is caught and kept rather than thrown, so the fallback
                                // and the purge below still run.
                                Throwable error = null;
                                try {
                                    stored = importer.importXmltv(appContext, sourceKey, xmltvUrl, channels, from, to, "programs");
                                    // The timestamp is saved only after importXmltv returns, so a
                                    // failed import is tried again on the next run without waiting
                                    // out the interval.
                                    appContext.getApplicationContext().getSharedPreferences("vegeta_personal_epg_meta", 0)
                                            .edit().putLong("now_next_xmltv_".concat(sourceKey), currentTimeMillis)
                                            .apply();
                                } catch (Throwable e) {
                                    error = e;
                                }

                                if (error != null) {
                                    Log.w("VegetaPersonalEPG", "phase=now_next_xmltv_failed source=" + StringsKt.take(sourceKey, 12) + " type=" + error.getClass().getSimpleName() + " message=" + error.getMessage());
                                }
                            } else {
                                updated = 1;
                                stored = 0;
                            }

                            // Coverage is checked again after the import, so the fallback only
                            // fetches ids the XMLTV feed left uncovered.
                            List pending = importer.findUncovered(appContext, sourceKey, nowNext, now);
                            ProviderIdentity account = EpgImporter.resolveCredentials(appContext, iptvProfile, sourceKey);

                            // Without credentials the fallback is skipped, and stored keeps only
                            // the XMLTV count.
                            if (account != null && !pending.isEmpty()) {
                                stored += importer.fallbackCollect(
                                        appContext,
                                        sourceKey,
                                        account,
                                        "programs",
                                        now - 43200L,
                                        now + 43200L,
                                        pending,
                                        100
                                );
                            }

                            // Deletes programmes whose stop time in seconds is more than an hour
                            // before the current clock; for example, when the clock reads 1000000
                            // seconds, rows with stop_ts below 996400 go.
                            importer.openDatabase(appContext)
                                    .delete("programs", "stop_ts<?",
                                    new String[]{String.valueOf(System.currentTimeMillis() / 1000L - 3600L)});

                            if (stored > 0) {
                                Log.i("VegetaPersonalEPG", "phase=now_next_done source=" + StringsKt.take(sourceKey, 12) + " requested=" + nowNext.size() + " stored=" + stored);
                            }

                            // updated is 1 on both import paths and drops to 0 here, so a refresh
                            // that stored nothing returns 0 without re-checking coverage.
                            if (stored <= 0) {
                                updated = 0;
                            }
                        }
                    }

                    if (updated != 0) {
                        // Recounts against the original requested list and profile source key, not
                        // the missing list, so ids that were already covered count too.
                        List stillMissingList = importer.findUncovered(context2, profileSourceKey, requested, now);
                        HashSet stillMissing = new HashSet<>(stillMissingList);

                        if (!requested.isEmpty()) {
                            Iterator iterator = requested.iterator();
                            while (iterator.hasNext()) {
                                // refreshed goes negative only on int overflow, which raises an
                                // error instead of returning a wrong count.
                                if (!stillMissing.contains((String) iterator.next()) && ++refreshed < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return refreshed;
    }
}
