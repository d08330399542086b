/*
 * Emits a page item through a ComposerImpl: a padded full-width column holds a row with a weighted
 * title/subtitle column and a dismiss icon button, then a boxed body, an optional progress row or
 * error line, an optional caption and an action button. Every input comes through the constructor;
 * the MutableState2 holders are shared with the body content and with the two remembered click
 * handlers, which is how clicks and the layout see the same state. The selected flag switches to
 * smaller text, spacing and indicator sizes. Each node opened with startReusableNode is closed by
 * a later end(true), and each replace group by end(false), in the order shown.
 */
package unnamed;

import android.content.Context;

/**
 * Composable content of a page item: title and subtitle, a status line and the action button.
 */
public final class PageItemContent implements EffectBlock {
    /**
     * Passed to padding on the outer full-width column's modifier.
     */
    public final float size;
    /**
     * When true, text, gaps and the indicator use the smaller of each pair of sizes and the
     * caption is left out.
     */
    public final boolean selected;
    public final M3uStrings pageInfo;
    public final boolean enabled;
    public final TaskScope onAction;
    public final Context context;
    public final ColumnContent2 navController;
    public final ContentBlock onDismiss;
    /**
     * While true, the progress row is shown and the dismiss icon button is disabled; both
     * remembered handlers receive this holder.
     */
    public final MutableState2 isOpenState;
    public final boolean showIcon;
    public final MutableState2 checkedState;
    public final MutableState2 hoverState;
    /**
     * A non-null value is shown as an error line when isOpenState is false; the body content and
     * footer handler receive the same holder.
     */
    public final MutableState2 subtitleState;
    public final MutableState2 valueState;
    public final MutableState2 errorState;

    public PageItemContent(float size, boolean selected, M3uStrings pageInfo, boolean enabled, TaskScope onAction, Context context, ColumnContent2 navController, ContentBlock onDismiss, MutableState2 isOpenState, boolean showIcon, MutableState2 checkedState, MutableState2 hoverState, MutableState2 subtitleState, MutableState2 valueState, MutableState2 errorState) {
        this.size = size;
        this.selected = selected;
        this.pageInfo = pageInfo;
        this.enabled = enabled;
        this.onAction = onAction;
        this.context = context;
        this.navController = navController;
        this.onDismiss = onDismiss;
        this.isOpenState = isOpenState;
        this.showIcon = showIcon;
        this.checkedState = checkedState;
        this.hoverState = hoverState;
        this.subtitleState = subtitleState;
        this.valueState = valueState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposerImpl composer = (ComposerImpl) composerArg;
        int flags = (Integer) changedArg;
        // S gets bit 0 of the changed flags and whether the low two bits differ from 2; on false
        // the whole body is skipped. For example flags 2 gives S(0, false).
        if (composer.S(flags & 1, (flags & 3) != 2)) {
            UiModifier paddedModifier = ComposeH.padding(ModifierFactory.fillWidth, this.size);
            VerticalArrangement topArrangement = ComposeH.topArrangement;
            HorizontalAlignment start = Alignments.start;
            ColumnPolicy columnPolicy = AbstractContentTypeWithTitle2.columnPolicy(topArrangement, start, composer, 0);
            // Key hash, current locals and the materialized modifier are captured before the node
            // starts and written into it afterwards, together with the layout policy.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentCompositionLocalMap();
            UiModifier columnModifier = BorderFactory.materialize(composer, paddedModifier);
            LayoutNodes.companion.getClass();
            NodeFactory factory = NodeOps.factory;
            // Pattern repeated for every node below: start a reusable node, create it with the
            // factory while inserting or reuse the existing one, then set policy, locals, key
            // hash, init hook and modifier. This outer column is closed by the last end(true).
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeOps.setPolicy;
            DimensionUtils.set(composer, setPolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.setLocals;
            DimensionUtils.set(composer, setLocals, locals);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = NodeOps.setKeyHash;
            DimensionUtils.setKey(composer, keyHashValue, setKeyHash);
            NodeHook initHook = NodeOps.initHook;
            DimensionUtils.runHook(composer, initHook);
            NodeSetter setModifier = NodeOps.setModifier;
            DimensionUtils.set(composer, setModifier, columnModifier);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            HorizontalArrangement startArrangement = ComposeH.startArrangement;
            // Row centring its children vertically, holding the text column and the dismiss
            // button; the end(true) after the icon button closes it.
            RowPolicy rowPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap rowLocals = composer.currentCompositionLocalMap();
            Dimens empty = Dimens.empty;
            UiModifier rowModifier = BorderFactory.materialize(composer, empty);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.set(composer, setPolicy, rowPolicy);
            DimensionUtils.set(composer, setLocals, rowLocals);
            // Here the key-hash setter and init hook go together through KeyHashUtils.apply
            // instead of the two separate calls used for the outer column.
            KeyHashUtils.apply(rowKeyHash, composer, setKeyHash, composer, initHook);
            DimensionUtils.set(composer, setModifier, rowModifier);
            // Weight 1 gives the text column the row space the icon button leaves.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnPolicy textColumnPolicy = AbstractContentTypeWithTitle2.columnPolicy(topArrangement, start, composer, 0);
            int textKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap textLocals = composer.currentCompositionLocalMap();
            UiModifier textModifier = BorderFactory.materialize(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.set(composer, setPolicy, textColumnPolicy);
            DimensionUtils.set(composer, setLocals, textLocals);
            KeyHashUtils.apply(textKeyHash, composer, setKeyHash, composer, initHook);
            DimensionUtils.set(composer, setModifier, textModifier);
            M3uStrings pageInfo = this.pageInfo;
            String title = pageInfo.title;
            long textColor = BaseColors.textColor;
            boolean selected = this.selected;
            // Title is bold, 20 sp when selected and 24 sp otherwise, then a gap of 2 or 4.
            TextComposable.text(title, null, textColor, DimensionUtils.sp(selected ? 20 : 24), ColorUtils.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262058);
            RowSpacer.spacer(composer, ModifierFactory.height(empty, selected ? 2.0F : 4.0F));
            String subtitle = pageInfo.subtitle;
            long mutedText = M3uAddScreens.mutedText;
            // Muted subtitle at 10 or 12 sp; selected passes 1 instead of 2 in the argument after
            // false.
            TextComposable.text(subtitle, null, mutedText, selected ? DimensionUtils.sp(10) : DimensionUtils.sp(12), null, 0L, null, 0L, 2, false, selected ? 1 : 2, 0, null, composer,
                    384, 384, 241642);
            // Closes the text column; the next end(true) closes the row.
            composer.end(true);
            ContentBlock onDismiss = this.onDismiss;
            // The dismiss handler is rebuilt only when onDismiss changed or nothing is remembered
            // yet (the empty marker on the first pass); isOpenState is not compared.
            boolean dismissChanged = composer.changed(onDismiss);
            Object dismissHandler = composer.rememberedValue();
            MutableState2 isOpenState = this.isOpenState;
            EmptyMarker emptyMarker = ComposerDefaults.empty;
            if (dismissChanged || dismissHandler == emptyMarker) {
                dismissHandler = new ActionHandler(onDismiss, isOpenState, 3);
                composer.updateRememberedValue(dismissHandler);
            }
            // Enabled only while isOpenState is false, so the dismiss button is inactive while the
            // progress row shows.
            CollectionUtils2.iconButton((ContentBlock) dismissHandler, null, !(Boolean) isOpenState.getValue(), null, null, null,
                    ObjectUtils.lambda(292029898, new PageInfoContent(pageInfo, 5), composer), composer, 805306368, 506);
            composer.end(true);
            MutableState2 checkedState = this.checkedState;
            MutableState2 hoverState = this.hoverState;
            MutableState2 subtitleState = this.subtitleState;
            // Body box spaced 7 or 12 and weighted 1; PageBodyContent gets the same state holders
            // as the footer handler plus valueState and errorState.
            ObjectUtils.box(TextAppender.spacedFill(empty, selected ? 7.0F : 12.0F, composer, empty, 1.0F).then(new WeightModifier(1.0F, true)), null,
                    ObjectUtils.lambda(-703158155,
                    new PageBodyContent(selected, this.showIcon, pageInfo, checkedState, hoverState, subtitleState, this.valueState, this.errorState, 0), composer),
                    composer, 3072, 6);
            // Exactly one of three keyed replace groups is emitted so the composer can swap
            // contents when state changes: open shows the progress row, else a non-null
            // subtitleState shows an error line, else an empty group.
            boolean open = (Boolean) isOpenState.getValue();
            if (open) {
                composer.startReplaceGroup(-1986458397);
                // !selected ? 9 : 5 gives 5 when selected and 9 otherwise, matching the
                // smaller-when-selected rule.
                RowSpacer.spacer(composer, ModifierFactory.height(empty, !selected ? 9.0F : 5.0F));
                RowPolicy progressRowPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48);
                int progressKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap progressLocals = composer.currentCompositionLocalMap();
                UiModifier progressModifier = BorderFactory.materialize(composer, empty);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, setPolicy, progressRowPolicy);
                DimensionUtils.set(composer, setLocals, progressLocals);
                KeyHashUtils.apply(progressKeyHash, composer, setKeyHash, composer, initHook);
                DimensionUtils.set(composer, setModifier, progressModifier);
                long accent = M3uAddScreens.accent;
                // Accent indicator of 18 or 23, followed by a 9 gap and the progress label at 11
                // or 13 sp.
                CircularIndicatorKt.indicator(ModifierFactory.size(empty, selected ? 18.0F : 23.0F), accent, 2.0F, 0L, 0, 0.0F, composer, 432, 56);
                RowSpacer.spacer(composer, ModifierFactory.width(empty, 9.0F));
                TextComposable.text(pageInfo.progressLabel, null, textColor, DimensionUtils.sp(selected ? 11 : 13), ColorUtils.medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0,
                        262058);
                // end(true) closes the progress row node and end(false) its replace group.
                composer.end(true);
                composer.end(false);
            } else if ((String) subtitleState.getValue() != null) {
                composer.startReplaceGroup(-1985598891);
                RowSpacer.spacer(composer, ModifierFactory.height(empty, !selected ? 9.0F : 5.0F));
                String value = (String) subtitleState.getValue();
                // The branch test already saw a non-null value; this fallback only matters if the
                // second read returns null.
                String errorText = value == null ? "" : value;
                TextComposable.text(errorText, null, M3uAddScreens.errorText, selected ? DimensionUtils.sp(10) : DimensionUtils.sp(12), ColorUtils.medium, 0L, null, 0L, 2, false, selected ? 1 : 2, 0, null, composer,
                        1573248, 384, 241578);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2025108329);
                composer.end(false);
            }
            // Caption only when not selected; the end(false) after the if is shared by both
            // branches, the else branch opening its group with the same key as the empty group
            // above.
            if (!selected) {
                TextAppender.startSpaced(composer, -1985051803, empty, 8.0F, composer);
                TextComposable.text(pageInfo.caption, null, mutedText, DimensionUtils.sp(10), null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24960, 24960, 241642);
            } else {
                composer.startReplaceGroup(-2025108329);
            }
            composer.end(false);
            UiModifier buttonModifier = DimensionUtils.constrain(TextAppender.spacedFill(empty, selected ? 7.0F : 12.0F, composer, empty, 1.0F), 50.0F, 7.0F, null, composer, 438, 60);
            PaddingSpec defaultPadding = ButtonStyles.defaultPadding;
            ButtonColorSet buttonColors = ButtonStyles.colors(M3uAddScreens.accent, ObjectUtils.color(4278200100L), ObjectUtils.color(4279776314L), ObjectUtils.color(4285695371L), composer, 0);
            boolean enabled = this.enabled;
            // Non-short-circuit | runs every changed and changedInstance comparison on each pass;
            // a change in enabled, onAction, context, navController or pageInfo rebuilds the click
            // handler.
            boolean enabledChanged = composer.changed(enabled);
            TaskScope onAction = this.onAction;
            boolean scopeChanged = enabledChanged | composer.changedInstance(onAction);
            Context context = this.context;
            boolean contextChanged = scopeChanged | composer.changedInstance(context);
            ColumnContent2 navController = this.navController;
            boolean footerChanged = contextChanged | composer.changed(navController) | composer.changed(pageInfo);
            Object clickHandler = composer.rememberedValue();
            if (footerChanged || clickHandler == emptyMarker) {
                // The state holders this captures are not compared, so only the values listed
                // above trigger a rebuild.
                clickHandler = new PageFooterContent(enabled, onAction, isOpenState, subtitleState, context, checkedState, hoverState, navController, pageInfo);
                composer.updateRememberedValue(clickHandler);
            }
            // Label content is PageInfoContent over pageInfo, like the icon button's, with a
            // different second argument.
            CollectionUtils2.button((ContentBlock) clickHandler, buttonModifier, enabled, null, buttonColors, null, null, null, ObjectUtils.lambda(428269851, new PageInfoContent(pageInfo, 6), composer), composer, 805306368,
                    488);
            // Closes the outer column opened at the top.
            composer.end(true);
        } else {
            // Skipped pass leaves the previous output as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
