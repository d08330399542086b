package unnamed;

import android.os.SystemClock;

/**
 * A failover retry step that reposts itself every 250 ms until the deadline passes or the player
 * state no longer matches.
 */
public final class FailoverRetryTask implements Runnable {

    public final VlcController owner;
    public final long epoch;
    public final SyncTrack route;
    public final long expectedVersion;
    public final long deadline;
    public final String tag;

    public FailoverRetryTask(VlcController player, long epoch, SyncTrack track, long expectedVersion, long deadline, String tag) {
        this.owner = player;
        this.epoch = epoch;
        this.route = track;
        this.expectedVersion = expectedVersion;
        this.deadline = deadline;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // If the controller was released or is closing, or the epoch, active slot, its attempt or
        // the standby player changed, the chain ends without any event.
        if (this.owner.released) return;
        if (this.owner.closing) return;
        if (this.epoch != this.owner.attemptSeq) return;
        if (this.owner.activeSlot() != this.route) return;
        if (this.owner.stateOf(this.route).attempt != this.expectedVersion) return;
        if (this.owner.standbyPlayer == null) return;

        // deadline must come from SystemClock.elapsedRealtime for this comparison to hold.
        if (SystemClock.elapsedRealtime() >= this.deadline) {
            this.owner.log(this.route, "failover_timeout", tag, "");
            this.owner.reload();
            return;
        }

        SyncTrack nextTrack = VlcController.opposite(this.owner.activeSlot());
        if (this.owner.isHotReady()) {
            this.owner.promoteWhenReady(nextTrack);
        } else if (!this.owner.hotArmed && this.owner.armRetries == 0 && !this.owner.stoppingSlots.contains(nextTrack)) {
            // Arm only when not armed hot, no arm was tried since the last reset, and the standby
            // is not stopping.
            this.owner.hotArm("pending:".concat(this.tag), false);
        }
        this.owner.mainHandler.postDelayed(new FailoverRetryTask(this.owner, this.epoch, this.route, this.expectedVersion, this.deadline, this.tag), 250L);
    }

}
