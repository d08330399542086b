/*
 * Holds a map with String keys as a parameter set whose equality and hash come straight from that
 * map, plus a shared EMPTY instance built once at class load. Iteration copies each entry into a
 * new list of AttemptMarker pairs, checking each value first, so the returned iterator walks a
 * snapshot rather than the live map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class Parameters implements Iterable, KotlinMarker {
   public static final Parameters EMPTY;
   public final Map entries;

   public Parameters(Map entries) {
      super();
      this.entries = entries;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof Parameters) {
         if (Equality.areEqual(this.entries, ((Parameters)other).entries)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.entries.hashCode();
   }

   @Override
   public final Iterator iterator() {
      Map entries = this.entries;
      ArrayList list = new ArrayList<>(entries.size());
      for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
         // A key that is not a String fails here with a ClassCastException before any value check
         // runs.
         String key = (String)entry.getKey();
         StringBuilderUtils.checkValue(entry.getValue());
         list.add(new AttemptMarker(key, entry.getValue()));
      }

      return list.iterator();
   }

   @Override
   public final String toString() {
      return "Parameters(entries=" + this.entries + ')';
   }

   static {
      EMPTY = new Parameters(v01.g);
   }
}
