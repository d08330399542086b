package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Step selects the action to run. The one-argument constructor always uses step 2.
 */
public final class DeferredTask implements Function0<Unit> {
    public final int step;
    public final VlcController target;

    public DeferredTask(VlcController vlcController, int step) {
        this.step = step;
        this.target = vlcController;
    }

    public DeferredTask(VlcController vlcController) {
        this.step = 2;
        this.target = vlcController;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        VlcController vlcController = this.target;
        // Step 0 always schedules the standby's arming in 500 ms. Step 1 schedules it in 600 ms only
        // while the active slot is stable. Any other step opens slot A unless released.
        switch (this.step) {
            case 0:
                vlcController.scheduleHotArm(500L);
                return unit;
            case 1:
                if (vlcController.standbyStable) {
                    vlcController.scheduleHotArm(600L);
                }
                return unit;
            default:
                if (!vlcController.released) {
                    vlcController.open(SyncTrack.A, "open", false);
                }
                return unit;
        }
    }
}
