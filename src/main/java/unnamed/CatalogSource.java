package unnamed;

import java.util.Locale;
import java.util.Objects;

/**
 * A source of catalogue: a built-in server (from the bootstrap server list, numbered from 1) or a
 * personal source (an M3U playlist or an Xtream account; personalM3uId is then the profile id).
 * Aliases found in callers: CategoryRepository, ServerConfig, SourceConfig, BrowserContext,
 * SourceProfile, ServerEntry, LiveServer, PlaylistSource (when it carries profileId/url).
 */
public final class CatalogSource {
    /** Built-in server number (1-based); 0 for a personal source. */
    public final int id;
    public final String name;
    /** Server base URL, or the personal playlist / Xtream get.php URL. */
    public final String url;
    /** Comma or space separated flags from the server list line (e.g. "hidden"). */
    public final String flags;
    /** Id of the personal profile, blank for a built-in server. */
    public final String personalM3uId;
    /** Stable identity: "m3u:" + personalM3uId for a personal source, the trimmed URL otherwise. */
    public final String key;

    public CatalogSource(int id, String name, String url, String flags, String personalM3uId) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.url = url == null ? "" : url;
        this.flags = flags == null ? "" : flags;
        this.personalM3uId = personalM3uId == null ? "" : personalM3uId;
        this.key = isPersonal() ? "m3u:" + this.personalM3uId.trim() : this.url.trim();
    }

    public CatalogSource(int id, String name, String url) {
        this(id, name, url, "", "");
    }

    public boolean isPersonal() {
        return !personalM3uId.trim().isEmpty();
    }

    public boolean hasFlag(String flag) {
        for (String part : flags.toLowerCase(Locale.ROOT).split("[,;\\s]+")) {
            if (part.equals(flag.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** A built-in server marked "hidden" in the server list is kept but not listed. */
    public boolean isHidden() {
        return hasFlag("hidden");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CatalogSource)) return false;
        CatalogSource other = (CatalogSource) o;
        return id == other.id && name.equals(other.name) && url.equals(other.url)
                && flags.equals(other.flags) && personalM3uId.equals(other.personalM3uId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, url, flags, personalM3uId);
    }

    @Override
    public String toString() {
        return "CatalogSource(id=" + id + ", name=" + name + ", url=" + url + ", flags=" + flags
                + ", personalM3uId=" + personalM3uId + ")";
    }
}
