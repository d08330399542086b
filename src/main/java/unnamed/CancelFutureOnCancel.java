/*
 * Cancellation handler that cancels a scheduled future when invoked and ignores the cause.
 * cancel(false) lets a task that is already running finish instead of interrupting it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelFutureOnCancel implements CancelHandler {
    public final ScheduledFuture future;

    public CancelFutureOnCancel(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void invoke(Throwable cause) {
        future.cancel(false);
    }

    @Override
    public final String toString() {
        return "CancelFutureOnCancel[" + future + "]";
    }
}
