package unnamed;

/** A playback position saved for one item: where it stopped, its length, when, and whether it ended. */
public final class SavedProgress {
    public final long position;
    public final long duration;
    public final long savedAt;
    public final boolean finished;

    public SavedProgress(long position, long duration, long savedAt, boolean finished) {
        this.position = position;
        this.duration = duration;
        this.savedAt = savedAt;
        this.finished = finished;
    }
}
