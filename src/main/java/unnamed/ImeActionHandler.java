/*
 * Maps an IME action code to a response. A matching keyboard action callback wins; otherwise codes
 * 6 and 5 move focus and code 7 falls back to the submit callback. keyboardActions and
 * focusManager must be assigned before use, since reading either while null raises an
 * uninitialized-property error.
 */
package unnamed;

public final class ImeActionHandler {
    public FocusController focusManager;
    public KeyboardActionSet keyboardActions;
    public final Resource submitCallback;

    public ImeActionHandler(Resource resource) {
        this.submitCallback = resource;
    }

    public final KeyboardActionSet getKeyboardActions() {
        KeyboardActionSet actions = this.keyboardActions;
        if (actions == null) {
            Equality.throwUninitializedPropertyAccess("keyboardActions");
            throw null;
        }
        return actions;
    }

    /**
     * Returns true when something handled the action. Only codes 7, 6 and 3 read a callback
     * (onDone, onNext, onSearch); codes 2, 5 and 4 only call getKeyboardActions(), which still
     * throws when unset; 0 and 1 skip it; any other code is rejected. Example: code 6 with onNext
     * null moves focus in direction 1 and returns true.
     */
    public final boolean onImeAction(int imeActionType) {
        ActionCallback action;
        if (imeActionType == 7) {
            action = getKeyboardActions().onDone;
        } else if (imeActionType == 2) {
            getKeyboardActions();
            action = null;
        } else if (imeActionType == 6) {
            action = getKeyboardActions().onNext;
        } else if (imeActionType == 5) {
            getKeyboardActions();
            action = null;
        } else if (imeActionType == 3) {
            action = getKeyboardActions().onSearch;
        } else {
            if (imeActionType == 4) {
                getKeyboardActions();
            } else if (imeActionType != 1 && imeActionType != 0) {
                ThrowHelper.throwIllegalState("invalid ImeAction");
                return false;
            }
            action = null;
        }
        if (action != null) {
            action.onAction(this);
            return true;
        }
        // Codes 6 and 5 move focus in directions 1 and 2 when no callback took them.
        if (imeActionType == 6) {
            FocusController focusController = this.focusManager;
            if (focusController == null) {
                Equality.throwUninitializedPropertyAccess("focusManager");
                throw null;
            }
            ((FocusNavigator) focusController).moveFocus(1, true);
            return true;
        }
        if (imeActionType == 5) {
            FocusController focusController = this.focusManager;
            if (focusController == null) {
                Equality.throwUninitializedPropertyAccess("focusManager");
                throw null;
            }
            ((FocusNavigator) focusController).moveFocus(2, true);
            return true;
        }
        // Only code 7 reaches the submit callback, and only when onDone was null; every other
        // unhandled code returns false.
        if (imeActionType != 7 || this.submitCallback == null) {
            return false;
        }
        ((Closeable2) this.submitCallback).perform();
        return true;
    }
}
