/*
 * Holds a default ListConfig built from empty callbacks, an empty item list and zero offsets. It
 * also provides a helper that remembers an AppTheme list state, restorable through AppTheme.SAVER.
 */
package unnamed;

public abstract class ListStateDefaults {
    public static final ListConfig DEFAULT_CONFIG;

    static {
        ListCallbacks listCallbacks = new ListCallbacks();
        ScrollBehavior scrollBehavior = ComposeHelpers.createScrollBehavior(EmptyContext.INSTANCE);
        LayoutPolicy layoutPolicy = ComposeHelpers.createLayoutPolicy();
        long constraints = ConstraintsFactory.create(0, 0, 15);
        DEFAULT_CONFIG = new ListConfig(null, 0, false, 0.0f, listCallbacks, 0.0f, false, scrollBehavior, layoutPolicy, constraints, EmptyItemList.INSTANCE, 0, 0, 0, LayoutOrientation.Vertical, 0, 0);
    }

    public static final AppTheme rememberListState(int firstIndex, int firstOffset, UiComposer composer, int changedFlags, int defaultsMask) {
        // defaultsMask bit 1 means the caller omitted firstIndex and bit 2 means firstOffset was
        // omitted; each omitted argument becomes 0.
        if ((defaultsMask & 1) != 0) {
            firstIndex = 0;
        }
        if ((defaultsMask & 2) != 0) {
            firstOffset = 0;
        }
        Object[] inputs = new Object[0];
        SaverKey saver = AppTheme.SAVER;
        // Recreate the state factory when either argument has changed
        boolean changed = (((changedFlags & 14) ^ 6) > 4 && composer.changed(firstIndex) || (changedFlags & 6) == 4)
                | (((changedFlags & 112) ^ 48) > 32 && composer.changed(firstOffset) || (changedFlags & 48) == 32);
        // changedFlags carries a three-bit field per argument, 14 for firstIndex and 112 for
        // firstOffset, where a field of 4 counts as changed outright. The non-short-circuit |
        // makes both composer.changed calls run. The factory is rebuilt when either argument
        // changed or nothing was remembered yet.
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposerDefaults.EMPTY) {
            int index = firstIndex;
            int offset = firstOffset;
            // The lambda captures the current values, so a factory that is not replaced would
            // build the state from the old arguments.
            remembered = (Producer) () -> new AppTheme(index, offset);
            composer.updateRememberedValue(remembered);
        }
        return (AppTheme) ObservableFactory.rememberRestorable(inputs, saver, (Producer) remembered, composer, 0);
    }
}
