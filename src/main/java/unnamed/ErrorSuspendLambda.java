/*
 * Runs a two-argument step. g builds a fresh copy through p, bound to the given completion, and
 * resumes it at once with tr4.a. r passes the incoming result to u42.F and then calls ea1.a on the
 * handler only when cancelOnError is true.
 */
package unnamed;

public final class ErrorSuspendLambda extends kf4 implements oh1 {

    public final boolean cancelOnError;

    public final ea1 handler;

    public ErrorSuspendLambda(boolean cancelOnError, ea1 handler, ni0 completion) {

        super(2, completion);

        this.cancelOnError = cancelOnError;

        this.handler = handler;
    }

    @Override
    public final Object g(Object scope, Object completion) {

        ErrorSuspendLambda lambda = (ErrorSuspendLambda) p((ni0) completion, (yj0) scope);
        tr4 unit = tr4.a;
        lambda.r(unit);
        return unit;
    }

    @Override
    public final ni0 p(ni0 completion, Object value) {
        return new ErrorSuspendLambda(cancelOnError, handler, completion);
    }

    @Override
    public final Object r(Object result) {

        u42.F(result);
        if (cancelOnError) {
            ea1.a(handler);
        }
        return tr4.a;
    }
}
