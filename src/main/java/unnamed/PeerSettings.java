package unnamed;

import java.util.List;
import java.util.Objects;

/** The {@code peer} object of a catalog_peer_blob meta reply: tracker ticket, scope, expiry (seconds) and STUN URLs. */
public final class PeerSettings {
    public final boolean enabled;
    public final String ticket;
    public final String scope;
    public final long expiresAt;
    public final List<String> stunUrls;

    public PeerSettings(boolean enabled, String ticket, String scope, long expiresAt, List<String> stunUrls) {
        this.enabled = enabled;
        this.ticket = ticket;
        this.scope = scope;
        this.expiresAt = expiresAt;
        this.stunUrls = stunUrls;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PeerSettings)) return false;
        PeerSettings that = (PeerSettings) other;
        return enabled == that.enabled && expiresAt == that.expiresAt && Objects.equals(ticket, that.ticket)
                && Objects.equals(scope, that.scope) && Objects.equals(stunUrls, that.stunUrls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, ticket, scope, expiresAt, stunUrls);
    }

    @Override
    public String toString() {
        return "PeerSettings(enabled=" + enabled + ", scope=" + scope + ", expiresAt=" + expiresAt + ", stunUrls=" + stunUrls + ")";
    }
}
