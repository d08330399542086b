/*
 * Tracks how many of a fixed set of child handles have not yet completed, in a volatile count that
 * is updated atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionCounter {

    /**
     * One shared updater performs atomic updates on every instance's volatile field and finds it
     * by name, so renaming the field makes the static initializer throw.
     */
    public static final AtomicIntegerFieldUpdater notCompletedCountUpdater;

    public final ChildHandle[] children;
    private volatile int notCompletedCount$volatile;

    static
    {
        AtomicIntegerFieldUpdater newUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");
        notCompletedCountUpdater = newUpdater;
    }

    public CompletionCounter(ChildHandle[] children) {
        this.children = children;
        int size = children.length;

        // The count starts at the number of children, for example 3 for three handles.
        notCompletedCount$volatile = size;
    }
}
