/*
 * Keeps the user's favorites as one JSON array string in application SharedPreferences.
 * loadFavorites reads the array, parses each element through parseFavorite and sorts the entries.
 * It then passes them to enrichFavorites, which may fill blank fields from the source cache or a
 * catalog search and, if anything changed, writes the whole list back through saveFavorites.
 * buildFavoriteKey derives the mode|source|item key that isFavorite compares against each stored
 * stableKey. Because loading can save, a plain read can rewrite the stored data.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoritesStore {
    public static final FavoritesStore INSTANCE = new FavoritesStore();
    /**
     * Observable state starting at 0. getCounterValue reads it back through Number, so the stored
     * value must stay numeric.
     */
    public static final ObservableValue counterState = Ext.stateOf(0);

    public static int getCounterValue() {
        return ((Number) counterState.getValue()).intValue();
    }

    public static FavoriteEntry parseFavorite(JSONObject object) {
        Object obj;
        try {
            // An unknown or missing mode name makes valueOf throw; the Throwable is captured and
            // the entry is dropped by returning null.
            String modeName = object.optString("mode");
            obj = CatalogMode.valueOf(modeName);
        } catch (Throwable th) {
            obj = new Failure(th);
        }
        CatalogMode catalogMode = (CatalogMode) (obj instanceof Failure ? null : obj);
        if (catalogMode == null) {
            return null;
        }
        String title = object.optString("title");
        String serverUrl = object.optString("server_url");
        // Title and server URL are the only required fields. Missing strings read as empty via
        // optString, server_index defaults to 0, server_name to "Server" and added_at to 0.
        if (StringKt.isBlank(title)) {
            return null;
        }
        if (StringKt.isBlank(serverUrl)) {
            return null;
        }
        String stableKey = object.optString("stable_key");
        String contentId = object.optString("content_id");
        String imageUrl = object.optString("image_url");
        String rating = object.optString("rating");
        String url = object.optString("url");
        String group = object.optString("group");
        int serverIndex = object.optInt("server_index", 0);
        String serverName = object.optString("server_name", "Server");
        String serverFlags = object.optString("server_flags");
        String serverPersonalM3uId = object.optString("server_personal_m3u_id");
        return new FavoriteEntry(stableKey, contentId, title, catalogMode, imageUrl, rating, url, group, serverIndex, serverName, serverUrl, serverFlags, serverPersonalM3uId, object.optLong("added_at", 0L));
    }

    // Fills missing image, rating, group and url values from cached sources or the catalog.
    public static List enrichFavorites(Context context, List list) {
        if (list.isEmpty()) {
            return list;
        }
        // Enrichment runs only if at least one entry lacks an image, group or rating, or is LIVE
        // without a url; otherwise the same list object is returned untouched.
        boolean incomplete = false;
        for (FavoriteEntry entry : (List<FavoriteEntry>) list) {
            if (!StringKt.isBlank(entry.imageUrl) && !StringKt.isBlank(entry.group) && !StringKt.isBlank(entry.rating) && (entry.mode != CatalogMode.LIVE || !StringKt.isBlank(entry.url))) {
                continue;
            }
            incomplete = true;
            break;
        }
        if (!incomplete) {
            return list;
        }
        Object obj;
        try {
            obj = SourceCache.loadAll(context);
        } catch (Throwable th) {
            obj = new Failure(th);
        }
        // If the cache cannot be loaded, the code falls back to rw0.g and continues with catalog
        // lookups alone.
        Iterable sources = (List) (obj instanceof Failure ? rw0.g : obj);
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(list, 10));
        boolean changed = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FavoriteEntry entry = (FavoriteEntry) it.next();
            CachedSource source = null;
            for (Object candidate : sources) {
                CachedSource cached = (CachedSource) candidate;
                // A cached source matches only if it is XTREAM with the same mode and its server
                // URL equals the entry's after trimming whitespace and trailing slashes, so "srv/
                // " and "srv" match. It must then share a non-blank content id or have an equal
                // title. The first match wins.
                if (cached.type != SourceType.XTREAM || cached.mode != entry.mode) {
                    continue;
                }
                if (Numbers.textEquals(StringKt.trimEnd(StringKt.trim(cached.serverUrl).toString(), '/'), StringKt.trimEnd(StringKt.trim(entry.serverUrl).toString(), '/'))
                        && (!StringKt.isBlank(entry.contentId) && ColorUtils2.sameId(cached.contentId, entry.contentId) || Numbers.textEquals(cached.title, entry.title))) {
                    source = cached;
                    break;
                }
            }
            String imageUrl = entry.imageUrl;
            String title = entry.title;
            String url = entry.url;
            String group = entry.group;
            String rating = entry.rating;
            CatalogMode catalogMode = entry.mode;
            String contentId = entry.contentId;
            CatalogItem catalogItem = null;
            // The catalog is searched, for at most 30 results, only when the image is blank and
            // the cached source has none; an id match is preferred over a title match. Rating,
            // group and url can therefore come from the catalog only in that case.
            if (StringKt.isBlank(imageUrl)) {
                String cachedImage = source != null ? source.imageUrl : null;
                if (cachedImage == null || StringKt.isBlank(cachedImage)) {
                    Callback callback = entry.toCallback();
                    if (callback != null && !StringKt.isBlank(title)) {
                        RecordFilter recordFilter = new RecordFilter(catalogMode == CatalogMode.LIVE, catalogMode == CatalogMode.MOVIES, catalogMode == CatalogMode.SERIES);
                        Object found;
                        try {
                            found = CatalogDatabase.search(context, callback, title, recordFilter, 30);
                        } catch (Throwable th2) {
                            found = new Failure(th2);
                        }
                        if (found instanceof Failure) {
                            found = rw0.g;
                        }
                        Iterable items = (List) found;
                        for (Object candidate : items) {
                            CatalogItem item = (CatalogItem) candidate;
                            if (!StringKt.isBlank(contentId) && ColorUtils2.sameId(item.id, contentId)) {
                                catalogItem = item;
                                break;
                            }
                        }
                        if (catalogItem == null) {
                            for (Object candidate : items) {
                                if (Numbers.textEquals(((CatalogItem) candidate).title, title)) {
                                    catalogItem = (CatalogItem) candidate;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Each field keeps its own non-blank value first, then takes the cached source's, then
            // the catalog item's, and otherwise becomes "". Example: a blank rating with a blank
            // cached rating and a catalog rating of "7.1" gives "7.1".
            String newImageUrl;
            if (StringKt.isBlank(imageUrl)) {
                newImageUrl = source != null ? source.imageUrl : null;
                if (newImageUrl == null) {
                    newImageUrl = "";
                }
                if (StringKt.isBlank(newImageUrl)) {
                    newImageUrl = catalogItem != null ? catalogItem.imageUrl : null;
                    if (newImageUrl == null) {
                        newImageUrl = "";
                    }
                }
            } else {
                newImageUrl = imageUrl;
            }
            String newRating;
            if (StringKt.isBlank(rating)) {
                newRating = source != null ? source.rating : null;
                if (newRating == null) {
                    newRating = "";
                }
                if (StringKt.isBlank(newRating)) {
                    newRating = catalogItem != null ? catalogItem.rating : null;
                    if (newRating == null) {
                        newRating = "";
                    }
                }
            } else {
                newRating = rating;
            }
            String newGroup;
            if (StringKt.isBlank(group)) {
                newGroup = source != null ? source.group : null;
                if (newGroup == null) {
                    newGroup = "";
                }
                if (StringKt.isBlank(newGroup)) {
                    newGroup = catalogItem != null ? catalogItem.group : null;
                    if (newGroup == null) {
                        newGroup = "";
                    }
                }
            } else {
                newGroup = group;
            }
            String newUrl;
            if (StringKt.isBlank(url)) {
                newUrl = source != null ? source.url : null;
                if (newUrl == null) {
                    newUrl = "";
                }
                if (StringKt.isBlank(newUrl)) {
                    String itemUrl = catalogItem != null ? catalogItem.url : null;
                    newUrl = itemUrl != null ? itemUrl : "";
                }
            } else {
                newUrl = url;
            }
            // A new entry is built only when some field differs. The list is saved once, after the
            // loop, and only if at least one entry changed.
            if (!newImageUrl.equals(imageUrl) || !newRating.equals(rating) || !newGroup.equals(group) || !newUrl.equals(url)) {
                entry = new FavoriteEntry(entry.stableKey, contentId, title, catalogMode, newImageUrl, newRating, newUrl, newGroup, entry.serverIndex, entry.serverName, entry.serverUrl, entry.serverFlags, entry.serverPersonalM3uId, entry.addedAt);
                changed = true;
            }
            arrayList.add(entry);
        }
        if (changed) {
            saveFavorites(context, arrayList);
        }
        return arrayList;
    }

    public static void saveFavorites(Context context, ArrayList arrayList) {
        try {
            JSONArray array = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                FavoriteEntry entry = (FavoriteEntry) it.next();
                // The keys mirror those read by parseFavorite, so a saved entry parses back with
                // the same fields.
                array.put(new JSONObject().put("stable_key", entry.stableKey).put("content_id", entry.contentId).put("title", entry.title).put("mode", entry.mode.name()).put("image_url", entry.imageUrl).put("rating", entry.rating).put("url", entry.url).put("group", entry.group).put("server_index", entry.serverIndex).put("server_name", entry.serverName).put("server_url", entry.serverUrl).put("server_flags", entry.serverFlags).put("server_personal_m3u_id", entry.serverPersonalM3uId).put("added_at", entry.addedAt));
            }
            // apply() stores the string asynchronously. Any failure while building or storing is
            // rethrown unchecked via sneakyThrow.
            context.getApplicationContext().getSharedPreferences("vegeta_favorites_v1", 0).edit().putString("items_json", array.toString()).apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String buildFavoriteKey(Callback callback, CatalogItem catalogItem) {
        // A non-blank sourceId becomes "m3u:" plus the id; otherwise the trimmed address
        // identifies the source.
        String source = callback.sourceId;
        if (StringKt.isBlank(source)) {
            source = null;
        }
        if (source != null) {
            source = "m3u:".concat(source);
        } else {
            source = StringKt.trim(callback.address).toString();
        }
        // The item part falls back from the trimmed id to the trimmed url to the lower-cased
        // trimmed title. Example: LIVE mode, sourceId "7" and id " 42 " give "LIVE|m3u:7|42".
        String itemKey = StringKt.trim(catalogItem.id).toString();
        if (StringKt.isBlank(itemKey)) {
            itemKey = StringKt.trim(catalogItem.url).toString();
            if (StringKt.isBlank(itemKey)) {
                itemKey = StringKt.trim(catalogItem.title).toString().toLowerCase(Locale.ROOT);
            }
        }
        return catalogItem.mode.name() + "|" + source + "|" + itemKey;
    }

    public final boolean isFavorite(Context context, Callback callback, CatalogItem catalogItem) {
        String favoriteKey = buildFavoriteKey(callback, catalogItem);
        // This loads the full list, so the check may trigger enrichment and a save.
        List favorites = loadFavorites(context);
        if (favorites.isEmpty()) {
            return false;
        }
        Iterator it = favorites.iterator();
        while (it.hasNext()) {
            if (((FavoriteEntry) it.next()).stableKey.equals(favoriteKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized on the store instance, which serialises loads and the saves they may trigger.
     */
    public final synchronized List loadFavorites(Context context) {
        // A missing key reads as "[]", which yields an empty list.
        String string = context.getApplicationContext().getSharedPreferences("vegeta_favorites_v1", 0).getString("items_json", "[]");
        if (string == null) {
            string = "";
        }
        List list;
        try {
            JSONArray array = new JSONArray(string);
            AssociationList associationList = CollectionUtils2.newBuilder();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                // Elements that are not objects, or that parseFavorite rejects, are skipped rather
                // than failing the load.
                if (object != null) {
                    FavoriteEntry entry = parseFavorite(object);
                    if (entry != null) {
                        associationList.add(entry);
                    }
                }
            }
            list = enrichFavorites(context, CollectionUtils.sortedWith(CollectionUtils2.build(associationList), new EntryComparator(14)));
        } catch (Throwable unused) {
            list = rw0.g;
        }
        return list;
    }

    // Rethrows a checked throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
