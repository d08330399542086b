/*
 * Pairs a source with start and end times in microseconds. lastPositionUs is not set by the
 * constructor, so it starts at 0.
 */
package unnamed;

public final class MediaTimeRange {
   public final Source source;
   public final long startUs;
   public final long endUs;
   public long lastPositionUs;

   public MediaTimeRange(Source source, long startUs, long endUs) {
      this.source = source;
      this.startUs = startUs;
      this.endUs = endUs;
   }
}
