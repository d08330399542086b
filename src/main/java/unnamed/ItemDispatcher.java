/*
 * Execution step that reads the first input of its context as a Tagged node and records that node
 * in both indexes of the stage metadata. The shared DEFAULT_INSTANCE is built with 0, 1, 1.
 */
package unnamed;

public final class ItemDispatcher extends AbstractExecutionNode {
    public static final ItemDispatcher DEFAULT_INSTANCE = new ItemDispatcher(0, 1, 1);

    public ItemDispatcher(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void execute(StageContext dispatcher, StageInput stageAdapter, StageOutput output, StageMetadata stageMetadata, ItemProvider stateOwner) {
        Tagged layoutNode = (Tagged) dispatcher.getInputAt(0);
        stageMetadata.primaryIndex.insert(layoutNode);
        stageMetadata.secondaryIndex.add(layoutNode);
    }
}
