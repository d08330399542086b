/*
 * Value type holding three strings, with equality and hashing over all three and a toString that
 * names each field.
 */
package unnamed;

public final class SourceChoiceHintCopy {

    public final String action;
    public final String eyebrow;
    public final String message;

    /**
     * The constructor takes eyebrow first, unlike the field order; no nulls are checked, so a null
     * field throws later inside equals or hashCode.
     */
    public SourceChoiceHintCopy(String eyebrow, String message, String action) {
        this.eyebrow = eyebrow;
        this.message = message;
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getEyebrow() {
        return this.eyebrow;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SourceChoiceHintCopy) {
                SourceChoiceHintCopy sourceChoiceHintCopy = (SourceChoiceHintCopy) obj;
                if (this.eyebrow.equals(sourceChoiceHintCopy.eyebrow) && this.message.equals(sourceChoiceHintCopy.message) && this.action.equals(sourceChoiceHintCopy.action)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes as (eyebrow * 31 + message) * 31 + action, with int overflow
        // wrapping silently.
        int partial = (this.eyebrow.hashCode() * 31 + this.message.hashCode()) * 31;
        return this.action.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return "SourceChoiceHintCopy(eyebrow=" + this.eyebrow + ", message=" + this.message + ", action=" + this.action + ")";
    }
}
