/*
 * Stores four captured values and a tag so that one class can act as two different two-argument
 * callbacks. With tag 0, set by the first constructor, the first argument is cast to a Composer,
 * the second is ignored, and the four slots go to ContainerLayoutKt.layoutContainer. With tag 1,
 * the arguments are read as a command string and a ContextRef and passed with the four
 * MutableState slots to PackageUtils.handleCommand. Both branches return Unit.INSTANCE, and the
 * slots are cast back to their constructor types on each call.
 */
package unnamed;

public final class DispatchAction implements Function2 {
    public final Object slotA;
    public final Object slotB;
    public final Object slotC;
    public final int tag;
    public final Object slotD;

    /**
     * The trailing int is never stored; this constructor always selects the layout branch.
     */
    public DispatchAction(final ContentSlot slotA, final ItemSet slotB, final PrefetchScheduler slotC, final Measurer slotD, final int unused) {
        this.tag = 0;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
    }

    public DispatchAction(final MutableState slotA, final MutableState slotB, final MutableState slotC, final MutableState slotD) {
        this.tag = 1;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int tag = this.tag;
        final Object slotD = this.slotD;
        final Object slotC = this.slotC;
        final Object slotB = this.slotB;
        final Object slotA = this.slotA;
        switch (tag) {
            case 0: {
                final ContentSlot contentSlot = (ContentSlot)slotA;
                final ItemSet set = (ItemSet)slotB;
                final PrefetchScheduler prefetchScheduler = (PrefetchScheduler)slotC;
                final Measurer measurer = (Measurer)slotD;
                final Composer composer = (Composer)o;
                ContainerLayoutKt.layoutContainer(contentSlot, set, prefetchScheduler, measurer, composer, Bits.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Reached for tag 1, the only other value the constructors set; both invoke arguments
            // must then be non-null-castable to String and ContextRef.
            default: {
                final MutableState state = (MutableState)slotA;
                final MutableState state2 = (MutableState)slotB;
                final MutableState state3 = (MutableState)slotC;
                final MutableState state4 = (MutableState)slotD;
                final String s = (String)o;
                final ContextRef ref = (ContextRef)o2;
                PackageUtils.handleCommand(state, state2, state3, state4, s, ref);
                return Unit.INSTANCE;
            }
        }
    }
}
