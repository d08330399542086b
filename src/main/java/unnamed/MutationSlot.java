/*
 * Keeps at most one active LockToken and lets a new token take the slot unless the current holder
 * outranks it. replace() throws CancellationException for a newcomer whose priority compares lower
 * than the holder's. Otherwise it installs the newcomer and cancels the displaced token's lock
 * with PreemptedMutationException, so equal priority preempts.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutationSlot {
    public final AtomicReference current = new AtomicReference((Object) null);
    public final SuspendLock pending = new SuspendLock();

    public static final void replace(MutationSlot lockSlot, LockToken token) {
        AtomicReference<LockToken> atomicReference = lockSlot.current;
        while (true) {
            LockToken lockToken = atomicReference.get();
            if (lockToken != null && token.priority.compareTo(lockToken.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            // The compare-and-set is retried while the slot still holds the token that was read;
            // once another thread changes it, the outer loop re-reads and checks priority again.
            do {
                if (atomicReference.compareAndSet(lockToken, token)) {
                    if (lockToken != null) {
                        lockToken.lock.cancel(new PreemptedMutationException());
                    }
                    return;
                }
            } while (atomicReference.get() == lockToken);
        }
    }
}
