/*
 * Compose lambda that redraws one option row by passing its stored mode, value, enabled and
 * selected flags and its two content lambdas to M3uAddScreens.optionRow.
 */
package unnamed;

public final class ContinuationCallback implements ComposeLambda {
    public final int mode;
    public final String value;
    public final boolean enabled;
    public final boolean selected;
    public final NoArgFunction labelContent;
    public final NoArgFunction leadingContent;

    /**
     * changed is accepted but not stored; invoke passes RecomposeFlags.update(1) instead.
     */
    public ContinuationCallback(int mode, String value, boolean enabled, boolean selected, NoArgFunction labelContent, NoArgFunction leadingContent, int changed) {
        this.mode = mode;
        this.value = value;
        this.enabled = enabled;
        this.selected = selected;
        this.labelContent = labelContent;
        this.leadingContent = leadingContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast and its value is unused; the flags always come from
        // update(1).
        int flags = RecomposeFlags.update(1);
        M3uAddScreens.optionRow(this.mode, this.value, this.enabled, this.selected, this.labelContent, this.leadingContent, composer, flags);
        return UnitValue.INSTANCE;
    }
}
