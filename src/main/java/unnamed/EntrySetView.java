/*
 * Read-only entry set over a HashTrieMap that answers size, membership and iteration straight from
 * the map rather than from a copy.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends ImmutableSetBase implements CollectionMarker {
    public final HashTrieMap map;

    public EntrySetView(HashTrieMap map) {
        this.map = map;
    }

    @Override
    public final int count() {
        return this.map.entryCount;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        HashTrieMap hashTrieMap = this.map;
        Object value = hashTrieMap.get(key);
        // A null lookup could mean an absent key or a null value, so containsKey tells the two
        // apart.
        return value != null ? value.equals(entry.getValue()) : entry.getValue() == null && hashTrieMap.containsKey(entry.getKey());
    }

    @Override
    public final Iterator iterator() {
        MapTrieNode root = this.map.root;
        // One cursor per trie level
        NodeCursor[] cursors = new NodeCursor[8];
        for (int i = 0; i < 8; i++) {
            cursors[i] = new EntryCursor();
        }
        // Each call builds fresh cursors, so separate iterators never share a position.
        return new EntryIterator(root, cursors);
    }
}
