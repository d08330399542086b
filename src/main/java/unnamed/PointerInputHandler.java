/*
 * Pointer input handler for a Slider. Both kind branches pass the gesture source to
 * SliderGestures.handlePointerInput in the same way. The result follows the coroutine convention:
 * the suspended marker is returned as is, so the caller suspends, and any other outcome becomes
 * Unit.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final int kind;
    public final Slider handler;

    public PointerInputHandler(Slider handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(SyncSource source, Continuation $completion) {
        int kind = this.kind;
        Object result = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Slider handler = this.handler;
        switch (kind) {
            case 0: {
                Object outcome = SliderGestures.handlePointerInput(source, handler, $completion);
                // Returning the marker unchanged lets the coroutine resume later; a completed call
                // reports Unit whatever handlePointerInput returned.
                return outcome == suspended ? outcome : result;
            }
            default: {
                Object outcome = SliderGestures.handlePointerInput(source, handler, $completion);
                return outcome == suspended ? outcome : result;
            }
        }
    }
}
