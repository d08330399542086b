/*
 * Immutable rounded rectangle given by four float edges and four corner radii. Each radius is a
 * long that packs two float components. Equality and text form compare and print the corners
 * through CornerRadiusUtils, while hashing folds in the raw longs.
 */
package unnamed;

public final class RoundRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final long topLeftRadius;
    public final long topRightRadius;
    public final long bottomRightRadius;
    public final long bottomLeftRadius;

    static {
        VegetaSupport.createRoundRect(0.0f, 0.0f, 0.0f, 0.0f, Float.intBitsToFloat(0), Float.intBitsToFloat(0));
    }

    public RoundRect(float left, float top, float right, float bottom, long topLeftRadius, long topRightRadius, long bottomRightRadius, long bottomLeftRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundRect)) {
            return false;
        }
        RoundRect roundRect = (RoundRect) obj;
        // Edges use Float.compare, so NaN equals NaN while 0.0f and -0.0f count as different.
        // Corners must match under radiusEquals.
        if (Float.compare(this.left, roundRect.left) != 0 || Float.compare(this.top, roundRect.top) != 0 || Float.compare(this.right, roundRect.right) != 0 || Float.compare(this.bottom, roundRect.bottom) != 0 || !CornerRadiusUtils.radiusEquals(this.topLeftRadius, roundRect.topLeftRadius) || !CornerRadiusUtils.radiusEquals(this.topRightRadius, roundRect.topRightRadius) || !CornerRadiusUtils.radiusEquals(this.bottomRightRadius, roundRect.bottomRightRadius) || !CornerRadiusUtils.radiusEquals(this.bottomLeftRadius, roundRect.bottomLeftRadius)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from left times 31 and folds in top, right and bottom with
        // HashCombiner.combineFloat. It then folds in the top-left, top-right and bottom-right
        // radii with ConcurrencyUtils.combineLong and adds the bottom-left radius's Long.hashCode
        // last.
        return Long.hashCode(this.bottomLeftRadius) + ConcurrencyUtils.combineLong(ConcurrencyUtils.combineLong(ConcurrencyUtils.combineLong(HashCombiner.combineFloat(this.bottom, HashCombiner.combineFloat(this.right, HashCombiner.combineFloat(this.top, Float.hashCode(this.left) * 31, 31), 31), 31), 31, this.topLeftRadius), 31, this.topRightRadius), 31, this.bottomRightRadius);
    }

    @Override
    public final String toString() {
        String str;
        // The edges print in the order left, top, right, bottom, separated by commas.
        String str2 = NumberFormatting.formatFloat(this.left) + ", " + NumberFormatting.formatFloat(this.top) + ", " + NumberFormatting.formatFloat(this.right) + ", " + NumberFormatting.formatFloat(this.bottom);
        long j = this.bottomLeftRadius;
        long j2 = this.bottomRightRadius;
        long j3 = this.topRightRadius;
        long j4 = this.topLeftRadius;
        // When all four corners match under radiusEquals, only the top-left corner is printed.
        // Otherwise every corner is printed in the order top-left, top-right, bottom-right,
        // bottom-left.
        if (CornerRadiusUtils.radiusEquals(j4, j3) && CornerRadiusUtils.radiusEquals(j3, j2) && CornerRadiusUtils.radiusEquals(j2, j)) {
            // the radius packs x in the high 32 bits and y in the low 32 bits
            int i = (int) (j4 >> 32);
            // A corner whose x and y halves hold equal floats prints as a single radius; otherwise
            // x and y print separately. For example, x 8 and y 8 print one radius value, while x 8
            // and y 4 print both.
            if (Float.intBitsToFloat(i) == Float.intBitsToFloat((int) (j4 & 4294967295L))) {
                str = "RoundRect(rect=" + str2 + ", radius=" + NumberFormatting.formatFloat(Float.intBitsToFloat(i)) + ")";
            } else {
                str = "RoundRect(rect=" + str2 + ", x=" + NumberFormatting.formatFloat(Float.intBitsToFloat(i)) + ", y=" + NumberFormatting.formatFloat(Float.intBitsToFloat((int) (j4 & 4294967295L))) + ")";
            }
        } else {
            str = "RoundRect(rect=" + str2 + ", topLeft=" + CornerRadiusUtils.radiusToString(j4) + ", topRight=" + CornerRadiusUtils.radiusToString(j3) + ", bottomRight=" + CornerRadiusUtils.radiusToString(j2) + ", bottomLeft=" + CornerRadiusUtils.radiusToString(j) + ")";
        }
        return str;
    }
}
