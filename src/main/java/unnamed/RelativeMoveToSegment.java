/*
 * Value object for a path move by a relative offset dx, dy, compared and hashed by both
 * coordinates.
 */
package unnamed;

public final class RelativeMoveToSegment extends BitFlags {
    public final float dx;
    public final float dy;

    public RelativeMoveToSegment(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeMoveToSegment)) return false;
        RelativeMoveToSegment other2 = (RelativeMoveToSegment) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.dx, other2.dx) == 0 &&
                Float.compare(this.dy, other2.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines dx times 31 with dy, in line with the equality used by equals.
        return Float.hashCode(this.dy) + (Float.hashCode(this.dx) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RelativeMoveTo(dx=");
        stringBuilder.append(this.dx);
        stringBuilder.append(", dy=");
        return TextAppender.appendAndClose(stringBuilder, this.dy, ')');
    }

}
