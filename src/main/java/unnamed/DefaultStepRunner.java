/*
 * Runs a stage by invoking the callback held in the context's first argument with its second
 * argument; all the other execute parameters are ignored.
 */
package unnamed;

public final class DefaultStepRunner
extends AbstractExecutionNode {
    public static final DefaultStepRunner DEFAULT = new DefaultStepRunner(0, 2, 1);

    @Override
    public final void execute(StageContext stageContext, StageInput stageInput, StageOutput stageOutput, StageMetadata stageMetadata, ItemProvider itemProvider) {
        ((UnaryCallback) stageContext.argAt(0)).invoke((ApplyContext) stageContext.argAt(1));
    }

    public DefaultStepRunner(int first, int second, int third) {
        super(first, second, third);
    }
}
