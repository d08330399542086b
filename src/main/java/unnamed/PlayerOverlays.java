package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PlayerOverlays {
    public static final long primaryTextColor = UiSupport.color(4280411862L);
    public static final long secondaryTextColor = UiSupport.color(4287536038L);

    // Card with the programme title, a progress bar, start/end times and a localized status label.
    public static final void UpNextContent(ProgramEntry program, boolean showProgress, long nowMs, Composer composer, int changed) {
        composer.startRestartGroup(-1617935729);
        // Each parameter owns a 3-bit slot, set to 4 if the composer saw a change and 2 if not.
        // program uses bits 1-3, showProgress bits 4-6 and nowMs bits 7-9.
        int dirty = changed | (composer.changed(program) ? 4 : 2) | (composer.changed(showProgress) ? 32 : 16) | (composer.changed(nowMs) ? 256 : 128);
        // 0x93 keeps bit 0 plus the "unchanged" bit of each slot (2, 16, 128). The second argument
        // is false only when the result is 146 = 2+16+128, meaning all three are unchanged and bit
        // 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            EmptyModifier base = EmptyModifier.INSTANCE;
            ComposeModifier fullWidth = SizeModifiers.fillMaxWidth(base, 1.0F);
            float fontScale = ((ScreenDensity) composer.consume(CompositionLocals.localDensity)).fontScale();
            float progress = 0.0F;
            // The minimum card height grows with font scale but never shrinks below 50. Scale 0.85
            // or 1.0 gives 50, and scale 1.3 gives 65.
            ComposeModifier cardModifier = LayoutHelpers.padding(SizeModifiers.heightIn(fullWidth, 50.0F * (fontScale < 1.0F ? 1.0F : fontScale), 0.0F, 2), 3.0F, 8.0F, 3.0F, 6.0F);
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(new SpacedArrangement(4.0F, new AlignmentFunction(0)), Alignments.start, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentCompositionLocalMap();
            ComposeModifier columnModifier = ModifierOps.materialize(composer, cardModifier);
            NodeFactory nodeFactory = NodeSetters.constructor;
            // This opens the column node, which the last endNode closes. The title, track box and
            // row become its children, and its policy, locals, key hash and modifier are set
            // before any of them is emitted.
            composer.startReusableNode();
            // inserting is true on first composition, so the node is created; later passes reuse
            // the existing node.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeSetters.setMeasurePolicy;
            NodeUpdates.set(composer, setPolicy, columnPolicy);
            NodeSetter setLocals = NodeSetters.setLocalMap;
            NodeUpdates.set(composer, setLocals, localMap);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdates.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeAction reconcile = NodeSetters.reconcile;
            NodeUpdates.applyAction(composer, reconcile);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdates.set(composer, setModifier, columnModifier);
            AppLanguage language = LanguageManager.current();
            if (showProgress) {
                // startTime and endTime are in seconds, since they are multiplied by 1000 for
                // Date. nowMs is subtracted from them directly, so it has to be in seconds too.
                long start = program.startTime;
                // This is the elapsed fraction, clamped to 0..1. A 3600 s programme 900 s in gives
                // 0.25. Without showProgress it stays 0, so the bar is empty.
                progress = RangeUtils.coerceIn((float) ((double) (nowMs - start) / (program.endTime - start)), 0.0F, 1.0F);
            }
            // Remaining minutes, rounded up and never below one.
            Long minutesLeft;
            if (showProgress) {
                // This converts seconds to whole minutes, rounded up. 125 s gives (125+59)/60 = 3
                // and 60 s gives 1. Past the end the result is 0 or negative and becomes 1.
                long remaining = (program.endTime - nowMs + 59L) / 60L;
                minutesLeft = remaining < 1L ? 1L : remaining;
            } else {
                minutesLeft = null;
            }
            // The time format is a 24-hour clock in the device locale, rebuilt on every
            // composition that runs the body.
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String title = program.title;
            long titleColor = UiSupport.color(4294244601L);
            long titleSize = NodeUpdates.sp(9);
            long titleLineHeight = NodeUpdates.sp(12);
            TextComposables.text(title, null, titleColor, titleSize, TextWeight.titleWeight, 0L, null, titleLineHeight, 2, false, 1, 0, null, composer, 1597824, 25008, 239530);
            // The track is a 2-unit tall rounded bar. The filled box is its only child, and
            // endNode closes the track before the row starts.
            ComposeModifier track = ModifierOps.clip(SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0F), 2.0F), Shapes.rounded());
            long trackColor = UiSupport.color(4280300350L);
            Shape rectangle = BasicShapes.rectangle;
            ComposeModifier trackBackground = ModifierOps.background(track, trackColor, rectangle);
            LayoutPolicy boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap boxLocalMap = composer.currentCompositionLocalMap();
            ComposeModifier boxModifier = ModifierOps.materialize(composer, trackBackground);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, setPolicy, boxPolicy);
            NodeUpdates.set(composer, setLocals, boxLocalMap);
            NodeUpdateHelpers.setKeyHashAndApply(boxKeyHash, composer, setKeyHash, composer, reconcile);
            NodeUpdates.set(composer, setModifier, boxModifier);
            // The width fraction is progress, so the accent fill covers exactly that share of the
            // track.
            ComposeModifier filled = SizeModifiers.fillMaxHeight(SizeModifiers.fillMaxWidth(base, progress), 1.0F);
            long accentColor = PlayerOverlays.primaryTextColor;
            BoxLayouts.box(ModifierOps.background(filled, accentColor, rectangle), composer, 0);
            composer.endNode(true);
            ComposeModifier rowBase = SizeModifiers.fillMaxWidth(base, 1.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            // The row holds the start time, status label and end time, centred vertically with
            // 3-unit gaps.
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(3.0F, new AlignmentFunction(0)), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap rowLocalMap = composer.currentCompositionLocalMap();
            ComposeModifier rowModifier = ModifierOps.materialize(composer, rowBase);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, setPolicy, rowPolicy);
            NodeUpdates.set(composer, setLocals, rowLocalMap);
            NodeUpdateHelpers.setKeyHashAndApply(rowKeyHash, composer, setKeyHash, composer, reconcile);
            NodeUpdates.set(composer, setModifier, rowModifier);
            String startText = timeFormat.format(new Date(program.startTime * 1000L));
            long smallSize = NodeUpdates.sp(7);
            long smallLineHeight = NodeUpdates.sp(10);
            long secondaryColor = PlayerOverlays.secondaryTextColor;
            TextComposables.text(startText, null, secondaryColor, smallSize, null, 0L, null, smallLineHeight, 0, false, 1, 0, null, composer, 24960, 24624, 243690);
            String statusLabel;
            if (minutesLeft == null) {
                // The label is chosen by AppLanguage ordinal. Ordinals 2 to 5 have their own text
                // and any other value gets English, so reordering the enum changes which text each
                // language shows.
                int ordinal = language.ordinal();
                statusLabel = ordinal != 2
                        ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? "Up next" : "A seguir" : "A seguire"
                        : "A continuaci\u00f3n" : "\u00c0 suivre";
            } else {
                int ordinal = language.ordinal();
                // Ordinal 4 has no plural form. Ordinals 2, 3 and 5 add "s" unless exactly one
                // minute remains, giving "1 min restante" but "5 min restantes".
                if (ordinal == 4) {
                    statusLabel = minutesLeft + " min rimanenti";
                } else if (ordinal == 2 || ordinal == 3 || ordinal == 5) {
                    String plural = minutesLeft.longValue() == 1L ? "" : "s";
                    statusLabel = minutesLeft + " min restante" + plural;
                } else {
                    statusLabel = minutesLeft + " min left";
                }
            }
            // A weight with fill lets the label take the space left between the two times.
            WeightModifier weight = new WeightModifier(1.0F, true);
            long labelSize = NodeUpdates.sp(7);
            long labelLineHeight = NodeUpdates.sp(10);
            TextComposables.text(statusLabel, weight, accentColor, labelSize, null, 0L, new TextAlignment(3), labelLineHeight, 2, false, 1, 0, null, composer, 24960, 25008, 238568);
            String endText = timeFormat.format(new Date(program.endTime * 1000L));
            TextComposables.text(endText, null, secondaryColor, NodeUpdates.sp(7), null, 0L, null, NodeUpdates.sp(10), 0, false, 1, 0, null, composer, 24960, 24624, 243690);
            composer.endNode(true);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        // The block re-runs this function with the same arguments when it recomposes on its own.
        if (scope != null) {
            scope.block = new UpNextContentRestart(program, showProgress, nowMs, changed);
        }
    }

    // Shows the airing programme, or else the next upcoming one, with an animated expand/shrink.
    public static final void NowNextOverlay(NowNextPrograms schedule, long nowMs, Composer composer, int changed) {
        BoxAlignment center = Alignments.center;
        BoxAlignment bottomCenter = Alignments.bottomCenter;
        VerticalAlignment bottom = Alignments.bottom;
        BoxAlignment topCenter = Alignments.topCenter;
        composer.startRestartGroup(-1565262416);
        int dirty = changed | (composer.changed(schedule) ? 4 : 2) | (composer.changed(nowMs) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The airing programme is kept only with a non-blank title, a positive duration and
            // nowMs in [start, end). nowMs == end already drops it.
            ProgramEntry current = schedule.current;
            if (current != null && !StringChecks.isBlank(current.title)) {
                long end = current.endTime;
                long start = current.startTime;
                if (end <= start || nowMs < start || nowMs >= end) {
                    current = null;
                }
            } else {
                current = null;
            }
            ProgramEntry next = schedule.next;
            // The upcoming programme needs the same title and duration checks and must start
            // strictly after nowMs.
            if (next != null && !StringChecks.isBlank(next.title)) {
                long end = next.endTime;
                long start = next.startTime;
                if (end <= start || start <= nowMs) {
                    next = null;
                }
            } else {
                next = null;
            }
            // An airing programme takes precedence over the next one, and the pair's Boolean
            // records which of the two was chosen.
            if (current != null) {
                next = current;
            }
            ValuePair shown;
            if (next != null) {
                Boolean isCurrent = current != null;
                shown = new ValuePair(next, isCurrent);
            } else {
                shown = null;
            }
            // This state is created once from the first pair and kept across recompositions. It is
            // handed to both the effect and the content lambda.
            Object rememberedState = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.empty;
            if (rememberedState == empty) {
                rememberedState = StateFactory.mutableStateOf(shown);
                composer.updateRememberedValue(rememberedState);
            }
            MutableValue lastShown = (MutableValue) rememberedState;
            boolean shownChanged = composer.changed(shown);
            Object rememberedEffect = composer.rememberedValue();
            // A new effect object is remembered whenever the pair changes, so the side effect
            // always holds the latest pair.
            if (shownChanged || rememberedEffect == empty) {
                rememberedEffect = new KindedAction(8, shown, lastShown);
                composer.updateRememberedValue(rememberedEffect);
            }
            LayoutHelpers.sideEffect((Supplier) rememberedEffect, composer);
            Object rememberedTransition = composer.rememberedValue();
            // The transition state is created once with the initial visibility. Only its target is
            // updated each composition, so a change animates instead of jumping.
            if (rememberedTransition == empty) {
                rememberedTransition = new VisibilityTransitionState(shown != null);
                composer.updateRememberedValue(rememberedTransition);
            }
            VisibilityTransitionState visibility = (VisibilityTransitionState) rememberedTransition;
            Boolean visible = shown != null;
            visibility.targetState.setValue(visible);
            // Entering is a 280 ms fade plus a 320 ms expand. Exiting is a 160 ms fade plus a 240
            // ms shrink.
            EnterAnimation fadeIn = Transitions.fadeIn(AnimationSpecs.tween(280, null, 6), 2);
            TweenSpec expandSpec = AnimationSpecs.tween(320, null, 6);
            VerticalAlignment expandFrom = Alignments.top;
            SizeLambdas expandHeight = SizeLambdas.zeroHeightExpand;
            BoxAlignment enterAlignment;
            // expandFrom is compared with itself, so this is always true and the other branches
            // never run. Enter and exit both anchor at topCenter.
            if (UiSupport.areEqual(expandFrom, expandFrom)) {
                enterAlignment = topCenter;
            } else if (UiSupport.areEqual(expandFrom, bottom)) {
                enterAlignment = bottomCenter;
            } else {
                enterAlignment = center;
                center = enterAlignment;
            }
            SizeTransform expandSize = new SizeTransform(expandHeight, 1);
            EnterAnimation enter = fadeIn.plus(new EnterAnimation(new TransitionSpecData(null, null, new ChangeSize(enterAlignment, expandSpec, expandSize), null, 123)));
            ExitAnimation fadeOut = Transitions.fadeOut(AnimationSpecs.tween(160, null, 6), 2);
            TweenSpec shrinkSpec = AnimationSpecs.tween(240, null, 6);
            SizeLambdas shrinkHeight = SizeLambdas.zeroHeightShrink;
            if (!UiSupport.areEqual(expandFrom, expandFrom)) {
                if (UiSupport.areEqual(expandFrom, bottom)) {
                    topCenter = bottomCenter;
                } else {
                    topCenter = center;
                }
            }
            UiSupport.animatedVisibility(visibility, null, enter, fadeOut.plus(Transitions.shrinkOut(topCenter, shrinkSpec, new SizeTransform(shrinkHeight, 2))), null, UiSupport.composableLambda(1461246600, new NowNextOverlayContent(shown, nowMs, lastShown), composer),
                    composer, 200064);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new NowNextOverlayRestart(schedule, nowMs, changed);
        }
    }
}
