/*
 * Runs one of five deferred deliveries, chosen by kind, using the target, data and requestCode
 * captured at construction. Kinds 0 and 1 deliver activity results through a ResultRegistry, kind
 * 2 hands off to a holder's dispatcher, kind 3 notifies a set of listeners, and any other kind
 * goes to LifecycleTrackedActions.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements Runnable {
  public final Object data;
  public final Object target;
  public final int kind;
  public final int requestCode;

  public DispatchRunnable(int requestCode, int kind, Object target, Object data) {
    this.kind = kind;
    this.target = target;
    this.requestCode = requestCode;
    this.data = data;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    Object data = this.data;
    int requestCode = this.requestCode;
    Object target = this.target;
    switch (kind) {
      case 0:
        ResultRegistry registry = (ResultRegistry) target;
        Serializable serializable = (Serializable) ((MultiWrapper) data).wrapped;
        // A request code with no registered key is dropped silently.
        String key = (String) registry.indexToKey.get(requestCode);
        if (key != null) {
          CallbackInfo info = (CallbackInfo) registry.keyToInfo.get(key);
          // With no callback, the result is parked in storedResults under its key and its pending
          // entry is removed.
          if ((info != null ? info.callback : null) == null) {
            registry.pendingResults.remove(key);
            registry.storedResults.put(key, serializable);
            return;
          }
          ActivityResultCallback callback = info.callback;
          // The callback fires only if the key was still in launched. Because remove clears it, a
          // second result for the same key is not delivered unless the key is launched again.
          if (registry.launched.remove(key)) {
            callback.onResult(serializable);
          }
          return;
        }
        return;
      case 1:
        ((ResultRegistry) target).dispatchResult(requestCode, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) data));
        return;
      case 2:
        ResultDispatcher dispatcher = (ResultDispatcher) ((ResultHolder) target).dispatcher;
        dispatcher.dispatch(requestCode, data);
        return;
      case 3:
        CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) target;
        ListenerInvoker invoker = (ListenerInvoker) data;
        // Iterating a CopyOnWriteArraySet walks a snapshot, so adds and removals made during
        // invoke do not disturb this loop. Listeners already flagged removed are skipped.
        Iterator<ListenerHolder> it = listeners.iterator();
        while (it.hasNext()) {
          ListenerHolder listener = it.next();
          if (!listener.removed) {
            int code = requestCode;
            // A code of -1 means there is nothing to record in the sink.
            if (code != -1) {
              listener.sink.add(code);
            }
            listener.dispatched = true;
            invoker.invoke(listener.value);
          }
        }
        return;
      default:
        LifecycleTrackedActions lifecycleTrackedActions = (LifecycleTrackedActions) target;
        lifecycleTrackedActions.dispatch(requestCode, data);
        return;
    }
  }
}
