package unnamed;

/** One channel_map row of a personal source: the app's stream id, its XMLTV channel id, name and provider stream id. */
public final class ChannelRow {
    public final String appStreamId;
    public final String epgChannelId;
    public final String channelName;
    public final String providerStreamId;

    public ChannelRow(String appStreamId, String epgChannelId, String channelName, String providerStreamId) {
        this.appStreamId = appStreamId;
        this.epgChannelId = epgChannelId;
        this.channelName = channelName;
        this.providerStreamId = providerStreamId;
    }
}
