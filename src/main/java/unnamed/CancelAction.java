/*
 * CancellationSignal listener whose action code picks what cancelling does. Code 0 calls
 * cancel(null) on a JobBase. Any other code resets a TextField's selection and composition to
 * Brush.ZERO.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelAction implements CancellationSignal.OnCancelListener {
    public final int action;
    public final Object target;

    public CancelAction(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((JobBase) obj).cancel(null);
                return;
            default:
                // The target may be null. The state is null-checked before each update and read
                // again before the second one.
                TextField textField = (TextField) obj;
                if (textField != null) {
                    TextState textState = textField.state;
                    if (textState != null) {
                        textState.updateSelection(Brush.ZERO);
                    }
                    TextState currentState = textField.state;
                    if (currentState != null) {
                        currentState.updateComposition(Brush.ZERO);
                    }
                }
                return;
        }
    }
}
