/*
 * Handles each value passed to j in one of three modes picked by caseIndex. Modes 0 and 1 take a
 * packed long. When packedRangeFirst of it is not negative, they run any pending yg1 held in
 * extra. If updates arrive within 180 ms of each other, or the stateHolder flag is already set,
 * they set that flag and replace the StateTimerCoroutine job kept in the SourceList store. Mode 2
 * takes a list of ids, trims or drops PendingFetch entries that no longer match, and starts one
 * FetchCoroutine for ids no live entry covers.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.velnonex.app.XtreamBrowserKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RapidImageDeferral implements SuspendAction {

    /**
     * The six-argument constructor stores its caseIndex as given, and any value other than 0 or 1
     * runs the id-list branch.
     */
    public final int caseIndex;

    /**
     * Its g field holds the last update time in modes 0 and 1, and the next map key in mode 2.
     */
    public final Slot slot;

    /**
     * A SourceList whose g holds the current timer job in modes 0 and 1, or the LinkedHashMap of
     * PendingFetch entries keyed by token in mode 2.
     */
    public final Serializable store;

    public final yj0 scope;

    /**
     * A dv2 read for the pending yg1 in modes 0 and 1, or the Context given to FetchCoroutine in
     * mode 2.
     */
    public final Object extra;

    /**
     * The dv2 flag in modes 0 and 1, or the CatalogSource given to FetchCoroutine in mode 2.
     */
    public final Object stateHolder;

    public RapidImageDeferral(LinkedHashMap active, Slot slot, yj0 scope, Context extra, CatalogSource stateHolder) {

        this.caseIndex = 2;

        this.store = active;

        this.slot = slot;

        this.scope = scope;

        this.extra = extra;

        this.stateHolder = stateHolder;
    }

    @Override
    public final Object j(Object obj, ni0 continuation) {

        switch (this.caseIndex) {
            case 0: {

                long longValue = ((Number) obj).longValue();

                SourceList sourceList = (SourceList) store;

                tr4 unit = tr4.a;

                dv2 mutableState = (dv2) stateHolder;

                if (XtreamBrowserKt.packedRangeFirst(longValue) >= 0) {

                    yg1 pending = XtreamBrowserKt.rememberRapidGridImageDeferral$lambda$14((dv2) extra);
                    if (pending != null) {
                        pending.b();
                    }

                    long now = SystemClock.uptimeMillis();

                    Slot lastTime = slot;

                    // A previous value of 0 means no earlier update, so the first update is never
                    // rapid. With previous 1000, now 1150 is rapid (150 ms) but now 1200 is not
                    // (200 ms).
                    long previous = lastTime.g;
                    boolean rapid;

                    // updates closer than 180 ms apart count as rapid
                    if (previous > 0 && now - previous <= 180) {
                        rapid = true;
                    } else {
                        rapid = false;
                    }

                    // Stored whether or not the update was rapid, so each gap is measured from the
                    // update just before it.
                    lastTime.g = now;

                    // Once the flag is set, every later update takes this path and restarts the
                    // timer, even after a slow gap.
                    if (rapid || XtreamBrowserKt.rememberRapidGridImageDeferral$lambda$12(mutableState)) {

                        XtreamBrowserKt.rememberRapidGridImageDeferral$lambda$13(mutableState, true);

                        // The old job gets c(null) before the new one replaces it, so sourceList.g
                        // holds only the newest StateTimerCoroutine.
                        JobHandle previousJob = (JobHandle) sourceList.g;
                        if (previousJob != null) {
                            previousJob.c(null);
                        }

                        sourceList.g = ug2.N(scope, null, new StateTimerCoroutine(mutableState, null, 8), 3);
                    }
                }
                return unit;
            }

            // Same steps as mode 0, but with the row accessors of XtreamBrowserKt and
            // StateTimerCoroutine argument 9 in place of the grid ones and 8.
            case 1: {

                long longValue = ((Number) obj).longValue();

                SourceList sourceList = (SourceList) store;

                tr4 unit = tr4.a;

                dv2 mutableState = (dv2) stateHolder;

                if (XtreamBrowserKt.packedRangeFirst(longValue) >= 0) {

                    yg1 pending = XtreamBrowserKt.rememberRapidRowImageDeferral$lambda$9((dv2) extra);
                    if (pending != null) {
                        pending.b();
                    }

                    long now = SystemClock.uptimeMillis();

                    Slot lastTime = slot;

                    long previous = lastTime.g;
                    boolean rapid;

                    // updates closer than 180 ms apart count as rapid
                    if (previous > 0 && now - previous <= 180) {
                        rapid = true;
                    } else {
                        rapid = false;
                    }

                    lastTime.g = now;

                    if (rapid || XtreamBrowserKt.rememberRapidRowImageDeferral$lambda$7(mutableState)) {

                        XtreamBrowserKt.rememberRapidRowImageDeferral$lambda$8(mutableState, true);

                        JobHandle previousJob = (JobHandle) sourceList.g;
                        if (previousJob != null) {
                            previousJob.c(null);
                        }

                        sourceList.g = ug2.N(scope, null, new StateTimerCoroutine(mutableState, null, 9), 3);
                    }
                }
                return unit;
            }

            default: {

                List<String> ids = (List<String>) obj;
                tr4 unit = tr4.a;
                // Kept as a set, so an id repeated in the list counts once.
                Set<String> wanted = CollectionUtils2.Y0(ids);
                Map<Long, PendingFetch> active = (LinkedHashMap<Long, PendingFetch>) this.store;

                Iterator iterator = active.entrySet().iterator();
                while (iterator.hasNext()) {

                    Object entry = iterator.next();
                    entry.getClass();

                    Object value = ((Map.Entry<Long, PendingFetch>) entry).getValue();
                    value.getClass();

                    PendingFetch fetch = (PendingFetch) value;

                    SnapshotList2 list = fetch.ids;
                    Job2 job = fetch.job;

                    // Entries whose job reports W() are removed without their ids being checked.
                    if (job.W()) {
                        iterator.remove();
                    } else {

                        // Live entries keep only ids that are still wanted, written back to
                        // list.items through RowBuilder.P; an entry left with none gets c(null) on
                        // its job and is removed.
                        Iterable keep = list.asList();

                        ArrayList<String> kept = new ArrayList<>();
                        for (Object element : keep) {
                            String id = (String) element;
                            if (wanted.contains(id)) {
                                kept.add(id);
                            }
                        }

                        list.items = RowBuilder.P(kept);

                        if (kept.isEmpty()) {
                            job.c(null);
                            iterator.remove();
                        }
                    }
                }

                // An empty id list leaves the map empty, because every entry was either removed
                // for W() or trimmed to nothing above.
                if (!wanted.isEmpty()) {

                    Set<String> covered = new HashSet<String>();

                    Collection values = active.values();
                    values.getClass();

                    // Ids of entries whose job does not report W() count as covered and are not
                    // fetched again.
                    for (Object item : values) {

                        PendingFetch fetch = (PendingFetch) item;

                        if (!fetch.job.W()) {
                            covered.addAll(fetch.ids.asList());
                        }
                    }

                    Iterable candidates = wanted;
                    ArrayList<String> uncovered = new ArrayList<>();
                    for (Object element : candidates) {
                        String id = (String) element;
                        if (!covered.contains(id)) {
                            uncovered.add(id);
                        }
                    }

                    Set<String> uncoveredSet = CollectionUtils2.Y0(uncovered);

                    if (!uncoveredSet.isEmpty()) {

                        LocalEpgRepository repository = LocalEpgRepository.INSTANCE;

                        Collection pendingIds = uncoveredSet;
                        SnapshotList2 list = new SnapshotList2(pendingIds);

                        // Example: with active {0: [a, b]} and ids [b, c], entry 0 keeps [b], c is
                        // uncovered, and a new entry for [c] is stored under slot.g's old value
                        // while slot.g rises by one.
                        long token = slot.g++;

                        FetchCoroutine task = new FetchCoroutine((Context) extra, (CatalogSource) stateHolder, uncoveredSet, list, null, 10);
                        JobBase fetchJob = ug2.N(scope, null, task, 3);

                        Long chipToken = token;
                        PendingFetch entry = new PendingFetch(list, fetchJob);
                        active.put(chipToken, entry);
                    }
                }

                return unit;
            }
        }
    }

    public RapidImageDeferral(Slot slot, SourceList ref, yj0 scope, dv2 callbackState, dv2 deferredState, int caseIndex) {

        this.caseIndex = caseIndex;

        this.slot = slot;

        this.store = ref;

        this.scope = scope;

        this.extra = callbackState;

        this.stateHolder = deferredState;
    }
}
