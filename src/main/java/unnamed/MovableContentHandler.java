/*
 * Execution node whose execute reads four slots from the context, registers the slot-2 marker with
 * the slot-1 content holder, logs an error and throws ContentException, so it never completes
 * normally.
 */
package unnamed;

public final class MovableContentHandler extends AbstractExecutionNode {
    public static final MovableContentHandler INSTANCE = new MovableContentHandler(0, 4, 1);

    public MovableContentHandler(int groupIndex, int dependencyCount, int flags) {
        super(groupIndex, dependencyCount, flags);
    }

    @Override
    public final void execute(StageContext ctx, StageInput input, StageOutput output, StageMetadata parent, ItemProvider itemProvider) {
        SyntheticMarker root = (SyntheticMarker) ctx.getSlot(2);
        SyntheticMarker dependent = (SyntheticMarker) ctx.getSlot(3);
        ContentHolder content = (ContentHolder) ctx.getSlot(1);
        ContentSlot slot = (ContentSlot) ctx.getSlot(0);
        // Registration happens before the throw, so the holder keeps the root marker even though
        // execute fails.
        content.register(root);
        ye0.error("Could not resolve state for movable content");
        throw new ContentException(0);
    }
}
