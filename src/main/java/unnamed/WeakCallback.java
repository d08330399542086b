/*
 * Ties a result callback to its owner registry and an executor, holding the callback only through
 * a WeakReference, so this record alone does not keep it reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class WeakCallback {
    public final Executor executor;
    public final WeakReference callbackRef;
    public final CallbackRegistry owner;

    public WeakCallback(CallbackRegistry owner, ResultCallback callback, Executor executor) {
        this.owner = owner;
        this.callbackRef = new WeakReference(callback);
        this.executor = executor;
    }
}
