package unnamed;

/**
 * A snapshot of what the local stream proxy (StreamProxy.metrics) has fetched for one slot.
 * Ages are milliseconds since the event (0 when it never happened); mediaSequence is -1 when unknown.
 */
public final class StreamMetrics {
    public final long receivedBytes;
    public final long targetDurationMs;
    public final long segmentCount;
    /** Media duration delivered to the player, from the playlists' #EXTINF values. */
    public final long segmentAgeMs;
    public final long mediaSequence;
    public final int errorCount;
    public final long byteAgeMs;
    public final long playlistAgeMs;

    public StreamMetrics(long receivedBytes, long targetDurationMs, long segmentCount, long segmentAgeMs,
                         long mediaSequence, int errorCount, long byteAgeMs, long playlistAgeMs) {
        this.receivedBytes = receivedBytes;
        this.targetDurationMs = targetDurationMs;
        this.segmentCount = segmentCount;
        this.segmentAgeMs = segmentAgeMs;
        this.mediaSequence = mediaSequence;
        this.errorCount = errorCount;
        this.byteAgeMs = byteAgeMs;
        this.playlistAgeMs = playlistAgeMs;
    }
}
