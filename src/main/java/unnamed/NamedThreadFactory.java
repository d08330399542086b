/*
 * Creates daemon threads named by the kind given at construction. Kinds 0 through 5 each have a
 * fixed name, and any other value, negative included, gets the default name. Because the threads
 * are daemons they never keep the JVM from exiting, so work still running on them can be cut off
 * at shutdown.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final int threadKind;

   public NamedThreadFactory(int threadKind) {
      this.threadKind = threadKind;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      switch(this.threadKind) {
      case 0: {
         Thread thread = new Thread(runnable, "NovaPeerBookSave");
         thread.setDaemon(true);
         return thread;
      }
      case 1: {
         Thread thread = new Thread(runnable, "NovaCatalogSeeder");
         thread.setDaemon(true);
         return thread;
      }
      case 2: {
         Thread thread = new Thread(runnable, "NovaCatalogPeer");
         thread.setDaemon(true);
         return thread;
      }
      case 3: {
         Thread thread = new Thread(runnable, "NovaCatalogPeerCleanup");
         thread.setDaemon(true);
         return thread;
      }
      case 4: {
         Thread thread = new Thread(runnable, "NovaCatalogPeerHedge");
         thread.setDaemon(true);
         return thread;
      }
      case 5: {
         Thread thread = new Thread(runnable, "NovaCatalogPeerRelease");
         thread.setDaemon(true);
         return thread;
      }
      default: {
         Thread thread = new Thread(runnable, "nova-last-viewed-io");
         thread.setDaemon(true);
         return thread;
      }
      }
   }
}
