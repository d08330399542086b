package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last viewed items, newest first, at most 20, as one JSON array under "items_json" in the
 * "vegeta_last_viewed" preferences. Writes run one at a time on {@link #executor}.
 * Aliases found in callers: loadEntries, fetchCachedHistory (= load).
 */
public final class HistoryStore {
    public static final String PREFS = "vegeta_last_viewed";
    public static final String KEY = "items_json";
    public static final int LIMIT = 20;

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "history-store");
        thread.setDaemon(true);
        return thread;
    });

    private HistoryStore() {
    }

    /** The stored entries, newest first; unreadable entries are skipped, unreadable JSON gives none. */
    public static List<HistoryItem> load(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, 0).getString(KEY, "[]");
        ArrayList<HistoryItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json == null ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                HistoryItem item = object == null ? null : fromJson(object);
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            return Collections.emptyList();
        }
        return items;
    }

    public static JSONObject toJson(HistoryItem item) {
        try {
            return new JSONObject().put("id", item.id).put("content_id", item.contentId).put("title", item.title)
                    .put("mode", item.mode.name()).put("image_url", item.imageUrl).put("rating", item.rating)
                    .put("url", item.url).put("group", item.group).put("source_type", item.sourceType.name())
                    .put("server_index", item.serverIndex).put("server_name", item.serverName)
                    .put("server_url", item.serverUrl).put("server_flags", item.serverFlags)
                    .put("server_personal_m3u_id", item.serverPersonalM3uId).put("viewed_at", item.viewedAt);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the mode is unknown or the id or title is blank. */
    public static HistoryItem fromJson(JSONObject json) {
        CacheStore mode;
        ProfileType sourceType;
        try {
            mode = CacheStore.valueOf(json.optString("mode"));
            sourceType = ProfileType.valueOf(json.optString("source_type", ProfileType.XTREAM.name()));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
        String id = json.optString("id");
        String title = json.optString("title");
        if (StringsKt.isBlank(id) || StringsKt.isBlank(title)) {
            return null;
        }
        return new HistoryItem(id, json.optString("content_id"), title, mode, json.optString("image_url"),
                json.optString("rating"), json.optString("url"), json.optString("group"), sourceType,
                json.optInt("server_index", 0), json.optString("server_name", "Server"), json.optString("server_url"),
                json.optString("server_flags"), json.optString("server_personal_m3u_id"), json.optLong("viewed_at", 0L));
    }

    /** The history entry of the item viewed from the source now. */
    public static HistoryItem entryOf(Context context, CatalogItem item, CatalogSource source, long viewedAt) {
        ProfileType type = source.isPersonal() && !source.url.toLowerCase(Locale.ROOT).contains("username=")
                ? ProfileType.RAW_M3U : ProfileType.XTREAM;
        return new HistoryItem(FavoritesRepository.buildKey(source, item), item.id, item.name, item.mode, item.logo,
                item.rating, item.url, item.group, type, source.id, source.name, source.url, source.flags,
                source.personalM3uId, viewedAt);
    }

    /** Puts the item first in the history (in the background). */
    public static void record(Context context, CatalogItem item, CatalogSource source) {
        Context app = context.getApplicationContext();
        HistoryItem entry = entryOf(app, item, source, System.currentTimeMillis());
        executor.execute(() -> add(app, entry));
    }

    /** Puts the entry first, dropping an older entry with its id; keeps the newest 20. */
    public static synchronized void add(Context context, HistoryItem newItem) {
        ArrayList<HistoryItem> items = new ArrayList<>();
        items.add(newItem);
        for (HistoryItem item : load(context)) {
            if (!item.id.equals(newItem.id) && items.size() < LIMIT) {
                items.add(item);
            }
        }
        save(context, items);
    }

    /** Removes the entries whose id is given. */
    public static synchronized void remove(Context context, java.util.Set<String> ids) {
        ArrayList<HistoryItem> kept = new ArrayList<>();
        for (HistoryItem item : load(context)) {
            if (!ids.contains(item.id)) {
                kept.add(item);
            }
        }
        save(context, kept);
    }

    private static void save(Context context, List<HistoryItem> items) {
        JSONArray array = new JSONArray();
        for (HistoryItem item : items) {
            array.put(toJson(item));
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, 0);
        if (!prefs.edit().putString(KEY, array.toString()).commit()) {
            throw new IllegalStateException("Historique: sauvegarde disque echouee");
        }
    }
}
