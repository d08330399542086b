package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class ThrottledDensity(
    val delegate: Density,
) : Density by delegate {

    val queue = Mutex()
    var cancelled = false
    var busy = false

    /** Marks this as cancelled and releases the lock if it is held. */
    fun cancel() {
        cancelled = true
        if (queue.isLocked) queue.unlock()
    }

    /** Acquires the lock, then clears both flags. */
    suspend fun drainAndReset() {
        // Suspends until the lock is free. The flags are reset only after acquiring it, and the
        // lock stays held.
        queue.lock()
        cancelled = false
        busy = false
    }

    /**
     * Unless already cancelled or busy, waits until the lock is released.
     * Returns whether this was cancelled.
     */
    suspend fun awaitNotBusy(): Boolean {
        // When cancelled or busy, returns at once. Otherwise lock-then-unlock waits for the
        // current holder.
        if (!cancelled && !busy) {
            queue.lock()
            queue.unlock()
        }
        return cancelled
    }
}
