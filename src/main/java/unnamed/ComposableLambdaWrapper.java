/*
 * Adapts one of two composables to the two-argument invoke callback, picked by a kind tag fixed at
 * construction. The five-argument constructor sets kind 1 and routes to HeaderComposables.header,
 * and the six-argument one sets kind 0 and routes to LabeledComposables.labeledRow. Both store
 * into the same shared fields, which invoke casts back to each constructor's types.
 */
package unnamed;

public final class ComposableLambdaWrapper implements EffectBlock {
    public final int kind;
    public final int changed;
    public final int flags;
    public final Object content;
    public final Object arg1;
    public final ContentBlock arg2;

    public ComposableLambdaWrapper(ContentBlock arg2, ListHeader content, ContentBlock arg1, int changed, int flags) {
        this.kind = 1;
        this.arg2 = arg2;
        this.content = content;
        this.arg1 = arg1;
        this.changed = changed;
        this.flags = flags;
    }

    public ComposableLambdaWrapper(int changedVal, int arg, String it, String state, ContentBlock composer, int status) {
        this.kind = 0;
        this.changed = changedVal;
        this.flags = arg;
        this.content = it;
        this.arg1 = state;
        this.arg2 = composer;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object second = this.arg1;
        Object first = this.content;
        switch (kind) {
            case 0: {
                String label = (String) first;
                String value = (String) second;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Integer) changedArg).getClass();
                // The label row always gets ChangedFlags.update(24577), ignoring the incoming
                // changed value, which above is only cast to Integer; a non-Integer throws
                // ClassCastException.
                int updatedFlags = ChangedFlags.update(24577);
                LabeledComposables.labeledRow(this.changed, this.flags, label, value, this.arg2, composer, updatedFlags);
                return unit;
            }
            // Only the five-argument constructor yields a non-zero kind (1), so this is the header
            // path.
            default: {
                ListHeader scaffoldLayout = (ListHeader) first;
                ContentBlock block = (ContentBlock) second;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is forced on before update, e.g. a stored changed of 6 becomes 7; arg2
                // goes first and flags last to header.
                int updatedFlags = ChangedFlags.update(this.changed | 1);
                HeaderComposables.header(this.arg2, scaffoldLayout, block, composer, updatedFlags, this.flags);
                return unit;
            }
        }
    }
}
