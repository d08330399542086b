/*
 * Adapts framework VolumeProvider callbacks into VolumeTask runnables posted to the controller's
 * main handler, so volume changes are handled on that handler's thread rather than the caller's.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeProviderBridge extends VolumeProvider {
    public final VolumeOwner controller;

    public VolumeProviderBridge(VolumeOwner volumeOwner,
                                int i, int i2, int i3, String str) {
        super(i, i2, i3, str);
        this.controller = volumeOwner;
    }

    @Override
    public final void onAdjustVolume(int direction) {
        // Task mode 1 carries a relative direction from onAdjustVolume; mode 0 carries an absolute
        // volume from onSetVolumeTo.
        VolumeOwner volumeOwner = this.controller;
        ((VolumeHandler) ((AnalyticsLogger) volumeOwner.logger).handler).mainHandler.post(new VolumeTask(volumeOwner, direction, 1));
    }

    @Override
    public final void onSetVolumeTo(int volume) {
        VolumeOwner volumeOwner = this.controller;
        ((VolumeHandler) ((AnalyticsLogger) volumeOwner.logger).handler).mainHandler.post(new VolumeTask(volumeOwner, volume, 0));
    }
}
