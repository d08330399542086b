package unnamed;

import java.util.Objects;

/**
 * One community association of a channel with a match (football_community "associations" entry),
 * with its vote counts and the local user's vote. Alias: Association, CommunityAssociation.
 */
public final class ChannelVote {
    public final String id;
    public final String matchId;
    public final String channelKey;
    public final String channelName;
    public final String channelGroup;
    public final String providerKey;
    public final String logoKey;
    public final int serverIndex;
    public final String streamId;
    public final ContributionType contributionType;
    public final boolean hasSharedLink;
    public final int likes;
    public final int dislikes;
    /** LIKE, DISLIKE, or null when the user has not voted. */
    public final VoteType myVote;
    public final String status;
    public final String createdAt;
    public final String expiresAt;

    public ChannelVote(String id, String matchId, String channelKey, String channelName, String channelGroup,
            String providerKey, String logoKey, int serverIndex, String streamId, ContributionType contributionType,
            boolean hasSharedLink, int likes, int dislikes, VoteType myVote, String status, String createdAt,
            String expiresAt) {
        this.id = id;
        this.matchId = matchId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.channelGroup = channelGroup;
        this.providerKey = providerKey;
        this.logoKey = logoKey;
        this.serverIndex = serverIndex;
        this.streamId = streamId;
        this.contributionType = contributionType;
        this.hasSharedLink = hasSharedLink;
        this.likes = likes;
        this.dislikes = dislikes;
        this.myVote = myVote;
        this.status = status;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }

    public String channelKey() {
        return channelKey;
    }

    public String channelName() {
        return channelName;
    }

    public String status() {
        return status;
    }

    public String expiresAt() {
        return expiresAt;
    }

    /** Hidden by the community's votes (status "hidden"). */
    public boolean isHidden() {
        return "hidden".equalsIgnoreCase(status);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelVote)) return false;
        ChannelVote v = (ChannelVote) o;
        return serverIndex == v.serverIndex && hasSharedLink == v.hasSharedLink && likes == v.likes
                && dislikes == v.dislikes && Objects.equals(id, v.id) && Objects.equals(matchId, v.matchId)
                && Objects.equals(channelKey, v.channelKey) && Objects.equals(channelName, v.channelName)
                && Objects.equals(channelGroup, v.channelGroup) && Objects.equals(providerKey, v.providerKey)
                && Objects.equals(logoKey, v.logoKey) && Objects.equals(streamId, v.streamId)
                && contributionType == v.contributionType && myVote == v.myVote && Objects.equals(status, v.status)
                && Objects.equals(createdAt, v.createdAt) && Objects.equals(expiresAt, v.expiresAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, matchId, channelKey, channelName, channelGroup, providerKey, logoKey, serverIndex,
                streamId, contributionType, hasSharedLink, likes, dislikes, myVote, status, createdAt, expiresAt);
    }

    @Override
    public String toString() {
        return "ChannelVote(id=" + id + ", matchId=" + matchId + ", channel=" + channelName + ", likes=" + likes
                + ", dislikes=" + dislikes + ", myVote=" + myVote + ", status=" + status + ")";
    }
}
