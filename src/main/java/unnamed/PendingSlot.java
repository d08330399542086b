/*
 * Holder tying an owning cache to two fixed values, with a mutable index and an optional pending
 * owner.
 */
package unnamed;

public final class PendingSlot {
    public final ComputedValueCache owner;
    public final Object first;
    public final Object second;
    public int index;
    public ContentOwner pending;

    public PendingSlot(ComputedValueCache owner, int index, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
