/*
 * Record of a label, a timestamp and two lists exposed as read-only views.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SnapshotRecord {
   public final String label;
   public final long timestamp;
   public final List items;
   public final List extras;

   public SnapshotRecord(String label, long timestamp, ArrayList items, List extras) {
      this.label = label;
      this.timestamp = timestamp;
      // unmodifiableList wraps rather than copies, so later changes to the passed lists show
      // through; a null list throws NullPointerException.
      this.items = Collections.unmodifiableList(items);
      this.extras = Collections.unmodifiableList(extras);
   }
}
