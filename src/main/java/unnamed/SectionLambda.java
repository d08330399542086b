/*
 * One TriFunction that runs one of four composable bodies, chosen by `kind`, and reinterprets its
 * four untyped fields for each. Kind 0 renders a labelled section item through SectionRenderer.
 * Kind 1 builds a header row with a title, a subtitle and, in selection mode, reset and choose
 * buttons. Kind 2 returns a modifier that gets a callback attached only under several focus and
 * selection conditions. Any other kind builds a gradient "continue" header with a localized
 * headline. Each branch opens and closes its composer groups in a fixed nesting that must stay
 * balanced.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;

public final class SectionLambda implements TriFunction {
    /**
     * 0, 1 and 2 select their own branches; every other value falls to the default branch.
     */
    public final int kind;
    public final Object content;
    public final Object firstState;
    public final Object secondState;
    public final Object extra;

    /**
     * Fixes kind to 0 and gives the four slots static types that match the casts in the kind-0
     * branch.
     */
    public SectionLambda(ComposeLambda content, SectionState state, TriFunction onItemGloballyPositioned, Supplier onDismiss) {
        this.kind = 0;
        this.content = content;
        this.firstState = state;
        this.secondState = onItemGloballyPositioned;
        this.extra = onDismiss;
    }

    /**
     * The caller must pass objects whose runtime types match that kind's casts in apply, or apply
     * throws ClassCastException.
     */
    public SectionLambda(Object content, Object firstState, Object secondState, Object extra, int kind) {
        this.kind = kind;
        this.content = content;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object item, Object composerArg, Object flagsArg) {
        int kind = this.kind;
        UnitResult unit = UnitResult.instance;
        Object emptyMarker = ComposerDefaults.empty;
        // Base modifier used for spacers and padding. In kind 2 it is also the return value when
        // the callback is not attached.
        ComposeModifier modifier = Dimens.root;
        boolean trueValue = true;
        Object extra = this.extra;
        Object secondState = this.secondState;
        Object state = this.firstState;
        Object content = this.content;
        switch (kind) {
            case 0: {
                ComposeLambda labelLambda = (ComposeLambda) content;
                SectionState sectionState = (SectionState) state;
                TriFunction triFunction = (TriFunction) secondState;
                Supplier onDismiss = (Supplier) extra;
                SectionItem sectionItem = (SectionItem) item;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                // When neither bit 2 nor bit 4 is set, the item's change status is recorded. For
                // example, flags 0 with a changed item becomes 4, and with an unchanged item
                // becomes 2.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(sectionItem) ? 4 : 2;
                }
                // The second argument is false only when flags & 19 equals 18, as for flags 18 or
                // 50; otherwise it is true.
                if (composer.shouldExecute(flags & 1, (flags & 19) == 18 ? false : trueValue)) {
                    String label = (String) labelLambda.invoke(composer, 0);
                    // A blank label is reported through ArgumentChecks before the item is
                    // rendered.
                    if (StringUtil.isBlank(label)) {
                        ArgumentChecks.reportIllegal("Label must not be blank");
                    }
                    sectionState.getClass();
                    // Shifts the caller's flags into bits 10 to 12 for the renderer. For example,
                    // flags 5 becomes 2560, which the mask cuts to 2048, because bit 0 moves to
                    // 512 and is masked out.
                    SectionRenderer.shared.renderItem(label, Boolean.TRUE, sectionItem, triFunction, onDismiss, composer, flags << 9 & 7168);
                } else {
                    // When execution is skipped, the composer jumps past this group and leaves the
                    // previous output in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                SectionRow sectionRow = (SectionRow) content;
                ObservableState mutableState = (ObservableState) state;
                ObservableState mutableState2 = (ObservableState) secondState;
                Context context = (Context) extra;
                ScrollBounds scrollBounds = (ScrollBounds) item;
                UiComposer composer2 = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scrollBounds.getClass();
                // False only when bit 16 is set and bit 1 is clear. For example, flags 16 gives
                // false and flags 17 gives true.
                if (composer2.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The row fills the width and gets padding of 24, 26, 24 and 16 in
                    // ComposeHelpers.padding's argument order.
                    ComposeModifier rowModifier = ComposeHelpers.padding(ModifierFactory.fillMaxWidth(modifier, 1.0f), 24.0f, 26.0f, 24.0f, 16.0f);
                    AxisAlignment rowAlignment = SnapshotPolicy.rowAlignment;
                    RowMeasurePolicy rowPolicy = RowPolicies.measurePolicy(ComposeHelpers.start, rowAlignment, composer2, 48);
                    // Long.hashCode folds the 64-bit compound key into an int by XOR-ing its two
                    // halves.
                    int keyHash = Long.hashCode(composer2.compoundKeyHash);
                    LocalValueMap localMap = composer2.currentLocalMap();
                    ComposeModifier materialized = DimensionUtils.materialize(composer2, rowModifier);
                    ObjectUtils.companion.getClass();
                    NodeFactory nodeFactory = NodeSetters.nodeFactory;
                    // A node is created only while inserting; otherwise the existing node is
                    // reused. Either way, the setters below must follow before the node's content.
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                    // Measure policy, locals, key hash, pending updates and modifier are applied
                    // in this order to the current node.
                    ComposeUtils.set(composer2, setMeasurePolicy, rowPolicy);
                    NodeSetter setLocalMap = NodeSetters.setLocalMap;
                    ComposeUtils.set(composer2, setLocalMap, localMap);
                    NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                    ComposeUtils.setKeyHash(composer2, Integer.valueOf(keyHash), setKeyHash);
                    NodeUpdater applyUpdates = NodeSetters.applyUpdates;
                    ComposeUtils.update(composer2, applyUpdates);
                    NodeSetter setModifierTo = NodeSetters.setModifier;
                    ComposeUtils.set(composer2, setModifierTo, materialized);
                    // Inner column node for the title and subtitle, weighted 1.0f, built with the
                    // same create-or-reuse and setter sequence as the row.
                    LayoutWeight layoutWeightElement = new LayoutWeight(1.0f, true);
                    ColumnMeasurePolicy columnPolicy = ColumnPolicies.measurePolicy(ComposeHelpers.top, SnapshotPolicy.columnAlignment, composer2, 0);
                    int keyHash2 = Long.hashCode(composer2.compoundKeyHash);
                    LocalValueMap localMap2 = composer2.currentLocalMap();
                    ComposeModifier materialized2 = DimensionUtils.materialize(composer2, layoutWeightElement);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    ComposeUtils.set(composer2, setMeasurePolicy, columnPolicy);
                    ComposeUtils.set(composer2, setLocalMap, localMap2);
                    TextBuilders.setKeyHashAndUpdate(keyHash2, composer2, setKeyHash, composer2, applyUpdates);
                    ComposeUtils.set(composer2, setModifierTo, materialized2);
                    TextComposable.text(sectionRow.title, null, ColorUtils2.color(4294244601L), ComposeUtils.sp(28), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1597824, 0, 262058);
                    MathUtils.spacer(composer2, ModifierFactory.height(modifier, 4.0f));
                    // In selection mode the subtitle shows the selected count plus selectedSuffix,
                    // with a different colour and semiBold weight. For example, 3 items and the
                    // suffix "selected" give "3 selected". Otherwise sectionRow.subtitle is shown
                    // at normal weight.
                    TextComposable.text(((Boolean) mutableState.getValue()).booleanValue() ? ((Set) mutableState2.getValue()).size() + " " + sectionRow.selectedSuffix : sectionRow.subtitle,
                            null,
                            ((Boolean) mutableState.getValue()).booleanValue() ? ColorUtils2.color(4294922857L) : ColorUtils2.color(4287536038L),
                            ComposeUtils.sp(12), ((Boolean) mutableState.getValue()).booleanValue() ? TextWeight.semiBold : TextWeight.normal, 0L, null, 0L, 0,
                            false, 0, 0, null, composer2, 24576, 0, 262058);
                    // Closes the column node, so the buttons below become siblings of the column
                    // inside the row.
                    composer2.endGroup(true);
                    // Both branches open exactly one replace group, closed at the endGroup(false)
                    // below, so the group count matches either way.
                    if ((Boolean) mutableState.getValue()) {
                        composer2.startReplaceGroup(958163951);
                        MathUtils.spacer(composer2, ModifierFactory.width(modifier, 14.0f));
                        RowMeasurePolicy buttonRowPolicy = RowPolicies.measurePolicy(new SpacedArrangement(8.0f, new ArrangementAlignment(0)), SnapshotPolicy.buttonRowAlignment, composer2, 54);
                        int keyHash3 = Long.hashCode(composer2.compoundKeyHash);
                        LocalValueMap localMap3 = composer2.currentLocalMap();
                        ComposeModifier materialized3 = DimensionUtils.materialize(composer2, modifier);
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(nodeFactory);
                        } else {
                            composer2.useNode();
                        }
                        ComposeUtils.set(composer2, setMeasurePolicy, buttonRowPolicy);
                        ComposeUtils.set(composer2, setLocalMap, localMap3);
                        TextBuilders.setKeyHashAndUpdate(keyHash3, composer2, setKeyHash, composer2, applyUpdates);
                        ComposeUtils.set(composer2, setModifierTo, materialized3);
                        String title = sectionRow.resetLabel;
                        // The reset action is built once and kept. It captures the two states as
                        // they were on first composition.
                        Object resetAction = composer2.rememberedValue();
                        if (resetAction == emptyMarker) {
                            resetAction = new ResetStateAction(mutableState, mutableState2, 0);
                            composer2.updateRememberedValue(resetAction);
                        }
                        CommonHelpers.actionButton(title, false, true, (Supplier) resetAction, composer2, 3504);
                        boolean selectionEmpty = ((Set) mutableState2.getValue()).isEmpty();
                        String chooseLabel = sectionRow.chooseLabel;
                        // The choose label gets the count in brackets when anything is selected.
                        // For example, "Choose" with 2 items becomes "Choose (2)".
                        String description2 = !selectionEmpty ? chooseLabel + " (" + ((Set) mutableState2.getValue()).size() + ")" : chooseLabel;
                        // Passed as actionButton's third argument; the reset button always passes
                        // true in that position.
                        boolean hasSelection = !((Collection) (Set) mutableState2.getValue()).isEmpty();
                        boolean contextChanged = composer2.changedInstance(context);
                        Object chooseAction = composer2.rememberedValue();
                        // The choose action is rebuilt whenever a different Context instance
                        // arrives, so it never keeps an earlier one.
                        if (contextChanged || chooseAction == emptyMarker) {
                            chooseAction = new ChooserAction(context, mutableState2, mutableState, 0);
                            composer2.updateRememberedValue(chooseAction);
                        }
                        CommonHelpers.actionButton(description2, true, hasSelection, (Supplier) chooseAction, composer2, 48);
                        composer2.endGroup(true);
                    } else {
                        composer2.startReplaceGroup(936390233);
                    }
                    // Closes the replace group, and the next call closes the outer row node.
                    composer2.endGroup(false);
                    composer2.endGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                BoxRow boxRow = (BoxRow) content;
                ListenerState listenerState = (ListenerState) state;
                PaintSource paintSource = (PaintSource) secondState;
                CacheState cacheState = (CacheState) extra;
                ComposeModifier composeModifier = (ComposeModifier) item;
                UiComposer composer3 = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                // This group is closed at the end on every path.
                composer3.startReplaceGroup(-84507373);
                // FlagState is rebuilt whenever the local enabled value changes, so it always
                // reflects the current value.
                boolean localEnabled = (Boolean) composer3.readLocal(CompositionLocals.localEnabled);
                boolean enabledChanged = composer3.changedBoolean(localEnabled);
                Object remembered = composer3.rememberedValue();
                if (enabledChanged || remembered == emptyMarker) {
                    remembered = new FlagState(localEnabled);
                    composer3.updateRememberedValue(remembered);
                }
                FlagState flagState = (FlagState) remembered;
                // True for any value other than 16L.
                boolean specified = boxRow.value != 16L;
                // All four must hold: a focused FocusInfo, an active listener, a collapsed
                // selection range and a specified boxRow value. If any one fails, no callback is
                // attached.
                if (((FocusInfo) (FocusInfoSource) composer3.readLocal(CompositionLocals.localFocusInfo)).isFocused() && listenerState.isActive() && SelectionRange.isCollapsed(paintSource.range) && specified) {
                    composer3.startReplaceGroup(-707487962);
                    TextContent text = paintSource.source;
                    long value = paintSource.range;
                    SelectionRange selectionRange = new SelectionRange(value);
                    // The effect lambda is rebuilt when the FlagState instance changes, and
                    // launchedEffect is keyed on the text and the selection range.
                    boolean flagChanged = composer3.changedInstance(flagState);
                    Object effect = composer3.rememberedValue();
                    if (flagChanged || effect == emptyMarker) {
                        effect = new SelectionEffect(flagState, null, 7);
                        composer3.updateRememberedValue(effect);
                    }
                    ComposeHelpers.launchedEffect(text, selectionRange, (ComposeLambda) effect, composer3);
                    // Bitwise | rather than || makes every changed check run on every pass. The
                    // task is then rebuilt if any of the five inputs differs.
                    boolean inputsChanged = composer3.changedInstance(flagState) | composer3.changedInstance(cacheState) | composer3.changed(paintSource) | composer3.changedInstance(listenerState) | composer3.changed(boxRow);
                    Object callback = composer3.rememberedValue();
                    if (inputsChanged || callback == emptyMarker) {
                        TaskLambda task = new TaskLambda(flagState, cacheState, paintSource, listenerState, boxRow, 6);
                        composer3.updateRememberedValue(task);
                        callback = task;
                    }
                    // The callback is attached to the caller's modifier. Only this path returns a
                    // modifier derived from the argument; the other path returns Dimens.root.
                    modifier = ColorUtils2.attachCallback(composeModifier, (ValueCallback) callback);
                    composer3.endGroup(false);
                } else {
                    // An empty group keeps the group structure parallel to the attaching branch.
                    composer3.startReplaceGroup(-705473241);
                    composer3.endGroup(false);
                }
                composer3.endGroup(false);
                return modifier;
            }
            default: {
                ContinueSection section = (ContinueSection) content;
                ObservableState mutableState3 = (ObservableState) state;
                ObservableState mutableState4 = (ObservableState) secondState;
                Context context2 = (Context) extra;
                SectionBounds sectionBounds = (SectionBounds) item;
                UiComposer composer4 = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                sectionBounds.getClass();
                // Same skip test as kind 1: false only when bit 16 is set without bit 1.
                if (composer4.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    ComposeModifier fillModifier = ModifierFactory.fillMaxWidth(modifier, 1.0f);
                    // Two-stop gradient: a fixed colour at the start and
                    // PrefetchUtils.backgroundEnd at the end, passed to ConfigBuilder.gradient
                    // with 14.
                    ColorValue[] gradientColors = new ColorValue[2];
                    long startColor = ColorUtils2.color(4278655008L);
                    gradientColors[0] = new ColorValue(startColor);
                    long endColor = PrefetchUtils.backgroundEnd;
                    gradientColors[1] = new ColorValue(endColor);
                    float f = 20;
                    // Paints the gradient behind the full-width row, then applies paddingWithMask
                    // with the values 0, 22, 0 and 20 and mask 5.
                    ComposeModifier paddedModifier = ComposeHelpers.paddingWithMask(DimensionUtils.background(fillModifier, ConfigBuilder.gradient(14, CommonHelpers.listOf(gradientColors)), null, 6), 0.0f, 22.0f, 0.0f, f, 5);
                    AxisAlignment rowAlignment = SnapshotPolicy.rowAlignment;
                    RowMeasurePolicy rowPolicy = RowPolicies.measurePolicy(ComposeHelpers.start, rowAlignment, composer4, 48);
                    int keyHash = Long.hashCode(composer4.compoundKeyHash);
                    LocalValueMap localMap = composer4.currentLocalMap();
                    ComposeModifier materialized = DimensionUtils.materialize(composer4, paddedModifier);
                    ObjectUtils.companion.getClass();
                    NodeFactory nodeFactory = NodeSetters.nodeFactory;
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode(nodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                    ComposeUtils.set(composer4, setMeasurePolicy, rowPolicy);
                    NodeSetter setLocalMap = NodeSetters.setLocalMap;
                    ComposeUtils.set(composer4, setLocalMap, localMap);
                    NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                    ComposeUtils.setKeyHash(composer4, Integer.valueOf(keyHash), setKeyHash);
                    NodeUpdater applyUpdates = NodeSetters.applyUpdates;
                    ComposeUtils.update(composer4, applyUpdates);
                    NodeSetter setModifierTo = NodeSetters.setModifier;
                    ComposeUtils.set(composer4, setModifierTo, materialized);
                    LayoutWeight layoutWeightElement = new LayoutWeight(1.0f, true);
                    ColumnMeasurePolicy columnPolicy = ColumnPolicies.measurePolicy(ComposeHelpers.top, SnapshotPolicy.columnAlignment, composer4, 0);
                    int keyHash2 = Long.hashCode(composer4.compoundKeyHash);
                    LocalValueMap localMap2 = composer4.currentLocalMap();
                    ComposeModifier materialized2 = DimensionUtils.materialize(composer4, layoutWeightElement);
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode(nodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    ComposeUtils.set(composer4, setMeasurePolicy, columnPolicy);
                    ComposeUtils.set(composer4, setLocalMap, localMap2);
                    TextBuilders.setKeyHashAndUpdate(keyHash2, composer4, setKeyHash, composer4, applyUpdates);
                    ComposeUtils.set(composer4, setModifierTo, materialized2);
                    // Locale.ROOT makes the upper-casing independent of the device's default
                    // locale.
                    String title2 = FormatUtils.localized("replay").toUpperCase(Locale.ROOT);
                    title2.getClass();
                    long accentColor = PrefetchUtils.accent;
                    TextWeight titleWeight = TextWeight.bold;
                    TextComposable.text(title2, null, accentColor, ComposeUtils.sp(9), titleWeight, ComposeUtils.em(1.5d), null, 0L, 0, false, 0, 0, null, composer4, 102261120, 0, 261802);
                    MathUtils.spacer(composer4, ModifierFactory.height(modifier, 5.0f));
                    MutableStateValue mutableStateValue = SnapshotUtils.state;
                    // The ordinal of the current language picks the headline. Ordinals 0 and 1
                    // keep "Continue watching", 2 through 5 each pick one of the strings below,
                    // and anything else goes to Diagnostics.unreachable.
                    int languageIndex = FormatUtils.currentLanguage().ordinal();
                    String headline = "Continue watching";
                    if (languageIndex != 0 && languageIndex != 1) {
                        if (languageIndex != 2) {
                            if (languageIndex != 3) {
                                if (languageIndex != 4) {
                                    if (languageIndex != 5) {
                                        // For ordinals above 5, apply returns null instead of
                                        // UnitResult.
                                        Diagnostics.unreachable();
                                        return null;
                                    }
                                    headline = "Continuar a assistir";
                                } else {
                                    headline = "Continua a guardare";
                                }
                            } else {
                                headline = "Seguir viendo";
                            }
                        } else {
                            headline = "Continuer à regarder";
                        }
                    }
                    TextComposable.text(headline, null, PrefetchUtils.textPrimary, ComposeUtils.sp(30), titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer4, 1597824, 0, 262058);
                    MathUtils.spacer(composer4, ModifierFactory.height(modifier, 6.0f));
                    // Same selection-mode switch as kind 1, but the idle text comes from
                    // SnapshotUtils.defaultSubtitle and uses PrefetchUtils.textSecondary.
                    TextComposable.text(((Boolean) mutableState3.getValue()).booleanValue() ? ((Set) mutableState4.getValue()).size() + " " + section.selectedSuffix
                            : SnapshotUtils.defaultSubtitle(), null, ((Boolean) mutableState3.getValue()).booleanValue() ? ColorUtils2.color(4294922857L) : PrefetchUtils.textSecondary,
                            ComposeUtils.sp(11), ((Boolean) mutableState3.getValue()).booleanValue() ? TextWeight.semiBold : TextWeight.normal, 0L, null, 0L, 0,
                            false, 0, 0, null, composer4, 24576, 0, 262058);
                    composer4.endGroup(true);
                    // As in kind 1, both branches open one replace group, so the endGroup calls
                    // below stay balanced.
                    if ((Boolean) mutableState3.getValue()) {
                        composer4.startReplaceGroup(696197075);
                        MathUtils.spacer(composer4, ModifierFactory.width(modifier, 14.0f));
                        RowMeasurePolicy buttonRowPolicy = RowPolicies.measurePolicy(new SpacedArrangement(8.0f, new ArrangementAlignment(0)), SnapshotPolicy.buttonRowAlignment, composer4, 54);
                        int keyHash3 = Long.hashCode(composer4.compoundKeyHash);
                        LocalValueMap localMap3 = composer4.currentLocalMap();
                        ComposeModifier materialized3 = DimensionUtils.materialize(composer4, modifier);
                        composer4.startReusableNode();
                        if (composer4.inserting) {
                            composer4.createNode(nodeFactory);
                        } else {
                            composer4.useNode();
                        }
                        ComposeUtils.set(composer4, setMeasurePolicy, buttonRowPolicy);
                        ComposeUtils.set(composer4, setLocalMap, localMap3);
                        TextBuilders.setKeyHashAndUpdate(keyHash3, composer4, setKeyHash, composer4, applyUpdates);
                        ComposeUtils.set(composer4, setModifierTo, materialized3);
                        String resetLabel = section.resetLabel;
                        Object resetAction = composer4.rememberedValue();
                        if (resetAction == emptyMarker) {
                            // Same reset wiring as kind 1, but the ResetStateAction gets 18 as its
                            // third argument instead of 0.
                            resetAction = new ResetStateAction(mutableState3, mutableState4, 18);
                            composer4.updateRememberedValue(resetAction);
                        }
                        // The buttons here come from PrefetchUtils.actionButton rather than
                        // CommonHelpers.actionButton.
                        PrefetchUtils.actionButton(resetLabel, false, true, (Supplier) resetAction, composer4, 3504);
                        boolean selectionEmpty = ((Set) mutableState4.getValue()).isEmpty();
                        String chooseLabel = section.chooseLabel;
                        String title3 = !selectionEmpty ? chooseLabel + " (" + ((Set) mutableState4.getValue()).size() + ")" : chooseLabel;
                        boolean hasSelection = !((Collection) (Set) mutableState4.getValue()).isEmpty();
                        boolean contextChanged = composer4.changedInstance(context2);
                        Object chooseAction = composer4.rememberedValue();
                        if (contextChanged || chooseAction == emptyMarker) {
                            // Rebuilt when the Context instance changes, as in kind 1, but with 3
                            // as the final argument.
                            chooseAction = new ChooserAction(context2, mutableState4, mutableState3, 3);
                            composer4.updateRememberedValue(chooseAction);
                        }
                        PrefetchUtils.actionButton(title3, true, hasSelection, (Supplier) chooseAction, composer4, 48);
                        composer4.endGroup(true);
                    } else {
                        composer4.startReplaceGroup(432056894);
                    }
                    composer4.endGroup(false);
                    composer4.endGroup(true);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
