package unnamed;

import java.util.Objects;

/**
 * A personal source as stored in vegeta_personal_m3u/profiles_v1: an Xtream account URL or a raw
 * M3U playlist URL, with its last health check. expiresAt is epoch seconds or null (no expiry).
 */
public final class PlaylistProfile {
    public final String id;
    public final String name;
    public final String url;
    public final ProfileType type;
    public final long createdAt;
    public final Long expiresAt;
    public final ProfileHealthStatus health;
    public final long lastHealthCheckAt;

    public PlaylistProfile(String id, String name, String url, ProfileType type, long createdAt, Long expiresAt,
            ProfileHealthStatus health, long lastHealthCheckAt) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.health = health;
        this.lastHealthCheckAt = lastHealthCheckAt;
    }

    /** The same profile after a health check. */
    public PlaylistProfile withHealth(Long newExpiresAt, ProfileHealthStatus newHealth, long checkedAt) {
        return new PlaylistProfile(id, name, url, type, createdAt, newExpiresAt, newHealth, checkedAt);
    }

    /** The catalogue source this profile stands for. */
    public CatalogSource toSource() {
        return new CatalogSource(0, name, url, "", id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaylistProfile)) return false;
        PlaylistProfile p = (PlaylistProfile) o;
        return Objects.equals(id, p.id) && Objects.equals(name, p.name) && Objects.equals(url, p.url)
                && type == p.type && createdAt == p.createdAt && Objects.equals(expiresAt, p.expiresAt)
                && health == p.health && lastHealthCheckAt == p.lastHealthCheckAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, url, type, createdAt, expiresAt, health, lastHealthCheckAt);
    }

    @Override
    public String toString() {
        return "PlaylistProfile(id=" + id + ", name=" + name + ", type=" + type + ", health=" + health + ")";
    }
}
