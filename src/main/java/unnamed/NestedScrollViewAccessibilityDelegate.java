/*
 * Accessibility delegate that presents a NestedScrollView to accessibility services as a platform
 * ScrollView. c fills scroll events with position and range. onInitializeAccessibilityNodeInfo
 * adds scroll actions only in the directions the view can still move. performAccessibilityAction
 * scrolls by one visible page, clamped to the scroll range, when the superclass does not handle
 * the action.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    @Override
    public final void c(View host, AccessibilityEvent event) {
        super.c(host, event);
        NestedScrollView scrollView = (NestedScrollView) host;
        event.setClassName(ScrollView.class.getName());

        // A view whose content fits has range 0 and is reported as not scrollable.
        boolean scrollable = scrollView.getScrollRange() > 0;
        event.setScrollable(scrollable);
        event.setScrollX(scrollView.getScrollX());
        event.setScrollY(scrollView.getScrollY());
        event.setMaxScrollX(scrollView.getScrollX());
        event.setMaxScrollY(scrollView.getScrollRange());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        g.onInitializeAccessibilityNodeInfo(host, info.g0());
        NestedScrollView scrollView = (NestedScrollView) host;
        info.y("android.widget.ScrollView");

        // A disabled view keeps the class name but gets no scroll actions.
        if (!scrollView.isEnabled()) return;

        int range = scrollView.getScrollRange();
        if (range > 0) {
            info.V();
            // Actions f and g are offered only when the view is scrolled away from the top, and e
            // and i only when it is short of the range; at range 500 and scrollY 0, only e and i
            // are added.
            if (scrollView.getScrollY() > 0) {
                info.b(AccessibilityActionCompat.f);
                info.b(AccessibilityActionCompat.g);
            }
            if (scrollView.getScrollY() < range) {
                info.b(AccessibilityActionCompat.e);
                info.b(AccessibilityActionCompat.i);
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        NestedScrollView scrollView = (NestedScrollView) host;
        if (!scrollView.isEnabled()) {
            return false;
        }

        // The page is the view height, or the height of its on-screen visible rectangle when the
        // view has no transform and is at least partly visible.
        int height = scrollView.getHeight();
        Rect viewportRect = new Rect();
        if (scrollView.getMatrix().isIdentity() &&
                scrollView.getGlobalVisibleRect(viewportRect)) {
            height = viewportRect.height();
        }

        int target;
        switch (action) {
            case 4096:
            case android.R.id.accessibilityActionScrollDown:
                // Example: height 1000 with 20 top and 20 bottom padding gives a 960 step; at
                // scrollY 500 and range 1200 the target is min(1460, 1200) = 1200, so u gets a y
                // delta of 700 and an x delta that brings x back to 0.
                target = height - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                target = Math.min(scrollView.getScrollY() + target, scrollView.getScrollRange());
                if (target != scrollView.getScrollY()) {
                    scrollView.u(0 - scrollView.getScrollX(), target - scrollView.getScrollY(), true);
                    return true;
                }
                // Already at the end, nothing scrolls and false is returned.
                return false;

            case 8192:
            case android.R.id.accessibilityActionScrollUp:
                target = height - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                // A backward scroll clamps at 0: from scrollY 500 with a 960 step, the target is
                // max(-460, 0) = 0.
                int scrollY = Math.max(scrollView.getScrollY() - target, 0);
                if (scrollY != scrollView.getScrollY()) {
                    scrollView.u(0 - scrollView.getScrollX(), scrollY - scrollView.getScrollY(), true);
                    return true;
                }
                return false;

            default:
                return false;
        }
    }
}
