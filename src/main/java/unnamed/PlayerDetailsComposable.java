/*
 * Draws the player's settings panel as a composable body: an outer padded column with a title and
 * subtitle taken from SettingsUiText, a scrolling inner column of seven SettingsRow entries, then
 * a close button. Most rows take their click supplier straight from a field. The display-mode and
 * link callbacks are built here and cached in remembered slots. Node opens and closes must pair:
 * the outer column opens first and the list column inside it, and each closes with end(true) in
 * reverse order.
 */
package unnamed;

import android.content.Context;

public final class PlayerDetailsComposable implements SuspendFunction2 {
    public final boolean compactLayout;
    public final SettingsUiText dns;
    public final ScrollPosition scrollState;
    public final BooleanSupplier onClose;
    public final BooleanSupplier appContext;
    public final String displayModeLabel;
    public final DnsProvider titleRow;
    public final BooleanSupplier dnsRow;
    public final EventLogger timeRow;
    public final BooleanSupplier trackMode;
    public final VideoPlayerEngine timeRemaining;
    public final BooleanSupplier onEngineClick;
    public final boolean scope;
    public final boolean pinRow;
    public final BooleanSupplier req;
    public final Context trackRow;
    public final StateHolder compact;

    public PlayerDetailsComposable(boolean compactLayout, SettingsUiText dns, ScrollPosition scrollState,
            BooleanSupplier onClose, BooleanSupplier appContext, String displayModeLabel, DnsProvider titleRow,
            BooleanSupplier dnsRow, EventLogger timeRow, BooleanSupplier trackMode, VideoPlayerEngine timeRemaining,
            BooleanSupplier onEngineClick, boolean scope, boolean pinRow, BooleanSupplier req, Context trackRow,
            StateHolder compact) {
        this.compactLayout = compactLayout;
        this.dns = dns;
        this.scrollState = scrollState;
        this.onClose = onClose;
        this.appContext = appContext;
        this.displayModeLabel = displayModeLabel;
        this.titleRow = titleRow;
        this.dnsRow = dnsRow;
        this.timeRow = timeRow;
        this.trackMode = trackMode;
        this.timeRemaining = timeRemaining;
        this.onEngineClick = onEngineClick;
        this.scope = scope;
        this.pinRow = pinRow;
        this.req = req;
        this.trackRow = trackRow;
        this.compact = compact;
    }

    @Override
    public final Object compose(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Only a value of 2 in the low two bits (unchanged, not forced) can skip; 0, 1 or 3 give
        // true.
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(forceFlag, shouldRender)) {
            BaseModifier base = BaseModifier.INSTANCE;
            Modifier fullWidth = PaddingFactory.fillMaxWidth(base, 1.0F);
            boolean compactLayout = this.compactLayout;
            // Outer padding is 16 in compact mode and 20 otherwise; the title grows from 22 to 24
            // sp and the subtitle from 13 to 14 sp outside compact mode.
            Modifier columnModifier = LayoutModifiers.paddingAll(fullWidth, compactLayout ? 16.0F : 20.0F);
            VerticalArrangement top = LayoutModifiers.TOP;
            HorizontalAlignment start = TmdbTrendingClient.HORIZONTAL_START;
            ColumnPolicy columnPolicy = PainterFactory.columnMeasurePolicy(top, start, impl, 0);
            int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalValues columnLocals = impl.currentLocalValues();
            Modifier columnMaterialized = LayoutModifiers.materialize(impl, columnModifier);
            ComposeNodeCompanion.INSTANCE.getClass();
            NodeConstructor constructor = ComposeNodeSetters.CONSTRUCTOR;
            // The node is created on first insert and reused otherwise; policy, locals, key hash
            // and modifier are then written in that order.
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeSetter setPolicy = ComposeNodeSetters.SET_MEASURE_POLICY;
            ResultKt.set(impl, setPolicy, columnPolicy);
            NodeSetter setLocals = ComposeNodeSetters.SET_LOCALS;
            ResultKt.set(impl, setLocals, columnLocals);
            Integer keyHash = columnKeyHash;
            NodeSetter setKeyHash = ComposeNodeSetters.SET_KEY_HASH;
            ResultKt.setKeyHash(impl, keyHash, setKeyHash);
            NodeUpdater applyUpdates = ComposeNodeSetters.APPLY_UPDATES;
            ResultKt.applyUpdates(impl, applyUpdates);
            NodeSetter setModifier = ComposeNodeSetters.SET_MODIFIER;
            ResultKt.set(impl, setModifier, columnMaterialized);
            SettingsUiText texts = this.dns;
            TextComposable.text(texts.title, null, Palette.WHITE, ResultKt.sp(compactLayout ? 22 : 24),
                    TextStyle.BOLD, 0L, null, 0L, 0, false, 0, 0, null, impl, 1573248, 0, 262058);
            FloatMath.spacer(impl, PaddingFactory.height(base, 5.0F));
            TextComposable.text(texts.subtitle, null, ApkSignatureVerifier.colorSecondaryText,
                    ResultKt.sp(compactLayout ? 13 : 14), null, 0L, null, 0L, 0, false, 0, 0, null, impl, 384, 0,
                    262122);
            FloatMath.spacer(impl, PaddingFactory.height(base, compactLayout ? 10.0F : 14.0F));
            // The list gets TextOptions(1.0F, false) and full width and scrolls with scrollState;
            // its rows are spaced 6 apart in compact mode and 8 otherwise.
            Modifier listModifier = ScrollModifiers.verticalScroll(
                    PaddingFactory.fillMaxWidth(new TextOptions(1.0F, false), 1.0F), this.scrollState);
            float spacing = compactLayout ? 6.0F : 8.0F;
            ColumnPolicy listPolicy = PainterFactory.columnMeasurePolicy(new BorderStroke(spacing, new BorderColor(0)),
                    start, impl, 0);
            int listKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalValues listLocals = impl.currentLocalValues();
            Modifier listMaterialized = LayoutModifiers.materialize(impl, listModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ResultKt.set(impl, setPolicy, listPolicy);
            ResultKt.set(impl, setLocals, listLocals);
            StringBuilderUtils.setKeyHashAndApply(listKeyHash, impl, setKeyHash, impl, applyUpdates);
            ResultKt.set(impl, setModifier, listMaterialized);
            // The language row uses the appContext supplier as its click action.
            ApkSignatureVerifier.SettingsRow("A", texts.languageTitle, texts.languageValue, appContext, compactLayout,
                    null, impl, 6, 32);
            String displayModeTitle = AppLocale.translate("display_mode_title");
            // Cached only while the slot is empty, so the compact holder captured at first
            // composition is never replaced.
            Object displayModeAction = impl.rememberedValue();
            EmptySlot empty = ComposerEmpty.INSTANCE;
            if (displayModeAction == empty) {
                displayModeAction = new StateCallback(compact, 25);
                impl.updateRememberedValue(displayModeAction);
            }
            BooleanSupplier onDisplayModeClick = (BooleanSupplier) displayModeAction;
            ApkSignatureVerifier.SettingsRow("TV", displayModeTitle, displayModeLabel, onDisplayModeClick,
                    compactLayout, null, impl, 3078, 32);
            DnsProvider dnsProvider = this.titleRow;
            // With a provider the value shows its name, a bullet and the active label; with null
            // it shows the automatic label.
            ApkSignatureVerifier.SettingsRow("DNS", "DNS",
                    dnsProvider != null
                            ? StringBuilderUtils.concat3(dnsProvider.name, " \u2022 ", texts.dnsActiveLabel)
                            : texts.dnsAutomatic,
                    this.dnsRow, compactLayout, null, impl, 6, 32);
            String decoderTitle = texts.audioDecoder;
            // Ordinal 0 selects the Android decoder label and 1 the integrated one; any other
            // ordinal calls ErrorReporter.noWhenBranchMatched, and compose returns null instead of
            // Unit.
            int ordinal = this.timeRow.ordinal();
            String decoderValue;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    ErrorReporter.noWhenBranchMatched();
                    return null;
                }
                decoderValue = texts.audioDecoderIntegrated;
            } else {
                decoderValue = texts.audioDecoderAndroid;
            }
            ApkSignatureVerifier.SettingsRow("\u266a", decoderTitle, decoderValue, trackMode, compactLayout, null,
                    impl, 6, 32);
            ApkSignatureVerifier.SettingsRow("\u25b6", PlayerEngineUi.localizedTitle(),
                    PlayerEngineUi.engineLabel(timeRemaining), onEngineClick, compactLayout, null, impl, 6, 32);
            // When scope is false the hint is shown whatever pinRow holds; otherwise pinRow true
            // shows the locked label and false the unlocked one.
            ApkSignatureVerifier.SettingsRow("PIN", texts.parentalControl,
                    !this.scope ? texts.parentalHint : this.pinRow ? texts.parentalLocked : texts.parentalUnlocked,
                    req, compactLayout, null, impl, 6, 32);
            String followUs = texts.followUs;
            String telegramHint = texts.telegramHint;
            Context context = this.trackRow;
            // The link callback is rebuilt whenever the Context instance changes, or when nothing
            // is cached.
            boolean contextChanged = impl.changedInstance(context);
            Object linkAction = impl.rememberedValue();
            if (contextChanged || linkAction == empty) {
                linkAction = new LinkAction(context, 0);
                impl.updateRememberedValue(linkAction);
            }
            ApkSignatureVerifier.SettingsRow("\u2708", followUs, telegramHint, (BooleanSupplier) linkAction,
                    compactLayout, null, impl, 6, 32);
            // Closes the scrolling list column; the spacer and button that follow belong to the
            // outer column.
            impl.end(true);
            FloatMath.spacer(impl, PaddingFactory.height(base, 8.0F));
            // The button's modifier is a focus highlight on a new FocusTarget.
            Modifier buttonModifier = ResultKt.focusHighlight(new FocusTarget(), 50.0F, 5.0F, null, impl, 432, 60);
            ButtonDefaultSet defaults = ButtonStyles.DEFAULTS;
            ButtonColors colors = ButtonStyles.colors(ApkSignatureVerifier.colorError, impl);
            // The button content is a keyed composable lambda that renders FooterContent from the
            // same texts.
            ContentLambda content = DispatchHelper.composableLambda(-257216123, new FooterContent(texts, 0), impl);
            ArrayUtils.actionButton(onClose, buttonModifier, false, null, colors, null, content, impl, 805306368, 492);
            // Closes the outer column opened at the top of this branch.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
