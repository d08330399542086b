package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Composable content for choosing competitions. Variant 0 draws the outer surface and nests a copy
 * with variant 1, which draws the column inside it.
 */
public final class TopicSelectionContent implements Function2 {
    public final int variant;
    public final boolean highlighted;
    public final Dispatcher focusRequester;
    public final ContentSlot onToggleAll;
    public final List competitions;
    public final Set selected;
    public final Function1 onToggle;
    public final ContentSlot onBack;

    public TopicSelectionContent(boolean highlighted, Dispatcher focusRequester, ContentSlot onToggleAll, List competitions, Set selected, Function1 onToggle, ContentSlot onBack, int variant) {
        this.variant = variant;
        this.highlighted = highlighted;
        this.focusRequester = focusRequester;
        this.onToggleAll = onToggleAll;
        this.competitions = competitions;
        this.selected = selected;
        this.onToggle = onToggle;
        this.onBack = onBack;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        ContentSlot onBack = this.onBack;
        Unit unit = Unit.INSTANCE;
        Function1 onToggle = this.onToggle;
        Set selected = this.selected;
        List competitions = this.competitions;
        ContentSlot onToggleAll = this.onToggleAll;
        Dispatcher focusRequester = this.focusRequester;
        // Variant given to the nested copy built in case 0.
        int nestedVariant = 1;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Skipping happens only when the masked flags equal exactly 2 and shouldExecute
                // agrees.
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, changed)) {
                    long color = PackageUtils.colorPrimaryAlt;
                    // The surface fills 92% of the width, capped at 520. The lambda key 1981317004
                    // must stay fixed to keep the group identity, and the nested copy carries the
                    // same captured values.
                    SurfaceComposable.surface(PaddingFactory.widthIn(PaddingFactory.fillWidth(Modifier.EMPTY, 0.92f), 0.0f, 520.0f, 1), SizeFactory.rounded(24.0f), color, 0L, null, ColorUtils.composableLambda(1981317004, new TopicSelectionContent(this.highlighted, focusRequester, onToggleAll, competitions, selected, onToggle, onBack, nestedVariant), composerImpl), composerImpl, 12583302, 120);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            default:
                Composer contentComposer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean contentChanged = (flags & 3) != 2;
                ComposerImpl contentComposerImpl = (ComposerImpl) contentComposer;
                if (contentComposerImpl.shouldExecute(flags & 1, contentChanged)) {
                    Modifier modifier = Modifier.EMPTY;
                    ItemSet padded = CoroutineUtils.padding(modifier, 16.0f, 16.0f);
                    VerticalArrangement top = CoroutineUtils.ARRANGEMENT_TOP;
                    HorizontalAlignment horizontalStart = TmdbTrendingClient.HORIZONTAL_START;
                    ColumnPolicy columnPolicy = PainterFactory.columnPolicy(top, horizontalStart, contentComposerImpl, 0);
                    // The key hash, locals and modifier are read before the node starts, because
                    // they describe the node being created or reused.
                    int hashCode = Long.hashCode(contentComposerImpl.compoundKeyHash);
                    LocalMap locals = contentComposerImpl.currentLocals();
                    ItemSet materialized = CoroutineUtils.materialize(contentComposerImpl, padded);
                    ComposeNodeCompanion.INSTANCE.getClass();
                    PeerKind constructor = ComposeNodeSetters.CONSTRUCTOR;
                    // Every layout node here follows the same order: start the reusable node,
                    // create it when inserting or reuse it otherwise, then set the measure policy,
                    // locals, hash and modifier.
                    contentComposerImpl.startReusableNode();
                    if (contentComposerImpl.inserting) {
                        contentComposerImpl.createNode(constructor);
                    } else {
                        contentComposerImpl.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodeSetters.SET_MEASURE_POLICY;
                    ResultChecks.set(contentComposerImpl, setMeasurePolicy, columnPolicy);
                    NodeSetter setLocals = ComposeNodeSetters.SET_LOCALS;
                    ResultChecks.set(contentComposerImpl, setLocals, locals);
                    Integer valueOf = Integer.valueOf(hashCode);
                    NodeSetter setHash = ComposeNodeSetters.SET_HASH;
                    ResultChecks.setHash(contentComposerImpl, valueOf, setHash);
                    NodeUpdate update = ComposeNodeSetters.UPDATE;
                    ResultChecks.applyUpdate(contentComposerImpl, update);
                    NodeSetter setModifier = ComposeNodeSetters.SET_MODIFIER;
                    ResultChecks.set(contentComposerImpl, setModifier, materialized);
                    // A full-width row with start arrangement and vertical centering holds the
                    // title column and the back button.
                    ItemSet rowModifier = PaddingFactory.fillWidth(modifier, 1.0f);
                    RowPolicy rowPolicy = TypographyFactory.rowPolicy(CoroutineUtils.ARRANGEMENT_START, TmdbTrendingClient.VERTICAL_CENTER, contentComposerImpl, 48);
                    int rowHashCode = Long.hashCode(contentComposerImpl.compoundKeyHash);
                    LocalMap rowLocals = contentComposerImpl.currentLocals();
                    ItemSet rowMaterialized = CoroutineUtils.materialize(contentComposerImpl, rowModifier);
                    contentComposerImpl.startReusableNode();
                    if (contentComposerImpl.inserting) {
                        contentComposerImpl.createNode(constructor);
                    } else {
                        contentComposerImpl.useNode();
                    }
                    ResultChecks.set(contentComposerImpl, setMeasurePolicy, rowPolicy);
                    ResultChecks.set(contentComposerImpl, setLocals, rowLocals);
                    LogBuilder.setCompositeHash(rowHashCode, contentComposerImpl, setHash, contentComposerImpl, update);
                    ResultChecks.set(contentComposerImpl, setModifier, rowMaterialized);
                    TextOptions textOptions = new TextOptions(1.0f, true);
                    ColumnPolicy textColumnPolicy = PainterFactory.columnPolicy(top, horizontalStart, contentComposerImpl, 0);
                    int textHashCode = Long.hashCode(contentComposerImpl.compoundKeyHash);
                    LocalMap textLocals = contentComposerImpl.currentLocals();
                    ItemSet textMaterialized = CoroutineUtils.materialize(contentComposerImpl, textOptions);
                    contentComposerImpl.startReusableNode();
                    if (contentComposerImpl.inserting) {
                        contentComposerImpl.createNode(constructor);
                    } else {
                        contentComposerImpl.useNode();
                    }
                    ResultChecks.set(contentComposerImpl, setMeasurePolicy, textColumnPolicy);
                    ResultChecks.set(contentComposerImpl, setLocals, textLocals);
                    LogBuilder.setCompositeHash(textHashCode, contentComposerImpl, setHash, contentComposerImpl, update);
                    ResultChecks.set(contentComposerImpl, setModifier, textMaterialized);
                    // Texts are resolved through AppLocale.translate by key.
                    TextComposable.text(AppLocale.translate("football_choose_competitions"), null, AppConstants.TITLE_COLOR, ResultChecks.sp(20), TextStyle.emphasis, 0L, null, 0L, 0, false, 0, 0, null, contentComposerImpl, 1597824, 0, 262058);
                    MathUtils.spacer(contentComposerImpl, PaddingFactory.height(modifier, 3.0f));
                    TextComposable.text(AppLocale.translate("football_competitions_hint"), null, AppConstants.HINT_COLOR, ResultChecks.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, contentComposerImpl, 24960, 0, 262122);
                    // end(true) closes the title column node.
                    contentComposerImpl.end(true);
                    ItemSet buttonModifier = ResultChecks.focusHighlight(modifier, 50.0f, 5.0f, null, contentComposerImpl, 3510, 56);
                    IconContent icon = IconLambdas.ICON;
                    // The back button sits after the title column in the same row.
                    ArrayUtils.iconButton(onBack, buttonModifier, false, null, null, null, icon, contentComposerImpl, 805306368, 508);
                    LogBuilder.endColumnWithSpacer(contentComposerImpl, true, modifier, 12.0f, contentComposerImpl);
                    boolean highlighted = this.highlighted;
                    // When highlighted, the card is tinted with the accent color at 0.12 alpha and
                    // the border uses it at 0.5. Otherwise the plain card and border colors apply.
                    long cardColor = highlighted ? ColorStop.withAlpha(0.12f, AppConstants.ACCENT_COLOR) : AppConstants.CARD_COLOR;
                    SizeSpec shape = SizeFactory.rounded(16.0f);
                    BorderSpec border = Ext.border(1.0f, highlighted ? ColorStop.withAlpha(0.5f, AppConstants.ACCENT_COLOR) : AppConstants.BORDER_COLOR);
                    // The card carries the focus requester and calls onToggleAll when clicked. The
                    // key -684155429 must stay fixed for its content group.
                    SurfaceComposable.surface(CardLayout.clickable(ResultChecks.focusHighlight(CoroutineUtils.focusRequester(PaddingFactory.fillWidth(modifier, 1.0f), focusRequester), 16.0f, 7.0f, null, contentComposerImpl, 3504, 56), false, null, null, onToggleAll, 15), shape, cardColor, 0L, border, ColorUtils.composableLambda(-684155429, new ToggleAllContent(highlighted), contentComposerImpl), contentComposerImpl, 12582912, 56);
                    MathUtils.spacer(contentComposerImpl, PaddingFactory.height(modifier, 10.0f));
                    // An empty list shows the loading label. The two branches use distinct
                    // replace-group keys, so switching between them replaces the content instead
                    // of reusing it.
                    if (competitions.isEmpty()) {
                        contentComposerImpl.startReplaceGroup(911338390);
                        AppConstants.StatusLabel(AppLocale.translate("football_loading"), null, contentComposerImpl, 0, 2);
                        contentComposerImpl.end(false);
                    } else {
                        contentComposerImpl.startReplaceGroup(911729610);
                        // The list fills the width and grows up to a height of 470, with spacing
                        // of 6 between items.
                        ItemSet listModifier = PaddingFactory.heightIn(PaddingFactory.fillWidth(modifier, 1.0f), 0.0f, 470.0f, 1);
                        BorderStroke spacing = new BorderStroke(6.0f, new BorderColor(0));
                        // The remembered item content is rebuilt when competitions, highlighted,
                        // selected or onToggle changes, or on first composition when nothing is
                        // stored yet.
                        boolean listChanged = contentComposerImpl.changedInstance(competitions) | contentComposerImpl.changedBoolean(highlighted);
                        boolean selectionChanged = listChanged | contentComposerImpl.changedInstance(selected);
                        boolean invalid = contentComposerImpl.changed(onToggle) | selectionChanged;
                        Object remembered = contentComposerImpl.rememberedValue();
                        if (invalid || remembered == ComposerEmpty.EMPTY) {
                            CompetitionListContent listContent = new CompetitionListContent(competitions, highlighted, selected, onToggle, 1);
                            contentComposerImpl.updateRememberedValue(listContent);
                            remembered = listContent;
                        }
                        ColorUtils.lazyColumn(listModifier, null, null, spacing, null, null, false, null, (Function1) remembered, contentComposerImpl, 24582, 494);
                        contentComposerImpl.end(false);
                    }
                    // end(true) closes the outer column node started above.
                    contentComposerImpl.end(true);
                } else {
                    contentComposerImpl.skipToGroupEnd();
                }
                return unit;
        }
    }
}
