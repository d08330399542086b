/*
 * A RetryHandler that turns down every retry whatever the error, and passes its delegate to the
 * superclass.
 */
package unnamed;

public final class NoRetryHandler extends RetryHandler {
    @Override
    public final boolean shouldRetry(Throwable error) {
        return false;
    }

    public NoRetryHandler(HandlerDelegate delegate) {
        super(delegate);
    }
}
