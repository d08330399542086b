/*
 * Wraps a SortedMap so that firstKey and lastKey read it while holding a shared lock. The views
 * from keySet, headMap, subMap and tailMap are wrapped with that same lock. The key set is built
 * lazily on first use and then cached. Each call to a range method returns a new wrapper around
 * the delegate's view.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class LockedSortedMap extends WrappedMap implements SortedMap {
    /**
     * Null until sortedKeySet first runs; it is never cleared after that.
     */
    public SortedSet keySetCache;
    public final LockHolder lock;

    public LockedSortedMap(LockHolder lock, SortedMap wrapped) {
        // The lock is handed to the superclass and also kept here.
        super(lock, wrapped);
        this.lock = lock;
    }

    public SortedSet createKeySet() {
        SortedSet sortedSet;

        LockHolder locker = this.lock;
        sortedSet = new LockedSortedSet(locker, delegate());
        return sortedSet;
    }

    public SortedSet sortedKeySet() {
        SortedSet sortedSet = this.keySetCache;
        // The first call builds a LockedSortedSet over the delegate, and later calls return the
        // same object.
        if (sortedSet == null) {
            sortedSet = createKeySet();
            this.keySetCache = sortedSet;
        }
        return sortedSet;
    }

    @Override
    public final Comparator comparator() {
        // comparator goes straight to the delegate. firstKey and lastKey hold the lock and throw
        // NoSuchElementException on an empty map.
        return delegate().comparator();
    }

    /**
     * Casts the map field kept by the superclass; the constructor only accepts a SortedMap, so the
     * cast holds.
     */
    public SortedMap delegate() {
        Map map = this.map;
        return (SortedMap) map;
    }

    @Override
    public final Object firstKey() {
        synchronized (this.lock) {
            return delegate().firstKey();
        }
    }

    @Override
    public SortedMap headMap(Object obj) {
        // The view gets this map's lock rather than a new one, so both synchronize on one object.
        return new LockedSortedMap(this.lock, delegate().headMap(obj));
    }

    @Override
    public Set keySet() {
        return sortedKeySet();
    }

    @Override
    public final Object lastKey() {
        synchronized (this.lock) {
            return delegate().lastKey();
        }
    }

    @Override
    public SortedMap subMap(Object obj, Object obj2) {
        return new LockedSortedMap(this.lock, delegate().subMap(obj, obj2));
    }

    @Override
    public SortedMap tailMap(Object obj) {
        return new LockedSortedMap(this.lock, delegate().tailMap(obj));
    }

}
