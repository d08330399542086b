package com.velnonex.app

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import unnamed.AppLocale
import unnamed.HintCardBackground
import unnamed.focusRing

/**
 * Card body for the football vote hint. Only root's maxHeight is read, to cap the card height;
 * compact and moving only pick sizes.
 */
@Composable
private fun footballVoteHintCardContent(
    compact: Boolean,
    root: BoxWithConstraintsScope,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    moving: Boolean,
    dismiss: () -> Unit,
    gotItFocusRequester: FocusRequester,
) {
    // With widthIn(max = 660.dp) below, the card is 86% or 80% of the width on narrow screens but
    // never wider than 660dp.
    val cardWidthFraction = if (compact) 0.86f else 0.8f
    // The scroll wraps clip, background and padding, so in compact mode the rounded background and
    // padding scroll with the content once the height cap is reached.
    Column(
        modifier = Modifier
            .fillMaxWidth(cardWidthFraction)
            .widthIn(max = 660.dp)
            .heightIn(max = root.maxHeight - (if (compact) 12.dp else 32.dp))
            .then(if (compact) Modifier.verticalScroll(rememberScrollState()) else Modifier)
            .clip(RoundedCornerShape(if (compact) 20.dp else 26.dp))
            .background(HintCardBackground)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // When moving, the title and the gaps around the preview shrink further than
                // compact alone.
                Text(
                    text = AppLocale.tr("football_vote_hint_title"),
                    color = Color(0xFFF4F8F9),
                    fontSize = if (moving) 18.sp else if (compact) 20.sp else 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = if (moving) 21.sp else if (compact) 23.sp else 28.sp,
                )
                Spacer(Modifier.height(if (compact) 3.dp else 7.dp))
                Text(
                    text = AppLocale.tr("football_vote_hint_message"),
                    color = Color(0xFF9BA8B0),
                    fontSize = if (compact) 11.sp else 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = if (compact) 14.sp else 18.sp,
                )
            }
            Spacer(Modifier.width(if (compact) 8.dp else 14.dp))
            Box(
                modifier = Modifier
                    .size(if (compact) 30.dp else 34.dp)
                    .clip(CircleShape)
                    .background(Color(0xB318252C))
                    .clickable(onClick = dismiss),
                contentAlignment = Alignment.Center,
            ) {
                Text("×", color = Color.White, fontSize = if (compact) 19.sp else 22.sp, fontWeight = FontWeight.Light)
            }
        }
        Spacer(Modifier.height(if (moving) 6.dp else if (compact) 9.dp else 19.dp))
        PlayerFootballVoteMotionPreview(compact)
        Spacer(Modifier.height(if (moving) 6.dp else if (compact) 9.dp else 20.dp))
        // IntrinsicSize.Min sizes the button to its label, and widthIn keeps it at least 104dp or
        // 128dp wide.
        Button(
            onClick = dismiss,
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .widthIn(min = if (compact) 104.dp else 128.dp)
                .focusRequester(gotItFocusRequester)
                .focusRing(13.dp, 6.dp),
            shape = RoundedCornerShape(13.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF21E6D6), contentColor = Color(0xFF041114)),
            contentPadding = PaddingValues(
                horizontal = if (compact) 14.dp else 18.dp,
                vertical = if (compact) 7.dp else 11.dp,
            ),
        ) {
            Text(
                AppLocale.tr("football_vote_hint_got_it"),
                fontSize = if (compact) 11.sp else 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Looping demo of the vote step. The ☆ button and the OK chip react to the progress t; the other
 * shapes are fixed.
 */
@Composable
private fun PlayerFootballVoteMotionPreview(compact: Boolean = false) {
    // Progress runs from 0 to 1. Every derived value below is a function of it.
    val t = remember { Animatable(0f) }

    // Loops the demo progress up to 1 and back down.
    LaunchedEffect(Unit) {
        // LaunchedEffect cancels this loop when the preview leaves composition. One cycle is a
        // 1500ms rise, a 5000ms hold at 1, and a 700ms return.
        while (true) {
            t.animateTo(1f, tween(durationMillis = 1500, easing = LinearEasing))
            delay(5000) // keep step two visible
            t.animateTo(0f, tween(durationMillis = 700, easing = LinearEasing))
        }
    }

    val s = t.value
    // dropProgress reaches 1 at s = 0.48, so the chip has finished moving before the star fills at
    // 0.52.
    val stepTwo = s >= 0.52f
    // The pieces meet at each boundary. The value stays at 1, dips to 0.87 at s = 0.46, rises to
    // 1.07 at 0.70, and settles at 1.0 at s = 1. For example, s = 0.58 gives 0.87 + 0.5 × 0.20 =
    // 0.97.
    val arrowProgress = when {
        s < 0.24f -> 1f
        s < 0.46f -> 1f - (((s - 0.24f) / 0.22f) * 0.13f)
        s < 0.70f -> 0.87f + (((s - 0.46f) / 0.24f) * 0.20f)
        else -> 1.07f - (((s - 0.70f) / 0.30f) * 0.07f)
    }
    // For example, s = 0.24 gives 0.5, which offsets the chip by 6.5dp.
    val dropProgress = (s / 0.48f).coerceIn(0f, 1f)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (compact) 108.dp else 176.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF183238), Color(0xFF0A171B), Color(0xFF030708)),
                ),
            )
            .border(1.dp, Color(0xFF1A3C44), RoundedCornerShape(17.dp)),
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.64f)
                .height(if (compact) 46.dp else 82.dp)
                .clip(CircleShape)
                .background(Color(0xFF173D32).copy(alpha = 0.32f)),
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = if (compact) 9.dp else 13.dp, top = if (compact) 8.dp else 12.dp)
                .width(if (compact) 60.dp else 84.dp)
                .height(if (compact) 4.dp else 6.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.78f)),
        )
        // Two 34/44dp buttons with 7/10dp spacing make the row end at 85dp compact or 114dp full
        // width. The progress row below starts at 102/128dp to stay clear of them.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = if (compact) 10.dp else 16.dp, bottom = if (compact) 13.dp else 23.dp),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 7.dp else 10.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(if (compact) 34.dp else 44.dp)
                    .clip(CircleShape)
                    .background(Color(0xD118252C)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "♡",
                    color = Color(0xFFD8E0E4),
                    fontSize = if (compact) 17.sp else 21.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Scaling in graphicsLayer only affects drawing, so the pulse does not
                        // shift the ♡ button or the row layout.
                        scaleX = arrowProgress
                        scaleY = arrowProgress
                    }
                    .size(if (compact) 34.dp else 44.dp)
                    .clip(CircleShape)
                    .background(if (stepTwo) Color(0xFF28301B) else Color(0xD118252C))
                    .border(
                        width = if (s > 0.18f) 2.dp else 1.dp,
                        color = if (s > 0.18f) {
                            // Alpha grows with s, from about 0.52 at the 0.18 threshold to 1.0 at
                            // s = 1.
                            Color(0xFFFFC83D).copy(alpha = (s * 0.58f + 0.42f).coerceIn(0f, 1f))
                        } else {
                            Color(0xFF30444C)
                        },
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    if (stepTwo) "★" else "☆",
                    color = if (stepTwo) Color(0xFFFFC83D) else Color(0xFFD8E0E4),
                    fontSize = if (compact) 18.sp else 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The start padding of 52/69dp lines the chip up with the ☆ button's left edge (10 + 34 +
        // 7 = 51 or 16 + 44 + 10 = 70). It then drops 13dp toward the button.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = if (compact) 52.dp else 69.dp, bottom = if (compact) 47.dp else 77.dp)
                .offset(y = (dropProgress * 13f).dp)
                .alpha(if (stepTwo) 0.48f else 1f)
                .width(if (compact) 34.dp else 40.dp)
                .height(if (compact) 20.dp else 24.dp)
                .clip(CircleShape)
                .background(Color(0xE408161B))
                .border(1.dp, Color(0xFF21E6D6), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "OK",
                color = Color(0xFF21E6D6),
                fontSize = if (compact) 7.sp else 8.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(
                    start = if (compact) 102.dp else 128.dp,
                    end = if (compact) 10.dp else 14.dp,
                    bottom = if (compact) 10.dp else 16.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(if (compact) 4.dp else 5.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF14252C)),
            ) {
                // The fill stays at 58% and is not tied to t.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.58f)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(Color(0xFF21E6D6)),
                )
            }
            Spacer(Modifier.width(if (compact) 6.dp else 9.dp))
            Text(
                if (stepTwo) "★ TOP 3" else AppLocale.tr("live_badge"),
                color = if (stepTwo) Color(0xFFFFC83D) else Color(0xFFFF5B7A),
                fontSize = if (compact) 6.sp else 7.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
