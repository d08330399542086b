/*
 * Abstract node with an id and an atomic int that packs a pointer count into its upper 16 bits and
 * a cleaned-slot count into its lower bits. g reports whether the cleaned count equals k() and d()
 * is non-null, and j drops one pointer and reports the same. m records one cleaned slot and calls
 * h when the count reaches k(). n adds a pointer unless that state already holds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class d14 extends yf0 implements ny2 {
    // Upper 16 bits count pointers to this node, lower bits count cleaned slots.
    public static final AtomicIntegerFieldUpdater f =
            AtomicIntegerFieldUpdater.newUpdater(d14.class, "cleanedAndPointers$volatile");
    public final long e;
    private volatile int cleanedAndPointers$volatile;

    public d14(long id, d14 prev, int pointers) {
        super(prev);
        this.e = id;
        // Shifting by 16 places the initial pointer count in the upper part with zero cleaned
        // slots, so 2 pointers give 131072.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean g() {
        return f.get(this) == k() && d() != null;
    }

    public final boolean j() {
        // Subtracting 65536 removes one pointer. The result equals k() only when no pointers
        // remain and every slot is cleaned.
        return f.addAndGet(this, -65536) == k() && d() != null;
    }

    public final void m() {
        // Only the call that brings the value to exactly k() calls h. With k() of 3 and no
        // pointers, the third cleaned slot triggers it.
        if (f.incrementAndGet(this) == k()) {
            h();
        }
    }

    public final boolean n() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int current;
        do {
            atomicIntegerFieldUpdater = f;
            current = atomicIntegerFieldUpdater.get(this);
            // Gives up with false once the node has reached that state. Otherwise it retries the
            // compare-and-set until one pointer is added.
            if (current == k() && d() != null) {
                return false;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, current, 65536 + current));
        return true;
    }

    public abstract int k();

    public abstract void l(int index, pj0 context);
}
