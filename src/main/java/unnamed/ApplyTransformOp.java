/*
 * Execution node that takes a SlotTable from context index 1 and an anchor from index 0, then
 * writes the table with the anchor's lookup result into the output, bracketed by begin and end
 * calls.
 */
package unnamed;

public final class ApplyTransformOp extends AbstractExecutionNode {
    public static final ApplyTransformOp INSTANCE = new ApplyTransformOp(0, 2, 1);

    public ApplyTransformOp(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void execute(StageContext context, StageInput input, StageOutput output, StageMetadata metadata, ItemProvider provider) {
        SlotTable table = (SlotTable)context.get(1);
        SlotAnchor anchor = (SlotAnchor)context.get(0);
        output.begin();
        output.put(table, table.lookup(anchor));
        output.end();
    }
}
