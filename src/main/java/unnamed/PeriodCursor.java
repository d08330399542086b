/*
 * Tracks one playback period in a timeline by window index and window sequence number, and also by
 * PeriodId when it is an ad. isReusable compares an event's period position against this cursor.
 * updatePeriodIndex remaps the window index when the timeline changes, using the SessionTracker's
 * shared window and period objects as scratch space.
 */
package unnamed;

public final class PeriodCursor {
    public final SessionTracker period;
    public final String periodUid;
    public int windowIndex;
    public long windowSequence;
    public boolean started;
    public boolean finished;
    public PeriodId mediaPeriodId;

    public PeriodCursor(SessionTracker tracker, String periodUid, int windowIndex, PeriodId periodId) {
        this.period = tracker;
        this.periodUid = periodUid;
        this.windowIndex = windowIndex;
        // A sequence of -1 marks an unknown window sequence; the PeriodId is kept only when it is
        // an ad period.
        this.windowSequence = periodId == null ? -1L : periodId.windowSequenceNumber;
        if (periodId != null && periodId.isAd()) {
            this.mediaPeriodId = periodId;
        }
    }

    /**
     * True when the event lies beyond this cursor: with no event PeriodId, any different window
     * index counts. A later window sequence counts. Otherwise an ad cursor compares period index,
     * then ad group, then ad index.
     */
    public final boolean isReusable(EventCallbacks eventTime) {
        PeriodId eventPeriodId = eventTime.mediaPeriodId;
        MediaTimeline timeline = eventTime.timeline;
        if (eventPeriodId == null) {
            return this.windowIndex != eventTime.windowIndex;
        }
        long sequence = this.windowSequence;
        if (sequence == -1) {
            return false;
        }
        if (eventPeriodId.windowSequenceNumber <= sequence) {
            PeriodId ownPeriodId = this.mediaPeriodId;
            if (ownPeriodId == null) {
                return false;
            }
            int eventPeriodIndex = timeline.indexOfPeriod(eventPeriodId.periodUid);
            int ownPeriodIndex = timeline.indexOfPeriod(ownPeriodId.periodUid);
            if (eventPeriodId.windowSequenceNumber >= ownPeriodId.windowSequenceNumber && eventPeriodIndex >= ownPeriodIndex) {
                if (eventPeriodIndex > ownPeriodIndex) {
                    return true;
                }
                if (eventPeriodId.isAd()) {
                    int groupIndex = eventPeriodId.adGroupIndex;
                    int ownGroupIndex = ownPeriodId.adGroupIndex;
                    return groupIndex > ownGroupIndex || (groupIndex == ownGroupIndex && eventPeriodId.adIndexInAdGroup > ownPeriodId.adIndexInAdGroup);
                }
                int nextGroupIndex = eventPeriodId.nextAdGroupIndex;
                // For a content event in the same period, nextAdGroupIndex -1 means no ad follows
                // and counts as beyond; e.g. own adGroupIndex 1 and next 2 gives true.
                return nextGroupIndex == -1 || nextGroupIndex > ownPeriodId.adGroupIndex;
            }
            return false;
        }
        return true;
    }

    /**
     * Adopts the window of the first old-window period still present in the new timeline, or -1 if
     * none is. An index beyond the old timeline's windows is kept unless the new one is also too
     * short. Returns true only for a valid index whose stored ad period, if any, still exists.
     */
    public final boolean updatePeriodIndex(MediaTimeline mediaTimeline, MediaTimeline mediaTimeline2) {
        int index = this.windowIndex;
        resolved:
        {
            if (index < mediaTimeline.windowCount()) {
                SessionTracker tracker = this.period;
                jm4 window = tracker.window;
                mediaTimeline.window(index, window);
                for (int i = window.m; i <= window.n; i++) {
                    int newPeriodIndex = mediaTimeline2.indexOfPeriod(mediaTimeline.periodUid(i));
                    if (newPeriodIndex != -1) {
                        index = mediaTimeline2.period(newPeriodIndex, tracker.period, false).windowIndex;
                        break resolved;
                    }
                }
                index = -1;
            } else if (index >= mediaTimeline2.windowCount()) {
                index = -1;
            }
        }
        this.windowIndex = index;
        if (index != -1) {
            PeriodId periodId = this.mediaPeriodId;
            if (periodId == null || mediaTimeline2.indexOfPeriod(periodId.periodUid) != -1) {
                return true;
            }
        }
        return false;
    }
}
