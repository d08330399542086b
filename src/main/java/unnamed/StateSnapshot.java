/*
 * Base class for snapshots that track an id and a set of invalid ids, and that hold a slot in a
 * shared allocator while open. The constructor reserves the slot under SnapshotState.syncLock,
 * dispose removes the id from the open set and frees the slot under the same lock, and subclasses
 * supply observers, nesting and record handling.
 */
package unnamed;

public abstract class StateSnapshot {
    public boolean disposed;

    public xy3 invalid;

    public long id;

    /**
     * -1 means no slot is held; it is set this way for id 0 and after clearSlot.
     */
    public int slot;

    public StateSnapshot(long id, xy3 invalid) {
        this.invalid = invalid;
        this.id = id;
        Lock2 lock = SnapshotState.lock;
        int slot;
        if (id != 0L) {
            // Pin the lowest id that is still invalid for this snapshot
            xy3 set = getInvalid();
            long lowBound = set.i;
            long[] words = set.j;
            if (words != null) {
                // When the set has an overflow array, its first element is taken as the lowest id.
                id = words[0];
            } else {
                long low = set.h;
                if (low != 0L) {
                    // With lowBound 100 and bits 0b1000 in the low word, the pinned id is 103; the
                    // high word adds 64 more. An empty set keeps the snapshot's own id.
                    id = lowBound + Long.numberOfTrailingZeros(low);
                } else {
                    long high = set.g;
                    if (high != 0L) {
                        id = lowBound + 64L + Long.numberOfTrailingZeros(high);
                    }
                }
            }
            // Slot allocation shares SnapshotState.syncLock with dispose, so reservations and
            // releases are serialised.
            synchronized (SnapshotState.syncLock) {
                slot = SnapshotState.slotAllocator.allocate(id);
            }
        } else {
            slot = -1;
        }
        this.slot = slot;
    }

    public static void releaseSnapshot(StateSnapshot snapshot) {
        SnapshotState.pool.push(snapshot);
    }

    /**
     * The id leaves the open set before the slot is freed, and both steps happen in one locked
     * section.
     */
    public final void dispose() {
        synchronized (SnapshotState.syncLock) {
            closeLocked();
            releaseResources();
        }
    }

    public void closeLocked() {
        SnapshotState.openSnapshots = SnapshotState.openSnapshots.b(getId());
    }

    public xy3 getInvalid() {
        return this.invalid;
    }

    public long getId() {
        return this.id;
    }

    public int getWriteCount() {
        return 0;
    }

    /**
     * Swaps this snapshot into the pool in exchange for the one that was on top.
     */
    public final StateSnapshot obtainFromPool() {
        SnapshotPool pool = SnapshotState.pool;
        StateSnapshot snapshot = (StateSnapshot) pool.pop();
        pool.push(this);
        return snapshot;
    }

    /**
     * Resetting to -1 makes repeat calls do nothing, so a slot is never released twice.
     */
    public final void clearSlot() {
        int slot = this.slot;
        if (slot >= 0) {
            SnapshotState.releaseSlot(slot);
            this.slot = -1;
        }
    }

    public void releaseResources() {
        clearSlot();
    }

    public void setInvalid(xy3 snapshotIdSet) {
        this.invalid = snapshotIdSet;
    }

    public void setId(long j) {
        this.id = j;
    }

    /**
     * getWriteCount always returns 0 here; subclasses that track writes must override both
     * methods.
     */
    public void setWriteCount(int i) {
        throw new IllegalStateException("Updating write count is not supported for this snapshot");
    }

    public abstract void onClose();

    public abstract td1 getReadObserver();

    public abstract boolean hasPendingChanges();

    public abstract td1 getWriteObserver();

    public abstract void nestedActivated();

    public abstract void nestedDeactivated();

    public abstract void notifyObjectsInitialized();

    public abstract void setStateRecord(k24 stateRecord);

    public abstract StateSnapshot takeNestedSnapshot(td1 readObserver);
}
