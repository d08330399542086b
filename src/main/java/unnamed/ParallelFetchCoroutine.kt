/*
 * Runs one IO task per FetchTarget and returns their results in entry order, and runs a loop that
 * suspends frame by frame until its coroutine is cancelled.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.fetchAllTargets(): List<Boolean?> =
    FetchTarget.entries.map { target ->
        async(Dispatchers.IO) { runLoop(target) }
    }.awaitAll()

suspend fun CoroutineScope.pollWhileActive() {
    while (coroutineContext.isActive) {
        // Suspends until the next frame.
        withFrameNanos { }
    }
}
