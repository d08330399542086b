/*
 * Set view over the keys of a map whose values are collections, kept in step with an owner's
 * running element total. Membership, size, emptiness, equality and hashing all delegate to the
 * backing map or its key set. Single-key removal goes through the map: it empties the removed
 * collection and subtracts its size from owner.totalSize. Iteration wraps the map's entry
 * iterator, and clear removes entries one by one through that iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class KeySet extends AbstractSetBase {
    public final MultimapOwner owner;
    public final Map map;

    public KeySet(MultimapOwner owner, Map map) {
        this.owner = owner;
        // Null check: getClass throws NullPointerException for a null map before anything is
        // stored.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((EntryIterator) it).next();
            ((EntryIterator) it).remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is that of the map's key set, so this view equals any set holding the same
        // keys.
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        // Example: a key mapped to 3 values is removed from the map, its collection is cleared and
        // owner.totalSize drops by 3, returning true. A key with an empty collection is still
        // dropped from the map but reports false. A missing key changes nothing.
        Collection collection = (Collection) this.map.remove(obj);
        int size = collection != null ? collection.size() : 0;
        if (size > 0) {
            collection.clear();
            this.owner.totalSize -= size;
        }
        return size > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
