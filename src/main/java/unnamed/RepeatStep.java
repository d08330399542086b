/*
 * Execution step that reads a count from the context's first int slot and advances the input that
 * many times; a zero or negative count advances nothing.
 */
package unnamed;

public final class RepeatStep extends AbstractExecutionNode {
    public static final RepeatStep DEFAULT = new RepeatStep(1, 0, 2);

    @Override
    public void execute(StageContext context, StageInput input, StageOutput output, StageMetadata metadata, ItemProvider provider) {
        int count = context.getInt(0);
        int i = 0;
        while (i < count) {
            input.advance();
            i = i + 1;
        }
    }
    public RepeatStep(int a, int b, int c) {
        super(a, b, c);
    }
}
