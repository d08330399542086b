/*
 * Keeps process-wide peer-routing counters in static atomics and writes one log line per routing
 * event. The two route methods and the server-origin method each update their own counters, work
 * out serverFreeSec from lastServerOriginMillis through elapsedSeconds, and then add the text of
 * buildStatsSummary. That summary reads the shared atomics and five named entries of the counters
 * map through getCount. directStreak rises with each peerbook-direct route and drops back to zero
 * on every server-origin return, while maxDirectStreak only ever grows.
 */
package unnamed;

import android.util.Log;

import kotlin.text.StringsKt;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counters for catalog peer routing.
 *
 * <p><b>peerbookDirect</b> — a peer route taken directly from the peerbook.
 * <p><b>serverAssisted</b> — a peer route that was assisted by the server.
 * <p>Server-origin returns reset {@link #directStreak} and refresh the serverFreeSec clock.
 */
public abstract class CatalogP2PRouteStats {
   public static final AtomicLong serverSignal = new AtomicLong(0L);

   public static final AtomicLong serverOriginCount = new AtomicLong(0L);

   public static final AtomicLong serverAssistedCount = new AtomicLong(0L);

   public static final AtomicLong peerbookDirectCount = new AtomicLong(0L);

   public static final AtomicLong peerbookExchanges = new AtomicLong(0L);

   /**
    * Number of peerbook-direct routes since the last server-origin return; logServerOriginReturn
    * sets it back to 0 and logs the value it had.
    */
   public static final AtomicLong directStreak = new AtomicLong(0L);

   /**
    * Highest value directStreak has reached; it is raised only by the compare-and-set loop in
    * logPeerbookDirectRoute and never lowered here.
    */
   public static final AtomicLong maxDirectStreak = new AtomicLong(0L);

   /**
    * Epoch milliseconds of the latest server-origin return; 0 means none has happened yet, and
    * elapsedSeconds then reports 0.
    */
   public static final AtomicLong lastServerOriginMillis = new AtomicLong(0L);

   public static final AtomicLong lastPeerbookMillis = new AtomicLong(0L);

   /**
    * Named counters keyed by text; getCount reads a key that is absent as 0.
    */
   public static final ConcurrentHashMap<String, AtomicLong> counters = new ConcurrentHashMap();

   public CatalogP2PRouteStats() {
   }

   public static void logPeerbookDirectRoute(String scope, String peerBookId, String hashTail) {
      // Throws NullPointerException when scope is null, before any counter changes.
      scope.getClass();
      long now = System.currentTimeMillis();
      peerbookDirectCount.incrementAndGet();
      // gap is the streak including this route, so the third direct route after a server-origin
      // return gives 3.
      long gap = directStreak.incrementAndGet();
      lastPeerbookMillis.set(now);

      // Raise the recorded maximum streak without losing concurrent updates
      long prev;
      do {
         prev = maxDirectStreak.get();
      } while (gap > prev && !maxDirectStreak.compareAndSet(prev, gap));

      // take keeps at most the first 12 characters, and shorter strings pass through unchanged.
      String sc = StringsKt.take(scope, 12);
      String peer = StringsKt.take(peerBookId, 8);
      String hash = StringsKt.take(hashTail, 12);
      long serverFree = elapsedSeconds(lastServerOriginMillis.get(), now);
      String stats = buildStatsSummary();
      Log.i("CatalogP2PRoute", "peer_route route=peerbook_direct scope=" + sc + " peer=" + peer + " hash=" + hash + " directStreak=" + gap + " serverFreeSec=" + serverFree + " " + stats);
   }

   public static void logServerAssistedRoute(String scope, String peerBookId, String hashTail) {
      // Unlike the direct route, this path leaves directStreak and the timestamps as they are.
      scope.getClass();
      serverAssistedCount.incrementAndGet();
      String sc = StringsKt.take(scope, 12);
      String peer = StringsKt.take(peerBookId, 8);
      String hash = StringsKt.take(hashTail, 12);
      long now = System.currentTimeMillis();
      long serverFree = elapsedSeconds(lastServerOriginMillis.get(), now);
      String stats = buildStatsSummary();
      Log.i("CatalogP2PRoute", "peer_route route=server_assisted scope=" + sc + " peer=" + peer + " hash=" + hash + " serverFreeSec=" + serverFree + " " + stats);
   }

   public static void logServerOriginReturn(int recordCount, String source) {
      source.getClass();
      long now = System.currentTimeMillis();
      // getAndSet returns the prior timestamp, so the gap is measured to the previous return
      // before it is overwritten: a previous value of 10000 and now of 75500 give 65 seconds.
      long previousServerOrigin = lastServerOriginMillis.getAndSet(now);
      serverOriginCount.incrementAndGet();
      // The streak is read and cleared in one atomic step, so concurrent direct routes are counted
      // either in this afterDirect value or in the new streak.
      long streakAtReset = directStreak.getAndSet(0L);
      long serverFree = elapsedSeconds(previousServerOrigin, now);
      String stats = buildStatsSummary();
      Log.w("CatalogP2PRoute", "server_return kind=origin mode=" + source + " index=" + recordCount + " afterDirect=" + streakAtReset + " serverFreeSec=" + serverFree + " " + stats);
   }

   // Whole seconds since the anchor, or 0 when the anchor is unset or not in the past
   public static long elapsedSeconds(long anchorMillis, long now) {
      // Integer division drops the fractional part: an anchor of 1000 and now of 3999 give 2, and
      // an anchor of 0 gives 0.
      return anchorMillis > 0L && now > anchorMillis ? (now - anchorMillis) / 1000L : 0L;
   }

   /**
    * Each counter is read separately, so under concurrent updates the values may come from
    * slightly different moments.
    */
   public static String buildStatsSummary() {
      long direct = peerbookDirectCount.get();
      long assisted = serverAssistedCount.get();
      long exchanges = peerbookExchanges.get();
      long signals = serverSignal.get();
      long origin = serverOriginCount.get();
      long claim = getCount("claim_peer");
      long pollMulti = getCount("poll_multi");
      long signal = getCount("signal");
      long announce = getCount("announce");
      long release = getCount("release_peer");

      StringBuilder sb = new StringBuilder();
      sb.append("peerbookDirect=").append(direct);
      sb.append(" serverAssisted=").append(assisted);
      sb.append(" peerbookExchanges=").append(exchanges);
      sb.append(" serverSignal=").append(signals);
      sb.append(" serverOrigin=").append(origin);
      sb.append(" claim=").append(claim);
      sb.append(" poll=").append(pollMulti);
      sb.append(" signal=").append(signal);
      sb.append(" announce=").append(announce);
      sb.append(" release=").append(release);
      return sb.toString();
   }

   public static long getCount(String path) {
      AtomicLong counter = counters.get(path);
      return counter == null ? 0L : counter.get();
   }
}
