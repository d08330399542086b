/*
 * Passes each frame-about-to-render callback to two listeners with identical arguments, calling
 * the primary first and then the secondary, so an exception thrown by the primary means the
 * secondary is not called.
 */
package unnamed;

import android.media.MediaFormat;

public final class TeeFrameListener implements VideoFrameListener {
    public final SecondaryFrameListener secondary;
    public final VideoFrameListener primary;

    public TeeFrameListener(SecondaryFrameListener secondary, VideoFrameListener primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public final void onFrameAboutToBeRendered(long presentationTimeUs, long durationUs, TrackFormat format, MediaFormat mediaFormat) {
        primary.onFrameAboutToBeRendered(presentationTimeUs, durationUs, format, mediaFormat);
        secondary.onFrameAboutToBeRendered(presentationTimeUs, durationUs, format, mediaFormat);
    }
}
