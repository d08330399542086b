/*
 * Single function object whose kind, fixed at construction, picks one of four behaviours for an
 * enter/exit transition. Kinds 0 and 2 map a TransitionSegment to an animation spec, and kind 1
 * and the default case map a TransitionState to a float alpha. The enter side reads enterData, and
 * the exit side reads exitData.
 */
package unnamed;

public final class TransitionFunction extends AbstractPriorityItem implements ah1 {
    public final int kind;
    public final ScopeHolder enterData;
    public final g41 exitData;

    public TransitionFunction(ScopeHolder enter, g41 exit, int kind) {
        super(1);
        this.kind = kind;
        this.enterData = enter;
        this.exitData = exit;
    }

    @Override
    public final Object a(Object obj) {
        FadeSpec fadeIn;
        FadeSpec fadeOut;
        float alpha;
        // kind 0, 1 or 2 selects a case below; any other value falls to default.
        switch (this.kind) {
            case 0: {
                TransitionSegment segment = (TransitionSegment) obj;
                boolean entering = segment.isTransition(TransitionState.PreEnter, TransitionState.Visible);
                ScopeHolder enterData = this.enterData;
                // The enter effect's animationSpec is used only for the PreEnter to Visible
                // segment, and DEFAULT is used when there is no effect or it has no spec. Visible
                // to PostExit does the same with the exit effect, and every other segment gets
                // DEFAULT.
                if (entering) {
                    FadeEffect effect = enterData.scope.effect;
                    return (effect == null || (fadeIn = effect.animationSpec) == null) ? TransitionDefaults.DEFAULT : fadeIn;
                } else if (segment.isTransition(TransitionState.Visible, TransitionState.PostExit)) {
                    FadeEffect effect2 = this.exitData.scope.effect;
                    return (effect2 == null || (fadeOut = effect2.animationSpec) == null) ? TransitionDefaults.DEFAULT : fadeOut;
                } else {
                    return TransitionDefaults.DEFAULT;
                }
            }
            case 1: {
                // By ordinal: 0 gives 0f if an enter effect is set and 1f if not, and 1 gives 1f.
                // Ordinal 2 gives 0f or 1f from the exit effect in the same way, and any other
                // ordinal calls vp1.unreachable and returns null.
                int order = ((TransitionState) obj).ordinal();
                ScopeHolder enterData = this.enterData;
                if (order != 0) {
                    if (order != 1) {
                        if (order != 2) {
                            vp1.unreachable();
                            return null;
                        }
                        alpha = this.exitData.scope.effect != null ? 0.0f : 1.0f;
                    } else {
                        alpha = 1.0f;
                    }
                } else {
                    alpha = enterData.scope.effect != null ? 0.0f : 1.0f;
                }
                return Float.valueOf(alpha);
            }
            // Every branch returns DEFAULT, so kind 2 ignores both effects.
            case 2: {
                TransitionSegment segment = (TransitionSegment) obj;
                boolean entering = segment.isTransition(TransitionState.PreEnter, TransitionState.Visible);
                if (entering) {
                    return TransitionDefaults.DEFAULT;
                } else if (segment.isTransition(TransitionState.Visible, TransitionState.PostExit)) {
                    EffectScope exitScope = this.exitData.scope;
                    return TransitionDefaults.DEFAULT;
                } else {
                    return TransitionDefaults.DEFAULT;
                }
            }
            default: {
                // Ordinals 0 to 2 all give 1.0f, boxed to Float by the Object return type; other
                // ordinals call vp1.unreachable and return null.
                int order = ((TransitionState) obj).ordinal();
                if (order != 0 && order != 1) {
                    if (order != 2) {
                        vp1.unreachable();
                        return null;
                    }
                    EffectScope exitScope = this.exitData.scope;
                }
                return 1.0f;
            }
        }
    }
}
