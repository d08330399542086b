package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reopens the active slot once its stop for VlcController.reload has finished. The VlcController
 * branch of the first commit's merged StageDiffTask.
 */
public final class ReloadActiveTask implements Function0<Unit> {
    public final VlcController controller;
    public final long generation;
    public final SyncTrack track;

    public ReloadActiveTask(VlcController controller, long generation, SyncTrack track) {
        this.controller = controller;
        this.generation = generation;
        this.track = track;
    }

    @Override
    public final Unit invoke() {
        // Reloads only if the controller is still running, no newer attempt has started, and
        // the same slot is active. A stale task does nothing.
        if (!controller.released && !controller.closing && this.generation == controller.attemptSeq && controller.activeSlot() == track) {
            controller.open(track, "failed-standby-reload", true);
        }
        return Unit.INSTANCE;
    }
}
