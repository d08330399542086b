/*
 * Seek map keyed by track. getSeekPoints reads the seek times and byte positions for trackId from
 * two SparseArrays and turns the chosen index into one seek point. It falls back to each array's
 * first stored entry when either lookup misses. It always reports seekable and returns the stored
 * duration.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseSeekMap
    implements SeekMap
  {
    public final SparseArray<long[]> timesUs;
    public final long durationUs;
    public final SparseArray<long[]> positionsBytes;
    public final int trackId;
    public final long dataEnd;

    public SparseSeekMap(SparseArray<long[]> timesUs, SparseArray<long[]> positionsBytes, long durationUs, long dataEnd, int trackId) {
       this.timesUs = timesUs;
       this.positionsBytes = positionsBytes;
       this.durationUs = durationUs;
       this.dataEnd = dataEnd;
       this.trackId = trackId;
    }

    @Override
    public boolean isSeekable() {
       return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
       SparseArray<long[]> times = this.timesUs;
       int track = this.trackId;
       long[] trackTimes = (long[])times.get(track);
       SparseArray<long[]> positions = this.positionsBytes;
       track = this.trackId;
       long[] trackPositions = (long[])positions.get(track);
       // Both arrays fall back together, so times and positions still come from the same entry.
       if (trackTimes == null || trackPositions == null) {
          trackTimes = (long[])this.timesUs.valueAt(0);
          trackPositions = (long[])this.positionsBytes.valueAt(0);
       }

       int index;
       // The index comes from SearchUtil.floorIndex with inclusive set, and both arrays are read
       // at that index, so they must be parallel. Before the first time, or with no times, the
       // result is time 0 at dataEnd: for example, timeUs 0 with times starting at 40000.
       if (trackTimes.length != 0 && timeUs >= trackTimes[0]) {
          index = SearchUtil.floorIndex(trackTimes, timeUs, true);
          SeekPoint point = new SeekPoint(trackTimes[index], trackPositions[index]);
          // The same point is returned as both bounds, so no second neighbour is offered.
          return new SeekPoints(point, point);
       } else {
          SeekPoint point = new SeekPoint(0L, this.dataEnd);
          return new SeekPoints(point, point);
       }
    }

    @Override
    public long getDurationUs() {
       return this.durationUs;
    }
 }
