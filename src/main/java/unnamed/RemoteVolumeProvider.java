/*
 * Forwards volume requests from the platform VolumeProvider to the owner by posting a VolumeTask
 * onto the handler reached through owner.callback, so the work runs on that handler's thread
 * rather than the caller's.
 */
package unnamed;

import android.media.VolumeProvider;

/**
 * VolumeProvider that runs volume callbacks on the handler thread.
 */
public final class RemoteVolumeProvider extends VolumeProvider {
    public final VolumeOwner owner;

    public RemoteVolumeProvider(VolumeOwner owner, int volumeControl, int maxVolume, int currentVolume) {
        super(volumeControl, maxVolume, currentVolume);
        this.owner = owner;
    }

    /**
     * A set passes the target volume with 0; an adjust below passes the direction with 1.
     */
    @Override
    public void onSetVolumeTo(int volume) {
        ((HandlerHolder) ((CallbackHolder) owner.callback).handlerHolder).handler.post(new VolumeTask(owner, volume, 0));
    }

    @Override
    public void onAdjustVolume(int direction) {
        ((HandlerHolder) ((CallbackHolder) owner.callback).handlerHolder).handler.post(new VolumeTask(owner, direction, 1));
    }
}
