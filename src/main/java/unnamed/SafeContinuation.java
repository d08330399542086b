package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Continuation that uses an atomic int decision to settle the race between resuming and its other
 * state. In resumeWith, state 0 is switched to 2 and the method returns without dispatching. State
 * 1 sends the result to the intercepted delegate. Any other state throws "Already resumed". resume
 * simply forwards to resumeWith.
 */
public final class SafeContinuation extends SupervisorBase {
    /**
     * Gives atomic compare-and-set access to the volatile decision field without boxing it.
     */
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SafeContinuation.class, "_decision$volatile");
    private volatile int _decision$volatile;

    @Override
    public final void resumeWith(Object result) {
        do {
            int current = DECISION_UPDATER.get(this);
            if (current == 0) {
                // A failed compare-and-set means another thread changed the state first, so the
                // loop rereads it and tries again.
                if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                    return;
                }
            } else if (current == 1) {
                ArrayUtils.resumeCancellableWith(BuildersKt.intercepted(this.lock), Results.recoverResult(result));
                return;
            } else {
                ThrowHelper.throwIllegalState("Already resumed");
                return;
            }
        } while (true);
    }

    @Override
    public final void resume(Object obj) {
        resumeWith(obj);
    }

    public SafeContinuation(Continuation delegate, ContinuationHolder context) {
        super(delegate, context);
    }
}
