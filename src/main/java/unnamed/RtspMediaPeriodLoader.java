/*
 * Bundles one RTSP stream's client with a loader thread, named with the stream index, and a
 * message sender. The constructor passes the sender to the client and then sets its sourceInfo
 * from the period's settings. Cancelling marks the client's loadable canceled and notifies the
 * media period.
 */
package unnamed;

public final class RtspMediaPeriodLoader {
    public final RtspMediaPeriod mediaPeriod;
    public final RtspClient rtspClient;
    public final NamedThread loaderThread;
    public final MessageSender messageSender;
    public boolean loadStarted;
    public boolean released;

    public RtspMediaPeriodLoader(RtspMediaPeriod mediaPeriod, RtspConnectionConfig connectionInfo, int streamSegmentIndex, RtspCallback callback) {
        this.mediaPeriod = mediaPeriod;
        this.loaderThread = new NamedThread(StringBuilders.concat("ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper ", streamSegmentIndex), 1);

        this.messageSender = new MessageSender(mediaPeriod.clock, null, null);

        this.rtspClient =
                new RtspClient(
                        mediaPeriod,
                        connectionInfo,
                        streamSegmentIndex,
                        messageSender,
                        callback);
        messageSender.sourceInfo = mediaPeriod.settings;
    }


    /**
     * The released flag makes repeated cancels no-ops, so the period is notified at most once for
     * each loader.
     */
    public final void cancel() {
        if (!released) {
            rtspClient.loadable.canceled = true;
            released = true;
            RtspMediaPeriod.notifyLoaderReleased(mediaPeriod);
        }
    }
}
