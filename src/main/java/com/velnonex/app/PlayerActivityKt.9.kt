/*
 * Renders an animated preview of a double-tap zoom gesture and holds two small helpers that return
 * Unit. doubleTapZoomPreviewFrame maps a 160x160 design space into the centre of the canvas. It
 * draws a framed scene whose clipped band and scale grow with the zoom argument, then ripples and
 * rays driven by progress, a hand offset by handLift, and two indicator dots. Each transform or
 * clip it applies is undone in a finally block, so the canvas returns to its entry state even if a
 * draw call throws. doubleTapZoomMotionPreviewRestart re-enters
 * PlayerMobileDoubleTapZoomMotionPreview with updated change flags.
 */
package com.velnonex.app

import unnamed.ArrayUtils
import unnamed.BrushSupport
import unnamed.Callback
import unnamed.CallbackFactory
import unnamed.CanvasTransform
import unnamed.ColorUtils
import unnamed.Composer
import unnamed.ComposerCompanion
import unnamed.ComposerEngine
import unnamed.ContentSlot
import unnamed.CoroutineScope2
import unnamed.Dialogs
import unnamed.DrawHelpers
import unnamed.EffectSupport
import unnamed.ExoPlayerWrapper
import unnamed.FocusSupport
import unnamed.Function1
import unnamed.GradientBrush
import unnamed.IndexedLambda
import unnamed.Modifier
import unnamed.OffsetMath
import unnamed.PackedColor
import unnamed.PanelState
import unnamed.Paths
import unnamed.PlayerSource
import unnamed.RecomposeFlags
import unnamed.SizeMath
import unnamed.StrokeStyle
import unnamed.SuspendBlock
import unnamed.TrackRequestEffect
import unnamed.TrackSelectionDialogContent
import unnamed.Unit

// Draws one frame of the double-tap zoom preview inside a 160x160 design space centred in the canvas.
private fun doubleTapZoomPreviewFrame(
    rippleStarts: List<*>,
    handLift: Float,
    zoom: Float,
    progressState: PanelState,
    scope: DrawHelpers
): Unit {
    // The scale fits the design square to the shorter side, and the offsets centre it. For a
    // 320x200 size, scale is 200/160 = 1.25, the scaled side is 200, left is (320-200)/2 = 60 and
    // top is 0. Width comes from the high 32 bits of the packed size and height from the low 32
    // bits.
    val scale = SizeMath.minDimension(scope.size()) / 160.0f
    val width = Float.fromBits((scope.size() shr 32).toInt())
    val scaledSide = scale * 160.0f
    val left = (width - scaledSide) / 2.0f
    val top = (Float.fromBits((scope.size() and 0xffffffffL).toInt()) - scaledSide) / 2.0f
    (scope.drawingContext().transform as CanvasTransform).translate(left, top)
    // The matching finally reverses this translation with negated left and top, so the caller's
    // transform is unchanged afterwards.
    try {
        val outerContext = scope.drawingContext()
        val outerSize = outerContext.size()
        // Each nested block saves the canvas and remembers the context size, then restores both in
        // its finally. The saves must stay paired with these restores, or later drawing would
        // inherit a stale scale or clip.
        outerContext.canvas().save()
        try {
            (outerContext.transform as CanvasTransform).scale(scale, scale, 0L)
            val backgroundColors = arrayOf(
                PackedColor(ColorUtils.color(4280437845L)),
                PackedColor(ColorUtils.color(4279249716L))
            )
            // Points and sizes below are two floats packed into one Long, the first in the high 32
            // bits and the second in the low 32 bits, all in design units before scaling.
            DrawHelpers.drawGradientRoundRect(
                scope, BrushSupport.verticalGradient(ArrayUtils.listOf(*backgroundColors), 0.0f, 160.0f, 8), 0L,
                (160.0f.toRawBits().toLong() shl 32) or (160.0f.toRawBits().toLong() and 0xffffffffL),
                (22.0f.toRawBits().toLong() shl 32) or (22.0f.toRawBits().toLong() and 0xffffffffL), null, 242
            )
            DrawHelpers.drawRoundRect(
                scope, ColorUtils.color(4278654235L),
                (10.0f.toRawBits().toLong() shl 32) or (22.0f.toRawBits().toLong() and 0xffffffffL),
                (140.0f.toRawBits().toLong() shl 32) or (105.0f.toRawBits().toLong() and 0xffffffffL),
                (12.0f.toRawBits().toLong() shl 32) or (12.0f.toRawBits().toLong() and 0xffffffffL), null, 240
            )
            // This is the same rectangle as the fill above, drawn again with a 1-unit stroke style
            // to outline it.
            DrawHelpers.drawRoundRect(
                scope, ColorUtils.color(4282937979L),
                (10.0f.toRawBits().toLong() shl 32) or (22.0f.toRawBits().toLong() and 0xffffffffL),
                (140.0f.toRawBits().toLong() shl 32) or (105.0f.toRawBits().toLong() and 0xffffffffL),
                (12.0f.toRawBits().toLong() shl 32) or (12.0f.toRawBits().toLong() and 0xffffffffL),
                StrokeStyle(1.0f, 0.0f, 0, 0, 30), 224
            )
            val clipContext = scope.drawingContext()
            val clipSize = clipContext.size()
            clipContext.canvas().save()
            try {
                (clipContext.transform as CanvasTransform).clipRect(16.0f, 28.0f, 144.0f, 121.0f, 1)
                // The visible band grows with the zoom progress
                val visibleHeight = zoom * 23.0f + 70.0f
                // The band is centred on y = 74.5. At zoom 0 it runs from 39.5 to 109.5; at zoom 1
                // it is 93 high, from 28 to 121, which matches the outer clip exactly.
                val visibleTop = 74.5f - visibleHeight / 2.0f
                val visibleBottom = visibleTop + visibleHeight
                val bandContext = scope.drawingContext()
                val bandSize = bandContext.size()
                bandContext.canvas().save()
                try {
                    (bandContext.transform as CanvasTransform).clipRect(16.0f, visibleTop, 144.0f, visibleBottom, 1)
                    // At zoom 1 the scene is enlarged by 1.24 about the pivot (80, 74.5), the
                    // centre of the clipped window. It grows outward while the band clip hides
                    // what spills past it.
                    val zoomScale = 0.24f * zoom + 1.0f
                    val zoomPivot = (80.0f.toRawBits().toLong() shl 32) or (74.5f.toRawBits().toLong() and 0xffffffffL)
                    val zoomContext = scope.drawingContext()
                    val zoomSize = zoomContext.size()
                    zoomContext.canvas().save()
                    try {
                        (zoomContext.transform as CanvasTransform).scale(zoomScale, zoomScale, zoomPivot)
                        val sceneColors = arrayOf(
                            PackedColor(ColorUtils.color(4280903026L)),
                            PackedColor(ColorUtils.color(4279383876L))
                        )
                        val sceneColorList = ArrayUtils.listOf(*sceneColors)
                        val gradientStart = (16.0f.toRawBits().toLong() shl 32) or (28.0f.toRawBits().toLong() and 0xffffffffL)
                        val gradientEnd = (144.0f.toRawBits().toLong() shl 32) or (121.0f.toRawBits().toLong() and 0xffffffffL)
                        DrawHelpers.drawGradientRect(
                            scope, GradientBrush(sceneColorList, null, gradientStart, gradientEnd),
                            (16.0f.toRawBits().toLong() shl 32) or (28.0f.toRawBits().toLong() and 0xffffffffL),
                            (128.0f.toRawBits().toLong() shl 32) or (93.0f.toRawBits().toLong() and 0xffffffffL),
                            0.0f, null, 120
                        )
                        DrawHelpers.drawCircle(
                            scope, ColorUtils.color(4285847499L), 10.0f,
                            (114.0f.toRawBits().toLong() shl 32) or (48.0f.toRawBits().toLong() and 0xffffffffL), null, 120
                        )
                        // The path extends past the clip on the left, right and bottom, so no gap
                        // shows at the window edges when the scene is scaled.
                        val mountains = Paths.newPath()
                        mountains.moveTo(8.0f, 112.0f)
                        mountains.lineTo(47.0f, 61.0f)
                        mountains.lineTo(84.0f, 96.0f)
                        mountains.lineTo(109.0f, 71.0f)
                        mountains.lineTo(153.0f, 115.0f)
                        mountains.lineTo(153.0f, 135.0f)
                        mountains.lineTo(8.0f, 135.0f)
                        mountains.close()
                        DrawHelpers.drawPath(scope, mountains, ColorUtils.color(4281962387L), null, 60)
                    } finally {
                        zoomContext.canvas().restore()
                        zoomContext.setSize(zoomSize)
                    }
                } finally {
                    bandContext.canvas().restore()
                    bandContext.setSize(bandSize)
                }
            } finally {
                clipContext.canvas().restore()
                clipContext.setSize(clipSize)
            }
            val tapCenter = (69.0f.toRawBits().toLong() shl 32) or (70.0f.toRawBits().toLong() and 0xffffffffL)
            val rippleIterator = rippleStarts.iterator()
            while (rippleIterator.hasNext()) {
                val rippleStart = (rippleIterator.next() as Number).toFloat()
                // Each ripple lives for 0.11 of the progress range, starting 0.0175 after its
                // start value. With a start of 0.1 and progress 0.1725 the phase is 0.5, giving
                // radius 15 and alpha 0.85 × 0.5 = 0.425. Outside 0..1 nothing is drawn for that
                // entry.
                val phase = (motionPreviewProgress(progressState) - rippleStart - 0.0175f) / 0.11f
                if (0.0f <= phase && phase <= 1.0f) {
                    val rippleColor = ColorUtils.color(4285920735L)
                    val fade = 1.0f - phase
                    DrawHelpers.drawCircle(
                        scope, PackedColor.withAlpha(0.85f * fade, rippleColor), phase * 16.0f + 7.0f, tapCenter,
                        StrokeStyle(2.0f, 0.0f, 0, 0, 30), 104
                    )
                    // Short rays above the tap point
                    val angleIterator = ArrayUtils.listOf(-2.8f, -2.05f, -1.3f).iterator()
                    while (angleIterator.hasNext()) {
                        // Angles are radians. The direction packs cos as x in the high bits and
                        // sin as y in the low bits. Each ray runs from 17 to 23 units out from the
                        // tap centre and fades with its ripple.
                        val angle = (angleIterator.next() as Number).toFloat().toDouble()
                        val cos = Math.cos(angle).toFloat()
                        val sin = Math.sin(angle).toFloat()
                        val cosBits = cos.toRawBits().toLong()
                        val direction = (sin.toRawBits().toLong() and 0xffffffffL) or (cosBits shl 32)
                        DrawHelpers.drawLine(
                            scope, PackedColor.withAlpha(fade, ColorUtils.color(4290248688L)),
                            OffsetMath.plus(tapCenter, OffsetMath.times(17.0f, direction)),
                            OffsetMath.plus(tapCenter, OffsetMath.times(23.0f, direction)), 3.0f, 480
                        )
                    }
                }
            }
            // With handLift 1 the hand sits at (33, 32); at 0 it moves to (36, 37), down and right
            // toward the tap. The finally undoes this offset before the dots are drawn.
            val lift = 1.0f - handLift
            val handX = 33.0f + 3.0f * lift
            val handY = lift * 5.0f + 32.0f
            (scope.drawingContext().transform as CanvasTransform).translate(handX, handY)
            try {
                drawPlayerMobileZoomHintHand(scope)
            } finally {
                (scope.drawingContext().transform as CanvasTransform).translate(-handX, -handY)
            }
            // Two tap indicators that light up in turn during each half of the cycle
            val dotIterator = ArrayUtils.listOf(0.14f, 0.2f).iterator()
            var index = 0
            while (dotIterator.hasNext()) {
                val item = dotIterator.next()
                val nextIndex = index + 1
                val delay = (item as Number).toFloat()
                // In the first half of the cycle a dot is lit from its delay until 0.4, and in the
                // second half from delay + 0.5 until 0.9. At progress 0.17 only the first dot
                // (delay 0.14) is lit. The dots sit at y 145, x 74 and 86.
                DrawHelpers.drawCircle(
                    scope,
                    if (if (motionPreviewProgress(progressState) < 0.5f)
                            motionPreviewProgress(progressState) >= delay
                                && motionPreviewProgress(progressState) < 0.4f
                        else
                            motionPreviewProgress(progressState) >= delay + 0.5f
                                && motionPreviewProgress(progressState) < 0.9f
                    ) ColorUtils.color(4285920735L) else ColorUtils.color(4282999659L),
                    2.5f,
                    ((index * 12.0f + 74.0f).toRawBits().toLong() shl 32) or (145.0f.toRawBits().toLong() and 0xffffffffL),
                    null, 120
                )
                index = nextIndex
            }
        } finally {
            outerContext.canvas().restore()
            outerContext.setSize(outerSize)
        }
    } finally {
        (scope.drawingContext().transform as CanvasTransform).translate(-left, -top)
    }
    return Unit.INSTANCE
}

/**
 * Calls PlayerMobileDoubleTapZoomMotionPreview again with the same modifier, composer and
 * defaults, setting the lowest bit of changed before passing it through RecomposeFlags.update.
 */
private fun doubleTapZoomMotionPreviewRestart(
    modifier: Modifier,
    changed: Int,
    defaults: Int,
    composer: Composer,
    force: Int
): Unit {
    PlayerMobileDoubleTapZoomMotionPreview(modifier, composer, RecomposeFlags.update(changed or 1), defaults)
    return Unit.INSTANCE
}

// PlayerTrackSelectionDialog moved to PlayerActivity.kt (as a @Composable).

private fun ignoreTrackSelectionChangeCn(refresh: Boolean): Unit {
    // Returns Unit whatever refresh is, so a change callback wired to this function has no effect.
    return Unit.INSTANCE
}
