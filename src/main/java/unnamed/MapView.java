/*
 * Set view over a map, with behaviour chosen by type. Type 0 is the entry set of a CompactHashMap
 * and type 1 its key set. Any other value iterates a Table with TableIterator, reads its count,
 * and falls back to AbstractSet for contains, remove and clear. Both compact views first ask
 * delegateOrNull for a delegate map and forward to its own entry or key set when one exists.
 * Otherwise they work on the compact arrays directly.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {
    public final int type;
    public final Map map;

    public MapView(Map map, int i) {
        this.type = i;
        this.map = map;
    }

    @Override // java.util.AbstractCollection
    public void clear() {
        int i = this.type;
        Map map = this.map;
        // Both compact views clear the whole backing map. The Table view uses
        // AbstractCollection.clear, which removes through the iterator.
        switch (i) {
            case 0:
                ((CompactHashMap) map).clear();
                return;
            case 1:
                ((CompactHashMap) map).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection
    public boolean contains(Object obj) {
        int i = this.type;
        Map map = this.map;
        switch (i) {
            case 0:
                CompactHashMap compactHashMap = (CompactHashMap) map;
                Map delegate = compactHashMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                // Without a delegate only Map.Entry objects can match. The key is found with
                // indexOf and the stored value at that index is compared with equalsNullable.
                // Example: entry ("a", 1) against a map holding "a" to 2 finds the index but
                // returns false.
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                int index = compactHashMap.indexOf(entry.getKey());
                return index != -1 && ComposeUtils.equalsNullable(compactHashMap.valuesArray()[index], entry.getValue());
            case 1:
                // In the key view, contains means containsKey.
                return ((CompactHashMap) map).containsKey(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override // java.util.AbstractCollection
    public final Iterator iterator() {
        int i = this.type;
        Map map = this.map;
        switch (i) {
            case 0:
                CompactHashMap compactHashMap = (CompactHashMap) map;
                Map delegate = compactHashMap.delegateOrNull();
                // MapIterator is built with 1 for the entry view and with 0 for the key view.
                return delegate != null ? delegate.entrySet().iterator() : new MapIterator(compactHashMap, 1);
            case 1:
                CompactHashMap keyMap = (CompactHashMap) map;
                Map keyDelegate = keyMap.delegateOrNull();
                return keyDelegate != null ? keyDelegate.keySet().iterator() : new MapIterator(keyMap, 0);
            default:
                return new TableIterator((Table) map);
        }
    }

    @Override // java.util.AbstractCollection
    public boolean remove(Object obj) {
        int i = this.type;
        Map map = this.map;
        switch (i) {
            case 0:
                CompactHashMap compactHashMap = (CompactHashMap) map;
                Map delegate = compactHashMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                // Returns false before the table is read when arraysUnallocated reports true.
                if (compactHashMap.arraysUnallocated()) {
                    return false;
                }
                int mask = compactHashMap.hashTableMask();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Object table = compactHashMap.table;
                Object checkedTable = Objects.requireNonNull(table);
                // Bits.remove receives the key, the value, the mask and every backing array. It
                // returns the removed slot, or -1 when nothing is removed.
                int index = Bits.remove(key, value, mask, checkedTable, compactHashMap.entries(), compactHashMap.keysArray(), compactHashMap.valuesArray());
                if (index == -1) {
                    return false;
                }
                // After a slot is freed, moveLastEntry gets that slot and the mask, then
                // entryCount drops by one and metadata grows by 32.
                compactHashMap.moveLastEntry(index, mask);
                compactHashMap.entryCount--;
                compactHashMap.metadata += 32;
                return true;
            case 1:
                CompactHashMap keyMap = (CompactHashMap) map;
                Map keyDelegate = keyMap.delegateOrNull();
                // removeHelper returns CompactHashMap.NOT_FOUND for an absent key, so any other
                // result counts as a removal.
                return keyDelegate != null ? keyDelegate.keySet().remove(obj) : keyMap.removeHelper(obj) != CompactHashMap.NOT_FOUND;
            default:
                return super.remove(obj);
        }
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        int i = this.type;
        Map map = this.map;
        switch (i) {
            case 0:
                return ((CompactHashMap) map).size();
            case 1:
                return ((CompactHashMap) map).size();
            default:
                // Table views report the Table's count field.
                return ((Table) map).count;
        }
    }
}
