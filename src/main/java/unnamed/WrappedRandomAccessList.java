/*
 * Marks a multimap's wrapped value list as RandomAccess. All four arguments pass straight to
 * WrappedCollection.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends WrappedCollection implements RandomAccess {
   public WrappedRandomAccessList(MapBasedMultimap multimap, Object key, List delegate, WrappedCollection ancestor) {
      super(multimap, key, delegate, ancestor);
   }
}
