/*
 * Value object for a relative horizontal move by dx that passes 3 to BitFlags, with equality,
 * hashing and text based on dx.
 */
package unnamed;

public final class RelativeHorizontalTo extends BitFlags {
    public final float dx;

    public RelativeHorizontalTo(float f) {
        super(3);
        this.dx = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
        // Float.hashCode.
        return (obj instanceof RelativeHorizontalTo) && Float.compare(this.dx, ((RelativeHorizontalTo) obj).dx) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.dx);
    }

    public final String toString() {
        return ConcurrencyUtils.appendFloatChar(new StringBuilder("RelativeHorizontalTo(dx="), this.dx, ')');
    }
}
