/*
 * Lifecycle observer that ties a view-bound start task and a pausable controller to the owner's
 * events. ON_CREATE launches the start block in the task scope. ON_START opens the frame latch and
 * unpauses the controller, resuming whatever was waiting on it. ON_STOP pauses the controller and
 * ON_DESTROY clears it, while ON_PAUSE, ON_RESUME and ON_ANY change nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class LifecycleEffect implements LifecycleWatcher {
    public final TaskScope scope;
    public final FrameAwaiter holder;
    public final PausableController viewModel;

    public final ValueHolder callback;
    public final View view;

    public LifecycleEffect(TaskScope taskScope, FrameAwaiter frameAwaiter, PausableController controller, ValueHolder callback, View view) {
        this.scope = taskScope;
        this.holder = frameAwaiter;
        this.viewModel = controller;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void onStateChanged(StateProvider lifecycleOwner, LifecycleEvent event) {
        CancellableResumable pending = null;
        switch (event) {
            case ON_CREATE: {
                TaskLauncher.launch(this.scope, null, new RecomposeStartBlock(this.callback, this.viewModel, lifecycleOwner, this, this.view, null), 1);
                return;
            }
            case ON_START: {
                FrameAwaiter frameAwaiter = this.holder;
                // The awaiter is optional; without one, only the controller is resumed.
                if (frameAwaiter != null) {
                    AwaiterLatch latch = (AwaiterLatch) frameAwaiter.holder;
                    synchronized (latch.lock) {
                        // The same lock is taken again, which Java allows because monitors are
                        // reentrant, and resumed is read while it is held.
                        boolean resumed;
                        synchronized (latch.lock) {
                            resumed = latch.resumed;
                        }
                        if (!resumed) {
                            // Swap the waiting list with the spare one so waiters are resumed outside further additions.
                            ArrayList waiting = (ArrayList) latch.waiting;
                            latch.waiting = (ArrayList) latch.spare;
                            latch.spare = waiting;
                            // In this method resumed is only ever set to true, so a later ON_START
                            // finds it set and leaves the lists alone.
                            latch.resumed = true;
                            int size = waiting.size();
                            for (int i2 = 0; i2 < size; i2++) {
                                ((Resumable) waiting.get(i2)).resume(UnitValue.INSTANCE);
                            }
                            // The drained list is cleared because it now serves as the spare for
                            // the next swap.
                            waiting.clear();
                        }
                    }
                }
                PausableController controller = this.viewModel;
                synchronized (controller.monitor) {
                    // The pending resumable is taken only on a stop-to-start change; an ON_START
                    // without an earlier ON_STOP leaves it in place.
                    if (controller.stopped) {
                        controller.stopped = false;
                        pending = controller.takePending();
                    }
                }
                // The pending resumable is resumed after the monitor is released, so its
                // continuation does not run while the lock is held.
                if (pending != null) {
                    UnitValue unit = UnitValue.INSTANCE;
                    ((CancellableResumableImpl) pending).resume(unit);
                }
                break;
            }
            case ON_STOP: {
                PausableController controller = this.viewModel;
                synchronized (controller.monitor) {
                    controller.stopped = true;
                }
                return;
            }
            case ON_DESTROY:
                this.viewModel.onCleared();
                return;
            case ON_PAUSE:
            case ON_RESUME:
            case ON_ANY:
                break;
            default:
                // Throws for any event value not handled above.
                ThrowHelper.throwNoWhenBranchMatched();
                return;
        }
    }
}
