package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

internal class ThrottledRefresher(
    private val ids: IntArray,
    private val firstId: Int,
    private val secondId: Int,
    private val timestamps: LongArray,
    private val repository: CoroutineProducer,
    private val index: Int,
    private val fallback: Dispatcher?,
    private val items: List<Dispatcher>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(170L)

        val now = SystemClock.uptimeMillis()

        // After the 170 ms wait, a request whose ids no longer match is stale and dropped.
        if (ids[0] != firstId || ids[1] != secondId) {
            return
        }

        // Check throttle
        if (now - timestamps[0] < 450L) {
            return
        }
        // Stamp only after passing the 450 ms gap: last 1000, now 1300 is skipped.
        timestamps[0] = now

        // Scroll only when the target index is not already listed
        val visibleItems = repository.layoutInfo().visibleItems
        val matched = visibleItems.isNotEmpty() && visibleItems.any { it.index == index }

        if (!matched) {
            repository.scrollToItem(index, 0)
            FrameClocks.of(coroutineContext).awaitFrame(ValueMapper(11))
        }

        // Re-checked because scrolling and the frame wait suspend, during which ids may change.
        if (ids[0] == firstId && ids[1] == secondId) {
            try {
                val t = if (index == 0) fallback ?: items[0] else items[index]
                Dispatcher.activate(t)
            } catch (e: Throwable) {
                // Failures are ignored
            }

            FrameClocks.of(coroutineContext).awaitFrame(ValueMapper(11))
        }
    }
}
