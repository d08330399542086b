/*
 * Captures an item list, left and right padding and a layout state, then forwards them with the
 * ZoomScope it receives to doubleTapZoomMotionPreview, returning that call's result.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

import java.util.List;

public final class ProgressOverlayAction implements Function1 {
    public final List items;
    public final float leftPadding;
    public final float rightPadding;
    public final ToggleState layoutState;

    public ProgressOverlayAction(List items, float leftPadding, float rightPadding, MutableToggleState layoutState) {
        this.items = items;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.layoutState = layoutState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument must be a ZoomScope, or the cast throws.
        ZoomScope scrollOffset = (ZoomScope) obj;
        return PlayerActivityKt.doubleTapZoomMotionPreview(items, leftPadding, rightPadding, layoutState, scrollOffset);
    }
}
