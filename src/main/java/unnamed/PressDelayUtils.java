/*
 * Decides whether a pressable's press state should be delayed by asking each ViewGroup ancestor in
 * turn; the first ancestor that asks for a delay decides it, and the walk stops at the first
 * parent that is not a ViewGroup.
 */
package unnamed;

import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class PressDelayUtils {
    public static final long tapTimeout = ViewConfiguration.getTapTimeout();

    public static final boolean shouldDelayPressed(PressableNode pressableNode) {
        ViewParent parent = DispatchHelper.asView(pressableNode).getParent();

        while (parent != null && parent instanceof ViewGroup) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }

        return false;
    }
}
