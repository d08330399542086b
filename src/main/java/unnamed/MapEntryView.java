/*
 * Presents one slot of a CompactHashMap as a Map entry that stays usable after the map changes. It
 * keeps the key plus a cached index and re-finds the index by key before each array access. When
 * the map has a delegate Map, it goes through that delegate instead.
 */
package unnamed;

import java.util.Map;

public final class MapEntryView extends AbstractMapEntry {
    public final CompactHashMap map;
    public final Object key;
    /**
     * Cached slot; -1 means the key was not found at the last sync.
     */
    public int index;

    public MapEntryView(CompactHashMap map, int index) {
        super(0);
        this.map = map;
        Object sentinel = CompactHashMap.SENTINEL;
        this.key = map.keyArray()[index];
        this.index = index;
    }

    // Re-resolves the cached index when the backing arrays were changed
    public final void syncIndex() {
        int index = this.index;
        Object key = this.key;
        CompactHashMap map = this.map;
        // The cache is trusted only if it is in range and that slot still holds an equal key.
        // Otherwise a lookup by key refreshes it, and the result is -1 if the key has been
        // removed.
        if (index != -1 && index < map.size() && ComposeUtils.equalsNullable(key, map.keyArray()[this.index])) {
            return;
        }
        Object sentinel = CompactHashMap.SENTINEL;
        this.index = map.indexOf(key);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        CompactHashMap map = this.map;
        Map delegate = map.delegate();
        Object key = this.key;
        if (delegate != null) {
            return delegate.get(key);
        }
        syncIndex();
        int index = this.index;
        if (index != -1) {
            return map.valueArray()[index];
        }
        return null;
    }

    @Override
    public final Object setValue(Object value) {
        CompactHashMap map = this.map;
        Map delegate = map.delegate();
        Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        syncIndex();
        int index = this.index;
        // If the key was removed in the meantime, the value is put back as a new entry and null is
        // returned as the old value.
        if (index == -1) {
            map.put(key, value);
            return null;
        }
        Object oldValue = map.valueArray()[index];
        map.valueArray()[this.index] = value;
        return oldValue;
    }
}
