package unnamed;

/**
 * Per-slot state of a VlcController player (slot A or B): the current attempt, its stop state,
 * the surface it renders to and the timestamps of its start milestones (elapsedRealtime, 0 = not yet).
 */
public final class SlotState {
    /** System.identityHashCode of the MediaPlayer serving this slot. */
    public int playerId;
    public PlaybackState state = PlaybackState.IDLE;
    public StopState stopState = StopState.NONE;
    public long attempt;
    public long stoppedAttempt;
    public long generation;
    public boolean wantsPlay;
    public boolean playIssued;
    public boolean resumeIssued;
    public boolean attemptFlag;
    public boolean presented;
    public boolean videoStable;
    public boolean endReached;
    public float bufferPercent = 100.0f;
    public int voutCount;
    public int renderedFrames;
    public int droppedFrames;
    public boolean surfaceAvailable;
    public int surfaceWidth;
    public int surfaceHeight;
    public int surfaceIdentity;
    public long surfaceGeneration;
    public float surfaceAlpha = 1.0f;
    public long attemptStartMs;
    public long requestStartMs;
    public long surfaceReadyAtMs;
    public long playIssuedAtMs;
    public long openingAtMs;
    public long bufferingAtMs;
    public long playingAtMs;
    public long firstFrameAtMs;
    public long lastVideoAtMs;
    /** When the player last went from no video output to one (Vout event), 0 = never. */
    public long voutAtMs;
    /** When the slot first reached stable playback, and how many times it has (texture observation). */
    public long stableAtMs;
    public long stableGeneration;
    public long activatedAtMs;

    public SlotState(int playerId) {
        this.playerId = playerId;
    }
}
