/*
 * One-shot latch built on this object's monitor. await and awaitTimeout block until signal sets
 * signaled and calls notifyAll, and nothing in this class clears the flag. Interrupts during
 * waiting are absorbed, and the thread's interrupt status is restored before returning. The clock
 * is only touched through getClass, so a null clock throws NullPointerException; time comes from
 * SystemClock.elapsedRealtime.
 */
package unnamed;

import android.os.SystemClock;

public final class Gate {

    public final TimeSource clock;
    public boolean signaled;

    public Gate() {
        this(TimeSource.DEFAULT);
    }

    public Gate(TimeSource clock) {
        this.clock = clock;
    }

    public synchronized void await() {
        boolean interrupted = false;
        while (!signaled) {
            try {
                clock.getClass();
                wait();
            } catch (InterruptedException ignored) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A timeout of zero or less reports the flag without waiting.
     */
    public synchronized boolean awaitTimeout(long timeoutMs) {
        if (timeoutMs <= 0) {
            return signaled;
        } else {
            clock.getClass();
            long now = SystemClock.elapsedRealtime();
            long end = now + timeoutMs;
            // If now + timeoutMs overflows, end is below now, and the call waits with no limit
            // instead.
            if (end < now) {
                await();
            } else {
                boolean interrupted = false;
                // The deadline is checked again after every wake, since wait can return early or
                // be interrupted before the flag is set.
                while (!signaled && now < end) {
                    try {
                        wait(end - now);
                    } catch (InterruptedException ignored) {
                        interrupted = true;
                    }
                    clock.getClass();
                    now = SystemClock.elapsedRealtime();
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            return signaled;
        }
    }

    /**
     * Returns true only for the call that sets the flag; later calls return false and do not
     * notify again.
     */
    public synchronized boolean signal() {
        if (!signaled) {
            signaled = true;
            notifyAll();
            return true;
        } else {
            return false;
        }
    }
}
