/*
 * Compose content lambda for a track-selection dialog, where kind picks the role. Kind 0 draws a
 * surface 92% of the available width, capped at 520, and hosts a new PlaylistScreen of kind 1,
 * copying every field, as its content. Any other kind lays out the body as a padded column: the
 * title, an optional header row, then one selectable row per track or the empty message, and
 * finally a bottom button built from subtitle. Click handlers are cached in composition memory and
 * rebuilt only when their inputs change.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class PlaylistScreen implements Function2 {
    /**
     * 0 builds the outer surface; any other value builds the inner column body.
     */
    public final int kind;
    public final String title;
    /**
     * When true, a header row is drawn above the tracks.
     */
    public final boolean showHeader;
    public final String header;
    public final VlcController state;
    public final Function1 onTrackSelected;
    public final BooleanSupplier selectedProvider;
    public final List tracks;
    /**
     * Shown in place of the track rows when tracks is empty.
     */
    public final String emptyMessage;
    public final boolean enabled;
    public final String subtitle;

    public PlaylistScreen(String title, boolean showHeader, String header,
                        VlcController state, Function1 onTrackSelected, BooleanSupplier selectedProvider,
                        List tracks, String emptyMessage, boolean enabled, String subtitle, int kind) {
        this.kind = kind;
        this.title = title;
        this.showHeader = showHeader;
        this.header = header;
        this.state = state;
        this.onTrackSelected = onTrackSelected;
        this.selectedProvider = selectedProvider;
        this.tracks = tracks;
        this.emptyMessage = emptyMessage;
        this.enabled = enabled;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer composerArg = (Composer) p1;
                    int changed = (Integer) p2;
                    // Under Compose's change-flag convention, low two bits equal to 2 mean no
                    // parameter changed; shouldExecute weighs that together with bit 0 to decide
                    // whether the body must run.
                    boolean parentChanged = (changed & 3) != 2;
                    int skipping = changed & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    // When execution is not needed, skipToGroupEnd keeps the previous output
                    // instead of recomposing this group.
                    if (composer.shouldExecute(skipping, parentChanged)) {
                        // Dialog surface hosting this screen's content (kind 1)
                        SurfaceComposable.surface(
                                SizeModifiers.widthIn(SizeModifiers.fillMaxWidth(companion, 0.92F), 0.0F, 520.0F, 1),
                                RoundedCornerShapes.rounded(22.0F),
                                Palette.dialogBackground,
                                0L,
                                null,
                                ComposableLambdas.rememberComposableLambda(
                                        -831677329,
                                        new PlaylistScreen(title, this.showHeader, header, this.state,
                                                this.onTrackSelected, this.selectedProvider, this.tracks,
                                                this.emptyMessage, this.enabled, subtitle, 1),
                                        composer
                                ),
                                composer,
                                12583302,
                                120
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composerArg = (Composer) p1;
                    int changed = (Integer) p2;
                    boolean parentChanged = (changed & 3) != 2;
                    int skipping = changed & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (composer.shouldExecute(skipping, parentChanged)) {
                        // Full-width column with a padding of 20, stacked from the top and aligned
                        // to the start.
                        Modifier padded = LayoutHelpers.padding(SizeModifiers.fillMaxWidth(companion, 1.0F), 20.0F);
                        ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(LayoutHelpers.top, Alignments.start, composer, 0);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                        Modifier materialized = LayoutHelpers.materializeModifier(composer, padded);
                        NodeFactory factory = ComposeNodeSetters.constructor;
                        // Layout-node protocol: start a reusable node, create it when inserting
                        // for the first time or reuse the existing one otherwise, then set the
                        // measure policy, composition locals, key hash and modifier before any
                        // children are emitted.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposeUtils.set(composer, ComposeNodeSetters.setMeasurePolicy, measurePolicy);
                        ComposeUtils.set(composer, ComposeNodeSetters.setResolvedCompositionLocals, localMap);
                        ComposeUtils.setCompositeKeyHash(composer, hashCode, ComposeNodeSetters.setCompositeKeyHash);
                        ComposeUtils.applyDeferred(composer, ComposeNodeSetters.applyOnDeferredAttach);
                        ComposeUtils.set(composer, ComposeNodeSetters.setModifier, materialized);
                        long titleColor = Colors.primary;
                        long titleSize = ComposeUtils.sp(21);
                        FontWeight titleWeight = FontWeight.bold;
                        // Title text at size 21 sp, bold, in the primary color.
                        TextComposable.text(title, null, titleColor, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
                        Spacers.spacer(composer, SizeModifiers.height(companion, 14.0F));
                        boolean showHeader = this.showHeader;
                        VlcController state = this.state;
                        Function1 onTrackSelected = this.onTrackSelected;
                        BooleanSupplier selectedProvider = this.selectedProvider;
                        EmptyValue empty = Composers.empty;
                        // Each branch opens a replace group with its own key, so the header and
                        // no-header layouts keep separate slot state; the end(false) below closes
                        // whichever group was opened.
                        if (showHeader) {
                            composer.startReplaceGroup(-767147877);
                            // The header row shows as selected while the controller reports track
                            // output disabled.
                            boolean headerSelected = !state.isTrackEnabled();
                            boolean inputsChanged = composer.changedInstance(state) | composer.changed(onTrackSelected) | composer.changed(selectedProvider);
                            Object remembered = composer.rememberedValue();
                            // The handler is rebuilt when the controller, callback or provider
                            // changed, or on first composition when the slot still holds the empty
                            // marker; otherwise the cached instance is reused.
                            if (inputsChanged || remembered == empty) {
                                remembered = new RecoveryTask(state, onTrackSelected, selectedProvider, 8);
                                composer.updateRememberedValue(remembered);
                            }
                            BooleanSupplier onHeaderClick = (BooleanSupplier) remembered;
                            TrackSelectionKt.trackRow(header, headerSelected, onHeaderClick, composer, 0);
                            Spacers.spacer(composer, SizeModifiers.height(companion, 8.0F));
                        } else {
                            composer.startReplaceGroup(-771913879);
                        }
                        composer.end(false);
                        List tracks = this.tracks;
                        if (tracks.isEmpty()) {
                            composer.startReplaceGroup(-766658046);
                            long textColor = TrackSelectionKt.mutedTextColor;
                            long fontSize = ComposeUtils.sp(12);
                            TextComposable.text(this.emptyMessage, null, textColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-766432118);
                            Iterator iterator = tracks.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                int position = index + 1;
                                // The index can only be negative after the counter wraps past
                                // Integer.MAX_VALUE items, which throws instead of producing bad
                                // positions.
                                if (index < 0) {
                                    ArrayUtils.throwIndexOverflow();
                                    throw null;
                                }
                                TrackEntry track = (TrackEntry) next;
                                String label = track.name;
                                // A blank track name falls back to a label built from "Piste " and
                                // the 1-based position, so the third track uses position 3.
                                if (StringUtils.isBlank(label)) {
                                    label = StringBuilders.concatInt(position, "Piste ");
                                }
                                boolean selected = track.selected;
                                boolean enabled = this.enabled;
                                // The bitwise or makes every changed call run, which Compose needs
                                // so that each input's slot is recorded; a change to any of the
                                // five inputs rebuilds the handler.
                                boolean inputsChanged = composer.changedBoolean(enabled) | composer.changedInstance(state) | composer.changed(track) | composer.changed(onTrackSelected) | composer.changed(selectedProvider);
                                Object remembered = composer.rememberedValue();
                                if (inputsChanged || remembered == empty) {
                                    remembered = new Callback(enabled, state, track, onTrackSelected, selectedProvider, 1);
                                    composer.updateRememberedValue(remembered);
                                }
                                TrackSelectionKt.trackRow(label, selected, (BooleanSupplier) remembered, composer, 0);
                                // Each row except the last is followed by a spacer of 8; the last
                                // row opens an empty replace group instead, and the end(false)
                                // below closes it.
                                if (index != tracks.size() - 1) {
                                    ComposeSpacing.groupedSpacer(composer, 166198474, companion, 8.0F, composer);
                                } else {
                                    composer.startReplaceGroup(159947231);
                                }
                                composer.end(false);
                                index = position;
                            }
                            composer.end(false);
                        }
                        Spacers.spacer(composer, SizeModifiers.height(companion, 14.0F));
                        // The bottom button receives selectedProvider, this styled modifier and
                        // dimmed colors, and its content is built from subtitle.
                        Modifier buttonModifier = ComposeUtils.styledModifier(new IndicationSpec(0), 50.0F, 5.0F, null, composer, 432, 60);
                        PaddingValues cancelFocusModifier = ButtonDefaults.instance;
                        ArrayUtils.button(
                                selectedProvider,
                                buttonModifier,
                                false,
                                null,
                                ButtonDefaults.colors(TrackSelectionKt.dimmedColor, composer),
                                null,
                                ComposableLambdas.rememberComposableLambda(2019403932, new TextContent(subtitle, 3), composer),
                                composer,
                                805306368,
                                492
                        );
                        // end(true) closes the column node opened by startReusableNode.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
