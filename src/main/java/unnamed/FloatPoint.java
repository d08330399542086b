/*
 * Holds a fixed pair of float coordinates as a path segment, with value equality, a matching hash
 * and a text form.
 */
package unnamed;

public final class FloatPoint extends PathSegment {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        super(1);
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        FloatPoint floatPoint = (FloatPoint) obj;
        // Float.compare makes NaN equal to itself and keeps 0.0f apart from -0.0f, matching
        // Float.hashCode.
        return Float.compare(this.x, floatPoint.x) == 0 && Float.compare(this.y, floatPoint.y) == 0;
    }

    public final int hashCode() {
        // Uses the 31-multiplier combine, so swapping x and y usually changes the hash.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReflectiveQuadTo(x=");
        sb.append(this.x);
        sb.append(", y=");
        return ConcurrencyUtils.appendFloatChar(sb, this.y, ')');
    }
}
