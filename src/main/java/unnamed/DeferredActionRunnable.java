/*
 * Zero-argument callback bound to a Coordinator, with the index choosing the action: index 0
 * commits the owner's pending node with its pending flag, and any other index disposes the owner's
 * child if one exists.
 */
package unnamed;

public final class DeferredActionRunnable extends Lambda implements Function0 {
    public DeferredActionRunnable(Coordinator owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Coordinator owner = this.owner;
        switch (this.index) {
            case 0:
                PendingNode pending = owner.pendingNode;
                // getClass throws NullPointerException when pendingNode is null, so commitPending
                // never receives a null node.
                pending.getClass();

                owner.commitPending(pending, owner.pendingFlag);
                break;
            default:
                Coordinator child = owner.child;
                if (child != null) {
                    child.dispose();
                }
                break;
        }
        return unit;
    }

    public final int index;
    public final Coordinator owner;
}
