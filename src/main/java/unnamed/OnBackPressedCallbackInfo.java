/*
 * Value pairing a back-pressed callback with an optional owner; two infos match only when both
 * callback and owner are equal.
 */
package unnamed;

public final class OnBackPressedCallbackInfo extends CallbackInfo {
    public final BackPressedCallback callback;
    public final StateProvider owner;

    public OnBackPressedCallbackInfo(StateProvider owner, BackPressedCallback callback) {
        this.callback = callback;
        this.owner = owner;
    }

    public OnBackPressedCallbackInfo(BackPressedCallback callback) {
        // The one-argument form leaves owner null, which hashCode treats as 0.
        this(null, callback);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnBackPressedCallbackInfo)) {
            return false;
        }
        OnBackPressedCallbackInfo info = (OnBackPressedCallbackInfo) other;
        if (!Equality.areEqual(this.callback, info.callback)) {
            return false;
        }
        if (!Equality.areEqual(this.owner, info.owner)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // callback is dereferenced here without a check, so it must be non-null, unlike owner.
        int hash = this.callback.hashCode() * 31;
        StateProvider stateProvider = this.owner;
        return hash + (stateProvider == null ? 0 : stateProvider.hashCode());
    }

    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
