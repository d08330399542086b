/*
 * Walks every value of a MultimapBase in one pass. It pairs an iterator over the map's
 * key-to-collection entries with an iterator over the current collection, and removals through it
 * keep the owner's map and size count in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlattenedMultiMapIterator implements Iterator {

    public final MultimapBase owner;

    public final Iterator outerIterator;

    public Object currentKey;

    public Collection currentCollection;

    public Iterator innerIterator;

    public FlattenedMultiMapIterator(MultimapBase multimapBase) {
        this.owner = multimapBase;
        this.outerIterator = multimapBase.map.entrySet().iterator();
        this.currentKey = null;
        this.currentCollection = null;
        // An empty inner iterator makes the first next() load the first entry.
        this.innerIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Advances only when the current collection is used up, and then by just one entry, so
        // each stored collection must be non-empty; remove() keeps that rule by dropping a key
        // whose collection has just emptied.
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            Collection collection = (Collection) entry.getValue();
            this.currentCollection = collection;
            this.innerIterator = collection.iterator();
        }
        return this.innerIterator.next();
    }

    @Override
    public final void remove() {
        this.innerIterator.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }
        this.owner.size--;
    }
}
