/*
 * Walks positions from 0 up to, but not including, l of an ag2 list, returning for each position
 * an xf2 entry that refers back to the list and that position.
 */
package unnamed;

import java.util.Iterator;

public final class ItemIterator extends yf2 implements Iterator, ww1 {
    public ItemIterator(ag2 itemList) {
        super(itemList);
    }

    @Override
    public final Object next() {
        b();
        int i = this.g;
        ag2 itemList = (ag2) this.j;
        if (i < itemList.l) {
            this.g = i + 1;
            this.h_2 = i;
            xf2 itemEntry = new xf2(itemList, i);
            c();
            return itemEntry;
        }
        h.r();
        return null;
    }
}
