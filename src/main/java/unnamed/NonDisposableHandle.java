package unnamed;

/**
 * Handle whose disposal does nothing and which never handles a child's cancellation.
 */
public final class NonDisposableHandle implements DisposableResource, ChildLink {
    /**
     * Single shared instance; it holds no state, so one object serves every caller.
     */
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    /**
     * Returns null; this handle has no parent.
     */
    @Override
    public ParentJob getParent() {
        // Having no parent, it never reports a parent job.
        return null;
    }

    /**
     * Does nothing.
     */
    @Override
    public void dispose() {
    }

    /**
     * Always returns false (doesn't consume any exception).
     */
    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
