/*
 * Turns a fling velocity into an animated offset. The component along offsetAnimatable's
 * orientation goes through toPixels, spec.fling runs it in spec.context, and the result, passed
 * through toPixels again, replaces that component in holder.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.withContext

suspend fun animateOffsetTo(
    offsetAnimatable: OffsetAnimatable,
    holder: VelocityHolder,
    velocity: Velocity,
    animationSpec: AnimationScope,
) {
    val callback = AnimationCallback(offsetAnimatable, animationSpec)
    val spec = offsetAnimatable.spec
    // This value is read before the fling suspends, so the other component written back is the one
    // from before the fling.
    val invoke = holder.value
    val x = offsetAnimatable.toPixels(
        if (offsetAnimatable.orientation == Orientation.Horizontal)
            velocity.x
        else
            velocity.y,
    )
    val mapToFloat: Float = withContext(spec.context) { spec.fling(x, callback) }
    val toFloat = offsetAnimatable.toPixels(mapToFloat)

    // Only the component along the orientation is replaced.
    holder.value = if (offsetAnimatable.orientation == Orientation.Horizontal) {
        invoke.copy(x = toFloat)
    } else {
        invoke.copy(y = toFloat)
    }
}
