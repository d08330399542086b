package unnamed;

import kotlin.text.StringsKt;

/**
 * One last-viewed item (prefs vegeta_last_viewed, items_json, 20 newest). id is the item's stable
 * key (as FavoritesRepository.buildKey), so viewing an item again moves it to the front.
 */
public final class HistoryItem {
    public final String id;
    public final String contentId;
    public final String title;
    public final CacheStore mode;
    public final String imageUrl;
    public final String rating;
    public final String url;
    public final String group;
    public final ProfileType sourceType;
    public final int serverIndex;
    public final String serverName;
    public final String serverUrl;
    public final String serverFlags;
    public final String serverPersonalM3uId;
    public final long viewedAt;

    public HistoryItem(String id, String contentId, String title, CacheStore mode, String imageUrl, String rating,
            String url, String group, ProfileType sourceType, int serverIndex, String serverName, String serverUrl,
            String serverFlags, String serverPersonalM3uId, long viewedAt) {
        this.id = id;
        this.contentId = contentId;
        this.title = title;
        this.mode = mode;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.url = url;
        this.group = group;
        this.sourceType = sourceType;
        this.serverIndex = serverIndex;
        this.serverName = serverName;
        this.serverUrl = serverUrl;
        this.serverFlags = serverFlags;
        this.serverPersonalM3uId = serverPersonalM3uId;
        this.viewedAt = viewedAt;
    }

    /** The source the item was viewed from; null when its server URL is blank. */
    public CatalogSource toSource() {
        if (StringsKt.isBlank(serverUrl)) {
            return null;
        }
        return new CatalogSource(serverIndex, serverName, serverUrl, serverFlags, serverPersonalM3uId);
    }

    /** The entry as a catalogue item. */
    public CatalogItem toItem() {
        return new CatalogItem(contentId, title, group, imageUrl, rating, url, mode);
    }
}
