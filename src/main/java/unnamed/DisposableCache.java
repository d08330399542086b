/*
 * Releasable that tears down a group of shared collections in one call: it cancels every job found
 * in jobs, empties all six collections, and, when a file path is set, unregisters that path with
 * DiskStore.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DisposableCache implements Releasable {
   public final Map jobs;
   public final ListState pending;
   public final Set keys;
   public final Set tags;
   public final Set watchers;
   public final Map entries;
   public final String filePath;
   public final AppSettings mode;
   public final String name;

   public DisposableCache(Map jobs, ListState pending, Set keys, Set tags, Set watchers, Map entries, String filePath, AppSettings mode, String name) {
      this.jobs = jobs;
      this.pending = pending;
      this.keys = keys;
      this.tags = tags;
      this.watchers = watchers;
      this.entries = entries;
      this.filePath = filePath;
      this.mode = mode;
      this.name = name;
   }

   @Override
   public final void release() {
      // Jobs are cancelled while the map still holds them; clearing comes after, so no job is
      // dropped without being cancelled.
      Iterator iterator = ListUtils.toList(this.jobs.values()).iterator();

      while(iterator.hasNext()) {
         Job job = (Job)iterator.next();
         job.cancel(null);
      }

      this.pending.clear();
      this.jobs.clear();
      this.keys.clear();
      this.tags.clear();
      this.watchers.clear();
      this.entries.clear();
      // Unregistering is keyed by path, mode and name together.
      if (this.filePath != null) {
         DiskStore.INSTANCE.unregister(this.filePath, this.mode, this.name);
      }

   }
}
