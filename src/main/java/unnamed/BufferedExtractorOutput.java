/*
 * Sits between a StreamExtractor and per-track sample sinks keyed by extractor track id. The first
 * seek() call initialises the extractor with this object as its sink. Later calls reposition it
 * and rebind every known track to a new output from the supplied provider, or to the track's
 * fallback output when the provider is null. track() adds a BoundTrack for each new id, presetting
 * muxedFormat on the track whose type equals primaryTrackType, and endTracks() freezes their
 * formats into an array. The seek map reported by the extractor is kept and exposed as a
 * SegmentIndex when it is one or wraps one.
 */
package unnamed;

import android.util.SparseArray;

public final class BufferedExtractorOutput implements ExtractorSink {
    public final StreamExtractor extractorInput;
    public boolean initialized;
    public final TrackFormat muxedFormat;
    public TrackOutputProvider outputFactory;
    public final int primaryTrackType;
    public final TrackReaderFactory readerFactory;
    public TrackFormat[] formats;
    public SeekableSource seekMap;
    public long timeUs;
    public final SparseArray trackOutputs;
    public static final PositionMarker sampleQueueFactory = new PositionMarker(0);

    public BufferedExtractorOutput(StreamExtractor extractor, int primaryTrackType, TrackFormat trackFormat) {
        TrackReaderFactory defaultFactory = TrackReaderFactory.DEFAULT;
        this.extractorInput = extractor;
        this.primaryTrackType = primaryTrackType;
        this.muxedFormat = trackFormat;
        this.trackOutputs = new SparseArray();
        this.readerFactory = defaultFactory;
    }

    /**
     * Returns null when no seek map has arrived yet or it is neither kind.
     */
    public final SegmentIndex getSeekMap() {
        SeekableSource seekableSource = this.seekMap;
        if (seekableSource instanceof SegmentIndex) {
            return (SegmentIndex) seekableSource;
        }
        if (seekableSource instanceof WrappedSeekSource) {
            return ((WrappedSeekSource) seekableSource).index;
        }
        return null;
    }

    /**
     * endTimeUs is stored so tracks created later by track() receive the same value; startTimeUs
     * may be C.TIME_UNSET.
     */
    public final void seek(TrackOutputProvider provider, long startTimeUs, long endTimeUs) {
        this.outputFactory = provider;
        this.timeUs = endTimeUs;
        boolean wasInitialized = this.initialized;
        StreamExtractor extractor = this.extractorInput;
        // On the first call the extractor is seeked only when a start time is given, and no tracks
        // exist yet to rebind.
        if (!wasInitialized) {
            extractor.init(this);
            if (startTimeUs != -9223372036854775807L) {
                extractor.seek(0L, startTimeUs);
            }
            this.initialized = true;
            return;
        }
        // Later calls always seek, using 0 when the start time is C.TIME_UNSET.
        extractor.seek(0L, startTimeUs != -9223372036854775807L ? startTimeUs : 0L);
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            BoundTrack boundTrack = (BoundTrack) this.trackOutputs.valueAt(i);
            // A null provider routes the track to its fallback output, and endTimeUs is then left
            // unchanged.
            if (provider == null) {
                boundTrack.output = boundTrack.fallbackOutput;
            } else {
                boundTrack.endTimeUs = endTimeUs;
                SampleSink output = provider.createTrack(boundTrack.trackType);
                boundTrack.output = output;
                TrackFormat trackFormat = boundTrack.format;
                if (trackFormat != null) {
                    output.setFormat(trackFormat);
                }
            }
        }
    }

    @Override // unnamed.ExtractorSink
    public final void endTracks() {
        // Every track must have a format by now; getClass() throws NullPointerException on a null
        // one.
        TrackFormat[] trackFormats = new TrackFormat[this.trackOutputs.size()];
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            TrackFormat trackFormat = ((BoundTrack) this.trackOutputs.valueAt(i)).format;
            trackFormat.getClass();
            trackFormats[i] = trackFormat;
        }
        this.formats = trackFormats;
    }

    @Override // unnamed.ExtractorSink
    public final SampleSink track(int id, int type) {
        // A repeated id returns the existing BoundTrack unchanged, even if the type differs.
        BoundTrack boundTrack = (BoundTrack) this.trackOutputs.get(id);
        if (boundTrack == null) {
            // New ids are expected only before endTracks() has set formats.
            ComposeUtils.ensureState(this.formats == null);
            TrackFormat trackFormat = null;
            if (type == this.primaryTrackType) {
                trackFormat = this.muxedFormat;
            }
            boundTrack = new BoundTrack(id, type, trackFormat, this.readerFactory);
            TrackOutputProvider provider = this.outputFactory;
            long endTimeUs = this.timeUs;
            // Binding mirrors the rebinding in seek(), using the provider and end time stored by
            // the last seek().
            if (provider == null) {
                boundTrack.output = boundTrack.fallbackOutput;
            } else {
                boundTrack.endTimeUs = endTimeUs;
                SampleSink output = provider.createTrack(type);
                boundTrack.output = output;
                TrackFormat boundFormat = boundTrack.format;
                if (boundFormat != null) {
                    output.setFormat(boundFormat);
                }
            }
            this.trackOutputs.put(id, boundTrack);
        }
        return boundTrack;
    }

    @Override // unnamed.ExtractorSink
    public final void setSeekMap(SeekableSource seekableSource) {
        this.seekMap = seekableSource;
    }
}
