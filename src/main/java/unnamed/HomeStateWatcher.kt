/*
 * Sets visibleFlag true only after the home tab has stayed idle for 700 ms. The block first clears
 * the flag. It gives up at once if skipDelay is set, the tab is not home, or any busy state is
 * true. After the delay it reads every state again, so a change during the wait leaves the flag
 * false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HomeStateWatcher(
    val skipDelay: Boolean,
    val visibleFlag: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val screenState: MutableState<MainTab>,
    val isRefreshing: MutableState<Boolean>,
    val isBusy: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val targetScreen = MainTab.HOME

        // The flag is cleared before any check, so every early return leaves it false.
        visibleFlag.value = false

        val preconditionsBroken =
            skipDelay ||
                    isLoading.value ||
                    screenState.value != targetScreen ||
                    isRefreshing.value ||
                    isBusy.value

        if (preconditionsBroken) return

        delay(700L)

        val stillValid =
            !isLoading.value &&
                    screenState.value == targetScreen &&
                    !isRefreshing.value &&
                    !isBusy.value

        if (stillValid) {
            visibleFlag.value = true
        }
    }
}
