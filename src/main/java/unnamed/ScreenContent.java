/*
 * Composable content lambda that wraps a ScreenBody in a padded container. invoke either renders
 * it or, when the composer lets it skip, jumps to the end of the group. All sixteen captured
 * values reach ScreenBody unchanged and in constructor order, so adding a parameter means updating
 * both constructors and the call.
 */
package unnamed;

import android.content.Context;

public final class ScreenContent implements Function2 {
    public final SettingsUiText navigator;
    public final SessionStore sessionStore;
    public final Callback onBack;
    public final Callback onOpen;
    public final String title;
    public final ScreenTheme theme;
    public final Callback onShare;
    public final ScreenModifier modifier;
    public final Callback onRetry;
    public final DataSource dataSource;
    public final Callback onSelect;
    public final boolean compact;
    public final boolean loading;
    public final Callback onClose;
    public final Context context;
    public final MutableState stateHolder;

    public ScreenContent(SettingsUiText navigator, SessionStore sessionStore, Callback onBack, Callback onOpen, String title, ScreenTheme theme, Callback onShare, ScreenModifier modifier, Callback onRetry, DataSource dataSource, Callback onSelect, boolean compact, boolean loading, Callback onClose, Context context, MutableState stateHolder) {
        this.navigator = navigator;
        this.sessionStore = sessionStore;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.title = title;
        this.theme = theme;
        this.onShare = onShare;
        this.modifier = modifier;
        this.onRetry = onRetry;
        this.dataSource = dataSource;
        this.onSelect = onSelect;
        this.compact = compact;
        this.loading = loading;
        this.onClose = onClose;
        this.context = context;
        this.stateHolder = stateHolder;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Compose encodes change flags in changed, and low bits equal to 2 mean nothing changed,
        // so shouldRun is false. For changed = 2 the pair given to shouldExecute is (0, false);
        // for changed = 3 it is (1, true).
        boolean shouldRun = (changed & 3) != 2;
        int changedBit = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(changedBit, shouldRun)) {
            // A new ScreenBody is built from the current field values on every run that executes,
            // so the body always sees what this lambda captured.
            ColorUtils.render(CoroutineUtils.padding(PaddingFactory.DEFAULT, 20.0f, 28.0f), ThemeTokens.defaultSpacing, ColorUtils.composableLambda(495606461, new ScreenBody(this.navigator, this.sessionStore, this.onBack, this.onOpen, this.title, this.theme, this.onShare, this.modifier, this.onRetry, this.dataSource, this.onSelect, this.compact, this.loading, this.onClose, this.context, this.stateHolder), composerImpl), composerImpl, 3126, 4);
        } else {
            // Skipping leaves the content emitted earlier in place instead of rebuilding
            // ScreenBody.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
