/*
 * Holds six AtomicLong tallies (requests, hits, misses, evictions, loads, errors), each starting
 * at zero and open to increments from concurrent threads without lost updates, plus a CounterLock
 * built with argument 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class Counters {
    public final AtomicLong requestCount = new AtomicLong(0);
    public final AtomicLong hitCount = new AtomicLong(0);
    public final AtomicLong missCount = new AtomicLong(0);
    public final AtomicLong evictCount = new AtomicLong(0);
    public final AtomicLong loadCount = new AtomicLong(0);
    public final AtomicLong errorCount = new AtomicLong(0);
    public final CounterLock lock = new CounterLock(1);
}
