/*
 * Execution node that calls applyPair on its input with the first two integers from the stage
 * context and ignores its other arguments.
 */
package unnamed;

public final class PairRenderStep extends AbstractExecutionNode {
    public static final PairRenderStep DEFAULT = new PairRenderStep(2, 0, 2);

    public PairRenderStep(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.AbstractExecutionNode
    public final void execute(StageContext context, StageInput input, StageOutput sideInputs, StageMetadata args, ItemProvider output) {
        input.applyPair(context.intAt(0), context.intAt(1));
    }
}
