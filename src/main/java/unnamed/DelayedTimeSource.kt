/*
 * Implements TimeSource by forwarding deltas and fling velocities to tracker. It returns zero
 * whenever enabled is false. It also returns zero for nanoTime while a scroll is in progress.
 */
package unnamed

class DelayedTimeSource(
    val tracker: CoroutineStep,
    var enabled: Boolean
) : TimeSource {
    override fun nanoTime(consumed: Long, source: Int, available: Long): Long {
        return if (enabled && !tracker.scrollState.isScrolling()) {
            // available is converted and reversed, dispatched, then reversed and converted back,
            // so the result is the amount dispatchDelta reports in the caller's units.
            tracker.toOffset(tracker.reverse(tracker.scrollState.dispatchDelta(tracker.reverse(tracker.toDelta(available)))))
        } else {
            0L
        }
    }

    override suspend fun awaitDelay(consumed: FlingVelocity, available: FlingVelocity): FlingVelocity {
        return if (enabled) {
            // While a fling is already running, remaining is zero, so all of available is
            // returned.
            val remaining = if (!tracker.isFlinging) tracker.fling(available) else FlingVelocity(0L)
            available - remaining
        } else {
            FlingVelocity(0L)
        }
    }
}
