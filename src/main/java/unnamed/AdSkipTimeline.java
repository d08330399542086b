/*
 * Wraps a MediaTimeline and rewrites each period it hands out. Periods whose window is live are
 * reset with no ad playback info, and all other periods are flagged as placeholders.
 */
package unnamed;

public final class AdSkipTimeline extends TimelineWrapper {

    public final WindowInfo window;

    public AdSkipTimeline(MediaTimeline timeline) {
        super(timeline);
        this.window = new WindowInfo();
    }

    @Override
    public PeriodHolder getPeriod(int windowIndex, PeriodHolder period, boolean setIds) {
        MediaTimeline timeline = this.timeline;
        PeriodHolder result = timeline.getPeriod(windowIndex, period, setIds);
        // The window field is filled in place on every call rather than allocated anew.
        if (timeline.getWindow(result.windowIndex, this.window, 0L).isLive()) {
            // The values are copied from the passed-in period, not from result, and true is passed
            // as the final flag.
            result.set(period.id, period.uid, period.windowIndex, period.durationUs, period.positionInWindowUs, AdPlaybackInfo.NONE, true);
        } else {
            result.isPlaceholder = true;
        }
        return result;
    }
}
