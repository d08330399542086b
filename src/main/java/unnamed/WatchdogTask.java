/*
 * Runnable holding one delayed check on a VLC player slot. Each check first confirms that the
 * attempt it was scheduled for is still current and returns quietly otherwise. token and attemptId
 * mean different things per kind. The restart check compares them with the player's attemptSeq and
 * the slot's attempt. The stability check compares them with the slot's attempt and
 * stableGeneration. Both startup checks hand them to isCurrentAttempt.
 */
package unnamed;

import android.os.SystemClock;

public final class WatchdogTask implements Runnable {
    // Selects which watchdog check runs: 0 hard startup, 1 restart, 2 stability, other soft startup.
    public final int kind;
    public final VlcController player;
    public final long token;
    public final SyncTrack key;
    public final long attemptId;

    /**
     * Always creates the restart check. Note that token comes before key here, unlike the
     * five-argument constructor.
     */
    public WatchdogTask(VlcController player, long token, SyncTrack key, long attemptId) {
        kind = 1;
        this.player = player;
        this.token = token;
        this.key = key;
        this.attemptId = attemptId;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long attemptId = this.attemptId;
        long token = this.token;
        VlcController player = this.player;
        SyncTrack key = this.key;

        SlotState state;
        switch (kind) {
            case 0:
                state = player.stateOf(key);
                if (VlcController.isCurrentAttempt(player, token, attemptId, state)) {
                    // Buffering is reported as bufferPercent below 99.5, so 99.4 counts as
                    // buffering and 100, the value set after a stop, does not. The 30000 ms in the
                    // log is only reported, not checked here.
                    player.log(key, "startup_watchdog_hard", "first-presentation-timeout", VlcController.attemptTiming(state, SystemClock.elapsedRealtime()) + " maxWaitMs=" + 30_000L + " surface=" + state.surfaceAvailable + " vout=" + state.voutCount + " buffering=" + (state.bufferPercent < 99.5f) + " bufferingPct=" + state.bufferPercent);
                    // A stalled active slot triggers failover. A stalled standby slot is reported
                    // as a hot failure only when standby is enabled; otherwise the timeout is just
                    // logged.
                    if (key == player.activeSlot()) {
                        player.failover("startup-hard-timeout");
                    } else if (player.standbyEnabled) {
                        player.hotFailure(key, "startup-hard-timeout");
                    }

                    return;
                }

                return;
            case 1:
                // A reload needs a live, non-closing player, an unchanged global attempt sequence
                // and the same active slot. The slot's own attempt must then match as well.
                if (!player.released && !player.closing && token == player.attemptSeq && player.activeSlot() == key) {
                    SlotState current = player.stateOf(key);
                    long currentAttempt = current.attempt;
                    if (currentAttempt == attemptId) {
                        player.reload();
                        return;
                    }
                }

                return;
            case 2:
                state = player.stateOf(key);
                // Every condition must hold for a stall to count. A slot that is stopping, not yet
                // presented, not stable or no longer wanted is skipped without logging.
                if (player.released || state.attempt != token || state.stableGeneration != attemptId || !state.wantsPlay || !state.presented || !state.videoStable || state.stopState == StopState.IN_PROGRESS) {
                    return;
                }

                player.log(key, "stability_watchdog", "no-post-presentation-progress", VlcController.attemptTiming(state, SystemClock.elapsedRealtime()) + " updates=" + state.renderedFrames + " alpha=" + state.surfaceAlpha);
                // The active slot fails over only when the standby is stable. With an unstable
                // standby the stall is logged and nothing else happens, as the following check
                // returns.
                if (key == player.activeSlot() && player.standbyStable) {
                    player.failover("post-presentation-stall");
                    return;
                }

                if (key == player.activeSlot() || !player.standbyEnabled) {
                    return;
                }

                player.hotFailure(key, "post-presentation-stall");
                return;
            default:
                state = player.stateOf(key);
                if (VlcController.isCurrentAttempt(player, token, attemptId, state)) {
                    player.log(key, "startup_watchdog_soft", "still-waiting", VlcController.attemptTiming(state, SystemClock.elapsedRealtime()) + " surface=" + state.surfaceAvailable + " vout=" + state.voutCount + " buffering=" + (state.bufferPercent < 99.5f) + " bufferingPct=" + state.bufferPercent);
                    return;
                }

                return;
        }
    }

    /**
     * General constructor used for every kind, including the kinds that the four-argument
     * constructor cannot create.
     */
    public WatchdogTask(VlcController player, SyncTrack key, long token, long attemptId, int kind) {
        this.kind = kind;
        this.player = player;
        this.key = key;
        this.token = token;
        this.attemptId = attemptId;
    }
}
