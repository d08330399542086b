/*
 * Sorted set view of the keys of a SortedMap owned by a MultimapBase. comparator, first and last
 * read the backing map directly. headSet, subSet and tailSet wrap the matching submap in a new
 * view with the same owner, so every derived view still reads from the owner's map.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySet extends MapKeySet implements SortedSet {
    public final MultimapBase owner2;

    public SortedKeySet(MultimapBase owner, SortedMap sortedMap) {
        super(owner, sortedMap);
        this.owner2 = owner;
    }

    public SortedMap getSortedMap() {
        // Casts the inherited map field; this holds because the constructor only accepts a
        // SortedMap.
        return (SortedMap) map;
    }

    @Override
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override
    public final Object first() {
        // An empty map throws NoSuchElementException here, as SortedMap.firstKey does; last
        // behaves the same.
        return getSortedMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object obj) {
        return new SortedKeySet(this.owner2, getSortedMap().headMap(obj));
    }

    @Override
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        return new SortedKeySet(this.owner2, getSortedMap().subMap(obj, obj2));
    }

    @Override
    public SortedSet tailSet(Object obj) {
        return new SortedKeySet(this.owner2, getSortedMap().tailMap(obj));
    }
}
