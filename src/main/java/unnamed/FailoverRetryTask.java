package unnamed;

import android.os.SystemClock;

/**
 * A failover retry step that reposts itself every 250 ms until the deadline passes or the player
 * state no longer matches.
 */
public final class FailoverRetryTask implements Runnable {

    public final VlcController owner;
    public final long epoch;
    public final P2pTrack route;
    public final long expectedVersion;
    public final long deadline;
    public final String tag;

    public FailoverRetryTask(VlcController player, long epoch, P2pTrack track, long expectedVersion, long deadline, String tag) {
        this.owner = player;
        this.epoch = epoch;
        this.route = track;
        this.expectedVersion = expectedVersion;
        this.deadline = deadline;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // If the player was released or stopped, or the epoch, route, lease version or player
        // changed, the chain ends without any event.
        if (this.owner.released) return;
        if (this.owner.stopped) return;
        if (this.epoch != this.owner.currentEpoch) return;
        if (this.owner.currentRoute() != this.route) return;
        if (this.owner.leaseFor(this.route).version != this.expectedVersion) return;
        if (this.owner.player == null) return;

        // deadline must come from SystemClock.elapsedRealtime for this comparison to hold.
        if (SystemClock.elapsedRealtime() >= this.deadline) {
            this.owner.recordEvent(this.route, "failover_timeout", tag, "");
            this.owner.finishFailover();
            return;
        }

        P2pTrack nextTrack = VlcController.pickFallback(this.owner.currentRoute());
        if (this.owner.hasFallback()) {
            this.owner.switchTo(nextTrack);
        } else if (!this.owner.paused && this.owner.pendingCount == 0 && !this.owner.attemptedRoutes.contains(nextTrack)) {
            // Set pending only when not paused, nothing is already pending, and the fallback track
            // has not been tried yet.
            this.owner.setPending("pending:".concat(this.tag), false);
        }
        this.owner.handler.postDelayed(new FailoverRetryTask(this.owner, this.epoch, this.route, this.expectedVersion, this.deadline, this.tag), 250L);
    }

}
