/*
 * A composable body that calls ScreenContentKt.screenContent again with the captured host, flags,
 * settings, callbacks and theme. The integer argument is used only for its getClass null check.
 * The captured flags get bit 0 set before ChangedFlags.update turns them into the changed value.
 */
package unnamed;

public final class ScreenContentLambda implements ComposeLambda {
    public final ComposeModifier host;
    public final boolean enabled;
    public final boolean visible;
    public final ScreenSettings settings;
    public final ScreenCallbacks callbacks;
    public final ScreenTheme theme;
    public final int flags;

    public ScreenContentLambda(ComposeModifier host, boolean enabled, boolean visible, ScreenSettings settings, ScreenCallbacks callbacks, ScreenTheme theme, int flags) {
        this.host = host;
        this.enabled = enabled;
        this.visible = visible;
        this.settings = settings;
        this.callbacks = callbacks;
        this.theme = theme;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // For example, flags of 4 become 5 before the update, and flags that already have bit 0
        // set stay the same.
        int changed = ChangedFlags.update(flags | 1);
        ScreenContentKt.screenContent(host, enabled, this.visible, settings, callbacks, theme, composer, changed);
        return Unit.INSTANCE;
    }
}
