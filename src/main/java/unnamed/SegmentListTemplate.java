/*
 * Segment index backed by an explicit list of representations. The segment count is the list size
 * whatever duration is passed, and a segment number maps to its list entry by subtracting
 * startNumber; with startNumber 5, segment 5 is entry 0 and segment 7 is entry 2. copy keeps every
 * field except offset, which it sets to 0.
 */
package unnamed;

import java.util.List;

public final class SegmentListTemplate extends SegmentIndex {
    public final List representations;

    public SegmentListTemplate(Representation representation, long timeOffset, long offset, long startNumber, long endNumber, List contentTemplates, long timescale, List representations, long startTime, long endTime) {
        super(representation, timeOffset, offset, startNumber, endNumber, contentTemplates, timescale, startTime, endTime);
        this.representations = representations;
    }

    @Override
    public final ResolvableTarget copy() {
        return new SegmentListTemplate(this.representation, this.timeOffset, 0L, this.startNumber, this.endNumber, this.contentTemplates, this.timescale, this.representations, this.startTime, this.endTime);
    }

    @Override
    public final long getSegmentCount(long duration) {
        return this.representations.size();
    }

    @Override
    public final Representation getSegment(Period period, long segmentNumber) {
        // A number below startNumber or beyond the list end makes List.get throw
        // IndexOutOfBoundsException.
        return (Representation) this.representations.get((int) (segmentNumber - this.startNumber));
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }
}
