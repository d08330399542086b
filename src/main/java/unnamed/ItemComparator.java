/*
 * Decides whether two list positions hold the same item, for an adapter diff. Both positions are
 * shifted by a shared offset into the items arrays of the old and new lists.
 */
package unnamed;

public final class ItemComparator {
    public final ItemAdapter adapter;
    public ItemLayoutManager layoutManager;
    public int offset;
    public ItemList oldList;
    public ItemList newList;

    public boolean detectMoves;

    public ItemComparator(ItemAdapter adapter, ItemLayoutManager layoutManager, int i, ItemList oldList, ItemList newList, boolean z) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.offset = i;
        this.oldList = oldList;
        this.newList = newList;
        this.detectMoves = z;
    }

    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        ItemList oldData = this.oldList;
        int base = this.offset;
        ListItem oldItem = (ListItem) oldData.items[oldPosition + base];
        ItemList newData = this.newList;
        ListItem newItem = (ListItem) newData.items[newPosition + base];

        // Matches when the items are equal or merely share a runtime class, so any two items of
        // one class count as the same. With offset 2, old position 0 and new position 1,
        // oldList.items[2] is compared with newList.items[3].
        return ObjectUtils.areEqual(oldItem, newItem) || oldItem.getClass() == newItem.getClass();
    }
}
