/*
 * Sorted-map wrapper in which every view shares one mutex with its parent. firstKey and lastKey
 * hold that mutex while reading, and headMap, subMap and tailMap wrap the delegate's range view in
 * a new SynchronizedSortedMap built with the same mutex. Because of this, locking on a range view
 * blocks the parent as well. The key set is also built from the same mutex and is created once and
 * then reused.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SynchronizedSortedMap extends SynchronizedMap implements SortedMap {
    public SortedSet sortedKeySet;
    /**
     * The same MapOwner is passed to super and kept here so that views and the key set can be
     * built with it.
     */
    public final MapOwner mutex;

    public SynchronizedSortedMap(MapOwner mutex, SortedMap map) {
        super(mutex, map);
        this.mutex = mutex;
    }

    public SortedSet createKeySet() {
        // Passing this.mutex means the key set locks on the same object as the map.
        return new SortedKeySet(this.mutex, getDelegate());
    }

    @Override
    public Set keySet() {
        return getSortedKeySet();
    }

    // Lazily creates and caches the sorted key view
    public SortedSet getSortedKeySet() {
        SortedSet sortedSet = this.sortedKeySet;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet set = createKeySet();
        this.sortedKeySet = set;
        // Later calls return this same set instance.
        return set;
    }

    public SortedMap getDelegate() {
        return (SortedMap) this.delegate;
    }

    @Override
    public final Comparator comparator() {
        // Reads the comparator without taking the mutex.
        return getDelegate().comparator();
    }

    @Override
    public final Object firstKey() {
        synchronized (this.mutex) {
            return getDelegate().firstKey();
        }
    }

    @Override
    public SortedMap headMap(Object toKey) {
        SortedMap headMap = getDelegate().headMap(toKey);
        // The range view shares this.mutex, so its operations are serialized with the parent's.
        return new SynchronizedSortedMap(this.mutex, headMap);
    }

    @Override
    public final Object lastKey() {
        synchronized (this.mutex) {
            return getDelegate().lastKey();
        }
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        SortedMap subMap = getDelegate().subMap(fromKey, toKey);
        return new SynchronizedSortedMap(this.mutex, subMap);
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        SortedMap tailMap = getDelegate().tailMap(fromKey);
        return new SynchronizedSortedMap(this.mutex, tailMap);
    }
}
