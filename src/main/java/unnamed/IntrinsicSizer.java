/*
 * Declares minimum and maximum intrinsic size measurements, each either for a given child or for
 * the context alone.
 */
package unnamed;

public interface IntrinsicSizer {
    public int measureMin(MeasureContext context, MeasuredChild child);

    public int minIntrinsic(MeasureContext context);

    public int measureMax(MeasureContext context, MeasuredChild child);

    public int maxIntrinsic(MeasureContext context);
}
