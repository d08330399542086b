/*
 * Renders one row of a list for the position passed to k, in one of two forms chosen by the
 * constructor's variant: a catalog source row or a report row. Both forms fold the scope and index
 * into the incoming change bits and then ask the composer whether the row must run. If it must,
 * the row's data is read from the shared list and maps, a click action is reused or rebuilt, and
 * the row is drawn. Otherwise V is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentLambda3 implements qh1 {
    /**
     * Variant 0 selects catalog source rows; every other value selects report rows.
     */
    public final int variant;
    public final List items;
    public final Map stateByKey;
    /**
     * lookup, config and callback are cast to different types per variant (Map, HeadlineRepository
     * and oh1 for 0; tr2, dv2 and dv2 otherwise), so their types must match the variant or k
     * throws ClassCastException.
     */
    public final Object lookup;
    public final Object config;
    public final Object callback;

    public ContentLambda3(List list, Map map, Object lookup, Object config, Object callback, int variant) {
        this.variant = variant;
        this.items = list;
        this.stateByKey = map;
        this.lookup = lookup;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final Object k(Object arg0, Object arg1, Object arg2, Object arg3) {
        int variant = this.variant;
        tr4 unit = tr4.a;
        Object lookup = this.lookup;
        Object callback = this.callback;
        v9 empty = oe0.a;
        Object config = this.config;
        Map stateByKey = this.stateByKey;
        List items = this.items;
        int unchangedFlag = 2;
        switch (variant) {
            case 0: {
                e12 scope = (e12) arg0;
                int index = ((Number) arg1).intValue();
                pe0 composer = (pe0) arg2;
                int changed = ((Number) arg3).intValue();
                oh1 onAction = (oh1) callback;
                // fold the scope and index change state into the change flags
                int dirty;
                // Example: changed 0 with f(scope) false gives dirty 2, and d(index) false then
                // adds 16 for dirty 18.
                if ((changed & 6) == 0) {
                    dirty = changed | (((ve0) composer).f(scope) ? 4 : unchangedFlag);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= ((ve0) composer).d(index) ? 32 : 16;
                }
                // 0x93 keeps bits 1, 2, 16 and 128, and mustRun is false only when bit 1 is clear
                // and 2, 16 and 128 are all set; dirty 18 masks to 18, not 146, so mustRun is
                // true.
                boolean mustRun = (dirty & 0x93) != 146;
                int forceFlag = dirty & 1;
                ve0 composerImpl = (ve0) composer;
                if (composerImpl.S(forceFlag, mustRun)) {
                    // index must lie within the list, and items must really be an ArrayList for
                    // this cast.
                    CatalogSource source = (CatalogSource) ((ArrayList) items).get(index);
                    composerImpl.b0(1374339224);
                    PluginInstaller installer = PluginInstaller.INSTANCE;
                    String sourceId = PluginInstaller.getSourceId(source);
                    // The value stored under the source key, null when absent, is passed with
                    // Boolean.TRUE to gv1.p to get enabled.
                    boolean enabled = gv1.p(stateByKey.get(PluginInstaller.getSourceKey(source)), Boolean.TRUE);
                    // syncState is null when lookup has no entry for the source id, and is passed
                    // on as is.
                    SyncState syncState = (SyncState) ((Map) lookup).get(sourceId);
                    HeadlineRepository repository = (HeadlineRepository) config;
                    String take = repository.take;
                    String distinctTake = repository.distinctTake;
                    // Non-short-circuit | makes all three f and g calls run, even once one has
                    // returned true.
                    boolean anyChanged = composerImpl.f(onAction) | composerImpl.f(source) | composerImpl.g(enabled);
                    Object action = composerImpl.P();
                    // The stored action is reused unless an input changed or P returned oe0.a, in
                    // which case a new slot is built and handed to l0.
                    if (anyChanged || action == empty) {
                        action = new SourceActionSlot(onAction, source, enabled);
                        composerImpl.l0(action);
                    }
                    CatalogItemRow.render(source, syncState, enabled, take, distinctTake, (yg1) action, composerImpl, 0);
                    composerImpl.p(false);
                } else {
                    composerImpl.V();
                }
                return unit;
            }
            default: {
                e12 scope = (e12) arg0;
                int index = ((Number) arg1).intValue();
                pe0 composer = (pe0) arg2;
                int changed = ((Number) arg3).intValue();
                // fold the scope and index change state into the change flags
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = changed | (((ve0) composer).f(scope) ? 4 : unchangedFlag);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= ((ve0) composer).d(index) ? 32 : 16;
                }
                boolean mustRun = (dirty & 0x93) != 146;
                int forceFlag = dirty & 1;
                ve0 composerImpl = (ve0) composer;
                if (composerImpl.S(forceFlag, mustRun)) {
                    FootballReport report = (FootballReport) items.get(index);
                    composerImpl.b0(-546357263);
                    ConcurrentHashMap cache = ReportSchedule.cache;
                    ReportState state = (ReportState) stateByKey.get(ReportSchedule.keyOf(report));
                    // A report with no stored state gets a fresh ReportState, so the code below
                    // never reads entries from null.
                    if (state == null) {
                        state = new ReportState();
                    }
                    boolean active;
                    // active needs both report.b() and a non-empty result from activeAt for the
                    // current time.
                    if (report.b()) {
                        List entries = state.entries;
                        if (!ReportSchedule.activeAt(System.currentTimeMillis(), entries).isEmpty()) {
                            active = true;
                        } else {
                            active = false;
                        }
                    } else {
                        active = false;
                    }
                    hp3 registry = ReportTitles.registry;
                    ReportLabel label = ReportTitles.find(report, (List) ((dv2) config).getValue());
                    yg1 onClick = null;
                    String text;
                    if (label != null) {
                        text = label.title;
                        // When vc4.a0 returns true for the title, the label's name is shown
                        // instead.
                        if (vc4.a0(text)) {
                            text = label.name;
                        }
                    } else {
                        text = null;
                    }
                    // A report with no matching label is drawn with an empty string.
                    String shownText = text == null ? "" : text;
                    // only active reports get a click action
                    if (active) {
                        composerImpl.b0(-545414616);
                        boolean reportChanged = composerImpl.f(report);
                        Object action = composerImpl.P();
                        // As with source rows, the ReportAction is rebuilt only when the report
                        // changed or P returned oe0.a.
                        if (reportChanged || action == empty) {
                            action = new ReportAction(1, report, (dv2) callback);
                            composerImpl.l0(action);
                        }
                        onClick = (yg1) action;
                        composerImpl.p(false);
                    } else {
                        // Both branches pair a b0 call with p(false), each with its own key.
                        composerImpl.b0(-545005819);
                        composerImpl.p(false);
                    }
                    // onClick stays null for inactive reports.
                    ReportRow.render(report, shownText, active, onClick, (tr2) lookup, composerImpl, 24576);
                    composerImpl.p(false);
                } else {
                    composerImpl.V();
                }
                return unit;
            }
        }
    }
}
