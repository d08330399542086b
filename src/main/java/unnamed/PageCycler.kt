/*
 * Cycles through items on a fixed timeline and publishes progress and fade alphas through Compose
 * states. Each round holds the current index for 8000 ms while cycleProgress climbs from 0 to 1.
 * It then fades out over 220 ms, advances indexState while currentState keeps the previous index,
 * and fades in over 360 ms. While activeFlag is true, every phase polls every 48 ms and moves its
 * start time forward so that paused time is not counted. With two or more items the loop runs
 * until the coroutine is cancelled.
 */
package unnamed

import android.os.SystemClock
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PageCycler(
    private val items: List<Any>,
    private val indexState: MutableState<Int>,
    private val currentState: MutableState<Int?>,
    private val cycleProgress: MutableFloatState,
    private val fadeOutAlpha: MutableFloatState,
    private val fadeInAlpha: MutableFloatState,
    private val activeFlag: MutableState<Boolean>,
) {
    suspend fun run() {
        indexState.value = 0
        currentState.value = null
        cycleProgress.floatValue = 0f
        fadeOutAlpha.floatValue = 1f
        fadeInAlpha.floatValue = 1f
        // An empty list leaves every state at the reset values above and starts no timer.
        if (items.isEmpty()) {
            return
        }
        while (true) {
            var lastTick = SystemClock.elapsedRealtime()
            while (true) {
                // Time spent while the flag is set is not counted toward the phase.
                if (activeFlag.value) {
                    val pauseStart = SystemClock.elapsedRealtime()
                    while (activeFlag.value) {
                        delay(48L)
                    }
                    lastTick = SystemClock.elapsedRealtime() - pauseStart + lastTick
                }
                val elapsed = SystemClock.elapsedRealtime() - lastTick
                // For example, 2000 ms elapsed gives 0.25, and anything past 8000 ms is clamped to
                // 1.
                cycleProgress.floatValue = (elapsed / 8000f).coerceIn(0.0f, 1.0f)
                if (elapsed >= 8000L) {
                    break
                }
                delay(16L)
            }
            cycleProgress.floatValue = 1.0f
            // A single item stops after its first hold, leaving progress and both alphas at 1 and
            // the index at 0.
            if (items.size <= 1) {
                break
            }
            var animationStart = SystemClock.elapsedRealtime()
            while (true) {
                if (activeFlag.value) {
                    val pauseStart = SystemClock.elapsedRealtime()
                    while (activeFlag.value) {
                        delay(48L)
                    }
                    animationStart = SystemClock.elapsedRealtime() - pauseStart + animationStart
                }
                val phaseProgress = SystemClock.elapsedRealtime() - animationStart
                val easedProgress = (phaseProgress / 220f).coerceIn(0.0f, 1.0f)
                // This is 1 minus the smoothstep curve 3t² − 2t³. At t = 0.5 (110 ms) alpha is
                // 0.5, and at t = 1 it reaches 0.
                fadeOutAlpha.floatValue = 1f - (3f - easedProgress * 2f) * (easedProgress * easedProgress)
                if (phaseProgress >= 220L) {
                    break
                }
                delay(16L)
            }
            fadeOutAlpha.floatValue = 0f
            val previousItem = indexState.value
            // The index wraps after the last item, so index 2 of 3 items goes to 0.
            val nextItem = (indexState.value + 1) % items.size
            currentState.value = previousItem
            indexState.value = nextItem
            cycleProgress.floatValue = 0.0f
            fadeInAlpha.floatValue = 0f
            var loadStart = SystemClock.elapsedRealtime()
            while (true) {
                if (activeFlag.value) {
                    val pauseStart = SystemClock.elapsedRealtime()
                    while (activeFlag.value) {
                        delay(48L)
                    }
                    loadStart = SystemClock.elapsedRealtime() - pauseStart + loadStart
                }
                val phaseProgress = SystemClock.elapsedRealtime() - loadStart
                val easedProgress = (phaseProgress / 360f).coerceIn(0.0f, 1.0f)
                val easedProgress2 = (3f - easedProgress * 2f) * (easedProgress * easedProgress)
                fadeInAlpha.floatValue = easedProgress2
                // Both alphas follow the same smoothstep curve, so fadeOutAlpha climbs back from 0
                // to 1 alongside fadeInAlpha.
                fadeOutAlpha.floatValue = easedProgress2
                if (phaseProgress >= 360L) {
                    break
                }
                delay(16L)
            }
            fadeInAlpha.floatValue = 1f
            fadeOutAlpha.floatValue = 1f
            // Clearing currentState ends the transition before the next 8000 ms hold begins.
            currentState.value = null
        }
    }
}
