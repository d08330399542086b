package unnamed;

import android.os.SystemClock;

/**
 * Waits (every 150 ms) for a hot standby to catch up with the active slot's live edge before it is
 * promoted (VlcController.promoteWhenReady). The VlcController branch of the first commit's merged
 * P2pTask.
 */
public final class SyncRetryTask implements Runnable {
    public final VlcController player;
    public final long generation;
    public final SyncTrack item;

    public SyncRetryTask(VlcController player, long generation, SyncTrack item) {
        this.player = player;
        this.generation = generation;
        this.item = item;
    }

    @Override
    public final void run() {
        VlcController player = this.player;
        long generation = this.generation;
        SyncTrack item = this.item;
        // The check loop stops when the generation is stale, the item is already active,
        // standby is off or the standby isn't ready.
        if (player.released || generation != player.syncEpoch || item == player.activeSlot() || !player.standbyEnabled || !player.isHotReady()) {
            return;
        }
        // A standby whose last video frame is over 1500 ms old is dropped.
        if (SystemClock.elapsedRealtime() - player.stateOf(item).lastVideoAtMs > 1500L) {
            player.hotFailure(item, "standby-video-stale");
            return;
        }
        if (player.canPromoteFrom(item)) {
            player.syncStartedAt = 0L;
            player.promote(item);
            return;
        }
        // A negative elapsed time is clamped to 0; staying behind for 2500 ms or more
        // drops the standby.
        long behindMs = SystemClock.elapsedRealtime() - player.syncStartedAt;
        if ((behindMs < 0L ? 0L : behindMs) >= 2500L) {
            player.syncStartedAt = 0L;
            player.hotFailure(item, "standby-behind-live-edge");
            return;
        }
        // The check re-polls every 150 ms with the same generation, so a generation change
        // ends the loop.
        player.mainHandler.postDelayed(new SyncRetryTask(player, generation, item), 150L);
    }
}
