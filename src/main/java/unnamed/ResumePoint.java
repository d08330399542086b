package unnamed;

/** Where playback of an item resumes, with the item's length and when the position was saved. */
public final class ResumePoint {
    public final long position;
    public final long duration;
    public final long savedAt;

    public ResumePoint(long position, long duration, long savedAt) {
        this.position = position;
        this.duration = duration;
        this.savedAt = savedAt;
    }
}
