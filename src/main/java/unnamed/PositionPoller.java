/*
 * Detects playback that reports playing while the position stops moving. Each poll snapshots the
 * period uid, ad group index, ad index and position. If the snapshot matches the previous one
 * while polling, it posts a StuckPlaybackError event once timeoutMs has passed since the last
 * change. Otherwise it stores the snapshot, records the time, and reschedules message 2 on the
 * monitor's handler after timeoutMs. A player that is not playing clears pending message 2 and
 * stops polling.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PositionPoller {
    public Object lastPeriodUid;
    public int lastAdGroupIndex;
    public int lastAdIndex;
    public long lastPosition;
    public boolean polling;
    public long lastChangeTime;
    public final PlaybackMonitor monitor;
    public final int timeoutMs;

    public PositionPoller(PlaybackMonitor monitor, int timeoutMs) {
        this.monitor = monitor;
        this.timeoutMs = timeoutMs;
    }

    public final void poll() {
        PlaybackMonitor monitor = this.monitor;
        HandlerWrapper handlerWrapper = monitor.handler;
        ExoPlayerWrapper exoPlayerWrapper = monitor.player;
        if (!exoPlayerWrapper.isPlaying()) {
            if (this.polling) {
                handlerWrapper.removeMessages(2);
            }
            this.polling = false;
            return;
        }
        Timeline timeline = exoPlayerWrapper.getTimeline();
        // An empty timeline gives a null uid, which also skips the period offset below.
        Object periodUid = timeline.isEmpty() ? null : timeline.getPeriodUid(exoPlayerWrapper.getPeriodIndex());
        int adGroupIndex = exoPlayerWrapper.getAdGroupIndex();
        int adIndex = exoPlayerWrapper.getAdIndex();
        long position = exoPlayerWrapper.getPosition();
        // Outside of ads, the position is made relative to the period start
        if (periodUid != null && adGroupIndex == -1) {
            position -= Strings.usToMs(timeline.getPeriod(periodUid, monitor.period).positionInWindowUs);
        }
        monitor.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int timeoutMs = this.timeoutMs;
        // Example: with a timeout of 5000 and the last change at 10000, an identical poll at 14000
        // does nothing and one at 15000 or later posts the error. lastChangeTime is not reset, so
        // any later identical poll posts again.
        if (this.polling && Objects.equals(periodUid, this.lastPeriodUid) && adGroupIndex == this.lastAdGroupIndex && adIndex == this.lastAdIndex && position == this.lastPosition) {
            if (elapsedRealtime - this.lastChangeTime >= timeoutMs) {
                PlayerHost host = monitor.host;
                StuckPlaybackError error = new StuckPlaybackError(2, timeoutMs);
                host.eventQueue.post(new QueuedEvent(2, error, 1003));
            }
            return;
        }
        this.polling = true;
        this.lastChangeTime = elapsedRealtime;
        this.lastPeriodUid = periodUid;
        this.lastAdGroupIndex = adGroupIndex;
        this.lastAdIndex = adIndex;
        this.lastPosition = position;
        // The old message is removed before sending, so only one delayed message 2 is pending.
        handlerWrapper.removeMessages(2);
        handlerWrapper.handler.sendEmptyMessageDelayed(2, timeoutMs);
    }
}
