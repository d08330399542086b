/*
 * Keeps a list of favourite catalog items as a JSON array in shared preferences and exposes a
 * Compose state holding their count. loadItems reads and parses the array, drops unreadable
 * entries, sorts newest first and passes the list to refreshItems. refreshItems fills blank
 * display fields from the watch history or a catalog search and writes the list back when anything
 * changed. toggle and remove load the list, rewrite it through saveItems and then publish the new
 * size in countState. Favourites are matched by the stable key that buildKey derives from the
 * source and the item.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoritesRepository {
    public static final FavoritesRepository INSTANCE = new FavoritesRepository();

    /**
     * toggle and remove set this to the new list size after saving, while loadItems leaves it
     * untouched. The structural equality policy means writing an unchanged count does not notify
     * readers.
     */
    public static final MutableState<Integer> countState = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Reading the value inside a composition subscribes that composition to later changes of the
     * count.
     */
    public static int getCount() {
        return countState.getValue();
    }

    /**
     * Returns null, so the entry is skipped, when "mode" is not a CacheStore constant name or
     * when "title" or "server_url" is blank. Other missing keys read as empty strings, except
     * server_index 0, server_name "Server" and added_at 0.
     */
    public static FavoriteItem parseItem(JSONObject json) {
        Object obj;
        // CacheStore.valueOf throws for an unknown or empty name, and the catch turns that into a
        // null mode, so one bad entry is dropped instead of failing the whole load.
        try {
            String optString = json.optString("mode");
            optString.getClass();
            obj = CacheStore.valueOf(optString);
        } catch (Throwable th2) {
            obj = null;
        }
        if (obj == null) {
            return null;
        }
        String optString2 = json.optString("title");
        String optString3 = json.optString("server_url");
        optString2.getClass();
        if (StringsKt.isBlank(optString2)) {
            return null;
        }
        optString3.getClass();
        if (StringsKt.isBlank(optString3)) {
            return null;
        }
        String strRequireNonNull = Objects.requireNonNull(json.optString("stable_key"));
        String strRequireNonNull2 = Objects.requireNonNull(json.optString("content_id"));
        String strRequireNonNull3 = Objects.requireNonNull(json.optString("image_url"));
        String strRequireNonNull4 = Objects.requireNonNull(json.optString("rating"));
        String strRequireNonNull5 = Objects.requireNonNull(json.optString("url"));
        String strRequireNonNull6 = Objects.requireNonNull(json.optString("group"));
        int iOptInt = json.optInt("server_index", 0);
        String strRequireNonNull7 = Objects.requireNonNull(json.optString("server_name", "Server"));
        String strRequireNonNull8 = Objects.requireNonNull(json.optString("server_flags"));
        String strRequireNonNull9 = Objects.requireNonNull(json.optString("server_personal_m3u_id"));
        long jOptLong = json.optLong("added_at", 0L);
        // Title goes third and server_url eleventh, which is the same constructor order the copy
        // in refreshItems uses, so the two must change together.
        return new FavoriteItem(strRequireNonNull, strRequireNonNull2, optString2, (CacheStore) obj, strRequireNonNull3, strRequireNonNull4, strRequireNonNull5, strRequireNonNull6, iOptInt, strRequireNonNull7, optString3, strRequireNonNull8, strRequireNonNull9, jOptLong);
    }

    /**
     * Fills in missing image, rating, url and group of the favorites from the watch history
     * or the catalog, and saves the list again when anything changed.
     */
    public static List refreshItems(Context context, List items) {
        // The loop only looks for the first favourite that needs repair. Once one is found, the
        // body rebuilds the whole list and returns, so the rebuild runs at most once, and a list
        // that needs nothing is returned as the same object.
        if (!items.isEmpty()) {
            for (FavoriteItem item : (List<FavoriteItem>) items) {
                boolean imageBlank = StringsKt.isBlank(item.imageUrl);
                CacheStore live = CacheStore.LIVE;
                // A favourite needs repair when its image, group or rating is blank, or when it is
                // a live item with a blank url. A blank url does not trigger repair for other
                // modes, although a rebuild started by another favourite fills their url too.
                if (!imageBlank && !StringsKt.isBlank(item.group) && !StringsKt.isBlank(item.rating)
                        && (item.mode != live || !StringsKt.isBlank(item.url))) {
                    continue;
                }
                Object historyResult;
                try {
                    // History is loaded once per rebuild. A failure counts as empty history, so
                    // the repair can then only draw on the catalog.
                    historyResult = HistoryStore.load(context);
                } catch (Throwable th) {
                    historyResult = null;
                }
                Iterable history = (List) (historyResult == null ? java.util.Collections.emptyList() : historyResult);
                ArrayList arrayList2 = new ArrayList(items.size());
                Iterator it2 = items.iterator();
                boolean changed = false;
                while (it2.hasNext()) {
                    FavoriteItem favoriteItem = (FavoriteItem) it2.next();
                    // This takes the first history entry that comes from an XTREAM source, has the
                    // same mode and the same server, and matches either by content id (when the
                    // favourite has one) or by title ignoring case.
                    Iterator it3 = history.iterator();
                    Object objB;
                    while (true) {
                        if (!it3.hasNext()) {
                            objB = null;
                            break;
                        }
                        objB = it3.next();
                        HistoryItem historyItem = (HistoryItem) objB;
                        if (historyItem.sourceType != ProfileType.XTREAM) {
                            continue;
                        }
                        if (historyItem.mode != favoriteItem.mode) {
                            continue;
                        }
                        // Server urls are compared after trimming whitespace and then leading and
                        // trailing slashes, ignoring case, so "Host/" and "host" match.
                        String historyServer = StringsKt.trim(StringsKt.trim((CharSequence) historyItem.serverUrl).toString(), '/');
                        String favoriteServer = StringsKt.trim(StringsKt.trim((CharSequence) favoriteItem.serverUrl).toString(), '/');
                        if (StringsKt.equals(historyServer, favoriteServer, true)
                                && (!StringsKt.isBlank(favoriteItem.contentId) && Objects.equals(historyItem.contentId, favoriteItem.contentId)
                                || StringsKt.equals(historyItem.title, favoriteItem.title, true))) {
                            break;
                        }
                    }
                    HistoryItem historyItem2 = (HistoryItem) objB;
                    // The catalog is searched only when the image is blank and history supplied no
                    // image. A favourite that lacks only a rating, group or url therefore gets
                    // those from history alone.
                    CatalogItem catalogItem3 = null;
                    if (StringsKt.isBlank(favoriteItem.imageUrl)) {
                        String str = historyItem2 != null ? historyItem2.imageUrl : null;
                        if (str == null || StringsKt.isBlank(str)) {
                            CatalogSource source = favoriteItem.toSource();
                            // No search runs when toSource gives null or the title is blank, and
                            // the catalog fallback then stays null.
                            if (source != null && !StringsKt.isBlank(favoriteItem.title)) {
                                CacheStore browserState = favoriteItem.mode;
                                // The filter enables only the category that matches the
                                // favourite's mode.
                                ModeFilter modeFilter = new ModeFilter(browserState == live, browserState == CacheStore.MOVIES, browserState == CacheStore.SERIES);
                                Object objA0;
                                try {
                                    // A failing search counts as no results instead of aborting
                                    // the repair.
                                    objA0 = CatalogDatabase.search(context, source, favoriteItem.title, modeFilter, 30);
                                } catch (Throwable th2) {
                                    objA0 = java.util.Collections.emptyList();
                                }
                                Iterable iterable = (List) objA0;
                                // An exact content id match wins. The first case-insensitive name
                                // match is tried only when no candidate matched by id.
                                for (Object candidate : iterable) {
                                    CatalogItem candidateItem = (CatalogItem) candidate;
                                    if (!StringsKt.isBlank(favoriteItem.contentId) && Objects.equals(candidateItem.id, favoriteItem.contentId)) {
                                        catalogItem3 = candidateItem;
                                        break;
                                    }
                                }
                                if (catalogItem3 == null) {
                                    for (Object candidate : iterable) {
                                        if (StringsKt.equals(((CatalogItem) candidate).name, favoriteItem.title, true)) {
                                            catalogItem3 = (CatalogItem) candidate;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each of the four fields is resolved the same way: keep a non-blank stored
                    // value, else take the history value, else the catalog value, else an empty
                    // string.
                    String imageUrl;
                    if (StringsKt.isBlank(favoriteItem.imageUrl)) {
                        imageUrl = historyItem2 != null ? historyItem2.imageUrl : null;
                        if (imageUrl == null) {
                            imageUrl = "";
                        }
                        if (StringsKt.isBlank(imageUrl)) {
                            imageUrl = catalogItem3 != null ? catalogItem3.logo : null;
                            if (imageUrl == null) {
                                imageUrl = "";
                            }
                        }
                    } else {
                        imageUrl = favoriteItem.imageUrl;
                    }
                    String rating;
                    if (StringsKt.isBlank(favoriteItem.rating)) {
                        rating = historyItem2 != null ? historyItem2.rating : null;
                        if (rating == null) {
                            rating = "";
                        }
                        if (StringsKt.isBlank(rating)) {
                            rating = catalogItem3 != null ? catalogItem3.rating : null;
                            if (rating == null) {
                                rating = "";
                            }
                        }
                    } else {
                        rating = favoriteItem.rating;
                    }
                    String group;
                    if (StringsKt.isBlank(favoriteItem.group)) {
                        group = historyItem2 != null ? historyItem2.group : null;
                        if (group == null) {
                            group = "";
                        }
                        if (StringsKt.isBlank(group)) {
                            group = catalogItem3 != null ? catalogItem3.group : null;
                            if (group == null) {
                                group = "";
                            }
                        }
                    } else {
                        group = favoriteItem.group;
                    }
                    String url;
                    if (StringsKt.isBlank(favoriteItem.url)) {
                        url = historyItem2 != null ? historyItem2.url : null;
                        if (url == null) {
                            url = "";
                        }
                        if (StringsKt.isBlank(url)) {
                            url = catalogItem3 != null ? catalogItem3.url : null;
                            if (url == null) {
                                url = "";
                            }
                        }
                    } else {
                        url = favoriteItem.url;
                    }
                    // Unchanged favourites stay the same object. When history and catalog supply
                    // nothing, nothing is saved, although the lookups repeat on the next load.
                    if (!imageUrl.equals(favoriteItem.imageUrl) || !rating.equals(favoriteItem.rating) || !group.equals(favoriteItem.group) || !url.equals(favoriteItem.url)) {
                        favoriteItem = new FavoriteItem(favoriteItem.stableKey, favoriteItem.contentId, favoriteItem.title, favoriteItem.mode, imageUrl, rating, url, group, favoriteItem.serverIndex, favoriteItem.serverName, favoriteItem.serverUrl, favoriteItem.serverFlags, favoriteItem.serverPersonalM3uId, favoriteItem.addedAt);
                        changed = true;
                    }
                    arrayList2.add(favoriteItem);
                }
                if (changed) {
                    // Writing the repaired list back means later loads start from the filled
                    // fields and skip their lookups.
                    saveItems(context, arrayList2);
                }
                return arrayList2;
            }
        }
        return items;
    }

    /**
     * The keys written here must match those read in parseItem. Mode is stored by enum name, so
     * renaming a CacheStore constant makes stored favorites of that mode unreadable.
     */
    public static void saveItems(Context context, ArrayList items) {
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                FavoriteItem favoriteItem = (FavoriteItem) it.next();
                // Every FavoriteItem field is written under its own key, with server_index and
                // added_at stored as numbers, so parseItem can read them back with optInt and
                // optLong.
                jSONArray.put(new JSONObject().put("stable_key", favoriteItem.stableKey).put("content_id", favoriteItem.contentId).put("title", favoriteItem.title).put("mode", favoriteItem.mode.name()).put("image_url", favoriteItem.imageUrl).put("rating", favoriteItem.rating).put("url", favoriteItem.url).put("group", favoriteItem.group).put("server_index", favoriteItem.serverIndex).put("server_name", favoriteItem.serverName).put("server_url", favoriteItem.serverUrl).put("server_flags", favoriteItem.serverFlags).put("server_personal_m3u_id", favoriteItem.serverPersonalM3uId).put("added_at", favoriteItem.addedAt));
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a loadItems that follows already sees the new array.
            context.getApplicationContext().getSharedPreferences("vegeta_favorites_v1", 0).edit().putString("items_json", jSONArray.toString()).apply();
        } catch (Throwable th) {
            // rethrow passes the original exception on unchecked, so callers such as toggle and
            // remove receive the JSON error itself.
            throw rethrow(th);
        }
    }

    /**
     * Builds the stable key from the mode name, a source part and an item part, joined by "|". The
     * source part is "m3u:" plus the personal M3U id when that id is not blank; otherwise it is
     * the trimmed source url. The item part is the trimmed id, else the trimmed url, else the
     * trimmed name in lower case. For example, mode MOVIES, personal id 7 and item id " 42 " give
     * MOVIES|m3u:7|42.
     */
    public static String buildKey(CatalogSource source, CatalogItem item) {
        String strM;
        String str = source.personalM3uId;
        if (StringsKt.isBlank(str)) {
            str = null;
        }
        if (str != null) {
            strM = "m3u:".concat(str);
        } else {
            strM = StringsKt.trim((CharSequence) source.url).toString();
        }
        String strQ0 = StringsKt.trim((CharSequence) item.id).toString();
        if (StringsKt.isBlank(strQ0)) {
            String strQ02 = StringsKt.trim((CharSequence) item.url).toString();
            if (!StringsKt.isBlank(strQ02)) {
                strQ0 = strQ02;
            } else {
                strQ0 = StringsKt.trim((CharSequence) item.name).toString();
                // The root locale keeps the lower-casing independent of the device language, so
                // the same name yields the same key everywhere.
                Locale locale = Locale.ROOT;
                strQ0 = strQ0.toLowerCase(locale);
                strQ0.getClass();
            }
        }
        return item.mode.name() + "|" + strM + "|" + strQ0;
    }

    /**
     * Loads the full list, which may run the repair and save in refreshItems, and reports whether
     * any stored favourite has the key buildKey gives for this source and item.
     */
    public final boolean isFavorite(Context context, CatalogItem item, CatalogSource source) {
        context.getClass();
        String strBuildKey = buildKey(source, item);
        List listK = loadItems(context);
        if (listK.isEmpty()) {
            return false;
        }
        Iterator it = listK.iterator();
        while (it.hasNext()) {
            if (((FavoriteItem) it.next()).stableKey.equals(strBuildKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the item (first, newest) or removes it when it is a favourite already; true when it was
     * added. The count state changes so screens showing favourites reload.
     */
    public final synchronized boolean toggle(Context context, CatalogSource source, CatalogItem item) {
        String key = buildKey(source, item);
        ArrayList items = new ArrayList();
        boolean exists = false;
        // Copies every other favourite and notes whether any had the key. Because removal is by
        // key, duplicates of that key are dropped as well.
        for (Object stored : loadItems(context)) {
            if (((FavoriteItem) stored).stableKey.equals(key)) {
                exists = true;
            } else {
                items.add(stored);
            }
        }
        if (!exists) {
            // The new favourite gets the current time as added_at, which puts it first when
            // loadItems sorts newest first.
            items.add(0, FavoriteItem.of(source, item, System.currentTimeMillis()));
        }
        // The list is saved before the count is published, so a screen that reloads on the count
        // change reads the new list.
        saveItems(context, items);
        countState.setValue(items.size());
        return !exists;
    }

    /** Removes the favourite with the stable key. */
    public final synchronized void remove(Context context, String stableKey) {
        // Keeps every favourite whose key differs. An unknown key still rewrites the same list and
        // republishes its size.
        ArrayList items = new ArrayList();
        for (Object stored : loadItems(context)) {
            if (!((FavoriteItem) stored).stableKey.equals(stableKey)) {
                items.add(stored);
            }
        }
        saveItems(context, items);
        countState.setValue(items.size());
    }

    /**
     * Synchronized on the instance like toggle and remove, so a load never interleaves with their
     * read-modify-write. Those methods call it while already holding the lock, which Java's
     * reentrant monitors allow.
     */
    public final synchronized List loadItems(Context context) {
        List listSort;
        int i = 0;
        // A missing preference reads as an empty array.
        String string = context.getApplicationContext().getSharedPreferences("vegeta_favorites_v1", 0).getString("items_json", "[]");
        if (string == null) {
            string = "";
        }
        try {
            JSONArray jSONArray = new JSONArray(string);
            ArrayList builder = new ArrayList();
            int length = jSONArray.length();
            while (i < length) {
                // Elements that are not objects, and items parseItem rejects, are skipped without
                // failing the load.
                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    FavoriteItem favoriteItemParseItem = parseItem(jSONObjectOptJSONObject);
                    if (favoriteItemParseItem != null) {
                        builder.add(favoriteItemParseItem);
                    }
                }
                i++;
            }
            // Newest first.
            builder.sort((a, b) -> Long.compare(((FavoriteItem) b).addedAt, ((FavoriteItem) a).addedAt));
            // The sorted list goes through refreshItems, which may save it back. Any parse or
            // repair failure makes the whole load return an empty, immutable list.
            listSort = refreshItems(context, builder);
        } catch (Throwable unused) {
            listSort = java.util.Collections.emptyList();
        }
        return listSort;
    }

    // Rethrows the checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
