package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Nanoseconds a catalogue write spent waiting for the source lock, holding it and in its transaction. */
public final class WriteTimings {
    public final AtomicLong lockWaitNanos = new AtomicLong();
    public final AtomicLong lockHoldNanos = new AtomicLong();
    public final AtomicLong transactionNanos = new AtomicLong();
}
