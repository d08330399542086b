/*
 * Function over a transition segment that picks the enter or exit side of TransitionData: a
 * PreEnter-to-Visible segment reads the enter state, a Visible-to-PostExit segment reads the exit
 * state, and any other segment gets a default. Kind 0 returns that side's spec transition, falling
 * back to TransitionDefaults.NULL_VALUE; any other kind returns that side's stored value, falling
 * back to NULL_ANY.
 */
package unnamed;

public final class TransitionResolver extends AbstractFunction implements Function1 {
    public final int kind;
    public final TransitionData transition;

    public TransitionResolver(TransitionData transitionData, int kind) {
        super(1);
        this.kind = kind;
        this.transition = transitionData;
    }

    @Override
    public final Object invoke(Object segment) {
        int i = kind;
        EnterExitState postExit = EnterExitState.PostExit;
        EnterExitState visible = EnterExitState.Visible;
        EnterExitState preEnter = EnterExitState.PreEnter;
        TransitionData transitionData = this.transition;

        switch (i) {
            case 0:
                TransitionSegment transitionSegment = (TransitionSegment) segment;
                // The enter pair is checked before the exit pair.
                if (transitionSegment.isBetween(preEnter, visible)) {
                    TransitionSpec transitionSpec = transitionData.enter.state.spec;
                    // A missing spec and a spec whose transition is null both give NULL_VALUE.
                    TransitionValue value = transitionSpec != null ? transitionSpec.transition : null;
                    return value == null ? TransitionDefaults.NULL_VALUE : value;
                } else if (transitionSegment.isBetween(visible, postExit)) {
                    TransitionSpec transitionSpec = transitionData.exit.state.spec;
                    TransitionValue value = transitionSpec != null ? transitionSpec.transition : null;
                    return value == null ? TransitionDefaults.NULL_VALUE : value;
                } else {
                    // Segment is neither enter nor exit, so no spec is consulted.
                    return TransitionDefaults.NULL_VALUE;
                }
            default:
                TransitionSegment transitionSegment2 = (TransitionSegment) segment;
                if (transitionSegment2.isBetween(preEnter, visible)) {
                    ValueSpec valueSpec = transitionData.enter.state.value;
                    // Unlike kind 0, only a missing ValueSpec falls back to NULL_ANY; a ValueSpec
                    // whose value is null returns null.
                    return valueSpec != null ? valueSpec.value : TransitionDefaults.NULL_ANY;
                } else if (transitionSegment2.isBetween(visible, postExit)) {
                    ValueSpec valueSpec = transitionData.exit.state.value;
                    return valueSpec != null ? valueSpec.value : TransitionDefaults.NULL_ANY;
                } else {
                    return TransitionDefaults.NULL_ANY;
                }
        }
    }
}
