/*
 * Brings the row at position into view, then target's cell, then tries to give focus to target. A
 * nonzero kind scrolls by scrollDeltaFor, animated over 260 ms, or calls f with an offset based on
 * the span from j() when that delta is null. When kind is 0, it calls l only if the row is hidden.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

class ListRefresher(
    val kind: Int,
    val items: ItemFocusNavigator,
    val position: Int,
    val target: MatchStats
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val t = target
        val i = t.row
        val l = items
        val focus = l.listState

        if (kind != 0) {
            val delta = l.scrollDeltaFor(position, kind)
            if (delta != null) {
                if (delta != 0f) {
                    focus.animateScrollBy(delta, tween(260))
                }
            } else {
                val info = focus.j()
                var viewport = info.m - info.l
                // Clamping to 1 keeps the span positive, so a backward step of a third is never
                // negative.
                if (viewport < 1) {
                    viewport = 1
                }
                // Page back by a third, forward by four fifths of the viewport.
                val step = if (kind < 0) viewport / 3 else viewport * 4 / 5
                val current = l.rowOffsets[position]
                var offset = current - step
                // For example, a span of 300 gives a back step of 100 and a forward step of 240. A
                // row offset of 500 becomes 400 or 260, while 200 going forward gives -40, which
                // clamps to 0.
                if (current <= 0 || offset < 0) {
                    offset = 0
                }
                focus.f(position, offset)
            }
        } else if (!l.isRowVisible(position)) {
            focus.l(position, 0)
        }

        withFrameNanos { }

        // A negative row skips the cell call, but focus is still tried in the loop below.
        if (i >= 0) {
            if (!l.isItemVisible(t)) {
                val callback = l.rowStates[i]
                callback.l(t.column, 0)
            }
        }

        var x = 8

        // Give the layout up to eight frames to accept focus.
        var n = 0
        while (n < x) {
            withFrameNanos { }
            if (l.tryFocus(t)) {
                return
            }
            n++
        }
    }
}
