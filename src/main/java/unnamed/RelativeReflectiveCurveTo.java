/*
 * Immutable value holding four float offsets, with value-based equality, hashing and a readable
 * toString.
 */
package unnamed;

public final class RelativeReflectiveCurveTo extends p63 {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
        super(2);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RelativeReflectiveCurveTo)) return false;
        RelativeReflectiveCurveTo r = (RelativeReflectiveCurveTo) obj;
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(dx1, r.dx1) != 0 || Float.compare(dy1, r.dy1) != 0 || Float.compare(dx2, r.dx2) != 0 || Float.compare(dy2, r.dy2) != 0) return false;
        return true;
    }

    public int hashCode() {
        // Combines dx1, dy1 and dx2 in that order through LogFormat.combineFloat with multiplier
        // 31, then adds dy2's hash.
        return Float.hashCode(dy2) + LogFormat.combineFloat(dx2, LogFormat.combineFloat(dy1, Float.hashCode(dx1) * 31, 31), 31);
    }

    public String toString() {
        StringBuilder r = new StringBuilder();
        r.append("RelativeReflectiveCurveTo(dx1=").append(dx1).append(", dy1=").append(dy1).append(", dx2=").append(dx2).append(", dy2=");
        // appendLast adds the final dy2 value and the closing parenthesis.
        return LogAppender.appendLast(r, dy2, ')');
    }
}
