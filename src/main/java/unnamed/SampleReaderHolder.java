/*
 * Holds a track with its group and support info, and derives flags once from the track type and
 * sample MIME type: type 2, ITU-T T.35 metadata, and a TrueHdParser only for audio/true-hd.
 * pendingCount and pendingFormat start at zero and null.
 */
package unnamed;

import java.util.Objects;

public final class SampleReaderHolder {

    public final TrackInfo track;
    public final TrackGroupInfo trackGroup;
    public final TrackSupportInfo trackSupport;
    public final boolean hasItuT35Metadata;
    public final boolean isTypeTwo;
    public int pendingCount;
    public Format pendingFormat;
    public final TrueHdParser trueHdParser;

    public SampleReaderHolder(
            TrackInfo track,
            TrackGroupInfo trackGroup, TrackSupportInfo trackSupport) {
        this.track=track;
        this.trackGroup = trackGroup;
        this.trackSupport = trackSupport;

        int trackType = track.trackType;
        Format format = track.format;
        isTypeTwo = trackType == 2;
        hasItuT35Metadata = Objects.equals(format.sampleMimeType, "application/x-itut-t35");
        boolean isAudio = "audio/true-hd".equals(format.sampleMimeType);
        // For any other MIME type trueHdParser is null.
        trueHdParser =  isAudio ? new TrueHdParser() : null;

    }
}
