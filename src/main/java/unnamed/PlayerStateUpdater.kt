/*
 * Drives the visibility of player controls from a set of MutableState flags, using one of two jobs
 * selected by the constructor. Kind 0 hides the controls at once unless every condition holds. It
 * then waits and shows them only if the conditions still hold, clearing hasNext and invoking the
 * callback. Kind 1 shows the controls immediately and hides them after a pause only when none of
 * the states is active.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerStateUpdater : suspend (CoroutineScope) -> Unit {
    // 0 sets controlsVisible after 1050 ms while all conditions hold; 1 sets it and clears it after 4500 ms
    val kind: Int
    val flagA: Boolean
    val flagB: Boolean
    val controlsVisible: MutableState<Boolean>
    val loading: MutableState<*>
    val error: MutableState<Boolean>
    val buffering: MutableState<Boolean>
    val stalled: MutableState<Boolean>
    val subtitles: MutableState<Boolean>
    val hasNext: MutableState<Boolean>
    /**
     * Holds a () -> Unit for kind 0 and a MutableState<Boolean> for kind 1; invoke casts it
     * according to kind.
     */
    val callback: Any

    /**
     * Kind 0: callback is a function that is invoked when the controls are shown.
     */
    constructor(
        flagA: Boolean,
        flagB: Boolean,
        callback: () -> Unit,
        controlsVisible: MutableState<Boolean>,
        loading: MutableState<Boolean>,
        error: MutableState<Boolean>,
        buffering: MutableState<Boolean>,
        stalled: MutableState<Boolean>,
        subtitles: MutableState<Boolean>,
        hasNext: MutableState<Boolean>,
    ) {
        this.kind = 0
        this.flagA = flagA
        this.flagB = flagB
        this.callback = callback
        this.controlsVisible = controlsVisible
        this.loading = loading
        this.error = error
        this.buffering = buffering
        this.stalled = stalled
        this.subtitles = subtitles
        this.hasNext = hasNext
    }

    constructor(
        flagA: Boolean,
        flagB: Boolean,
        controlsVisible: MutableState<Boolean>,
        loading: MutableState<*>,
        error: MutableState<Boolean>,
        buffering: MutableState<Boolean>,
        stalled: MutableState<Boolean>,
        subtitles: MutableState<Boolean>,
        hasNext: MutableState<Boolean>,
        callback: MutableState<Boolean>,
    ) {
        this.kind = 1
        this.flagA = flagA
        this.flagB = flagB
        this.controlsVisible = controlsVisible
        this.loading = loading
        this.error = error
        this.buffering = buffering
        this.stalled = stalled
        this.subtitles = subtitles
        this.hasNext = hasNext
        this.callback = callback
    }

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                if (flagA || !flagB) {
                    controlsVisible.value = false
                    return
                }
                // Here loading must hold a Boolean and error must be true, and any other active
                // state hides the controls. For example, flagA false, flagB true, error true and
                // the rest false passes on to the delay.
                if ((loading.value as Boolean) || !error.value || buffering.value || stalled.value || subtitles.value) {
                    controlsVisible.value = false
                    return
                }
                // The controls are not hidden during this wait. If the later recheck fails,
                // nothing is written and controlsVisible keeps its earlier value.
                delay(1_050L)
                // The conditions may have changed during the pause
                if (!flagA && flagB && !(loading.value as Boolean) && error.value && !buffering.value && !stalled.value && !subtitles.value) {
                    controlsVisible.value = true
                    hasNext.value = false
                    (callback as () -> Unit).invoke()
                }
            }
            else -> {
                controlsVisible.value = true
                // Either flag, any true state, or a non-null loading value keeps the controls
                // shown with no timer. For example, when everything is false and loading is null,
                // the controls hide 4.5 s later.
                if (flagA || flagB || loading.value != null || error.value || buffering.value || stalled.value || subtitles.value || hasNext.value || (callback as MutableState<Boolean>).value) {
                    return
                }
                delay(4_500L)
                controlsVisible.value = false
            }
        }
    }
}
