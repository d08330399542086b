/*
 * Collects who-has replies keyed by peer and opens a one-shot latch once enough non-busy peers
 * have answered. Threads can wait on getReadyLatch while others call addReply concurrently.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class ReadinessTracker {
   public final ConcurrentHashMap replies = new ConcurrentHashMap();
   public final CountDownLatch readyLatch = new CountDownLatch(1);

   public final CountDownLatch getReadyLatch() {
      return this.readyLatch;
   }

   public final ConcurrentHashMap getReplies() {
      return this.replies;
   }

   public final void addReply(WhoHasReply reply) {
      String id = reply.peerId;
      ConcurrentHashMap replies = this.replies;
      // Keyed by peer id, so a repeated reply from one peer replaces the earlier one instead of
      // counting twice.
      replies.put(id, reply);
      Collection values = replies.values();
      // The count is rebuilt from all stored replies on each call, so a peer changing from busy to
      // not busy can push the total over the threshold.
      int count = 0;

      if (!values.isEmpty()) {
         for (Object value : values) {
            // Busy replies do not count towards readiness.
            if (!((WhoHasReply) value).busy) {
               count++;
            }
         }
      }

      // Ready once six non-excluded replies are known.
      if (count >= 6) {
         // The latch starts at 1, so the first call releases all waiters and later calls have no
         // effect.
         this.readyLatch.countDown();
      }
   }
}
