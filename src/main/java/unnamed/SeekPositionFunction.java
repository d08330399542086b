/*
 * A measure function that measures the child with the incoming constraints and reports the child's
 * size. The exception is a lookahead pass where the predicate rejects the state's current value:
 * the reported size is then 0 by 0. The child is placed in either case.
 */
package unnamed;

public final class SeekPositionFunction extends AbstractFunction implements ComposableFunction3 {
    public final Callback1 predicate;
    public final ComposeState state;

    public SeekPositionFunction(Callback1 predicate, ComposeState state) {
        super(3);
        this.predicate = predicate;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object measurableArg, Object constraintsArg) {
        LayoutScope scope = (LayoutScope) scopeArg;
        OffsetState placed = ((MeasurableItem) measurableArg).measure(((ConstraintsBox) constraintsArg).value);
        long size;

        if (scope.isLookahead()) {
            Object current = this.state.holder.getValue();
            if (!((Boolean) (this.predicate.invoke(current))).booleanValue()) {
                size = 0L;
            } else {
                // Width goes in the high 32 bits and height in the low 32 bits, so 100 by 40 packs
                // to 100 << 32 | 40. The packed value is split again below.
                size = (long) placed.width << 32 | placed.height & 0xffffffffL;
            }
        } else {
            size = (long) placed.width << 32 | placed.height & 0xffffffffL;
        }

        int width = (int) (size >> 32);
        int height = (int) (0xffffffffL & size);
        PlaceLambda place = new PlaceLambda(placed, 1);
        return scope.layout(width, height, EmptyMapHolder.instance, place);
    }
}
