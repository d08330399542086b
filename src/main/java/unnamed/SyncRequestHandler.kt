/*
 * Clears stateFlag and passes the result of gesture.f() to callback, each in its own coroutine on
 * scope. invoke calls f directly and returns without waiting for either launch.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncRequestHandler(
    val scope: CoroutineScope,
    val stateFlag: MutableState<Boolean>,
    val callback: Callback
) : suspend (ej3, sz2) -> Unit {

    override suspend fun invoke(gesture: ej3, timestamp: sz2) {
        scope.launch {
            stateFlag.value = false
        }

        val c = gesture.f()

        scope.launch {
            callback.invoke(c)
        }
    }
}
