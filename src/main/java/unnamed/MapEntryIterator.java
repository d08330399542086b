/*
 * Walks a map's entries through a supplied iterator. currentEntry always holds one entry of
 * look-ahead, and previousEntry holds the entry most recently passed. variant picks what next
 * returns: 0 gives an i24 built from this iterator, 1 gives the key and any other value gives the
 * value. remove deletes previousEntry's key from the map only while map.e().d still equals the
 * recorded value, then records the new value.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, it1 {
    public Map.Entry previousEntry;
    public Map.Entry currentEntry;
    public final int variant;
    public final nz3 map;
    public final Iterator source;
    public int expectedModCount;

    public MapEntryIterator(nz3 map, Iterator iterator, int variant) {
        this.variant = variant;
        this.map = map;
        this.source = iterator;
        this.expectedModCount = map.e().d;
        // Priming the look-ahead here makes hasNext true right away when the source has an entry.
        advance();
    }

    public final void advance() {
        this.previousEntry = this.currentEntry;
        Iterator iterator = this.source;
        this.currentEntry = iterator.hasNext() ? (Map.Entry) iterator.next() : null;
    }

    @Override
    public final boolean hasNext() {
        return this.currentEntry != null;
    }

    @Override
    public final Object next() {
        int i = this.variant;
        Object entry = null;
        if (i == 0) {
            advance();
            if (this.previousEntry != null) {
                // i24 receives the iterator after advance, when previousEntry holds the entry
                // being returned.
                entry = new i24(this);
            } else {
                // When nothing is left, zo3.d() is called, and null is returned if it returns.
                zo3.d();
            }
            return entry;
        } else if (i == 1) {
            Map.Entry entry2 = this.currentEntry;
            if (entry2 != null) {
                advance();
                return entry2.getKey();
            }
            zo3.d();
            return null;
        } else {
            Map.Entry entry3 = this.currentEntry;
            if (entry3 != null) {
                advance();
                return entry3.getValue();
            }
            zo3.d();
            return null;
        }
    }

    @Override
    public final void remove() {
        nz3 map = this.map;
        if (map.e().d == this.expectedModCount) {
            Map.Entry entry = this.previousEntry;
            if (entry != null) {
                map.remove(entry.getKey());
                // Clearing previousEntry means a second remove without a next call in between goes
                // to zo3.d() instead of deleting again.
                this.previousEntry = null;
                this.expectedModCount = map.e().d;
            } else {
                zo3.d();
            }
        } else {
            h.i();
        }
    }
}
