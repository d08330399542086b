/*
 * Routes state updates to a worker handler and, for some of them, also schedules a main-thread
 * task. When both flags are true the update goes straight to the worker. Otherwise a task is also
 * posted to the main looper with a one-second delay, and it shares an AtomicBoolean with the
 * worker task. setEnabled triggers an update only when the value changes and attached is set.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateDebouncer {
    public boolean attached;
    public boolean enabled;
    public final HandlerWrapper mainHandler;
    public final StateStore store;
    public final HandlerWrapper workerHandler;

    public StateDebouncer(Context context, Looper looper, HandlerFactory handlerFactory) {
        this.store = new StateStore(context.getApplicationContext(), 0);
        this.workerHandler = handlerFactory.create(looper, null);
        this.mainHandler = handlerFactory.create(Looper.getMainLooper(), null);
    }

    public final void update(boolean z, boolean z2) {
        HandlerWrapper workerHandler = this.workerHandler;
        if (z && z2) {
            workerHandler.post(new ApplyModeRunnable(this, z, z2));
            return;
        }
        // The delayed main-thread task and the worker task share this flag.
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        VolumeTask volumeTask = new VolumeTask(10, this, atomicBoolean);
        this.mainHandler.handler.postDelayed(volumeTask, 1000L);
        workerHandler.post(new GuardedApplyRunnable(this, atomicBoolean, z, z2));
    }

    public final void setEnabled(boolean z) {
        if (this.enabled != z) {
            this.enabled = z;
            if (this.attached) {
                // The first flag is always true here, so enabling takes the direct worker path,
                // while disabling gives update(true, false) and takes the delayed path.
                update(true, z);
            }
        }
    }
}
