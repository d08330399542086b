/*
 * Shared constants: an offset with both coordinates NaN, a converter pair made from two converter
 * lambdas, and a value spec over a long that packs 0.01f twice.
 */
package unnamed;

public abstract class ThresholdDefaults {
    public static final FloatPoint UnsetOffset = new FloatPoint(Float.NaN, Float.NaN);
    public static final ConverterPair DefaultSpring;
    public static final long ThresholdBits;
    public static final ValueSpec ThresholdSpec;

    static {
        ConverterLambda first = new ConverterLambda(4);
        ConverterLambda second = new ConverterLambda(5);
        DefaultSpring = new ConverterPair(first, second);

        // Packs the bits of 0.01f into both 32-bit halves
        long lower32 = Float.floatToRawIntBits(0.01f) & 0xFFFFFFFFL;
        // Masking first stops sign extension from filling the upper half before the OR.
        long objCombined = lower32 | (lower32 << 32);
        ThresholdBits = objCombined;

        ThresholdSpec = new ValueSpec(new FloatValue(ThresholdBits));
    }
}
