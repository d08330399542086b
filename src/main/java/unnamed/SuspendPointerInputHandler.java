/*
 * Wraps a PointerInputBlock as a PointerInputEventHandler: each invoke builds a fresh
 * PointerInputCoroutine around the delegate and passes it, the scope and the continuation to
 * k13.g.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class SuspendPointerInputHandler implements PointerInputEventHandler {

    public final PointerInputBlock delegate;

    public SuspendPointerInputHandler(PointerInputBlock pointerInputBlock) {
        this.delegate = pointerInputBlock;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(xh3 pointerScope, ni0 continuation) {
        Object result = k13.g(pointerScope, new PointerInputCoroutine(this.delegate, null, 0), continuation);
        // The suspension marker is passed back so the caller can resume later; any other result
        // becomes tr4.a.
        if (result == zj0.COROUTINE_SUSPENDED) {
            return result;
        }
        return tr4.a;
    }
}
