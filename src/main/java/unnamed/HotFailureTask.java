package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once a failed standby has stopped (VlcController.hotFailure): it is armed again while
 * retries are left; a pending failover target that cannot be retried makes the active slot
 * reload instead.
 */
public final class HotFailureTask implements Function0<Unit> {
    public final VlcController controller;
    public final SyncTrack slot;
    public final long epoch;
    public final boolean retry;
    public final String reason;

    public HotFailureTask(VlcController controller, SyncTrack slot, long epoch, boolean retry, String reason) {
        this.controller = controller;
        this.slot = slot;
        this.epoch = epoch;
        this.retry = retry;
        this.reason = reason;
    }

    @Override
    public final Unit invoke() {
        VlcController c = controller;
        if (c.released || c.closing || epoch != c.hotCount || slot == c.activeSlot()) {
            return Unit.INSTANCE;
        }
        if (retry) {
            // An adaptive arm counts against the two retries hotArm allows.
            c.hotArm("retry:".concat(reason), true);
        } else if (c.pendingSlot == slot) {
            c.log(slot, "failover_abandoned", reason, "");
            c.reload();
        }
        return Unit.INSTANCE;
    }
}
