/*
 * Iterator over an EntryList that starts at the list's first node and then follows each node's
 * prev link. pending means the walk has not begun, or must restart from head.first. onNodeRemoved
 * moves current forward when the node it points to is removed.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeIteratorBase implements Iterator {
    public EntryNode current;
    public final EntryList head;
    public boolean pending;

    public NodeIterator(EntryList entryList) {
        this.head = entryList;
        this.pending = true;
    }

    @Override
    public final void onNodeRemoved(EntryNode node) {
        EntryNode removed = this.current;
        if (node == removed) {
            EntryNode following = removed.next;
            this.current = following;
            // If the removed node had no next node, pending becomes true again, so the following
            // next() starts over from head.first.
            this.pending = following == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.pending) {
            if (this.head.first == null) {
                return false;
            }
        } else {
            EntryNode node = this.current;
            if (node == null || node.prev == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.pending) {
            this.pending = false;
            this.current = this.head.first;
        } else {
            EntryNode node = this.current;
            this.current = node != null ? node.prev : null;
        }
        return this.current;
    }
}
