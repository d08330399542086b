/*
 * Runs one of two parental-control PIN actions when invoked, chosen by which constructor built it;
 * the two constructors differ only in where the Function0 sits in the parameter list. Both hash
 * the entered PIN with ParentalControl.sha256Hex and compare it with the hash stored in the
 * parental-control shared preferences, write a message and an error flag into the caller's
 * MutableStates, and on success call ParentalControl.refreshState. Each MutableState's role shifts
 * with the variant, so the field names describe more than one use.
 */
package unnamed;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ParentalControlTask implements Function0 {
    /**
     * 1 selects the reset flow and 0 the lock/unlock flow; it is fixed by the constructor and
     * never changes.
     */
    public final int variant;
    public final Context context;
    public final ParentalStrings strings;
    public final MutableState inputState;
    public final MutableState pinOrMessage;
    public final MutableState messageOrError;
    public final MutableState errorOrNavigation;
    public final Function0 onComplete;
    public final MutableState navigationState;

    /**
     * Builds the reset variant: inputState holds the typed PIN, pinOrMessage receives the message
     * text, messageOrError receives the Boolean error flag, and errorOrNavigation and
     * navigationState are passed on to refreshState.
     */
    public ParentalControlTask(Context context, ParentalStrings strings, MutableState inputState, MutableState pinOrMessage, MutableState messageOrError, Function0 onComplete, MutableState errorOrNavigation, MutableState navigationState) {
        this.variant = 1;
        this.context = context;
        this.strings = strings;
        this.inputState = inputState;
        this.pinOrMessage = pinOrMessage;
        this.messageOrError = messageOrError;
        this.onComplete = onComplete;
        this.errorOrNavigation = errorOrNavigation;
        this.navigationState = navigationState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Here inputState is a Boolean: true means the user is unlocking and must supply a
                // PIN; false locks without asking for one.
                if ((Boolean) inputState.getValue()) {
                    String pinInput = (String) pinOrMessage.getValue();
                    String storedHash = context.getSharedPreferences("vegeta_parental_control_v1", 0).getString("pin_hash", null);
                    // A missing stored hash counts as a wrong PIN, so unlocking cannot succeed
                    // before a PIN has been saved.
                    if (storedHash == null || !storedHash.equals(ParentalControl.sha256Hex(pinInput))) {
                        messageOrError.setValue(strings.pinError);
                        errorOrNavigation.setValue(true);
                    } else {
                        // The locked flag is written only when a PIN exists; apply() updates the
                        // in-memory preferences at once, so refreshState below already reads the
                        // new value.
                        if (ParentalControl.isPinSet(context)) {
                            context.getSharedPreferences("vegeta_parental_control_v1", 0)
                                    .edit()
                                    .putBoolean("locked", false)
                                    .apply();
                        }
                        // Clears the typed PIN so it does not stay in UI state after a successful
                        // unlock.
                        pinOrMessage.setValue("");
                        messageOrError.setValue(strings.unlockedMessage);
                        errorOrNavigation.setValue(false);
                        ParentalControl.refreshState(context, onComplete, navigationState, inputState);
                    }
                } else {
                    // Locking is also gated on isPinSet, so with no PIN the lock message is still
                    // shown but nothing is stored.
                    if (ParentalControl.isPinSet(context)) {
                        context.getSharedPreferences("vegeta_parental_control_v1", 0)
                                .edit()
                                .putBoolean("locked", true)
                                .apply();
                    }
                    pinOrMessage.setValue("");
                    messageOrError.setValue(strings.lockedMessage);
                    errorOrNavigation.setValue(false);
                    ParentalControl.refreshState(context, onComplete, navigationState, inputState);
                }
                return unit;
            default: {
                // In the reset variant the PIN text comes from inputState rather than
                // pinOrMessage.
                String pinInput = (String) inputState.getValue();
                String storedHash = context.getSharedPreferences("vegeta_parental_control_v1", 0).getString("pin_hash", null);
                if (storedHash == null || !storedHash.equals(ParentalControl.sha256Hex(pinInput))) {
                    pinOrMessage.setValue(strings.pinError);
                    messageOrError.setValue(true);
                } else {
                    // clear() drops every key in the preferences file, including the PIN hash and
                    // the locked flag, so after a reset no PIN is set.
                    context.getSharedPreferences("vegeta_parental_control_v1", 0).edit().clear().apply();
                    inputState.setValue("");
                    pinOrMessage.setValue(strings.parentalResetMessage);
                    messageOrError.setValue(false);
                    ParentalControl.refreshState(context, onComplete, errorOrNavigation, navigationState);
                }
                return unit;
            }
        }
    }

    /**
     * Builds the lock/unlock variant: inputState is the unlock-request Boolean, pinOrMessage the
     * typed PIN, messageOrError the message text and errorOrNavigation the error flag.
     */
    public ParentalControlTask(Context context, ParentalStrings strings, MutableState inputState, MutableState pinOrMessage, MutableState messageOrError, MutableState errorOrNavigation, Function0 onComplete, MutableState navigationState) {
        this.variant = 0;
        this.context = context;
        this.strings = strings;
        this.inputState = inputState;
        this.pinOrMessage = pinOrMessage;
        this.messageOrError = messageOrError;
        this.errorOrNavigation = errorOrNavigation;
        this.onComplete = onComplete;
        this.navigationState = navigationState;
    }
}
