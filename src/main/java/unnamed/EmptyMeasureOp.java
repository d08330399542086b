/*
 * Execution node whose only work is calling up() on its input, shared through a DEFAULT instance
 * made with zero ints, zero objects and tag 3.
 */
package unnamed;

public final class EmptyMeasureOp extends AbstractExecutionNode {
    public static final EmptyMeasureOp DEFAULT = new EmptyMeasureOp(0, 0, 3);

    @Override
    public final void execute(
            StageContext context,
            StageInput inputs,
            StageOutput outputs,
            StageMetadata metadata,
            ItemProvider deps) {
        inputs.up();
    }

    public EmptyMeasureOp(int ints, int objects, int tag) {
        super(ints, objects, tag);
    }
}
