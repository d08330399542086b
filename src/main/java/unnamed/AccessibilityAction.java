/*
 * Immutable value pairing a label with the handler to run for it; equality compares both fields
 * through Equality.areEqual, and the hash is the label hash times 31 plus the handler hash.
 */
package unnamed;

/**
 * Represents a custom accessibility action.
 */
public final class AccessibilityAction {

    public final String label;
    public final AccessibilityActionHandler action;


    public AccessibilityAction(String label, AccessibilityActionHandler action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccessibilityAction)) return false;
        return Equality.areEqual(this.label, ((AccessibilityAction) other).label) && Equality.areEqual(this.action, ((AccessibilityAction) other).action);
    }

    @Override
    public int hashCode() {
        int i = 0;
        // A null field hashes as 0, so a null label with a null handler hashes to 0.
        int result = (label != null ? label.hashCode() : 0) * 31;
        if (action != null) i = action.hashCode();
        return result + i;
    }

    @Override
    public String toString() {
        return "AccessibilityAction(label=" + this.label + ", action=" + this.action + ")";
    }
}
