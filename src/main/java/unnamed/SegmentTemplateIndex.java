package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

/** A {@link SegmentIndex} that defines segments using templates. */
public final class SegmentTemplateIndex extends SegmentIndex {

  /**
   * Last segment number, inclusive; -1 makes getSegmentCount fall back to the period duration.
   */
  public final long endNumber;
  public final UrlTemplate initTemplate;
  public final UrlTemplate mediaTemplate;

  public SegmentTemplateIndex(
      SegmentUri initialization,
      long timescale,
      long presentationTimeOffset,
      long startNumber,
      long endNumber,
      long timeUs,
      List<TimelineSegment> segments,
      long durationUs,
      UrlTemplate initTemplate,
      UrlTemplate mediaTemplate,
      long firstSegmentFirstSampleTimeUs,
      long lastSegmentNumber) {
    super(
        initialization,
        timescale,
        presentationTimeOffset,
        startNumber,
        timeUs,
        segments,
        durationUs,
        firstSegmentFirstSampleTimeUs,
        lastSegmentNumber);
    this.initTemplate = initTemplate;
    this.mediaTemplate = mediaTemplate;
    this.endNumber = endNumber;
  }

  /** Returns a copy of this index whose presentation time offset is zero. */
  @Override
  public SegmentBase copyWithoutTimeOffset() {
    return new SegmentTemplateIndex(
        initialization,
        timescale,
        0,
        startNumber,
        endNumber,
        duration,
        segments,
        durationUs,
        initTemplate,
        mediaTemplate,
        firstSegmentFirstSampleTimeUs,
        lastSegmentNumber);
  }

  @Override
  public SegmentUri getInitializationSegment(Representation representation) {
    UrlTemplate initTemplate = this.initTemplate;
    if (initTemplate != null) {
      // An initialization template is present.
      TrackFormat format = representation.format;
      // The initialization URL is built with segment number 0 and time 0, since it belongs to no
      // media segment.
      String initUrl = initTemplate.buildUri(format.bitrate, 0, 0, format.id);
      return new SegmentUri(0, -1, initUrl);
    } else {
      return initialization;
    }
  }

  @Override
  public long getSegmentCount(long periodDurationUs) {
    List<TimelineSegment> segments = this.segments;
    // An explicit timeline wins over endNumber, and endNumber wins over a count derived from the
    // duration.
    if (segments != null) {
      return segments.size();
    } else if (endNumber != -1) {
      // Both ends are inclusive: startNumber 1 and endNumber 10 give 10 segments.
      return (endNumber - startNumber) + 1;
    } else if (periodDurationUs != -9223372036854775807L) {
      // Rounds up so that a partial final segment is counted.
      BigInteger numerator = BigInteger.valueOf(periodDurationUs).multiply(BigInteger.valueOf(timescale));
      // BigInteger keeps periodDurationUs times timescale from overflowing a long. Example:
      // 10,000,000 us at timescale 1000 with duration 4000 gives 10,000,000,000 / 4,000,000,000 =
      // 2.5, rounded up to 3.
      BigInteger denominator =
          BigInteger.valueOf(duration).multiply(BigInteger.valueOf(1000000L));
      return new BigDecimal(numerator)
          .divide(new BigDecimal(denominator), 0, RoundingMode.CEILING)
          .toBigIntegerExact()
          .longValue();
    } else {
      // With no timeline, no end number and no known period duration, the count is unknown.
      return -1;
    }
  }

  /** Builds the location of the given segment from {@link #mediaTemplate}. */
  @Override
  public SegmentUri createSegment(BaseRepresentation representation, long segmentNumber) {
    long time;
    if (segments != null) {
      // The timeline is indexed from startNumber, so segmentNumber must lie in [startNumber,
      // startNumber + segments.size()), and the offset must fit an int.
      time = ((TimelineSegment) segments.get((int) (segmentNumber - startNumber))).startTime;
    } else {
      // The time is in timescale units: startNumber 1, segment 4 and duration 2000 give 6000.
      time = (segmentNumber - startNumber) * duration;
    }
    TrackFormat format = representation.format;
    String createdUrl = mediaTemplate.buildUri(
        format.bitrate,
        segmentNumber,
        time,
        format.id);
    return new SegmentUri(0, -1, createdUrl);
  }
}
