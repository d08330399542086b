/*
 * Suspends a coroutine until the next display frame and returns whatever onFrame produces for that
 * frame; the object is placed in a coroutine context under a frame-clock key. The constructor
 * fixes the strategy. Kind 0 posts to an Android Choreographer, kind 1 registers a waiter with a
 * FrameSource, and kind 2 waits for a gate to open and then delegates to another FrameAwaiter.
 * Each path removes its pending callback or waiter if the coroutine is cancelled.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameAwaiter : CoroutineContext.Element {
    /**
     * Every kind returns the same key, so any one of them replaces another when added to a
     * context.
     */
    override val key: CoroutineContext.Key<*> get() = ClockKeys.FRAME_CLOCK
    val kind: Int
    val source: Any
    val holder: Any

    constructor(choreographer: Choreographer, dispatcher: UiDispatcher) {
        this.kind = 0
        source = choreographer
        holder = dispatcher
    }

    constructor(frameSource: FrameSource) {
        this.kind = 1
        source = frameSource
        holder = FrameWaiterList()
    }

    constructor(parent: FrameAwaiter) {
        this.kind = 2
        source = parent
        holder = FrameGate()
    }

    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R {
        return when (kind) {
            0 -> {
                val dispatcher = holder as UiDispatcher
                suspendCancellableCoroutine { continuation ->
                    val callback = FrameResumeCallback(continuation, this@FrameAwaiter, onFrame)
                    if (dispatcher.choreographer == source as Choreographer) {
                        // Same choreographer: batch the callback with the dispatcher's own frame callback
                        synchronized(dispatcher.lock) {
                            dispatcher.pendingFrameCallbacks.add(callback)
                            // The frameScheduled flag is checked and set under the dispatcher's
                            // lock. As a result, the dispatcher's frame callback is posted only
                            // once, however many awaiters join before it runs.
                            if (!dispatcher.frameScheduled) {
                                dispatcher.frameScheduled = true
                                dispatcher.choreographer.postFrameCallback(dispatcher.frameDispatcher)
                            }
                        }
                        continuation.invokeOnCancellation { dispatcher.removeFrameCallback(callback) }
                    } else {
                        (source as Choreographer).postFrameCallback(callback)
                        // Otherwise the callback is posted directly, and cancellation removes it
                        // from the same choreographer.
                        continuation.invokeOnCancellation { (source as Choreographer).removeFrameCallback(callback) }
                    }
                }
            }
            1 -> {
                suspendCancellableCoroutine { continuation ->
                    val waiters = holder as FrameWaiterList
                    val waiter = FrameWaiter()
                    waiter.continuation = continuation
                    waiter.onFrame = onFrame
                    val handle = waiters.register(waiter, source as FrameSource)
                    // Cancellation disposes the handle returned by register, which ties the
                    // waiter's lifetime to the coroutine.
                    continuation.invokeOnCancellation { handle.dispose() }
                }
            }
            else -> {
                val gate = holder as FrameGate
                // The open state is read under the gate's lock. Once the gate is open, calls go
                // straight to the parent without suspending here.
                val open = synchronized(gate.lock) {
                    gate.isOpen
                }
                // Wait until the gate opens before asking the wrapped clock for a frame
                if (!open) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(gate.lock) {
                            gate.awaiters.add(continuation)
                        }
                        continuation.invokeOnCancellation {
                            synchronized(gate.lock) {
                                gate.awaiters.remove(continuation)
                            }
                        }
                    }
                }
                (source as FrameAwaiter).awaitFrame(onFrame)
            }
        }
    }
}
