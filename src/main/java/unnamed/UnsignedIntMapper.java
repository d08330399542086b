/*
 * Maps the low 32-bit half of a packed long through the wrapped mapper and rebuilds the long with
 * the high half unchanged.
 */
package unnamed;

public final class UnsignedIntMapper extends AbstractPriorityItem implements ah1 {
    public final int mode;
    public final ah1 mapper;

    public UnsignedIntMapper(ah1 mapper, int mode) {
        super(1);
        this.mode = mode;
        this.mapper = mapper;
    }

    @Override
    public final Object a(Object obj) {
        // Every mode value takes the same steps, so the result does not depend on mode.
        switch (this.mode) {
            case 0: {
                long packed = ((ou1) obj).a;
                int p0 = (int) (packed >> 32);
                Number mapped = (Number) this.mapper.a((int) (packed & 0xFFFFFFFFL));
                
                int p1Mapped = mapped.intValue();
                // The mask keeps a negative mapped value out of the high half: mapped -1 becomes a
                // low half of 0xFFFFFFFF while the original high half is kept.
                long extendedP1 = ((long) p1Mapped) & 0xFFFFFFFFL;
                
                // The shift left by 32 discards the sign extension of the high half.
                long extendedP0 = (long) p0;
                
                long resolved = extendedP1 | (extendedP0 << 32);
                return new ou1(resolved);
            }

            default: {
                long packed = ((ou1) obj).a;
                // Keep the upper 32 bits
                int pSelect = (int) (packed >> 32);
                
                // Isolate lower 32 bits and pass to the mapper
                Number secondarySelect = (Number) this.mapper.a((int) (packed & 0xFFFFFFFFL));
                
                int s1Mapped = secondarySelect.intValue();
                long extendedS1 = ((long) s1Mapped) & 0xFFFFFFFFL;
                
                long extendedSelect = (long) pSelect;
                
                long finalSelect = extendedS1 | (extendedSelect << 32);
                return new ou1(finalSelect);
            }
        }
    }
}
