/*
 * One-argument function whose index picks a mapping. Indexes 0 to 17 cast the argument to Request,
 * Integer, HistoryItem or Boolean and call the matching browser function. Index 18 shifts a
 * LazyLayoutItem's index down by one, and any other index reads c() from an rg2.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

public final class XtreamMapper implements ah1 {
    public final int index;

    public XtreamMapper(int index) {
        this.index = index;
    }

    @Override
    public Object a(Object obj) {
        switch (index) {
            // An argument of the wrong type for the chosen index throws ClassCastException.
            case 0: return XtreamBrowserKt.requestKey((Request) obj);
            case 1: return XtreamBrowserKt.requestContentType((Request) obj);
            case 2: return XtreamBrowserKt.requestSpan((Request) obj);
            case 3: return XtreamBrowserKt.requestTitle((Request) obj);
            case 4: return XtreamBrowserKt.onIndexChanged((Integer) obj);
            case 5: return XtreamBrowserKt.onIndexSelected((Integer) obj);
            case 6: return XtreamBrowserKt.onIndexFocused((Integer) obj);
            case 7: return XtreamBrowserKt.requestGroupKey((Request) obj);
            case 8: return XtreamBrowserKt.onIndexClicked((Integer) obj);
            case 9: return XtreamBrowserKt.onIndexOpened((Integer) obj);
            case 10: return XtreamBrowserKt.onHistoryItemOpened((HistoryItem) obj);
            case 11: return XtreamBrowserKt.requestSortKey((Request) obj);
            case 12: return XtreamBrowserKt.requestLabel((Request) obj);
            case 13: return XtreamBrowserKt.onHistoryItemRemoved((HistoryItem) obj);
            case 14: return XtreamBrowserKt.onIndexPlayed((Integer) obj);
            case 15: return XtreamBrowserKt.onIndexRemoved((Integer) obj);
            case 16: return XtreamBrowserKt.onToggleChanged((Boolean) obj);
            case 17: return XtreamBrowserKt.onVisibilityChanged((Boolean) obj);
            case 18:
                LazyLayoutItem item = (LazyLayoutItem) obj;
                // For example, item index 5 gives 4 and index 0 gives -1; the result is boxed to
                // Integer.
                return item.index - 1;
            default:
                rg2 pair = (rg2) obj;
                // Negative indexes and indexes from 19 upward land here, and a null argument
                // throws here.
                pair.getClass();
                return pair.c();
        }
    }
}
