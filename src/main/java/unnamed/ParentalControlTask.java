package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The same fields change meaning by variant. In variant 0, inputState is a Boolean that selects
 * unlock or lock. In variant 1, it holds the typed PIN.
 */
public final class ParentalControlTask implements rd1 {
    public final int variant;
    public final Context context;
    public final StringResources strings;
    public final oo2 inputState;
    public final oo2 pinOrMessage;
    public final oo2 messageOrError;
    public final oo2 errorOrNavigation;
    public final rd1 onComplete;
    public final oo2 navigationState;

    /**
     * onComplete comes before errorOrNavigation, which selects variant 1: reset after a PIN check.
     */
    public ParentalControlTask(Context context, StringResources strings, oo2 inputState, oo2 pinOrMessage, oo2 messageOrError, rd1 onComplete, oo2 errorOrNavigation, oo2 navigationState) {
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
    public final Object b() {
        ei4 unit = ei4.a;
        switch (this.variant) {
            case 0:
                // True means an unlock attempt that needs the PIN. False locks at once, with no
                // PIN.
                if ((Boolean) inputState.getValue()) {
                    List items = NetworkUtils.items;
                    String pinInput = (String) pinOrMessage.getValue();
                    String storedHash = context.getSharedPreferences("vegeta_parental_control_v1", 0).getString("pin_hash", null);
                    // With no stored hash, every PIN is rejected. A failed check leaves the typed
                    // PIN in place.
                    if (storedHash == null || !storedHash.equals(NetworkUtils.hashPin(pinInput))) {
                        messageOrError.setValue(strings.pinError);
                        ParentalControlHelper.setLoading(errorOrNavigation, true);
                    } else {
                        if (NetworkUtils.hasLockedPreference(context)) {
                            context.getSharedPreferences("vegeta_parental_control_v1", 0)
                                    .edit()
                                    .putBoolean("locked", false)
                                    .apply();
                        }
                        // The PIN field is cleared only on success.
                        pinOrMessage.setValue("");
                        messageOrError.setValue(strings.unlockedMessage);
                        ParentalControlHelper.setLoading(errorOrNavigation, false);
                        ParentalControlHelper.applyNavigation(context, onComplete, navigationState, inputState);
                    }
                } else {
                    List items = NetworkUtils.items;
                    if (NetworkUtils.hasLockedPreference(context)) {
                        context.getSharedPreferences("vegeta_parental_control_v1", 0)
                                .edit()
                                .putBoolean("locked", true)
                                .apply();
                    }
                    pinOrMessage.setValue("");
                    messageOrError.setValue(strings.lockedMessage);
                    ParentalControlHelper.setLoading(errorOrNavigation, false);
                    ParentalControlHelper.applyNavigation(context, onComplete, navigationState, inputState);
                }
                return unit;
            default: {
                List items = NetworkUtils.items;
                // Here inputState is read as the PIN String, so passing variant 0's Boolean state
                // would fail this cast.
                String pinInput = (String) inputState.getValue();
                String storedHash = context.getSharedPreferences("vegeta_parental_control_v1", 0).getString("pin_hash", null);
                if (storedHash == null || !storedHash.equals(NetworkUtils.hashPin(pinInput))) {
                    pinOrMessage.setValue(strings.pinError);
                    ParentalControlHelper.setLoading(messageOrError, true);
                } else {
                    // clear() removes every key in this file, including pin_hash. Later PIN checks
                    // fail until a new hash is stored.
                    context.getSharedPreferences("vegeta_parental_control_v1", 0).edit().clear().apply();
                    inputState.setValue("");
                    pinOrMessage.setValue(strings.parentalResetMessage);
                    ParentalControlHelper.setLoading(messageOrError, false);
                    // This variant navigates with errorOrNavigation and navigationState, not the
                    // fields variant 0 passes.
                    ParentalControlHelper.applyNavigation(context, onComplete, errorOrNavigation, navigationState);
                }
                return unit;
            }
        }
    }

    /**
     * errorOrNavigation comes before onComplete, which selects variant 0: lock or unlock.
     */
    public ParentalControlTask(Context context, StringResources strings, oo2 inputState, oo2 pinOrMessage, oo2 messageOrError, oo2 errorOrNavigation, rd1 onComplete, oo2 navigationState) {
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
