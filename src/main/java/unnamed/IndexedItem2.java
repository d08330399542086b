/*
 * Immutable pair of a ListedItem and its integer index, both exposed through getters.
 */
package unnamed;

public final class IndexedItem2 {
   public final int index;
   public final ListedItem item;

   public IndexedItem2(int index, ListedItem item) {
      this.index = index;
      this.item = item;
   }

   public final int getIndex() {
      return this.index;
   }

   public final ListedItem getItem() {
      return this.item;
   }
}
