/*
 * Runs an action once, just before the next draw of a view, then unregisters itself. It listens to
 * both pre-draw and attach-state events. A detach unregisters it without running the action, and a
 * reattach refreshes the cached observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final Runnable action;
    public ViewTreeObserver observer;
    public final View view;

    public OneShotPreDrawListener(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removing from a dead ViewTreeObserver throws IllegalStateException, so when the cached
        // one is no longer alive the view's current observer is used instead.
        boolean alive = this.observer.isAlive();
        View view = this.view;
        if (alive) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // A view can get a different observer after attaching, so the cached one is replaced here.
        this.observer = view.getViewTreeObserver();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Same removal as onPreDraw, but the action is not run.
        boolean alive = this.observer.isAlive();
        View ownView = this.view;
        if (alive) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            ownView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        ownView.removeOnAttachStateChangeListener(this);
    }
}
