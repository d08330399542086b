/*
 * Declares the contract a chunk-loading component uses to choose one track from a group of
 * formats: callers enable or disable it, pass playback and buffer positions to
 * updateSelectedTrack, then read the selected index, format and reason. Only cancellation and
 * playback start/stop have defaults, and shouldCancelChunkLoad returns false, so loads continue
 * unless an implementation overrides it.
 */
package unnamed;

import java.util.List;

public interface ChunkTrackSelection {
    default boolean shouldCancelChunkLoad(long playbackPositionUs, LoadContext loadContext, List queue) {
        return false;
    }

    default void onPlaybackStarted() {}

    default void onPlaybackStopped() {}

    void setEnabled(boolean enabled);

    TrackFormat getFormat(int index);

    void disable();

    int indexOf(int index);

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] chunkIterators);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    boolean isBlacklisted(long currentTime, int index);

    void reset();

    int getSelectedIndex();

    TrackGroupInfo getTrackGroup();

    TrackFormat getSelectedFormat();

    int length();

    int getSelectionReason();

    int getSelectedTrackGroupIndex();

    int indexOfFormat(TrackFormat format);

    void setPlaybackSpeed(float speed);

    Object getSelectionData();

    boolean isChunkBlacklisted(long currentTime, int index);

    void enable();

    int getIndexInTrackGroup(int index);
}
