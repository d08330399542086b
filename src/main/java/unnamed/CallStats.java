/*
 * Holds timing and a reference count for one call, tagged with its source's id.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CallStats {
    public long elapsed;
    public final AtomicInteger refCount;
    public final int sourceId;
    public final long startTime;
    public long lastTime;

    public CallStats(CallSource source) {
        this.sourceId = source.sourceId;
        this.startTime = System.currentTimeMillis();
        this.lastTime = this.startTime;
        // The creator holds the first reference, so the count starts at 1, and lastTime starts
        // equal to startTime.
        this.refCount = new AtomicInteger(1);
    }
}
