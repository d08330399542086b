/*
 * Polls the progress of an alignment recovery for one player slot, reposting a fresh copy of
 * itself on the controller's handler every 250 ms. Each run first compares the controller's
 * session token, generations, positions, flags and the slot's player instance with the values
 * captured at scheduling, and returns without reposting on any mismatch, which ends the chain.
 * Once the controller reports readiness it logs a keep decision and resumes. Otherwise it tracks
 * progress in position, buffered position and a per-slot reference time, and waits until the
 * deadline or the no-progress timeout runs out, then chooses retry or abandon. The progress marks,
 * the no-progress start time and the log throttle timestamp live in AlignmentController fields
 * that this task both reads and writes.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

public final class AlignRecoveryTask implements Runnable {
    /**
     * Every field is a snapshot taken when the task is created; each repost copies them unchanged,
     * so the whole chain checks against the same scheduling-time values.
     */
    public final AlignmentController controller;
    public final long deadlineMs;
    public final long expectedBufferMs;
    public final long expectedEpoch;
    public final long expectedGeneration;
    public final int expectedIdentity;
    public final long expectedOffset;
    public final int index;
    /**
     * Used only for the elapsed figure in the keep log; the no-progress clock is the controller's
     * alignStartMs2.
     */
    public final long startTimeMs;
    public final SyncTrack syncTrack;
    /**
     * Longest stretch without observed progress before a decision; deadlineMs is an absolute bound
     * on the SystemClock.elapsedRealtime() clock.
     */
    public final long timeoutMs;

    public AlignRecoveryTask(AlignmentController alignmentController, SyncTrack syncTrack, int index, long expectedOffset, long expectedBufferMs, long expectedGeneration, long expectedEpoch, int expectedIdentity, long startTimeMs, long timeoutMs, long deadlineMs) {
        this.controller = alignmentController;
        this.syncTrack = syncTrack;
        this.index = index;
        this.expectedOffset = expectedOffset;
        this.expectedBufferMs = expectedBufferMs;
        this.expectedGeneration = expectedGeneration;
        this.expectedEpoch = expectedEpoch;
        this.expectedIdentity = expectedIdentity;
        this.startTimeMs = startTimeMs;
        this.timeoutMs = timeoutMs;
        this.deadlineMs = deadlineMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SyncTrack syncTrack = this.syncTrack;
        int index = this.index;
        long expectedOffset = this.expectedOffset;
        long expectedBufferMs = this.expectedBufferMs;
        long expectedGeneration = this.expectedGeneration;
        long expectedEpoch = this.expectedEpoch;
        int expectedIdentity = this.expectedIdentity;
        long startTimeMs = this.startTimeMs;
        long timeoutMs = this.timeoutMs;
        long deadlineMs = this.deadlineMs;
        AlignmentController alignmentController = this.controller;
        ExoPlayer playerSlot = alignmentController.getPlayerForSlot(syncTrack);
        // Any difference means the controller has moved on: released or closed, another active
        // slot, a new request, session or generation, a moved position, or a replaced player
        // detected through identityHashCode.
        if (alignmentController.released || alignmentController.closed || !alignmentController.isAligned() || alignmentController.activeSlot != syncTrack || !alignmentController.active || alignmentController.currentRequest != null || alignmentController.sessionToken != index || alignmentController.getPosition(syncTrack) != expectedOffset || alignmentController.getPositionFor(syncTrack) != expectedBufferMs || alignmentController.alignGen != expectedGeneration || !alignmentController.alignPending || alignmentController.recoveryGeneration != expectedEpoch || alignmentController.pendingToken != index || playerSlot == null || System.identityHashCode(playerSlot) != expectedIdentity) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Readiness is re-evaluated first so the isReady() check below sees the player's current
        // state.
        alignmentController.evaluateReadiness(syncTrack, "align-recovery", false);
        if (alignmentController.isReady()) {
            ClockCheckResult clockCheckResult = alignmentController.diagnoseAlignment(syncTrack);
            boolean synced = clockCheckResult.synced;
            String reference = clockCheckResult.reference;
            Long drift = clockCheckResult.drift;
            // A missing drift is logged as Long.MIN_VALUE.
            long driftMs = drift != null ? drift.longValue() : Long.MIN_VALUE;
            String bufferedMs = AlignmentController.formatBufferedMs(playerSlot);
            // Clamped to 0 so a start time later than now never logs a negative elapsed value.
            long elapsedMs = now - startTimeMs;
            if (elapsedMs < 0) {
                elapsedMs = 0;
            }
            StringBuilder message = new StringBuilder("action=keep emergency=true sync=");
            message.append(synced);
            message.append(" ref=");
            message.append(reference);
            message.append(" drift=");
            LogAppender.appendLong(message, driftMs, " buffer=", bufferedMs);
            alignmentController.logEvent("B_ALIGN_RECOVERY_DECISION", syncTrack, MessageFormatter.formatBuilderLong(message, elapsedMs, " elapsed=", "ms"));
            alignmentController.resetVerification("recovered");
            // A verify pass is scheduled only when clocks are synced, the player is in state 3
            // (ExoPlayer's STATE_READY), and the sync lag exceeds the minimum wait.
            if (clockCheckResult.synced && ((MediaPlayerCompat) playerSlot).playbackState() == 3 && alignmentController.getSyncLag() > alignmentController.computeMinWait()) {
                alignmentController.scheduleVerify(index, expectedGeneration, syncTrack);
            }
            // Runs on the keep path whether or not a verify pass was scheduled.
            alignmentController.resumeIfIdle();
            return;
        }
        MediaPlayerCompat mediaPlayerCompat = (MediaPlayerCompat) playerSlot;
        long position = mediaPlayerCompat.currentPosition();
        long bufferedPosition = mediaPlayerCompat.bufferedPosition();
        // Slot A measures progress against lastAttemptMs, slot B against lastRenderTime.
        long reference = syncTrack == SyncTrack.A ? alignmentController.lastAttemptMs : alignmentController.lastRenderTime;
        long lastPosition = alignmentController.lastSeekOffsetMs;
        long lastBuffered = alignmentController.bufferSamplesMs;
        // The player counts as stalled while position, buffer and reference all stay near the last recorded marks
        boolean stalled = (lastPosition == -9223372036854775807L || position <= lastPosition + 80)
                && (lastBuffered == -9223372036854775807L || bufferedPosition == -9223372036854775807L || bufferedPosition <= lastBuffered + 200)
                && reference <= alignmentController.alignReferenceMs;
        // Progress refreshes all three marks and restarts the no-progress clock. Example: last
        // position 10000 ms, current 10080 is still stalled, 10081 counts as progress; a mark
        // equal to C.TIME_UNSET never blocks a stalled verdict.
        if (!stalled) {
            alignmentController.alignStartMs2 = now;
            alignmentController.lastSeekOffsetMs = position;
            alignmentController.bufferSamplesMs = bufferedPosition;
            alignmentController.alignReferenceMs = reference;
            // dropCount holds a timestamp here, limiting progress logs to one per 500 ms; the
            // single-attempt wait log shares the same throttle.
            if (now - alignmentController.dropCount >= 500) {
                alignmentController.dropCount = now;
                String stateName = AlignmentController.playbackStateName(mediaPlayerCompat.playbackState());
                String bufferedMs = AlignmentController.formatBufferedMs(mediaPlayerCompat);
                Long sinceSample = alignmentController.elapsedSinceSample(syncTrack);
                // -1 in the log means no sample time was available.
                long frameAge = sinceSample != null ? sinceSample.longValue() : -1L;
                StringBuilder progress = StringBuilderUtils.newBuilderLongStrings(position, "state=", stateName, " p=");
                StringBuilderUtils.appendLabeledLong(progress, bufferedPosition, " b=", " buffer=");
                LogAppender.appendString(progress, bufferedMs, " frameAge=", frameAge);
                alignmentController.logEvent("B_ALIGN_RECOVERY_PROGRESS", syncTrack, progress.append("ms").toString());
            }
        }
        // Clamped so that a no-progress start later than now counts as 0.
        long noProgressMs = now - alignmentController.alignStartMs2;
        if (noProgressMs < 0) {
            noProgressMs = 0;
        }
        // In single-attempt mode no decision is ever made here: the task reposts every 250 ms
        // regardless of the deadline, and only logs a wait line once no progress has lasted
        // timeoutMs.
        if (alignmentController.singleAttempt) {
            if (noProgressMs >= timeoutMs && now - alignmentController.dropCount >= 500) {
                alignmentController.dropCount = now;
                alignmentController.logEvent("B_SINGLE_ATTEMPT_ALIGN_WAIT", syncTrack, MessageFormatter.formatLong(noProgressMs, "ms retry=false", StringBuilders.newBuilderStrings("state=", AlignmentController.playbackStateName(mediaPlayerCompat.playbackState()), " buffer=", AlignmentController.formatBufferedMs(mediaPlayerCompat), " noProgress=")));
            }
            // A new instance carrying the same snapshot is posted rather than this one.
            alignmentController.handler.postDelayed(new AlignRecoveryTask(alignmentController, syncTrack, index, expectedOffset, expectedBufferMs, expectedGeneration, expectedEpoch, expectedIdentity, startTimeMs, timeoutMs, deadlineMs), 250L);
            return;
        }
        // Waiting continues only while both budgets are open; whichever runs out first leads to
        // the decision below.
        if (now < deadlineMs && noProgressMs < timeoutMs) {
            alignmentController.handler.postDelayed(new AlignRecoveryTask(alignmentController, syncTrack, index, expectedOffset, expectedBufferMs, expectedGeneration, expectedEpoch, expectedIdentity, startTimeMs, timeoutMs, deadlineMs), 250L);
            return;
        }
        // A negative lag is treated as 0 so it can never favour a retry.
        long syncLag = alignmentController.getSyncLag();
        if (syncLag < 0) {
            syncLag = 0;
        }
        // Past the single-attempt branch the attempt limit here is 2. Example: attemptCount 1,
        // syncLag 5000, computeMaxLatency() 2000 gives retry; syncLag 2500 gives abandon.
        boolean retry = alignmentController.attemptCount < (alignmentController.singleAttempt ? 1 : 2) && syncLag > Math.max(3000L, alignmentController.computeMaxLatency());
        String action = retry ? "retry" : "abandon";
        String stateName = AlignmentController.playbackStateName(mediaPlayerCompat.playbackState());
        String bufferedMs = AlignmentController.formatBufferedMs(mediaPlayerCompat);
        int attempt = alignmentController.attemptCount;
        StringBuilder decision = StringBuilders.newBuilderStrings("action=", action, " emergency=false state=", stateName, " buffer=");
        LogAppender.appendString(decision, bufferedMs, " noProgress=", noProgressMs);
        StringBuilderUtils.appendLabeledLong(decision, syncLag, " remaining=", " attempt=");
        alignmentController.logEvent("B_ALIGN_RECOVERY_DECISION", syncTrack, decision.append(attempt).toString());
        // Verification state is reset before either the retry path or the abandon path runs.
        alignmentController.resetVerification(retry ? "retry" : "abandon");
        if (retry) {
            // The retry path hands control to the controller's failure handling and skips
            // resetAttempt().
            alignmentController.handleAttemptFailure();
            return;
        }
        alignmentController.resetAttempt();
    }
}
