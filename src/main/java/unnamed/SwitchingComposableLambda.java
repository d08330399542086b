package unnamed;

/**
 * Composable lambda that draws a SelectableChip when mode is 0 and a progress ring for any other
 * mode, passing key, callback and enabled straight through on each call.
 */
public final class SwitchingComposableLambda implements oh1 {
    public final yg1 callback;
    public final boolean enabled;
    public final int key;
    public final int mode;

    /**
     * flags is taken as a constructor argument but kept in no field.
     */
    public SwitchingComposableLambda(int key, int flags, int mode, yg1 callback, boolean enabled) {
        this.mode = mode;
        this.callback = callback;
        this.enabled = enabled;
        this.key = key;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        tr4 unit = tr4.a;
        yg1 callback = this.callback;
        int key = this.key;
        boolean enabled = this.enabled;
        pe0 composer = (pe0) composerArg;
        ((Integer) changedArg).intValue();
        // Every mode other than 0, negative values included, falls through to the progress ring.
        switch (this.mode) {
            case 0:
                FootballComposablesKt.SelectableChip(key, i52.D(385), composer, callback, enabled);
                break;
            default:
                ProgressComposablesKt.showProgressRing(key, i52.D(1), composer, callback, enabled);
                break;
        }
        return unit;
    }
}
