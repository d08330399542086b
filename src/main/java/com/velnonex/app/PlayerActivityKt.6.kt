package com.velnonex.app

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay
import unnamed.PanelSurfaceColor
import unnamed.focusHighlight
import unnamed.translatedText

@Composable
private fun PlayerFootballStatsFirstUseHint(
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once each time the hint enters composition. Since visible starts
    // false and flips only here, AnimatedVisibility plays its enter transition instead of
    // appearing already shown.
    LaunchedEffect(Unit) {
        visible = true
        // The button is composed only once AnimatedVisibility shows its content. The 450ms wait
        // outlasts the 380ms slide, so the requester is attached before requestFocus, which throws
        // if no focusRequester modifier holds it.
        delay(450L)
        focusRequester.requestFocus()
    }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x90020609)),
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible,
                enter = fadeIn(tween(240)) + slideInVertically(
                    animationSpec = tween(380, easing = CubicBezierEasing(.16f, 1f, .3f, 1f)),
                    initialOffsetY = { it / 14 }
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.8f)
                        .widthIn(max = 660.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(PanelSurfaceColor)
                        .padding(22.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                text = translatedText("football_stats_hint_title"),
                                color = Color(0xFFF4F8F9),
                                fontSize = 24.sp,
                                lineHeight = 28.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.height(7.dp))
                            Text(
                                text = translatedText("football_stats_hint_message"),
                                color = Color(0xFF9BA8B0),
                                fontSize = 13.sp,
                                lineHeight = 18.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }
                        Spacer(Modifier.width(14.dp))
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .clip(CircleShape)
                                .background(Color(0xB318252C))
                                .clickable(onClick = onDismiss),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "\u00d7",
                                color = Color.White,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Thin
                            )
                        }
                    }
                    Spacer(Modifier.height(19.dp))
                    PlayerFootballStatsHintMotionPreview()
                    Spacer(Modifier.height(20.dp))
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.End)
                            .widthIn(min = 128.dp)
                            .focusRequester(focusRequester)
                            .focusHighlight(13.dp, 6.dp),
                        shape = RoundedCornerShape(13.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF21E6D6),
                            contentColor = Color(0xFF041114)
                        ),
                        contentPadding = PaddingValues(18.dp, 11.dp, 18.dp, 11.dp)
                    ) {
                        Text(translatedText("ok"))
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayerFootballStatsHintMotionPreview() {
    val loop = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        // This animateTo never completes on its own. It stops only when the effect is cancelled as
        // the preview leaves composition. Reading loop.value below recomposes the preview every
        // frame.
        loop.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 4900
                    // Each `using` easing shapes the segment that starts at that keyframe, so the
                    // last one governs the long 1280→4900ms approach to 1f. With Restart the value
                    // jumps from 1f back to 0f every cycle, so the card drops back down and
                    // shrinks again.
                    0.16f at 180 using FastOutSlowInEasing
                    0.34f at 520 using FastOutSlowInEasing
                    0.54f at 840 using FastOutSlowInEasing
                    0.72f at 1280 using FastOutSlowInEasing
                },
                repeatMode = RepeatMode.Restart
            )
        )
    }
    val impact = loop.value
    // The stats card follows the last 72% of the loop, the arrow the first 34%.
    val calloutProgress = ((impact - 0.28f) / 0.72f).coerceIn(0f, 1f)
    // At 520ms impact is 0.34, so the arrow is fully down while card progress is only (0.34 -
    // 0.28) / 0.72 ≈ 0.08. At 1280ms impact is 0.72, which gives card progress ≈ 0.61.
    val impactProgress = (impact / 0.34f).coerceIn(0f, 1f)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFF183238),
                        Color(0xFF0A171B),
                        Color(0xFF030708)
                    )
                )
            )
            .border(1.dp, Color(0xFF1A3C44), RoundedCornerShape(17.dp))
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(.68f)
                .height(92.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xFF173D32).copy(alpha = .34f))
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp, bottom = 17.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Index 1, the star, gets the accent border and colour, while the heart stays neutral.
            listOf("♡", "★").forEachIndexed { index, symbol ->
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(Color(0xD118252C))
                        .border(
                            if (index == 1) 1.5.dp else 1.dp,
                            if (index == 1) Color(0xFFFFC83D).copy(alpha = .72f) else Color(0xFF30444C),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        symbol,
                        color = if (index == 1) Color(0xFFFFC83D) else Color(0xFFD8E0E4),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // The circles end 17 + 42 = 59dp above the bottom. This box's bottom edge starts 69dp up,
        // and the offset lowers it by at most 10dp, so at full impact it just meets the circles'
        // top. Horizontally it spans 61–107dp, over the star circle at 68–110dp.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 61.dp, bottom = 69.dp)
                .offset(y = (impactProgress * 10f).dp)
                .width(46.dp)
                .height(30.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xE408161B))
                .border(1.dp, Color(0xFF21E6D6), RoundedCornerShape(50)),
            contentAlignment = Alignment.Center
        ) {
            Text("↓", color = Color(0xFF21E6D6), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        // The 126dp start padding keeps the card to the right of the circles, which end at 110dp.
        // Offset and scale come before size and background, so they move and shrink the whole
        // drawn card.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 126.dp, end = 16.dp, bottom = 14.dp)
                .offset(y = ((1f - calloutProgress) * 58f).dp)
                .scale(calloutProgress * .88f + .12f)
                .fillMaxWidth()
                .height(112.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color(0xB20A171D))
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            Text(
                text = translatedText("football_stats_title"),
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold
            )
            listOf(
                translatedText("football_stat_possession") to 0.62f,
                translatedText("football_stat_shots") to 0.44f
            ).forEach { metric ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0x6B0D2228))
                        .padding(horizontal = 8.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = metric.first,
                        color = Color(0xFFAFBDC2),
                        fontSize = 6.5.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(Modifier.height(3.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFF22343B))
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(metric.second)
                                .fillMaxHeight()
                                .background(Color(0xFF21E6D6))
                        )
                    }
                }
            }
        }
    }
}
