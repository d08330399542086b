/*
 * Passes failures of a completion on to the job it holds.
 */
package unnamed;

public final class ChildHandler extends CompletionHandler {
    public final JobSupport job;

    public ChildHandler(JobSupport parent) {
        this.job = parent;
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    @Override
    public void handleException(Throwable throwable) {
        Job2 outer = getCompletion();
        JobSupport jobSupport = this.job;
        Throwable exception = jobSupport.selectException(outer);
        // If the job is not cancellable now, the exception is always added and the job finished;
        // otherwise the exception handler may claim it, and an unclaimed exception is only added.
        boolean unhandled = !jobSupport.isCancellableNow()
                ? true :
                !((ExceptionHandler)jobSupport.exceptionHandler).handle(exception);

        if (unhandled) {
            jobSupport.addException(exception);
            if (!jobSupport.isCancellableNow()) {
                jobSupport.finish();
            }
        }
    }
}
