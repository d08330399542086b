package unnamed;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One tracker scope this peer takes part in: the ticket (token), scope id, expiry in epoch
 * seconds, ICE servers, and what was announced on it.
 */
public final class CatalogScope {
    public final String token;
    public final String scopeId;
    public volatile long expiresAt;
    public final List<String> iceServers;
    /** Seeding scopes stay registered across polls; download-only scopes are dropped when idle. */
    public final boolean persistent;
    public final boolean fullCapable;
    public final Set<String> announcedHashes = ConcurrentHashMap.newKeySet();
    public volatile long lastAnnounceMs;
    /** Until this time (ms) the scope counts as active and polls fast. */
    public volatile long activeUntilMs;
    public volatile boolean pinned;

    public CatalogScope(String token, String scopeId, long expiresAt, List<String> iceServers, boolean persistent, boolean fullCapable) {
        this.token = token;
        this.scopeId = scopeId;
        this.expiresAt = expiresAt;
        this.iceServers = iceServers;
        this.persistent = persistent;
        this.fullCapable = fullCapable;
    }

    @Override
    public String toString() {
        return "CatalogScope(scope=" + scopeId + ", expiresAt=" + expiresAt + ", persistent=" + persistent
                + ", fullCapable=" + fullCapable + ", hashes=" + announcedHashes.size() + ")";
    }
}
