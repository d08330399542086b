/*
 * Renders the catalog-synchronization UI with Jetpack Compose: selectable rows, a state chip whose
 * text and color come from a CatalogSyncStatus, a button that opens a sync-center dialog, that
 * dialog with its schedule countdown and source picker, per-source progress pills, a 1-to-5
 * concurrency picker, switches and small decorative pieces. Each composable follows one pattern:
 * it opens a restart group, folds per-parameter change bits into a dirty mask, runs its body only
 * when shouldExecute allows, then registers a lambda that calls the same function again with the
 * same arguments. Dialog flags, the enabled-source map, the parallel limit and the clock live in
 * remembered MutableState slots, and those slots must be read in the same order on every
 * composition. Text comes from AppLocale's current language ordinal, through getSyncLabels or
 * inline label tables, and colors come from the shared static palette.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Holds only static composables, the palette fields and the status-label lookup; the composables
 * call each other (drawSyncCenterEntry opens drawSyncCenterContent, which opens drawSourceList,
 * and drawSourceRow uses drawStatusDot and drawProgressBar).
 */
public abstract class CatalogSyncComponents {
    public static final int NO_STATE;
    /**
     * Palette shared by every composable below; by use, colorAccent is the main accent and the
     * default spinner color, colorSuccess marks COMPLETE, colorHighlight marks offline and plain
     * errors, colorPending marks progressive errors, colorMuted marks idle states and secondary
     * text, and colorOutline, colorBackground and colorSurface fill and frame cards and rows.
     */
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
        // Each raw long goes through PlaylistUi.color once, when the class initializes, so
        // composables read ready values instead of converting on every recomposition.
        colorAccent = PlaylistUi.color(4280411862L);
        colorSecondary = PlaylistUi.color(4279082389L);
        colorSuccess = PlaylistUi.color(4281722252L);
        colorMuted = PlaylistUi.color(4287734188L);
        colorHighlight = PlaylistUi.color(4294929274L);
        colorPending = PlaylistUi.color(4294951495L);
        colorSurfaceDark = PlaylistUi.color(4278653206L);
        colorSurface = PlaylistUi.color(4278916893L);
        colorOutline = PlaylistUi.color(4279049251L);
        colorBackground = PlaylistUi.color(4279711296L);
    }

    /**
     * Draws one selectable entry of at least 58 dp height with a rounded 14 dp frame; the selected
     * entry gets its own fill, a 1.5 dp accent border, an accent dot and an accent title, and
     * clicking anywhere in the frame calls onSelect with index.
     */
    public static final void drawSyncItem(int index, boolean selected, String title, String subtitle, Modifier modifier,
            Function1 onSelect, Composer composer, int changed) {
        // The group key identifies this function's slots in the composition; it must stay the same
        // across calls or remembered values would be lost.
        composer.startRestartGroup(339279097);
        // bit flags recording which parameters changed since the last composition
        int withSelected = (composer.changed(selected) ? 32 : 16) | changed;
        // Title is compared only when the caller left its slot (bits 7–8) unset in changed;
        // otherwise the caller's own bits are kept, and index is never compared here, so its bits
        // come only from changed.
        int dirty = ((changed & 0x180) == 0 ? withSelected | (composer.changed(title) ? 256 : 128) : withSelected)
                | (composer.changed(subtitle) ? 2048 : 1024)
                | (composer.changed(modifier) ? 16384 : 8192) | (composer.changedInstance(onSelect) ? 131072 : 65536);
        // Each parameter has a three-bit slot in which 1 means same, 2 means different and 3 means
        // static; the mask keeps bit 0 plus the low bit of every slot, so the body is skipped only
        // when all six slots read same or static and bit 0 (forced recomposition) is clear.
        if (composer.shouldExecute((dirty & 0x12493) != 74898, dirty & 1)) {
            Modifier shaped = ClipKt.clip(PlaylistUi.focusScale(CatalogSyncUi.heightIn(modifier, 58.0F), 14.0F, 5.0F), JavaCompose.rounded(14.0F));
            // The selected row gets its own fill, while unselected rows share colorOutline with
            // other cards.
            long fill = selected ? PlaylistUi.color(4279253560L) : colorOutline;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier filled = JavaCompose.background(shaped, fill, rectangle);
            float borderWidth = selected ? 1.5F : 1.0F;
            long accent = colorAccent;
            // The border is thicker and in accent when selected, so focus and selection stay
            // visible even when the fill is hard to tell apart.
            Modifier framed = JavaCompose.border(filled, borderWidth, selected ? accent : colorBackground,
                    JavaCompose.rounded(14.0F));
            // The click action is rebuilt only when onSelect is reported changed (value 2 in bits
            // 16–18), when index changes, or on first composition.
            boolean selectChanged = (dirty & 0x70000) == 131072 | composer.changed(index);
            // Remembered slots are positional: this read must happen in the same place on every
            // composition, which is why the click lambda is cached here rather than built inline.
            Object clickAction = composer.rememberedValue();
            if (selectChanged || clickAction == Composer.Companion.getEmpty()) {
                clickAction = (Function0<Unit>) () -> {
                    onSelect.invoke(index);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(clickAction);
            }
            // Padding is applied after clickable, so the whole framed box, padding included,
            // reacts to clicks while the content is inset 12 by 10 dp.
            Modifier padded = JavaCompose.padding(
                    CatalogSyncUi.clickable(framed, true, (Function0<Unit>) clickAction), 12.0F, 10.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(),
                    Alignment.Companion.getStart(), composer, 0);
            // Opens the outer column node that is closed by the last endNode; the row opened next
            // is closed right after the title, so the subtitle lands below the dot-and-title row.
            FootballLayoutNodes.startLayoutNode(composer, columnPolicy, padded);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
            Modifier companion = Modifier.Companion;
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, companion);
            // The 8 dp circle uses accent when selected and colorMuted at 40 % alpha otherwise.
            BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.size(companion, 8.0F), RoundedCornerShapeKt.getCircleShape()),
                    selected ? accent : JavaCompose.colorWithAlpha(0.4F, colorMuted), rectangle), composer, 0);
            PlaylistUi.spacer(JavaCompose.width(companion, 7.0F), composer, 0);
            FootballText.text(title, null, !selected ? PlaylistUi.WHITE : accent, TextUnitKt.getSp(12),
                    FontWeight.Companion.getSemiBold(), 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 0);
            composer.endNode();
            // The two branches use different replace-group keys so the composer can tell a row
            // with a subtitle from one without; a null or blank subtitle draws nothing below the
            // title.
            if (subtitle != null && !StringsKt.isBlank(subtitle)) {
                composer.startReplaceGroup(-1422520547);
                PlaylistUi.spacer(JavaCompose.height(companion, 3.0F), composer, 0);
                long subtitleSize = TextUnitKt.getSp(8);
                FootballText.text(subtitle, null, colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0);
            } else {
                composer.startReplaceGroup(-1462726369);
            }
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when the body read no observable state; otherwise the
        // registered lambda re-invokes this function with bit 0 set in changed, which makes
        // shouldExecute run the body.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSyncItem(index, selected, title, subtitle, modifier, onSelect, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a full-width card inside BoxWithConstraints, so the content built by
     * CatalogSyncUi.syncSummaryContent can read the available width; count, title, subtitle,
     * detail and onClick are handed straight to that content.
     */
    public static final void drawSyncSummaryCard(int count, String title, String subtitle, String detail,
            Function1 onClick, Composer composer, int changed) {
        composer.startRestartGroup(-215402607);
        int dirty = (composer.changed(count) ? 4 : 2) | changed | (composer.changed(title) ? 32 : 16)
                | (composer.changed(subtitle) ? 256 : 128) | (composer.changed(detail) ? 2048 : 1024)
                | (composer.changedInstance(onClick) ? 16384 : 8192);
        // The mask covers the low bit of all five parameter slots and bit 0; for example, a
        // changed detail puts 2048 instead of 1024 into its slot, the masked value no longer
        // equals 9362, and the card is rebuilt.
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null, false,
                    (Function3) CatalogSyncUi.syncSummaryContent(count, title, onClick, subtitle, detail),
                    composer, 0, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSyncSummaryCard(count, title, subtitle, detail, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a pill-shaped chip whose label and color are derived from the status; bit 2 of
     * defaults means the caller omitted modifier, and Modifier.Companion is used instead.
     */
    public static final void drawSyncStatus(CatalogSyncStatus status, Modifier modifier, Composer composer,
            int changed, int defaults) {
        composer.startRestartGroup(-2080076168);
        int withStatus = changed | (composer.changed(status) ? 4 : 2);
        int modifierDefault = defaults & 2;
        int dirty;
        Modifier actualModifier;
        // A defaulted modifier is marked static with 0x30 (value 3 in slot 1), so it never forces
        // the body to run.
        if (modifierDefault != 0) {
            dirty = withStatus | 0x30;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            dirty = withStatus | (composer.changed(modifier) ? 32 : 16);
        }
        // Example: status unchanged gives 2 and modifier unchanged gives 16, so dirty & 0x13 is 18
        // and the body is skipped; a changed status gives 4 | 16 = 20, which masks to 16 and runs
        // the body.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            if (modifierDefault != 0) {
                actualModifier = companion;
            }
            // getSyncLabels builds a fresh label set for the current language on every run of the
            // body.
            StatusLabels labels = getSyncLabels();
            SyncStatus state;
            if (status != null) {
                // A null status is treated as an unknown state; everything below has to handle
                // state == null.
                state = status.state;
            } else {
                state = null;
            }
            SyncStatus error = SyncStatus.ERROR;
            boolean offline;
            // Offline means ERROR with an error text exactly equal to "source-offline"; any other
            // error text falls through to the progressive and plain-error checks.
            if (state == error && Intrinsics.areEqual(status != null ? status.error : null, "source-offline")) {
                offline = true;
            } else {
                offline = false;
            }
            boolean progressive;
            // A non-offline error counts as progressive when the status belongs to the INTEGRATED
            // group, or when its message contains "stagnation réseau" ignoring case; a null
            // message in another group is a plain error.
            if (state == error && !offline) {
                if ((status != null ? status.group : null) != SourceMode.INTEGRATED) {
                    String message;
                    if (status != null) {
                        message = status.error;
                    } else {
                        message = null;
                    }
                    if (message == null || !StringsKt.contains(message, "stagnation r\u00e9seau", true)) {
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
            SyncStatus queued = SyncStatus.QUEUED;
            SyncStatus syncing = SyncStatus.SYNCING;
            // Color choice in order: offline keeps colorHighlight, progressive uses colorPending,
            // COMPLETE uses colorSuccess, a plain ERROR keeps colorHighlight, SYNCING and QUEUED
            // use colorAccent, and every other state, including PARTIAL and null, ends up
            // colorMuted.
            long color = colorHighlight;
            if (!offline) {
                if (progressive) {
                    color = colorPending;
                } else if (state == SyncStatus.COMPLETE) {
                    color = colorSuccess;
                } else if (state != error) {
                    color = colorAccent;
                    if (state != syncing && state != queued) {
                        color = colorMuted;
                    }
                }
            }
            String label;
            // The empty replace group keeps the group structure parallel to the non-null branch; a
            // null state shows the unknown label.
            if (state == null) {
                composer.startReplaceGroup(239954407);
                composer.endReplaceGroup();
                label = labels.unknownLabel();
            } else {
                composer.startReplaceGroup(240022452);
                // Labels are picked by state: 0 idle (NOT_SYNCED), 1 queued, 2 syncing, 3 complete
                // (a PARTIAL sync, finished with some categories unavailable, too), 4 error.
                int ordinal = state == SyncStatus.NOT_SYNCED ? 0 : state == SyncStatus.QUEUED ? 1
                        : state == SyncStatus.SYNCING ? 2 : state == SyncStatus.COMPLETE || state == SyncStatus.PARTIAL ? 3
                        : state == SyncStatus.ERROR ? 4 : 5;
                // The nested checks map the ordinal computed above; value 5 is reached only for a
                // SyncStatus outside the five listed cases and ends in
                // NoWhenBranchMatchedException.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                // An offline error shows only the offline label and drops the
                                // error text.
                                if (offline) {
                                    composer.startReplaceGroup(240120381);
                                    composer.endReplaceGroup();
                                    label = labels.offlineLabel();
                                } else if (progressive) {
                                    // The progressive label is localized inline by language
                                    // ordinal: 2 gives "Progressif", 3 "Progresivo", 4 and 5
                                    // "Progressivo", and any other ordinal "Progressive".
                                    composer.startReplaceGroup(240201415);
                                    int language = AppLocale.getCurrentLanguage().ordinal();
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
                                    composer.endReplaceGroup();
                                } else {
                                    composer.startReplaceGroup(240429854);
                                    composer.endReplaceGroup();
                                    // A blank error text is treated as missing; otherwise the
                                    // label becomes the error label, a middle dot and the message,
                                    // for example "Error · timeout".
                                    if (status != null) {
                                        String message = status.error;
                                        if (message != null && StringsKt.isBlank(message)) {
                                            message = null;
                                        }
                                        if (message != null) {
                                            label = PlaylistUi.concat(labels.errorLabel(), " \u00b7 ", message);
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
                            // Progress is appended only when totalUnits is positive; for example
                            // progress 42 with units known gives "Sync 42 %" in English, while
                            // unknown totals show just "Sync".
                            label = (status != null ? status.totalUnits : 0) > 0
                                    ? labels.syncingLabel() + " " + (status != null ? status.progress : 0) + " %"
                                    : labels.syncingLabel();
                        }
                    } else {
                        label = labels.queuedLabel();
                    }
                } else {
                    label = labels.idleLabel();
                }
                composer.endReplaceGroup();
            }
            // The modifier chain clips to a fully rounded pill, fills with the state color at 11 %
            // alpha, adds a 1 dp border at 45 % alpha and pads the content by 8 by 4 dp, so the
            // chip's tint always follows the state color.
            Modifier chipModifier = JavaCompose.padding(JavaCompose.border(JavaCompose.background(
                    ClipKt.clip(actualModifier, RoundedCornerShapeKt.RoundedCornerShape(50)), JavaCompose.colorWithAlpha(0.11F, color),
                    RectangleShapeKt.getRectangleShape()), 1.0F, JavaCompose.colorWithAlpha(0.45F, color), RoundedCornerShapeKt.RoundedCornerShape(50)),
                    8.0F, 4.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, chipModifier);
            // A spinner precedes the label only for SYNCING and QUEUED; its changed value 54 marks
            // diameter and strokeWidth as static (value 3 in slots 0 and 1), so drawProgressBar
            // skips comparing them.
            if (state != syncing && state != queued) {
                composer.startReplaceGroup(-378898138);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-329269432);
                drawProgressBar(9.0F, 1.6F, color, composer, 54, 0);
                PlaylistUi.spacer(JavaCompose.width(companion, 6.0F), composer, 0);
                composer.endReplaceGroup();
            }
            FootballText.text(label, null, color, TextUnitKt.getSp(8), FontWeight.Companion.getSemiBold(), 0L, null, 0L, 2, false, 1, 0,
                    null, composer, 0, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The resolved modifier is captured so a restarted call reuses the default it was given
        // rather than the caller's null-equivalent.
        final Modifier recomposeModifier = actualModifier;
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSyncStatus(status, recomposeModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a button whose content reflects whether any source of sourceType is active, and opens
     * the sync-center dialog in a remembered flag; the modifier slot is forced to static with
     * 0x180000, so it never causes the body to run.
     */
    public static final void drawSyncCenterEntry(SourceMode sourceType, ArrayList sources, Map statuses,
            int intervalHours, Function1 onScheduleChange, Function0 onSyncRequest, Modifier modifier,
            Composer composer, int changed) {
        composer.startRestartGroup(-1748910617);
        int dirty = changed | (composer.changedInstance(sources) ? 32 : 16)
                | (composer.changedInstance(statuses) ? 256 : 128) | (composer.changed(intervalHours) ? 2048 : 1024)
                | (composer.changedInstance(onScheduleChange) ? 16384 : 8192)
                | (composer.changedInstance(onSyncRequest) ? 131072 : 65536) | 0x180000;
        Modifier finalModifier;
        if (composer.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            // The open flag is created once per composition slot and survives recompositions; it
            // starts false, so the dialog appears only after the button is pressed.
            Object rememberedOpen = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedOpen == empty) {
                rememberedOpen = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedOpen);
            }
            MutableState dialogOpen = (MutableState) rememberedOpen;
            Iterable values = (Iterable) statuses.values();
            // true while any source of this type is queued or synchronizing
            boolean syncing;
            anyActive: {
                // An empty status map skips the loop; otherwise the first status of this source
                // type in SYNCING or QUEUED ends the search, and statuses of other groups are
                // ignored.
                if (!(values instanceof Collection) || !((Collection) values).isEmpty()) {
                    for (CatalogSyncStatus status : (Iterable<CatalogSyncStatus>) values) {
                        if (status.group == sourceType) {
                            SyncStatus state = status.state;
                            if (state != SyncStatus.SYNCING && state != SyncStatus.QUEUED) {
                                continue;
                            }
                            syncing = true;
                            break anyActive;
                        }
                    }
                }
                syncing = false;
            }
            // The open action is cached once; it only captures the remembered dialogOpen, which
            // keeps the same instance for the life of this group.
            Object rememberedOpenAction = composer.rememberedValue();
            if (rememberedOpenAction == empty) {
                rememberedOpenAction = (Function0<Unit>) () -> {
                    dialogOpen.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(rememberedOpenAction);
            }
            Function0 openDialog = (Function0) rememberedOpenAction;
            Modifier companion = Modifier.Companion;
            // The button content is rebuilt from the syncing flag, so it switches appearance as
            // soon as any matching source starts or finishes.
            CatalogSyncUi.button(openDialog, PlaylistUi.focusScale(companion, 50.0F, 6.0F),
                    (Function3) CatalogSyncUi.syncButtonContent(syncing), composer, 0);
            if ((Boolean) dialogOpen.getValue()) {
                composer.startReplaceGroup(452991479);
                Object rememberedClose = composer.rememberedValue();
                if (rememberedClose == empty) {
                    rememberedClose = (Function0<Unit>) () -> {
                        dialogOpen.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(rememberedClose);
                }
                Function0 closeDialog = (Function0) rememberedClose;
                // Flags handed down: sources, statuses and intervalHours share slots 1–3 in both
                // functions and are copied; 0xc00006 marks sourceType and the remembered
                // closeDialog as static; shifting by 3 moves onScheduleChange from slot 4 to slot
                // 5 and onSyncRequest from slot 5 to slot 6, while the new syncing slot stays 0 so
                // the child compares it itself.
                int shifted = dirty << 3;
                drawSyncCenterContent(sourceType, sources, statuses, intervalHours, syncing, onScheduleChange,
                        onSyncRequest, closeDialog, composer,
                        dirty & 0x70 | 0xc00006 | dirty & 0x380 | dirty & 0x1c00 | 0x70000 & shifted
                                | shifted & 0x380000);
            } else {
                // The closed dialog still opens a replace group with its own key, matching
                // endReplaceGroup below in both branches.
                composer.startReplaceGroup(436418011);
            }
            composer.endReplaceGroup();
            finalModifier = companion;
        } else {
            composer.skipToGroupEnd();
            finalModifier = modifier;
        }
        final Modifier recomposeModifier = finalModifier;
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSyncCenterEntry(sourceType, sources, statuses, intervalHours, onScheduleChange, onSyncRequest, recomposeModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows a notice whose displayed text lives in shownText; a LaunchedEffect keyed on message
     * runs the effect from noticeTextEffect, which receives both message and shownText, and it is
     * relaunched whenever message changes.
     */
    public static final void drawAnimatedNotice(String message, Modifier modifier, Composer composer,
            int changed) {
        composer.startRestartGroup(1964447627);
        int dirty = (composer.changed(message) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Object rememberedText = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedText == empty) {
                rememberedText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedText);
            }
            MutableState shownText = (MutableState) rememberedText;
            // Slot value 2 (bits equal to 4) means the caller or the check above reported a new
            // message, which forces a fresh effect lambda.
            boolean messageChanged = (dirty & 0xe) == 4;
            Object rememberedEffect = composer.rememberedValue();
            if (messageChanged || rememberedEffect == empty) {
                rememberedEffect = CatalogSyncUi.noticeTextEffect(message, shownText);
                composer.updateRememberedValue(rememberedEffect);
            }
            EffectsKt.LaunchedEffect(message, (Function2) rememberedEffect, composer, 0);
            // A null or blank message makes the notice invisible; noticeVisibility still receives
            // shownText rather than message, so what is drawn is whatever the effect last wrote.
            boolean visible = !(message == null || StringsKt.isBlank(message));
            CatalogSyncUi.noticeVisibility(visible, modifier, shownText, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawAnimatedNotice(message, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Builds the sync-center dialog: it picks a localized label set, reads the parallel-sync limit
     * from shared preferences, keeps a per-source enabled map, derives the next scheduled sync and
     * a countdown string, and hands all of it to the dialog content; when the picker flag is set
     * it also opens drawSourceList.
     */
    public static final void drawSyncCenterContent(SourceMode sourceType, ArrayList sources, Map statuses,
            int intervalHours, boolean syncing, Function1 onScheduleChange, Function0 onSyncRequest, Function0 onDismiss,
            Composer composer, int changed) {
        composer.startRestartGroup(1104587052);
        int dirty;
        // Each slot is compared only when the caller left it at 0; sourceType is compared by
        // ordinal, so any two instances of the same constant count as equal.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(sourceType.ordinal()) ? 4 : 2) | changed;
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
            dirty |= composer.changed(intervalHours) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(syncing) ? 16384 : 8192;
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
        // Eight slots plus bit 0 are covered; the body is skipped only when all eight read same or
        // static and no recomposition is forced.
        if (composer.shouldExecute((0x492493 & dirty) != 4793490, dirty & 1)) {
            // The context feeds both the preference read and CatalogDatabase's per-source enabled
            // lookup and is passed to the toggle callbacks.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Ordinal 2 selects French, 3 Spanish, 4 Italian, 5 Portuguese and anything else
            // English, matching the branches in getSyncLabels and in drawSyncStatus.
            int language = AppLocale.getCurrentLanguage().ordinal();
            SyncCenterLabels labels;
            if (language != 2) {
                if (language != 3) {
                    if (language != 4) {
                        if (language != 5) {
                            // Every label set must pass the same 21 strings in the same order,
                            // because SyncCenterLabels reads them by position.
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
            // The joined key lists each source's sourceKey separated by "|" with no truncation
            // limit, for example "a|b|c" for three sources; it is rebuilt only when the sources
            // list compares unequal.
            boolean sourcesChanged = composer.changed(sources);
            Object rememberedKey = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (sourcesChanged || rememberedKey == empty) {
                rememberedKey = CollectionsKt.joinToString(sources, "|", "", "", -1, "...",
                        (Function1<Object, CharSequence>) item -> CatalogDatabase.sourceKey((CatalogSource) item));
                composer.updateRememberedValue(rememberedKey);
            }
            String sourcesKey = (String) rememberedKey;
            // The parallel limit is read once from the "max_parallel_syncs" preference with
            // default 3 and clamped to 1..5, so a stored 8 shows as 5 and a stored 0 as 1; later
            // edits live only in this state and in whatever the dialog content writes.
            Object rememberedParallel = composer.rememberedValue();
            if (rememberedParallel == empty) {
                rememberedParallel = SnapshotStateKt.mutableStateOf(RangesKt.coerceIn(context.getApplicationContext()
                        .getSharedPreferences("vegeta_catalog_sync_settings", 0).getInt("max_parallel_syncs", 3), 1, 5), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedParallel);
            }
            MutableState maxParallel = (MutableState) rememberedParallel;
            // The enabled map is rebuilt only when the joined key string changes, so a new list
            // instance holding the same sources keeps the user's in-dialog toggles.
            boolean keyChanged = composer.changed(sourcesKey);
            Object rememberedEnabled = composer.rememberedValue();
            if (keyChanged || rememberedEnabled == empty) {
                // The map is presized from the source count with a floor of 16, and LinkedHashMap
                // keeps the sources' order for the picker.
                int capacity = MapsKt.mapCapacity(sources.size());
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map enabledMap = new LinkedHashMap<>(initialCapacity);
                int size = sources.size();
                int position = 0;
                while (position < size) {
                    Object item = sources.get(position);
                    position++;
                    CatalogSource source = (CatalogSource) item;
                    // Each entry maps a source key to CatalogDatabase.isGlobalSyncEnabled for that
                    // source; duplicate keys collapse to the last source's value.
                    enabledMap.put(CatalogDatabase.sourceKey(source), CatalogDatabase.isGlobalSyncEnabled(context, source));
                }
                rememberedEnabled = SnapshotStateKt.mutableStateOf(enabledMap, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedEnabled);
            }
            MutableState enabledSources = (MutableState) rememberedEnabled;
            Object rememberedPicker = composer.rememberedValue();
            if (rememberedPicker == empty) {
                rememberedPicker = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedPicker);
            }
            // The picker flag starts closed; it is cleared by the close lambda built when the
            // picker is shown.
            MutableState sourcePickerOpen = (MutableState) rememberedPicker;
            Map enabledValue = (Map) enabledSources.getValue();
            // The next-sync time is recomputed when the enabled map, sources, statuses,
            // intervalHours (slot 3 value 2) or syncing (slot 4 value 2) changes, or on first
            // composition.
            boolean inputsChanged = composer.changed(sources) | composer.changed(statuses);
            boolean recompute = composer.changed(enabledValue) | inputsChanged | (dirty & 0x1c00) == 2048
                    | (0xe000 & dirty) == 16384;
            Object rememberedNextSync = composer.rememberedValue();
            if (recompute || rememberedNextSync == empty) {
                Map enabledNow = (Map) enabledSources.getValue();
                // earliest time at which an enabled, completed source is due again; null while any is busy
                nextSync: {
                    // The next sync is null when the interval is zero or negative, while a sync is
                    // running, when no source is enabled, or when any enabled source lacks a
                    // status or has a state other than COMPLETE or ERROR.
                    if (intervalHours > 0 && !syncing) {
                        ArrayList enabledList = new ArrayList<>();
                        int size = sources.size();
                        int position = 0;
                        while (position < size) {
                            Object item = sources.get(position);
                            position++;
                            CatalogSource source = (CatalogSource) item;
                            if (Intrinsics.areEqual(enabledNow.get(CatalogDatabase.sourceKey(source)), Boolean.TRUE)) {
                                enabledList.add(item);
                            }
                        }
                        if (!enabledList.isEmpty()) {
                            ArrayList statusList = new ArrayList<>(enabledList.size());
                            int enabledSize = enabledList.size();
                            int enabledPosition = 0;
                            while (enabledPosition < enabledSize) {
                                Object item = enabledList.get(enabledPosition);
                                enabledPosition++;
                                CatalogSource source = (CatalogSource) item;
                                // A source with no entry in statuses adds null here, which the
                                // check below turns into a null next-sync time.
                                statusList.add((CatalogSyncStatus) statuses.get(CatalogDatabase.sourceKey(source)));
                            }
                            boolean noStatuses = statusList.isEmpty();
                            SyncStatus complete = SyncStatus.COMPLETE;
                            allSettled: {
                                if (!noStatuses) {
                                    int statusCount = statusList.size();
                                    int statusPosition = 0;
                                    SyncStatus state;
                                    // The loop leaves through allSettled only when every status is
                                    // COMPLETE or ERROR; a null status or any other state drops
                                    // out of the loop and stores null.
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
                                    } while (state == complete || state == SyncStatus.ERROR);
                                    rememberedNextSync = null;
                                    break nextSync;
                                }
                            }
                            // Hours become milliseconds in long arithmetic; for example 6 hours
                            // gives 21,600,000 ms without int overflow.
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
                            // Only COMPLETE statuses with a positive lastSuccessAt are scheduled;
                            // ERROR statuses are treated as settled but never pick the time, so a
                            // set of only errors yields null.
                            ArrayList completedStatuses = new ArrayList<>();
                            int knownCount = knownStatuses.size();
                            int knownPosition = 0;
                            while (knownPosition < knownCount) {
                                Object item = knownStatuses.get(knownPosition);
                                knownPosition++;
                                CatalogSyncStatus status = (CatalogSyncStatus) item;
                                if (status.state == complete && status.lastSuccessAt > 0L) {
                                    completedStatuses.add(item);
                                }
                            }
                            // The result is the earliest lastSuccessAt plus the interval; for
                            // example completions at T and T+2 h with a 6 h interval give T+6 h.
                            Iterator iterator = completedStatuses.iterator();
                            Long earliest;
                            if (!iterator.hasNext()) {
                                earliest = null;
                            } else {
                                earliest = ((CatalogSyncStatus) iterator.next()).lastSuccessAt + intervalMillis;
                                while (iterator.hasNext()) {
                                    Long candidate = ((CatalogSyncStatus) iterator.next()).lastSuccessAt + intervalMillis;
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
            // Null here means no countdown is shown below.
            Number nextSyncAt = (Long) rememberedNextSync;
            boolean nextSyncChanged = composer.changed(nextSyncAt);
            Object rememberedNow = composer.rememberedValue();
            // The clock state restarts from the current time whenever the target changes, so the
            // countdown never starts from a stale reading.
            if (nextSyncChanged || rememberedNow == empty) {
                rememberedNow = SnapshotStateKt.mutableStateOf(System.currentTimeMillis(), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedNow);
            }
            State now = (MutableState) rememberedNow;
            boolean tickerChanged = composer.changed(nextSyncAt) | composer.changed(now);
            Object rememberedTicker = composer.rememberedValue();
            String countdown;
            // The ticker lambda from countdownTicker is rebuilt when the target or the clock state
            // changes; the LaunchedEffect below is keyed only on nextSyncAt, so a running ticker
            // is restarted only when the target moves.
            if (!tickerChanged && rememberedTicker != empty) {
                countdown = null;
            } else {
                countdown = null;
                rememberedTicker = CatalogSyncUi.countdownTicker((Long) nextSyncAt, (MutableState) now);
                composer.updateRememberedValue(rememberedTicker);
            }
            EffectsKt.LaunchedEffect(nextSyncAt, (Function2) rememberedTicker, composer, 0);
            if (nextSyncAt == null) {
                composer.startReplaceGroup(-1284823477);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1284823476);
                // A target already passed shows "0 min" instead of a negative value.
                long remaining = nextSyncAt.longValue() - ((Number) now.getValue()).longValue();
                // whole minutes until the next sync, rounded up
                long totalMinutes;
                if (remaining <= 0L) {
                    totalMinutes = 0L;
                } else {
                    // Minutes are rounded up, so 61,000 ms gives (61,000 + 59,999) / 60,000 = 2
                    // minutes; for 1,530 minutes the split below is 1 day, 25 % 24 = 1 hour and 30
                    // minutes.
                    totalMinutes = (remaining + 59999L) / 60000L;
                }
                long days = totalMinutes / 1440L;
                long hours = totalMinutes / 60L % 24L;
                long minutes = totalMinutes % 60L;
                int countdownLanguage = AppLocale.getCurrentLanguage().ordinal();
                // The day suffix is "j" for ordinal 2, "g" for ordinal 4 and "d" otherwise.
                String daySuffix = countdownLanguage != 2 ? countdownLanguage != 4 ? "d" : "g" : "j";
                StringBuilder builder = new StringBuilder();
                if (days > 0L) {
                    builder.append(days + " " + daySuffix + " ");
                }
                // Hours are printed whenever days are, so the example above reads "1 d 1 h 30 min"
                // and a two-day gap with no spare hours reads "2 d 0 h 5 min".
                if (hours > 0L || days > 0L) {
                    builder.append(hours + " h ");
                }
                countdown = builder.append(minutes + " min").toString();
                composer.endReplaceGroup();
            }
            // The dialog content is a remembered composable lambda, so its body can recompose on
            // its own when the states it reads (enabledSources, maxParallel, sourcePickerOpen)
            // change, without rerunning this function.
            PlaylistUi.dialog(onDismiss, true,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1041704067, true,
                            CatalogSyncUi.syncCenterDialogContent(labels, intervalHours, countdown, onScheduleChange, context,
                                    sources, syncing, onSyncRequest, enabledSources, onDismiss, sourceType, maxParallel,
                                    sourcePickerOpen),
                            composer, 0),
                    composer, 0);
            // The picker dialog is composed on top of the sync-center dialog only while its flag
            // is true.
            if ((Boolean) sourcePickerOpen.getValue()) {
                composer.startReplaceGroup(-1277825319);
                Map currentEnabled = (Map) enabledSources.getValue();
                boolean toggleInputsChanged = composer.changed(enabledSources) | composer.changedInstance(context);
                int typeBits = dirty & 0xe;
                // Slot 0 value 2 (bits equal to 4) means a new sourceType; the toggle callback is
                // also rebuilt on a new enabled state object, context or sources instance.
                boolean toggleChanged = toggleInputsChanged | typeBits == 4 | composer.changedInstance(sources);
                Object rememberedToggle = composer.rememberedValue();
                if (toggleChanged || rememberedToggle == empty) {
                    Function2 toggle = CatalogSyncUi.toggleSource(context, enabledSources);
                    composer.updateRememberedValue(toggle);
                    rememberedToggle = toggle;
                }
                Function2 onToggle = (Function2) rememberedToggle;
                boolean bulkChanged = composer.changed(enabledSources) | composer.changedInstance(sources)
                        | composer.changedInstance(context) | typeBits == 4;
                Object rememberedBulk = composer.rememberedValue();
                if (bulkChanged || rememberedBulk == empty) {
                    // The bulk callback gets the full source list, so it can act on every source
                    // at once.
                    Function1 bulk = CatalogSyncUi.bulkToggle(sources, context, enabledSources);
                    composer.updateRememberedValue(bulk);
                    rememberedBulk = bulk;
                }
                Function1 onBulk = (Function1) rememberedBulk;
                Object rememberedClose = composer.rememberedValue();
                if (rememberedClose == empty) {
                    rememberedClose = (Function0<Unit>) () -> {
                        sourcePickerOpen.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(rememberedClose);
                }
                Function0 closePicker = (Function0) rememberedClose;
                // Shifting right by 3 moves sources from slot 1 to slot 0 and statuses from slot 2
                // to slot 1 of drawSourceList; 0x180000 marks the remembered close lambda in slot
                // 6 as static, and all other slots stay 0 so the child compares them.
                int shifted = dirty >> 3;
                drawSourceList(sources, statuses, currentEnabled, labels, onToggle, onBulk, closePicker, composer,
                        shifted & 0x70 | (shifted & 0xe | 0x180000));
            } else {
                composer.startReplaceGroup(-1303934666);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSyncCenterContent(sourceType, sources, statuses, intervalHours, syncing, onScheduleChange, onSyncRequest, onDismiss, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Counts the enabled sources and shows a dialog whose content, built by
     * CatalogSyncUi.sourceListContent, lists them with toggles, a bulk action and the count.
     */
    public static final void drawSourceList(ArrayList sources, Map statuses, Map enabled, SyncCenterLabels labels,
            Function2 onToggle, Function1 onBulk, Function0 onDismiss, Composer composer, int changed) {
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
        // onDismiss is slot 6, compared like the others only when the caller left it at 0.
        int allDirty = (0x180000 & changed) == 0 ? dirty | (composer.changedInstance(onDismiss) ? 1048576 : 524288)
                : dirty;
        int enabledCount = 0;
        if (composer.shouldExecute((0x92493 & allDirty) != 599186, allDirty & 1)) {
            // A source counts as enabled only when its key maps to Boolean.TRUE; a missing key or
            // false counts as disabled, and an empty list gives 0.
            if (!sources.isEmpty()) {
                int size = sources.size();
                int position = 0;
                while (position < size) {
                    Object item = sources.get(position);
                    position++;
                    CatalogSource source = (CatalogSource) item;
                    if (Intrinsics.areEqual(enabled.get(CatalogDatabase.sourceKey(source)), Boolean.TRUE)) {
                        ++enabledCount;
                    }
                }
            }
            PlaylistUi.dialog(onDismiss, true,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-457887879, true, CatalogSyncUi.sourceListContent(sources, enabled,
                            statuses, labels, onToggle, onDismiss, enabledCount, onBulk), composer, 0),
                    composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSourceList(sources, statuses, enabled, labels, onToggle, onBulk, onDismiss, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a progress pill only while the status is SYNCING or QUEUED; slot 2 (modifier) is
     * forced static with 0x180, and the pill is built from Modifier.Companion.
     */
    public static final void drawSourceProgress(CatalogSyncStatus status, boolean compact, Modifier modifier,
            Composer composer, int changed) {
        composer.startRestartGroup(-1926980647);
        int dirty = (composer.changed(status) ? 4 : 2) | changed | (composer.changed(compact) ? 32 : 16) | 0x180;
        ScopeUpdateScope scope;
        Function2<Composer, Integer, Unit> update;
        Modifier finalModifier;
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // The early return still ends the restart group and registers the restart lambda, so
            // the group stays balanced and the pill appears once the status turns active.
            if (status == null) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    update = (c, f) -> {
                drawSourceProgress(status, compact, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            };
                    scope.updateScope(update);
                    return;
                }
                return;
            }
            SyncStatus state = status.state;
            SyncStatus syncing = SyncStatus.SYNCING;
            SyncStatus queued = SyncStatus.QUEUED;
            // Any inactive state, including COMPLETE, ERROR and NOT_SYNCED, draws nothing but
            // keeps the restart registration.
            if (state != syncing && state != queued) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    update = (c, f) -> {
                drawSourceProgress(status, compact, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            };
                    scope.updateScope(update);
                    return;
                }
                return;
            }
            StatusLabels labels = getSyncLabels();
            // QUEUED shows the queued label; SYNCING shows the percentage only when totalUnits is
            // positive, for example "Sync 42 %".
            String label = state == queued ? labels.queuedLabel()
                    : status.totalUnits > 0 ? labels.syncingLabel() + " " + status.progress + " %" : labels.syncingLabel();
            Shape pill = RoundedCornerShapeKt.RoundedCornerShape(50);
            Modifier companion = Modifier.Companion;
            Modifier clipped = ClipKt.clip(companion, pill);
            long accent = colorAccent;
            // The pill fills with accent at 10 % alpha and frames it at 35 % alpha, a lighter tint
            // than drawSyncStatus uses.
            Modifier framed = JavaCompose.border(JavaCompose.background(clipped, JavaCompose.colorWithAlpha(0.1F, accent),
                    RectangleShapeKt.getRectangleShape()), 1.0F, JavaCompose.colorWithAlpha(0.35F, accent), RoundedCornerShapeKt.RoundedCornerShape(50));
            float compactSize = 10.0F;
            // Compact mode shrinks padding to 7 by 5 dp, the spinner to 10 dp with a 1.7 dp stroke
            // and the text to 7 sp; the full size uses 10 by 7 dp, 12 dp, 2.0 and 9 sp.
            Modifier padded = JavaCompose.padding(framed, compact ? 7.0F : 10.0F, compact ? 5.0F : 7.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, padded);
            // Defaults value 4 lets drawProgressBar fall back to colorAccent, and changed 0 makes
            // it compare diameter and stroke itself.
            drawProgressBar(!compact ? 12.0F : compactSize, compact ? 1.7F : 2.0F, 0L, composer, 0, 4);
            PlaylistUi.spacer(JavaCompose.width(companion, 6.0F), composer, 0);
            FootballText.text(label, null, PlaylistUi.WHITE, TextUnitKt.getSp(compact ? 7 : 9), FontWeight.Companion.getSemiBold(),
                    0L, null, 0L, 0, false, 1, 0, null, composer, 0, 0);
            composer.endNode();
            finalModifier = companion;
        } else {
            composer.skipToGroupEnd();
            finalModifier = modifier;
        }
        final Modifier recomposeModifier = finalModifier;
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        update = (c, f) -> {
                drawSourceProgress(status, compact, recomposeModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            };
        scope.updateScope(update);
    }

    /**
     * Draws an "N suffix" caption and a track of five numbered dots from 1 to 5; tapping a dot
     * calls onSelect with its number, and selected is clamped to 1..5 before drawing.
     */
    public static final void drawConcurrencyPicker(int selected, String suffix, Function1 onSelect,
            Composer composer, int changed) {
        Shape rectangle = RectangleShapeKt.getRectangleShape();
        Alignment center = Alignment.Companion.getCenter();
        composer.startRestartGroup(1266900191);
        int dirty = changed | (composer.changed(selected) ? 4 : 2) | (composer.changed(suffix) ? 32 : 16)
                | (composer.changedInstance(onSelect) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            int clamped = RangesKt.coerceIn(selected, 1, 5);
            // For example selected 7 with suffix "at once" shows "5 at once", and the fifth dot is
            // the current one.
            String summary = clamped + " " + suffix;
            long summarySize = TextUnitKt.getSp(12);
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            long accent = colorAccent;
            FootballText.text(summary, null, accent, summarySize, semiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0);
            Modifier companion = Modifier.Companion;
            // The track box is 48 dp tall and centers its children, so the thin line and the row
            // of dots share one vertical center.
            Modifier trackModifier = JavaCompose.height(
                    PlaylistUi.spacerThenFillWidth(10.0F, composer, 0), 48.0F);
            MeasurePolicy trackPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
            FootballLayoutNodes.startLayoutNode(composer, trackPolicy, trackModifier);
            // The 2 dp line is inset 22 dp on each side and drawn first, so the dots of the row
            // added next paint over it.
            Modifier line = JavaCompose.height(JavaCompose.padding(
                    SizeKt.fillMaxWidth(companion, 1.0F), 22.0F, 0.0F), 2.0F);
            long lineColor = colorBackground;
            BoxKt.Box(JavaCompose.background(line, lineColor, rectangle), composer, 6);
            Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(),
                    Alignment.Companion.getCenterVertically(), composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, rowModifier);
            // The loop runs a fixed five times, so each dot's remembered click slot stays in the
            // same position across compositions.
            composer.startReplaceGroup(-289592170);
            Iterator iterator = new IntRange(1, 5).iterator();
            while (true) {
                IntIterator steps = (IntIterator) iterator;
                if (!steps.hasNext()) {
                    break;
                }
                int value = steps.nextInt();
                boolean reached;
                // With clamped 3, dots 1 and 2 are reached, dot 3 is current and dots 4 and 5 are
                // neither.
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
                // The current dot is 40 dp and the others 34 dp; it fills with accent, reached
                // dots with colorSecondary and the rest with colorOutline, and reached dots get an
                // accent border.
                Modifier dot = PlaylistUi.focusScale(JavaCompose.size(companion, current ? 40.0F : 34.0F), 50.0F, 4.0F);
                Shape circle = RoundedCornerShapeKt.getCircleShape();
                Modifier styled = JavaCompose.border(JavaCompose.background(ClipKt.clip(dot, circle),
                        current ? accent : reached ? colorSecondary : colorOutline, rectangle),
                        current ? 2.0F : 1.0F, reached ? accent : lineColor, circle);
                // The cached click lambda is rebuilt when onSelect is reported changed (slot 2
                // value 2, bits equal to 256) or when this dot's value differs from the one stored
                // in its slot.
                boolean callbackChanged = (dirty & 0x380) == 256 | composer.changed(value);
                Object clickAction = composer.rememberedValue();
                if (callbackChanged || clickAction == Composer.Companion.getEmpty()) {
                    clickAction = (Function0<Unit>) () -> {
                    onSelect.invoke(value);
                    return Unit.INSTANCE;
                };
                    composer.updateRememberedValue(clickAction);
                }
                Modifier clickable = CatalogSyncUi.clickable(styled, true, (Function0<Unit>) clickAction);
                MeasurePolicy dotPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                FootballLayoutNodes.startLayoutNode(composer, dotPolicy, clickable);
                FootballText.text(String.valueOf(value), null,
                        current ? PlaylistUi.color(4278199586L) : PlaylistUi.WHITE, TextUnitKt.getSp(11),
                        FontWeight.Companion.getSemiBold(), 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0);
                composer.endNode();
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawConcurrencyPicker(selected, suffix, onSelect, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a clickable chip of at least 48 dp height tinted with color at 9 % alpha and framed at
     * 36 % alpha, with a color dot and a label centered in the row.
     */
    public static final void drawStatusChip(String label, long color, Modifier modifier, Function0 onClick,
            Composer composer, int changed) {
        composer.startRestartGroup(-1880423789);
        // Slot 1 (color) is not compared here; its bits come only from the caller's changed, so a
        // new color alone redraws the chip only when the caller reports it.
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(modifier) ? 256 : 128)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Modifier shaped = ClipKt.clip(PlaylistUi.focusScale(CatalogSyncUi.heightIn(modifier, 48.0F), 14.0F, 5.0F), JavaCompose.rounded(14.0F));
            long fill = JavaCompose.colorWithAlpha(0.09F, color);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier framed = JavaCompose.border(JavaCompose.background(shaped, fill, rectangle), 1.0F,
                    JavaCompose.colorWithAlpha(0.36F, color), JavaCompose.rounded(14.0F));
            // Slot 3 value 2 (bits equal to 2048) means a new onClick, which replaces the cached
            // click lambda.
            boolean clickChanged = (dirty & 0x1c00) == 2048;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == Composer.Companion.getEmpty()) {
                clickAction = (Function0<Unit>) () -> {
                    onClick.invoke();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = JavaCompose.padding(
                    CatalogSyncUi.clickable(framed, true, (Function0<Unit>) clickAction), 13.0F, 10.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, padded);
            Modifier companion = Modifier.Companion;
            BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.size(companion, 8.0F), RoundedCornerShapeKt.getCircleShape()),
                    color, rectangle), composer, 0);
            PlaylistUi.spacer(JavaCompose.width(companion, 8.0F), composer, 0);
            FootballText.text(label, null, color, TextUnitKt.getSp(11), FontWeight.Companion.getSemiBold(), 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawStatusChip(label, color, modifier, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws three rounded 2 dp bars stacked 3 dp apart in a 17 dp column, with the middle bar 14
     * dp wide, all in accent; with no parameters, the body runs whenever changed is non-zero.
     */
    public static final void drawLoadingSkeleton(Composer composer, int changed) {
        composer.startRestartGroup(2067487252);
        if (composer.shouldExecute(changed != 0, changed & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier iconModifier = JavaCompose.width(companion, 17.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(
                    JavaCompose.spacedBy(3.0F), Alignment.Companion.getStart(), composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, columnPolicy, iconModifier);
            composer.startReplaceGroup(1455939642);
            for (int line = 0; line < 3; line++) {
                BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.height(
                        JavaCompose.width(companion, line == 1 ? 14.0F : 17.0F), 2.0F), RoundedCornerShapeKt.RoundedCornerShape(50)),
                        colorAccent, RectangleShapeKt.getRectangleShape()), composer, 0);
            }
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawLoadingSkeleton(c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a full-width action row that shows a spinner and activeLabel while active, and an
     * accent dot and idleLabel while idle.
     */
    public static final void drawToggleRow(boolean active, String idleLabel, String activeLabel, Function0 onClick,
            Composer composer, int changed) {
        composer.startRestartGroup(93770591);
        int withActive = changed | (composer.changed(active) ? 4 : 2);
        int withIdle = withActive | (composer.changed(idleLabel) ? 32 : 16);
        int dirty = withIdle | (composer.changed(activeLabel) ? 256 : 128)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier shaped = ClipKt.clip(PlaylistUi.focusScale(SizeKt.fillMaxWidth(companion, 1.0F),
                    14.0F, 5.0F), JavaCompose.rounded(14.0F));
            long accent = colorAccent;
            long fill = JavaCompose.colorWithAlpha(0.1F, accent);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier framed = JavaCompose.border(JavaCompose.background(shaped, fill, rectangle), 1.0F,
                    JavaCompose.colorWithAlpha(0.35F, accent), JavaCompose.rounded(14.0F));
            // The flag passed to CatalogSyncUi.clickable is false while active, so the row gives
            // no second tap while its action runs.
            boolean clickEnabled = !active;
            boolean clickChanged = (dirty & 0x1c00) == 2048;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == Composer.Companion.getEmpty()) {
                clickAction = (Function0<Unit>) () -> {
                    onClick.invoke();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = JavaCompose.padding(
                    CatalogSyncUi.clickable(framed, clickEnabled, (Function0<Unit>) clickAction), 14.0F, 11.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, padded);
            if (active) {
                composer.startReplaceGroup(1035299981);
                // Changed 54 marks the fixed size and stroke as static, and defaults 4 selects the
                // accent color.
                drawProgressBar(13.0F, 1.8F, 0L, composer, 54, 4);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1035356680);
                BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.size(companion, 8.0F),
                        RoundedCornerShapeKt.getCircleShape()), accent, rectangle), composer, 0);
                composer.endReplaceGroup();
            }
            PlaylistUi.spacer(JavaCompose.width(companion, 9.0F), composer, 0);
            FootballText.text(active ? activeLabel : idleLabel, null, accent, TextUnitKt.getSp(11), FontWeight.Companion.getSemiBold(),
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawToggleRow(active, idleLabel, activeLabel, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a full-width surface with 20 dp corners in colorSurface, a 1 dp border of
     * colorBackground at 90 % alpha and a body built by CatalogSyncUi.bannerContent from title,
     * subtitle and content.
     */
    public static final void drawInfoBanner(String title, String subtitle, Function2<? super Composer, ? super Integer, Unit> content,
            Composer composer, int changed) {
        composer.startRestartGroup(1368128909);
        int dirty = (composer.changed(title) ? 4 : 2) | changed | (composer.changed(subtitle) ? 32 : 16);
        // Content's slot is covered by the mask but never filled from a comparison, so unless the
        // caller marks that slot as same or static, the body runs on every call.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            Shape shape = JavaCompose.rounded(20.0F);
            Function2 body = ComposableLambdaKt.rememberComposableLambda(-539217752, true,
                    CatalogSyncUi.bannerContent(title, subtitle, content), composer, 0);
            CatalogSyncUi.surface(fullWidth, shape, colorSurface, 1.0F, JavaCompose.colorWithAlpha(0.9F, colorBackground), body,
                    composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawInfoBanner(title, subtitle, content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws one source in the picker: a faded row when disabled, a circular badge, the name and
     * trimmed flags, an enabled or disabled caption with an optional spinner, and a trailing
     * switch; a click anywhere calls onClick.
     */
    public static final void drawSourceRow(CatalogSource source, CatalogSyncStatus status, boolean enabled,
            String enabledLabel, String disabledLabel, Function0 onClick, Composer composer, int changed) {
        composer.startRestartGroup(-1427061106);
        int dirty = changed | (composer.changed(source) ? 4 : 2) | (composer.changed(status) ? 32 : 16)
                | (composer.changed(enabled) ? 256 : 128) | (composer.changed(enabledLabel) ? 2048 : 1024)
                | (composer.changed(disabledLabel) ? 16384 : 8192) | (composer.changedInstance(onClick) ? 131072 : 65536);
        if (composer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            // Alpha 0.55 dims the whole row, badge and switch included, when the source is
            // disabled.
            Modifier shaped = ClipKt.clip(PlaylistUi.focusScale(
                    AlphaKt.alpha(SizeKt.fillMaxWidth(companion, 1.0F), enabled ? 1.0F : 0.55F), 16.0F, 5.0F), JavaCompose.rounded(16.0F));
            long fill = enabled ? colorSurface : PlaylistUi.color(4278718742L);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier filled = JavaCompose.background(shaped, fill, rectangle);
            long borderColor = colorBackground;
            Modifier framed = JavaCompose.border(filled, 1.0F, !enabled ? JavaCompose.colorWithAlpha(0.45F, borderColor) : borderColor,
                    JavaCompose.rounded(16.0F));
            // Slot 5 value 2 (bits equal to 131072) means a new onClick and replaces the cached
            // lambda.
            boolean clickChanged = (0x70000 & dirty) == 131072;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == Composer.Companion.getEmpty()) {
                clickAction = (Function0<Unit>) () -> {
                    onClick.invoke();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = JavaCompose.padding(
                    CatalogSyncUi.clickable(framed, true, (Function0<Unit>) clickAction), 14.0F, 11.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, padded);
            Modifier badgeModifier = JavaCompose.background(ClipKt.clip(JavaCompose.size(companion, 34.0F),
                    RoundedCornerShapeKt.getCircleShape()), PlaylistUi.color(enabled ? 4279253560L : 4279310879L), rectangle);
            MeasurePolicy badgePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composer, badgePolicy, badgeModifier);
            // Personal sources show "M"; all others show their numeric id.
            String badge = source.isPersonal() ? "M" : String.valueOf(source.id);
            long muted = colorMuted;
            FootballText.text(badge, null, enabled ? colorAccent : muted, TextUnitKt.getSp(11), FontWeight.Companion.getSemiBold(), 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0);
            composer.endNode();
            PlaylistUi.spacer(JavaCompose.width(companion, 11.0F), composer, 0);
            Modifier columnWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, columnPolicy, columnWeight);
            MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, titleRowPolicy, companion);
            String name = source.name;
            long nameColor = PlaylistUi.WHITE;
            long nameSize = TextUnitKt.getSp(12);
            FontWeight medium = FontWeight.Companion.getMedium();
            float nameWeight = 1.0F;
            // The name takes the remaining width of the title row without filling it, so the flags
            // text sits right after it.
            FootballText.text(name, RowScopeInstance.INSTANCE.weight(Modifier.Companion, nameWeight, false),
                    nameColor, nameSize, medium, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0);
            // Flags are trimmed first, so whitespace-only flags draw nothing.
            String description = StringsKt.trim((CharSequence) source.flags).toString();
            if (description.length() > 0) {
                composer.startReplaceGroup(1624194243);
                PlaylistUi.spacer(JavaCompose.width(companion, 7.0F), composer, 0);
                FootballText.text(description, null, 0L, TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 0);
            } else {
                composer.startReplaceGroup(1578628242);
            }
            composer.endReplaceGroup();
            composer.endNode();
            PlaylistUi.spacer(JavaCompose.height(companion, 2.0F), composer, 0);
            MeasurePolicy statusRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, statusRowPolicy, companion);
            FootballText.text(enabled ? enabledLabel : disabledLabel, null, enabled ? colorSuccess : muted,
                    TextUnitKt.getSp(8), FontWeight.Companion.getNormal(), 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0);
            // The spinner appears only for an enabled source whose status is SYNCING or QUEUED; a
            // null status draws none.
            if (enabled && ((status != null ? status.state : null) == SyncStatus.SYNCING
                    || (status != null ? status.state : null) == SyncStatus.QUEUED)) {
                composer.startReplaceGroup(1654244503);
                PlaylistUi.spacer(JavaCompose.width(companion, 7.0F), composer, 0);
                drawProgressBar(9.0F, 1.5F, 0L, composer, 54, 4);
            } else {
                composer.startReplaceGroup(1607879849);
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
            PlaylistUi.spacer(JavaCompose.width(companion, 12.0F), composer, 0);
            // Shifting right by 6 and masking 0xe moves enabled from slot 2 to slot 0; for example
            // a changed enabled bit 256 becomes 4, which drawStatusDot reads as changed without
            // comparing again.
            drawStatusDot(enabled, composer, dirty >> 6 & 0xe);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSourceRow(source, status, enabled, enabledLabel, disabledLabel, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a clickable card with a three-line icon, title and subtitle, an "enabled / total"
     * counter such as "3 / 7" in accent, and a chevron.
     */
    public static final void drawSyncCounterCard(int enabledCount, int totalCount, String title, String subtitle,
            Function0 onClick, Composer composer, int changed) {
        Shape rectangle = RectangleShapeKt.getRectangleShape();
        composer.startRestartGroup(-1007809610);
        // onClick's slot is not compared here, and it is not part of the skip mask below.
        int dirty = changed | (composer.changed(enabledCount) ? 4 : 2) | (composer.changed(totalCount) ? 32 : 16)
                | (composer.changed(title) ? 256 : 128) | (composer.changed(subtitle) ? 2048 : 1024);
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier card = JavaCompose.background(ClipKt.clip(PlaylistUi.focusScale(
                    SizeKt.fillMaxWidth(companion, 1.0F), 16.0F, 5.0F),
                    JavaCompose.rounded(16.0F)), colorOutline, rectangle);
            long accent = colorAccent;
            Modifier framed = JavaCompose.border(card, 1.0F, JavaCompose.colorWithAlpha(0.28F, accent), JavaCompose.rounded(16.0F));
            Object clickAction = composer.rememberedValue();
            if (clickAction == Composer.Companion.getEmpty()) {
                clickAction = (Function0<Unit>) () -> {
                    onClick.invoke();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(clickAction);
            }
            Modifier padded = JavaCompose.padding(
                    CatalogSyncUi.clickable(framed, true, (Function0<Unit>) clickAction), 15.0F, 13.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, padded);
            Modifier iconBox = JavaCompose.border(JavaCompose.background(ClipKt.clip(JavaCompose.size(companion, 38.0F),
                    JavaCompose.rounded(12.0F)), JavaCompose.colorWithAlpha(0.12F, accent), rectangle), 1.0F,
                    JavaCompose.colorWithAlpha(0.35F, accent), JavaCompose.rounded(12.0F));
            MeasurePolicy iconPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composer, iconPolicy, iconBox);
            MeasurePolicy linesPolicy = ColumnKt.columnMeasurePolicy(
                    JavaCompose.spacedBy(3.0F), Alignment.Companion.getCenterHorizontally(), composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, linesPolicy, companion);
            composer.startReplaceGroup(-442565226);
            // Three 16 dp by 2 dp bars, stacked 3 dp apart and centered in the 38 dp icon box,
            // form the icon.
            for (int line = 0; line < 3; line++) {
                BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.height(
                        JavaCompose.width(companion, 16.0F), 2.0F), RoundedCornerShapeKt.getCircleShape()), accent, rectangle),
                        composer, 0);
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
            PlaylistUi.spacer(JavaCompose.width(companion, 12.0F), composer, 0);
            // The weighted column fills the width between the icon and the counter, pushing the
            // counter and chevron to the end of the row.
            Modifier textWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            FootballLayoutNodes.startLayoutNode(composer, textPolicy, textWeight);
            long titleColor = PlaylistUi.WHITE;
            long titleSize = TextUnitKt.getSp(12);
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            FootballText.text(title, null, titleColor, titleSize, semiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0);
            PlaylistUi.spacer(JavaCompose.height(companion, 2.0F), composer, 0);
            long subtitleSize = TextUnitKt.getSp(9);
            FootballText.text(subtitle, null, colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0);
            composer.endNode();
            String counter = enabledCount + " / " + totalCount;
            long counterSize = TextUnitKt.getSp(11);
            long counterColor = colorAccent;
            FootballText.text(counter, null, counterColor, counterSize, semiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0);
            PlaylistUi.spacer(JavaCompose.width(companion, 8.0F), composer, 0);
            FootballText.text("\u203a", null, counterColor, TextUnitKt.getSp(22), FontWeight.Companion.getNormal(), 0L, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawSyncCounterCard(enabledCount, totalCount, title, subtitle, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a circular progress indicator of the given diameter and stroke through
     * CatalogSyncUi.circularProgress; bit 4 of defaults means color was omitted and colorAccent is
     * used.
     */
    public static final void drawProgressBar(float diameter, float strokeWidth, long color, Composer composer,
            int changed, int defaults) {
        composer.startRestartGroup(-1243973669);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(diameter) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(strokeWidth) ? 32 : 16;
        }
        // A defaulted color marks slot 2 as static with 0x180, so callers passing defaults 4 never
        // trigger a redraw through the color.
        int colorDefault = defaults & 4;
        int flags;
        if (colorDefault != 0) {
            flags = dirty | 0x180;
        } else {
            flags = dirty | (composer.changed(color) ? 256 : 128);
        }
        // The mask covers diameter, stroke and color; for example changed 54 with defaults 4 gives
        // 54 | 0x180 = 438, which masks to 146 and skips the body until a recomposition is forced.
        if (composer.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            if (colorDefault != 0) {
                color = colorAccent;
            }
            CatalogSyncUi.circularProgress(JavaCompose.size(Modifier.Companion, diameter), color, strokeWidth, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // The resolved color is captured so a restart passes the same value and defaults back in.
        final long recomposeColor = color;
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenLayoutFunction(diameter, strokeWidth, recomposeColor, changed, defaults));
        }
    }

    /**
     * Draws a 46 by 25 dp pill switch with a 17 dp thumb aligned to the end when on and to the
     * start when off; on tints the track and border with accent and makes the thumb accent.
     */
    public static final void drawStatusDot(boolean on, Composer composer, int changed) {
        composer.startRestartGroup(-1504079091);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(on) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With one parameter, dirty & 3 equals 2 only when on is the same and bit 0 is clear,
        // which is the sole case that skips.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier track = ClipKt.clip(JavaCompose.height(JavaCompose.width(companion, 46.0F), 25.0F),
                    RoundedCornerShapeKt.RoundedCornerShape(50));
            long accent = colorAccent;
            long trackColor = on ? JavaCompose.colorWithAlpha(0.28F, accent) : PlaylistUi.color(4279706153L);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The 3 dp inner padding keeps the thumb off the border at both ends of the track.
            Modifier framed = PlaylistUi.paddingAll(JavaCompose.border(JavaCompose.background(track, trackColor, rectangle),
                    1.0F, on ? JavaCompose.colorWithAlpha(0.7F, accent) : colorBackground, RoundedCornerShapeKt.RoundedCornerShape(50)), 3.0F);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            FootballLayoutNodes.startLayoutNode(composer, boxPolicy, framed);
            BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.size(BoxScopeInstance.INSTANCE.align(companion,
                    on ? Alignment.Companion.getCenterEnd() : Alignment.Companion.getCenterStart()), 17.0F), RoundedCornerShapeKt.getCircleShape()),
                    !on ? colorMuted : accent, rectangle), composer, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                drawStatusDot(on, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Returns a new StatusLabels of seven strings for the current language, using the same ordinal
     * mapping as the sync-center labels: 2 French, 3 Spanish, 4 Italian, 5 Portuguese, anything
     * else English.
     */
    public static final StatusLabels getSyncLabels() {
        int language = AppLocale.getCurrentLanguage().ordinal();
        if (language != 2) {
            if (language != 3) {
                if (language != 4) {
                    if (language != 5) {
                        // The seven strings must keep this order in every language, because
                        // StatusLabels reads them by position.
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
