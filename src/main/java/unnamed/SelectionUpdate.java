/*
 * Writes a new start and end offset into a host's selection state, clears its active flag, then
 * notifies the controller's change callback.
 */
package unnamed;

public final class SelectionUpdate extends AbstractPriorityItem implements ContentSlot {
    public final SelectionHost state;
    public final long startOffset;
    public final long endOffset;
    public final SelectionController controller;

    public SelectionUpdate(SelectionHost state, long startOffset, long endOffset, SelectionController controller) {
        super(0);
        this.state = state;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        this.state.getSelectionState().active = false;
        // All fields are written before the callback runs, so the callback sees the updated
        // selection.
        this.state.getSelectionState().start = startOffset;
        this.state.getSelectionState().end = endOffset;
        Function1 callback = controller.callbacks.getOnChange();
        // When no callback is registered, the state changes without notifying anyone.
        if(callback != null) {
            callback.invoke(this.state.getSelectionState());
        }
        return Unit.INSTANCE;
    }
}
