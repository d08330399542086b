/*
 * Wraps one focus search as a callback that takes a FocusEvent and returns a Boolean or null. Kind
 * 0 searches from a FocusNode with FocusTraversal.focusSearch, and any other kind searches a
 * RectFrame with BitUtils.searchInRect. Both kinds first check whether focus has already moved.
 */
package unnamed;

public final class FocusRequestPredicate extends AbstractPriorityItem implements UnaryFunction {

    public final int kind;
    public final FocusNode focusTarget;
    public final FocusNode source;
    public final Object arg;
    public final int direction;
    public final FocusFilter filter;

    public FocusRequestPredicate(FocusNode focusTarget, FocusNode source, Object arg, int direction, FocusFilter original, int kind) {
        super(1);
        this.kind = kind;
        this.focusTarget = focusTarget;
        this.source = source;
        this.arg = arg;
        this.direction = direction;
        this.filter = original;
    }

    // TRUE when focus moved elsewhere; otherwise the search result, or null when it failed on a handled event
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                Boolean result = null;
                FocusEvent event = (FocusEvent) obj;
                // The active node comes from the focus owner of the view that holds source; if it
                // is no longer focusTarget, the search is skipped.
                if (focusTarget != ((FocusOwnerImpl) ((AndroidComposeView) Ext.requireView(source)).getFocusOwner()).getActiveNode()) {
                    result = Boolean.TRUE;
                } else {
                    boolean found = FocusTraversal.focusSearch(source, (FocusNode) arg, direction, filter);
                    // Example: a failed search on an event already marked handled returns null,
                    // and on an unhandled event it returns FALSE.
                    if (found || !event.isHandled()) {
                        result = found;
                    }
                }
                return result;
            default:
                Boolean result2 = null;
                FocusEvent focusEvent = (FocusEvent) obj;
                if (focusTarget != ((FocusOwnerImpl) ((AndroidComposeView) Ext.requireView(source)).getFocusOwner()).getActiveNode()) {
                    result2 = Boolean.TRUE;
                } else {
                    boolean found2 = BitUtils.searchInRect(direction, filter, source, (RectFrame) arg);
                    if (found2 || !focusEvent.isHandled()) {
                        result2 = found2;
                    }
                }
                return result2;
        }
    }

}
