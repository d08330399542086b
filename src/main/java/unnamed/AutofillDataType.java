/*
 * Wraps one int autofill type as a value object: two instances are equal exactly when their ints
 * match, and the hash comes from that same int.
 */
package unnamed;

public final class AutofillDataType {
    public final int autofillType;

    public AutofillDataType(int autofillType) {
        this.autofillType = autofillType;
    }

    @Override
    public final boolean equals(Object other) {
        // Anything that is not an instance of this class, null included, compares unequal.
        if (other instanceof AutofillDataType) {
            return this.autofillType == ((AutofillDataType) other).autofillType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.autofillType);
    }

    @Override
    public final String toString() {
        return "AndroidContentDataType(androidAutofillType=" + this.autofillType + ")";
    }
}
