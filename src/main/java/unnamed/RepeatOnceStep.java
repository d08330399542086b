/*
 * Execution step that schedules one PendingStageAction, carrying the metadata and output, at the
 * output's current position; DEFAULT is its shared instance.
 */
package unnamed;

public final class RepeatOnceStep extends AbstractExecutionNode {
    public static final RepeatOnceStep DEFAULT = new RepeatOnceStep(0, 0, 3);

    @Override
    public void execute(StageContext context, StageInput input, StageOutput output, StageMetadata metadata, ItemProvider provider) {
        output.scheduleAt(output.currentPosition, new PendingStageAction(0, metadata, output));
    }

    public RepeatOnceStep(int input, int output, int metadata) {
        super(input, output, metadata);
    }
}
