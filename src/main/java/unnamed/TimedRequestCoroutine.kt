/*
 * Animates the client's animatable to the target offset with the configured spec, suspending until
 * done.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class TimedRequestCoroutine(
    private val cont: RequestClient,
    private val target: Offset,
    private val config: RequestConfig
) {
    suspend fun run() {
        cont.animatable.animateTo(target, config.animationSpec).endReason
    }
}
