/*
 * Holds four one-shot suspend actions whose inputs are fixed at construction. Three wait a fixed
 * delay before acting. The press action emits a stage after the tap timeout and records it on
 * PressState, two others fire the retry callback only when their condition holds, and the last
 * turns a pending stage into an active or inactive result and then clears it.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedDispatchLambda(
    private val callback: StageEmitter,
    private val stage: StageValue,
    private val pressedStage: Boolean,
    private val state: PressState,
) : SuspendAction<Unit> {
    override suspend fun invoke() {
        // If the coroutine is cancelled during this wait, the stage is neither emitted nor
        // recorded.
        delay(PressDelayUtils.tapTimeout)
        callback.emit(stage)
        // The flag picks which slot gets the stage: true sets pressedStage and false sets
        // releasedStage.
        if (pressedStage) state.pressedStage = stage else state.releasedStage = stage
    }
}

class VegetaPlayerScreenLambda88(
    private val prepared: Boolean,
    private val retryStarted: MutableState<Boolean>,
    private val backgroundRetryCallback: ActionHandle,
) : SuspendAction<Unit> {
    override suspend fun invoke() {
        if (!retryStarted.value || prepared) return
        kotlinx.coroutines.delay(140L)
        runCatching { backgroundRetryCallback.trigger() }
    }
}

class VegetaPlayerScreenLambda95(
    private val focused: Boolean,
    private val view: View,
    private val backgroundRetryCallback: ActionHandle,
) : SuspendAction<Unit> {
    override suspend fun invoke() {
        if (!focused) return
        kotlinx.coroutines.delay(240L)
        // Focus is checked again after the 240 ms wait, so the retry fires only if the window
        // still has focus at that point.
        if (view.hasWindowFocus()) runCatching { backgroundRetryCallback.trigger() }
    }
}

class VegetaPlayerScreenLambda21(
    private val currentStage: MutableState<StageValue?>,
    private val visible: Boolean,
    private val onStageChanged: StageEmitter?,
) : SuspendAction<Unit> {
    override suspend fun invoke() {
        val stage = currentStage.value ?: return
        val result: StageResult = if (visible) ActiveStage(stage) else InactiveStage(stage)
        onStageChanged?.emit(result)
        // Clearing the pending stage makes a second run stop at the null check instead of emitting
        // again.
        currentStage.value = null
    }
}
