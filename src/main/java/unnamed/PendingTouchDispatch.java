/*
 * Replays the view's last motion event as a synthetic move when run, unless that event ended the
 * gesture.
 */
package unnamed;

import android.view.MotionEvent;

public final class PendingTouchDispatch implements Runnable {
    public final TouchHelperView view;

    public PendingTouchDispatch(TouchHelperView touchHelperView) {
        this.view = touchHelperView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TouchHelperView touchHelperView = this.view;
        // Removing its own callbacks first cancels any other pending posts of this runnable.
        touchHelperView.removeCallbacks(this);
        MotionEvent motionEvent = touchHelperView.lastMotionEvent;
        if (motionEvent != null) {
            // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE. For a mouse, a hover exit (10) also
            // stops the replay, and an up (1) stops it for any tool.
            boolean z = motionEvent.getToolType(0) == 3;
            int actionMasked = motionEvent.getActionMasked();
            if (z) {
                if (actionMasked == 10) {
                    return;
                }
                if (actionMasked == 1) {
                    return;
                }
                // Hover enter or move (9 or 7) replays as ACTION_HOVER_MOVE and anything else as
                // ACTION_MOVE (2), stamped with the view's stored last event time.
                touchHelperView.dispatchMotionEvent(motionEvent, (actionMasked == 7 || actionMasked == 9) ? 7 : 2, touchHelperView.lastEventTime, false);
                return;
            }
            if (actionMasked == 1) {
                return;
            }
            touchHelperView.dispatchMotionEvent(motionEvent, (actionMasked == 7 || actionMasked == 9) ? 7 : 2, touchHelperView.lastEventTime, false);
        }
    }
}
