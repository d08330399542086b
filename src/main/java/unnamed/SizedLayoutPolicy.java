/*
 * Layout policy that measures its child with unchanged constraints and reports the child's own
 * width and height, leaving placement to a MultiLambda.
 */
package unnamed;

public final class SizedLayoutPolicy extends SemanticsModifierNode implements Interceptor {
    public float extraWidth;
    public float extraHeight;
    public boolean clip;

    @Override
    public final boolean isFlexible() {
        return false;
    }

    @Override
    public final SizedSource openStream(MeasureScope measureScope,
                                        Measurable measurable,
                                        long constraints) {
        OffsetState placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;

        // Placement lambda variant 15 receives this policy and the placeable; EmptyMap means no
        // alignment lines are reported.
        MultiLambda layoutAction = new MultiLambda(15, this, placeable);
        return measureScope.layout(width, height, EmptyMap.EMPTY, layoutAction);
    }
}
