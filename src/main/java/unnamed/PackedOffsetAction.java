/*
 * When invoked with an OffsetScope, notifies that scope about the target state, then places the
 * target at the sum of the two stored packed offsets plus its apparentToRealOffset, passing 0.0F
 * and the stored listener. Each packed long holds x in the high 32 bits and y in the low 32 bits.
 */
package unnamed;

public final class PackedOffsetAction extends AbstractFunction implements Function1
{
    public final long firstOffset;
    public final ContinuationLambda listener;
    public final OffsetState target;
    public final long secondOffset;
    
    public PackedOffsetAction(final OffsetState offsetState, final long firstOffset, final long secondOffset, final ContinuationLambda listener) {
        super(1);
        this.target = offsetState;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        this.listener = listener;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final OffsetScope offsetScope = (OffsetScope)o;
        final long firstOffset = this.firstOffset;
        final long secondOffset = this.secondOffset;
        final OffsetState obj = this.target;
        OffsetScope.notifyPlacement(offsetScope, obj);
        // Adds both packed (x, y) offsets component-wise
        obj.placeAt(OffsetPacker.plus(((long)((int)(firstOffset >> 32) + (int)(secondOffset >> 32)) << 32) | (((int)(firstOffset & 0xFFFFFFFFL) + (int)(secondOffset & 0xFFFFFFFFL)) & 0xFFFFFFFFL), obj.apparentToRealOffset), 0.0F, this.listener);
        return Unit.INSTANCE;
    }
}
