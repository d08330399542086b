/*
 * Handles submitting a new parental PIN. It checks the entered PIN against length and confirmation
 * rules, then saves a hash with the locked flag set in shared preferences. It then clears the form
 * fields and refreshes parental state through the callbacks it was given. Every branch returns
 * Unit, so it fits directly where a Function0 is expected.
 */
package unnamed;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PinSubmitAction implements Function0 {
    public final Context context;
    public final MutableState confirmInputState;
    public final MutableState confirmState;
    public final Function0 onPinSet;
    public final MutableState onPinSetExtra;
    public final MutableState onPinSetExtraTwo;
    public final MutableState pinState;
    public final MutableState visibleState;
    public final MutableState messageState;
    public final ParentalStrings messages;

    public PinSubmitAction(ParentalStrings messages, Context context, MutableState pinState, MutableState messageState, MutableState visibleState, MutableState confirmState, MutableState confirmInputState, Function0 onPinSet, MutableState onPinSetExtra, MutableState onPinSetExtraTwo) {
        this.messages = messages;
        this.context = context;
        this.pinState = pinState;
        this.messageState = messageState;
        this.visibleState = visibleState;
        this.confirmState = confirmState;
        this.confirmInputState = confirmInputState;
        this.onPinSet = onPinSet;
        this.onPinSetExtra = onPinSetExtra;
        this.onPinSetExtraTwo = onPinSetExtraTwo;
    }

    @Override
    public final Object invoke() {
        MutableState pinState = this.pinState;
        // A PIN shorter than 4 characters, e.g. "123", shows the too-short message and sets
        // visibleState to true without saving anything.
        if (((String) pinState.getValue()).length() < 4) {
            this.messageState.setValue(this.messages.pinTooShortMessage);
            this.visibleState.setValue(true);
        } else if (!Intrinsics.areEqual((String) pinState.getValue(), (String) this.confirmState.getValue())) {
            this.messageState.setValue(this.messages.pinMismatchMessage);
            this.visibleState.setValue(true);
        } else {
            String pin = (String) pinState.getValue();
            Context context = this.context;
            // Only the value from ParentalControl.sha256Hex is stored, with locked set to true;
            // apply writes asynchronously, so the rest of this method does not wait on disk.
            context.getSharedPreferences("vegeta_parental_control_v1", 0).edit().putString("pin_hash", ParentalControl.sha256Hex(pin)).putBoolean("locked", true).apply();
            // All three inputs are cleared and the saved message shown with visibleState false
            // before ParentalControl.refreshState runs with the callbacks.
            pinState.setValue("");
            this.confirmState.setValue("");
            this.confirmInputState.setValue("");
            this.messageState.setValue(this.messages.pinSavedMessage);
            this.visibleState.setValue(false);
            ParentalControl.refreshState(context, this.onPinSet, this.onPinSetExtra, this.onPinSetExtraTwo);
        }
        return Unit.INSTANCE;
    }
}
