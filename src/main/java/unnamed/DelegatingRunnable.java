/*
 * Runnable that, when run, passes its WorkQueue to the static WorkQueue.flush.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final WorkQueue target;

    public DelegatingRunnable(WorkQueue workQueue, int i) {
        this.kind = i;
        this.target = workQueue;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so the outcome does not depend on kind.
        switch (this.kind) {
            case 0:
                WorkQueue.flush(this.target);
                break;
            default:
                WorkQueue.flush(this.target);
                break;
        }
    }
}
