/*
 * Keeps one pending slot per key, each remembering the group anchor and initial value it was made
 * with, and hands out a lazily built content owner for it. getOrCompute reuses a slot only when
 * both anchor and value still match and otherwise replaces it; getValue reads a slot's stored
 * value or, when no slot exists, asks the fallback resolver.
 */
package unnamed;

public final class ComputedValueCache {
    public final SaveableHolder slotTable;
    public final ItemProviderHolder fallbackResolver;
    public final KeyedMap cache;

    public ComputedValueCache(SaveableHolder slotTable, ItemProviderHolder fallbackResolver) {
        this.slotTable = slotTable;
        this.fallbackResolver = fallbackResolver;
        this.cache = new KeyedMap();
    }

    public final oh1 getOrCompute(int groupAnchor, Object key, Object initVal) {
        KeyedMap map = this.cache;
        PendingSlot existing = (PendingSlot) map.get(key);

        // Reuse the cached node if it matches the current lookup parameters
        if (existing != null && existing.index == groupAnchor && Equality.areEqual(existing.second, initVal)) {
            // The owner is built once per slot and cached on it, so repeated matching calls return
            // the same object.
            ContentOwner pendingCalc = existing.pending;
            if (pendingCalc == null) {
                ComputedValueCache owner = existing.owner;
                ContentBlock blockExecutor = new ContentBlock(4, owner, existing);
                pendingCalc = new ContentOwner(818252804, true, blockExecutor);
                existing.pending = pendingCalc;
            }
            return pendingCalc;
        }

        // Create a fresh node when the parameters differ or nothing is cached
        PendingSlot freshTracker = new PendingSlot(this, groupAnchor, key, initVal);
        // Overwrites any older slot for the key; for example, a slot made for anchor 3 is dropped
        // when the key is next requested with anchor 4.
        map.set(key, freshTracker);

        ContentOwner compute = freshTracker.pending;
        if (compute == null) {
            ContentBlock blockExecutor = new ContentBlock(4, this, freshTracker);
            compute = new ContentOwner(818252804, true, blockExecutor);
            freshTracker.pending = compute;
        }
        return compute;
    }

    public final Object getValue(Object key) {
        if (key != null) {
            PendingSlot active = (PendingSlot) this.cache.get(key);
            if (active != null) {
                return active.second;
            }

            // Fall back to the provider when the key has no cached node
            SparseSlotStore resolver = (SparseSlotStore) this.fallbackResolver.get();
            // An index of -1 means the resolver lacks the key, which gives null, as a null key
            // does.
            int index = resolver.indexOf(key);
            if (index != -1) {
                return resolver.getValue(index);
            }
        }
        return null;
    }
}
