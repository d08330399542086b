/*
 * Holds two flags and a target and, when invoked with a Composer, calls one of two composable
 * functions with them. Kind 0 calls ThemedSection with the target as an ItemSet; any other kind
 * calls Layouts.Content with it as a ContentOwner.
 */
package unnamed;

public final class PairAction implements SuspendFunction2 {
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Object target;
    public final int kind;

    public PairAction(boolean flagOne, boolean flagTwo, Object target, int id, int opcode) {
        this.kind = opcode;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.target = target;
    }

    @Override
    public final Object invoke(Object snapshotMutation, Object mutator) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        boolean flagTwo = this.flagTwo;
        boolean flagOne = this.flagOne;
        switch (kind) {
            case 0:
                ItemSet itemSet = (ItemSet) target;
                Composer composer = (Composer) snapshotMutation;
                // Each branch passes its own fixed value through updateChangedFlags as the
                // changed-flags argument.
                ApkSignatureVerifier.ThemedSection(flagOne, flagTwo, itemSet, composer, ComposeFlags.updateChangedFlags(49));
                break;
            default:
                ContentOwner owner = (ContentOwner) target;
                composer = (Composer) snapshotMutation;
                Layouts.Content(flagOne, flagTwo, owner, composer, ComposeFlags.updateChangedFlags(385));
                break;
        }
        return unit;
    }
}
