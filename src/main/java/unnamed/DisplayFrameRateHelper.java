/*
 * Tracks the default display's refresh interval and the latest frame time using Choreographer
 * frame callbacks and display change events. start registers the listener, posts a frame callback
 * and computes the interval. doFrame records each frame time and reposts itself 500 later, and
 * onDisplayChanged recomputes the interval for display 0. stop unregisters both and resets both
 * values to the same large negative sentinel.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class DisplayFrameRateHelper extends DisplayFrameRateBase implements Choreographer.FrameCallback {
    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNs = frameTimeNanos;
        // Removing before posting leaves at most one pending callback from this object.
        choreographer.removeFrameCallback(this);
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayId == 0) {
            choreographer.removeFrameCallback(this);
            choreographer.postFrameCallback(this);

            Display display = displayManager.getDisplay(0);
            long frameInterval;
            if (display != null) {
                // The interval is one second in nanoseconds divided by the refresh rate: 60 Hz
                // gives 1e9 / 60 = 16666666.67, which the cast truncates to 16666666.
                frameInterval = (long) (1.0E9d / (double) display.getRefreshRate());
            } else {
                LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                frameInterval = -9223372036854775807L;
            }
            frameIntervalNs = frameInterval;
        }
    }

    @Override
    public void start() {
        displayManager.registerDisplayListener(this, Strings.createHandler(null));

        choreographer.removeFrameCallback(this);
        choreographer.postFrameCallback(this);

        Display display = displayManager.getDisplay(0);
        long frameInterval;
        if (display != null) {
            frameInterval = (long) (1.0E9d / (double) display.getRefreshRate());
        } else {
            LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, the interval falls back to the same sentinel that stop writes.
            frameInterval = -9223372036854775807L;
        }
        frameIntervalNs = frameInterval;
    }

    @Override
    public void stop() {
        displayManager.unregisterDisplayListener(this);
        choreographer.removeFrameCallback(this);
        lastFrameTimeNs = -9223372036854775807L;
        frameIntervalNs = -9223372036854775807L;
    }

    public DisplayFrameRateHelper(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }
}
