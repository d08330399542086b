package unnamed;

/**
 * Mirrors an ActiveState into valueState and can clear falseState. Both variants behave the same.
 */
public final class ToggleStateUpdater implements td1 {
    public final int variant;
    public final boolean keepFalse;
    public final MutableState2 valueState;
    public final MutableState2 falseState;

    public ToggleStateUpdater(boolean keepFalse, MutableState2 valueState, MutableState2 falseState, int variant) {
        this.variant = variant;
        this.keepFalse = keepFalse;
        this.valueState = valueState;
        this.falseState = falseState;
    }

    @Override
    public final Object a(Object obj) {
        int i = this.variant;
        ei4 unit = ei4.a;
        MutableState2 mutableState2 = this.falseState;
        MutableState2 mutableState22 = this.valueState;
        boolean z = this.keepFalse;
        ActiveState state = (ActiveState) obj;
        switch (i) {
            case 0:
                // valueState is always written first, whatever keepFalse is.
                mutableState22.setValue(Boolean.valueOf(state.isActive()));
                // falseState is only ever set to false, and only when the state is inactive and
                // keepFalse is false.
                if (!state.isActive() && !z) {
                    mutableState2.setValue(Boolean.FALSE);
                }
                return unit;
            default:
                mutableState22.setValue(Boolean.valueOf(state.isActive()));
                if (!state.isActive() && !z) {
                    mutableState2.setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
