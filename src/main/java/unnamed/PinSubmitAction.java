package unnamed;

import android.content.Context;

/**
 * Saves a parental PIN only when it has at least 4 characters and matches its confirmation;
 * otherwise it shows a message and changes nothing.
 */
public final class PinSubmitAction implements Producer {
    public final Context context;
    public final StateHolder confirmInputState;
    public final StateHolder confirmState;
    public final Producer onPinSet;
    public final StateHolder onPinSetExtra;
    public final StateHolder onPinSetExtraTwo;
    public final StateHolder pinState;
    public final StateHolder visibleState;
    public final StateHolder messageState;
    public final StringResources messages;

    public PinSubmitAction(StringResources messages, Context context, StateHolder pinState, StateHolder messageState, StateHolder visibleState, StateHolder confirmState, StateHolder confirmInputState, Producer onPinSet, StateHolder onPinSetExtra, StateHolder onPinSetExtraTwo) {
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
        StateHolder pinState = this.pinState;
        // Length is checked first, so a short PIN reports "too short" even when the confirmation
        // also differs.
        if (((String) pinState.getValue()).length() < 4) {
            this.messageState.setValue(this.messages.pinTooShortMessage);
            PinHelpers.setBoolean(this.visibleState, true);
        } else if (!ObjectUtils.areEqual((String) pinState.getValue(), (String) this.confirmState.getValue())) {
            this.messageState.setValue(this.messages.pinMismatchMessage);
            PinHelpers.setBoolean(this.visibleState, true);
        } else {
            String pin = (String) pinState.getValue();
            Context context = this.context;
            // Stores the hashPin result, not the entered text, and sets locked. apply() writes in
            // the background.
            context.getSharedPreferences("vegeta_parental_control_v1", 0).edit().putString("pin_hash", NetworkUtils.hashPin(pin)).putBoolean("locked", true).apply();
            // All input fields are cleared only after a successful save; a failed attempt keeps
            // them for correction.
            pinState.setValue("");
            this.confirmState.setValue("");
            this.confirmInputState.setValue("");
            this.messageState.setValue(this.messages.pinSavedMessage);
            PinHelpers.setBoolean(this.visibleState, false);
            // Runs after the preferences edit has been queued and the dialog state has been reset.
            PinHelpers.onPinSaved(context, this.onPinSet, this.onPinSetExtra, this.onPinSetExtraTwo);
        }
        return UnitValue.INSTANCE;
    }
}
