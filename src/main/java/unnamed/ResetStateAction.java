package unnamed;

/**
 * Zero-argument action that writes a fixed pair of values chosen by kind. flagState is always
 * written first, then valueState.
 */
public final class ResetStateAction implements rd1 {
    public final int kind;
    public final oo2 flagState;
    public final oo2 valueState;

    public ResetStateAction(final oo2 flagState, final oo2 valueState, final int kind) {
        this.kind = kind;
        this.flagState = flagState;
        this.valueState = valueState;
    }

    @Override
    public final Object b() {
        // Several kinds share identical writes. Kinds 0, 1, 18 and every unlisted kind set false
        // and ww0.g, and kinds 8 to 17 set false and true.
        switch (this.kind) {
            case 0:
            case 1: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(ww0.g);
                return ei4.a;
            }
            case 2:
            case 3: {
                // Kinds 2, 3, 6 and 7 all clear flagState to null and differ only in the Boolean
                // written to valueState.
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.FALSE);
                return ei4.a;
            }
            case 4: {
                this.flagState.setValue("MOVIES");
                this.valueState.setValue("CATALOG");
                return ei4.a;
            }
            case 5: {
                this.flagState.setValue("SERIES");
                this.valueState.setValue("CATALOG");
                return ei4.a;
            }
            case 6:
            case 7: {
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.TRUE);
                return ei4.a;
            }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return ei4.a;
            }
            case 18: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(ww0.g);
                return ei4.a;
            }
            default: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(ww0.g);
                return ei4.a;
            }
        }
    }
}
