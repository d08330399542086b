package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

/**
 * Picks the platform-backed implementation on API 30 and later, and a fallback before that.
 */
public final class InterpolatorCompat {
    public InterpolatorImpl implementation;

    public InterpolatorCompat(int durationMs, Interpolator interpolator, long windowMs) {
        // API 30 and later wrap an animation built by AnimationFactory. Earlier versions keep the
        // raw duration, interpolator and window values.
        if (Build.VERSION.SDK_INT >= 30) {
            this.implementation = new InterpolatorImplApi30(AnimationFactory.create(durationMs, interpolator, windowMs));
            return;
        }
        this.implementation = new InterpolatorImplBase(durationMs, interpolator, windowMs);
    }
}
