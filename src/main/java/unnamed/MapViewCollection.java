/*
 * Presents a BaseMap as a collection in one of two modes chosen by kind. Mode 0 treats elements as
 * Map.Entry objects matched against the map's key/value pairs, and any other value treats elements
 * as keys. Size, clear and removal go straight through to the owner, so the view reflects and
 * changes the live map. Add is rejected in both modes.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapViewCollection extends AbstractMapView {
    public final int kind;
    public final BaseMap owner;

    public MapViewCollection(int i, BaseMap owner) {
        super(0);
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final int getSize() {
        // Both branches report owner.count, so size is the same in either mode.
        switch (this.kind) {
            case 0:
                return this.owner.count;
            default:
                return this.owner.count;
        }
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast runs before the throw, so in mode 0 a non-entry argument fails with
                // ClassCastException before reaching the UnsupportedOperationException.
                Map.Entry added = (Map.Entry) obj;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.owner.clear();
                return;
            default:
                this.owner.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                // A null from get is ambiguous, so a null value matches only when the entry's
                // value is also null and the key is present; e.g. entry (k, null) matches only if
                // containsKey(k) is true.
                Object value = this.owner.get(key);
                if (value != null) {
                    if (!value.equals(entry.getValue())) {
                        return false;
                    }
                } else if (entry.getValue() != null || !this.owner.containsKey(entry.getKey())) {
                    return false;
                }
                return true;
            default:
                return this.owner.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                BaseMap h = this.owner;
                return new EntryIterator(h);
            default:
                // Key iteration hands GroupLoader eight fresh BucketImpl(0) instances together
                // with the owner map.
                Bucket[] bucketArr = new Bucket[8];
                for (int i = 0; i < 8; i++) {
                    bucketArr[i] = new BucketImpl(0);
                }
                BaseMap h2 = this.owner;
                return new GroupLoader(h2, bucketArr);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                // Mode 0 removes only when the key currently maps to the entry's value, leaving
                // that check to the two-argument remove on the owner.
                return this.owner.remove(key, entry.getValue());
            default:
                BaseMap h = this.owner;
                // Presence is checked first so the result is true only when a key was actually
                // there, whatever single-argument remove itself returns.
                if (!h.containsKey(obj)) {
                    return false;
                }
                h.remove(obj);
                return true;
        }
    }
}
