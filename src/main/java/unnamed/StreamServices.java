/*
 * Groups the live, VOD, series and EPG sources in one holder. The constructor takes series before
 * EPG, unlike the field order, and the parameter types keep arguments from being swapped.
 */
package unnamed;

public final class StreamServices {
    public final LiveStreamSource liveStreams;
    public final VodStreamSource vodStreams;
    public final EpgSource epgSource;
    public final SeriesStreamSource seriesStreams;


    public StreamServices(LiveStreamSource liveStreams, VodStreamSource vodStreams, SeriesStreamSource seriesStreams, EpgSource epgSource) {
        this.liveStreams = liveStreams;
        this.vodStreams = vodStreams;
        this.seriesStreams = seriesStreams;
        this.epgSource = epgSource;
    }

}
