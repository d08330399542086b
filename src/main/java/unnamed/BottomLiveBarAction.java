/*
 * Runs a callback over a shared StateHolder, picked by variant: variant 0 hands the state's
 * current value to the callback, while any other variant forwards a pending Float once and then
 * clears it.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

public final class BottomLiveBarAction implements BooleanSupplier {
    public final int variant;
    public final Function1 callback;
    public final StateHolder state;

    public BottomLiveBarAction(final Function1 callback, final StateHolder state, final int variant) {
        this.variant = variant;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                callback.invoke((PendingValue) state.getValue());
                return Unit.INSTANCE;
            default:
                final Float value = PlayerActivityKt.BottomLiveBar$lambda$704(state);
                if (value != null) {
                    callback.invoke(value);
                }
                // Clearing runs even when no value was pending, so each invoke leaves the slot
                // null.
                PlayerActivityKt.BottomLiveBar$lambda$705(state, null);
                return Unit.INSTANCE;
        }
    }
}
