/*
 * Immutable path command describing a cubic curve through control points (x1, y1) and (x2, y2) to
 * an end point (x3, y3). It passes 2 to PathCommand and supplies value-based equality, hashing and
 * a readable form.
 */
package unnamed;

public final class CubicCurveTo extends PathCommand {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public CubicCurveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CubicCurveTo)) {
            return false;
        }
        CubicCurveTo cubicCurveTo = (CubicCurveTo) other;
        // Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, so two curves
        // that differ only in the sign of a zero are not equal.
        return Float.compare(this.x1, cubicCurveTo.x1) == 0 && Float.compare(this.y1, cubicCurveTo.y1) == 0 && Float.compare(this.x2, cubicCurveTo.x2) == 0 && Float.compare(this.y2, cubicCurveTo.y2) == 0 && Float.compare(this.x3, cubicCurveTo.x3) == 0 && Float.compare(this.y3, cubicCurveTo.y3) == 0;
    }

    @Override
    public final int hashCode() {
        // Coordinates are folded in order from x1 to y3, each step passing the running value and
        // 31 to HashHelper.mix.
        return Float.hashCode(this.y3) + HashHelper.mix(this.x3, HashHelper.mix(this.y2, HashHelper.mix(this.x2, HashHelper.mix(this.y1, Float.hashCode(this.x1) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CurveTo(x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        sb.append(this.y2);
        sb.append(", x3=");
        sb.append(this.x3);
        sb.append(", y3=");
        return TextHelper.appendClose(sb, this.y3, ')');
    }
}
