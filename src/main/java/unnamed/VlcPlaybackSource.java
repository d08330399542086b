package unnamed;

import android.os.SystemClock;

import androidx.media3.common.Player;

/**
 * Exposes VlcController as the PlaybackSource the player screen and the activity drive (the VLC
 * adapter beside PlaybackControls). Reads and commands go to the active slot's player; once the
 * controller is released reads return 0 or false and commands do nothing.
 */
public final class VlcPlaybackSource extends PlaybackSource {
    public final VlcController controller;
    public final long startPosition;
    /** When a live stream was paused (elapsedRealtime, 0 = not paused) and the total paused time. */
    private long pausedAt;
    private long pausedTotalMs;
    private long watchTimeMs;
    private String statusText = "";

    public VlcPlaybackSource(VlcController controller, long startPosition) {
        this.controller = controller;
        this.startPosition = startPosition;
    }

    private SlotState activeState() {
        return controller.stateOf(controller.activeSlot());
    }

    @Override
    public long getContentPositionMs() {
        return controller.positionMs();
    }

    @Override
    public long getDurationMs() {
        return controller.lengthMs();
    }

    /** libVLC reports no buffered position: the buffer percentage of the active slot stands for it. */
    @Override
    public long getBufferedPositionMs() {
        long position = getContentPositionMs();
        long duration = getDurationMs();
        if (duration <= 0L) {
            return position;
        }
        return Math.max(position, Math.min(duration, position + (long) (activeState().bufferPercent / 100.0f * 1000L)));
    }

    @Override
    public boolean isPlaying() {
        if (controller.released) {
            return false;
        }
        try {
            return controller.playerFor(controller.activeSlot()).isPlaying();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean isBuffering() {
        if (controller.released) {
            return false;
        }
        SlotState state = activeState();
        return state.wantsPlay && (state.state == PlaybackState.OPENING || state.bufferPercent < 99.5f);
    }

    @Override
    public boolean isSeekable() {
        return controller.isSeekable();
    }

    @Override
    public void seekBy(long deltaMs) {
        if (isSeekable()) {
            controller.seek(controller.positionMs() + deltaMs);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        controller.seek(positionMs);
    }

    @Override
    public void togglePlayback() {
        if (isPlaying()) {
            pausePlayback();
        } else {
            play();
        }
    }

    /**
     * A slot whose play was already issued resumes its player; otherwise play is issued for the
     * active slot (it waits for the layout and the surface as VlcController.play does).
     */
    @Override
    public void play() {
        if (controller.released) {
            return;
        }
        SyncTrack slot = controller.activeSlot();
        SlotState state = controller.stateOf(slot);
        state.wantsPlay = true;
        if (state.playIssued) {
            try {
                controller.playerFor(slot).play();
            } catch (Throwable ignored) {
            }
            controller.markPlaybackResumed(slot);
        } else {
            controller.play(slot, "user-play", false);
        }
        if (pausedAt > 0L) {
            pausedTotalMs += Math.max(0L, SystemClock.elapsedRealtime() - pausedAt);
            pausedAt = 0L;
        }
        statusText = "Lecture";
    }

    @Override
    public void pausePlayback() {
        if (controller.released) {
            return;
        }
        SyncTrack slot = controller.activeSlot();
        try {
            controller.playerFor(slot).pause();
        } catch (Throwable ignored) {
        }
        long now = SystemClock.elapsedRealtime();
        // The pause time ends the played span stallMs counts until markPlaybackResumed.
        controller.playStartedAt.put(slot, now);
        if (pausedAt == 0L) {
            pausedAt = now;
        }
        statusText = "Pause";
    }

    @Override
    public void release() {
        controller.release();
    }

    @Override
    public long getStartPosition() {
        return startPosition;
    }

    /** The controller's detail line (failover or error reason). */
    @Override
    public String getSourceName() {
        Object detail = controller.detailValue.getValue();
        return detail == null ? "" : detail.toString();
    }

    @Override
    public int getPlaybackState() {
        if (controller.released) {
            return Player.STATE_IDLE;
        }
        SlotState state = activeState();
        if (state.endReached) {
            return Player.STATE_ENDED;
        }
        switch (state.state) {
            case IDLE:
            case STOPPING:
            case ERROR:
                return Player.STATE_IDLE;
            case OPENING:
                return Player.STATE_BUFFERING;
            default:
                return state.bufferPercent < 99.5f ? Player.STATE_BUFFERING : Player.STATE_READY;
        }
    }

    /** Startup recoveries used (of two) stand for the reconnect count. */
    @Override
    public int getReconnectAttempt() {
        return controller.recoveryCount;
    }

    @Override
    public boolean isPrepared() {
        if (controller.released) {
            return false;
        }
        PlaybackState state = activeState().state;
        return controller.pendingSlot == null && state != PlaybackState.IDLE && state != PlaybackState.OPENING
                && state != PlaybackState.STOPPING && state != PlaybackState.ERROR;
    }

    @Override
    public String getStatusText() {
        return statusText;
    }

    @Override
    public boolean hasSubtitleTrack() {
        return controller.hasSubtitles();
    }

    /** Live only: the time spent paused, as the delay behind the live edge. */
    @Override
    public long accumulateWatchTime() {
        if (controller.released || controller.lengthMs() > 0L) {
            return 0L;
        }
        long w = getElapsedTime();
        if (w > watchTimeMs) {
            watchTimeMs = w;
        }
        return w;
    }

    @Override
    public long getWatchTime() {
        return watchTimeMs;
    }

    @Override
    public long getElapsedTime() {
        long running = pausedAt > 0L ? Math.max(0L, SystemClock.elapsedRealtime() - pausedAt) : 0L;
        return pausedTotalMs + running;
    }
}
