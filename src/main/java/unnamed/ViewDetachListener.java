/*
 * One-shot listener: on detach it unregisters itself from the stored view and then calls
 * callback.x; attaching does nothing.
 */
package unnamed;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final tn3 callback;

    public ViewDetachListener(View view, tn3 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The listener is removed before the callback runs, so a later detach of the same view
        // never calls it again.
        this.view.removeOnAttachStateChangeListener(this);
        this.callback.x();
    }
}
