/*
 * Execution node that, when the scope held in context slot 0 is tracked, pops the last history
 * snapshot into current and releases the scope from the tracker.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectRemover extends AbstractExecutionNode {
    public static final ObjectRemover DEFAULT = new ObjectRemover(0, 1, 1);

    @Override
    public final void execute(StageContext stageContext, StageInput stageInput, StageOutput stageOutput, StageMetadata stageMetadata, ItemProvider itemProvider) {
        RecomposeScope scope = (RecomposeScope) stageContext.getValue(0);
        ScopeTracker scopeTracker = stageMetadata.tracker;
        // No tracker, or no tracker entry for this scope, means there is nothing to undo.
        if (scopeTracker == null || scopeTracker.getValue(scope) == null) {
            return;
        }
        ArrayList history = stageMetadata.history;
        if (history != null) {
            // Removes the last element; a non-null but empty history throws
            // IndexOutOfBoundsException, and a null entry leaves current unchanged.
            Snapshot snapshot = (Snapshot) history.remove(history.size() - 1);
            if (snapshot != null) {
                stageMetadata.current = snapshot;
            }
        }
        scopeTracker.release(scope);
    }

    public ObjectRemover(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
