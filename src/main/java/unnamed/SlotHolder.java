/*
 * Holds one int slot value, fixed at construction, on top of SlotBase.
 */
package unnamed;

public final class SlotHolder extends SlotBase {
    public final int slot;

    public SlotHolder(int i) {
        this.slot = i;
    }
}
