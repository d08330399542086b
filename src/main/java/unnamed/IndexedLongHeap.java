/*
 * Binary min-heap of long keys where each insert returns a stable integer id. keys holds the heap,
 * heapIndexById[position] holds the id at that position, and idByHeapIndex[id] holds that id's
 * position. While an id is unused, its idByHeapIndex slot instead holds the next free id, with
 * freeHead as the list head. swap keeps both maps in step whenever two positions trade places.
 */
package unnamed;

public final class IndexedLongHeap {
    public long[] keys;
    public int size;
    public int[] idByHeapIndex;
    public int freeHead;
    public int[] heapIndexById;

    public final int insert(long key) {
        int requiredSize = this.size + 1;
        long[] currentKeys = this.keys;
        int capacity = currentKeys.length;
        if (requiredSize > capacity) {
            int newCapacity = capacity * 2;
            long[] grownKeys = new long[newCapacity];
            int[] grownIds = new int[newCapacity];
            ArrayUtil.copyLongs(currentKeys, grownKeys, 0, 0, currentKeys.length);
            ArrayUtil.copyInts(0, 0, 14, this.heapIndexById, grownIds);
            this.keys = grownKeys;
            this.heapIndexById = grownIds;
        }
        int index = this.size;
        this.size = index + 1;
        int slotCount = this.idByHeapIndex.length;
        // When freeHead reaches the end of the id table, the table doubles; each new slot links to
        // the next one, and the old entries are then copied over the front.
        if (this.freeHead >= slotCount) {
            int newSlotCount = slotCount * 2;
            int[] grownSlots = new int[newSlotCount];
            // Each new slot points to the next one, extending the free list
            for (int slot = 0; slot < newSlotCount; slot++) {
                grownSlots[slot] = slot + 1;
            }
            ArrayUtil.copyInts(0, 0, 14, this.idByHeapIndex, grownSlots);
            this.idByHeapIndex = grownSlots;
        }
        int id = this.freeHead;
        int[] slots = this.idByHeapIndex;
        // Pops the head of the free list: the slot's content is the next free id, and the slot is
        // then overwritten with the heap position.
        this.freeHead = slots[id];
        long[] heapKeys = this.keys;
        heapKeys[index] = key;
        this.heapIndexById[index] = id;
        slots[id] = index;
        // Sift the new key up towards the root
        while (index > 0) {
            // The parent of position i is ((i + 1) >> 1) - 1, e.g. position 4 gives 1 and position
            // 2 gives 0.
            int parent = ((index + 1) >> 1) - 1;
            // Stops as soon as the parent is not greater than the new key, giving min-heap order;
            // an equal key stays below its parent.
            if (ObjectUtils.compare(heapKeys[parent], key) <= 0) {
                break;
            }
            swap(parent, index);
            index = parent;
        }
        return id;
    }

    public final void swap(int first, int second) {
        long[] keys = this.keys;
        int[] heapIndexById = this.heapIndexById;
        int[] idByHeapIndex = this.idByHeapIndex;
        long key = keys[first];
        keys[first] = keys[second];
        keys[second] = key;
        int id = heapIndexById[first];
        heapIndexById[first] = heapIndexById[second];
        heapIndexById[second] = id;
        // After the swap, both moved ids get their new positions written back.
        idByHeapIndex[heapIndexById[first]] = first;
        idByHeapIndex[heapIndexById[second]] = second;
    }
}
