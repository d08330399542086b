/*
 * Reacts to lifecycle events in one of three ways chosen by kind, with target cast to match. Kind
 * 0 cancels pending input events on the activity's decor view when the activity stops. Kind 1
 * tears down activity-owned state when the activity is destroyed. Any other kind keeps a tracker's
 * started flag in step with start and stop.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class LifecycleCallback implements LifecycleObserver {
    public final int kind;
    public final Object target;

    public LifecycleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(StateProvider source, LifecycleEvent event) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    Activity activity = (ComponentActivity) target;
                    // Only ON_STOP matters here; every other event returns without effect.
                    if (event == LifecycleEvent.ON_STOP) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            // peekDecorView returns null if the decor view was never created, so a
                            // window with no decor view is left alone.
                            View view = window.peekDecorView();
                            if (view != null) {
                                view.cancelPendingInputEvents();
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    ComponentActivity componentActivity = (ComponentActivity) target;
                    if (event == LifecycleEvent.ON_DESTROY) {
                        // The stored context is cleared on every destroy, including configuration
                        // changes.
                        componentActivity.contextAware.context = null;
                        // ViewModels are cleared only when the destroy is not part of a
                        // configuration change, so they survive rotation.
                        if (!componentActivity.isChangingConfigurations()) {
                            componentActivity.getViewModelStore().clear();
                        }
                        DrawnReporter reporter = componentActivity.drawnReporter;
                        Activity reporterActivity = reporter.activity;
                        // The reporter is removed both as a posted callback and as a draw
                        // listener, so neither path still reaches it after destroy.
                        reporterActivity.getWindow().getDecorView().removeCallbacks(reporter);
                        reporterActivity.getWindow().getDecorView().getViewTreeObserver()
                                .removeOnDrawListener(reporter);
                    }
                    return;
                }
            default:
                {
                    LifecycleTracker tracker = (LifecycleTracker) target;
                    if (event == LifecycleEvent.ON_START) {
                        tracker.started = true;
                    } else if (event == LifecycleEvent.ON_STOP) {
                        tracker.started = false;
                    }
                    return;
                }
        }
    }
}
