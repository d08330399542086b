/*
 * Runs one of five coroutine bodies, each reading state holders (dv2) and either updating shared
 * state or calling ChannelSync, PlayerLauncher or other helpers. The framework calls p to copy the
 * instance for a new continuation and then r to run the body, and g does both in one step. The six
 * fields hold different things in each body, so each constructor stores them in its own order and
 * p must cast them back in that same order. Body 3 returns the category it resolves; every other
 * body returns unit.
 */
package unnamed;

import android.content.Context;

import com.velnonex.app.PlayerActivityKt;
import com.velnonex.app.XtreamBrowserKt;

import java.util.Iterator;
import java.util.List;

// stateIndex selects which of the five suspend lambdas sharing this class is run
public final class ContentLoadCoroutine extends kf4 implements oh1 {
    /**
     * Holds the match-presence list in body 0, the Context in bodies 1 and 3, the MediaOp in body
     * 2 and the BrowseItem list in body 4.
     */
    public final Object context;
    /**
     * Holds the CacheFlag list in body 0, a dv2 holding the BrowserContext in body 1, the Context
     * in body 2, the BrowserContext in body 3 and lastMatchId in body 4.
     */
    public final Object selectedItems;
    public final Object contentState;
    public final Object filterState;
    public final Object loadingState;
    public final Object selectedState;
    public final int stateIndex;

    public ContentLoadCoroutine(Context context, dv2 contentState, dv2 filterState, dv2 loadingState, dv2 selectedState, dv2 selectedItems, ni0 continuation) {
        super(2, continuation);
        this.stateIndex = 1;
        this.context = context;
        this.contentState = contentState;
        this.filterState = filterState;
        this.loadingState = loadingState;
        this.selectedState = selectedState;
        this.selectedItems = selectedItems;
    }

    /**
     * Stores the arguments in field declaration order and takes stateIndex from i; p uses it for
     * bodies 0 and 3.
     */
    public ContentLoadCoroutine(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, ni0 continuation, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.context = obj;
        this.selectedItems = obj2;
        this.contentState = obj3;
        this.filterState = obj4;
        this.loadingState = obj5;
        this.selectedState = obj6;
    }

    /**
     * Body 2 reads the Context back from selectedItems and the BrowserContext from selectedState.
     */
    public ContentLoadCoroutine(MediaOp op, Context context, BrowserContext browserContext, dv2 contentState, dv2 filterState, dv2 loadingState, ni0 continuation) {
        super(2, continuation);
        this.stateIndex = 2;
        this.context = op;
        this.selectedItems = context;
        this.selectedState = browserContext;
        this.contentState = contentState;
        this.filterState = filterState;
        this.loadingState = loadingState;
    }

    /**
     * lastMatchId may be null; the Context used to launch playback is stored in loadingState.
     */
    public ContentLoadCoroutine(String lastMatchId, List matches, yg1 onDismiss, Context context, oh1 function2, dv2 contentState, ni0 continuation) {
        super(2, continuation);
        this.stateIndex = 4;
        this.selectedItems = lastMatchId;
        this.context = matches;
        this.filterState = onDismiss;
        this.loadingState = context;
        this.selectedState = function2;
        this.contentState = contentState;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int i = this.stateIndex;
        tr4 unit = tr4.a;
        yj0 scope = (yj0) obj;
        ni0 continuation = (ni0) obj2;
        // Each branch binds a fresh copy to the continuation and runs it with unit as the resumed
        // value; only body 3 passes r's result on.
        switch (i) {
            case 0:
                ((ContentLoadCoroutine) p(continuation, scope)).r(unit);
                return unit;
            case 1:
                ((ContentLoadCoroutine) p(continuation, scope)).r(unit);
                return unit;
            case 2:
                ((ContentLoadCoroutine) p(continuation, scope)).r(unit);
                return unit;
            case 3:
                return ((ContentLoadCoroutine) p(continuation, scope)).r(unit);
            default:
                ((ContentLoadCoroutine) p(continuation, scope)).r(unit);
                return unit;
        }
    }

    @Override
    public final ni0 p(ni0 continuation, Object obj) {
        // The obj argument is ignored; every field is cast back to the type its constructor
        // received.
        switch (this.stateIndex) {
            case 0:
                return new ContentLoadCoroutine((List) this.context, (List) this.selectedItems, (dv2) this.contentState, (dv2) this.filterState, (dv2) this.loadingState, (dv2) this.selectedState, continuation, 0);
            case 1:
                return new ContentLoadCoroutine((Context) this.context, (dv2) this.contentState, (dv2) this.filterState, (dv2) this.loadingState, (dv2) this.selectedState, (dv2) this.selectedItems, continuation);
            case 2:
                return new ContentLoadCoroutine((MediaOp) this.context, (Context) this.selectedItems, (BrowserContext) this.selectedState, (dv2) this.contentState, (dv2) this.filterState, (dv2) this.loadingState, continuation);
            case 3:
                return new ContentLoadCoroutine((Context) this.context, (BrowserContext) this.selectedItems, (String) this.contentState, (String) this.filterState, (String) this.loadingState, (String) this.selectedState, continuation, 3);
            default:
                return new ContentLoadCoroutine((String) this.selectedItems, (List) this.context, (yg1) this.filterState, (Context) this.loadingState, (oh1) this.selectedState, (dv2) this.contentState, continuation);
        }
    }

    @Override
    public final Object r(Object obj) {
        tr4 unit = tr4.a;
        switch (this.stateIndex) {
            case 0: {
                List matches = (List) this.selectedItems;
                dv2 handledState = (dv2) this.loadingState;
                u42.F(obj);
                int marker = MatchListDefaults.marker;
                boolean hasContent = ((Boolean) ((dv2) this.contentState).getValue()).booleanValue()
                        || !((List) ((dv2) this.filterState).getValue()).isEmpty();
                // The status is written only while handledState is false, there is content
                // (contentState true or a non-empty filterState list), and the list in context is
                // non-empty.
                if (!(Boolean) handledState.getValue() && hasContent && !((List) this.context).isEmpty()) {
                    dv2 statusState = (dv2) this.selectedState;
                    MatchStatus status;
                    // LIVE beats UPCOMING, which beats FINISHED: one finished and one upcoming
                    // match give UPCOMING, and an empty match list gives FINISHED because neither
                    // loop finds anything.
                    boolean anyLive = false;
                    Iterator iterator = matches.iterator();
                    while (iterator.hasNext()) {
                        if (((CacheFlag) iterator.next()).isLive()) {
                            anyLive = true;
                            break;
                        }
                    }
                    if (anyLive) {
                        status = MatchStatus.LIVE;
                    } else {
                        boolean anyUpcoming = false;
                        Iterator upcomingIterator = matches.iterator();
                        while (upcomingIterator.hasNext()) {
                            if (((CacheFlag) upcomingIterator.next()).isUpcoming()) {
                                anyUpcoming = true;
                                break;
                            }
                        }
                        status = anyUpcoming ? MatchStatus.UPCOMING : MatchStatus.FINISHED;
                    }
                    statusState.setValue(status);
                    // Later runs leave statusState alone for as long as handledState stays true.
                    handledState.setValue(Boolean.TRUE);
                }
                return unit;
            }
            case 1: {
                u42.F(obj);
                ChannelSync sync = ChannelSync.INSTANCE;
                Context ctx = (Context) this.context;
                int marker = BrowserDefaults.marker;
                List contentList = (List) ((dv2) this.contentState).getValue();
                List filterList = (List) ((dv2) this.filterState).getValue();
                boolean loading = (Boolean) ((dv2) this.loadingState).getValue();
                // update receives the BrowserContext only in INTEGRATED mode and null in any other
                // mode.
                BrowserContext browserContext = null;
                if ((PlayerMode) ((dv2) this.selectedState).getValue() == PlayerMode.INTEGRATED) {
                    browserContext = (BrowserContext) ((dv2) this.selectedItems).getValue();
                }
                sync.update(ctx, contentList, filterList, loading, browserContext);
                return unit;
            }
            case 2: {
                BrowserContext browserContext = (BrowserContext) this.selectedState;
                Context ctx = (Context) this.selectedItems;
                u42.F(obj);
                int marker = BrowserDefaults.marker;
                // Sync is active only while contentState is false and the op is LIVE or CATALOG;
                // for example, CATALOG with contentState true gives inactive.
                boolean active = false;
                if (!(Boolean) ((dv2) this.contentState).getValue()) {
                    MediaOp op = (MediaOp) this.context;
                    if (op == MediaOp.LIVE || op == MediaOp.CATALOG) {
                        active = true;
                    }
                }
                // setActive runs on every pass, false included, so an earlier activation is
                // switched off; refresh follows only when the sync is active and a BrowserContext
                // exists.
                ChannelSync.setActive(browserContext, ctx, active);
                if (active && browserContext != null) {
                    ChannelSync.refresh(ctx, browserContext, (List) ((dv2) this.filterState).getValue(), (List) ((dv2) this.loadingState).getValue());
                }
                return unit;
            }
            case 3:
                u42.F(obj);
                return PlayerActivityKt.resolvePlayerLiveCategory((Context) this.context, (BrowserContext) this.selectedItems,
                        (String) this.contentState, (String) this.filterState, (String) this.loadingState, (String) this.selectedState);
            default: {
                yg1 onDismiss = (yg1) this.filterState;
                u42.F(obj);
                String lastMatchId = (String) this.selectedItems;
                // With no lastMatchId nothing happens and onDismiss is not called; every other
                // path ends with onDismiss.
                if (lastMatchId != null) {
                    BrowseItem found = null;
                    // Takes the first item whose id equals lastMatchId; if none matches, only
                    // onDismiss runs.
                    Iterator iterator = ((List) this.context).iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (((BrowseItem) next).id.equals(lastMatchId)) {
                            found = (BrowseItem) next;
                            break;
                        }
                    }
                    if (found == null) {
                        onDismiss.b();
                        return unit;
                    }
                    ContentType contentType = found.contentType;
                    SourceType sourceType = found.sourceType;
                    // This branch is tested before the replay branch, so a live XTREAM item whose
                    // streamUrl fails vc4.a0 is played directly even if it has catchup times.
                    if (sourceType == SourceType.XTREAM && contentType == ContentType.LIVE && !vc4.a0(found.streamUrl)) {
                        PlayerLauncher.launch((Context) this.loadingState, found.streamUrl, found.name, true, found.catchupStart(), null,
                                found.logoUrl, found.channelId, found.catchupStart(), found.catchupEnd(), null, null, null, 64544);
                        onDismiss.b();
                        return unit;
                    }
                    // Other XTREAM items with both catchup bounds go to the replay placeholder;
                    // anything else goes to the selectedState callback by name, with SERIES mapped
                    // to the series section and every other type to movies.
                    if (sourceType == SourceType.XTREAM && found.catchupStart() != null && found.catchupEnd() != null) {
                        XtreamBrowserKt.ReplayPlaceholder$lambda$650((dv2) this.contentState, found);
                        onDismiss.b();
                        return unit;
                    }
                    ((oh1) this.selectedState).g(found.name, contentType == ContentType.SERIES ? CatalogSection.SERIES : CatalogSection.MOVIES);
                    onDismiss.b();
                    return unit;
                }
                return unit;
            }
        }
    }
}
