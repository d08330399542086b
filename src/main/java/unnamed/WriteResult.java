package unnamed;

/** Outcome of a progressive category write: whether its transaction committed. */
public final class WriteResult {
    public final boolean committed;

    public WriteResult(boolean committed) {
        this.committed = committed;
    }
}
