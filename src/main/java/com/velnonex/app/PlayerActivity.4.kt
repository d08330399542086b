package com.velnonex.app

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.Localizer
import unnamed.PlayerColors
import unnamed.focusHighlight

@Composable
private fun PlayerLiveDrawerFirstUseHint(onDismiss: () -> Unit) {
    val hint = playerLiveDrawerHintCopy()
    val focusRequester = remember { FocusRequester() }
    var visible by remember { mutableStateOf(false) }

    // visible starts false and flips here, so AnimatedVisibility sees a false-to-true change and
    // plays its enter animation instead of showing the panel at once.
    LaunchedEffect(Unit) {
        visible = true
        // Wait one frame so the button is attached before it takes focus.
        withFrameNanos { }
        // requestFocus throws if the requester is not attached to a node yet, and runCatching
        // keeps that from failing the effect.
        runCatching { focusRequester.requestFocus() }
    }

    // Back press, outside clicks and the empty onDismissRequest all leave the dialog open, so the
    // button's onDismiss is the only way to close it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0x8A020609)),
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(tween(240)) +
                    slideInVertically(tween(380, easing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f))) { it / 12 }
            ) {
                // Width is 80% of the dialog, capped at 660dp; a 1000dp-wide dialog gives 800dp,
                // so the cap of 660dp applies.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .widthIn(max = 660.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(PlayerColors.panelBackground)
                        .padding(22.dp)
                ) {
                    Text(
                        text = hint.title,
                        color = Color(0xFFF4F8F9),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 28.sp
                    )
                    Spacer(Modifier.height(7.dp))
                    Text(
                        text = hint.detail,
                        color = Color(0xFF8E9BA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Light,
                        lineHeight = 18.sp
                    )
                    Spacer(Modifier.height(19.dp))
                    PlayerLiveDrawerMotionPreview()
                    Spacer(Modifier.height(20.dp))
                    // This button is the only focus target in the dialog and carries the requester
                    // that the launch effect focuses.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.End)
                            .width(108.dp)
                            .focusRequester(focusRequester)
                            .focusHighlight(13f, 6f),
                        shape = RoundedCornerShape(13.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF21E6D6),
                            contentColor = Color(0xFF041114)
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        PlayerLiveDrawerHintButtonLabel()
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayerLiveDrawerMotionPreview() {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        // Each cycle runs progress from 0 to 1 in 920ms, then jumps back to 0. The call never
        // returns on its own and stops only when the effect leaves composition.
        progress.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 920, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    // The clip hides the drawer while it is pushed past the right edge, so it appears to slide in
    // from outside the frame.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF162A2E), Color(0xFF071013), Color(0xFF020506))))
    ) {
        // The drawer is 34% of the preview width, so 600dp gives 204dp. Its x offset of (1 -
        // progress) * drawerWidth moves it from fully off the right edge at 0 to flush at 1.
        val drawerWidth = maxWidth * 0.34f
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 11.dp, top = 10.dp, end = 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(54.dp).height(20.dp).clip(CircleShape).background(Color(0xB017272D)),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "←", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.width(9.dp))
            Column(modifier = Modifier.weight(1f)) {
                Box(Modifier.width(96.dp).height(7.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.82f)))
                Spacer(Modifier.height(4.dp))
                Box(Modifier.width(58.dp).height(4.dp).clip(CircleShape).background(Color(0xFF9FB0BA).copy(alpha = 0.72f)))
            }
            Box(
                modifier = Modifier.size(25.dp).clip(CircleShape).background(Color(0xA817272D)),
                contentAlignment = Alignment.Center
            ) {
                Text("⚽", fontSize = 10.sp)
            }
        }
        // The pause icon sits 18dp left of center, which keeps it apart from the arrow's starting
        // offset.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = (-18).dp)
                .size(46.dp)
                .clip(CircleShape)
                .background(Color(0xFF21DCCF)),
            contentAlignment = Alignment.Center
        ) {
            Text("Ⅱ", color = Color(0xFF062225), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        // The arrow drifts right from 0.11 to 0.19 of the width and fades from alpha 1 to 0.55; at
        // 600dp it moves from 66dp to 114dp.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = (progress.value * 0.08f + 0.11f) * maxWidth, y = 1.dp)
                .alpha(1f - progress.value * 0.45f)
                .width(42.dp)
                .height(24.dp)
                .clip(CircleShape)
                .background(Color(0xB70A1B21)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "→",
                modifier = Modifier.offset(y = (-2).dp),
                color = Color(0xFF21E6D6),
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.width(34.dp).height(4.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.68f)))
            Spacer(Modifier.width(8.dp))
            Box(Modifier.weight(1f).height(5.dp).clip(CircleShape).background(Color(0xFF13222A))) {
                // The progress bar is fixed at 62% and does not follow the animation.
                Box(Modifier.fillMaxWidth(0.62f).fillMaxHeight().clip(CircleShape).background(Color(0xFF21E6D6)))
            }
            Spacer(Modifier.width(8.dp))
            Box(Modifier.width(27.dp).height(4.dp).clip(CircleShape).background(Color(0xFFFF5B7A).copy(alpha = 0.78f)))
        }
        // Channel drawer sliding in from the right edge.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (1f - progress.value) * drawerWidth)
                .width(drawerWidth)
                .fillMaxHeight()
                .background(Brush.verticalGradient(listOf(Color(0xD9101D22), Color(0xED071014))))
                .padding(8.dp)
        ) {
            Text(
                Localizer.string("player_channels"),
                color = Color(0xFF21E6D6),
                fontSize = 6.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(3.dp))
            Box(Modifier.width(62.dp).height(6.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.76f)))
            Spacer(Modifier.height(8.dp))
            // Row 1 is the highlighted one. Its border alpha follows progress, so the outline
            // fades in as the drawer arrives.
            repeat(4) { index ->
                val active = index == 1
                // Inactive rows get a 0dp, transparent border, so only the active row shows an
                // outline.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(27.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (active) Color(0xC61B2C31) else Color(0x9A132027))
                        .border(
                            if (active) 1.dp else 0.dp,
                            if (active) Color(0xFFFFC83D).copy(alpha = progress.value) else Color.Transparent,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(13.dp).clip(CircleShape).background(Color(0xFF523879)))
                    Spacer(Modifier.width(6.dp))
                    Box(
                        Modifier
                            .fillMaxWidth(index * 0.08f + 0.54f)
                            .height(4.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.66f))
                    )
                }
                // Spacers go only between rows, so the last row gets no trailing gap.
                if (index < 3) Spacer(Modifier.height(6.dp))
            }
        }
    }
}
