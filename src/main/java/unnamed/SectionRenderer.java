/*
 * Replays one call to SectionContent.render later. It captures every argument of that call
 * together with its change flags, and each invoke repeats the call with the current composer and
 * adjusted flags.
 */
package unnamed;

public final class SectionRenderer implements ComposeLambda {
    public final SectionState $state;
    public final ComposeModifier $viewModel;
    public final StateHolder $colors;
    public final PaddingSpec $typography;
    public final ShapesHolder $shapes;
    public final ModifierHolder $modifier;
    public final OptionsHolder $options;
    public final boolean $enabled;
    public final CallbacksHolder $callbacks;
    public final Callback $extras;
    public final int $changed;

    /**
     * All fields are final and stored unchanged, so every invocation renders with the same
     * captured values.
     */
    public SectionRenderer(SectionState state, ComposeModifier viewModel, StateHolder colors, PaddingSpec typography, ShapesHolder shapes, ModifierHolder modifier, OptionsHolder options, boolean enabled, CallbacksHolder callbacks, Callback extras, int changed) {
        this.$state = state;
        this.$viewModel = viewModel;
        this.$colors = colors;
        this.$typography = typography;
        this.$shapes = shapes;
        this.$modifier = modifier;
        this.$options = options;
        this.$enabled = enabled;
        this.$callbacks = callbacks;
        this.$extras = extras;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // Each call starts from the captured $changed, never from obj2, which is ignored; the
        // lowest bit is set before ComposeUtils.updateChangedFlags adjusts the value.
        int changed = ComposeUtils.updateChangedFlags(this.$changed | 1);
        SectionContent.render(
                this.$state,
                this.$viewModel,
                this.$colors,
                this.$typography,
                this.$shapes,
                this.$modifier,
                this.$options,
                this.$enabled,
                this.$callbacks,
                this.$extras,
                $composer,
                changed);
        return Unit.INSTANCE;
    }
}
