/*
 * Static helpers for the platform back-invocation API: one fetches an activity's dispatcher, one
 * wraps a BackPressHandler and registers the wrapper, and one removes a callback from a
 * dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbacks {

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, BackPressHandler callback) {
        Objects.requireNonNull(callback);
        BackCallbackAdapter wrapper = new BackCallbackAdapter(1, callback);
        BackApi.registerCallback((OnBackInvokedDispatcher) dispatcher, wrapper);
        // The wrapper is returned rather than the handler, because the wrapper is the object
        // registered with the dispatcher and the one to hand to unregisterBackCallback.
        return wrapper;
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        OnBackInvokedCallback callback2 = BackApi.toCallback(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callback2);
    }

}
