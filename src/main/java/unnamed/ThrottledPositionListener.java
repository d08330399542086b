/*
 * Passes on at most one position update per 80 ms. The Slot holds the last accepted time, so
 * listeners built with the same Slot share one throttle. An accepted callback reads the owner's
 * two positions for the track, its alignGen and its seek state on the calling thread, then posts
 * them in a ThrottledRunnable to the owner's handler.
 */
package unnamed;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.SystemClock;

public final class ThrottledPositionListener implements PositionListener {

    public final Slot throttle;
    public final PlaybackHandoffController owner;
    public final SyncTrack track;
    public final ExoPlayerWrapper callback;

    public ThrottledPositionListener(Slot throttle, PlaybackHandoffController owner, SyncTrack track, ExoPlayerWrapper callback) {
        this.throttle = throttle;
        this.owner = owner;
        this.track = track;
        this.callback = callback;
    }


    @Override
    public final void onThrottledUpdate(long frameTime, long releaseTime, TrackFormat format, MediaFormat mediaFormat) {
        format.getClass();
        long now = SystemClock.elapsedRealtime();
        // At most one update every 80 ms.
        if (now - this.throttle.lastUpdateMs < 80L) {
            return;
        } else {
            // With lastUpdateMs at 1000, a callback at 1050 returned above, while one at 1080 gets
            // here and becomes the new reference.
            this.throttle.lastUpdateMs = now;
            long position = this.owner.getPosition(this.track);
            long positionFor = this.owner.getPositionFor(this.track);
            long alignGen = this.owner.alignGen;
            boolean notSeeking = this.owner.seekPending != true;
            Handler handler = this.owner.handler;
            SyncTrack syncTrack = this.track;
            ExoPlayerWrapper wrapper = this.callback;
            PlaybackHandoffController controller = this.owner;
            handler.post((Runnable) (new ThrottledRunnable(controller, syncTrack, wrapper, now, position, positionFor, alignGen, notSeeking, 0)));
        }
    }

}
