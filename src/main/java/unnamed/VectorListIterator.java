/*
 * Walks and edits a SnapshotList whose elements sit in a trie of 32-slot leaves, with 5 index bits
 * per level, followed by a tail array. next and previous read trie positions through leafIterator
 * and tail positions straight from vector.tail, using the trie's element count as the boundary.
 * Every call first checks the list's modCount. add, remove and set write through to the list, then
 * re-read size and modCount and rebuild leafIterator with resetLeaf, so the cursor matches the
 * changed structure.
 */
package unnamed;

/** List iterator over a {@link SnapshotList}; keeps a {@link TrieIterator} to walk the leaf arrays of the trie. */
public final class VectorListIterator extends AbstractListIterator {

    /**
     * Null when the list has no root and every element is in the tail.
     */
    public TrieIterator leafIterator;
    public final SnapshotList vector;
    public int expectedModCount;
    /**
     * Index of the element last returned by next or previous. It is -1 after construction, add or
     * remove, and remove and set then throw IllegalStateException.
     */
    public int lastReturned;

    public VectorListIterator(SnapshotList vector, int index) {
        super(index, vector.size);
        this.vector = vector;
        expectedModCount = vector.getModCount();
        lastReturned = -1;
        resetLeaf();
    }

    /**
     * Throws ConcurrentModificationException when the list has been changed other than through
     * this iterator.
     */
    public final void checkModCount() {
        if (expectedModCount == vector.getModCount()) {
            return;
        }
        ThrowHelper.throwConcurrentModification();
    }

    @Override
    public final void add(Object element) {
        checkModCount();
        int index = this.index;
        SnapshotList vector = this.vector;
        vector.add(index, element);
        // The cursor moves past the inserted element, so next returns the element that followed it
        // and previous returns the new one.
        this.index++;
        size = vector.getSize();
        expectedModCount = vector.getModCount();
        lastReturned = -1;
        resetLeaf();
    }

    public final void resetLeaf() {
        SnapshotList vector = this.vector;
        Object[] root = vector.root;
        if (root == null) {
            this.leafIterator = null;
            return;
        }

        // Start index of the last leaf held by the trie; later elements are in the tail.
        int lastLeafIndex = vector.size - 1 & ~0x1f;
        int leafIndex = this.index;
        if (leafIndex > lastLeafIndex) {
            leafIndex = lastLeafIndex;
        }
        // rootShift counts 5 bits per level above the leaves, so a shift of 5 gives a height of 2.
        int treeHeight = vector.rootShift / 5 + 1;
        TrieIterator iterator = this.leafIterator;
        if (iterator == null) {
            this.leafIterator = new TrieIterator(root, leafIndex, lastLeafIndex, treeHeight);
            return;
        }
        iterator.index = leafIndex;
        iterator.size = lastLeafIndex;
        iterator.height = treeHeight;
        if (iterator.path.length < treeHeight) {
            iterator.path = new Object[treeHeight];
        }
        Object[] path = iterator.path;
        int onRightEdge = 0;
        path[0] = root;
        // At the end of the trie part, the path is filled for the last trie element instead, and
        // isInRightEdge is set.
        if (leafIndex == lastLeafIndex) {
            onRightEdge = 1;
        }
        iterator.isInRightEdge = onRightEdge != 0;
        iterator.fillPath(leafIndex - onRightEdge, 1);
    }

    @Override
    public final Object next() {
        checkModCount();
        if (hasNext()) {
            int index = this.index;
            lastReturned = index;
            TrieIterator iterator = this.leafIterator;
            SnapshotList vector = this.vector;
            if (iterator == null) {
                Object[] buffer = vector.tail;
                this.index = index + 1;
                return buffer[index];
            }
            if (iterator.hasNext()) {
                this.index++;
                return iterator.next();
            }
            // Past the trie, the tail is indexed relative to the trie size: index 66 with 64
            // elements in the trie reads tail[2].
            return vector.tail[this.index++ - iterator.size];
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object previous() {
        checkModCount();
        if (hasPrevious()) {
            int index = this.index;
            lastReturned = index - 1;
            TrieIterator iterator = this.leafIterator;
            SnapshotList vector = this.vector;
            if (iterator == null) {
                Object[] buffer = vector.tail;
                index--;
                this.index = index;
                return buffer[index];
            }
            int trieSize = iterator.size;
            // Positions above the trie size step back inside the tail. At index 64 with a trie
            // size of 64, the trie iterator returns element 63.
            if (index > trieSize) {
                Object[] buffer = vector.tail;
                index--;
                this.index = index;
                return buffer[index - trieSize];
            }
            index--;
            this.index = index;
            return iterator.previous();
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        checkModCount();
        int lastReturned = this.lastReturned;
        if (lastReturned != -1) {
            SnapshotList vector = this.vector;
            vector.removeAt(lastReturned);
            int removed = this.lastReturned;
            // After next, the removed element is just behind the cursor, so the cursor steps back
            // onto its index. After previous, it is at the cursor and the index stays.
            if (removed < index) {
                index = removed;
            }
            size = vector.getSize();
            expectedModCount = vector.getModCount();
            // Clearing lastReturned makes a second remove, without another next or previous in
            // between, throw.
            this.lastReturned = -1;
            resetLeaf();
            return;
        }
        IllegalStateHelper.throwIllegalState();
    }

    @Override
    public final void set(Object element) {
        checkModCount();
        int lastReturned = this.lastReturned;
        if (lastReturned != -1) {
            SnapshotList vector = this.vector;
            vector.set(lastReturned, element);
            // lastReturned stays set, so set can be called again; taking the new modCount keeps
            // this iterator's own write from failing checkModCount.
            expectedModCount = vector.getModCount();
            resetLeaf();
            return;
        }
        IllegalStateHelper.throwIllegalState();
    }
}
