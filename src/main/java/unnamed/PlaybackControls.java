package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Exposes the two-slot PlayerEngine as a PlaybackSource. Once released is set, most reads return 0 or
 * false and commands do nothing.
 */
public final class PlaybackControls extends PlaybackSource {
    public final PlayerEngine player;

    public PlaybackControls(PlayerEngine alignmentController) {
        this.player = alignmentController;
    }

    @Override
    public long getBufferedPositionMs() {
        if (this.player.getReleased()) {
            return 0;
        }
        // Positions that validPositionOrNull rejects are reported as 0, the same as after release.
        Long validPositionOrNull = PlayerEngine.validPositionOrNull(player.getActivePlayer().getBufferedPosition());
        if (validPositionOrNull != null) {
            return validPositionOrNull.longValue();
        }
        return 0;
    }

    @Override
    public long getContentPositionMs() {
        if (this.player.getReleased()) {
            return 0;
        }
        Long validPositionOrNull = PlayerEngine.validPositionOrNull(player.getActivePlayer().getContentPosition());
        if (validPositionOrNull != null) {
            return validPositionOrNull.longValue();
        }
        return 0;
    }

    @Override
    public long getDurationMs() {
        if (this.player.getReleased()) {
            return 0;
        }
        // An unknown duration (C.TIME_UNSET, e.g. live) is reported as 0.
        Long validPositionOrNull = PlayerEngine.validPositionOrNull(player.getActivePlayer().getDuration());
        if (validPositionOrNull != null) {
            return validPositionOrNull.longValue();
        }
        return 0;
    }

    @Override
    public long getStartPosition() {
        return this.player.getStartOffset();
    }

    @Override
    public String getSourceName() {
        return this.player.getInfoText();
    }

    @Override
    public int getPlaybackState() {
        return this.player.getReleased() ? 1 : this.player.getActivePlayer().getPlaybackState();
    }

    @Override
    public int getReconnectAttempt() {
        return this.player.getReconnectAttempt();
    }

    @Override
    public boolean isPrepared() {
        return this.player.isActive() && this.player.getPendingPresent() == null;
    }

    @Override
    public boolean isPlaying() {
        return !this.player.getReleased() && this.player.getActivePlayer().isPlaying();
    }

    @Override
    public String getStatusText() {
        return this.player.getModeName();
    }

    @Override
    public boolean hasSubtitleTrack() {
        ExoPlayer internalPlayer = player.getActivePlayer();
        // Text groups are scanned only when text tracks are not disabled in the track selection
        // parameters. A group counts when any of its tracks is supported.
        if (!internalPlayer.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)) {
            for (Tracks.Group group : internalPlayer.getCurrentTracks().getGroups()) {
                if (group.getType() != C.TRACK_TYPE_TEXT) {
                    continue;
                }
                // Groups of length 0 are skipped without iterating.
                for (int index = 0; index < group.length; index++) {
                    if (group.isTrackSupported(index)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isBuffering() {
        return !this.player.getReleased() && this.player.getActivePlayer().getPlaybackState() == ExoPlayer.STATE_BUFFERING;
    }

    @Override
    public boolean isSeekable() {
        // Seeking requires a live controller with enabled unset and a seekable player; seekBy
        // checks the same three conditions.
        return !this.player.getReleased() && !this.player.isLiveSync() && this.player.getActivePlayer().isCurrentMediaItemSeekable();
    }

    @Override
    public long accumulateWatchTime() {
        long contentMs;
        long bufferedMs;
        // Returns 0 unless the controller is live and enabled.
        if (this.player.getReleased() || !this.player.isLiveSync()) {
            return 0;
        }
        long contentMs2 = player.getActivePlayer().getContentPosition();
        // Negative content positions clamp to 0 and buffered is raised to at least content, so
        // delta is never negative. E.g. content 5000, buffered 8000, delay 300 gives 3300.
        if (contentMs2 < 0) {
            contentMs = 0;
        } else {
            contentMs = contentMs2;
        }
        long bufferedMs2 = player.getActivePlayer().getBufferedPosition();
        if (bufferedMs2 < contentMs) {
            bufferedMs = contentMs;
        } else {
            bufferedMs = bufferedMs2;
        }
        long delta = bufferedMs - contentMs;
        if (delta < 0) {
            delta = 0;
        }
        long w = delta + this.player.getAccumulatedDelay();
        // heartbeatIntervalMs is only raised here, never lowered, so it keeps the largest value
        // seen.
        if (w > this.player.getHeartbeatIntervalMs()) {
            this.player.setHeartbeatIntervalMs(w);
        }
        return w;
    }

    @Override
    public long getWatchTime() {
        // The largest watch-time delta seen so far.
        return this.player.getHeartbeatIntervalMs();
    }

    @Override
    public long getElapsedTime() {
        return this.player.getAccumulatedDelay();
    }

    @Override
    public void pausePlayback() {
        if (!this.player.getReleased()) {
            player.getActivePlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void release() {
        // The engine sets released first, so a second call does nothing and the other methods
        // stop touching the players; each player is released in its own try block.
        this.player.release();
    }

    @Override
    public void seekBy(long deltaMs) {
        if (!this.player.getReleased() && !this.player.isLiveSync() && this.player.getActivePlayer().isCurrentMediaItemSeekable()) {
            // The target is the current content position plus deltaMs; a negative delta seeks
            // backward.
            this.player.seekClamped(this.player.getActivePlayer().getContentPosition() + deltaMs);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        this.player.seekClamped(positionMs);
    }

    @Override
    public void play() {
        PlayerEngine w = this.player;
        if (!w.getReleased()) {
            w.setEnded(false);
            w.setRefreshPaused(false);
            w.getActivePlayer().setPlayWhenReady(true);
            w.setModeName("Lecture");
        }
    }

    @Override
    public void togglePlayback() {
        PlayerEngine w = this.player;
        if (!w.getReleased()) {
            // While the player wants to play (playing or buffering), or at the end of content the
            // first time, a press pauses and sets ended. Every other press clears ended and
            // resumes playback.
            if (w.getActivePlayer().getPlayWhenReady() || (w.getActivePlayer().getPlaybackState() == ExoPlayer.STATE_ENDED && !w.getEnded())) {
                w.setEnded(true);
                w.setRefreshPaused(true);
                w.getActivePlayer().setPlayWhenReady(false);
                w.setModeName("Pause");
                return;
            }
            w.setEnded(false);
            w.setRefreshPaused(false);
            w.getActivePlayer().setPlayWhenReady(true);
            w.setModeName("Lecture");
        }
    }
}
