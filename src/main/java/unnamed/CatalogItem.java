package unnamed;

import java.util.Objects;

/**
 * One catalogue item (a live channel, a film or a series). Aliases found in callers: Channel,
 * StreamEntry (the 9-field one), ShareSubject. group holds the category id or title, rating is
 * the provider's text, releaseEpoch / addedEpoch are epoch seconds (0 = unknown).
 */
public final class CatalogItem {
    public final String id;
    public final String name;
    public final String group;
    public final String logo;
    public final String rating;
    public final String url;
    public final CacheStore mode;
    public final long releaseEpoch;
    public final long addedEpoch;

    public CatalogItem(String id, String name, String group, String logo, String rating, String url,
            CacheStore mode, long releaseEpoch, long addedEpoch) {
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
        this.group = group == null ? "" : group;
        this.logo = logo == null ? "" : logo;
        this.rating = rating == null ? "" : rating;
        this.url = url == null ? "" : url;
        this.mode = mode;
        this.releaseEpoch = releaseEpoch;
        this.addedEpoch = addedEpoch;
    }

    public CatalogItem(String id, String name, String group, String logo, String rating, String url, CacheStore mode) {
        this(id, name, group, logo, rating, url, mode, 0L, 0L);
    }

    /** The same item with another logo (e.g. a poster found later). */
    public CatalogItem withLogo(String newLogo) {
        return new CatalogItem(id, name, group, newLogo, rating, url, mode, releaseEpoch, addedEpoch);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CatalogItem)) return false;
        CatalogItem other = (CatalogItem) o;
        return id.equals(other.id) && name.equals(other.name) && group.equals(other.group)
                && logo.equals(other.logo) && rating.equals(other.rating) && url.equals(other.url)
                && mode == other.mode && releaseEpoch == other.releaseEpoch && addedEpoch == other.addedEpoch;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, group, logo, rating, url, mode, releaseEpoch, addedEpoch);
    }

    @Override
    public String toString() {
        return "CatalogItem(id=" + id + ", name=" + name + ", group=" + group + ", mode=" + mode + ")";
    }
}
