/*
 * Immutable holder that pairs a snapshot with an index and its source, with no behavior of its
 * own.
 */
package unnamed;

public final class SnapshotHolder {
    public final SnapshotData snapshot;
    public final int index;
    public final SnapshotSource source;

    public SnapshotHolder(SnapshotData snapshot, int index, SnapshotSource source) {
        this.snapshot = snapshot;
        this.index = index;
        this.source = source;
    }
}
