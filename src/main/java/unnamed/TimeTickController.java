/*
 * Drives seeking on a timeline from absolute timestamps and relative time deltas. update stores
 * the resolver, passes the timestamp to the owner's seek handler when the current timeline is
 * seekable, and records it as pendingTimestamp. advance adds deltas to a running sum and asks the
 * owner to apply pendingTimestamp plus that sum; only when applyTimestamp returns true does the
 * new position become pending and the sum go back to zero. advance does nothing unless the
 * timeline is seekable and SeekUtils.isTracking holds for the owner and timeoutMs. onCancel and
 * release both cancel the owner's active task under the same check.
 */
package unnamed;

public final class TimeTickController implements Slider {
    public final TimelineSource source;
    public final SeekOwner owner;
    public final long timeoutMs;
    public RangeResolver callback;
    public long accumulatedDelta;
    public long pendingTimestamp;

    public TimeTickController(TimelineSource source, SeekOwner owner, long timeoutMs) {
        this.source = source;
        this.owner = owner;
        this.timeoutMs = timeoutMs;
        this.pendingTimestamp = 0L;
        this.accumulatedDelta = 0L;
        // Initial resolver, used until update supplies one.
        this.callback = MediaAppHelper.sizeSmall;
    }

    @Override
    public final void update(long timestamp, RangeResolver resolver) {
        this.callback = resolver;
        Rect2 timeline = (Rect2) this.source.current();
        SeekOwner owner = this.owner;
        if (timeline != null) {
            // The resolver has already been replaced, but a non-seekable timeline leaves the
            // pending timestamp and the sum unchanged.
            if (!timeline.isSeekable()) {
                return;
            }
            RangeResolver currentCallback = this.callback;
            SeekHandler seekHandler = ((SeekOwnerImpl) owner).seekHandler;
            if (seekHandler != null) {
                seekHandler.handle(Boolean.TRUE, timeline, new FloatValue(timestamp), currentCallback);
            }
            this.pendingTimestamp = timestamp;
        }
        // Also reached with no timeline; while tracking, any accumulated delta is discarded.
        if (SeekUtils.isTracking(owner, this.timeoutMs)) {
            this.accumulatedDelta = 0L;
            return;
        }
    }

    @Override
    public final void advance(long deltaTime) {
        Rect2 timeline = (Rect2) this.source.current();
        if (timeline == null || !timeline.isSeekable() || !SeekUtils.isTracking(this.owner, this.timeoutMs)) {
            return;
        }
        this.accumulatedDelta = FloatValue.plus(this.accumulatedDelta, deltaTime);
        long accumulatedPosition = FloatValue.plus(this.pendingTimestamp, this.accumulatedDelta);
        // With pending 1000 and deltas 30 then 20, the sum becomes 50 and 1050 is tried. If it is
        // refused, the 50 is kept and the next delta adds to it.
        if (((SeekOwnerImpl) this.owner).applyTimestamp(timeline, accumulatedPosition, this.pendingTimestamp, this.callback, true)) {
            this.pendingTimestamp = accumulatedPosition;
            this.accumulatedDelta = 0L;
        }
    }

    @Override
    public final void onCancel() {
        if (SeekUtils.isTracking(this.owner, this.timeoutMs)) {
            SeekOwnerImpl seek = (SeekOwnerImpl) this.owner;
            Releasable activeTask = seek.activeTask;
            if (activeTask != null) {
                activeTask.cancel();
            }
        }
    }

    @Override
    public final void release() {
        if (SeekUtils.isTracking(this.owner, this.timeoutMs)) {
            SeekOwnerImpl seek = (SeekOwnerImpl) this.owner;
            Releasable activeTask = seek.activeTask;
            if (activeTask != null) {
                activeTask.cancel();
            }
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }
}
