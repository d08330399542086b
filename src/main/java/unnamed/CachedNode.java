/*
 * Timestamped node that holds a SnapshotId value and hit and miss counters.
 */
package unnamed;

public final class CachedNode extends TimedNode {
    public SnapshotId value;
    public int hitCount;
    public int missCount;

    public CachedNode(long creationDate, SnapshotId reader) {
        super(creationDate);
        this.value = reader;
    }

    @Override
    public final void copyFrom(TimedNode other) {
        // Copies while holding Equality.lock; a null other throws at getClass, and a node that is
        // not a CachedNode fails the cast.
        synchronized(Equality.lock) {
            other.getClass();
            this.value = ((CachedNode)other).value;
            this.hitCount = ((CachedNode)other).hitCount;
            this.missCount = ((CachedNode)other).missCount;
        }
    }

    @Override
    public final TimedNode withTimestamp(long timestamp) {
        // The new node shares the value, but its counters start at zero.
        return new CachedNode(timestamp, this.value);
    }
}
