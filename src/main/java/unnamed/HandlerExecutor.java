/*
 * Adapts an Android Handler to Executor by posting each runnable to its queue; the kind decides
 * whether a refused post throws or is silently dropped.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
  // kinds 0 and 1 reject work the handler no longer accepts; others ignore it
  public final int kind;
  public final Handler handler;

  public HandlerExecutor(Handler handler, int kind) {
    this.kind = kind;
    this.handler = handler;
  }

  @Override
  public final void execute(Runnable runnable) {
    switch (this.kind) {
      case 0:
        // Handler.post returns false when the looper is exiting, so the runnable will never run
        // and the caller gets RejectedExecutionException instead.
        if (!this.handler.post(runnable)) {
          throw new RejectedExecutionException(this.handler + " is shutting down");
        }
        break;
      case 1:
        if (!this.handler.post(runnable)) {
          throw new RejectedExecutionException(this.handler + " is shutting down");
        }
        break;
      default:
        this.handler.post(runnable);
        break;
    }
  }
}
