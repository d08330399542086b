/*
 * Implements PointerInputEventHandler by dispatching on variant. Variants 0 and 1 wrap first and
 * second in xr0 with tags 1 and 2, or 12 and 13, and pass them to k74.d with the scope and
 * continuation. Any other variant runs a q10 built from the scope, first and second through ya2.v.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerEventHandlerImpl implements PointerInputEventHandler {
    public final int variant;
    public final Object first;
    public final Object second;

    public PointerEventHandlerImpl(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(ca3 scope, we0 continuation) {
        int i = this.variant;
        ei4 unit = ei4.a;
        // Each branch returns COROUTINE_SUSPENDED when its call suspends and ei4.a otherwise.
        gg0 suspended = gg0.COROUTINE_SUSPENDED;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                Object result = k74.d(scope, null, new xr0((rd1) first, 1), new xr0((rd1) second, 2), continuation, 5);
                if (result == suspended) {
                    return result;
                }
                return unit;
            case 1:
                Object result2 = k74.d(scope, null, new xr0((rd1) first, 12), new xr0((rd1) second, 13), continuation, 5);
                if (result2 == suspended) {
                    return result2;
                }
                return unit;
            default:
                Object result3 = ya2.v(new q10(scope, (y84) first, (ia4) second, null), continuation);
                if (result3 == suspended) {
                    return result3;
                }
                return unit;
        }
    }
}
