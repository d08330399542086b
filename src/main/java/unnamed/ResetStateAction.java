/*
 * Zero-argument callback that writes a fixed pair of values into two Compose MutableState holders
 * and returns Unit. The pair is chosen by the kind given at construction, and repeated calls write
 * the same pair each time.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int kind;
    /**
     * Depending on kind, this state receives false, null or a string, so it must hold values of
     * mixed type.
     */
    public final MutableState flagState;
    /**
     * Depending on kind, this state receives an empty set, false, true or the string CATALOG.
     */
    public final MutableState valueState;

    /**
     * Kind is the last argument, although it is the first field.
     */
    public ResetStateAction(final MutableState flagState, final MutableState valueState, final int kind) {
        this.kind = kind;
        this.flagState = flagState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        // Several kinds share identical writes. Kinds 0, 1, 18 and every unlisted kind set false
        // and SetsKt.emptySet(), and kinds 8 to 17 set false and true.
        switch (this.kind) {
            case 0:
            case 1: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            }
            case 2:
            case 3: {
                // Kinds 2 and 3 clear the first state to null, so that holder must accept null;
                // the second gets false.
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 4: {
                // Kinds 4 and 5 differ only in the first value, MOVIES or SERIES, and both put
                // CATALOG in the second state.
                this.flagState.setValue("MOVIES");
                this.valueState.setValue("CATALOG");
                return Unit.INSTANCE;
            }
            case 5: {
                this.flagState.setValue("SERIES");
                this.valueState.setValue("CATALOG");
                return Unit.INSTANCE;
            }
            case 6:
            case 7: {
                // Kinds 6 and 7 match 2 and 3 except that the second state becomes true.
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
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
                return Unit.INSTANCE;
            }
            case 18: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            }
            // Negative kinds and kinds above 18 land here.
            default: {
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            }
        }
    }
}
