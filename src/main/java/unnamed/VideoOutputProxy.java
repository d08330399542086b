/*
 * Forwards frame-metadata and camera-motion callbacks to a primary and a secondary listener of
 * each kind, which handleMessage installs. Each callback reaches the primary listener before the
 * secondary one, and an unset listener is skipped.
 */
package unnamed;

import android.media.MediaFormat;

public final class VideoOutputProxy implements FrameMetadataListener, CameraMotionCallback, MessageTarget {
    public CameraMotionCallback secondaryCameraMotion;
    public FrameMetadataListener secondaryVideoSink;
    public CameraMotionCallback primaryCameraMotion;
    public FrameMetadataListener primaryVideoSink;

    @Override
    public void onCameraMotion(long timeUs, float[] rotationMatrix) {
        // Each field is read once into a local, so the null check and the call use the same
        // reference even if handleMessage replaces the field in between.
        CameraMotionCallback primaryMotion = primaryCameraMotion;
        if (primaryMotion != null) {
            primaryMotion.onCameraMotion(timeUs, rotationMatrix);
        }
        CameraMotionCallback secondaryMotion = secondaryCameraMotion;
        if (secondaryMotion != null) {
            secondaryMotion.onCameraMotion(timeUs, rotationMatrix);
        }
    }

    @Override
    public void handleMessage(int messageType, Object payload) {
        // Type 7 sets the secondary frame listener and type 8 the secondary motion listener, and a
        // null payload clears it. A payload of the wrong type throws ClassCastException, and all
        // other types are ignored.
        switch (messageType) {
            case 7:
                secondaryVideoSink = (FrameMetadataListener) payload;
                break;
            case 8:
                secondaryCameraMotion = (CameraMotionCallback) payload;
                break;
            case 10000:
                // Replaces both primary listeners with the given SphericalVideoView's own
                // listeners, or clears both when the payload is null.
                SphericalVideoView videoGraphOutput = (SphericalVideoView) payload;
                if (videoGraphOutput == null) {
                    primaryVideoSink = null;
                    primaryCameraMotion = null;
                } else {
                    primaryVideoSink = videoGraphOutput.getVideoFrameMetadataListener();
                    primaryCameraMotion = videoGraphOutput.getCameraMotionListener();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraMotionReset() {
        CameraMotionCallback primaryMotion = primaryCameraMotion;
        if (primaryMotion != null) {
            primaryMotion.onCameraMotionReset();
        }
        CameraMotionCallback secondaryMotion = secondaryCameraMotion;
        if (secondaryMotion != null) {
            secondaryMotion.onCameraMotionReset();
        }
    }

    @Override
    public void onFrameAboutToRender(long timeUs, long releaseTimeNs, TrackFormat format, MediaFormat mediaFormat) {
        FrameMetadataListener primarySink = primaryVideoSink;
        if (primarySink != null) {
            primarySink.onFrameAboutToRender(timeUs, releaseTimeNs, format, mediaFormat);
        }
        FrameMetadataListener secondarySink = secondaryVideoSink;
        if (secondarySink != null) {
            secondarySink.onFrameAboutToRender(timeUs, releaseTimeNs, format, mediaFormat);
        }
    }
}
