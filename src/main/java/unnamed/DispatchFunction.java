/*
 * Holds a label, enabled flag and callback and, when invoked with a Composer as the first
 * argument, renders either SearchComponents.FilterChip or TrackSelectionKt.TrackRow with them,
 * chosen by kind.
 */
package unnamed;

public final class DispatchFunction implements SuspendFunction2 {
    public final boolean enabled;
    public final String name;
    public final BooleanSupplier callback;
    public final int kind;

    public DispatchFunction(String id, boolean enabled, BooleanSupplier callback, int i, int kind) {
        this.kind = kind;
        this.name = id;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        BooleanSupplier callback = this.callback;
        boolean enabled = this.enabled;
        String name = this.name;

        Composer composer = (Composer) arg0;
        // Kind 0 selects FilterChip, and every other kind value falls through to TrackRow. Both
        // branches pass BitUtils.updateChangedFlags(1) as the changed flags and return Unit.
        switch (i) {
            case 0:
                SearchComponents.FilterChip(name, enabled, callback, composer, BitUtils.updateChangedFlags(1));
                return unit;
            default:
                TrackSelectionKt.TrackRow(name, enabled, callback, composer, BitUtils.updateChangedFlags(1));
                return unit;
        }
    }
}
