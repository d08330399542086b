/*
 * Entry in a bucket table, keyed by an int and tied to one node source and one sink. Entries that
 * share a key form a singly linked chain through next, and the chain's head is stored in the
 * owner's slots map under that key. Entries not found in that chain are looked for in the owner's
 * overflow list. emitBounds computes bounds for this entry and passes any non-null result to the
 * sink. remove unlinks the entry from wherever it sits and clears its next link.
 */
package unnamed;

public final class BucketEntry {
    public final BucketTable owner;
    public final int key;
    public final NodeSource source;
    public final TaggedFunction sink;
    public long lastStart;
    public long lastEnd;
    public long lastTimestamp;
    public BucketEntry next;

    public BucketEntry(BucketTable owner, int key, NodeSource source, TaggedFunction sink) {
        this.owner = owner;
        this.key = key;
        this.source = source;
        this.sink = sink;
        // Starts at Long.MIN_VALUE, which is below any real timestamp.
        this.lastTimestamp = Long.MIN_VALUE;
    }

    /**
     * Bounds come from ParcelUtils.computeBounds using the owner's settings and this entry's
     * source; a null result means the sink is not called.
     */
    public final void emitBounds(long sourceTimestamp, long start, long end, long duration, float[] rect) {
        BoundsRect bounds = ParcelUtils.computeBounds(sourceTimestamp, start, end, duration, owner.settings, source, rect);
        if (bounds == null) {
            return;
        } else {
            sink.accept(bounds);
        }
    }

    public final void remove() {
        BucketTable slotManager = owner;
        Owner slotMap = slotManager.slots;
        int key = this.key;

        BucketEntry first = (BucketEntry) slotMap.get(key);
        if (first != null) {
            if (first != this) {
                // Stores the existing head again under the same key, so the chain head does not
                // change while the chain is walked.
                int firstIndex = slotMap.findInsertIndex(key);
                Object[] firstValues = slotMap.values;
                Object previousValue = firstValues[firstIndex];
                slotMap.keys[firstIndex] = key;
                firstValues[firstIndex] = first;

                // Keeps the predecessor as it walks, so a match can be spliced out by linking prev
                // to this entry's successor.
                for (BucketEntry prev = first, current = prev.next;
                     current != null;
                     prev = current, current = current.next) {
                    if (current == this) {
                        prev.next = this.next;
                        this.next = null;
                        return;
                    }
                }
                // Not chained under its key: fall through to the overflow list.
            } else {

                // This entry is the chain head. Its successor becomes the new head, or the key is
                // dropped when no entry follows.
                BucketEntry successor = this.next;
                this.next = null;
                if (successor != null) {
                    int index = slotMap.findInsertIndex(key);
                    Object[] values = slotMap.values;
                    Object oldValue = values[index];
                    slotMap.keys[index] = key;
                    values[index] = successor;
                } else {
                    // Once the key's last entry is gone, the source node's rect is removed from
                    // its owner's rect manager, but only while that node is attached.
                    slotMap.remove(key);
                    LayoutNodeRef protoSource = Shapes.requireNode(source.node);
                    if (protoSource.attached) {
                        ((ComposeHostView) Owners.ownerOf(protoSource)).getRectManager().rects.removeRect(protoSource.nodeId, false);
                    }
                }
                return;
            }
        }

        // Removing the overflow head advances overflowHead; otherwise the list is walked with a
        // trailing pointer. An entry found in neither the chain nor the overflow list is left
        // unchanged.
        BucketEntry bucketHead = slotManager.overflowHead;
        if (bucketHead == this) {
            slotManager.overflowHead = bucketHead.next;
            this.next = null;
            return;
        } else {
            BucketEntry prevBucket = bucketHead;
            BucketEntry currentBucket;
            for (currentBucket = bucketHead != null ? bucketHead.next : null; currentBucket != null; currentBucket = currentBucket.next) {
                if (currentBucket == this) {
                    if (prevBucket != null) {
                        prevBucket.next = currentBucket.next;
                    }
                    this.next = null;
                    return;
                }
                prevBucket = currentBucket;
            }
        }
    }
}
