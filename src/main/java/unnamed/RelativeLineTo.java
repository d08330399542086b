/*
 * Immutable relative line-to step holding an offset dx, dy. Equality uses Float.compare, so NaN
 * equals NaN and 0.0 differs from -0.0.
 */
package unnamed;

public final class RelativeLineTo extends BitFlags {
    public final float dx;
    public final float dy;

    public RelativeLineTo(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RelativeLineTo)) return false;
        RelativeLineTo that = (RelativeLineTo) o;
        if (Float.compare(dx, that.dx) != 0) return false;
        return Float.compare(dy, that.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines both components with the multiplier 31, which keeps it consistent with equals.
        int result = Float.hashCode(dx);
        result = (31 * result) + Float.hashCode(dy);
        return result;
    }

    @Override
    public final String toString() {
        return ConcurrencyUtils.appendFloatChar(new StringBuilder("RelativeLineTo(dx=").append(dx).append(", dy="), dy, ')');
    }
}
