package unnamed;

import android.os.SystemClock;

/**
 * Each check re-reads the player and slot state when it runs, so a task that fires after the state
 * has moved on does nothing.
 */
public final class WatchdogTask implements Runnable {
    // Selects which watchdog check runs: 0 hard startup, 1 restart, 2 stability, other soft startup.
    public final int kind;
    public final VlcController player;
    public final long token;
    public final P2pTrack key;
    public final long attemptId;

    /**
     * This constructor always builds the restart check (kind 1).
     */
    public WatchdogTask(VlcController player, long token, P2pTrack key, long attemptId) {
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
        P2pTrack key = this.key;

        SlotState state;
        switch (kind) {
            case 0:
                state = player.slotStateFor(key);
                // isStartupStalled decides whether this check still applies; when it returns false
                // the task does nothing.
                if (VlcController.isStartupStalled(player, token, attemptId, state)) {
                    player.reportEvent(key, "startup_watchdog_hard", "first-presentation-timeout", VlcController.elapsedSinceMs(state, SystemClock.elapsedRealtime()) + " maxWaitMs=" + 30_000L + " surface=" + state.surfaceState + " vout=" + state.voutCount + " buffering=" + state.buffering + " bufferingPct=" + state.bufferingPercent);
                    // Only the current item fails the whole player. A non-current item is dropped
                    // only when fallback is enabled; otherwise it is just reported.
                    if (key == player.currentItem()) {
                        player.fail("startup-hard-timeout");
                    } else if (player.fallbackEnabled) {
                        player.abandon(key, "startup-hard-timeout");
                    }

                    return;
                }

                return;
            case 1:
                // Restart only when the player is not released or switching, the session token
                // still matches, the key is still current, and the slot's attempt is unchanged.
                if (!player.released && !player.switching && token == player.sessionToken && player.currentItem() == key) {
                    SlotState current = player.slotStateFor(key);
                    long currentAttempt = current.attemptId;
                    if (currentAttempt == attemptId) {
                        player.restart();
                        return;
                    }
                }

                return;
            case 2:
                state = player.slotStateFor(key);
                // In this check, token is compared with the slot's attemptId and attemptId with
                // its presentationId. Any mismatch, a user stop, or a stop in progress makes the
                // task do nothing.
                if (player.released || state.attemptId != token || state.presentationId != attemptId || state.userStopped || !state.presentationTracked || !state.firstFrameShown || state.stopState == StopState.IN_PROGRESS) {
                    return;
                }

                player.reportEvent(key, "stability_watchdog", "no-post-presentation-progress", VlcController.elapsedSinceMs(state, SystemClock.elapsedRealtime()) + " updates=" + state.updateCount + " alpha=" + state.alpha);
                // The current item is failed only once. If it has already failed, the next check
                // returns without abandoning it.
                if (key == player.currentItem() && !player.failed) {
                    player.fail("post-presentation-stall");
                    return;
                }

                if (key == player.currentItem() || !player.fallbackEnabled) {
                    return;
                }

                player.abandon(key, "post-presentation-stall");
                return;
            default:
                state = player.slotStateFor(key);
                if (VlcController.isStartupStalled(player, token, attemptId, state)) {
                    player.reportEvent(key, "startup_watchdog_soft", "still-waiting", VlcController.elapsedSinceMs(state, SystemClock.elapsedRealtime()) + " surface=" + state.surfaceState + " vout=" + state.voutCount + " buffering=" + state.buffering + " bufferingPct=" + state.bufferingPercent);
                    return;
                }

                return;
        }
    }

    /**
     * The general constructor, where kind selects the check as described on the field.
     */
    public WatchdogTask(VlcController player, P2pTrack key, long token, long attemptId, int kind) {
        this.kind = kind;
        this.player = player;
        this.key = key;
        this.token = token;
        this.attemptId = attemptId;
    }
}
