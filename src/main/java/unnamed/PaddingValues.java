/*
 * Stores four immutable padding sides, checks at construction that none is negative, and resolves
 * the logical start and end sides against a layout direction. Equality and hashing both go through
 * Float semantics, so equal instances always hash alike.
 */
package unnamed;

public final class PaddingValues {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    /**
     * Under Ltr the end side is the stored end; any other direction swaps to start, e.g. start=4,
     * end=8 yields 8 for Ltr and 4 otherwise.
     */
    public final float getCalculateEndPadding(yu1 layoutDirection) {
        return layoutDirection == yu1.Ltr ? this.end : this.start;
    }

    @Override
    public final String toString() {
        return "PaddingValues(start=" + FloatUtil.floatToString(this.start) + ", top=" + FloatUtil.floatToString(this.top) + ", end=" + FloatUtil.floatToString(this.end) + ", bottom=" + FloatUtil.floatToString(this.bottom) + ")";
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof PaddingValues)) {
            return false;
        } else {
            PaddingValues paddingValues = (PaddingValues) object;
            // Sides are compared with Float.compare, so equality matches the Float.hashCode values
            // used in hashCode.
            if (Float.compare(this.start, paddingValues.start) != 0 || Float.compare(this.top, paddingValues.top) != 0 || Float.compare(this.end, paddingValues.end) != 0 || Float.compare(this.bottom, paddingValues.bottom) != 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Mirror of getCalculateEndPadding: start=4, end=8 yields 4 for Ltr and 8 for any other
     * direction.
     */
    public final float getCalculateStartPadding(yu1 layoutDirection) {
        return layoutDirection == yu1.Ltr ? this.start : this.end;
    }

    @Override
    public final int hashCode() {
        // Folds start, then top, then end through HashCombiner with multiplier 31, and adds
        // bottom's hash last.
        return Float.hashCode(this.bottom) + HashCombiner.combineFloat(this.end, HashCombiner.combineFloat(this.top, Float.hashCode(this.start) * 31, 31), 31);
    }

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // Non-short-circuit & evaluates all four tests; a NaN side fails >= 0 and is reported,
        // while -0.0f passes yet compares unequal to 0.0f in equals.
        if (!(start >= 0.0f & top >= 0.0f & end >= 0.0f & bottom >= 0.0f)) {
            kp1.a("Padding must be non-negative");
        }
    }
}
