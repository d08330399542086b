/*
 * Converts colours between XYZ and a Lab-style space through an intermediate LMS space, with 3x3
 * matrices stored column by column in flat arrays. convertTo maps XYZ to LMS, clamps each value,
 * maps on to Lab and passes the result to ColorUtils.toColor. toLuminance and packXy reverse this
 * path: they clamp Lab inputs to the getMinValue/getMaxValue ranges and cube each LMS value before
 * mapping back.
 */
package unnamed;

// Classe : CieXyzColorSpace
public final class CieXyzColorSpace extends ColorSpaceBase {
    /**
     * Product of a fixed matrix with the matrix BorderFactory.chromaticAdaptation builds from
     * ColorAdaptation.STANDARD and two three-element vectors; indices 0, 3 and 6 form the first
     * output row.
     */
    public static final float[] XYZ_TO_LMS = BorderFactory.multiply(new float[]{0.818933F, 0.032984544F, 0.0482003F,
            0.36186674F, 0.9293119F, 0.26436627F, -0.12885971F, 0.03614564F, 0.6338517F},
            BorderFactory.chromaticAdaptation((float[]) ColorAdaptation.STANDARD.matrix, new float[]{0.964212F, 1.0F, 0.8251883F},
            new float[]{0.95042855F, 1.0F, 1.0889004F}));
    public static final float[] LMS_TO_LAB = {0.21045426F, 1.9779985F, 0.025904037F, 0.7936178F, -2.4285922F,
            0.78277177F, -0.004072047F, 0.4505937F, -0.80867577F};
    /**
     * The inverses must stay below the arrays they invert, because static fields initialise in
     * textual order and an earlier position would pass null to invert.
     */
    public static final float[] LMS_TO_XYZ = BorderFactory.invert(XYZ_TO_LMS);
    public static final float[] LAB_TO_LMS = BorderFactory.invert(LMS_TO_LAB);

    public CieXyzColorSpace(String str, long j, int i) {
        super(str, j, i);
    }

    @Override
    public final long convertTo(float f, float f2, float f3, float f4, ColorSpaceBase colorSpace) {
        float[] toLms = XYZ_TO_LMS;
        float l = toLms[0] * f + toLms[3] * f2 + toLms[6] * f3;
        float m = toLms[1] * f + toLms[4] * f2 + toLms[7] * f3;
        float s = toLms[2] * f + toLms[5] * f2 + toLms[8] * f3;
        float clampUnit = ResultChecks.clampUnit(l);
        float clampUnit2 = ResultChecks.clampUnit(m);
        float clampUnit3 = ResultChecks.clampUnit(s);
        float[] toLab = LMS_TO_LAB;
        float lightness = toLab[0] * clampUnit + toLab[3] * clampUnit2 + toLab[6] * clampUnit3;
        float a = toLab[1] * clampUnit + toLab[4] * clampUnit2 + toLab[7] * clampUnit3;
        return ColorUtils.toColor(lightness, a, toLab[2] * clampUnit + toLab[5] * clampUnit2 + toLab[8] * clampUnit3, f4,
                colorSpace);
    }

    @Override
    public final float getMaxValue(int i) {
        // Index 0 spans [0, 1] and every other index spans [-0.5, 0.5], the same bounds the clamps
        // in toLuminance and packXy use.
        return i == 0 ? 1.0f : 0.5f;
    }

    @Override
    public final float getMinValue(int i) {
        return i == 0 ? 0.0f : -0.5f;
    }

    @Override
    public final float toLuminance(float f, float f2, float f3) {
        // First component is kept in [0, 1], the other two in [-0.5, 0.5]
        float r = f < 0.0f ? 0.0f : f > 1.0f ? 1.0f : f;
        float r2 = f2 < -0.5f ? -0.5f : f2 > 0.5f ? 0.5f : f2;
        float min = f3 < -0.5f ? -0.5f : f3 > 0.5f ? 0.5f : f3;
        float[] toLms = LAB_TO_LMS;
        float l = toLms[0] * r + toLms[3] * r2 + toLms[6] * min;
        float m = toLms[1] * r + toLms[4] * r2 + toLms[7] * min;
        float s = toLms[2] * r + toLms[5] * r2 + toLms[8] * min;
        float[] toXyz = LMS_TO_XYZ;
        // Only the third row of LMS_TO_XYZ is applied, so this is the third XYZ component of the
        // cubed LMS values.
        return toXyz[2] * (l * l * l) + toXyz[5] * (m * m * m) + toXyz[8] * (s * s * s);
    }

    @Override
    public final long packXy(float f, float f2, float f3) {
        float r = f < 0.0f ? 0.0f : f > 1.0f ? 1.0f : f;
        float r2 = f2 < -0.5f ? -0.5f : f2 > 0.5f ? 0.5f : f2;
        float min = f3 < -0.5f ? -0.5f : f3 > 0.5f ? 0.5f : f3;
        float[] toLms = LAB_TO_LMS;
        float l = toLms[0] * r + toLms[3] * r2 + toLms[6] * min;
        float m = toLms[1] * r + toLms[4] * r2 + toLms[7] * min;
        float s = toLms[2] * r + toLms[5] * r2 + toLms[8] * min;
        float l3 = l * l * l;
        float m3 = m * m * m;
        float s3 = s * s * s;
        float[] toXyz = LMS_TO_XYZ;
        float x = toXyz[0] * l3 + toXyz[3] * m3 + toXyz[6] * s3;
        float y = toXyz[1] * l3 + toXyz[4] * m3 + toXyz[7] * s3;
        // x fills the high 32 bits and y the low 32; the mask keeps a negative y, such as -1.0f
        // with bits 0xBF800000, from sign-extending over x.
        return ((long) Float.floatToRawIntBits(x)) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }
}
