package unnamed;

/**
 * What the player screen and the activity drive, whichever engine plays: the two-slot ExoPlayer
 * engine (PlaybackControls) or VLC. Positions are in milliseconds.
 */
public abstract class PlaybackSource {
    public abstract long getContentPositionMs();

    public abstract long getDurationMs();

    public abstract long getBufferedPositionMs();

    public abstract boolean isPlaying();

    public abstract boolean isBuffering();

    public abstract boolean isSeekable();

    public abstract void seekBy(long deltaMs);

    public abstract void seekTo(long positionMs);

    public abstract void togglePlayback();

    public abstract void pausePlayback();

    public abstract void release();
}
