/*
 * Holds a replaceable set of values and hands out list copies of it.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class SnapshotList2 {
   public volatile Set items;

   public SnapshotList2(Collection values) {
      // Duplicates in the input collapse into one element.
      this.items = kotlin.collections.CollectionsKt.toSet(values);
   }

   public final List snapshot() {
      // Builds a new list from whichever set is current, so changes to the returned list do not
      // touch the holder.
      return kotlin.collections.CollectionsKt.toList((Iterable) this.items);
   }
}
