package unnamed;

/**
 * Posted by VlcController.hotArm: a standby armed hot that is still not ready when the timeout
 * runs out (4 s, or 30 s as a pending failover target) counts as a failed standby.
 */
public final class HotArmTimeoutTask implements Runnable {
    public final VlcController controller;
    public final long seq;
    public final SyncTrack slot;
    public final String reason;

    public HotArmTimeoutTask(VlcController controller, long seq, SyncTrack slot, String reason) {
        this.controller = controller;
        this.seq = seq;
        this.slot = slot;
        this.reason = reason;
    }

    @Override
    public final void run() {
        VlcController c = controller;
        // hotCount moves on with every promotion, cooling or failure, which makes this task stale.
        if (c.released || c.closing || seq != c.hotCount || !c.hotArmed || c.isHotReady() || slot == c.activeSlot()) {
            return;
        }
        c.log(slot, "hot_arm_timeout", reason, VlcController.attemptTiming(c.stateOf(slot), android.os.SystemClock.elapsedRealtime()));
        c.hotFailure(slot, "hot-arm-timeout");
    }
}
