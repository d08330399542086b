/*
 * One suspendable block type whose kind picks its body: kind 0 pushes a string into a state
 * holder, kind 1 runs a blocking Handle worker under the coroutine context's cancellation, and
 * kind 2 loads pages for a catalog source. The runtime calls p to build a fresh instance bound to
 * the continuation and, for kind 1, to the scope, and r then runs the body; g does both steps in
 * one call. Kind 1 returns the worker's result, and the other kinds return tr4.a.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AsyncAction extends kf4 implements oh1 {
    public final int kind;
    public Object value;
    public final Object callback;

    public AsyncAction(Object value, Object callback, ni0 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.value = value;
        this.callback = callback;
    }

    /**
     * Kind 1 leaves value null here, and p stores the scope in it, so r must only run on an
     * instance built by p.
     */
    public AsyncAction(Handle worker, ni0 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.callback = worker;
    }

    @Override
    public Object g(Object scope, Object continuation) {
        int k = this.kind;
        tr4 u = tr4.a;
        if (k == 0) {
            ((AsyncAction) p((ni0) continuation, (yj0) scope)).r(u);
            return u;
        } else if (k == 1) {
            return ((AsyncAction) p((ni0) continuation, (yj0) scope)).r(u);
        } else {
            ((AsyncAction) p((ni0) continuation, (yj0) scope)).r(u);
            return u;
        }
    }

    @Override
    public ni0 p(ni0 continuation, Object scope) {
        int k = this.kind;
        Object cb = this.callback;
        if (k == 0) {
            return new AsyncAction((String) this.value, (dv2) cb, continuation, 0);
        } else if (k == 1) {
            AsyncAction action = new AsyncAction((Handle) cb, continuation);
            // r reads this back as the yj0 scope whose context the worker runs under.
            action.value = scope;
            return action;
        } else {
            return new AsyncAction((Context) this.value, (CatalogSource) cb, continuation, 2);
        }
    }

    @Override
    public Object r(Object result) {
        try {
            int k = this.kind;
            tr4 u = tr4.a;
            Object cb = this.callback;
            
            if (k == 0) {
                u42.F(result);
                String msg = (String) this.value;
                // Only a non-null message that vc4.a0 rejects replaces the state's value;
                // otherwise the state keeps its old value.
                if (msg != null && !vc4.a0(msg)) {
                    dv2 state = (dv2) cb;
                    int v = ComposeHelpers.version;
                    state.setValue(msg);
                }
                return u;
            } else if (k == 1) {
                u42.F(result);
                yj0 scope = (yj0) this.value;
                pj0 context = scope.g();
                Handle worker = (Handle) cb;
                try {
                    if (false) throw new InterruptedException(); else {
                        // Runs the worker on this thread so that cancellation interrupts it
                        ul4 call = new ul4();
                        call.o = c8.L(c8.G(context), call);
                        AtomicIntegerFieldUpdater f = ul4.p;
                        // Reads the call's state: 0 is swapped for itself and proceeds, 2 or 3
                        // proceed at once, and any other value goes to ul4.u.
                        while (true) {
                            int st = f.get(call);
                            if (st == 0) {
                                if (f.compareAndSet(call, st, 0)) break;
                            } else if (st == 2 || st == 3) {
                                break;
                            } else {
                                ul4.u(st);
                                throw null;
                            }
                        }
                        try {
                            return worker.run();
                        } finally {
                            // Runs whether the worker returns or throws, so the call set up above
                            // is ended on every path.
                            call.t();
                        }
                    }
                } catch (InterruptedException e) {
                    // The interrupt becomes a CancellationException that keeps the interrupt as
                    // its cause.
                    throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                }
            } else {
                u42.F(result);
                Context ctx = (Context) this.value;
                CatalogSource src = (CatalogSource) cb;
                PageLoader.INSTANCE.load(ctx, PageLoader.pagesFor(src));
                return u;
            }
        } catch (Throwable t) {
            // Passed through rethrow so checked exceptions leave r unchanged instead of wrapped.
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
