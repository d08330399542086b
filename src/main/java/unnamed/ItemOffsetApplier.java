/*
 * Placement block that positions each non-null OffsetState inside a width-by-height box using the
 * policy's alignment, always with left-to-right direction.
 */
package unnamed;

public final class ItemOffsetApplier extends AbstractPriorityItem implements Function1 {
    public final OffsetState[] placeables;
    public final BoxPolicy policy;
    public final int width;
    public final int height;

    public ItemOffsetApplier(OffsetState[] placeables, BoxPolicy policy, int width, int height) {
        super(1);
        this.placeables = placeables;
        this.policy = policy;
        this.width = width;
        this.height = height;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        OffsetScope offsetScope = (OffsetScope) obj;
        // Null entries are skipped, so the array may contain gaps.
        for (OffsetState offsetState : this.placeables) {
            if (offsetState != null) {
                // Sizes are packed as (width << 32 | height)
                long offset = this.policy.spec.alignment.align(((long) offsetState.width << 32) | (offsetState.height & 0xffffffffL), ((long) this.width << 32) | (this.height & 0xffffffffL), LayoutDirection.Ltr);
                // Example: a child of 20x10 in a box of 100x50 packs to (20<<32|10) and
                // (100<<32|50). The upper 32 bits of the returned offset become x and the lower 32
                // bits become y. Masking the heights keeps a negative int from spilling into the
                // width bits.
                OffsetScope.place(offsetScope, offsetState, (int) (offset >> 32), (int) (offset & 0xffffffffL));
            }
        }
        return Unit.INSTANCE;
    }
}
