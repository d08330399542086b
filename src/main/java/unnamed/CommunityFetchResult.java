package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Outcome of reading a match's community associations (/data/football_community/<key>.json).
 * The decompiled callers build it as (flags, message, items): each of sessionExpired (bit 2),
 * matchNotLive (4), tooManyRequests (8) and failed (0x10) is true exactly when its bit is clear,
 * so 30 is a success, 28 auth_required, 26 match_not_live, 22 rate_limited and 14 an error.
 */
public final class CommunityFetchResult {
    public final boolean sessionExpired;
    public final boolean matchNotLive;
    public final boolean tooManyRequests;
    public final boolean failed;
    public final String message;
    public final List<ChannelVote> items;

    public CommunityFetchResult(int flags, String message, List<ChannelVote> items) {
        this((flags & 2) == 0, (flags & 4) == 0, (flags & 8) == 0, (flags & 0x10) == 0, message, items);
    }

    public CommunityFetchResult(boolean sessionExpired, boolean matchNotLive, boolean tooManyRequests, boolean failed,
            String message, List<ChannelVote> items) {
        this.sessionExpired = sessionExpired;
        this.matchNotLive = matchNotLive;
        this.tooManyRequests = tooManyRequests;
        this.failed = failed;
        this.message = message;
        this.items = items;
    }

    private boolean isSuccess() {
        return !sessionExpired && !matchNotLive && !tooManyRequests && !failed;
    }

    /** A successful read with no association (a 404 counts as one). */
    public boolean isEmptyResult() {
        return isSuccess() && items.isEmpty();
    }

    public boolean hasItems() {
        return isSuccess() && !items.isEmpty();
    }

    public boolean isSessionExpired() {
        return sessionExpired;
    }

    public boolean isTooManyRequests() {
        return tooManyRequests;
    }

    public boolean isMatchNotLive() {
        return matchNotLive;
    }

    public String getMessage() {
        return message;
    }

    public List<ChannelVote> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommunityFetchResult)) return false;
        CommunityFetchResult r = (CommunityFetchResult) o;
        return sessionExpired == r.sessionExpired && matchNotLive == r.matchNotLive
                && tooManyRequests == r.tooManyRequests && failed == r.failed && Objects.equals(message, r.message)
                && Objects.equals(items, r.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionExpired, matchNotLive, tooManyRequests, failed, message, items);
    }

    @Override
    public String toString() {
        return "CommunityFetchResult(sessionExpired=" + sessionExpired + ", matchNotLive=" + matchNotLive
                + ", tooManyRequests=" + tooManyRequests + ", failed=" + failed + ", message=" + message + ", items="
                + items + ")";
    }
}
