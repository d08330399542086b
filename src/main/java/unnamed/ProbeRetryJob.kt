/*
 * Runs a database probe once and, if it did not return true, retries it at most twice with a 16 ms
 * delay before each retry. The listener's onFinished is called once, on the first true result or
 * after the last retry, and an exception counts as a failed attempt.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun retryDatabaseProbe(
    scope: CoroutineScope,
    cancelRequested: Boolean,
    skipProbe: Boolean,
    listener: ProbeListener,
    retry: RetryProbe,
) {
    // Returns without notifying the listener.
    if (cancelRequested || skipProbe) return
    val outcome = try {
        Result.success(retry.attempt())
    } catch (e: Throwable) {
        Result.failure(e)
    }
    if (outcome.getOrNull() == true) {
        listener.onFinished()
        return
    } else {
        // Retry up to twice, one frame apart, then notify the listener either way.
        var attempt = 0
        while (true) {
            if (attempt++ >= 2) {
                listener.onFinished()
                return
            } else {
                delay(16)
                val retryOutcome = try {
                    Result.success(retry.attempt())
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                if (retryOutcome.getOrNull() == true) {
                    listener.onFinished()
                    return
                }
            }
        }
    }
}
