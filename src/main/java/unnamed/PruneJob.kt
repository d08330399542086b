/*
 * Retries a task chosen by kind. Kind 0 casts target to Context, waits 2 s, and runs
 * CatalogDatabase.prune up to 12 times, 15 s apart. Any other kind casts target to ea1 and calls
 * a() up to 3 times, 16 ms apart, stopping at the first true.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PruneJob(
    val target: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (kind == 0) {
            delay(2000L)
            val c = target as Context

            var i = 0
            val x = 12

            // A non-zero result or a failed pass schedules another pass; zero stops.
            while (i < x) {

                val r = runCatching { CatalogDatabase.prune(c) { } }

                val v = r.onFailure {
                    Log.w("CatalogPerf", "stage=integrated_prune_pass_failed type=${it.javaClass.simpleName}")
                }.fold(onSuccess = { it }, onFailure = { 1 })

                // In the worst case the delays add up to 2 s plus 12 × 15 s = 182 s, because the
                // twelfth pass still waits before the loop ends.
                if (v != 0) {
                    delay(15000L)
                } else {
                    return
                }

                i++
            }

            return
        }

        delay(16L)
        val a = target as ea1

        var n = 0
        val a2 = 3

        while (n < a2) {

            // An exception counts as false and uses up one of the three attempts.
            val done = runCatching { a.a() }
                .getOrDefault(false)

            if (!done) {
                delay(16L)
            } else {
                return
            }

            n++
        }
    }
}
