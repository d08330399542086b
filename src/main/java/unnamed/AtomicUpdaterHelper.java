/*
 * Performs the atomic field operations that Waiter nodes and Owner objects need, through five
 * AtomicReferenceFieldUpdater instances supplied by the caller, one per field. The three cas
 * methods share one loop: try compareAndSet, and on failure retry only while the field still holds
 * the expected reference, so false means another thread stored a different value. The two lazy
 * setters use lazySet, an ordered write that other threads may see later than a volatile write.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * An implementation of {@link AtomicHelper} based on {@link AtomicReferenceFieldUpdater}.
 */
public final class AtomicUpdaterHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    /**
     * Arguments arrive in a different order from the fields: thread first, then next, node, state
     * and value. Each updater must target the field its method expects on Waiter or Owner.
     */
    public AtomicUpdaterHelper(
        AtomicReferenceFieldUpdater threadUpdater,
        AtomicReferenceFieldUpdater nextUpdater,
        AtomicReferenceFieldUpdater nodeUpdater,
        AtomicReferenceFieldUpdater stateUpdater,
        AtomicReferenceFieldUpdater valueUpdater
    ) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNextLazy(Waiter node, Waiter next) {
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThreadLazy(Waiter node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casHeadState(Owner owner, Head oldHead, Head newHead) {
        while (true) {
            if (this.stateUpdater.compareAndSet(owner, oldHead, newHead)) {
                return true;
            }
            // The comparison is by reference (!=), which matches how compareAndSet tests the
            // expected value.
            if (this.stateUpdater.get(owner) != oldHead) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(Owner owner, Object oldValue, Object newValue) {
        while (true) {
            if (this.valueUpdater.compareAndSet(owner, oldValue, newValue)) {
                return true;
            }
            if (this.valueUpdater.get(owner) != oldValue) {
                return false;
            }
        }
    }

    @Override
    public final boolean casNode(Owner owner, Waiter oldNode, Waiter newNode) {
        while (true) {
            if (this.nodeUpdater.compareAndSet(owner, oldNode, newNode)) {
                return true;
            }
            if (this.nodeUpdater.get(owner) != oldNode) {
                return false;
            }
        }
    }
}
