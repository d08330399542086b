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

    /** Starts (or resumes) playback; a playing source goes on. */
    public abstract void play();

    public abstract void pausePlayback();

    public abstract void release();

    /** Where playback started (a resume position), 0 from the beginning. */
    public abstract long getStartPosition();

    /** The engine's info line (slot switch / reconnect reason), blank when there is none. */
    public abstract String getSourceName();

    /** The media3 Player.STATE_* of the playing slot. */
    public abstract int getPlaybackState();

    /** Reconnect attempts since the last rendered frame ("n/5"). */
    public abstract int getReconnectAttempt();

    /** True once the stream is open and no slot switch waits to be shown. */
    public abstract boolean isPrepared();

    /** "Lecture" or "Pause" after a play/pause press, blank before. */
    public abstract String getStatusText();

    public abstract boolean hasSubtitleTrack();

    /** Live only: how far playback trails the buffered edge plus the time spent paused, in ms. */
    public abstract long accumulateWatchTime();

    /** The largest value accumulateWatchTime has returned. */
    public abstract long getWatchTime();

    /** Time spent paused on a live stream, in ms. */
    public abstract long getElapsedTime();
}
