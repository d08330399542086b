/*
 * After a short settle delay, scrolls a lazy list to a target index when it is not visible and
 * then moves focus to that item. The ids and timestamps arrays are shared with the creator, and
 * each run checks them before acting. A run does nothing if the ids no longer match the captured
 * pair or if less than 450 ms have passed since the last accepted run.
 */
package unnamed

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ThrottledRefresher(
    private val ids: IntArray,
    private val firstId: Int,
    private val secondId: Int,
    private val timestamps: LongArray,
    private val repository: LazyListState,
    private val index: Int,
    private val fallback: FocusRequester?,
    private val items: List<FocusRequester>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(170L)

        val now = SystemClock.uptimeMillis()

        // A change to either id during the 170 ms delay marks this run as stale.
        if (ids[0] != firstId || ids[1] != secondId) {
            return
        }

        // Check throttle
        if (now - timestamps[0] < 450L) {
            return
        }
        timestamps[0] = now

        // Scroll only when the target index is not already listed
        val visibleItems = repository.layoutInfo.visibleItemsInfo
        val matched = visibleItems.isNotEmpty() && visibleItems.any { it.index == index }

        if (!matched) {
            repository.scrollToItem(index, 0)
            // This waits one frame so the scrolled item is laid out before focus is requested.
            withFrameNanos { }
        }

        // The ids are checked again because the scroll and the frame wait both suspend.
        if (ids[0] == firstId && ids[1] == secondId) {
            try {
                // Index 0 uses the fallback when it is set and otherwise items[0]; any other index
                // uses items[index].
                val t = if (index == 0) fallback ?: items[0] else items[index]
                t.requestFocus()
            } catch (e: Throwable) {
                // Failures are ignored
            }

            withFrameNanos { }
        }
    }
}
