/*
 * Iterable group entry identified by a slot table, an index and a key path; iteration starts a
 * KeyRangeIterator over those same three values.
 */
package unnamed;

import java.util.Iterator;

public final class KeyedRange implements GroupEntry, Iterable, KotlinMarker {
    public final SlotTable owner;
    public final int index;
    public final GroupPath key;

    /**
     * The parameter argument is not kept.
     */
    public KeyedRange(SlotTable owner, int index, GroupDetails parameter, GroupPath key) {
        this.owner = owner;
        this.index = index;
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        // The owner is matched by identity and the key by equals.
        if (other instanceof KeyedRange) {
            KeyedRange r = (KeyedRange) other;
            return r.index == this.index &&
                    r.owner == this.owner &&
                    r.key.equals(this.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds index, owner and key with multiplier 31, so the hash covers exactly the fields
        // that equals checks.
        return (this.index * 31 + this.owner.hashCode()) * 31 + this.key.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new KeyRangeIterator(this.owner, this.index, null, this.key);
    }
}
