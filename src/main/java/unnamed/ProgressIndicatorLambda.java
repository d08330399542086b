/*
 * Composable lambda that draws a progress indicator padded by 38 inside a box scope. It reads
 * progressState again on every invocation and chooses the color from the inverted flag.
 */
package unnamed;

public final class ProgressIndicatorLambda implements ComposableFunction3 {
    public final boolean hasTrack;
    public final boolean inverted;
    public final PanelState progressState;

    public ProgressIndicatorLambda(boolean hasTrack, boolean inverted, PanelState progressState) {
        this.hasTrack = hasTrack;
        this.inverted = inverted;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        wt3 $this$Box = (wt3) scope;
        pe0 composer2 = (pe0) composer;
        // Bit 0 and the 17 mask of these flags feed the skip check below.
        int intValue = (Integer) flags;
        $this$Box.getClass();
        ve0 composerImpl = (ve0) composer2;
        // Draws only when the composer does not allow skipping this group
        if (composerImpl.S(intValue & 1, (intValue & 17) != 16)) {
            // Reading the state here picks up its current value each time the lambda runs.
            float progress = ((Number) this.progressState.getValue()).floatValue();
            SearchComponents.drawIndicator(
                    this.hasTrack,
                    progress,
                    this.inverted ? SearchComponents.COLOR_MUTED : SearchComponents.COLOR_ERROR,
                    PaddingFactory.padding(ModifierCompanion.DEFAULT, 38.0f),
                    composerImpl,
                    3072);
        } else {
            // Called only on the path where drawing is skipped.
            composerImpl.V();
        }
        return tr4.a;
    }
}
