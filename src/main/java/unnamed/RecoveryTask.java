package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A startup recovery step (VlcController.recover): once the active slot has stopped, it is opened
 * again with fresh proxy segments.
 */
public final class RecoveryTask implements Function0<Unit> {
    public final VlcController controller;
    public final SyncTrack slot;
    public final String reason;

    public RecoveryTask(VlcController controller, SyncTrack slot, String reason) {
        this.controller = controller;
        this.slot = slot;
        this.reason = reason;
    }

    @Override
    public final Unit invoke() {
        if (!controller.released && !controller.closing && controller.activeSlot() == slot) {
            controller.open(slot, "initial-recovery:".concat(reason), true);
        }
        return Unit.INSTANCE;
    }
}
