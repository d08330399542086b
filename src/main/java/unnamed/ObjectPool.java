/*
 * Pool of r1 items handed out round-robin under the instance lock. acquire grows the backing array
 * on demand and picks the next item that reports isSupported for this pool. release gives an item
 * back and notifies the waiters that item returns. A UsageTracker, created lazily by getTracker,
 * mirrors inUseCount and is adjusted outside the lock after each change.
 */
package unnamed;

import java.util.Arrays;

public abstract class ObjectPool {
    public r1[] slots;
    public int inUseCount;
    public int cursor;
    public UsageTracker tracker;

    public abstract r1[] createSlots();

    public abstract r1 createItem();

    public final r1 acquire() {
        r1 slot;
        UsageTracker localTracker = null;
        synchronized (this) {
            r1[] current = this.slots;
            if (current == null) {
                current = createSlots();
                this.slots = current;
            } else if (this.inUseCount >= current.length) {
                // Doubling keeps the existing items; the new upper half starts null and is filled
                // by createItem as the walk reaches it.
                Object[] copy = Arrays.copyOf(current, current.length * 2);
                this.slots = (r1[]) copy;
                current = (r1[]) copy;
            }

            int index = this.cursor;
            // Walks forward from cursor, wrapping to 0 at the end, until an item accepts, and
            // leaves cursor just past that item. With length 4 and cursor 3, an item accepted at 3
            // leaves cursor at 0.
            do {
                r1 item = current[index];
                if (item == null) {
                    item = createItem();
                    current[index] = item;
                }
                index++;
                if (index >= current.length) {
                    index = 0;
                }
                slot = item;
            } while (!slot.isSupported(this));

            this.cursor = index;
            this.inUseCount++;
            localTracker = this.tracker;
        }

        if (localTracker != null) {
            localTracker.adjust(1);
        }
        return slot;
    }

    public final void release(r1 slot) {
        UsageTracker localTracker;
        ni0[] waiters;
        synchronized (this) {
            this.inUseCount--;
            localTracker = this.tracker;
            // When nothing is in use, the next acquire starts scanning from index 0 again.
            if (this.inUseCount == 0) {
                this.cursor = 0;
            }

            slot.getClass();
            // Waiters are collected inside the lock but notified after it is released, as is the
            // tracker.
            waiters = slot.b(this);
        }

        for (ni0 waiter : waiters) {
            if (waiter != null) {
                waiter.i(tr4.a);
            }
        }

        if (localTracker != null) {
            localTracker.adjust(-1);
        }
    }

    public final UsageTracker getTracker() {
        UsageTracker localTracker;
        synchronized (this) {
            localTracker = this.tracker;
            if (localTracker == null) {
                int count = this.inUseCount;
                // Seeded with the current inUseCount so later adjust calls start from the right
                // count.
                localTracker = new UsageTracker(1, Integer.MAX_VALUE, OverflowPolicy.DROP_OLDEST);
                localTracker.setCount(count);
                this.tracker = localTracker;
            }
        }
        return localTracker;
    }
}
