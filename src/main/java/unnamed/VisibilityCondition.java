/*
 * ContentSlot that reports true only when an observable enabled flag is true and the focus source,
 * as a FocusTracker, is focused.
 */
package unnamed;

public final class VisibilityCondition implements ContentSlot {
    public final int variant;
    public final FocusSource focusSource;
    public final MutableState enabledState;

    public VisibilityCondition(FocusSource focusSource, MutableState enabledState, int variant) {
        this.variant = variant;
        this.focusSource = focusSource;
        this.enabledState = enabledState;
    }

    @Override // unnamed.ContentSlot
    public final Object invoke() {
        boolean z = false;
        ObservableState state = this.enabledState;
        // Both variants return the same result, and the default branch just builds it in a local
        // first. The focus check runs only when the flag is true because && short-circuits.
        switch (this.variant) {
            case 0:
                ProvidableLocal themeLocal = PackageUtils.ThemeLocal;
                return Boolean.valueOf(((Boolean) state.getValue()).booleanValue() && ((FocusTracker) this.focusSource).isFocused());
            default:
                ProvidableLocal defaultThemeLocal = PackageUtils.ThemeLocal;
                if (((Boolean) state.getValue()).booleanValue() && ((FocusTracker) this.focusSource).isFocused()) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
