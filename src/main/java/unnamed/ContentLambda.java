/*
 * Composable modifier factory that, when applied, remembers one InteractionTracker per composition
 * slot. It builds an indication modifier from that tracker and the stored scope, then chains a
 * SelectableElement carrying the content, enabled flag, state and click callback. The same tracker
 * feeds both parts, so press feedback and selection share one interaction stream.
 */
package unnamed;

public final class ContentLambda implements TriFunction {
    public final InteractionScope scope;
    public final AutofillState content;
    public final boolean enabled;
    public final ControlState state;
    public final Supplier onClick;

    public ContentLambda(
            InteractionScope scope,
            AutofillState content,
            boolean enabled,
            ControlState state,
            Supplier onClick) {
        this.scope = scope;
        this.content = content;
        this.enabled = enabled;
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public final Object apply(Object modifierArg, Object composerArg, Object flagsArg) {
        ComposeModifier modifier = (ComposeModifier) modifierArg;
        UiComposer composer = (UiComposer) composerArg;
        ((Number) flagsArg).intValue();
        // Opens a replace group that is closed before returning, so the remembered slot is always
        // read at the same position.
        composer.startReplaceGroup(-1525724089);
        Object remembered = composer.rememberedValue();
        // The tracker is created only on first composition; later passes reuse it, so interactions
        // survive recomposition.
        if (remembered == ComposerDefaults.empty) {
            remembered = new InteractionTracker();
            composer.updateRememberedValue(remembered);
        }
        InteractionTracker interactions = (InteractionTracker) remembered;
        // The indication is built on Dimens.root, and the SelectableElement is chained after it
        // with `then`.
        ComposeModifier indicated = IndicationModifiers.withIndication(Dimens.root, interactions, this.scope);
        ComposeModifier result = indicated.then(new SelectableElement(this.content, interactions, null, this.enabled, this.state, this.onClick));
        composer.endGroup(false);
        return result;
    }
}
