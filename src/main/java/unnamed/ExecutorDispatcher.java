/*
 * Dispatcher backed by an ExecutorService. dispatch runs blocks on the executor, while
 * createSession and handleEvent schedule delayed work when the executor is a
 * ScheduledExecutorService. When the executor rejects a task, the job found in the context under
 * JOB_KEY is cancelled with a CancellationException whose cause is the rejection, and the work
 * moves to Dispatchers.dispatchIO or DefaultExecutor. equals and hashCode depend on the identity
 * of the executor.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends IoDispatcher implements SessionFactory {
    public final ExecutorService executor;

    public ExecutorDispatcher(ExecutorService eventHandler) {
        this.executor = eventHandler;
        // With remove-on-cancel enabled, cancelling a future returned by the scheduling methods
        // removes its task from the pool's queue, rather than leaving it there until its delay
        // expires.
        if (eventHandler instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) eventHandler).setRemoveOnCancelPolicy(true);
        }
    }

    @Override
    public void dispatch(ContinuationHolder context, Runnable block) {
        try {

            ExecutorService executor = this.executor;
            executor.execute(block);

        } catch (RejectedExecutionException e) {
            // Cancel the context's job, then hand the task to the fallback dispatcher.
            Job job = (Job)context.get(TmdbTrendingClient.JOB_KEY);
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            if (job != null) {
                job.cancel(cancellation);
            }
            SchedulerHandle scheduler = DispatcherDefaults.scheduler;
            // The same block and context go to the fallback, so the rejection never reaches the
            // caller as an exception.
            Dispatchers.dispatchIO.dispatch(context, block);
        }
    }

    @Override
    public void close() {
        ExecutorService service = this.executor;
        // The type check also filters out a null executor, so close does nothing in that case.
        // Otherwise shutdown lets already submitted tasks finish but refuses new ones, which then
        // take the rejection paths.
        if (!(service instanceof ExecutorService)) {
            service = null;
        }

        if (service != null) {
            service.shutdown();
        }
    }

    @Override
    public boolean equals(Object other) {
        // Two dispatchers are equal only when they wrap the very same executor instance, which
        // matches the identity hash below.
        return other instanceof ExecutorDispatcher && ((ExecutorDispatcher)other).executor == this.executor;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public String toString() {
        return this.executor.toString();
    }

    @Override
    public DisposableHandle createSession(long timeMillis, TimeoutTask block, ContinuationHolder context) {
        ExecutorService service = this.executor;
        // A plain ExecutorService cannot delay work, so the cast yields null and the delayed task
        // goes straight to DefaultExecutor.
        ScheduledExecutorService scheduled = service instanceof ScheduledExecutorService
                ? (ScheduledExecutorService) service : null;
        ScheduledFuture future = null;
        if (scheduled != null) {

            try {


                future = scheduled.schedule(block, timeMillis, TimeUnit.MILLISECONDS);

            } catch (RejectedExecutionException e) {
                Job job = (Job)context.get(TmdbTrendingClient.JOB_KEY);
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }

        // A null future covers both a non-scheduled executor and a rejected schedule; in both
        // cases DefaultExecutor receives the same delay, block and context.
        return future != null ? (new FutureDisposableHandle(future)) : DefaultExecutor.INSTANCE.createSession(timeMillis, block, context);
    }

    @Override
    public void handleEvent(long timeMillis, CancellableContinuation continuation) {
        ExecutorService service = this.executor;
        ScheduledExecutorService scheduled = service instanceof ScheduledExecutorService
                ? (ScheduledExecutorService) service : null;
        ScheduledFuture future = null;
        if (scheduled != null) {

            ResumeTask block = new ResumeTask(8, this, continuation);

            ContinuationHolder context = continuation.context;

            try {

            future = scheduled.schedule(block, timeMillis, TimeUnit.MILLISECONDS);

            } catch (RejectedExecutionException e) {
                Job job = (Job)context.get(TmdbTrendingClient.JOB_KEY);
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }

        if (future != null) {
            // The future is wrapped in a cancel handler registered on the continuation; without a
            // future, the whole wait is delegated to DefaultExecutor.
            continuation.registerCancelHandler(new CancelFutureHandler(future));
        } else {
            DefaultExecutor.INSTANCE.handleEvent(timeMillis, continuation);
        }

    }
}
