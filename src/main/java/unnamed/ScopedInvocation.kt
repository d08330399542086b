/*
 * Runs the stored suspend block with a StateProducerScope that wraps the given state and the
 * calling coroutine's context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ScopedInvocation(
    private val block: suspend (StateProducerScope) -> Unit,
    private val flow: MutableState<Any?>,
    private val mode: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val wrapper = StateProducerScope(flow, scope.coroutineContext)
        val producer = this.block
        producer(wrapper)
    }
}
