/*
 * Builds the voice search sheet as a column of nodes through a UiComposer. The column holds a
 * header label, a title, a result count, a row with the microphone button and search field, a
 * filter-and-action section whose layout depends on compact, and a status row. When shouldRender
 * returns false the whole group is skipped. Event handlers are kept in the composer's remembered
 * slots and rebuilt only when one of their compared inputs changed or the slot holds
 * ComposerConstants.EMPTY, so each pass must read slots in the same order. Every startNode is
 * closed with end(true) and every startGroup with end(false).
 */
package unnamed;

import android.content.Context;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Renders the voice search sheet: header texts, microphone and search field row,
 * category filters, result counter, results button and status line.
 */
public final class VoiceSearchContent implements ScreenRenderer {
    /**
     * Compact mode uses smaller padding and spacers and disables typing in the field. It also puts
     * the filter chips and the action button on separate rows.
     */
    public final boolean compact;
    /**
     * Chooses the TV header label and count template. The title, placeholder and button label come
     * from mobileLabels in both modes.
     */
    public final boolean isTv;
    public final TvLabels tvLabels;
    public final MobileLabels mobileLabels;
    /**
     * Only its size is read for display: in the header count and as the first count given to
     * ResultCounter. The submit and results actions also capture it.
     */
    public final ArrayList results;
    /**
     * May be null; the microphone button is then told it is unavailable.
     */
    public final SpeechRecognizer speechRecognizer;
    public final Context context;
    public final AppNavigator navigator;
    public final ObservableValue isSearching;
    public final FocusHandle focusState;
    public final ObservableValue queryText;
    public final TaskScope coroutineScope;
    public final ObservableValue scrollState;
    public final ObservableValue liveTvEnabled;
    public final ObservableValue moviesEnabled;
    public final ObservableValue seriesEnabled;
    public final SearchTab tabType;
    public final ObservableValue hasPermission;
    public final ObservableValue speechVolume;
    /**
     * Read through SearchSheetKit.isBusy to show the status spinner. The microphone handler, both
     * search actions and the button label share it.
     */
    public final ObservableValue bannerVisible;
    public final ObservableValue partialResult;
    public final ObservableValue finalResult;
    public final ObservableValue errorState;
    public final ObservableValue liveTvSelected;
    public final ObservableValue moviesSelected;
    public final ObservableValue seriesSelected;
    public final ObservableValue onTabSelect;
    public final ObservableValue onQueryChange;
    public final ObservableValue onSubmit;
    public final ObservableValue onClear;
    public final ObservableValue onCancel;
    public final ObservableValue onResultClick;
    /**
     * Only its size is read, as the second count given to ResultCounter.
     */
    public final ArrayList filteredResults;
    public final ObservableValue statusHint;
    /**
     * Text of the status line, shown in both layouts.
     */
    public final String emptyMessage;

    /**
     * Stores every argument unchanged; the observables are read only when invoke runs.
     */
    public VoiceSearchContent(
            boolean compact, boolean isTv, TvLabels tvLabels, MobileLabels mobileLabels,
            ArrayList results, SpeechRecognizer speechRecognizer, Context context,
            AppNavigator navigator, ObservableValue isSearching, FocusHandle focusState, ObservableValue queryText,
            TaskScope coroutineScope, ObservableValue scrollState, ObservableValue liveTvEnabled,
            ObservableValue moviesEnabled, ObservableValue seriesEnabled, SearchTab tabType,
            ObservableValue hasPermission, ObservableValue speechVolume, ObservableValue bannerVisible,
            ObservableValue partialResult, ObservableValue finalResult, ObservableValue errorState,
            ObservableValue liveTvSelected, ObservableValue moviesSelected, ObservableValue seriesSelected,
            ObservableValue onTabSelect, ObservableValue onQueryChange, ObservableValue onSubmit,
            ObservableValue onClear, ObservableValue onCancel, ObservableValue onResultClick,
            ArrayList filteredResults, ObservableValue statusHint, String emptyMessage) {
        this.compact = compact;
        this.isTv = isTv;
        this.tvLabels = tvLabels;
        this.mobileLabels = mobileLabels;
        this.results = results;
        this.speechRecognizer = speechRecognizer;
        this.context = context;
        this.navigator = navigator;
        this.isSearching = isSearching;
        this.focusState = focusState;
        this.queryText = queryText;
        this.coroutineScope = coroutineScope;
        this.scrollState = scrollState;
        this.liveTvEnabled = liveTvEnabled;
        this.moviesEnabled = moviesEnabled;
        this.seriesEnabled = seriesEnabled;
        this.tabType = tabType;
        this.hasPermission = hasPermission;
        this.speechVolume = speechVolume;
        this.bannerVisible = bannerVisible;
        this.partialResult = partialResult;
        this.finalResult = finalResult;
        this.errorState = errorState;
        this.liveTvSelected = liveTvSelected;
        this.moviesSelected = moviesSelected;
        this.seriesSelected = seriesSelected;
        this.onTabSelect = onTabSelect;
        this.onQueryChange = onQueryChange;
        this.onSubmit = onSubmit;
        this.onClear = onClear;
        this.onCancel = onCancel;
        this.onResultClick = onResultClick;
        this.filteredResults = filteredResults;
        this.statusHint = statusHint;
        this.emptyMessage = emptyMessage;
    }

    /**
     * composerArg must be the UiComposer and changedArg a boxed Integer bit mask; the method
     * always returns UnitValue.INSTANCE.
     */
    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // Bit 1 and the 0x11 bits of changed decide whether this pass renders. For changed = 16
        // the call gets (0, false); for changed = 1 it gets (1, true).
        if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
            RootModifier root = RootModifier.INSTANCE;
            UiModifier fullWidth = SizeModifiers.fillWidth(root, 1.0F);
            // Two-stop vertical gradient from a fixed start color to GRADIENT_END, painted behind
            // the full-width column.
            ColorValue[] gradientColors = new ColorValue[2];
            long startColor = CommonUtils.colorFromArgb(4278655008L);
            gradientColors[0] = new ColorValue(startColor);
            long endColor = SearchSheetKit.GRADIENT_END;
            gradientColors[1] = new ColorValue(endColor);
            UiModifier withBackground = ModifierOps.background(fullWidth, ComposeSupport.verticalGradient(14, MiscKit.listOf(gradientColors)), null, 6);
            boolean compact = this.compact;
            // Only the second padding value depends on compact, shrinking from 22 to 16.
            UiModifier padded = LayoutKit.padding(withBackground, 24.0F, compact ? 16.0F : 22.0F);
            ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(LayoutKit.VERTICAL_TOP, Alignments.START, composer, 0);
            // The key hash and locals are read before startNode. The same capture-then-start order
            // is repeated for every row below.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            UiModifier columnModifier = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            composer.startNode();
            // While the composer is inserting, a new node is built from NodeOps.CONSTRUCTOR;
            // otherwise the existing node is reused. Either way, the setters that follow write its
            // policy, locals, key hash, update and modifier.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.reuseNode();
            }
            NodeSetter setPolicy = NodeOps.SET_MEASURE_POLICY;
            ComposeKit.setProperty(composer, setPolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.SET_LOCALS;
            ComposeKit.setProperty(composer, setLocals, locals);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = NodeOps.SET_KEY_HASH;
            ComposeKit.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeUpdater applyUpdate = NodeOps.APPLY_UPDATE;
            ComposeKit.applyUpdate(composer, applyUpdate);
            NodeSetter setModifier = NodeOps.SET_MODIFIER;
            ComposeKit.setProperty(composer, setModifier, columnModifier);
            boolean isTv = this.isTv;
            TvLabels tvLabels = this.tvLabels;
            MobileLabels mobileLabels = this.mobileLabels;
            // Only the small header label switches between tvLabels and mobileLabels.
            String label = isTv ? tvLabels.label : mobileLabels.label;
            long primaryText = SearchSheetKit.PRIMARY_TEXT;
            long labelSize = ComposeKit.sp(9);
            TextWeight weight = TextWeight.EMPHASIS;
            TextKit.text(label, null, primaryText, labelSize, weight, ComposeKit.spDouble(1.5), null, 0L, 0, false, 0, 0, null, composer, 102261120, 0, 261802);
            SpacerKit.spacer(composer, SizeModifiers.height(root, 6.0F));
            TextKit.text(mobileLabels.title, null, SearchSheetKit.TITLE_TEXT, ComposeKit.sp(28), weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            SpacerKit.spacer(composer, SizeModifiers.height(root, 6.0F));
            ArrayList results = this.results;
            String countText;
            // The two modes use different templates and placeholders: TV replaces {total} and
            // mobile replaces {count}. With 5 results on mobile, each {count} in the template
            // becomes 5.
            if (isTv) {
                int size = results.size();
                countText = StringKit.replace(tvLabels.countTemplate, "{total}", String.valueOf(size));
            } else {
                int size = results.size();
                countText = StringKit.replace(mobileLabels.countTemplate, "{count}", String.valueOf(size));
            }
            long secondaryText = SearchSheetKit.SECONDARY_TEXT;
            TextKit.text(countText, null, secondaryText, ComposeKit.sp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);

            // Microphone and search field row.
            UiModifier inputRowBase = PaddingKit.spaceThenFillWidth(root, compact ? 12.0F : 18.0F, composer, root, 1.0F);
            // Children sit 10 apart and are centered vertically by the row policy.
            SpacedArrangement inputRowArrangement = new SpacedArrangement(10.0F, new ArrangementAlign(0));
            CrossAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowPolicy inputRowPolicy = RowPolicies.rowPolicy(inputRowArrangement, centerVertically, composer, 54);
            int inputRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues inputRowLocals = composer.currentLocals();
            UiModifier inputRowModifier = ModifierOps.materialize(composer, inputRowBase);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.reuseNode();
            }
            ComposeKit.setProperty(composer, setPolicy, inputRowPolicy);
            ComposeKit.setProperty(composer, setLocals, inputRowLocals);
            // setHashAndApply does in one call the key-hash set and update that the column
            // performs as separate steps.
            NodeShortcuts.setHashAndApply(inputRowKeyHash, composer, setKeyHash, composer, applyUpdate);
            ComposeKit.setProperty(composer, setModifier, inputRowModifier);
            SpeechRecognizer speechRecognizer = this.speechRecognizer;
            boolean micAvailable = speechRecognizer != null;
            ObservableValue hasPermission = this.hasPermission;
            // The permission observable must hold a Boolean, since a null value fails on unboxing.
            // The volume may be any Number and is read as a float.
            boolean permitted = (Boolean) hasPermission.getValue();
            ObservableValue speechVolume = this.speechVolume;
            float volume = ((Number) speechVolume.getValue()).floatValue();
            boolean recognizerChanged = composer.changedInstance(speechRecognizer);
            Context context = this.context;
            boolean contextChanged = recognizerChanged | composer.changedInstance(context);
            AppNavigator navigator = this.navigator;
            // Only the recognizer, context and navigator instances are compared. A change in any
            // of them, or an empty slot, builds a new MicClickHandler.
            boolean micInputsChanged = contextChanged | composer.changedInstance(navigator);
            Object micAction = composer.rememberedValue();
            ObservableValue busy = this.bannerVisible;
            ComposeSupport empty = ComposerConstants.EMPTY;
            if (micInputsChanged || micAction == empty) {
                micAction = new MicClickHandler(busy, speechRecognizer, context, navigator, hasPermission, speechVolume, this.partialResult, this.finalResult);
                composer.updateRememberedValue(micAction);
            }
            SearchSheetKit.micButton(micAvailable, permitted, volume, (Action0) micAction, composer, 0);
            ObservableValue queryText = this.queryText;
            TextValue query = (TextValue) queryText.getValue();
            RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
            // Weight 1 with fill true gives the field all the row width left after the microphone
            // button.
            UiModifier weighted = rowScope.weight(1.0F, true);
            boolean compactChanged = composer.changedBoolean(compact);
            ObservableValue isSearching = this.isSearching;
            boolean searchingChanged = compactChanged | composer.changed(isSearching);
            FocusHandle focusState = this.focusState;
            // The FocusKeyHandler is rebuilt when compact, isSearching or focusState changes, or
            // when its slot is empty.
            boolean previewKeyInputsChanged = searchingChanged | composer.changed(focusState);
            Object previewKeyHandler = composer.rememberedValue();
            if (previewKeyInputsChanged || previewKeyHandler == empty) {
                previewKeyHandler = new FocusKeyHandler(compact, focusState, this.errorState, isSearching);
                composer.updateRememberedValue(previewKeyHandler);
            }
            // The field is wrapped in two layers: FocusKeyHandler through onKeyEvent, then
            // KeyEventHandler through onPreviewKey. focusBorder is applied outermost.
            UiModifier withPreviewKeys = CommonUtils.onKeyEvent(weighted, (Callback1) previewKeyHandler);
            // Bitwise | evaluates every changed call even after one returns true, so each input is
            // checked on every pass and the slot order stays fixed.
            boolean keyInputsChanged = composer.changedBoolean(compact) | composer.changed(isSearching) | composer.changed(queryText) | composer.changed(focusState);
            Object keyHandler = composer.rememberedValue();
            if (keyInputsChanged || keyHandler == empty) {
                keyHandler = new KeyEventHandler(compact, focusState, isSearching, queryText, 1);
                composer.updateRememberedValue(keyHandler);
            }
            UiModifier fieldModifier = ComposeKit.focusBorder(KeyModifiers.onPreviewKey(withPreviewKeys, (Callback1) keyHandler), 14.0F, 6.0F, null, composer, 3504, 56);
            // Typing is allowed only outside compact mode and only while isSearching holds false.
            boolean fieldEnabled = !compact && !(Boolean) isSearching.getValue();
            KeyboardSettings keyboard = new KeyboardSettings(3, 119);
            boolean focusInputsChanged = composer.changed(isSearching) | composer.changed(focusState);
            TaskScope scope = this.coroutineScope;
            // This chain gathers every input the submit action captures and compares: focus,
            // search state, scope, results, scroll, query, the three filters and the context.
            boolean resultInputsChanged = focusInputsChanged | composer.changedInstance(scope) | composer.changedInstance(results);
            ObservableValue scrollState = this.scrollState;
            boolean queryInputsChanged = resultInputsChanged | composer.changed(scrollState) | composer.changed(queryText);
            ObservableValue liveTv = this.liveTvEnabled;
            boolean liveTvInputsChanged = queryInputsChanged | composer.changed(liveTv);
            ObservableValue movies = this.moviesEnabled;
            boolean moviesInputsChanged = liveTvInputsChanged | composer.changed(movies);
            ObservableValue series = this.seriesEnabled;
            boolean filterInputsChanged = moviesInputsChanged | composer.changed(series) | composer.changedInstance(context);
            SearchTab tabType = this.tabType;
            // The tab is compared by its ordinal through changedInt, so a different tab value
            // rebuilds the submit action.
            boolean submitInputsChanged = composer.changedInt(tabType.ordinal()) | filterInputsChanged;
            Object submitAction = composer.rememberedValue();
            ObservableValue liveTvSelected = this.liveTvSelected;
            ObservableValue moviesSelected = this.moviesSelected;
            ObservableValue seriesSelected = this.seriesSelected;
            ObservableValue onTabSelect = this.onTabSelect;
            ObservableValue onQueryChange = this.onQueryChange;
            ObservableValue onSubmit = this.onSubmit;
            ObservableValue onClear = this.onClear;
            ObservableValue onCancel = this.onCancel;
            ObservableValue onResultClick = this.onResultClick;
            // A new SearchSubmitAction captures the selection flags, filter observables, busy flag
            // and every callback observable along with the compared inputs.
            if (submitInputsChanged || submitAction == empty) {
                submitAction = new SearchSubmitAction(focusState, isSearching, scope, liveTvSelected, moviesSelected, results, context,
                        tabType, scrollState, queryText, seriesSelected, onTabSelect, onQueryChange, liveTv, movies, series, busy,
                        onSubmit, onClear, onCancel, onResultClick);
                composer.updateRememberedValue(submitAction);
            }
            Callback1 submitCallback = (Callback1) submitAction;
            // The submit callback is the third KeyboardActionSet argument; the first two are null.
            KeyboardActionSet keyboardActions = new KeyboardActionSet(null, null, submitCallback, 47);
            long transparent = ColorValue.TRANSPARENT;
            long accent = SearchSheetKit.ACCENT_COLOR;
            long surface = SearchSheetKit.SURFACE_COLOR;
            // The first two color slots are transparent and the next two use the surface color;
            // text, accent and secondary colors fill the rest.
            TextFieldColorSet fieldColors = FieldColors.colors(transparent, transparent, surface, surface, primaryText, primaryText, accent, secondaryText, secondaryText, composer);
            CornerShape fieldShape = Shapes.rounded(14.0F);
            // The QueryChangeHandler is rebuilt only when queryText or scrollState changes, or
            // when its slot is empty.
            boolean queryChangeInputsChanged = composer.changed(queryText) | composer.changed(scrollState);
            Object queryChange = composer.rememberedValue();
            if (queryChangeInputsChanged || queryChange == empty) {
                queryChange = new QueryChangeHandler(queryText, scrollState, 7);
                composer.updateRememberedValue(queryChange);
            }
            SearchFieldKit.textField(query, (Callback1) queryChange, fieldModifier, false, fieldEnabled, null,
                    CommonUtils.composableLambda(-1832721726, new PlaceholderContent(12, mobileLabels), composer), FieldSlots.LEADING_ICON,
                    null, keyboard, keyboardActions, true, 0, 0, fieldShape, fieldColors, composer, 113246208);
            // Closes the input row node, so the spacer that follows is a child of the column.
            composer.end(true);
            // The gap below the input row is 7 in compact mode and 12 otherwise.
            SpacerKit.spacer(composer, SizeModifiers.height(root, compact ? 7.0F : 12.0F));
            ArrayList filteredResults = this.filteredResults;
            ObservableValue statusHint = this.statusHint;
            // Compact mode puts the filter chips on one row and the counter and results button on
            // a second row. The wide layout puts all of them on a single row. Each branch opens
            // its own group key.
            if (compact) {
                composer.startGroup(176212452);
                UiModifier chipRowBase = SizeModifiers.fillWidth(root, 1.0F);
                RowPolicy chipRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(7.0F, new ArrangementAlign(0)), centerVertically, composer, 54);
                int chipRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues chipRowLocals = composer.currentLocals();
                UiModifier chipRowModifier = ModifierOps.materialize(composer, chipRowBase);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.reuseNode();
                }
                ComposeKit.setProperty(composer, setPolicy, chipRowPolicy);
                ComposeKit.setProperty(composer, setLocals, chipRowLocals);
                NodeShortcuts.setHashAndApply(chipRowKeyHash, composer, setKeyHash, composer, applyUpdate);
                ComposeKit.setProperty(composer, setModifier, chipRowModifier);
                String liveTvLabel = Strings.translate("live_tv");
                // Live TV's checked state is read directly as a Boolean; movies and series are
                // read through SearchSheetKit helpers.
                boolean liveTvChecked = (Boolean) liveTv.getValue();
                boolean liveTvChanged = composer.changed(liveTv);
                Object liveTvToggle = composer.rememberedValue();
                // Each filter toggle is rebuilt only when its own observable changes or its slot
                // is empty.
                if (liveTvChanged || liveTvToggle == empty) {
                    liveTvToggle = new ToggleAction(liveTv, 13);
                    composer.updateRememberedValue(liveTvToggle);
                }
                SearchSheetKit.filterChip(liveTvLabel, liveTvChecked, (Action0) liveTvToggle, composer, 0);
                String moviesLabel = Strings.translate("movies");
                boolean moviesChecked = SearchSheetKit.isMoviesChecked(movies);
                boolean moviesChanged = composer.changed(movies);
                Object moviesToggle = composer.rememberedValue();
                if (moviesChanged || moviesToggle == empty) {
                    moviesToggle = new ToggleAction(movies, 14);
                    composer.updateRememberedValue(moviesToggle);
                }
                SearchSheetKit.filterChip(moviesLabel, moviesChecked, (Action0) moviesToggle, composer, 0);
                String seriesLabel = Strings.translate("series");
                boolean seriesChecked = SearchSheetKit.isSeriesChecked(series);
                boolean seriesChanged = composer.changed(series);
                Object seriesToggle = composer.rememberedValue();
                if (seriesChanged || seriesToggle == empty) {
                    seriesToggle = new ToggleAction(series, 15);
                    composer.updateRememberedValue(seriesToggle);
                }
                SearchSheetKit.filterChip(seriesLabel, seriesChecked, (Action0) seriesToggle, composer, 0);
                // Closes the chip row through endAndSpace, which is given root and 6.0F, before
                // the action row node starts.
                NodeShortcuts.endAndSpace(composer, true, root, 6.0F, composer);
                UiModifier actionRowBase = SizeModifiers.fillWidth(root, 1.0F);
                RowPolicy actionRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(8.0F, new ArrangementAlign(0)), centerVertically, composer, 54);
                int actionRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues actionRowLocals = composer.currentLocals();
                UiModifier actionRowModifier = ModifierOps.materialize(composer, actionRowBase);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.reuseNode();
                }
                ComposeKit.setProperty(composer, setPolicy, actionRowPolicy);
                ComposeKit.setProperty(composer, setLocals, actionRowLocals);
                NodeShortcuts.setHashAndApply(actionRowKeyHash, composer, setKeyHash, composer, applyUpdate);
                ComposeKit.setProperty(composer, setModifier, actionRowModifier);
                int resultCount = results.size();
                int filteredCount = filteredResults.size();
                Object hintAction = composer.rememberedValue();
                // Built only when the slot is empty; no input is compared for this toggle.
                if (hintAction == empty) {
                    hintAction = new ToggleAction(statusHint, 16);
                    composer.updateRememberedValue(hintAction);
                }
                // Gets the total and filtered sizes separately. For example, 40 results with 12
                // filtered gives counter(isTv, 40, 12, …).
                ResultCounter.counter(isTv, resultCount, filteredCount, (Action0) hintAction, composer, 3072);
                // A weighted spacer takes the free width and pushes the button to the row's end.
                SpacerKit.spacer(composer, rowScope.weight(1.0F, true));
                UiModifier buttonModifier = ComposeKit.focusBorder(root, 12.0F, 6.0F, null, composer, 3510, 56);
                ButtonColorSet buttonColors = ButtonDefaultsKit.colors(primaryText, CommonUtils.colorFromArgb(4278199587L), 0L, 0L, composer, 12);
                CornerShape buttonShape = Shapes.rounded(12.0F);
                // Compares the same inputs as the submit action except isSearching and focusState.
                // A change in any of them rebuilds the ResultsAction.
                boolean buttonInputsChanged = composer.changedInstance(scope) | composer.changedInstance(results) | composer.changed(scrollState)
                        | composer.changed(queryText) | composer.changed(liveTv) | composer.changed(movies) | composer.changed(series)
                        | composer.changedInstance(context) | composer.changedInt(tabType.ordinal());
                Object resultsAction = composer.rememberedValue();
                if (buttonInputsChanged || resultsAction == empty) {
                    resultsAction = new ResultsAction(busy, liveTvSelected, moviesSelected, onQueryChange, seriesSelected, scope, results,
                            context, tabType, scrollState, queryText, onTabSelect, liveTv, movies, series, onSubmit, onClear, onCancel,
                            onResultClick, 1);
                    composer.updateRememberedValue(resultsAction);
                }
                // The button's label lambda reads mobileLabels and the busy flag.
                MiscKit.button((Action0) resultsAction, buttonModifier, false, buttonShape, buttonColors, null, null, null,
                        CommonUtils.composableLambda(-844451573, new ButtonLabel(mobileLabels, busy, 0), composer), composer, 805306368, 484);
                // Closes the action row node, then the compact group.
                composer.end(true);
                composer.end(false);
            } else {
                // The wide layout's single row uses the bare root modifier rather than fill width.
                composer.startGroup(179439831);
                RowPolicy actionRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(8.0F, new ArrangementAlign(0)), centerVertically, composer, 54);
                int actionRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues actionRowLocals = composer.currentLocals();
                UiModifier actionRowModifier = ModifierOps.materialize(composer, root);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.reuseNode();
                }
                ComposeKit.setProperty(composer, setPolicy, actionRowPolicy);
                ComposeKit.setProperty(composer, setLocals, actionRowLocals);
                NodeShortcuts.setHashAndApply(actionRowKeyHash, composer, setKeyHash, composer, applyUpdate);
                ComposeKit.setProperty(composer, setModifier, actionRowModifier);
                String liveTvLabel = Strings.translate("live_tv");
                boolean liveTvChecked = (Boolean) liveTv.getValue();
                boolean liveTvChanged = composer.changed(liveTv);
                Object liveTvToggle = composer.rememberedValue();
                if (liveTvChanged || liveTvToggle == empty) {
                    liveTvToggle = new ToggleAction(liveTv, 9);
                    composer.updateRememberedValue(liveTvToggle);
                }
                SearchSheetKit.filterChip(liveTvLabel, liveTvChecked, (Action0) liveTvToggle, composer, 0);
                String moviesLabel = Strings.translate("movies");
                boolean moviesChecked = SearchSheetKit.isMoviesChecked(movies);
                boolean moviesChanged = composer.changed(movies);
                Object moviesToggle = composer.rememberedValue();
                if (moviesChanged || moviesToggle == empty) {
                    moviesToggle = new ToggleAction(movies, 10);
                    composer.updateRememberedValue(moviesToggle);
                }
                SearchSheetKit.filterChip(moviesLabel, moviesChecked, (Action0) moviesToggle, composer, 0);
                String seriesLabel = Strings.translate("series");
                boolean seriesChecked = SearchSheetKit.isSeriesChecked(series);
                boolean seriesChanged = composer.changed(series);
                Object seriesToggle = composer.rememberedValue();
                if (seriesChanged || seriesToggle == empty) {
                    seriesToggle = new ToggleAction(series, 11);
                    composer.updateRememberedValue(seriesToggle);
                }
                SearchSheetKit.filterChip(seriesLabel, seriesChecked, (Action0) seriesToggle, composer, 0);
                // In this layout the weighted spacer sits between the chips and the counter, so
                // the counter and button are pushed to the end.
                SpacerKit.spacer(composer, rowScope.weight(1.0F, true));
                int resultCount = results.size();
                int filteredCount = filteredResults.size();
                Object hintAction = composer.rememberedValue();
                if (hintAction == empty) {
                    hintAction = new ToggleAction(statusHint, 12);
                    composer.updateRememberedValue(hintAction);
                }
                ResultCounter.counter(isTv, resultCount, filteredCount, (Action0) hintAction, composer, 3072);
                // Adds an 8-wide spacer on top of the row's own 8 spacing between counter and
                // button.
                SpacerKit.spacer(composer, SizeModifiers.width(root, 8.0F));
                UiModifier buttonModifier = ComposeKit.focusBorder(root, 12.0F, 6.0F, null, composer, 3510, 56);
                ButtonColorSet buttonColors = ButtonDefaultsKit.colors(primaryText, CommonUtils.colorFromArgb(4278199587L), 0L, 0L, composer, 12);
                CornerShape buttonShape = Shapes.rounded(12.0F);
                boolean buttonInputsChanged = composer.changedInstance(scope) | composer.changedInstance(results) | composer.changed(scrollState)
                        | composer.changed(queryText) | composer.changed(liveTv) | composer.changed(movies) | composer.changed(series)
                        | composer.changedInstance(context) | composer.changedInt(tabType.ordinal());
                Object resultsAction = composer.rememberedValue();
                if (buttonInputsChanged || resultsAction == empty) {
                    // Built the same way as in the compact branch, except that the trailing
                    // argument is 0.
                    resultsAction = new ResultsAction(busy, liveTvSelected, moviesSelected, onQueryChange, seriesSelected, scope, results,
                            context, tabType, scrollState, queryText, onTabSelect, liveTv, movies, series, onSubmit, onClear, onCancel,
                            onResultClick, 0);
                    composer.updateRememberedValue(resultsAction);
                }
                MiscKit.button((Action0) resultsAction, buttonModifier, false, buttonShape, buttonColors, null, null, null,
                        CommonUtils.composableLambda(-494568739, new ButtonLabel(mobileLabels, busy, 1), composer), composer, 805306368, 484);
                // Closes the wide action row node, then the wide group.
                composer.end(true);
                composer.end(false);
            }
            // The gap above the status row is 7 in compact mode and 13 otherwise.
            SpacerKit.spacer(composer, SizeModifiers.height(root, compact ? 7.0F : 13.0F));

            // Status line with an optional progress spinner.
            RowPolicy statusRowPolicy = RowPolicies.rowPolicy(LayoutKit.HORIZONTAL_START, centerVertically, composer, 48);
            int statusRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues statusRowLocals = composer.currentLocals();
            UiModifier statusRowModifier = ModifierOps.materialize(composer, root);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.reuseNode();
            }
            ComposeKit.setProperty(composer, setPolicy, statusRowPolicy);
            ComposeKit.setProperty(composer, setLocals, statusRowLocals);
            NodeShortcuts.setHashAndApply(statusRowKeyHash, composer, setKeyHash, composer, applyUpdate);
            ComposeKit.setProperty(composer, setModifier, statusRowModifier);
            // While busy, a 16-size spinner and an 8-wide gap come before the message. Otherwise
            // an empty group with another key is opened, so both cases open and close exactly one
            // group.
            if (SearchSheetKit.isBusy(busy)) {
                composer.startGroup(-525630771);
                ProgressKit.spinner(SizeModifiers.size(root, 16.0F), primaryText, 2.0F, 0L, 0, 0.0F, composer, 438, 56);
                SpacerKit.spacer(composer, SizeModifiers.width(root, 8.0F));
            } else {
                composer.startGroup(-582114910);
            }
            composer.end(false);
            long statusSize = ComposeKit.sp(10);
            // The message text stays the same whether or not the spinner shows.
            TextKit.text(this.emptyMessage, null, secondaryText, statusSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            // Closes the status row node, then the column opened at the top.
            composer.end(true);
            composer.end(true);
        } else {
            // Keeps the nodes and slots from the last pass when nothing needs rendering.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
