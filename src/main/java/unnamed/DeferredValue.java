/*
 * Holds a deadline and a DeferredTarget for a NodeRecord with plain accessors; the deadline starts
 * at Long.MAX_VALUE and the target at null.
 */
package unnamed;

public final class DeferredValue extends NodeRecord {
    public long deadline = Long.MAX_VALUE;
    public DeferredTarget deferred = null;

    public final long getDeadline() {
        return this.deadline;
    }

    public final DeferredTarget getDeferred() {
        return this.deferred;
    }

    public final void setDeadline(long v) {
        this.deadline = v;
    }

    public final void setDeferred(DeferredTarget deferredTarget) {
        this.deferred = deferredTarget;
    }
}
