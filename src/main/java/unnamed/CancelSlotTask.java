/*
 * Removes one pending value from a SlotQueue's ring buffer when disposed. It records the queue and
 * the slot's global index; dispose works under the queue's lock, empties the slot, then lets the
 * queue trim its tail.
 */
package unnamed;

public final class CancelSlotTask implements Runnable2 {
    public final SlotQueue $this_cancelDrop;
    public final long $globalIndex;
    public final Object $value;
    public final Waiter $waiter;

    public CancelSlotTask(SlotQueue slotQueue, long globalIndex, Object value, Waiter waiter) {
        this.$this_cancelDrop = slotQueue;
        this.$globalIndex = globalIndex;
        this.$value = value;
        this.$waiter = waiter;
    }

    @Override
    public final void dispose() {
        SlotQueue slotQueue = this.$this_cancelDrop;
        synchronized (slotQueue) {
            // Indices below the head were already consumed, so there is nothing to remove.
            if (this.$globalIndex < slotQueue.getHeadIndex()) {
                return;
            }
            Object[] buffer = slotQueue.buffer;
            long index = this.$globalIndex;
            // Only clear the slot if it still holds this task.
            if (buffer[(int) index & (buffer.length - 1)] != this) {
                return;
            }
            Ext.storeSlot(buffer, index, Ext.EMPTY_SLOT);
            slotQueue.cleanupTail();
        }
    }
}
