/*
 * Shows an in-player hint that explains double-tap zoom on mobile: a rounded, bordered panel with
 * a looping motion preview, a title, a body text, a dismiss button and a round close badge in the
 * corner, both of which call onDismiss. The outer function reads the available size from a
 * constraints box and switches spacing, text sizes and preview size between a compact and a roomy
 * layout. The preview function turns one repeating 0-to-1 progress value into tap pulses and a
 * zoom amount, and hands them to a cached MotionPreviewDraw. Both functions follow the same
 * pattern: they compare their parameters against the composer, skip when nothing changed, and
 * register a restart block that calls themselves again.
 */
package com.velnonex.app

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.math.abs
import unnamed.Alignments
import unnamed.BackgroundModifiers
import unnamed.BoxHelpers
import unnamed.ButtonStyles
import unnamed.ChangedFlags
import unnamed.ClickHelpers
import unnamed.ColorTokens
import unnamed.ColumnHelpers
import unnamed.ComposeContext
import unnamed.ComposeContextImpl
import unnamed.ComposeHelpers
import unnamed.ComposeSentinels
import unnamed.ConstraintsScope
import unnamed.ConstraintsScopeImpl
import unnamed.DpMath
import unnamed.DrawingScope
import unnamed.Easings
import unnamed.FontWeights
import unnamed.Insets
import unnamed.LayoutHelpers
import unnamed.LoopMode
import unnamed.ModifierRoot
import unnamed.MotionPreviewDraw
import unnamed.NodeHelpers
import unnamed.NodeSetters
import unnamed.PanelTouchHandler
import unnamed.PointerHelpers
import unnamed.RowContentScope
import unnamed.RowHelpers
import unnamed.ScrollHelpers
import unnamed.SemanticsHelpers
import unnamed.SemanticsProperties
import unnamed.SemanticsReceiver
import unnamed.Shapes
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.SpacerHelpers
import unnamed.StartAligner
import unnamed.TextHelpers
import unnamed.UiHelpers
import unnamed.UiModifier
import unnamed.UiRole
import unnamed.ValueHolder
import unnamed.WeightModifier
import unnamed.WidgetHelpers

/**
 * Builds the hint panel around onDismiss; `changed` carries per-parameter change bits from the
 * caller, and bit 2 of `defaults` marks the modifier as not supplied.
 */
private fun PlayerMobileDoubleTapZoomHint(
    onDismiss: () -> Unit,
    modifier: UiModifier?,
    composer: ComposeContext,
    changed: Int,
    defaults: Int,
) {
    var currentModifier = modifier
    val composerImpl = composer as ComposeContextImpl
    composerImpl.beginRestartGroup(-1453512082)
    // Bits 1-2 of dirty track onDismiss: when the caller gave no answer (both bits zero), the
    // composer compares the instance and sets 4 for changed or 2 for unchanged.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.instanceChanged(onDismiss)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefaulted = defaults and 2
    if (modifierDefaulted != 0) {
        // A defaulted modifier is recorded as 0x30 in bits 4-5; otherwise the modifier is compared
        // and marked 32 (changed) or 16 (unchanged).
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(currentModifier)) 32 else 16)
    }
    // The second argument is false only when dirty and 0x13 equals 18, that is, both parameters
    // are marked unchanged (2 or 16) and bit 0 is clear; only then may the composer skip the body.
    if (composerImpl.shouldRun(dirty and 1, (dirty and 0x13) != 18)) {
        if (modifierDefaulted != 0) {
            currentModifier = ModifierRoot.instance
        }
        // The copy object supplies every visible string, including the title, body, button label
        // and close-button description, so all text below follows it.
        val copy = playerMobileZoomHintCopy()
        // The width is capped at 560 dp and then fills what is left, so on wide screens the panel
        // stops growing at 560 dp.
        UiHelpers.constraintsBox(
            SizeModifiers.fillWidth(SizeModifiers.widthRange(currentModifier, 0.0f, 560.0f, 1), 1.0f),
            null,
            UiHelpers.composableLambda(
                1857890500,
                { scope: ConstraintsScope, contentComposer: ComposeContext, contentChanged: Int ->
                    var contentDirty = contentChanged
                    // The scope is compared only when the caller left bits 1-2 empty; the same
                    // 0x13 != 18 test then decides whether the content runs.
                    if ((contentDirty and 6) == 0) {
                        contentDirty = contentDirty or
                            (if ((contentComposer as ComposeContextImpl).changed(scope)) 4 else 2)
                    }
                    val panelComposer = contentComposer as ComposeContextImpl
                    if (panelComposer.shouldRun(contentDirty and 1, (contentDirty and 0x13) != 18)) {
                        val bounds = scope as ConstraintsScopeImpl
                        // Compact layout unless at least 420 x 280 dp are available
                        val compact = !(DpMath.compare(bounds.maxWidth(), 420.0f) >= 0 &&
                            DpMath.compare(bounds.maxHeight(), 280.0f) >= 0)
                        // Example: with 400 x 300 dp available, the width is under 420, so the
                        // layout is compact, and because the width is at least 360 the preview is
                        // 104 dp; at a width of 350 the preview is 80 dp whatever the height.
                        val previewSize = if (DpMath.compare(bounds.maxWidth(), 360.0f) < 0) {
                            80.0f
                        } else if (compact) {
                            104.0f
                        } else {
                            144.0f
                        }
                        // The same 24 dp shape is used both to clip the background and to draw the
                        // 1 dp border, so the fill and the outline share one outline.
                        val panelShape = Shapes.rounded(24.0f)
                        val root = ModifierRoot.instance
                        val clipped = LayoutHelpers.clip(SizeModifiers.fillWidth(root, 1.0f), panelShape)
                        val panelBackground = ColorTokens.panel
                        val rectangle = UiHelpers.rectangle
                        val bordered = WidgetHelpers.border(
                            BackgroundModifiers.background(clipped, panelBackground, rectangle),
                            1.0f,
                            UiHelpers.color(4281031011L),
                            panelShape,
                        )
                        // The touch handler is stored once on the first pass, when the slot still
                        // holds the empty sentinel, and is then reused, so the pointerInput below
                        // keeps the same handler across recompositions.
                        var touchHandler = panelComposer.readRemembered()
                        val empty = ComposeSentinels.empty
                        if (touchHandler === empty) {
                            touchHandler = PanelTouchHandler.instance
                            panelComposer.writeRemembered(touchHandler)
                        }
                        // Unit as the key means the pointer input is never restarted by a key
                        // change; touches on the panel go to the shared PanelTouchHandler.
                        val panelModifier = PointerHelpers.pointerInput(
                            bordered,
                            Unit,
                            touchHandler as PointerInputEventHandler,
                        )

                        // Panel box
                        val panelPolicy = BoxHelpers.measurePolicy(Alignments.panelAlignment, false)
                        // The key hash, locals and materialized modifier are read before
                        // startNode, then written into the new or reused node through the
                        // NodeSetters; the row, column and icon boxes below repeat this order.
                        val panelKey = panelComposer.compoundKey.hashCode()
                        val panelLocals = panelComposer.localMap()
                        val panelNodeModifier = LayoutHelpers.materialize(panelComposer, panelModifier)
                        val nodeFactory = NodeSetters.factory
                        // This node stays open until the second endGroup after the close icon, so
                        // the row and the corner badge both become children of the panel box.
                        panelComposer.startNode()
                        if (panelComposer.inserting) {
                            panelComposer.createNode(nodeFactory)
                        } else {
                            panelComposer.reuseNode()
                        }
                        val setPolicy = NodeSetters.setPolicy
                        ComposeHelpers.set(panelComposer, setPolicy, panelPolicy)
                        val setLocals = NodeSetters.setLocals
                        ComposeHelpers.set(panelComposer, setLocals, panelLocals)
                        val setKeyHash = NodeSetters.setKeyHash
                        ComposeHelpers.updateKeyHash(panelComposer, panelKey, setKeyHash)
                        val nodeHook = NodeSetters.reuseHook
                        ComposeHelpers.runHook(panelComposer, nodeHook)
                        val setModifier = NodeSetters.setModifier
                        ComposeHelpers.set(panelComposer, setModifier, panelNodeModifier)
                        val boxScope = Alignments.boxScope

                        // Row with the motion preview and the texts
                        val rowModifier = LayoutHelpers.paddingAll(
                            ScrollHelpers.scroll(
                                SizeModifiers.fillWidth(root, 1.0f),
                                ScrollHelpers.rememberScroll(panelComposer),
                            ),
                            16.0f,
                        )
                        val rowAlignment = Alignments.centerVertically
                        // The row scrolls horizontally with 16 dp padding, so content wider than
                        // the panel can still be reached; the gap between the preview and the
                        // texts is 12 dp when compact and 20 dp otherwise.
                        val rowSpacing = if (compact) 12.0f else 20.0f
                        val rowPolicy = RowHelpers.measurePolicy(
                            SpacedArrangement(rowSpacing, StartAligner(0)),
                            rowAlignment,
                            panelComposer,
                            48,
                        )
                        val rowKey = panelComposer.compoundKey.hashCode()
                        val rowLocals = panelComposer.localMap()
                        val rowNodeModifier = LayoutHelpers.materialize(panelComposer, rowModifier)
                        panelComposer.startNode()
                        if (panelComposer.inserting) {
                            panelComposer.createNode(nodeFactory)
                        } else {
                            panelComposer.reuseNode()
                        }
                        ComposeHelpers.set(panelComposer, setPolicy, rowPolicy)
                        ComposeHelpers.set(panelComposer, setLocals, rowLocals)
                        NodeHelpers.applyKeyHash(rowKey, panelComposer, setKeyHash, panelComposer, nodeHook)
                        ComposeHelpers.set(panelComposer, setModifier, rowNodeModifier)
                        // The preview receives a square modifier of previewSize, with 0 for both
                        // changed and defaults, so it compares its modifier itself.
                        PlayerMobileDoubleTapZoomMotionPreview(
                            SizeModifiers.size(root, previewSize),
                            panelComposer,
                            0,
                            0,
                        )

                        // Text column
                        val textWeight = WeightModifier(1.0f, true)
                        val columnPolicy = ColumnHelpers.measurePolicy(
                            LayoutHelpers.top,
                            Alignments.start,
                            panelComposer,
                            0,
                        )
                        val columnKey = panelComposer.compoundKey.hashCode()
                        val columnLocals = panelComposer.localMap()
                        // The weight of 1 with fill set lets the text column take all row width
                        // left after the preview and the spacing.
                        val columnNodeModifier = LayoutHelpers.materialize(panelComposer, textWeight)
                        panelComposer.startNode()
                        if (panelComposer.inserting) {
                            panelComposer.createNode(nodeFactory)
                        } else {
                            panelComposer.reuseNode()
                        }
                        ComposeHelpers.set(panelComposer, setPolicy, columnPolicy)
                        ComposeHelpers.set(panelComposer, setLocals, columnLocals)
                        NodeHelpers.applyKeyHash(columnKey, panelComposer, setKeyHash, panelComposer, nodeHook)
                        ComposeHelpers.set(panelComposer, setModifier, columnNodeModifier)
                        val title = copy.title
                        val titleModifier = LayoutHelpers.paddingSides(root, 0.0f, 0.0f, 36.0f, 0.0f, 11)
                        val titleColor = UiHelpers.color(4294245116L)
                        // Compact layouts use 16 sp titles on 21 sp lines and 13 sp body text on
                        // 18 sp lines; otherwise 19/24 and 14/20.
                        val titleSize = ComposeHelpers.sp(if (compact) 16 else 19)
                        val titleLineHeight = if (compact) ComposeHelpers.sp(21) else ComposeHelpers.sp(24)
                        TextHelpers.text(
                            title, titleModifier, titleColor, titleSize, FontWeights.emphasized, 0L, null,
                            titleLineHeight, 0, false, 0, 0, null, panelComposer, 1573296, 0, 260008,
                        )
                        SpacerHelpers.spacer(panelComposer, SizeModifiers.height(root, 8.0f))
                        TextHelpers.text(
                            copy.body, null, UiHelpers.color(4290958297L), ComposeHelpers.sp(if (compact) 13 else 14),
                            null, 0L, null, if (compact) ComposeHelpers.sp(18) else ComposeHelpers.sp(20), 0, false,
                            0, 0, null, panelComposer, 384, 0, 260074,
                        )
                        SpacerHelpers.spacer(panelComposer, SizeModifiers.height(root, 12.0f))
                        // The button is at least 48 dp tall whatever its label size.
                        val buttonModifier = SizeModifiers.heightAtLeast(root, 48.0f, 0.0f, 2)
                        val buttonShape = Shapes.rounded(14.0f)
                        // Pressing the button calls the same onDismiss as the corner badge.
                        WidgetHelpers.button(
                            onDismiss,
                            buttonModifier,
                            false,
                            buttonShape,
                            ButtonStyles.colors(
                                UiHelpers.color(4283752656L),
                                UiHelpers.color(4278591526L),
                                0L,
                                0L,
                                panelComposer,
                                12,
                            ),
                            null,
                            null,
                            Insets(18.0f, 10.0f, 18.0f, 10.0f),
                            UiHelpers.composableLambda(
                                1606091668,
                                { _: RowContentScope, labelComposer: ComposeContext, labelChanged: Int ->
                                    val labelImpl = labelComposer as ComposeContextImpl
                                    // The label lambda has no parameters of its own to compare, so
                                    // it skips only when labelChanged and 0x11 equals 16.
                                    if (labelImpl.shouldRun(labelChanged and 1, (labelChanged and 0x11) != 16)) {
                                        TextHelpers.text(
                                            copy.buttonLabel, null, 0L, ComposeHelpers.sp(12), FontWeights.emphasized,
                                            0L, null, 0L, 0, false, 0, 0, null, labelImpl, 1597440, 0, 262062,
                                        )
                                    } else {
                                        labelImpl.skipGroup()
                                    }
                                },
                                panelComposer,
                            ),
                            panelComposer,
                            817889328,
                            356,
                        )
                        // The first endGroup closes the text column and the second closes the row,
                        // so the badge below is added to the panel box beside the row.
                        panelComposer.endGroup(true)
                        panelComposer.endGroup(true)

                        // Round dismiss button in the panel corner
                        val badgeModifier = BackgroundModifiers.background(
                            LayoutHelpers.clip(
                                SizeModifiers.size(
                                    LayoutHelpers.paddingAll(boxScope.align(root, Alignments.dismissCorner), 4.0f),
                                    48.0f,
                                ),
                                Shapes.circle,
                            ),
                            UiHelpers.color(4279512630L),
                            rectangle,
                        )
                        // The semantics lambda captures copy.dismissDescription, so it is rebuilt
                        // whenever copy changes or the slot is still empty; otherwise the stored
                        // lambda is reused.
                        val copyChanged = panelComposer.changed(copy)
                        var describe = panelComposer.readRemembered()
                        if (copyChanged || describe === empty) {
                            describe = { receiver: SemanticsReceiver ->
                                SemanticsProperties.setDescription(copy.dismissDescription, receiver)
                            }
                            panelComposer.writeRemembered(describe)
                        }
                        // The clickable badge calls onDismiss, and its semantics carry the
                        // description, so the icon-only button has a spoken label.
                        val dismissModifier = ClickHelpers.clickable(
                            SemanticsHelpers.semantics(badgeModifier, false, describe as (SemanticsReceiver) -> Unit),
                            false,
                            null,
                            UiRole(0),
                            onDismiss,
                            11,
                        )
                        // The icon box is built with the same node steps as the panel, this time
                        // with the clickable badge as its modifier.
                        val iconPolicy = BoxHelpers.measurePolicy(Alignments.dismissIconAlignment, false)
                        val iconKey = panelComposer.compoundKey.hashCode()
                        val iconLocals = panelComposer.localMap()
                        val iconNodeModifier = LayoutHelpers.materialize(panelComposer, dismissModifier)
                        panelComposer.startNode()
                        if (panelComposer.inserting) {
                            panelComposer.createNode(nodeFactory)
                        } else {
                            panelComposer.reuseNode()
                        }
                        ComposeHelpers.set(panelComposer, setPolicy, iconPolicy)
                        ComposeHelpers.set(panelComposer, setLocals, iconLocals)
                        NodeHelpers.applyKeyHash(iconKey, panelComposer, setKeyHash, panelComposer, nodeHook)
                        ComposeHelpers.set(panelComposer, setModifier, iconNodeModifier)
                        val iconModifier = SizeModifiers.size(root, 12.0f)
                        // The drawing lambda captures no outside values, so it is stored once;
                        // draw.size() packs the width as float bits in the upper 32 bits and the
                        // height in the lower 32, and each point is packed the same way with x
                        // above y. Example: at 40 x 40 px the inset is 4.8, so the lines run from
                        // (4.8, 4.8) to (35.2, 35.2) and from (35.2, 4.8) to (4.8, 35.2).
                        var drawIcon = panelComposer.readRemembered()
                        if (drawIcon === empty) {
                            // Draws an X from corner to corner, inset by 12% of the width
                            drawIcon = { draw: DrawingScope ->
                                val inset = Float.fromBits((draw.size() shr 32).toInt()) * 0.12f
                                val firstColor = UiHelpers.color(4290301653L)
                                val firstStart = (inset.toRawBits().toLong() shl 32) or
                                    (inset.toRawBits().toLong() and 0xffffffffL)
                                val firstEndX = Float.fromBits((draw.size() shr 32).toInt()) - inset
                                val firstEndY = Float.fromBits((draw.size() and 0xffffffffL).toInt()) - inset
                                val firstEndXBits = firstEndX.toRawBits().toLong()
                                DrawingScope.drawLine(
                                    draw,
                                    firstColor,
                                    firstStart,
                                    (firstEndY.toRawBits().toLong() and 0xffffffffL) or (firstEndXBits shl 32),
                                    draw.toPx(2.0f),
                                    480,
                                )
                                val secondColor = UiHelpers.color(4290301653L)
                                val secondStart =
                                    ((Float.fromBits((draw.size() shr 32).toInt()) - inset).toRawBits().toLong() shl 32) or
                                        (inset.toRawBits().toLong() and 0xffffffffL)
                                val secondEndY = Float.fromBits((draw.size() and 0xffffffffL).toInt()) - inset
                                DrawingScope.drawLine(
                                    draw,
                                    secondColor,
                                    secondStart,
                                    (inset.toRawBits().toLong() shl 32) or
                                        (secondEndY.toRawBits().toLong() and 0xffffffffL),
                                    draw.toPx(2.0f),
                                    480,
                                )
                            }
                            panelComposer.writeRemembered(drawIcon)
                        }
                        // The X is drawn on a 12 dp canvas inside the 48 dp badge.
                        LayoutHelpers.canvas(iconModifier, drawIcon as (DrawingScope) -> Unit, panelComposer, 54)
                        // These close the icon box and then the panel box, balancing the two
                        // startNode calls still open at this point.
                        panelComposer.endGroup(true)
                        panelComposer.endGroup(true)
                    } else {
                        // When skipped, the previously composed panel is kept unchanged.
                        panelComposer.skipGroup()
                    }
                },
                composerImpl,
            ),
            composerImpl,
            3072,
            6,
        )
    } else {
        composerImpl.skipGroup()
    }
    val finalModifier = currentModifier
    // closeRestartGroup returns null when nothing read during this pass can trigger a
    // recomposition, and then no restart block is needed.
    val restartScope = composerImpl.closeRestartGroup()
    if (restartScope != null) {
        // The rerun ORs in bit 0, so dirty and 0x13 can never equal 18 and the body always runs on
        // a restart.
        restartScope.block = { restartComposer: ComposeContext, _: Int ->
            PlayerMobileDoubleTapZoomHint(
                onDismiss,
                finalModifier,
                restartComposer,
                ChangedFlags.update(changed or 1),
                defaults,
            )
        }
    }
}

/**
 * Draws the looping double-tap animation; bit 1 of `defaults` marks the modifier as not supplied.
 */
private fun PlayerMobileDoubleTapZoomMotionPreview(
    modifier: UiModifier?,
    composer: ComposeContext,
    changed: Int,
    defaults: Int,
) {
    var currentModifier = modifier
    val composerImpl = composer as ComposeContextImpl
    composerImpl.beginRestartGroup(591333605)
    val modifierDefaulted = defaults and 1
    // A defaulted modifier is marked 6, which gives dirty and 3 = 2, the "unchanged" state, so the
    // body can be skipped unless bit 0 is set.
    val dirty = if (modifierDefaulted != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composerImpl.changed(currentModifier)) 4 else 2) or changed
    } else {
        changed
    }
    if (composerImpl.shouldRun(dirty and 1, (dirty and 3) != 2)) {
        if (modifierDefaulted != 0) {
            currentModifier = ModifierRoot.instance
        }
        // The progress value goes from 0 to 1 with linear easing, restarts from 0 on every loop,
        // and is read through motionProgress.
        val progress = WidgetHelpers.animateFloat(
            WidgetHelpers.rememberInfinite(null, composerImpl, 1),
            0.0f,
            1.0f,
            WidgetHelpers.repeatForever(WidgetHelpers.tween(4800, 2, Easings.linear), LoopMode.Restart, 0L, 4),
            null,
            composerImpl,
            4536,
            8,
        )
        // Two double taps, at 0.14/0.2 and 0.64/0.7 of each loop; each pair is 0.06 apart.
        val tapTimes = listOf(0.14f, 0.2f, 0.64f, 0.7f)
        // Short triangular pulse right after each tap time
        val pulse = tapTimes.maxOf { tapTime ->
            val phase = (motionProgress(progress) - tapTime) / 0.035f
            // Each tap has a window of 0.035 after it, and the phase rises 0 to 1 across that
            // window. Example: at progress 0.1575 the phase for 0.14 is 0.5, so the pulse is 1 -
            // |1 - 1| = 1; at the window edges it is 0. The windows do not overlap, so maxOf gives
            // the one active pulse or 0.
            if (0.0f <= phase && phase <= 1.0f) 1.0f - abs(phase * 2.0f - 1.0f) else 0.0f
        }
        // Zoom eases in after the first double tap, holds, and eases out after the second
        var zoom = 0.0f
        // 0.235 and 0.735 are the ends of the second pulse in each pair (0.2 + 0.035, 0.7 +
        // 0.035). Example: at 0.2875 the input is 0.0525 / 0.105 = 0.5, so zoom is smooth(0.5);
        // from 0.34 to 0.735 it holds at 1, and before 0.235 or after 0.84 it stays 0.
        if (!(motionProgress(progress) < 0.235f)) {
            if (motionProgress(progress) < 0.34f) {
                zoom = Easings.smooth.transform((motionProgress(progress) - 0.235f) / 0.105f)
            } else if (motionProgress(progress) < 0.735f) {
                zoom = 1.0f
            } else if (motionProgress(progress) < 0.84f) {
                zoom = 1.0f - Easings.smooth.transform((motionProgress(progress) - 0.735f) / 0.105f)
            }
        }
        // The non-short-circuit `or` makes all three comparisons run on every pass, so each one is
        // checked even when an earlier one already reported a change.
        val inputsChanged = composerImpl.floatChanged(zoom) or composerImpl.changed(progress) or
            composerImpl.floatChanged(pulse)
        var draw = composerImpl.readRemembered()
        if (inputsChanged || draw === ComposeSentinels.empty) {
            // A new draw object is made only when zoom, pulse or the progress holder changed, or
            // on the first pass.
            draw = MotionPreviewDraw(tapTimes, pulse, zoom, progress)
            composerImpl.writeRemembered(draw)
        }
        // dirty and 0xe passes only the modifier's change bits on to the canvas.
        LayoutHelpers.canvas(currentModifier, draw as (DrawingScope) -> Unit, composerImpl, dirty and 0xe)
    } else {
        composerImpl.skipGroup()
    }
    val finalModifier = currentModifier
    val restartScope = composerImpl.closeRestartGroup()
    if (restartScope != null) {
        // As in the panel, bit 0 makes dirty and 3 unequal to 2, so the body always runs on a
        // restart.
        restartScope.block = { restartComposer: ComposeContext, _: Int ->
            PlayerMobileDoubleTapZoomMotionPreview(
                finalModifier,
                restartComposer,
                ChangedFlags.update(changed or 1),
                defaults,
            )
        }
    }
}

/**
 * The holder's value must be a Number, or the cast throws; every read goes through here, so
 * progress is read fresh each time it is called.
 */
private fun motionProgress(state: ValueHolder): Float = (state.value as Number).toFloat()
