package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Composable building blocks for the catalog sync screens: status pills, the sync center dialog,
 * source rows and pickers. Each draw method brackets its body in a restart group and registers a
 * block that redraws it with the same arguments.
 */
public abstract class CatalogSyncComponents {
    public static final int NO_STATE;
    public static final long colorAccent;
    public static final long colorSecondary;
    public static final long colorSuccess;
    public static final long colorMuted;
    public static final long colorHighlight;
    public static final long colorPending;
    public static final long colorSurfaceDark;
    public static final long colorSurface;
    public static final long colorOutline;
    public static final long colorBackground;

    static {
        NO_STATE = 0;
        colorAccent = ObjectUtils.getColor(4280411862L);
        colorSecondary = ObjectUtils.getColor(4279082389L);
        colorSuccess = ObjectUtils.getColor(4281722252L);
        colorMuted = ObjectUtils.getColor(4287734188L);
        colorHighlight = ObjectUtils.getColor(4294929274L);
        colorPending = ObjectUtils.getColor(4294951495L);
        colorSurfaceDark = ObjectUtils.getColor(4278653206L);
        colorSurface = ObjectUtils.getColor(4278916893L);
        colorOutline = ObjectUtils.getColor(4279049251L);
        colorBackground = ObjectUtils.getColor(4279711296L);
    }

    /**
     * Draws one selectable row with a title and an optional subtitle. Change tracking uses one
     * 3-bit slot per parameter, starting at bit 1. Index owns bits 1–3, selected bits 4–6, title
     * bits 7–9 and so on. Within a slot, the low bit means unchanged and the next bit means
     * changed. Bit 0 is passed through from the caller.
     */
    public static final void drawSyncItem(int index, boolean selected, String title, String subtitle, Modifier modifier,
            UnaryAction onSelect, ErrorComposable composer, int changed) {
        composer.startRestartGroup(339279097);
        // bit flags recording which parameters changed since the last composition
        int withSelected = (composer.changedBoolean(selected) ? 32 : 16) | changed;
        // Title is compared only when the caller left its slot (0x180) empty. A caller that
        // already knows the title's state avoids the comparison.
        int dirty = ((changed & 0x180) == 0 ? withSelected | (composer.changed(title) ? 256 : 128) : withSelected)
                | (composer.changed(subtitle) ? 2048 : 1024)
                | (composer.changed(modifier) ? 16384 : 8192) | (composer.changedInstance(onSelect) ? 131072 : 65536);
        // The mask keeps bit 0 plus the "unchanged" bit of each of the six slots. The body is
        // skipped only when all six report unchanged and bit 0 is clear. index is never compared
        // here, so the row skips only if the caller's changed already marks index as unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12493) != 74898)) {
            Modifier shaped = ModifierOps.clip(DimensionUtils.focusScale(ModifierFactory.heightIn(modifier, 58.0F, 0.0F, 2),
                    14.0F, 5.0F, null, composer, 432, 60), ShapeFactory.rounded(14.0F));
            long fill = selected ? ObjectUtils.getColor(4279253560L) : colorOutline;
            PlainShape rectangle = RectangleShapes.RECTANGLE;
            Modifier filled = ModifierOps.background(shaped, fill, rectangle);
            float borderWidth = selected ? 1.5F : 1.0F;
            long accent = colorAccent;
            Modifier framed = UiHelpers.border(filled, borderWidth, selected ? accent : colorBackground,
                    ShapeFactory.rounded(14.0F));
            // The click action is rebuilt only when onSelect is reported changed (value 2 in bits
            // 16–18), or on first composition. A new index alone reuses the remembered action.
            boolean selectChanged = (dirty & 0x70000) == 131072;
            Object clickAction = composer.rememberedValue();
            if (selectChanged || clickAction == ComposerDefaults.EMPTY) {
                clickAction = new ItemContentLambda(index, 1, onSelect);
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = ComposeHelpers.padding(
                    ObjectUtils.clickable(framed, false, null, null, (Action) clickAction, 15), 12.0F, 10.0F);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(ComposeHelpers.ARRANGE_CENTER,
                    Alignments.START, composer, 6);
            int columnKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap columnLocals = composer.currentLocalMap();
            Modifier columnModifier = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.SET_MEASURE_POLICY;
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = ComposeNodeKeys.SET_LOCALS;
            DimensionUtils.setNodeProperty(composer, setLocals, columnLocals);
            NodeSetter setKeyHash = ComposeNodeKeys.SET_KEY_HASH;
            DimensionUtils.setKeyHash(composer, columnKeyHash, setKeyHash);
            NodeInitializer init = ComposeNodeKeys.INIT;
            DimensionUtils.applyNodeInit(composer, init);
            NodeSetter setModifier = ComposeNodeKeys.SET_MODIFIER;
            DimensionUtils.setNodeProperty(composer, setModifier, columnModifier);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertically,
                    composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap rowLocals = composer.currentLocalMap();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier rowModifier = ModifierOps.materialize(composer, companion);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, rowPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, rowLocals);
            FormatUtils.setKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, rowModifier);
            BoxLayouts.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(companion, 8.0F), ShapeFactory.CIRCLE),
                    selected ? accent : ColorUtils.withAlpha(0.4F, colorMuted), rectangle), composer, 0);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 7.0F));
            TextComponents.text(title, null, !selected ? ColorUtils.TEXT_COLOR : accent, DimensionUtils.sp(12),
                    Weight.SEMI_BOLD, 0L, null, 0L, 0, false, 1, 0, null, composer,
                    dirty >> 6 & 0xe | 0x186000, 24576, 245674);
            composer.endGroup(true);
            // A null or blank subtitle adds no spacer or text. Both branches still open a group so
            // that the single endGroup below is balanced.
            if (subtitle != null && !StringUtil.isBlank(subtitle)) {
                SpacerHelpers.startGroupWithSpacer(composer, -1422520547, companion, 3.0F, composer);
                long subtitleSize = DimensionUtils.sp(8);
                TextComponents.text(subtitle, null, colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null,
                        composer, dirty >> 9 & 0xe | 0x6180, 24960, 241642);
            } else {
                composer.startReplaceGroup(-1462726369);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Holds every argument, including the raw changed flags, so the row can recompose
            // itself with the same inputs.
            scope.updateBlock = new SyncItemUpdater(index, selected, title, subtitle, modifier, onSelect, changed);
        }
    }

    public static final void drawSyncSummaryCard(int count, String title, String subtitle, String detail,
            UnaryAction onClick, ErrorComposable composer, int changed) {
        composer.startRestartGroup(-215402607);
        int dirty = (composer.changedInt(count) ? 4 : 2) | changed | (composer.changed(title) ? 32 : 16)
                | (composer.changed(subtitle) ? 256 : 128) | (composer.changed(detail) ? 2048 : 1024)
                | (composer.changedInstance(onClick) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            ObjectUtils.constraintBox(ModifierFactory.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), null,
                    ObjectUtils.composableLambda(-641137669,
                            new SyncSummaryContent(count, title, onClick, subtitle, detail), composer),
                    composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SyncSummaryUpdater(count, title, subtitle, detail, onClick, changed);
        }
    }

    /**
     * Draws a pill showing a catalog source's sync state. A null status is allowed and renders as
     * the unknown label in the muted colour. Bit 2 of defaults means the caller omitted the
     * modifier.
     */
    public static final void drawSyncStatus(CatalogSyncStatus status, Modifier modifier, ErrorComposable composer,
            int changed, int defaults) {
        composer.startRestartGroup(-2080076168);
        int withStatus = changed | (composer.changed(status) ? 4 : 2);
        int modifierDefault = defaults & 2;
        int dirty;
        Modifier actualModifier;
        // With the modifier defaulted, its slot is forced to 0x30, so it never blocks skipping,
        // and the plain companion modifier is used inside the body.
        if (modifierDefault != 0) {
            dirty = withStatus | 0x30;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            dirty = withStatus | (composer.changed(modifier) ? 32 : 16);
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                actualModifier = companion;
            }
            StatusLabels labels = getSyncLabels();
            SyncState state;
            if (status != null) {
                state = status.state;
            } else {
                state = null;
            }
            SyncState error = SyncState.ERROR;
            boolean offline;
            // "Offline" is an ERROR whose message is exactly "source-offline". Any other error
            // text does not qualify.
            if (state == error && ObjectUtils.areEqual(status != null ? status.message : null, "source-offline")) {
                offline = true;
            } else {
                offline = false;
            }
            boolean progressive;
            // A non-offline ERROR is shown as progressive, in the pending colour with the
            // "Progressive" label, when the source is INTEGRATED or its message contains
            // "stagnation réseau". Any other error keeps the highlight colour and the error label.
            if (state == error && !offline) {
                if ((status != null ? status.sourceType : null) != EpgSourceType.INTEGRATED) {
                    String message;
                    if (status != null) {
                        message = status.message;
                    } else {
                        message = null;
                    }
                    if (message == null || !StringUtil.contains(message, "stagnation r\u00e9seau", true)) {
                        progressive = false;
                    } else {
                        progressive = true;
                    }
                } else {
                    progressive = true;
                }
            } else {
                progressive = false;
            }
            SyncState queued = SyncState.QUEUED;
            SyncState syncing = SyncState.SYNCING;
            // Colour precedence runs offline and plain error (highlight), then progressive
            // (pending), then COMPLETE (success), then SYNCING or QUEUED (accent), with everything
            // else, including a null state, in the muted colour.
            long color = colorHighlight;
            if (!offline) {
                if (progressive) {
                    color = colorPending;
                } else if (state == SyncState.COMPLETE) {
                    color = colorSuccess;
                } else if (state != error) {
                    color = colorAccent;
                    if (state != syncing && state != queued) {
                        color = colorMuted;
                    }
                }
            }
            String label;
            if (state == null) {
                composer.startReplaceGroup(239954407);
                composer.endGroup(false);
                label = labels.unknownLabel();
            } else {
                composer.startReplaceGroup(240022452);
                // Labels are picked by SyncState declaration order: 0 idle, 1 queued, 2 syncing, 3
                // complete, 4 error. Reordering or adding enum constants changes which label
                // appears. Any ordinal above 4 reaches the unreachable branch.
                int ordinal = state.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    UnreachableCode.fail();
                                    return;
                                }
                                if (offline) {
                                    composer.startReplaceGroup(240120381);
                                    composer.endGroup(false);
                                    label = labels.offlineLabel();
                                } else if (progressive) {
                                    composer.startReplaceGroup(240201415);
                                    // Only ordinals 2 to 5 get a translated "Progressive". Ordinal
                                    // 2 gets "Progressif", 3 gets "Progresivo", and 4 and 5 share
                                    // "Progressivo".
                                    int language = LocalizedStrings.currentLanguage().ordinal();
                                    if (language != 2) {
                                        if (language != 3) {
                                            label = "Progressivo";
                                            if (language != 4 && language != 5) {
                                                label = "Progressive";
                                            }
                                        } else {
                                            label = "Progresivo";
                                        }
                                    } else {
                                        label = "Progressif";
                                    }
                                    composer.endGroup(false);
                                } else {
                                    composer.startReplaceGroup(240429854);
                                    composer.endGroup(false);
                                    if (status != null) {
                                        String message = status.message;
                                        // A blank error message is dropped, so the label is just
                                        // the error label. Otherwise it becomes, for example,
                                        // "Error · timeout".
                                        if (StringUtil.isBlank(message)) {
                                            message = null;
                                        }
                                        if (message != null) {
                                            label = FormatUtils.concat(labels.errorLabel(), " \u00b7 ", message);
                                        } else {
                                            label = labels.errorLabel();
                                        }
                                    } else {
                                        label = labels.errorLabel();
                                    }
                                }
                            } else {
                                label = labels.completeLabel();
                            }
                        } else {
                            // The percent is appended only once itemCount is positive, for example
                            // "… 42 %". Before that, only the syncing label is shown.
                            label = (status != null ? status.itemCount : 0) > 0
                                    ? labels.syncingLabel() + " " + (status != null ? status.percent : 0) + " %"
                                    : labels.syncingLabel();
                        }
                    } else {
                        label = labels.queuedLabel();
                    }
                } else {
                    label = labels.idleLabel();
                }
                composer.endGroup(false);
            }
            Modifier chipModifier = ComposeHelpers.padding(UiHelpers.border(ModifierOps.background(
                    ModifierOps.clip(actualModifier, ShapeFactory.pill()), ColorUtils.withAlpha(0.11F, color),
                    RectangleShapes.RECTANGLE), 1.0F, ColorUtils.withAlpha(0.45F, color), ShapeFactory.pill()),
                    8.0F, 4.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertically,
                    composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = ModifierOps.materialize(composer, chipModifier);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, rowPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, locals);
            DimensionUtils.setKeyHash(composer, keyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, materialized);
            // Only SYNCING and QUEUED get the small spinner and spacer before the text. Both
            // branches open a replace group so the group structure stays the same.
            if (state != syncing && state != queued) {
                composer.startReplaceGroup(-378898138);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-329269432);
                drawProgressBar(9.0F, 1.6F, color, composer, 54, 0);
                LayoutUtils.spacer(composer, ModifierFactory.width(companion, 6.0F));
                composer.endGroup(false);
            }
            TextComponents.text(label, null, color, DimensionUtils.sp(8), Weight.SEMI_BOLD, 0L, null, 0L, 2, false, 1, 0,
                    null, composer, 1597440, 24960, 241578);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StatusUpdater(status, actualModifier, changed, defaults);
        }
    }

    /**
     * Draws the button that opens the sync center for one source type. The button shows busy while
     * any status of that type is SYNCING or QUEUED. sourceType has no compared slot, and the
     * modifier slot is forced (0x180000), so the caller's changed must vouch for sourceType before
     * this can skip.
     */
    public static final void drawSyncCenterEntry(EpgSourceType sourceType, ArrayList sources, Map statuses,
            int intervalHours, UnaryAction onScheduleChange, Action onSyncRequest, Modifier modifier,
            ErrorComposable composer, int changed) {
        composer.startRestartGroup(-1748910617);
        int dirty = changed | (composer.changedInstance(sources) ? 32 : 16)
                | (composer.changedInstance(statuses) ? 256 : 128) | (composer.changedInt(intervalHours) ? 2048 : 1024)
                | (composer.changedInstance(onScheduleChange) ? 16384 : 8192)
                | (composer.changedInstance(onSyncRequest) ? 131072 : 65536) | 0x180000;
        Modifier finalModifier;
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            Object rememberedOpen = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (rememberedOpen == empty) {
                rememberedOpen = ObservableFactory.create(Boolean.FALSE);
                composer.updateRememberedValue(rememberedOpen);
            }
            MutableState dialogOpen = (MutableState) rememberedOpen;
            Iterable values = (Iterable) statuses.values();
            // true while any source of this type is queued or synchronizing
            boolean syncing;
            anyActive: {
                // An empty status collection is ruled out without iterating, which leaves syncing
                // false.
                if (!(values instanceof Collection) || !((Collection) values).isEmpty()) {
                    for (CatalogSyncStatus status : (Iterable<CatalogSyncStatus>) values) {
                        if (status.sourceType == sourceType) {
                            SyncState state = status.state;
                            if (state != SyncState.SYNCING && state != SyncState.QUEUED) {
                                continue;
                            }
                            syncing = true;
                            break anyActive;
                        }
                    }
                }
                syncing = false;
            }
            Object rememberedOpenAction = composer.rememberedValue();
            if (rememberedOpenAction == empty) {
                // The open and close actions wrap the remembered dialog state itself, so they are
                // created once and never need rebuilding.
                rememberedOpenAction = new StateToggle(dialogOpen, 3);
                composer.updateRememberedValue(rememberedOpenAction);
            }
            Action openDialog = (Action) rememberedOpenAction;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            UiHelpers.button(openDialog, DimensionUtils.focusScale(companion, 50.0F, 6.0F, null, composer, 438, 60), false,
                    null, null, null,
                    ObjectUtils.composableLambda(1264670372, new SyncButtonContent(0, syncing), composer), composer,
                    805306374, 508);
            if ((Boolean) dialogOpen.getValue()) {
                composer.startReplaceGroup(452991479);
                Object rememberedClose = composer.rememberedValue();
                if (rememberedClose == empty) {
                    rememberedClose = new StateToggle(dialogOpen, 5);
                    composer.updateRememberedValue(rememberedClose);
                }
                Action closeDialog = (Action) rememberedClose;
                // The flags are remapped for drawSyncCenterContent, which has an extra syncing
                // parameter in slot 4. sources, statuses and intervalHours keep their bit
                // positions. The two callbacks move up one slot: shifting left by 3 takes bits
                // 13–15 to 16–18 and bits 16–18 to 19–21. sourceType (6) and onDismiss (0xc00000)
                // are marked as given.
                int shifted = dirty << 3;
                drawSyncCenterContent(sourceType, sources, statuses, intervalHours, syncing, onScheduleChange,
                        onSyncRequest, closeDialog, composer,
                        dirty & 0x70 | 0xc00006 | dirty & 0x380 | dirty & 0x1c00 | 0x70000 & shifted
                                | shifted & 0x380000);
            } else {
                composer.startReplaceGroup(436418011);
            }
            composer.endGroup(false);
            // When the body runs, the recompose block records the companion modifier rather than
            // the argument.
            finalModifier = companion;
        } else {
            composer.skipToGroupEnd();
            finalModifier = modifier;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SyncCenterEntryUpdater(sourceType, sources, statuses, intervalHours,
                    onScheduleChange, onSyncRequest, finalModifier, changed);
        }
    }

    /**
     * Shows a message that fades and slides in while it is non-blank, and fades and slides out
     * when it becomes null or blank. The drawn text comes from shownText, which starts empty and
     * is written by the keyed effect, not from message directly.
     */
    public static final void drawAnimatedNotice(String message, Modifier modifier, ErrorComposable composer,
            int changed) {
        composer.startRestartGroup(1964447627);
        int dirty = (composer.changed(message) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object rememberedText = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (rememberedText == empty) {
                rememberedText = ObservableFactory.create("");
                composer.updateRememberedValue(rememberedText);
            }
            MutableState shownText = (MutableState) rememberedText;
            // The effect is rebuilt only when the message slot reports changed (value 4 in bits
            // 1–3), so recompositions with the same text keep the running effect.
            boolean messageChanged = (dirty & 0xe) == 4;
            Object rememberedEffect = composer.rememberedValue();
            if (messageChanged || rememberedEffect == empty) {
                rememberedEffect = new NoticeTextEffect(message, shownText, null, 1);
                composer.updateRememberedValue(rememberedEffect);
            }
            ComposeHelpers.launchedEffect(composer, (BinaryAction) rememberedEffect, message);
            boolean visible = !(message == null || StringUtil.isBlank(message));
            // Enter takes 280 ms to fade and 320 ms to slide. Exit uses 320 ms for both.
            EnterTransitionSpec fadeIn = Transitions.fadeIn(AnimationSpecs.tween(280, null, 6), 2);
            TweenSpec enterTween = AnimationSpecs.tween(320, null, 6);
            Object rememberedEnterOffset = composer.rememberedValue();
            if (rememberedEnterOffset == empty) {
                rememberedEnterOffset = new SlideOffsetProvider(8);
                composer.updateRememberedValue(rememberedEnterOffset);
            }
            EnterTransitionSpec enter = fadeIn.plus(Transitions.slideIn((UnaryAction) rememberedEnterOffset, enterTween));
            ExitTransitionSpec fadeOut = Transitions.fadeOut(AnimationSpecs.tween(320, null, 6), 2);
            TweenSpec exitTween = AnimationSpecs.tween(320, null, 6);
            Object rememberedExitOffset = composer.rememberedValue();
            if (rememberedExitOffset == empty) {
                rememberedExitOffset = new SlideOffsetProvider(9);
                composer.updateRememberedValue(rememberedExitOffset);
            }
            UnaryAction exitOffset = (UnaryAction) rememberedExitOffset;
            SlideOffset slide = new SlideOffset(exitOffset, 2);
            ObjectUtils.animatedVisibility(visible, modifier, enter,
                    fadeOut.plus(new ExitTransitionSpec(
                            new TransitionData(null, new SlideData(slide, exitTween), null, null, 125))),
                    null, ObjectUtils.composableLambda(-1548214685, new NoticeContent(0, shownText), composer), composer,
                    0x30d80 | dirty & 0x70, 16);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new NoticeUpdater(changed, 2, message, modifier);
        }
    }

    /**
     * Shows the sync center dialog for one source type. Each of the eight parameter slots is
     * compared only if the caller left it empty. sourceType is compared by its ordinal.
     */
    public static final void drawSyncCenterContent(EpgSourceType sourceType, ArrayList sources, Map statuses,
            int intervalHours, boolean syncing, UnaryAction onScheduleChange, Action onSyncRequest, Action onDismiss,
            ErrorComposable composer, int changed) {
        composer.startRestartGroup(1104587052);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInt(sourceType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(sources) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(statuses) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInt(intervalHours) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(syncing) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(onScheduleChange) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(onSyncRequest) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changedInstance(onDismiss) ? 8388608 : 4194304;
        }
        // The mask covers bit 0 and the "unchanged" bit of all eight slots. The body is skipped
        // only when every parameter reports unchanged.
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            int language = LocalizedStrings.currentLanguage().ordinal();
            SyncCenterLabels labels;
            // Labels follow the same language ordinals as getSyncLabels: 2 French, 3 Spanish, 4
            // Italian, 5 Portuguese, and anything else English.
            if (language != 2) {
                if (language != 3) {
                    if (language != 4) {
                        if (language != 5) {
                            labels = new SyncCenterLabels("Sync center",
                                    "Control background server catalog sync without affecting progressive browsing.",
                                    "Control background M3U catalog sync without affecting progressive browsing.",
                                    "Schedule", "Choose the background global refresh interval.", "Disabled",
                                    "Progressive only", "Sync now", "Synchronizing", "Synced sources",
                                    "Choose exactly which sources may use global synchronization.", "Manage sources",
                                    "Open the server and M3U source selector.", "Enable all", "Disable all",
                                    "Global on", "Progressive only", "Concurrent syncs", "Choose 1 to 5 sources.",
                                    "at once", "Close");
                        } else {
                            labels = new SyncCenterLabels("Centro de sincroniza\u00e7\u00e3o",
                                    "Controle o cat\u00e1logo global dos servidores sem afetar a navega\u00e7\u00e3o progressiva.",
                                    "Controle o cat\u00e1logo global M3U sem afetar a navega\u00e7\u00e3o progressiva.",
                                    "Agendamento",
                                    "Escolha a frequ\u00eancia da atualiza\u00e7\u00e3o global em segundo plano.",
                                    "Desativada", "Somente progressivo", "Sincronizar agora", "Sincronizando",
                                    "Fontes sincronizadas",
                                    "Escolha exatamente quais fontes podem usar a sincroniza\u00e7\u00e3o global.",
                                    "Gerenciar fontes", "Abrir a sele\u00e7\u00e3o de servidores e M3U permitidos.",
                                    "Ativar tudo", "Desativar tudo", "Global ativo", "Somente progressivo",
                                    "Sincroniza\u00e7\u00f5es simult\u00e2neas", "Escolha de 1 a 5 fontes.",
                                    "simult\u00e2neas", "Fechar");
                        }
                    } else {
                        labels = new SyncCenterLabels("Centro sincronizzazione",
                                "Gestisci il catalogo globale dei server senza influire sulla navigazione progressiva.",
                                "Gestisci il catalogo globale M3U senza influire sulla navigazione progressiva.",
                                "Pianificazione", "Scegli la frequenza di aggiornamento globale in background.",
                                "Disattivata", "Solo progressivo", "Sincronizza ora", "Sincronizzazione in corso",
                                "Sorgenti sincronizzate",
                                "Scegli esattamente quali sorgenti possono usare la sincronizzazione globale.",
                                "Gestisci sorgenti", "Apri la selezione dei server e M3U autorizzati.", "Attiva tutto",
                                "Disattiva tutto", "Globale attivo", "Solo progressivo", "Sincronizzazioni simultanee",
                                "Scegli da 1 a 5 sorgenti.", "simultanee", "Chiudi");
                    }
                } else {
                    labels = new SyncCenterLabels("Centro de sincronizaci\u00f3n",
                            "Controle el cat\u00e1logo global de servidores sin afectar la navegaci\u00f3n progresiva.",
                            "Controle el cat\u00e1logo global de M3U sin afectar la navegaci\u00f3n progresiva.",
                            "Programaci\u00f3n", "Frecuencia de actualizaci\u00f3n global en segundo plano.",
                            "Desactivada", "Solo progresivo", "Sincronizar ahora", "Sincronizando",
                            "Fuentes sincronizadas",
                            "Elija exactamente qu\u00e9 fuentes pueden usar la sincronizaci\u00f3n global.",
                            "Gestionar fuentes", "Abrir la selecci\u00f3n de servidores y M3U permitidos.",
                            "Activar todo", "Desactivar todo", "Global activo", "Solo progresivo",
                            "Sincronizaciones simult\u00e1neas", "Elija de 1 a 5 fuentes.", "simult\u00e1neas",
                            "Cerrar");
                }
            } else {
                labels = new SyncCenterLabels("Centre de synchronisation",
                        "Contr\u00f4lez le catalogue global des serveurs sans toucher \u00e0 la navigation progressive.",
                        "Contr\u00f4lez le catalogue global des M3U sans toucher \u00e0 la navigation progressive.",
                        "Planification",
                        "Choisissez la fr\u00e9quence du rafra\u00eechissement global en arri\u00e8re-plan.",
                        "D\u00e9sactiv\u00e9e", "Progressif uniquement", "Synchroniser maintenant",
                        "Synchronisation en cours", "Sources synchronis\u00e9es",
                        "Choisissez pr\u00e9cis\u00e9ment les sources autoris\u00e9es pour la synchronisation globale.",
                        "G\u00e9rer les sources", "Ouvrir la s\u00e9lection des serveurs et M3U autoris\u00e9s.",
                        "Tout activer", "Tout d\u00e9sactiver", "Global actif", "Progressif seulement",
                        "Synchronisations simultan\u00e9es", "Choisissez de 1 \u00e0 5 sources en parall\u00e8le.",
                        "simultan\u00e9es", "Fermer");
            }
            boolean sourcesChanged = composer.changed(sources);
            Object rememberedKey = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (sourcesChanged || rememberedKey == empty) {
                // The sources are reduced to a "|"-joined key string. The enabled map below is
                // rebuilt only when that key changes, not when a new list holds the same sources.
                rememberedKey = CollectionUtils.joinToString(sources, "|", null, null, new SourceKeySelector(14), 30);
                composer.updateRememberedValue(rememberedKey);
            }
            String sourcesKey = (String) rememberedKey;
            Object rememberedParallel = composer.rememberedValue();
            if (rememberedParallel == empty) {
                // The concurrency limit is read from preferences once, when the slot is first
                // filled. A missing value defaults to 3, and the result is clamped to 1–5, so a
                // stored 8 becomes 5 and a stored 0 becomes 1.
                rememberedParallel = ObservableFactory.create(LayoutUtils.coerceIn(context.getApplicationContext()
                        .getSharedPreferences("vegeta_catalog_sync_settings", 0).getInt("max_parallel_syncs", 3), 1, 5));
                composer.updateRememberedValue(rememberedParallel);
            }
            MutableState maxParallel = (MutableState) rememberedParallel;
            boolean keyChanged = composer.changed(sourcesKey);
            Object rememberedEnabled = composer.rememberedValue();
            if (keyChanged || rememberedEnabled == empty) {
                int capacity = MapUtils.capacityFor(UiHelpers.collectionSizeOrDefault(sources, 10));
                // The map is sized for the source count with a floor of 16. A LinkedHashMap keeps
                // the entries in source order.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map enabledMap = new LinkedHashMap<>(initialCapacity);
                int size = sources.size();
                int position = 0;
                while (position < size) {
                    Object item = sources.get(position);
                    position++;
                    CategoryRepository source = (CategoryRepository) item;
                    // Each source's enabled flag is read from CatalogDatabase when the map is
                    // built. Later toggles work on this in-memory copy through the enabledSources
                    // state.
                    enabledMap.put(CatalogDatabase.sourceKey(source), CatalogDatabase.isGlobalSyncEnabled(context, source));
                }
                rememberedEnabled = ObservableFactory.create(enabledMap);
                composer.updateRememberedValue(rememberedEnabled);
            }
            MutableState enabledSources = (MutableState) rememberedEnabled;
            Object rememberedPicker = composer.rememberedValue();
            if (rememberedPicker == empty) {
                rememberedPicker = ObservableFactory.create(Boolean.FALSE);
                composer.updateRememberedValue(rememberedPicker);
            }
            MutableState sourcePickerOpen = (MutableState) rememberedPicker;
            Map enabledValue = (Map) enabledSources.getValue();
            boolean inputsChanged = composer.changed(sources) | composer.changed(statuses);
            // The due time is recomputed when the enabled map, the sources or the statuses change.
            // It is also recomputed when intervalHours (slot bits 0x1c00) or syncing (slot bits
            // 0xe000) is reported as changed, which is the value 2 in that slot.
            boolean recompute = composer.changed(enabledValue) | inputsChanged | (dirty & 0x1c00) == 2048
                    | (0xe000 & dirty) == 16384;
            Object rememberedNextSync = composer.rememberedValue();
            if (recompute || rememberedNextSync == empty) {
                Map enabledNow = (Map) enabledSources.getValue();
                // earliest time at which an enabled, completed source is due again; null while any is busy
                nextSync: {
                    // No countdown is produced when the schedule is off (intervalHours of zero or
                    // less), while a sync of this type is running, or when no source is enabled in
                    // the remembered map. A source whose key is missing from that map counts as
                    // disabled.
                    if (intervalHours > 0 && !syncing) {
                        ArrayList enabledList = new ArrayList<>();
                        int size = sources.size();
                        int position = 0;
                        while (position < size) {
                            Object item = sources.get(position);
                            position++;
                            CategoryRepository source = (CategoryRepository) item;
                            if (ObjectUtils.areEqual(enabledNow.get(CatalogDatabase.sourceKey(source)), Boolean.TRUE)) {
                                enabledList.add(item);
                            }
                        }
                        if (!enabledList.isEmpty()) {
                            ArrayList statusList = new ArrayList<>(UiHelpers.collectionSizeOrDefault(enabledList, 10));
                            int enabledSize = enabledList.size();
                            int enabledPosition = 0;
                            while (enabledPosition < enabledSize) {
                                Object item = enabledList.get(enabledPosition);
                                enabledPosition++;
                                CategoryRepository source = (CategoryRepository) item;
                                statusList.add((CatalogSyncStatus) statuses.get(CatalogDatabase.statusKey(source)));
                            }
                            boolean noStatuses = statusList.isEmpty();
                            SyncState complete = SyncState.COMPLETE;
                            // All enabled sources must be settled before any due time is computed.
                            // If any enabled source has no status at all, or is in a state other
                            // than COMPLETE or ERROR, the result is null and no countdown is
                            // shown.
                            allSettled: {
                                if (!noStatuses) {
                                    int statusCount = statusList.size();
                                    int statusPosition = 0;
                                    SyncState state;
                                    do {
                                        if (statusPosition >= statusCount) {
                                            break allSettled;
                                        }
                                        Object item = statusList.get(statusPosition);
                                        statusPosition++;
                                        CatalogSyncStatus status = (CatalogSyncStatus) item;
                                        if (status == null) {
                                            break;
                                        }
                                        state = status.state;
                                    } while (state == complete || state == SyncState.ERROR);
                                    rememberedNextSync = null;
                                    break nextSync;
                                }
                            }
                            // The due time for each source is its completedAt plus the interval,
                            // and the earliest one wins. intervalHours is widened to long before
                            // the multiply. For example, 6 h gives 21,600,000 ms, and sources
                            // completed at 1,000,000 and 2,000,000 give 22,600,000.
                            long intervalMillis = intervalHours * 3600000L;
                            ArrayList knownStatuses = new ArrayList<>();
                            int statusCount = statusList.size();
                            int statusPosition = 0;
                            while (statusPosition < statusCount) {
                                Object item = statusList.get(statusPosition);
                                statusPosition++;
                                if (item != null) {
                                    knownStatuses.add(item);
                                }
                            }
                            ArrayList completedStatuses = new ArrayList<>();
                            int knownCount = knownStatuses.size();
                            int knownPosition = 0;
                            while (knownPosition < knownCount) {
                                Object item = knownStatuses.get(knownPosition);
                                knownPosition++;
                                CatalogSyncStatus status = (CatalogSyncStatus) item;
                                // Only completed sources with a positive completedAt contribute.
                                // ERROR sources pass the settled check but add no due time. If
                                // every source errored, earliest stays null.
                                if (status.state == complete && status.completedAt > 0L) {
                                    completedStatuses.add(item);
                                }
                            }
                            Iterator iterator = completedStatuses.iterator();
                            Long earliest;
                            if (!iterator.hasNext()) {
                                earliest = null;
                            } else {
                                earliest = ((CatalogSyncStatus) iterator.next()).completedAt + intervalMillis;
                                while (iterator.hasNext()) {
                                    Long candidate = ((CatalogSyncStatus) iterator.next()).completedAt + intervalMillis;
                                    if (earliest.compareTo(candidate) > 0) {
                                        earliest = candidate;
                                    }
                                }
                            }
                            rememberedNextSync = earliest;
                        } else {
                            rememberedNextSync = null;
                        }
                    } else {
                        rememberedNextSync = null;
                    }
                }
                composer.updateRememberedValue(rememberedNextSync);
            }
            Number nextSyncAt = (Long) rememberedNextSync;
            boolean nextSyncChanged = composer.changed(nextSyncAt);
            Object rememberedNow = composer.rememberedValue();
            // The clock state is recreated whenever the due time changes, so remaining time is
            // measured from the moment the new due time appeared. The countdown text itself is
            // recomputed on each composition from this state's current value.
            if (nextSyncChanged || rememberedNow == empty) {
                rememberedNow = ObservableFactory.create(System.currentTimeMillis());
                composer.updateRememberedValue(rememberedNow);
            }
            ReadableState now = (MutableState) rememberedNow;
            boolean tickerChanged = composer.changed(nextSyncAt) | composer.changed(now);
            Object rememberedTicker = composer.rememberedValue();
            String countdown;
            if (!tickerChanged && rememberedTicker != empty) {
                countdown = null;
            } else {
                countdown = null;
                rememberedTicker = new CountdownTicker(nextSyncAt, now, null, 7);
                composer.updateRememberedValue(rememberedTicker);
            }
            // The ticker effect is keyed on nextSyncAt, so a new due time restarts it with the
            // fresh clock state built above.
            ComposeHelpers.launchedEffect(composer, (BinaryAction) rememberedTicker, nextSyncAt);
            if (nextSyncAt == null) {
                composer.startReplaceGroup(-1284823477);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1284823476);
                long remaining = nextSyncAt.longValue() - ((Number) now.getValue()).longValue();
                // whole minutes until the next sync, rounded up
                long totalMinutes;
                if (remaining <= 0L) {
                    totalMinutes = 0L;
                } else {
                    // Ceiling division by 60,000 ms. 1 ms gives 1 min, 60,000 ms gives 1 min, and
                    // 90,001 ms gives (90,001 + 59,999) / 60,000 = 2 min. Time already past is
                    // shown as 0 min rather than a negative value.
                    totalMinutes = (remaining + 59999L) / 60000L;
                }
                // Splits the minutes into days, hours of the day and minutes of the hour. For
                // example, 1,565 minutes gives 1 day, 2 h (1,565 / 60 = 26, and 26 % 24 = 2) and 5
                // min, shown as "1 d 2 h 5 min".
                long days = totalMinutes / 1440L;
                long hours = totalMinutes / 60L % 24L;
                long minutes = totalMinutes % 60L;
                int countdownLanguage = LocalizedStrings.currentLanguage().ordinal();
                // Only the day suffix is localized. Ordinal 2 gets "j", ordinal 4 gets "g", and
                // every other language gets "d". These ordinals must stay in step with the
                // language checks in getSyncLabels and in the labels below.
                String daySuffix = countdownLanguage != 2 ? countdownLanguage != 4 ? "d" : "g" : "j";
                StringBuilder builder = new StringBuilder();
                if (days > 0L) {
                    builder.append(days + " " + daySuffix + " ");
                }
                // Hours are also printed when there are days, so 1,445 minutes reads "1 d 0 h 5
                // min", not "1 d 5 min".
                if (hours > 0L || days > 0L) {
                    builder.append(hours + " h ");
                }
                countdown = builder.append(minutes + " min").toString();
                composer.endGroup(false);
            }
            DialogOptions options = new DialogOptions(3);
            // The dialog receives onDismiss's flags by moving slot 7 (bits 22–24) down to slot 0
            // with a shift right of 21.
            DialogHost.show(onDismiss, options,
                    ObjectUtils.composableLambda(1041704067,
                            new SyncCenterDialogContent(labels, intervalHours, countdown, onScheduleChange, context,
                                    sources, syncing, onSyncRequest, enabledSources, onDismiss, sourceType, maxParallel,
                                    sourcePickerOpen),
                            composer),
                    composer, dirty >> 21 & 0xe | 0x1b0, 0);
            if ((Boolean) sourcePickerOpen.getValue()) {
                composer.startReplaceGroup(-1277825319);
                Map currentEnabled = (Map) enabledSources.getValue();
                // The per-source toggle is rebuilt when the enabled state, the context, the
                // sources, or sourceType (value 4 in bits 1–3) changes.
                boolean toggleInputsChanged = composer.changed(enabledSources) | composer.changedInstance(context);
                int typeBits = dirty & 0xe;
                boolean toggleChanged = toggleInputsChanged | typeBits == 4 | composer.changedInstance(sources);
                Object rememberedToggle = composer.rememberedValue();
                if (toggleChanged || rememberedToggle == empty) {
                    ToggleLambda toggle = new ToggleLambda(context, sourceType, sources, enabledSources, 4);
                    composer.updateRememberedValue(toggle);
                    rememberedToggle = toggle;
                }
                BinaryAction onToggle = (BinaryAction) rememberedToggle;
                boolean bulkChanged = composer.changed(enabledSources) | composer.changedInstance(sources)
                        | composer.changedInstance(context) | typeBits == 4;
                Object rememberedBulk = composer.rememberedValue();
                if (bulkChanged || rememberedBulk == empty) {
                    BulkActionLambda bulk = new BulkActionLambda(sources, context, sourceType, enabledSources, 0);
                    composer.updateRememberedValue(bulk);
                    rememberedBulk = bulk;
                }
                UnaryAction onBulk = (UnaryAction) rememberedBulk;
                Object rememberedClose = composer.rememberedValue();
                if (rememberedClose == empty) {
                    rememberedClose = new StateToggle(sourcePickerOpen, 2);
                    composer.updateRememberedValue(rememberedClose);
                }
                Action closePicker = (Action) rememberedClose;
                // The flags are remapped for drawSourceList. Shifting right by 3 moves sources
                // from slot 1 to slot 0 and statuses from slot 2 to slot 1. onDismiss is marked as
                // given (0x180000), and the other slots are left for drawSourceList to compare.
                int shifted = dirty >> 3;
                drawSourceList(sources, statuses, currentEnabled, labels, onToggle, onBulk, closePicker, composer,
                        shifted & 0x70 | (shifted & 0xe | 0x180000));
            } else {
                composer.startReplaceGroup(-1303934666);
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ContentUpdater(sourceType, sources, statuses, intervalHours, syncing,
                    onScheduleChange, onSyncRequest, onDismiss, changed);
        }
    }

    /**
     * Shows the source picker dialog with a count of enabled sources. A source counts as enabled
     * only when the map holds Boolean.TRUE under its key. A missing key or any other value counts
     * as disabled, and an empty list counts 0.
     */
    public static final void drawSourceList(ArrayList sources, Map statuses, Map enabled, SyncCenterLabels labels,
            BinaryAction onToggle, UnaryAction onBulk, Action onDismiss, ErrorComposable composer, int changed) {
        composer.startRestartGroup(-223755422);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(sources) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(statuses) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(labels) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onToggle) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(onBulk) ? 131072 : 65536;
        }
        int allDirty = (0x180000 & changed) == 0 ? dirty | (composer.changedInstance(onDismiss) ? 1048576 : 524288)
                : dirty;
        int enabledCount = 0;
        if (composer.shouldExecute(allDirty & 1, (0x92493 & allDirty) != 599186)) {
            if (!sources.isEmpty()) {
                int size = sources.size();
                int position = 0;
                while (position < size) {
                    Object item = sources.get(position);
                    position++;
                    CategoryRepository source = (CategoryRepository) item;
                    if (ObjectUtils.areEqual(enabled.get(CatalogDatabase.sourceKey(source)), Boolean.TRUE)
                            && ++enabledCount < 0) {
                        UiHelpers.throwCountOverflow();
                        throw null;
                    }
                }
            }
            DialogHost.show(onDismiss, new DialogOptions(3),
                    ObjectUtils.composableLambda(-457887879, new SourceListContent(sources, enabled, statuses, labels,
                            onToggle, onDismiss, enabledCount, onBulk), composer),
                    composer, allDirty >> 18 & 0xe | 0x1b0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SourceListContent(sources, statuses, enabled, labels, onToggle, onBulk, onDismiss,
                    changed);
        }
    }

    /**
     * Draws a progress pill for one source, but only while its status is SYNCING or QUEUED. A null
     * status or any other state draws nothing and returns after closing the restart group. The
     * modifier slot is forced (0x180).
     */
    public static final void drawSourceProgress(CatalogSyncStatus status, boolean compact, Modifier modifier,
            ErrorComposable composer, int changed) {
        composer.startRestartGroup(-1926980647);
        int dirty = (composer.changed(status) ? 4 : 2) | changed | (composer.changedBoolean(compact) ? 32 : 16) | 0x180;
        RecomposeScope scope;
        BinaryAction update;
        Modifier finalModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            if (status == null) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    update = new SourceProgressUpdater(status, compact, changed, 0);
                    scope.updateBlock = update;
                    return;
                }
                return;
            }
            SyncState state = status.state;
            SyncState syncing = SyncState.SYNCING;
            SyncState queued = SyncState.QUEUED;
            if (state != syncing && state != queued) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    update = new SourceProgressUpdater(status, compact, changed, 1);
                    scope.updateBlock = update;
                    return;
                }
                return;
            }
            StatusLabels labels = getSyncLabels();
            // QUEUED shows the queued label. SYNCING shows the percent once itemCount is positive,
            // for example "… 42 %".
            String label = state == queued ? labels.queuedLabel()
                    : status.itemCount > 0 ? labels.syncingLabel() + " " + status.percent + " %" : labels.syncingLabel();
            RoundedShape pill = ShapeFactory.pill();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier clipped = ModifierOps.clip(companion, pill);
            long accent = colorAccent;
            Modifier framed = UiHelpers.border(ModifierOps.background(clipped, ColorUtils.withAlpha(0.1F, accent),
                    RectangleShapes.RECTANGLE), 1.0F, ColorUtils.withAlpha(0.35F, accent), ShapeFactory.pill());
            float compactSize = 10.0F;
            // Compact mode shrinks everything: padding 7×5 instead of 10×7, spinner 10 instead of
            // 12 with stroke 1.7 instead of 2.0, and text 7 sp instead of 9 sp.
            Modifier padded = ComposeHelpers.padding(framed, compact ? 7.0F : 10.0F, compact ? 5.0F : 7.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertically,
                    composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, rowPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, locals);
            DimensionUtils.setKeyHash(composer, keyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, materialized);
            // Passing 0L with defaults bit 4 set makes drawProgressBar use the accent colour.
            drawProgressBar(!compact ? 12.0F : compactSize, compact ? 1.7F : 2.0F, 0L, composer, 0, 4);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 6.0F));
            TextComponents.text(label, null, ColorUtils.TEXT_COLOR, DimensionUtils.sp(compact ? 7 : 9), Weight.SEMI_BOLD,
                    0L, null, 0L, 0, false, 1, 0, null, composer, 1573248, 24576, 245674);
            composer.endGroup(true);
            finalModifier = companion;
        } else {
            composer.skipToGroupEnd();
            finalModifier = modifier;
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        update = new SourceProgressContent(status, compact, finalModifier, changed);
        scope.updateBlock = update;
    }

    /**
     * Shows the concurrency choice as a row of numbered dots. Values outside 1–5 are clamped
     * before display, so 0 shows as 1 and 9 shows as 5.
     */
    public static final void drawConcurrencyPicker(int selected, String suffix, UnaryAction onSelect,
            ErrorComposable composer, int changed) {
        PlainShape rectangle = RectangleShapes.RECTANGLE;
        BoxAlignment center = Alignments.CENTER;
        composer.startRestartGroup(1266900191);
        int dirty = changed | (composer.changedInt(selected) ? 4 : 2) | (composer.changed(suffix) ? 32 : 16)
                | (composer.changedInstance(onSelect) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            int clamped = LayoutUtils.coerceIn(selected, 1, 5);
            String summary = clamped + " " + suffix;
            long summarySize = DimensionUtils.sp(12);
            Weight semiBold = Weight.SEMI_BOLD;
            long accent = colorAccent;
            TextComponents.text(summary, null, accent, summarySize, semiBold, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597824, 0, 262058);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier trackModifier = ModifierFactory.height(
                    SpacerHelpers.spacerThenFillWidth(companion, 10.0F, composer, companion, 1.0F), 48.0F);
            BoxMeasurePolicy trackPolicy = BoxLayouts.measurePolicy(center, false);
            int trackKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap trackLocals = composer.currentLocalMap();
            Modifier trackMaterialized = ModifierOps.materialize(composer, trackModifier);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.SET_MEASURE_POLICY;
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, trackPolicy);
            NodeSetter setLocals = ComposeNodeKeys.SET_LOCALS;
            DimensionUtils.setNodeProperty(composer, setLocals, trackLocals);
            NodeSetter setKeyHash = ComposeNodeKeys.SET_KEY_HASH;
            DimensionUtils.setKeyHash(composer, trackKeyHash, setKeyHash);
            NodeInitializer init = ComposeNodeKeys.INIT;
            DimensionUtils.applyNodeInit(composer, init);
            NodeSetter setModifier = ComposeNodeKeys.SET_MODIFIER;
            DimensionUtils.setNodeProperty(composer, setModifier, trackMaterialized);
            Modifier line = ModifierFactory.height(ComposeHelpers.paddingWithDefaults(
                    ModifierFactory.fillMaxWidth(companion, 1.0F), 22.0F, 0.0F, 2), 2.0F);
            long lineColor = colorBackground;
            BoxLayouts.box(ModifierOps.background(line, lineColor, rectangle), composer, 6);
            Modifier rowModifier = ModifierFactory.fillMaxWidth(companion, 1.0F);
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_SPACE_BETWEEN,
                    Alignments.CENTER_VERTICALLY, composer, 54);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap rowLocals = composer.currentLocalMap();
            Modifier rowMaterialized = ModifierOps.materialize(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, rowPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, rowLocals);
            FormatUtils.setKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, rowMaterialized);
            composer.startReplaceGroup(-289592170);
            Iterator iterator = new IntSteps(1, 5, 1).iterator();
            while (true) {
                IntStepIterator steps = (IntStepIterator) iterator;
                if (!steps.hasNext()) {
                    break;
                }
                int value = steps.nextInt();
                boolean reached;
                // Dots up to the selected value are filled as reached, and the selected dot is
                // drawn larger (40 instead of 34) with a thicker border.
                if (value <= clamped) {
                    reached = true;
                } else {
                    reached = false;
                }
                boolean current;
                if (value == clamped) {
                    current = true;
                } else {
                    current = false;
                }
                Modifier dot = DimensionUtils.focusScale(ModifierFactory.size(companion, current ? 40.0F : 34.0F), 50.0F,
                        4.0F, null, composer, 432, 60);
                RoundedShape circle = ShapeFactory.CIRCLE;
                Modifier styled = UiHelpers.border(ModifierOps.background(ModifierOps.clip(dot, circle),
                        current ? accent : reached ? colorSecondary : colorOutline, rectangle),
                        current ? 2.0F : 1.0F, reached ? accent : lineColor, circle);
                // There is one remembered click action per dot. The loop must emit the same number
                // of dots on every pass so that remembered slots line up. Each action is rebuilt
                // when onSelect is reported changed (value 256 in 0x380) or the dot's value
                // changes.
                boolean callbackChanged = (dirty & 0x380) == 256 | composer.changedInt(value);
                Object clickAction = composer.rememberedValue();
                if (callbackChanged || clickAction == ComposerDefaults.EMPTY) {
                    clickAction = new ItemContentLambda(value, 0, onSelect);
                    composer.updateRememberedValue(clickAction);
                }
                Modifier clickable = ObjectUtils.clickable(styled, false, null, null, (Action) clickAction, 15);
                BoxMeasurePolicy dotPolicy = BoxLayouts.measurePolicy(center, false);
                int dotKeyHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap dotLocals = composer.currentLocalMap();
                Modifier dotMaterialized = ModifierOps.materialize(composer, clickable);
                NodeConstructor dotConstructor = ComposeNodeKeys.CONSTRUCTOR;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(dotConstructor);
                } else {
                    composer.useNode();
                }
                DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, dotPolicy);
                DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, dotLocals);
                DimensionUtils.setKeyHash(composer, dotKeyHash, ComposeNodeKeys.SET_KEY_HASH);
                DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
                DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, dotMaterialized);
                TextComponents.text(String.valueOf(value), null,
                        current ? ObjectUtils.getColor(4278199586L) : ColorUtils.TEXT_COLOR, DimensionUtils.sp(11),
                        Weight.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                composer.endGroup(true);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StatusUpdater(selected, suffix, onSelect, changed);
        }
    }

    /**
     * Draws a tappable chip with a coloured dot and a label. color has no compared slot, and the
     * skip mask includes its bit 4, so a colour change redraws only when the caller's changed
     * reports it.
     */
    public static final void drawStatusChip(String label, long color, Modifier modifier, Action onClick,
            ErrorComposable composer, int changed) {
        composer.startRestartGroup(-1880423789);
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(modifier) ? 256 : 128)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Modifier shaped = ModifierOps.clip(DimensionUtils.focusScale(ModifierFactory.heightIn(modifier, 48.0F, 0.0F, 2),
                    14.0F, 5.0F, null, composer, 432, 60), ShapeFactory.rounded(14.0F));
            long fill = ColorUtils.withAlpha(0.09F, color);
            PlainShape rectangle = RectangleShapes.RECTANGLE;
            Modifier framed = UiHelpers.border(ModifierOps.background(shaped, fill, rectangle), 1.0F,
                    ColorUtils.withAlpha(0.36F, color), ShapeFactory.rounded(14.0F));
            // The click wrapper is rebuilt only when onClick's slot reports changed, or on first
            // composition.
            boolean clickChanged = (dirty & 0x1c00) == 2048;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == ComposerDefaults.EMPTY) {
                clickAction = new ChipSupplier(onClick, 0);
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = ComposeHelpers.padding(
                    ObjectUtils.clickable(framed, false, null, null, (Action) clickAction, 15), 13.0F, 10.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_CENTER, centerVertically,
                    composer, 54);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, rowPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, locals);
            DimensionUtils.setKeyHash(composer, keyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, materialized);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            BoxLayouts.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(companion, 8.0F), ShapeFactory.CIRCLE),
                    color, rectangle), composer, 0);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 8.0F));
            TextComponents.text(label, null, color, DimensionUtils.sp(11), Weight.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty & 0xe | 0x186180, 0, 262058);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ChipUpdater(label, color, modifier, onClick, changed);
        }
    }

    /**
     * Draws three short bars, the middle one narrower (14 instead of 17). With no parameters, any
     * nonzero changed value makes the body run.
     */
    public static final void drawLoadingSkeleton(ErrorComposable composer, int changed) {
        composer.startRestartGroup(2067487252);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier iconModifier = ModifierFactory.width(companion, 17.0F);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(
                    new SpacedArrangement(3.0F, new ArrangementAlignment(0)), Alignments.START, composer, 6);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = ModifierOps.materialize(composer, iconModifier);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, columnPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, locals);
            DimensionUtils.setKeyHash(composer, keyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, materialized);
            composer.startReplaceGroup(1455939642);
            for (int line = 0; line < 3; line++) {
                BoxLayouts.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                        ModifierFactory.width(companion, line == 1 ? 14.0F : 17.0F), 2.0F), ShapeFactory.pill()),
                        colorAccent, RectangleShapes.RECTANGLE), composer, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SkeletonUpdater(changed, 1);
        }
    }

    /**
     * Draws a full-width action row. When active, it shows a spinner and activeLabel. When idle,
     * it shows a dot and idleLabel.
     */
    public static final void drawToggleRow(boolean active, String idleLabel, String activeLabel, Action onClick,
            ErrorComposable composer, int changed) {
        composer.startRestartGroup(93770591);
        int withActive = changed | (composer.changedBoolean(active) ? 4 : 2);
        int withIdle = withActive | (composer.changed(idleLabel) ? 32 : 16);
        int dirty = withIdle | (composer.changed(activeLabel) ? 256 : 128)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier shaped = ModifierOps.clip(DimensionUtils.focusScale(ModifierFactory.fillMaxWidth(companion, 1.0F),
                    14.0F, 5.0F, null, composer, 438, 60), ShapeFactory.rounded(14.0F));
            long accent = colorAccent;
            long fill = ColorUtils.withAlpha(0.1F, accent);
            PlainShape rectangle = RectangleShapes.RECTANGLE;
            Modifier framed = UiHelpers.border(ModifierOps.background(shaped, fill, rectangle), 1.0F,
                    ColorUtils.withAlpha(0.35F, accent), ShapeFactory.rounded(14.0F));
            // Clicks are accepted only while idle, so an active row cannot be triggered again.
            boolean clickEnabled = !active;
            boolean clickChanged = (dirty & 0x1c00) == 2048;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == ComposerDefaults.EMPTY) {
                clickAction = new ChipSupplier(onClick, 3);
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = ComposeHelpers.padding(
                    ObjectUtils.clickable(framed, clickEnabled, null, null, (Action) clickAction, 14), 14.0F, 11.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertically,
                    composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, rowPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, locals);
            DimensionUtils.setKeyHash(composer, keyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, materialized);
            if (active) {
                composer.startReplaceGroup(1035299981);
                drawProgressBar(13.0F, 1.8F, 0L, composer, 54, 4);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1035356680);
                BoxLayouts.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(companion, 8.0F),
                        ShapeFactory.CIRCLE), accent, rectangle), composer, 0);
                composer.endGroup(false);
            }
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 9.0F));
            TextComponents.text(active ? activeLabel : idleLabel, null, accent, DimensionUtils.sp(11), Weight.SEMI_BOLD,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ToggleRowUpdater(active, idleLabel, activeLabel, onClick, changed);
        }
    }

    /**
     * Draws a rounded full-width card with a title, a subtitle and extra content. content has no
     * compared slot, but its slot bit (bit 7) is in the skip mask, so the caller's changed decides
     * whether it counts as unchanged.
     */
    public static final void drawInfoBanner(String title, String subtitle, ComposableContent content,
            ErrorComposable composer, int changed) {
        composer.startRestartGroup(1368128909);
        int dirty = (composer.changed(title) ? 4 : 2) | changed | (composer.changed(subtitle) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier fullWidth = ModifierFactory.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F);
            RoundedShape shape = ShapeFactory.rounded(20.0F);
            StrokeSpec stroke = RectangleShapes.stroke(1.0F, ColorUtils.withAlpha(0.9F, colorBackground));
            ComposableContent body = ObjectUtils.composableLambda(-539217752,
                    new BannerContent(title, subtitle, content), composer);
            SurfaceComponents.surface(fullWidth, shape, colorSurface, 0L, stroke, body, composer, 14156166, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new BannerContent(title, subtitle, content, changed);
        }
    }

    /**
     * Draws one source in the picker. Disabled sources are drawn at 55% opacity with a darker fill
     * and a faded border.
     */
    public static final void drawSourceRow(CategoryRepository source, CatalogSyncStatus status, boolean enabled,
            String enabledLabel, String disabledLabel, Action onClick, ErrorComposable composer, int changed) {
        composer.startRestartGroup(-1427061106);
        int dirty = changed | (composer.changed(source) ? 4 : 2) | (composer.changed(status) ? 32 : 16)
                | (composer.changedBoolean(enabled) ? 256 : 128) | (composer.changed(enabledLabel) ? 2048 : 1024)
                | (composer.changed(disabledLabel) ? 16384 : 8192) | (composer.changedInstance(onClick) ? 131072 : 65536);
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier shaped = ModifierOps.clip(DimensionUtils.focusScale(
                    ObjectUtils.alpha(ModifierFactory.fillMaxWidth(companion, 1.0F), enabled ? 1.0F : 0.55F), 16.0F,
                    5.0F, null, composer, 432, 60), ShapeFactory.rounded(16.0F));
            long fill = enabled ? colorSurface : ObjectUtils.getColor(4278718742L);
            PlainShape rectangle = RectangleShapes.RECTANGLE;
            Modifier filled = ModifierOps.background(shaped, fill, rectangle);
            long borderColor = colorBackground;
            Modifier framed = UiHelpers.border(filled, 1.0F, !enabled ? ColorUtils.withAlpha(0.45F, borderColor) : borderColor,
                    ShapeFactory.rounded(16.0F));
            boolean clickChanged = (0x70000 & dirty) == 131072;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == ComposerDefaults.EMPTY) {
                clickAction = new ChipSupplier(onClick, 1);
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = ComposeHelpers.padding(
                    ObjectUtils.clickable(framed, false, null, null, (Action) clickAction, 15), 14.0F, 11.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            HorizontalArrangement start = ComposeHelpers.ARRANGE_START;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(start, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap rowLocals = composer.currentLocalMap();
            Modifier rowMaterialized = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.SET_MEASURE_POLICY;
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = ComposeNodeKeys.SET_LOCALS;
            DimensionUtils.setNodeProperty(composer, setLocals, rowLocals);
            NodeSetter setKeyHash = ComposeNodeKeys.SET_KEY_HASH;
            DimensionUtils.setKeyHash(composer, rowKeyHash, setKeyHash);
            NodeInitializer init = ComposeNodeKeys.INIT;
            DimensionUtils.applyNodeInit(composer, init);
            NodeSetter setModifier = ComposeNodeKeys.SET_MODIFIER;
            DimensionUtils.setNodeProperty(composer, setModifier, rowMaterialized);
            Modifier badgeModifier = ModifierOps.background(ModifierOps.clip(ModifierFactory.size(companion, 34.0F),
                    ShapeFactory.CIRCLE), ObjectUtils.getColor(enabled ? 4279253560L : 4279310879L), rectangle);
            BoxMeasurePolicy badgePolicy = BoxLayouts.measurePolicy(Alignments.CENTER, false);
            int badgeKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap badgeLocals = composer.currentLocalMap();
            Modifier badgeMaterialized = ModifierOps.materialize(composer, badgeModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, badgePolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, badgeLocals);
            FormatUtils.setKeyHashAndInit(badgeKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, badgeMaterialized);
            // M3U sources show "M" in the badge, and all other sources show their number.
            String badge = source.isM3u() ? "M" : String.valueOf(source.number);
            long muted = colorMuted;
            TextComponents.text(badge, null, enabled ? colorAccent : muted, DimensionUtils.sp(11), Weight.SEMI_BOLD, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            composer.endGroup(true);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 11.0F));
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            WeightModifier columnWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(ComposeHelpers.ARRANGE_TOP, Alignments.START,
                    composer, 0);
            int columnKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap columnLocals = composer.currentLocalMap();
            Modifier columnMaterialized = ModifierOps.materialize(composer, columnWeight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, columnPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, columnLocals);
            FormatUtils.setKeyHashAndInit(columnKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, columnMaterialized);
            RowMeasurePolicy titleRowPolicy = RowLayouts.measurePolicy(start, centerVertically, composer, 48);
            int titleKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap titleLocals = composer.currentLocalMap();
            Modifier titleMaterialized = ModifierOps.materialize(composer, companion);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, titleRowPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, titleLocals);
            FormatUtils.setKeyHashAndInit(titleKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, titleMaterialized);
            String name = source.name;
            long nameColor = ColorUtils.TEXT_COLOR;
            long nameSize = DimensionUtils.sp(12);
            Weight medium = Weight.MEDIUM;
            float nameWeight = 1.0F;
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            TextComponents.text(name, new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : nameWeight, false),
                    nameColor, nameSize, medium, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597824, 24960, 241576);
            // The description is trimmed and shown only if something remains. Both branches open a
            // replace group so the single endGroup that follows is balanced.
            String description = StringUtil.trim(source.description).toString();
            if (description.length() > 0) {
                composer.startReplaceGroup(1624194243);
                LayoutUtils.spacer(composer, ModifierFactory.width(companion, 7.0F));
                TextComponents.text(description, null, 0L, DimensionUtils.sp(14), null, 0L, null, 0L, 0, false, 1, 0, null,
                        composer, 24576, 24576, 245742);
            } else {
                composer.startReplaceGroup(1578628242);
            }
            composer.endGroup(false);
            FormatUtils.endNodeWithSpacer(composer, true, companion, 2.0F, composer);
            RowMeasurePolicy statusRowPolicy = RowLayouts.measurePolicy(start, centerVertically, composer, 48);
            int statusKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap statusLocals = composer.currentLocalMap();
            Modifier statusMaterialized = ModifierOps.materialize(composer, companion);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, statusRowPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, statusLocals);
            FormatUtils.setKeyHashAndInit(statusKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, statusMaterialized);
            TextComponents.text(enabled ? enabledLabel : disabledLabel, null, enabled ? colorSuccess : muted,
                    DimensionUtils.sp(8), Weight.NORMAL, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            // The spinner appears only for an enabled source whose status is SYNCING or QUEUED. A
            // null status shows none.
            if (enabled && ((status != null ? status.state : null) == SyncState.SYNCING
                    || (status != null ? status.state : null) == SyncState.QUEUED)) {
                composer.startReplaceGroup(1654244503);
                LayoutUtils.spacer(composer, ModifierFactory.width(companion, 7.0F));
                drawProgressBar(9.0F, 1.5F, 0L, composer, 54, 4);
            } else {
                composer.startReplaceGroup(1607879849);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(true);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 12.0F));
            // The enabled slot (bits 7–9) is moved down to slot 0 so the switch can reuse it.
            drawStatusDot(enabled, composer, dirty >> 6 & 0xe);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SourceRowUpdater(source, status, enabled, enabledLabel, disabledLabel, onClick,
                    changed);
        }
    }

    /**
     * Shows an "enabled / total" counter card, for example "3 / 7". onClick has no compared slot,
     * and its click wrapper is remembered only on first composition, so the callback captured then
     * is the one invoked.
     */
    public static final void drawSyncCounterCard(int enabledCount, int totalCount, String title, String subtitle,
            Action onClick, ErrorComposable composer, int changed) {
        PlainShape rectangle = RectangleShapes.RECTANGLE;
        composer.startRestartGroup(-1007809610);
        int dirty = changed | (composer.changedInt(enabledCount) ? 4 : 2) | (composer.changedInt(totalCount) ? 32 : 16)
                | (composer.changed(title) ? 256 : 128) | (composer.changed(subtitle) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier card = ModifierOps.background(ModifierOps.clip(DimensionUtils.focusScale(
                    ModifierFactory.fillMaxWidth(companion, 1.0F), 16.0F, 5.0F, null, composer, 438, 60),
                    ShapeFactory.rounded(16.0F)), colorOutline, rectangle);
            long accent = colorAccent;
            Modifier framed = UiHelpers.border(card, 1.0F, ColorUtils.withAlpha(0.28F, accent), ShapeFactory.rounded(16.0F));
            Object clickAction = composer.rememberedValue();
            if (clickAction == ComposerDefaults.EMPTY) {
                clickAction = new ChipSupplier(onClick, 2);
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = ComposeHelpers.padding(
                    ObjectUtils.clickable(framed, false, null, null, (Action) clickAction, 15), 15.0F, 13.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertically,
                    composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap rowLocals = composer.currentLocalMap();
            Modifier rowMaterialized = ModifierOps.materialize(composer, padded);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.SET_MEASURE_POLICY;
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = ComposeNodeKeys.SET_LOCALS;
            DimensionUtils.setNodeProperty(composer, setLocals, rowLocals);
            NodeSetter setKeyHash = ComposeNodeKeys.SET_KEY_HASH;
            DimensionUtils.setKeyHash(composer, rowKeyHash, setKeyHash);
            NodeInitializer init = ComposeNodeKeys.INIT;
            DimensionUtils.applyNodeInit(composer, init);
            NodeSetter setModifier = ComposeNodeKeys.SET_MODIFIER;
            DimensionUtils.setNodeProperty(composer, setModifier, rowMaterialized);
            Modifier iconBox = UiHelpers.border(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(companion, 38.0F),
                    ShapeFactory.rounded(12.0F)), ColorUtils.withAlpha(0.12F, accent), rectangle), 1.0F,
                    ColorUtils.withAlpha(0.35F, accent), ShapeFactory.rounded(12.0F));
            BoxMeasurePolicy iconPolicy = BoxLayouts.measurePolicy(Alignments.CENTER, false);
            int iconKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap iconLocals = composer.currentLocalMap();
            Modifier iconMaterialized = ModifierOps.materialize(composer, iconBox);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, iconPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, iconLocals);
            FormatUtils.setKeyHashAndInit(iconKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, iconMaterialized);
            ColumnMeasurePolicy linesPolicy = ColumnLayouts.measurePolicy(
                    new SpacedArrangement(3.0F, new ArrangementAlignment(0)), Alignments.CENTER_HORIZONTALLY, composer, 54);
            int linesKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap linesLocals = composer.currentLocalMap();
            Modifier linesMaterialized = ModifierOps.materialize(composer, companion);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, setMeasurePolicy, linesPolicy);
            DimensionUtils.setNodeProperty(composer, setLocals, linesLocals);
            FormatUtils.setKeyHashAndInit(linesKeyHash, composer, setKeyHash, composer, init);
            DimensionUtils.setNodeProperty(composer, setModifier, linesMaterialized);
            composer.startReplaceGroup(-442565226);
            for (int line = 0; line < 3; line++) {
                BoxLayouts.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                        ModifierFactory.width(companion, 16.0F), 2.0F), ShapeFactory.CIRCLE), accent, rectangle),
                        composer, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(true);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 12.0F));
            WeightModifier textWeight = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy textPolicy = ColumnLayouts.measurePolicy(ComposeHelpers.ARRANGE_TOP, Alignments.START,
                    composer, 0);
            int textKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap textLocals = composer.currentLocalMap();
            Modifier textMaterialized = ModifierOps.materialize(composer, textWeight);
            NodeConstructor textConstructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(textConstructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, textPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, textLocals);
            DimensionUtils.setKeyHash(composer, textKeyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, textMaterialized);
            long titleColor = ColorUtils.TEXT_COLOR;
            long titleSize = DimensionUtils.sp(12);
            Weight semiBold = Weight.SEMI_BOLD;
            TextComponents.text(title, null, titleColor, titleSize, semiBold, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty >> 6 & 0xe | 0x186180, 0, 262058);
            LayoutUtils.spacer(composer, ModifierFactory.height(companion, 2.0F));
            long subtitleSize = DimensionUtils.sp(9);
            TextComponents.text(subtitle, null, colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null,
                    composer, dirty >> 9 & 0xe | 0x6180, 24960, 241642);
            composer.endGroup(true);
            String counter = enabledCount + " / " + totalCount;
            long counterSize = DimensionUtils.sp(11);
            long counterColor = colorAccent;
            TextComponents.text(counter, null, counterColor, counterSize, semiBold, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 1597824, 0, 262058);
            LayoutUtils.spacer(composer, ModifierFactory.width(companion, 8.0F));
            TextComponents.text("\u203a", null, counterColor, DimensionUtils.sp(22), Weight.NORMAL, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 1597830, 0, 262058);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new CounterCardUpdater(enabledCount, totalCount, title, subtitle, onClick, changed);
        }
    }

    /**
     * Draws a circular spinner. Bit 4 of defaults means the caller omitted the colour, and the
     * accent colour is used instead.
     */
    public static final void drawProgressBar(float diameter, float strokeWidth, long color, ErrorComposable composer,
            int changed, int defaults) {
        composer.startRestartGroup(-1243973669);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changedFloat(diameter) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedFloat(strokeWidth) ? 32 : 16;
        }
        int colorDefault = defaults & 4;
        int flags;
        if (colorDefault != 0) {
            flags = dirty | 0x180;
        } else {
            flags = dirty | (composer.changedLong(color) ? 256 : 128);
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            if (colorDefault != 0) {
                color = colorAccent;
            }
            // The slots are reordered to match the spinner's parameter order. Colour moves from
            // slot 2 to slot 1 (shift right by 3), and stroke width moves from slot 1 to slot 2
            // (shift left by 3).
            ProgressIndicators.circular(ModifierFactory.size(ModifierCompanion.INSTANCE, diameter), color, strokeWidth, 0L,
                    0, 0.0F, composer, flags >> 3 & 0x70 | flags << 3 & 0x380, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProgressBarUpdater(diameter, strokeWidth, color, changed, defaults);
        }
    }

    /**
     * Draws a switch-like track, 46×25, with a 17 dp knob at the end when on and at the start when
     * off. Only the on slot and bit 0 decide whether it redraws.
     */
    public static final void drawStatusDot(boolean on, ErrorComposable composer, int changed) {
        composer.startRestartGroup(-1504079091);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedBoolean(on) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier track = ModifierOps.clip(ModifierFactory.height(ModifierFactory.width(companion, 46.0F), 25.0F),
                    ShapeFactory.pill());
            long accent = colorAccent;
            long trackColor = on ? ColorUtils.withAlpha(0.28F, accent) : ObjectUtils.getColor(4279706153L);
            PlainShape rectangle = RectangleShapes.RECTANGLE;
            Modifier framed = ComposeHelpers.paddingAll(UiHelpers.border(ModifierOps.background(track, trackColor, rectangle),
                    1.0F, on ? ColorUtils.withAlpha(0.7F, accent) : colorBackground, ShapeFactory.pill()), 3.0F);
            BoxMeasurePolicy boxPolicy = BoxLayouts.measurePolicy(Alignments.TOP_START, false);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = ModifierOps.materialize(composer, framed);
            NodeConstructor constructor = ComposeNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MEASURE_POLICY, boxPolicy);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_LOCALS, locals);
            DimensionUtils.setKeyHash(composer, keyHash, ComposeNodeKeys.SET_KEY_HASH);
            DimensionUtils.applyNodeInit(composer, ComposeNodeKeys.INIT);
            DimensionUtils.setNodeProperty(composer, ComposeNodeKeys.SET_MODIFIER, materialized);
            BoxLayouts.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(Alignments.BOX_SCOPE.align(companion,
                    on ? Alignments.CENTER_END : Alignments.CENTER_START), 17.0F), ShapeFactory.CIRCLE),
                    !on ? colorMuted : accent, rectangle), composer, 0);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DotUpdater(changed, 0, on);
        }
    }

    /**
     * Returns the status labels for the current language: ordinal 2 French, 3 Spanish, 4 Italian,
     * 5 Portuguese, and any other ordinal English. The same ordinal mapping is repeated in the
     * sync center labels and the countdown's day suffix, so all of them must change together.
     */
    public static final StatusLabels getSyncLabels() {
        int language = LocalizedStrings.currentLanguage().ordinal();
        if (language != 2) {
            if (language != 3) {
                if (language != 4) {
                    if (language != 5) {
                        return new StatusLabels("Sync", "Queued", "Up to date", "Not synchronized", "Loading\u2026",
                                "Error", "Offline");
                    }
                    return new StatusLabels("Sincroniza\u00e7\u00e3o", "Em espera", "Atualizado", "N\u00e3o sincronizado",
                            "Carregando\u2026", "Erro", "Fora de linha");
                }
                return new StatusLabels("Sincronizzazione", "In attesa", "Aggiornato", "Non sincronizzato",
                        "Caricamento\u2026", "Errore", "Non in linea");
            }
            return new StatusLabels("Sincronizaci\u00f3n", "En espera", "Actualizado", "No sincronizado",
                    "Cargando\u2026", "Error", "Sin conexi\u00f3n");
        }
        return new StatusLabels("Synchronisation", "En attente", "\u00c0 jour", "Non synchronis\u00e9",
                "Chargement\u2026", "Erreur", "Hors ligne");
    }
}
