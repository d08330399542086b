/*
 * Keeps the item found at position in the source's list, together with a separate index and a
 * label.
 */
package unnamed;

public final class IndexedItem {

   public final int index;
   public final ze4 item;
   public final String label;

   public IndexedItem(af4 source, int position, int index, String label) {
      this.item = (ze4)source.a.get(position);
      this.index = index;
      this.label = label;
   }
}
