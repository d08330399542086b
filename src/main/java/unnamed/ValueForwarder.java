/*
 * Passes the object in context slot 0 straight to output.accept, with no other effect; INSTANCE is
 * a static instance built with counts 0 and 1.
 */
package unnamed;

public final class ValueForwarder extends AbstractExecutionNode {

	public ValueForwarder(int inputCount, int outputCount, int flags) {
		super(inputCount, outputCount, flags);
	}

    public static final ValueForwarder INSTANCE = new ValueForwarder(0, 1, 1);

    @Override
    public final void execute(StageContext context, StageInput input, StageOutput output, StageMetadata metadata, ItemProvider items) {
        Object element = context.get(0);
        output.accept(element);
    }
}
