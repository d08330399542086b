/*
 * Waits 35 ms for variant 0, otherwise 30 ms, then processes the handle.
 */
package unnamed

import kotlinx.coroutines.delay

internal class DelayedRetryCoroutine(

    private val handle: WorkerHandle,

    private val variant: Int
) {
    suspend fun run() {
        delay(if (this.variant == 0) 35L else 30L)
        WorkerHandle.process(this.handle)
    }
}
