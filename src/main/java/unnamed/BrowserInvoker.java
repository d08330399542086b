/*
 * Picks one of four restart calls by kind and replays it with the arguments captured at
 * construction. Kinds 0, 1 and 2 call the primary, secondary and tertiary pane restart functions
 * with a CatalogSource, CacheStore and DeviceCallback. Any other kind renders FootballScreen with
 * a match list, a selection callback and a content lambda. The shared fields source, store and
 * callback hold whichever of these the kind needs, and invoke casts them back, so the constructor
 * used must match the kind.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

import java.util.List;

/**
 * Restart lambdas for three browser panes (kinds 0 to 2) and for the football screen (kind 3).
 */
public final class BrowserInvoker implements Function2 {

    public final int kind;
    /**
     * Holds a CatalogSource for kinds 0 to 2 and the featured match List for kind 3; invoke casts
     * it according to kind.
     */
    public final Object source;
    public final int stickyHeightPx;
    public final int bandPx;
    public final Function1 bandOnPick;
    public final ItemSet bandBack;
    /**
     * Holds a CacheStore for the pane kinds and the onSelect Function1 for the football screen.
     */
    public final Object store;
    /**
     * Holds a DeviceCallback for the pane kinds and the content Function2 for the football screen.
     */
    public final Function callback;
    public final int changed;
    public final int defaults;

    /** FootballScreen. */
    public BrowserInvoker(List featuredMatches, int stickyHeightPx, int bandPx, Function1 bandOnPick, ItemSet bandBack, Function1 onSelect, Function2 content, int changed, int defaults) {
        // Kind 3 reaches the default branch of invoke, whose casts expect exactly the types taken
        // by this constructor.
        this.kind = 3;
        this.source = featuredMatches;
        this.stickyHeightPx = stickyHeightPx;
        this.bandPx = bandPx;
        this.bandOnPick = bandOnPick;
        this.bandBack = bandBack;
        this.store = onSelect;
        this.callback = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Function callback = this.callback;
        Object store = this.store;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    // p1 is the Composer and p2 a boxed int passed on unchanged as the last
                    // argument; the pane function's own return value is returned.
                    CatalogSource catalogSource = (CatalogSource) source;
                    CacheStore cacheStore = (CacheStore) store;
                    DeviceCallback bandDevice = (DeviceCallback) callback;
                    Composer $composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return XtreamBrowserKt.restartPrimaryPane(catalogSource, cacheStore, stickyHeightPx, bandPx, bandDevice, bandOnPick, bandBack, this.changed, defaults, $composer, intValue);
                }
            case 1:
                {
                    CatalogSource catalogSource = (CatalogSource) source;
                    CacheStore cacheStore = (CacheStore) store;
                    DeviceCallback bandDevice = (DeviceCallback) callback;
                    Composer $composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return XtreamBrowserKt.restartSecondaryPane(catalogSource, cacheStore, stickyHeightPx, bandPx, bandDevice, bandOnPick, bandBack, this.changed, defaults, $composer, intValue);
                }
            case 2:
                {
                    CatalogSource catalogSource = (CatalogSource) source;
                    CacheStore cacheStore = (CacheStore) store;
                    DeviceCallback bandDevice = (DeviceCallback) callback;
                    Composer $composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return XtreamBrowserKt.restartTertiaryPane(catalogSource, cacheStore, stickyHeightPx, bandPx, bandDevice, bandOnPick, bandBack, this.changed, defaults, $composer, intValue);
                }
            default:
                {
                    // Unlike the pane branches, this one ignores p2, sets bit 0 of changed before
                    // passing it through BitUtils.D, and returns Unit itself.
                    List list = (List) source;
                    Function1 onSelect = (Function1) store;
                    Function2 content = (Function2) callback;
                    Composer composer = (Composer) p1;
                    int $composable5 = BitUtils.D(this.changed | 1);
                    FootballComposablesKt.FootballScreen(list, stickyHeightPx, bandPx, bandOnPick, bandBack, onSelect, content, composer, $composable5, defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    public BrowserInvoker(CatalogSource catalogSource, CacheStore cacheStore, int stickyHeightPx, int bandPx, DeviceCallback bandDevice, Function1 bandOnPick, ItemSet bandBack, int changed, int defaults, int kind) {
        // invoke sends every kind other than 0, 1 and 2 to the football branch, which casts source
        // to List, so kind here must be 0, 1 or 2.
        this.kind = kind;
        this.source = catalogSource;
        this.store = cacheStore;
        this.stickyHeightPx = stickyHeightPx;
        this.bandPx = bandPx;
        this.callback = bandDevice;
        this.bandOnPick = bandOnPick;
        this.bandBack = bandBack;
        this.changed = changed;
        this.defaults = defaults;
    }
}
