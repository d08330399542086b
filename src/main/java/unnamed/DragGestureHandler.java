/*
 * Pointer-input handler that, only when both enabled and consumeEvents are true, builds drag
 * callbacks around the shared dv2 state and the given block and runs them through k13.g in the
 * pointer scope. In every other case it returns tr4.a at once without awaiting any gesture.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final boolean consumeEvents;
    public final dv2 state;
    public final ah1 block;

    public DragGestureHandler(boolean enabled, boolean consumeEvents, dv2 state, ah1 block) {
        this.enabled = enabled;
        this.consumeEvents = consumeEvents;
        this.state = state;
        this.block = block;
    }

    @Override
    public final Object invoke(xh3 scope, ni0 continuation) {
        boolean enabled = this.enabled;
        tr4 unit = tr4.a;
        if (enabled && this.consumeEvents) {
            dv2 state = this.state;
            q pointerLambda = new q(21, scope, state);
            ud2 blockLambda = new ud2(this.block, state, 1);
            lq2 stateLambda = new lq2(state, 10);
            we0 scopeLambda = new we0(11, scope, state);
            // Threshold read from hw0.a and held locally.
            float threshold = hw0.a;
            gm startAdapter = new gm(4, pointerLambda);
            wv0 dragAdapter = new wv0(blockLambda, 0);
            f4 defaultLambda = new f4(4);
            cp3 tracker = new cp3();
            Object result = k13.g(scope, new dw0(defaultLambda, tracker, null, startAdapter, scopeLambda, stateLambda, dragAdapter, null), continuation);
            zj0 suspended = zj0.COROUTINE_SUSPENDED;
            // Any result other than the suspension marker is replaced by tr4.a, so the caller sees
            // either that marker or unit.
            if (result != suspended) {
                result = unit;
            }
            if (result != suspended) {
                result = unit;
            }
            if (result == suspended) {
                return result;
            }
        }
        return unit;
    }
}
