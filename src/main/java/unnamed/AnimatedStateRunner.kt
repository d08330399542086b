/*
 * Starts an animation on animator from a copy of its internal state, runs it with a frame handler,
 * and reports whether a bound was reached or the animation finished normally. endAnimation runs on
 * both the normal path and the cancelled path.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException

suspend fun runAnimation(
    animator: AnimatedValue,
    value: Any?,
    spec: AnimationSpec,
    durationMs: Long,
    onFrame: (Frame) -> Unit
): AnimationResult {
    try {
        // The converted value is stored as the velocity vector before the state is copied below,
        // so the copy starts with it.
        animator.internalState.velocityVector = animator.typeConverter.convertToVector(value)
        animator.targetValue = spec.targetValue
        animator.isRunning = true
        val current = animator.internalState
        // Fresh copy of the current state, not yet finished.
        val endState = AnimationState(
            current.typeConverter,
            current.value,
            current.velocityVector.copy(),
            current.lastFrameTimeNanos,
            Long.MIN_VALUE,
            current.isRunning
        )
        val boundReached = BooleanFlag()
        endState.animate(spec, durationMs, FrameHandler(animator, endState, onFrame, boundReached, 0))
        // The outcome depends only on whether boundReached was set while animate ran.
        val outcome = if (boundReached.isSet) AnimationOutcome.BoundReached else AnimationOutcome.Finished
        animator.endAnimation()
        return AnimationResult(endState, outcome)
    } catch (e: CancellationException) {
        // Rethrowing after cleanup keeps the caller's coroutine cancelled.
        animator.endAnimation()
        throw e
    }
}
