/*
 * Lifecycle-driven runner that keeps at most one coroutine of block alive: onStart replaces any
 * running job, and onStop and onDestroy cancel it and clear currentJob. The runner is also the
 * exception-handler element of its own scope, which is built from context plus this. Failures in
 * launched jobs therefore reach handleException. That method notifies any SelectionOwner in the
 * failing coroutine's context, then defers to the handler found in the constructor's context or
 * rethrows.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Runs one coroutine at a time. Starting a new coroutine cancels the one that is still running.
 */
public final class ConflatedJobRunner implements Lifecycle, ExceptionHandler {
    public final CoroutineScope scope;
    public final ContinuationHolder context;

    /**
     * Last job launched by onStart, or null before the first start and after a stop or destroy.
     */
    public Job currentJob;
    public final Function2 block;

    public ConflatedJobRunner(ContinuationHolder context, Function2 block) {
        this.context = context;
        this.block = block;
        scope = Overlay.createScope(context.plus(this));
    }

    /**
     * Starts a new coroutine after cancelling the current one with a [CancellationException].
     */
    @Override
    public void onStart() {
        Job2 job = currentJob;
        if (job != null) {
            CancellationException cancellation = new CancellationException("Old job was still running!");
            cancellation.initCause(null);
            job.cancel(cancellation);
        }
        currentJob = CoroutineUtils.launch(scope, null, block, 3);
    }

    /**
     * Cancels the current job.
     */
    @Override
    public void onStop() {
        Job2 job = currentJob;
        if (job != null) {
            job.cancelWith(new ItemSet());
        }
        currentJob = null;
    }
    @Override
    public void onDestroy() {
        Job2 job = currentJob;
        if (job != null) {
            job.cancelWith(new ItemSet());
        }
        currentJob = null;
    }

    @Override
    public final ContextKey getKey() {
        // Returning the exception-handler key is what lets the scope find this runner as its
        // handler.
        return ThemeTokens.exceptionHandlerKey;
    }

    @Override
    public final Object fold(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final ContinuationHolder minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }
    
    @Override
    public final ContinuationHolder plus(ContinuationHolder other) {
        return ContextElements.plus(this, other);
    }

    @Override
    public final void handleException(ContinuationHolder coroutineContext, Throwable e) throws Throwable {
        SelectionOwner owner = (SelectionOwner) coroutineContext.get(SelectionOwner.KEY);
        if (owner != null) {
            Dispatch.dispatchSafely(e, new ActionDispatcher2(3, owner, this));
        }
        // Looked up in the constructor's context, which does not contain this runner, so the call
        // cannot loop back here; with no outer handler the exception propagates.
        ExceptionHandler handler = (ExceptionHandler) context.get(ThemeTokens.exceptionHandlerKey);
        if (handler == null) {
            throw e;
        }
        handler.handleException(coroutineContext, e);
    }

}
