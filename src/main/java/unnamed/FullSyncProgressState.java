/*
 * Value object pairing the time of the last full-sync progress with a per-mode progress map. The
 * map starts empty and can be filled through the public field; equality, hashing and toString
 * cover both parts.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class FullSyncProgressState {
   public long lastProgressAtMs;
   public final Map progressByMode;

   public FullSyncProgressState(long lastProgressAtMs) {
      // Each instance gets its own empty map, so states never share progress entries.
      HashMap map = new HashMap<>();
      this.lastProgressAtMs = lastProgressAtMs;
      this.progressByMode = map;
   }

   public final long getLastProgressAtMs() {
      return this.lastProgressAtMs;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof FullSyncProgressState)) {
         return false;
      }
      FullSyncProgressState state = (FullSyncProgressState) other;
      if (this.lastProgressAtMs != state.lastProgressAtMs) {
         return false;
      }
      // Maps compare by contents, so two states with equal entries and equal timestamps are equal.
      if (!Objects.equals(this.progressByMode, state.progressByMode)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // The hash follows the map's current contents, so changing the map while the state is a hash
      // key makes it unfindable.
      return Long.hashCode(this.lastProgressAtMs) * 31 + this.progressByMode.hashCode();
   }

   @Override
   public String toString() {
      return "FullSyncProgressState(lastProgressAtMs=" + this.lastProgressAtMs + ", progressByMode=" + this.progressByMode + ")";
   }
}
