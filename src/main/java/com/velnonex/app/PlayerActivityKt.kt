package com.velnonex.app

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import unnamed.ComposeNodeCompanion
import unnamed.LocalContentLayout

private const val LIVE_DRAWER_HINT_PREFS = "vegeta_player_hints"

private const val LIVE_DRAWER_HINT_SHOWN = "live_drawer_demo_acknowledged_v1"

private const val LIVE_DRAWER_HINT_DELAY_MS = 3_000L

private const val MOBILE_DOUBLE_TAP_ZOOM_HINT_SHOWN = "mobile_double_tap_zoom_hint_acknowledged_v1"

private const val MOBILE_DOUBLE_TAP_ZOOM_HINT_DELAY_MS = 2_200L

private const val FOOTBALL_VOTE_HINT_SHOWN = "football_vote_demo_acknowledged_v1"

private const val FOOTBALL_VOTE_HINT_DELAY_MS = 1_800L

private const val FOOTBALL_STATS_HINT_SHOWN = "football_stats_demo_acknowledged_v1"

private const val FOOTBALL_STATS_HINT_DELAY_MS = 1_050L

@Composable
private fun BottomLiveBar(
    isLive: Boolean,
    progressMs: Long,
    bufferedMs: Long,
    durationMs: Long,
    seekSupported: Boolean = false,
    focusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester? = null,
    onKeepAlive: () -> Unit = {},
    onSeek: (Float) -> Unit = {},
    modifier: Modifier = Modifier
) {
        // Durations below 1 ms are floored to 1 so every fraction below stays finite. For example,
        // a duration of 0 becomes 1.
        val safeDuration = if (durationMs >= 1L) durationMs else 1L
        var shownPositionMs = progressMs.coerceIn(0L, safeDuration)
        val durationF = safeDuration.toFloat()
        var shownProgress = (shownPositionMs / durationF).coerceIn(0f, 1f)
        // The buffered fill is never shorter than the played fill. With 30 s played, 20 s buffered
        // and a 60 s duration, the buffered fraction is 0.5, not 0.33.
        val bufferedFraction = (bufferedMs.coerceIn(shownPositionMs, safeDuration) / durationF).coerceIn(shownProgress, 1f)
        val mobileLayout = LocalContentLayout.current == ComposeNodeCompanion.MOBILE
        // Fraction under the finger while scrubbing on mobile
        var dragFraction by remember(seekSupported, mobileLayout) { mutableStateOf<Float?>(null) }
        // While a mobile drag is in progress, the bar follows the finger instead of the player.
        // Progress jumps back to the player's value once the drag ends.
        if (mobileLayout && seekSupported) {
            val drag = dragFraction
            if (drag != null) shownProgress = drag
        }
        // The time label follows the drag too. A drag at 0.25 of a 120000 ms duration shows 30000
        // ms.
        if (mobileLayout && seekSupported && dragFraction != null) {
            shownPositionMs = (durationF * shownProgress).toLong().coerceIn(0L, safeDuration)
        }
        var focused by remember(seekSupported, mobileLayout) { mutableStateOf(false) }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 26.dp, end = 26.dp, bottom = if (mobileLayout && !isLive) 14.dp else 22.dp)
        ) {
            // ── Time row (drawn inside the track on compact mobile) ──────────
            if (!(mobileLayout && !isLive)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = formatTime(shownPositionMs),
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Live streams add a LIVE suffix and a pink colour to the right-hand time.
                    Text(
                        text = if (isLive) formatTime(durationMs) + " \u00b7 LIVE" else formatTime(durationMs),
                        color = if (isLive) Color(0xFFFF6685) else Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            // ── Progress track ───────────────────────────────────────────────
            var trackModifier = Modifier.fillMaxWidth().height(if (mobileLayout && !isLive) 48.dp else 7.dp)
            // The track takes focus and handles left and right keys only on non-mobile layouts,
            // and only when a requester is supplied. Otherwise it is never focusable.
            if (!mobileLayout && seekSupported && focusRequester != null) {
                trackModifier = trackModifier
                    .focusRequester(focusRequester)
                    .focusProperties {
                        // Without an explicit target, moving up falls back to the default focus
                        // search.
                        if (upFocusRequester != null) up = upFocusRequester
                    }
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        val step = when (event.key) {
                            Key.DirectionLeft -> -10_000L
                            Key.DirectionRight -> 10_000L
                            else -> return@onKeyEvent false
                        }
                        // Each key press jumps ten seconds from the player's position, clamped to
                        // the track. It is reported as a fraction. At 5000 ms, Left gives -5000,
                        // which clamps to 0 and reports 0f. At 55000 ms of 60000, Right reports
                        // 1f.
                        onSeek((progressMs + step).coerceIn(0L, safeDuration).toFloat() / safeDuration)
                        true
                    }
                    .onFocusChanged { state ->
                        focused = state.isFocused
                        // Gaining focus calls the keep-alive callback, so the bar is not hidden
                        // while in use.
                        if (state.isFocused) onKeepAlive()
                    }
                    .focusable()
            }

            BoxWithConstraints(
                modifier = trackModifier
                    .pointerInput(mobileLayout, seekSupported, durationMs) {
                        // The pointer blocks restart when mobileLayout or seekSupported change, so
                        // returning early here fully disables touch seeking.
                        if (!mobileLayout || !seekSupported) return@pointerInput
                        detectTapGestures { offset ->
                            onSeek((offset.x / size.width).coerceIn(0f, 1f))
                        }
                    }
                    .pointerInput(mobileLayout, seekSupported, durationMs, safeDuration) {
                        if (!mobileLayout || !seekSupported) return@pointerInput
                        // A drag seeks only once, when it ends, with the last finger position. A
                        // cancelled drag seeks nowhere and just restores the player's progress.
                        detectHorizontalDragGestures(
                            onDragStart = { offset ->
                                dragFraction = (offset.x / size.width).coerceIn(0f, 1f)
                            },
                            onDragEnd = {
                                dragFraction?.let(onSeek)
                                dragFraction = null
                            },
                            onDragCancel = { dragFraction = null }
                        ) { change, _ ->
                            dragFraction = (change.position.x / size.width).coerceIn(0f, 1f)
                        }
                    }
            ) {
                // The compact mobile track is 48 dp tall. The time labels sit inside it and the
                // bar sits at its bottom, so the separate time row above is skipped.
                val compactTrack = mobileLayout && !isLive
                if (compactTrack) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 17.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = formatTime(shownPositionMs),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = formatTime(durationMs),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // Dragging can only be true on mobile, where drag state is set. The bar and thumb
                // grow while focused or dragging.
                val dragging = mobileLayout && dragFraction != null
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (!focused && !dragging) 7.dp else 10.dp)
                        .align(if (compactTrack) Alignment.BottomCenter else Alignment.Center)
                        .background(Color(0xFF101417), CircleShape)
                ) {
                    // The buffered fill is drawn before the played fill, so the played fill paints
                    // over it.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(bufferedFraction)
                            .background(Color(0xFF304A6A), CircleShape)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(shownProgress)
                            .background(
                                Brush.horizontalGradient(listOf(Color(0xFF21E6D6), Color(0xFF38E887))),
                                CircleShape
                            )
                    )
                }
                // ── Seek thumb ───────────────────────────────────────────────
                if (seekSupported) {
                    // The thumb is 12 dp at rest and 18 dp while focused or dragging.
                    val thumbSize = if (!focused && !dragging) 12.dp else 18.dp
                    Box(
                        modifier = Modifier
                            .offset(x = (maxWidth - thumbSize).coerceAtLeast(0.dp) * shownProgress)
                            .align(if (compactTrack) Alignment.BottomStart else Alignment.CenterStart)
                            .size(thumbSize)
                            .clip(CircleShape)
                            .background(Color(0xFF21E6D6))
                            .border(
                                if (!focused && !dragging) 1.dp else 2.dp,
                                Color.White.copy(alpha = if (!focused && !dragging) 0.72f else 0.95f),
                                CircleShape
                            )
                    )
                }
            }

            // ── Hint shown while the track holds focus ───────────────────────
            AnimatedVisibility(
                visible = !mobileLayout && seekSupported && focused,
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(3f)
                    .layout { measurable, constraints ->
                        // Takes no height so the bar does not move when the hint appears
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, 0) { placeable.place(0, 0) }
                    },
                enter = fadeIn(animationSpec = tween(140)) +
                    slideInVertically(animationSpec = tween(180), initialOffsetY = { it / 3 }),
                exit = fadeOut(animationSpec = tween(110))
            ) {
                // The arrows show that left and right move the position while the track has focus.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null, tint = Color.White)
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color.White)
                }
            }
        }
    }
