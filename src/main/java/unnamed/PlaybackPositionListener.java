/*
 * Callbacks for seek ranges, position updates, chunk reads and track selection on an extractor
 * sink.
 */
package unnamed;

public interface PlaybackPositionListener {
    void onSeekRange(long startUs, long endUs);
    void onPosition(long currentUs);
    void onChunkRead(ByteChunk stream, long position, int length, boolean isEnd);
    void onTrackSelected(ExtractorSink extractorOutput, int trackSlot);
}
