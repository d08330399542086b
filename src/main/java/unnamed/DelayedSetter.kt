/*
 * Sets readyState for readiness. With variant 0 it collects LoaderLock.events into a collector
 * that holds the state. Other variants set it after a delay.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedSetter(
    private val variant: Int,
    private val immediate: Boolean,
    private val readyState: MutableState<Boolean>,
) {
    suspend fun run() {
        if (variant == 0) {
            if (!immediate) {
                LoaderLock.events.collect(StateUpdateCollector(readyState, 1))
            }
            return
        }
        // When immediate is true, neither branch waits or writes anything.
        if (immediate) {
            return
        }
        delay(2000L)
        readyState.value = true
    }
}
