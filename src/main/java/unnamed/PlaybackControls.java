package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Exposes an AlignmentController as a PlaybackSource. Once released is set, most reads return 0 or
 * false and commands do nothing.
 */
public final class PlaybackControls extends PlaybackSource {
    public final AlignmentController player;

    public PlaybackControls(AlignmentController alignmentController) {
        this.player = alignmentController;
    }

    @Override
    public long getBufferedPositionMs() {
        if (this.player.released) {
            return 0;
        }
        // Positions that validPositionOrNull rejects are reported as 0, the same as after release.
        Long validPositionOrNull = AlignmentController.validPositionOrNull(((MediaPlayerCompat) player.getActivePlayer()).getBufferedPosition());
        if (validPositionOrNull != null) {
            return validPositionOrNull.longValue();
        }
        return 0;
    }

    @Override
    public long getContentPositionMs() {
        if (this.player.released) {
            return 0;
        }
        Long validPositionOrNull = AlignmentController.validPositionOrNull(((MediaPlayerCompat) player.getActivePlayer()).getContentPosition());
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
        return (String) this.player.infoTextFlow.getValue();
    }

    @Override
    public int getPlaybackState() {
        return this.player.getLazyInt();
    }

    @Override
    public int getVolume() {
        return ((Number) this.player.attemptState2.getValue()).intValue();
    }

    @Override
    public boolean isPrepared() {
        return this.player.isAligned();
    }

    @Override
    public boolean isPlaying() {
        return this.player.isReady();
    }

    @Override
    public String getStatusText() {
        return (String) this.player.longLazyA.getValue();
    }

    @Override
    public boolean hasSubtitleTrack() {
        MediaPlayerCompat internalPlayer = (MediaPlayerCompat) player.getActivePlayer();
        // Text groups are scanned only when trackTypes does not already contain type 3. A group
        // counts when any of its indices from 0 to length - 1 is marked supported.
        if (!internalPlayer.getTrackInfo().trackTypes.contains(3)) {
            TrackGroupList groups = internalPlayer.getTrackGroupHolder().groups;
            groups.getClass();
            ArrayList textGroups = new ArrayList();
            for (int index = 0; index < groups.size(); index++) {
                Object element = groups.get(index);
                if (((TrackGroup) element).info.type == 3) {
                    textGroups.add(element);
                }
            }
            if (!((Collection) textGroups).isEmpty()) {
                for (Object element : textGroups) {
                    TrackGroup group = (TrackGroup) element;
                    IndexRange range = UtilsKt.range(0, group.length);
                    // Groups of length 0 give an empty range and are skipped without iterating.
                    if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                        Iterator it = range.iterator();
                        while (true) {
                            RangeIterator rangeIterator = (RangeIterator) it;
                            if (!rangeIterator.hasNext) {
                                break;
                            } else if (group.supported[rangeIterator.nextInt()]) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isBuffering() {
        return !this.player.released && ((MediaPlayerCompat) this.player.getActivePlayer()).isBuffering();
    }

    @Override
    public boolean isSeekable() {
        // Seeking requires a live controller with enabled unset and a seekable player; seekBy
        // checks the same three conditions.
        return !this.player.released && !this.player.enabled && ((MediaPlayerCompat) this.player.getActivePlayer()).isSeekable();
    }

    @Override
    public long accumulateWatchTime() {
        long contentMs;
        long bufferedMs;
        // Returns 0 unless the controller is live and enabled.
        if (this.player.released || !this.player.enabled) {
            return 0;
        }
        long contentMs2 = ((MediaPlayerCompat) player.getActivePlayer()).getContentPosition();
        // Negative content positions clamp to 0 and buffered is raised to at least content, so
        // delta is never negative. E.g. content 5000, buffered 8000, delay 300 gives 3300.
        if (contentMs2 < 0) {
            contentMs = 0;
        } else {
            contentMs = contentMs2;
        }
        long bufferedMs2 = ((MediaPlayerCompat) player.getActivePlayer()).getBufferedPosition();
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
        if (w > this.player.heartbeatIntervalMs) {
            this.player.heartbeatIntervalMs = w;
        }
        return w;
    }

    @Override
    public long getWatchTime() {
        // Reading the watch time also extends the hold deadline before the stored maximum is
        // returned.
        this.player.extendHoldDeadline();
        return this.player.heartbeatIntervalMs;
    }

    @Override
    public long getElapsedTime() {
        return this.player.getAccumulatedDelay();
    }

    @Override
    public void pausePlayback() {
        if (!this.player.released) {
            ((MediaPlayerCompat) player.getActivePlayer()).setPlayWhenReady(false);
        }
    }

    @Override
    public void release() {
        AlignmentController w = this.player;
        // released is set first, so a second call does nothing and the other methods stop touching
        // the players.
        if (!w.released) {
            w.released = true;
            w.handler.removeCallbacksAndMessages(null);
            w.accumulatePause();
            w.attemptStampRef.set(0L);
            w.activeReadyAt.set(0L);
            w.countSeenA.set(0L);
            w.countSeenB.set(0L);
            w.failCountA.set(0L);
            w.failCountB.set(0L);
            w.activePlayerRef.set(null);
            w.lastSourceUri.set(null);
            w.activeSourceRef.set(null);
            w.lastTrack.set(null);
            w.bufferEvents.clear();
            w.lockMap.clear();
            w.primaryClocks.clear();
            w.secondaryClocks.clear();
            w.activeOwnerRef.set(null);
            w.currentAudioCodec.set(null);
            w.segmentsA.clear();
            w.audioCodecs.clear();
            w.handoffCache.clear();
            w.clockCache.clear();
            w.trackMetrics.clear();
            w.activeSegments.clear();
            w.bufferMap.clear();
            w.stateByGeneration.clear();
            w.eventsA.clear();
            w.downloadTimes.clear();
            w.bandwidthSamples.clear();
            w.frameAgeByKey.clear();
            w.bufferMapA.clear();
            w.bufferMapB.clear();
            w.contentSwitched = false;
            w.cancelTimeoutMs = -9223372036854775807L;
            // Each player is stopped and released in its own try block, and any Throwable is
            // ignored, so a failure with the first player still lets the second be released and
            // the rest of the teardown run.
            try {
                AlignmentController.setPlayWhenReadySafely(w.activePlayer, false);
                w.activePlayer.release();
            } catch (Throwable th) {
            }
            try {
                MediaPlayerCompat player = w.playerB;
                if (player != null) {
                    AlignmentController.setPlayWhenReadySafely(player, false);
                    player.release();
                }
            } catch (Throwable th2) {
            }
            w.bufferMonitor.update(-1L);
            w.slotBuffer.update(-1L);
            // These six collections are the only ones here cleared while holding queueLock.
            synchronized (w.queueLock) {
                w.historyQueueA.clear();
                w.pendingEvents.clear();
                w.activeIdentityMap.clear();
                w.historyB2.clear();
                w.activeSnapshot.clear();
                w.historyC.clear();
            }
        }
    }

    @Override
    public void seekBy(long deltaMs) {
        if (!this.player.released && !this.player.enabled && ((MediaPlayerCompat) this.player.getActivePlayer()).isSeekable()) {
            // The target is the current content position plus deltaMs; a negative delta seeks
            // backward.
            this.player.seekClamped(((MediaPlayerCompat) this.player.getActivePlayer()).getContentPosition() + deltaMs);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        this.player.seekClamped(positionMs);
    }

    @Override
    public void togglePlayback() {
        AlignmentController w = this.player;
        if (!w.released) {
            // While buffering, or at the end of content the first time, a press pauses and sets
            // ended. Every other press clears ended and resumes playback.
            if (((MediaPlayerCompat) w.getActivePlayer()).isBuffering() || (((MediaPlayerCompat) w.getActivePlayer()).isAtEnd() && !w.ended)) {
                w.ended = true;
                w.setRefreshPaused(true);
                ((MediaPlayerCompat) w.getActivePlayer()).setPlayWhenReady(false);
                w.setModeName("Pause");
                return;
            }
            w.ended = false;
            w.setRefreshPaused(false);
            ((MediaPlayerCompat) w.getActivePlayer()).setPlayWhenReady(true);
            ((MediaPlayerCompat) w.getActivePlayer()).setPlayWhenReady(true);
            w.setModeName("Lecture");
        }
    }
}
