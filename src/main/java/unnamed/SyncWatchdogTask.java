/*
 * Watchdog step that runs on the controller's handler for one media slot. Each run first checks
 * that the controller still matches the snapshot captured when the task was built: the same active
 * slot, attempt token and generations. If anything has moved on, the run returns and the chain of
 * re-posts stops. Kind 0 presents the handoff on each run until the deadline and may then start
 * align recovery. Kind 1 logs the sync hold, re-posts while the hold stays valid, and otherwise
 * clears the hot flag and logs the invalidation.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Kind 0 keeps retrying the handoff until the deadline passes, kind 1 re-checks the sync hold.
 */
public final class SyncWatchdogTask implements Runnable {
    /**
     * 0 selects the handoff watch and any other value the sync-hold check; re-posted copies keep
     * the same kind.
     */
    public final int kind;
    public final PlaybackSyncController controller;
    public final MediaSegment slot;
    /**
     * The controller's attempt token at creation. Re-posts carry the same snapshot, so once the
     * controller's token changes, the next run of an older chain does nothing.
     */
    public final int attemptToken;
    /**
     * These generation snapshots are compared with generationFor(slot),
     * getSurfaceGeneration(slot), and alignKeyGen for kind 0 or alignGeneration for kind 1; any
     * mismatch ends the run.
     */
    public final long slotGeneration;
    public final long surfaceGeneration;
    public final long alignGeneration;
    // deadline for kind 0, expected base generation for kind 1
    public final long deadlineOrBaseGeneration;

    public SyncWatchdogTask(PlaybackSyncController controller, MediaSegment slot, int attemptToken, long slotGeneration, long surfaceGeneration, long alignGeneration, long deadlineOrBaseGeneration, int id) {
        this.kind = id;
        this.controller = controller;
        this.slot = slot;
        this.attemptToken = attemptToken;
        this.slotGeneration = slotGeneration;
        this.surfaceGeneration = surfaceGeneration;
        this.alignGeneration = alignGeneration;
        this.deadlineOrBaseGeneration = deadlineOrBaseGeneration;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PlaybackSyncController controller = this.controller;
                MediaSegment slot = this.slot;
                int attemptToken = this.attemptToken;
                long slotGeneration = this.slotGeneration;
                long surfaceGeneration = this.surfaceGeneration;
                long alignGeneration = this.alignGeneration;
                long deadline = this.deadlineOrBaseGeneration;
                // This task never writes these controller fields, so a replaced slot, surface or
                // alignment key on the controller stops this chain at its next run.
                if (!controller.released2 && !controller.finishing && controller.isReady() && controller.activeSlot == slot && controller.alignActive && controller.attemptToken == attemptToken && controller.generationFor(slot) == slotGeneration && controller.getSurfaceGeneration(slot) == surfaceGeneration
                        && controller.alignKeyGen == alignGeneration) {
                    controller.tryPresentHandoff(slot, "periodic", false);
                    // While not in emergency and before the deadline, a copy with the same
                    // snapshot is posted for 250 ms later. For example, with the deadline 1000 ms
                    // ahead, the handoff is tried roughly four more times.
                    if (!controller.isEmergency() && SystemClock.elapsedRealtime() < deadline) {
                        controller.handler.postDelayed(new SyncWatchdogTask(controller, slot, attemptToken, slotGeneration, surfaceGeneration, alignGeneration, deadline, 0), 250L);
                    } else if (!controller.isEmergency() && controller.paused && controller.active && !controller.liveEdge) {
                        ExoPlayer playerFor = controller.playerFor(slot);
                        String fallback = "no-player";
                        String playbackStateName;
                        // With no player, or a state that has no name, the log shows no-player;
                        // the buffer text falls back the same way.
                        if (playerFor == null || (playbackStateName = PlaybackSyncController.playbackStateName(((ExtendedPlayer) playerFor).playbackState())) == null) {
                            playbackStateName = "no-player";
                        }
                        ExoPlayer bufferPlayer = controller.playerFor(slot);
                        controller.logEvent("B_AVAILABILITY_WATCH_EXPIRED", slot,
                                TextBuilders.concat("action=start-align-recovery state=", playbackStateName, " buffer=",
                                bufferPlayer != null ? PlaybackSyncController.describeBufferedAhead(bufferPlayer) : fallback));
                        // Recovery is keyed by the controller's current alignGeneration, not by
                        // the alignKeyGen snapshot checked above.
                        controller.beginAlignRecovery(slot, controller.alignGeneration);
                    }
                }
                return;
            }
            default: {
                PlaybackSyncController controller = this.controller;
                MediaSegment slot = this.slot;
                int attemptToken = this.attemptToken;
                long slotGeneration = this.slotGeneration;
                long surfaceGeneration = this.surfaceGeneration;
                long alignGeneration = this.alignGeneration;
                long baseGeneration = this.deadlineOrBaseGeneration;
                // This guard repeats the kind-0 checks except alignActive and uses alignGeneration
                // instead of alignKeyGen. It also requires an unchanged base generation, an armed
                // controller and no error state.
                if (!controller.released2 && !controller.finishing && controller.isReady() && controller.activeSlot == slot && controller.attemptToken == attemptToken && controller.generationFor(slot) == slotGeneration && controller.getSurfaceGeneration(slot) == surfaceGeneration && controller.alignGeneration == alignGeneration
                        && controller.baseGeneration == baseGeneration && controller.isArmed() && controller.errorState == null) {
                    ExoPlayer playerFor = controller.playerFor(slot);
                    // Without a player nothing is logged and the chain ends.
                    if (playerFor != null) {
                        SyncDecision decision = controller.evaluateSync(slot);
                        long limit = controller.getAlignmentLimit(slot);
                        ExtendedPlayer extendedPlayer = (ExtendedPlayer) playerFor;
                        int state = extendedPlayer.playbackState();
                        boolean ready;
                        // Ready requires playback state 3, stable playback, a limit other than
                        // Long.MAX_VALUE, and both the buffer check and the recent-verification
                        // check to pass against that limit.
                        if (state == 3 && PlaybackSyncController.isPlaybackStable(playerFor, true) && limit != Long.MAX_VALUE && controller.isBufferReady(slot, limit) && controller.isRecentlyVerified(slot, limit)) {
                            ready = true;
                        } else {
                            ready = false;
                        }
                        boolean valid = decision.valid && ready;
                        String reference = decision.reference;
                        Long drift = decision.driftMs;
                        // A missing drift is logged as Long.MIN_VALUE.
                        long driftMs = drift != null ? drift.longValue() : Long.MIN_VALUE;
                        long toleranceMs = decision.toleranceMs;
                        long age = SystemClock.elapsedRealtime() - decision.computedAtMs;
                        // A negative age, which occurs when computedAtMs is ahead of the clock, is
                        // clamped to 0.
                        long observationAge = age >= 0L ? age : 0L;
                        String playbackStateName = PlaybackSyncController.playbackStateName(extendedPlayer.playbackState());
                        String describeBufferedAhead = PlaybackSyncController.describeBufferedAhead(playerFor);
                        Long timeSinceSlotStart = controller.timeSinceSlotStart(slot);
                        // The frame age is logged as -1 when timeSinceSlotStart returns null.
                        long frameAge = timeSinceSlotStart != null ? timeSinceSlotStart.longValue() : -1L;
                        StringBuilder builder = new StringBuilder("valid=");
                        builder.append(valid);
                        builder.append(" ref=");
                        builder.append(reference);
                        builder.append(" drift=");
                        builder.append(driftMs);
                        TextBuilders.appendLabeledLong(toleranceMs, " tol=", " obsAge=", builder);
                        ConcurrencyUtils.appendLongThen(observationAge, "ms state=", playbackStateName, builder);
                        ConcurrencyUtils.appendAll(builder, " buffer=", describeBufferedAhead, " frameAge=");
                        controller.logEvent("B_SYNC_HOLD", slot, HashCombiner.appendLongAndBuild(frameAge, "ms", builder));
                        // Only a valid decision together with a ready player keeps the hold alive;
                        // the copy carries the same snapshot, including baseGeneration.
                        if (decision.valid && ready) {
                            controller.handler.postDelayed(new SyncWatchdogTask(controller, slot, attemptToken, slotGeneration, surfaceGeneration, alignGeneration, baseGeneration, 1), 250L);
                        } else {
                            // Otherwise the hot flag is cleared before logging, and the chain ends
                            // here apart from the optional verify below.
                            controller.setHotFlag(false);
                            String reference2 = decision.reference;
                            String syncReason = decision.syncReason;
                            Long drift2 = decision.driftMs;
                            long driftMs2 = drift2 != null ? drift2.longValue() : Long.MIN_VALUE;
                            long toleranceMs2 = decision.toleranceMs;
                            StringBuilder invalidated = BuilderKt.startWith("reason=sync-hold ref=", reference2, " syncReason=", syncReason,
                                    " drift=");
                            invalidated.append(driftMs2);
                            TextBuilders.appendLabeledLong(toleranceMs2, " tol=", " base=", invalidated);
                            // The value logged after the base label is the ready flag.
                            controller.logEvent("B_SMOOTH_INVALIDATED", slot, invalidated.append(ready).toString());
                            // A verify is scheduled only when the player was ready, the sync
                            // reason starts with drift-, and the active player position exceeds
                            // computeBufferTimeout(). A failure caused by an unready player never
                            // schedules one.
                            if (ready && StringChecksKt.startsWith(decision.syncReason, "drift-", false) && controller.activePlayerPosition() > controller.computeBufferTimeout()) {
                                controller.scheduleAlignVerify(attemptToken, alignGeneration, slot);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
