/*
 * Inserts a list of elements into the input at consecutive positions, starting from an index taken
 * from context slot 0.
 */
package unnamed;

import java.util.List;

public final class ListPlacer extends AbstractExecutionNode {

	public ListPlacer(int inputCount, int outputCount, int flags) {
		super(inputCount, outputCount, flags);
	}

    public static final ListPlacer DEFAULT = new ListPlacer(0, 2, 1);

    @Override
    public final void execute(StageContext context, StageInput input, StageOutput output, StageMetadata metadata, ItemProvider items) {
        int group = ((IndexHolder) context.get(0)).value;
        List elements = (List) context.get(1);
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            Object element = elements.get(i);
            // Each element is inserted and then updated at the same slot; start 5 with three
            // elements touches 5, 6 and 7.
            input.insertAt(group + i, element);
            input.updateAt(group + i, element);
        }
    }
}
