/*
 * Immutable shadow made of a packed color, a packed offset and a blur radius, compared and hashed
 * by value. The mask constructor always uses offset 0 and a blur of 6 unless its blur bit is set.
 * Default passes mask 7, so it takes both the color and the blur defaults and ends with zero blur.
 */
package unnamed;

public final class Shadow {
    public final long color;
    public final long offset;
    public final float blurRadius;
    public static final Shadow Default;

    static {
        Shadow instance = new Shadow(0L, 7);
        Default = instance;
    }

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    // bit 1 of mask selects opaque black as the color, bit 4 selects no blur
    public Shadow(long color, int mask) {
        this((mask & 1) != 0 ? ObjectUtils.colorOf(4278190080L) : color, 0L, (mask & 4) != 0 ? 0.0F : 6.0F);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Shadow)) {
            return false;
        } else {
            Shadow shadow = (Shadow) other;
            // Color and offset are compared through ColorUtil and OffsetUtil. Blur uses float ==,
            // so a NaN radius never equals itself while 0.0 equals -0.0.
            if (!ColorUtil.isEqual(color, shadow.color)) {
                return false;
            } else if (!OffsetUtil.isEqual(offset, shadow.offset)) {
                return false;
            } else {
                return blurRadius == shadow.blurRadius;
            }
        }
    }

    @Override
    public final int hashCode() {
        int seed = ColorUtil.HASH_SEED;
        // The color hash is multiplied by 31 and combined with the offset through combineHash,
        // then the blur hash is added.
        int result = ConcurrencyUtils.combineHash(Long.hashCode(color) * 31, 31, offset);
        return Float.hashCode(blurRadius) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Shadow(color=");
        HashCombiner.appendWithLabel(color, ", offset=", builder);
        // Produces text of the form Shadow(color=…, offset=…, blurRadius=…) ending in ')'.
        return ConcurrencyUtils.appendFloatChar(builder.append((Object) OffsetUtil.describe(offset)).append(", blurRadius="), blurRadius, ')');
    }
}
