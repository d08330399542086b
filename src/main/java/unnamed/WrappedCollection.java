/*
 * Live list view of the values stored under one key of a multimap owner, forwarding each operation
 * to a delegate collection while keeping the owner's totalSize and map entry in step. Before most
 * reads and writes, refreshDelegate reconciles the view: a top-level view with an empty delegate
 * adopts whatever collection the owner's map now holds for its key, and a sublist view checks that
 * its ancestor's delegate is still the one captured at creation. A write that makes the collection
 * non-empty calls putIntoOwner to store it under the key, and a write that empties it calls
 * removeIfEmpty to drop the key; both climb to the top-level view first. Sublists always point at
 * that top-level view as ancestor.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedCollection extends AbstractCollection implements List {
    /**
     * Top-level view a sublist was created from; null for a top-level view itself.
     */
    public final WrappedCollection ancestor;
    /**
     * Ancestor's delegate captured at construction; refreshDelegate reports concurrent
     * modification through ThrowHelper if the ancestor's delegate later differs.
     */
    public final Collection ancestorDelegate;
    public final MultimapOwner owner;
    public final MultimapOwner root;
    public final Object key;
    /**
     * Not final: a top-level view whose list was emptied can swap in the collection the owner map
     * now holds for the key.
     */
    public Collection delegate;

    public WrappedCollection(MultimapOwner owner, Object obj, List collection, WrappedCollection wrappedCollection) {
        this.root = owner;
        this.owner = owner;
        this.key = obj;
        this.delegate = collection;
        this.ancestor = wrappedCollection;
        this.ancestorDelegate = wrappedCollection == null ? null : wrappedCollection.delegate;
    }

    /**
     * Only the top-level view writes to the map, storing its own delegate under key; a sublist
     * defers to its ancestor.
     */
    public final void putIntoOwner() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.putIntoOwner();
        } else {
            this.owner.map.put(this.key, this.delegate);
        }
    }

    @Override
    public final boolean add(Object obj) {
        // Emptiness is sampled before adding, so the key is stored only on the empty-to-non-empty
        // transition, e.g. the first add to a fresh list; totalSize moves only when the delegate
        // reports a change.
        refreshDelegate();
        boolean isEmpty = this.delegate.isEmpty();
        boolean add = this.delegate.add(obj);
        if (add) {
            this.owner.totalSize++;
            if (isEmpty) {
                putIntoOwner();
            }
        }
        return add;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        // size() also refreshes the delegate. totalSize grows by the measured difference, e.g.
        // size 2 before and 5 after adds 3; root and owner are the same object, set together in
        // the constructor.
        int size = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            int size2 = this.delegate.size() - size;
            this.root.totalSize += size2;
            if (size == 0) {
                putIntoOwner();
            }
        }
        return addAll;
    }

    public final void refreshDelegate() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.refreshDelegate();
            // Recursion validates the chain from the top: the ancestor refreshes first, then its
            // current delegate must be the exact instance captured at construction, compared by
            // reference.
            if (wrappedCollection.delegate != this.ancestorDelegate) {
                ThrowHelper.throwConcurrentModification();
                return;
            }
            return;
        }
        // Only a top-level view with an empty delegate looks up the map; a missing entry leaves
        // the delegate as it is.
        if (this.delegate.isEmpty()) {
            Collection collection = (Collection) this.owner.map.get(this.key);
            if (collection != null) {
                this.delegate = collection;
            }
        }
    }

    @Override
    public final void clear() {
        // size() refreshes the delegate; an already-empty view returns without touching totalSize
        // or the map.
        int size = size();
        if (size == 0) {
            return;
        }
        this.delegate.clear();
        // totalSize drops by the full size measured before clearing.
        this.owner.totalSize -= size;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object obj) {
        refreshDelegate();
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        refreshDelegate();
        return this.delegate.containsAll(collection);
    }

    /**
     * The key is removed only by the top-level view and only when its delegate is empty; a
     * sublist's removals show up there because List.subList shares the backing list.
     */
    public final void removeIfEmpty() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.owner.map.remove(this.key);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash delegate to the backing list, so this view equals any List with the
        // same elements in the same order.
        if (obj == this) {
            return true;
        }
        refreshDelegate();
        return this.delegate.equals(obj);
    }

    @Override
    public final Object get(int i) {
        refreshDelegate();
        return ((List) this.delegate).get(i);
    }

    @Override
    public final int hashCode() {
        refreshDelegate();
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override
    public final Iterator iterator() {
        refreshDelegate();
        return new WrappedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {
        refreshDelegate();
        return new WrappedListIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        refreshDelegate();
        boolean remove = this.delegate.remove(obj);
        if (remove) {
            this.owner.totalSize--;
            removeIfEmpty();
        }
        return remove;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean removeAll = this.delegate.removeAll(collection);
        if (removeAll) {
            // The difference is negative here: size 5 before and 3 after gives -2, so adding it
            // lowers totalSize by 2.
            int size2 = this.delegate.size() - size;
            this.owner.totalSize += size2;
            removeIfEmpty();
        }
        return removeAll;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // getClass() raises a NullPointerException on a null argument; unlike removeAll, an empty
        // argument is not short-circuited, because retaining nothing clears the list.
        collection.getClass();
        int size = size();
        boolean retainAll = this.delegate.retainAll(collection);
        if (retainAll) {
            int size2 = this.delegate.size() - size;
            this.owner.totalSize += size2;
            removeIfEmpty();
        }
        return retainAll;
    }

    @Override
    public final Object set(int i, Object obj) {
        refreshDelegate();
        return ((List) this.delegate).set(i, obj);
    }

    @Override
    public final int size() {
        refreshDelegate();
        return this.delegate.size();
    }

    @Override
    public final List subList(int i, int i2) {
        refreshDelegate();
        List subList = ((List) this.delegate).subList(i, i2);
        // A sublist of a sublist still uses the top-level view as ancestor; RandomAccess sublists
        // get the WrappedRandomAccessList variant.
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection == null) {
            wrappedCollection = this;
        }
        return subList instanceof RandomAccess ? new WrappedRandomAccessList(this.root, this.key, subList, wrappedCollection) : new WrappedCollection(this.root, this.key, subList, wrappedCollection);
    }

    @Override
    public final String toString() {
        refreshDelegate();
        return this.delegate.toString();
    }

    @Override
    public final ListIterator listIterator(int i) {
        refreshDelegate();
        return new WrappedListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        refreshDelegate();
        // totalSize drops unconditionally because List.remove(int) either removes one element or
        // throws.
        Object remove = ((List) this.delegate).remove(i);
        this.root.totalSize--;
        removeIfEmpty();
        return remove;
    }

    @Override
    public final void add(int i, Object obj) {
        refreshDelegate();
        // Same empty-before check as add(Object); since add at an index returns nothing, totalSize
        // grows by one once the call returns.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        this.root.totalSize++;
        if (isEmpty) {
            putIntoOwner();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        // The owner entry is stored only when the view was empty before, e.g. an empty view
        // gaining 3 elements stores the key and adds 3 to totalSize.
        int size = size();
        boolean addAll = this.delegate.addAll(collection);
        if (addAll) {
            int size2 = this.delegate.size() - size;
            this.owner.totalSize += size2;
            if (size == 0) {
                putIntoOwner();
            }
        }
        return addAll;
    }
}
