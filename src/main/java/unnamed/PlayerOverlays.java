/*
 * Draws a programme overlay for a player: NowNextOverlay chooses which schedule entry to show and
 * animates a card in and out, and UpNextContent lays out that card. NowNextOverlay prefers the
 * programme airing now, else the next one yet to start, and pairs it with whether it is current;
 * that flag becomes UpNextContent's showProgress, so only a current programme gets a progress bar
 * and countdown. A remembered state keeps the last pair so the card keeps content while it
 * animates away. Both functions are restartable composables that skip when their arguments are
 * unchanged.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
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
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public abstract class PlayerOverlays {
    /**
     * Colours shared by the card: the primary one fills the progress bar and colours the status
     * label, the secondary one the start and end times.
     */
    public static final long primaryTextColor = ColorKt.Color(4280411862L);
    public static final long secondaryTextColor = ColorKt.Color(4287536038L);

    // Card with the programme title, a progress bar, start/end times and a localized status label.
    public static final void UpNextContent(EpgProgram program, boolean showProgress, long nowMs, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1617935729);
        // Two bits per argument record whether it changed: program uses bits 1 and 2, showProgress
        // 4 and 5, nowMs 7 and 8.
        int dirty = changed | (composer.changed(program) ? 4 : 2) | (composer.changed(showProgress) ? 32 : 16) | (composer.changed(nowMs) ? 256 : 128);
        // 0x93 keeps bit 0 and the three unchanged bits, and 146 means all three arguments are
        // unchanged with bit 0 clear. Example: a new program gives 4 | 16 | 128 = 148, masked to
        // 144, so the body runs.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Modifier base = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(base, 1.0F);
            float fontScale = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
            float progress = 0.0F;
            // The minimum height grows with font size but never drops below 50: a font scale of
            // 1.3 gives 65, one of 0.85 stays at 50.
            Modifier cardModifier = PaddingKt.padding(FootballUi.heightIn(fullWidth, 50.0F * (fontScale < 1.0F ? 1.0F : fontScale)), FootballUi.paddingValues(3.0F, 8.0F, 3.0F, 6.0F));
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(4.0F), Alignment.Companion.getStart(), composer, 6);
            // This opens the column node, which the last endNode closes. The title, track box and
            // row become its children, and its policy, locals, key hash and modifier are set
            // before any of them is emitted.
            // inserting is true on first composition, so the node is created; later passes reuse
            // the existing node.
            FootballLayoutNodes.startLayoutNode(composer, columnPolicy, cardModifier);
            Language language = AppLocale.getCurrentLanguage();
            if (showProgress) {
                // startTs and stopTs are in seconds, since they are multiplied by 1000 for
                // Date. nowMs is subtracted from them directly, so it has to be in seconds too.
                long start = program.startTs;
                // Fraction of the programme elapsed, clamped to 0..1. Example: start 1000, stop
                // 4600 and now 2800 give 1800 / 3600 = 0.5; a now before start gives 0.
                progress = kotlin.ranges.RangesKt.coerceIn((float) ((double) (nowMs - start) / (program.stopTs - start)), 0.0F, 1.0F);
            }
            // Remaining minutes, rounded up and never below one.
            Long minutesLeft;
            if (showProgress) {
                // Example: 61 seconds left gives (61 + 59) / 60 = 2; 0 left gives 0, raised to 1,
                // and a negative remainder is raised to 1 too.
                long remaining = (program.stopTs - nowMs + 59L) / 60L;
                minutesLeft = remaining < 1L ? 1L : remaining;
            } else {
                minutesLeft = null;
            }
            // HH is the 24-hour clock, formatted for the device's default locale.
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String title = program.title;
            long titleColor = ColorKt.Color(4294244601L);
            long titleSize = TextUnitKt.getSp(9);
            long titleLineHeight = TextUnitKt.getSp(12);
            // The title's weight constant has no name left in the decompiled code: semi-bold stands for it.
            FootballText.text(title, null, titleColor, titleSize, FontWeight.Companion.getSemiBold(), 0L, null, titleLineHeight, 2, false, 1, 0, null, composer, 0, 0);
            // A 2-unit-high full-width track clipped to a circle shape, which rounds its ends, and
            // filled with the track colour.
            Modifier track = ClipKt.clip(JavaCompose.height(SizeKt.fillMaxWidth(base, 1.0F), 2.0F), RoundedCornerShapeKt.getCircleShape());
            long trackColor = ColorKt.Color(4280300350L);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier trackBackground = JavaCompose.background(track, trackColor, rectangle);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            FootballLayoutNodes.startLayoutNode(composer, boxPolicy, trackBackground);
            // Width is progress times the track width; when showProgress is false progress stays 0
            // and the bar is empty.
            Modifier filled = SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(base, progress), 1.0F);
            long accentColor = PlayerOverlays.primaryTextColor;
            BoxKt.Box(JavaCompose.background(filled, accentColor, rectangle), composer, 0);
            // Each endNode closes the latest open startLayoutNode: this one the track box, the two
            // below the time row and then the column, so their order must mirror the starts.
            composer.endNode();
            Modifier rowBase = SizeKt.fillMaxWidth(base, 1.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(3.0F), centerVertically, composer, 54);
            FootballLayoutNodes.startLayoutNode(composer, rowPolicy, rowBase);
            String startText = timeFormat.format(new Date(program.startTs * 1000L));
            long smallSize = TextUnitKt.getSp(7);
            long smallLineHeight = TextUnitKt.getSp(10);
            long secondaryColor = PlayerOverlays.secondaryTextColor;
            FootballText.text(startText, null, secondaryColor, smallSize, null, 0L, null, smallLineHeight, 0, false, 1, 0, null, composer, 0, 0);
            String statusLabel;
            // With no countdown, ordinals 2 to 5 each pick a translated "up next" label and any
            // other ordinal falls back to English.
            if (minutesLeft == null) {
                int ordinal = language.ordinal();
                statusLabel = ordinal != 2
                        ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? "Up next" : "A seguir" : "A seguire"
                        : "A continuaci\u00f3n" : "\u00c0 suivre";
            } else {
                // Ordinal 4 has no plural form; ordinals 2, 3 and 5 add "s" unless one minute is
                // left, so 1 gives "1 min restante" and 5 gives "5 min restantes"; the rest use
                // "min left".
                int ordinal = language.ordinal();
                if (ordinal == 4) {
                    statusLabel = minutesLeft + " min rimanenti";
                } else if (ordinal == 2 || ordinal == 3 || ordinal == 5) {
                    String plural = minutesLeft.longValue() == 1L ? "" : "s";
                    statusLabel = minutesLeft + " min restante" + plural;
                } else {
                    statusLabel = minutesLeft + " min left";
                }
            }
            // Weight 1 with fill hands the label all the row width the two times leave, pushing
            // them to the edges.
            Modifier weight = RowScopeInstance.INSTANCE.weight(base, 1.0F, true);
            long labelSize = TextUnitKt.getSp(7);
            long labelLineHeight = TextUnitKt.getSp(10);
            // textAlign 3 is TextAlign.Center.
            FootballText.text(statusLabel, weight, accentColor, labelSize, null, 0L, 3, labelLineHeight, 2, false, 1, 0, null, composer, 0, 0);
            String endText = timeFormat.format(new Date(program.stopTs * 1000L));
            FootballText.text(endText, null, secondaryColor, TextUnitKt.getSp(7), null, 0L, null, TextUnitKt.getSp(10), 0, false, 1, 0, null, composer, 0, 0);
            composer.endNode();
            composer.endNode();
        } else {
            // Skipping still has to move past this group's slots so later groups line up.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // When a scope comes back, its lambda reruns this function with the same arguments, and
        // bit 0 in the flags marks that rerun as forced.
        if (scope != null) {
            scope.updateScope((c, force) -> {
                UpNextContent(program, showProgress, nowMs, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    // Shows the airing programme, or else the next upcoming one, with an animated expand/shrink.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final void NowNextOverlay(EpgNowNext schedule, long nowMs, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1565262416);
        // schedule takes bits 1 and 2 and nowMs bits 4 and 5; with mask 0x13 and value 18 the body
        // is skipped only when both are unchanged and bit 0 is clear.
        int dirty = changed | (composer.changed(schedule) ? 4 : 2) | (composer.changed(nowMs) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            EpgProgram current = schedule.current;
            // current survives only with a non-blank title and start <= now < end. Example: start
            // 100 and stop 200 keep it at now 150 but drop it at now 200 or 99.
            if (current != null && !StringsKt.isBlank(current.title)) {
                long end = current.stopTs;
                long start = current.startTs;
                if (end <= start || nowMs < start || nowMs >= end) {
                    current = null;
                }
            } else {
                current = null;
            }
            EpgProgram next = schedule.next;
            if (next != null && !StringsKt.isBlank(next.title)) {
                long end = next.stopTs;
                long start = next.startTs;
                // next survives only with a non-blank title, a positive length and a start
                // strictly after now, so a programme that has begun is never shown as upcoming.
                if (end <= start || start <= nowMs) {
                    next = null;
                }
            } else {
                next = null;
            }
            // A valid current programme wins, so shown ends up as (current, true), (next, false)
            // or null.
            if (current != null) {
                next = current;
            }
            Pair<EpgProgram, Boolean> shown;
            if (next != null) {
                Boolean isCurrent = current != null;
                shown = new Pair<>(next, isCurrent);
            } else {
                shown = null;
            }
            // The three remembered values are read in a fixed order, state, effect, transition;
            // reordering them would give each one another's slot.
            Object rememberedState = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedState == empty) {
                rememberedState = SnapshotStateKt.mutableStateOf(shown, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedState);
            }
            @SuppressWarnings("unchecked")
            MutableState<Pair<EpgProgram, Boolean>> lastShown = (MutableState<Pair<EpgProgram, Boolean>>) rememberedState;
            // changed both compares shown with the value recorded last time and records the new
            // one, so the effect lambda is rebuilt only when shown changes.
            boolean shownChanged = composer.changed(shown);
            Object rememberedEffect = composer.rememberedValue();
            if (shownChanged || rememberedEffect == empty) {
                // The last pair shown is kept, so the card still has its content while it leaves.
                final Pair<EpgProgram, Boolean> latest = shown;
                rememberedEffect = (kotlin.jvm.functions.Function0<Unit>) () -> {
                    if (latest != null) {
                        lastShown.setValue(latest);
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(rememberedEffect);
            }
            @SuppressWarnings("unchecked")
            kotlin.jvm.functions.Function0<Unit> sideEffect = (kotlin.jvm.functions.Function0<Unit>) rememberedEffect;
            // SideEffect runs after the composition is applied, and since a null pair is skipped,
            // lastShown always holds the last non-null pair.
            EffectsKt.SideEffect(sideEffect, composer, 0);
            Object rememberedTransition = composer.rememberedValue();
            if (rememberedTransition == empty) {
                // The initial value equals the first target, so a card present on the first
                // composition appears without an enter animation.
                rememberedTransition = new MutableTransitionState<>(shown != null);
                composer.updateRememberedValue(rememberedTransition);
            }
            @SuppressWarnings("unchecked")
            MutableTransitionState<Boolean> visibility = (MutableTransitionState<Boolean>) rememberedTransition;
            Boolean visible = shown != null;
            visibility.setTargetState(visible);
            // Entering uses a 280 ms fade with a 320 ms expansion; leaving is quicker, a 160 ms
            // fade with a 240 ms shrink.
            EnterTransition fadeIn = EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(280, 0, EasingKt.getFastOutSlowInEasing()), 0.0F);
            TweenSpec<androidx.compose.ui.unit.IntSize> expandSpec = AnimationSpecKt.tween(320, 0, EasingKt.getFastOutSlowInEasing());
            Alignment.Vertical expandFrom = Alignment.Companion.getTop();
            // Enter and exit both anchor at the top.
            // The card grows from zero height.
            EnterTransition enter = fadeIn.plus(EnterExitTransitionKt.expandVertically(expandSpec, expandFrom, true, height -> 0));
            ExitTransition fadeOut = EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(160, 0, EasingKt.getFastOutSlowInEasing()), 0.0F);
            TweenSpec<androidx.compose.ui.unit.IntSize> shrinkSpec = AnimationSpecKt.tween(240, 0, EasingKt.getFastOutSlowInEasing());
            // The card shrinks to zero height. While it leaves, the last pair shown stays in it.
            final Pair<EpgProgram, Boolean> shownNow = shown;
            // nowMs is handed on unchanged, so UpNextContent compares it with the programme times
            // in the same unit.
            final long nowSec = nowMs;
            Function3<AnimatedVisibilityScope, Composer, Integer, Unit> content = (scope, c, contentChanged) -> {
                // During the exit animation shown is null, so the card reads lastShown; with
                // neither, nothing is drawn.
                Pair<EpgProgram, Boolean> pair = shownNow != null ? shownNow : lastShown.getValue();
                if (pair != null) {
                    UpNextContent(pair.getFirst(), pair.getSecond(), nowSec, c, 0);
                }
                return Unit.INSTANCE;
            };
            // Visibility follows the transition state set above, and "NowNextOverlay" is the label
            // given to the animation.
            AnimatedVisibilityKt.AnimatedVisibility(visibility, Modifier.Companion, enter, fadeOut.plus(EnterExitTransitionKt.shrinkVertically(shrinkSpec, expandFrom, true, height -> 0)), "NowNextOverlay", (Function3) ComposableLambdaKt.composableLambda(composer, 1461246600, true, content),
                    composer, 196608, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, force) -> {
                NowNextOverlay(schedule, nowMs, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
