/*
 * Fixed PlaybackTimings values with no state: zero delay, short duration 300, long duration 400
 * and fling factor 16, the same on every call.
 */
package unnamed;

public final class DefaultPlaybackTimings implements PlaybackTimings {
    @Override
    public final long getDelay() {
        return 0L;
    }

    @Override
    public final long getShortDuration() {
        return 300L;
    }

    @Override
    public final long getLongDuration() {
        return 400L;
    }

    @Override
    public final float getFlingFactor() {
        return 16.0f;
    }
}
