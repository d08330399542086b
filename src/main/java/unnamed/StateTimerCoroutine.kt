/*
 * Runs as a suspend block whose `caseIndex` picks one behaviour, each writing only to the shared
 * `state`. The behaviours are a next-frame flag, a list loaded at once and refreshed every five
 * minutes, delayed clears or sets, and forwarding of flow updates through `StateCollector`.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class StateTimerCoroutine(
    val state: MutableState<Any?>,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                // Flag stays false until the next frame has been produced.
                state.value = false
                // Suspends until the next frame is produced, then the flag turns true.
                withFrameNanos(FrameCallback(11))
                state.value = true
            }
            1 -> {
                try {
                    // Loads on the IO dispatcher. An empty result is ignored, so the existing list
                    // stays.
                    val rows = withContext(Dispatchers.IO, ListLoadTask(2, null, 1)) as List<*>
                    if (rows.isNotEmpty()) {
                        state.value = rows
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (ignored: Throwable) {
                    // Keep the previous list when a refresh fails.
                }
                // Refresh every five minutes.
                while (true) {
                    // The loop ends only through cancellation.
                    delay(300_000)
                    try {
                        val rows = withContext(Dispatchers.IO, ListLoadTask(2, null, 1)) as List<*>
                        if (rows.isNotEmpty()) {
                            state.value = rows
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (ignored: Throwable) {
                        // Keep the previous list when a refresh fails.
                    }
                }
            }
            2 -> {
                // The null check runs once, before the delay. A value that is non-null at the
                // start is cleared after 2.2 s, even if it changed during the wait.
                if (state.value != null) {
                    delay(2_200L)
                    state.value = null
                }
            }
            3 -> {
                delay(230L)
                state.value = false
            }
            4 -> {
                // Never writes directly; each emission is handled by `StateCollector` in mode 2.
                FootballRepository.stateFlow.collect(StateCollector(state, 2))
            }
            5 -> {
                Installer.updates.collect(StateCollector(state, 3))
            }
            6 -> {
                delay(2_000L)
                state.value = true
            }
            7 -> {
                // Same pattern as case 2, with a 1.7 s delay.
                if (state.value != null) {
                    delay(1_700L)
                    state.value = null
                }
            }
            8 -> {
                delay(140L)
                state.value = false
            }
            else -> {
                // Any index above 8 behaves exactly like case 8.
                delay(140L)
                state.value = false
            }
        }
    }
}
