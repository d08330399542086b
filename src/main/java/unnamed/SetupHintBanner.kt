package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * First-run hint under the top bar: choose a built-in server or add an M3U source (the welcome
 * card, [WelcomeScreen]). [animated] fades it in and out; otherwise it simply appears.
 */
@Composable
fun SetupHintBanner(visible: Boolean, animated: Boolean, modifier: Modifier) {
    val compact = rememberLayoutInfo().isCompact
    val card = remember(compact) { WelcomeScreen(compact) }
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = if (animated) fadeIn() else androidx.compose.animation.EnterTransition.None,
        exit = if (animated) fadeOut() else androidx.compose.animation.ExitTransition.None,
    ) {
        card.invoke(this, currentComposer, 0)
    }
}
