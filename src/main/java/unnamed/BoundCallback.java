/*
 * Captures every argument of one ScreenContent.render call so the render can be replayed as a
 * two-argument function; invoke takes the composer and an Integer and renders again with the
 * stored values.
 */
package unnamed;

public final class BoundCallback implements TwoArgFunction {

    public final ScreenRequest request;

    public final ItemSet session;

    public final CategoryRepository config;

    public final ScreenInsets clock;

    public final ItemFetcher fetcher;

    public final ItemStore store;

    public final DisplayPolicy policy;

    public final boolean verbose;

    public final EventSink sink;

    public final OneArgFunction listener;

    /**
     * Change bits fixed at creation; invoke sets bit 1 on top of them before adjusting.
     */
    public final int flags;

    public BoundCallback(ScreenRequest request, ItemSet session, CategoryRepository config,
                  ScreenInsets clock, ItemFetcher fetcher, ItemStore store,
                  DisplayPolicy policy, boolean verbose, EventSink sink,
                  OneArgFunction listener, int flags) {
        this.request = request;
        this.session = session;
        this.config = config;
        this.clock = clock;
        this.fetcher = fetcher;
        this.store = store;
        this.policy = policy;
        this.verbose = verbose;
        this.sink = sink;
        this.listener = listener;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        UiComposer composer = (UiComposer) arg1;
        ((Integer) arg2).getClass();
        // The Integer argument is only null-checked and its value is unused; flags 6, for example,
        // become 7 before BitUtils.adjustFlags.
        int changed = BitUtils.adjustFlags(this.flags | 1);
        ScreenContent.render(this.request, this.session, this.config, this.clock, this.fetcher, this.store, this.policy, this.verbose, this.sink, this.listener, composer, changed);
        // Always the shared VoidResult instance, since the render's own result is not kept.
        return VoidResult.INSTANCE;
    }
}
