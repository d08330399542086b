/*
 * Iterates a CompactHashMap by index, yielding keys in mode 0, entry views in mode 1 and values in
 * any other mode. next and remove both compare the map's modCount with the count the iterator
 * expects and fail on a mismatch. remove deletes the key last returned and steps the cursor back,
 * so iteration resumes at that same index.
 */
package unnamed;

import java.util.Iterator;

public final class MapIterator implements Iterator {
    public final int mode;
    public final CompactHashMap table;
    public int nextIndex;
    public int expectedModCount;
    public int lastIndex;
    public final CompactHashMap snapshot;

    public MapIterator(CompactHashMap hashMap, int mode) {
        this.mode = mode;
        this.table = hashMap;
        this.snapshot = hashMap;
        this.expectedModCount = hashMap.modCount;
        // A nextIndex of -1 marks exhaustion, so an empty map starts already finished.
        this.nextIndex = hashMap.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() {
        if (snapshot.modCount == expectedModCount) {
            if (hasNext()) {
                int index = nextIndex;
                this.lastIndex = index;
                int currentMode = this.mode;
                CompactHashMap compactHashMap = this.table;
                Object obj = (currentMode != 0)
                    ? (currentMode != 1) ? compactHashMap.valueArray()[index] : new MapEntryView(compactHashMap, index)
                    : compactHashMap.keyArray()[index];
                int following = this.nextIndex + 1;
                // After the final index the cursor becomes -1; with size 3, returning index 2 sets
                // it to -1.
                this.nextIndex = following < snapshot.size ? following : -1;
                return obj;
            }
            ThrowHelper.throwNoSuchElement();
            return null;
        }
        ThrowHelper.throwConcurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        if (snapshot.modCount == this.expectedModCount) {
            ComposeUtils.checkStateMessage("no calls to next() since the last call to remove()", this.lastIndex >= 0);
            // Advances the expected count by 32 ahead of the map's removal; the next call passes
            // its check only if the map's modCount ends at that same value.
            expectedModCount += 32;
            CompactHashMap compactHashMap = snapshot;
            int index = lastIndex;
            compactHashMap.remove(compactHashMap.keyArray()[index]);
            // The cursor steps back one so the next call reads the index the removed entry held;
            // at -1 it becomes -2, which hasNext still reports as finished.
            nextIndex--;
            // Clearing lastIndex makes a second remove without an intervening next fail the state
            // check.
            lastIndex = -1;
            return;
        }
        ThrowHelper.throwConcurrentModification();
    }
}
