package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * First-run hint under the top bar: choose a built-in server or add an M3U source. [animated]
 * fades it in and out; otherwise it simply appears.
 */
@Composable
fun SetupHintBanner(visible: Boolean, animated: Boolean, modifier: Modifier) {
    if (!animated) {
        if (visible) SetupHintCard(modifier)
        return
    }
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        SetupHintCard(Modifier)
    }
}

@Composable
private fun SetupHintCard(modifier: Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = SurfaceColor,
        border = BorderStroke(1.dp, AccentColor),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(localized("choose_server"), color = TextColor, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            Text(localized("open_servers_select"), color = MutedColor, fontSize = 13.sp)
        }
    }
}
