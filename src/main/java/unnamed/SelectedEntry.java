/*
 * Holds the lo4 at position i of groupSet.a, plus the separate index i2 and a label.
 */
package unnamed;

public final class SelectedEntry {
    public final lo4 item;
    public final int index;
    public final String label;

    public SelectedEntry(mo4 groupSet, int i, int i2, String str) {
        this.item = (lo4) groupSet.a.get(i);
        this.index = i2;
        this.label = str;
    }
}
