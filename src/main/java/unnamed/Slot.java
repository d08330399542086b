/*
 * Immutable link between a SlotHolder, a SlotTarget and an index.
 */
package unnamed;

public final class Slot {
    public final SlotHolder holder;
    public final SlotTarget target;
    public final int index;

    public Slot(SlotHolder holder, SlotTarget target, int index, long time) {
        this.holder = holder;
        this.target = target;
        this.index = index;
    }
}
