/*
 * Tracks pointer gestures in a pointer-input scope. trackHoldGesture reports horizontal moves once
 * a press passes the slop, then ends with onRelease or onCancel. trackDensityGesture drives a
 * ThrottledDensity: an eagerly started job takes its mutex, and the mutex is later released by
 * cancel or when the pointer lifts.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun trackHoldGesture(
    dragScope: AwaitPointerEventScope,
    host: GestureHost,
    onPress: (PointerInputChange, Float) -> Unit,
    onRelease: () -> Unit,
    onCancel: () -> Unit,
) {
    val down = dragScope.awaitFirstDown(requireUnconsumed = false)
    var pid = 0f
    // Null means the press ended or was cancelled before passing the slop, so nothing is reported.
    val started = dragScope.awaitHorizontalPointerSlopOrCancellation(
        down.id,
        down.type,
    ) { change, slop ->
        change.consume()
        pid = slop
    } ?: return

    host.active.value = true
    onPress(started, pid)
    // Later moves report only their x delta, and false means the drag ended without all pointers
    // lifting.
    val completed: Boolean = dragScope.horizontalDrag(started.id) { change ->
        onPress(change, change.positionChange().x)
    }
    if (completed) onRelease() else onCancel()
}

suspend fun trackDensityGesture(
    outer: CoroutineScope,
    dragScope: AwaitPointerEventScope,
    threshold: suspend ThrottledDensity.(Offset) -> Unit,
    onAccepted: (Offset) -> Unit,
    drag: ThrottledDensity,
) {
    // UNDISPATCHED runs drainAndReset at once, so a free mutex is locked and the flags are cleared
    // before waiting for the down.
    val dragJob: Job = outer.launch(start = CoroutineStart.UNDISPATCHED) { drag.drainAndReset() }

    val down = dragScope.awaitFirstDown()
    down.consume()

    // Only launched when a real press handler was supplied.
    if (threshold !== NoPressGesture) {
        outer.launchAwaitingReset(dragJob) { drag.threshold(down.position) }
    }

    val end = dragScope.waitForUpOrCancellation(PointerEventPass.Main)
    if (end == null) {
        outer.launchAwaitingReset(dragJob) { drag.cancel() }
        return
    }

    end.consume()
    // Setting busy and unlocking resumes any awaitNotBusy waiters, and the isLocked check is
    // needed because unlocking a free Mutex throws.
    outer.launchAwaitingReset(dragJob) {
        drag.busy = true
        if (drag.queue.isLocked) drag.queue.unlock()
    }
    onAccepted(end.position)
}
