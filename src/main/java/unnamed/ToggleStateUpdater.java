/*
 * Focus callback that copies isFocused into valueState on each call. On focus loss it also writes
 * false into falseState, unless keepFalse is set.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mirrors a FocusState (isFocused) into valueState and can clear falseState. Both variants behave the same.
 */
public final class ToggleStateUpdater implements Function1 {
    public final int variant;
    public final boolean keepFalse;
    public final MutableState valueState;
    public final MutableState falseState;

    public ToggleStateUpdater(boolean keepFalse, MutableState valueState, MutableState falseState, int variant) {
        this.variant = variant;
        this.keepFalse = keepFalse;
        this.valueState = valueState;
        this.falseState = falseState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState2 = this.falseState;
        MutableState mutableState22 = this.valueState;
        boolean z = this.keepFalse;
        FocusState state = (FocusState) obj;
        switch (i) {
            case 0:
                mutableState22.setValue(Boolean.valueOf(state.isFocused()));
                // With keepFalse true, losing focus leaves falseState as it was. Gaining focus
                // never touches falseState in either case.
                if (!state.isFocused() && !z) {
                    mutableState2.setValue(Boolean.FALSE);
                }
                return unit;
            default:
                mutableState22.setValue(Boolean.valueOf(state.isFocused()));
                if (!state.isFocused() && !z) {
                    mutableState2.setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
