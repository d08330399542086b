/*
 * Coroutine job that sends any uncaught exception to Navigator.handleException with its context,
 * then reports the exception as handled.
 */
package unnamed;

public class ExceptionHandlingJob extends CoroutineBase {
    @Override
    public final boolean handleJobException(Throwable th) {
        Navigator.handleException(this.context, th);
        return true;
    }

    public ExceptionHandlingJob(JobContext context, boolean active) {
        super(context, active);
    }
}
