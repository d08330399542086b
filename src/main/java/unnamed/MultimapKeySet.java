/*
 * Exposes the keys of a multimap's backing map, where each key holds a collection of values, and
 * keeps the owner's totalSize in step on removal. Reads, equality and hashing delegate to the
 * backing map's key set, while clear removes keys one by one through this set's own iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MultimapKeySet extends AbstractKeySet {

    public final MultimapBase owner;
    public final Map map;

    public MultimapKeySet(MultimapBase owner, Map map) {
        this.owner = owner;
        // Fails with NullPointerException on a null map before anything is stored.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        Iterator it = iterator();
        while (true) {
            MapEntryIterator d0 = (MapEntryIterator) it;
            if (!d0.hasNext()) {
                return;
            }
            d0.next();
            // Removing through the iterator means MapEntryIterator.remove runs once for every key.
            d0.remove();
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
        Iterator iterator = this.map.entrySet().iterator();
        return new MapEntryIterator(this, iterator);
    }

    @Override
    public final boolean remove(Object obj) {
        // The removed value collection is emptied and its size subtracted from totalSize; e.g. a
        // key with three values lowers totalSize by 3 and returns true, while a key with an empty
        // collection returns false.
        Collection collection = (Collection) this.map.remove(obj);
        int size = 0;
        if (collection != null) {
            size = collection.size();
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
