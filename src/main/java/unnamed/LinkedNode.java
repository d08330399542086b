/*
 * Abstract singly linked node carrying a mutable long key and a successor.
 */
package unnamed;

public abstract class LinkedNode {
    public LinkedNode next;
    public long key;

    public LinkedNode(long key) {
        this.key = key;
    }

    public abstract void attach(LinkedNode other);

    public abstract LinkedNode withKey(long newKey);
}
