package unnamed;

import org.videolan.libvlc.MediaPlayer;

/**
 * The listener VlcController.installListener gives one slot's player for one attempt: each libVLC
 * event is handed to the main looper with the attempt and player identity it was installed for,
 * so events of an older attempt are dropped there.
 */
public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final VlcController controller;
    public final SyncTrack slot;
    public final long attempt;
    public final int playerId;

    public PlayerEventListener(VlcController controller, SyncTrack slot, long attempt, int playerId) {
        this.controller = controller;
        this.slot = slot;
        this.attempt = attempt;
        this.playerId = playerId;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        controller.mainHandler.post(new VlcEventTask(controller, slot, attempt, playerId, event));
    }
}
