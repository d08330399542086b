/*
 * Calls a on clock.dispatcher with 0 and durationMillis, swapping the two arguments when reverse
 * is true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TimedEmitter(
    val reverse: Boolean,
    val clock: MemberHolder,
    val durationMillis: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val g = clock.dispatcher

        if (!reverse) {
            g.a(0L, durationMillis)
        } else {
            g.a(durationMillis, 0L)
        }
    }
}
