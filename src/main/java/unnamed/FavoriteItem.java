package unnamed;

import kotlin.text.StringsKt;

/**
 * One stored favourite (prefs vegeta_favorites_v1, items_json): a copy of the item's fields and of
 * its source's fields, so it can be shown and played without the catalogue. Alias: FavoriteEntry.
 */
public final class FavoriteItem {
    public final String stableKey;
    public final String contentId;
    public final String title;
    public final CacheStore mode;
    public final String imageUrl;
    public final String rating;
    public final String url;
    public final String group;
    public final int serverIndex;
    public final String serverName;
    public final String serverUrl;
    public final String serverFlags;
    public final String serverPersonalM3uId;
    public final long addedAt;

    public FavoriteItem(String stableKey, String contentId, String title, CacheStore mode, String imageUrl,
            String rating, String url, String group, int serverIndex, String serverName, String serverUrl,
            String serverFlags, String serverPersonalM3uId, long addedAt) {
        this.stableKey = stableKey;
        this.contentId = contentId;
        this.title = title;
        this.mode = mode;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.url = url;
        this.group = group;
        this.serverIndex = serverIndex;
        this.serverName = serverName;
        this.serverUrl = serverUrl;
        this.serverFlags = serverFlags;
        this.serverPersonalM3uId = serverPersonalM3uId;
        this.addedAt = addedAt;
    }

    /** A new favourite of the item found in the source, added now. */
    public static FavoriteItem of(CatalogSource source, CatalogItem item, long addedAt) {
        return new FavoriteItem(FavoritesRepository.buildKey(source, item), item.id, item.name, item.mode, item.logo,
                item.rating, item.url, item.group, source.id, source.name, source.url, source.flags,
                source.personalM3uId, addedAt);
    }

    /** The source the favourite was added from; null when its server URL is blank. */
    public CatalogSource toSource() {
        if (StringsKt.isBlank(serverUrl)) {
            return null;
        }
        return new CatalogSource(serverIndex, serverName, serverUrl, serverFlags, serverPersonalM3uId);
    }

    /** The favourite as a catalogue item. */
    public CatalogItem toItem() {
        return new CatalogItem(contentId, title, group, imageUrl, rating, url, mode);
    }
}
