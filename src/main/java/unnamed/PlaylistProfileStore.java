/*
 * Keeps the user's playlist profiles as a JSON array in one private SharedPreferences file,
 * together with the source mode, the active profile id and per-source sync validators. It also
 * checks, downloads and parses the playlists those profiles point to. Profile-list reads all go
 * through loadProfiles, which drops malformed records and returns a sorted list, while writes
 * replace the whole array in saveProfiles, so each updater here reloads under syncLock before
 * changing records. Health is probed either through an Xtream account lookup or through a ranged
 * GET that looks for an #EXTINF line followed by an http(s) URL. Where locks nest, the order is
 * profileLock, then the store's monitor, then syncLock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static state plus INSTANCE, whose monitor is the lock that refreshProfiles,
 * deleteEntriesForProfile and, when called on INSTANCE, getProfileStatus synchronize on.
 */
public final class PlaylistProfileStore {
    /**
     * Every key used by this class lives in this one preferences file: the profile array, the
     * mode, the active id and the raw_sync_ and xtream_sync_ validators.
     */
    private static final String PREFS_NAME = "vegeta_personal_m3u";
    private static final String KEY_SOURCE_MODE = "source_mode";
    /**
     * Holds the JSON array written by saveProfiles; loadProfiles reads "[]" when the key is
     * absent, which yields an empty list.
     */
    private static final String KEY_PROFILES = "profiles_v1";
    private static final String KEY_ACTIVE_PROFILE_ID = "active_id";

    /**
     * Re-check interval for every profile not marked INACTIVE, so UNKNOWN and ACTIVE both use it:
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long ACTIVE_REFRESH_MS = 24L * 60L * 60L * 1000L;
    /**
     * Inactive profiles are retried much sooner: 15 × 60 × 1000 = 900,000 ms.
     */
    private static final long INACTIVE_REFRESH_MS = 15L * 60L * 1000L;
    /**
     * Floor for nextRefreshDelay, so overdue or never-checked profiles still yield a one-minute
     * delay instead of zero or a negative value.
     */
    private static final long MIN_REFRESH_DELAY_MS = 60_000L;

    /**
     * Created lazily by deleteEntriesForProfile from the application context; volatile so a helper
     * published by one thread is visible to others.
     */
    public static volatile ProfileDbHelper dbHelper;
    public static final PlaylistProfileStore INSTANCE = new PlaylistProfileStore();
    /**
     * profileLock serializes whole deletions, including the catalog and database cleanup done
     * after the list is saved; syncLock guards each load-modify-save of the profile array.
     */
    public static final Object profileLock = new Object();
    public static final Object syncLock = new Object();
    /**
     * Lowercase digits for toHex, indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    // Per-thread SHA-256 digest
    public static final IndexedThreadLocal sha256Digest = new IndexedThreadLocal(2);

    /**
     * Tested before MOVIE_PATTERN in classifyCategory against the lowercased group, name and URL
     * string; matches /series/ or /episode/ path parts or whole words such as season or temporada.
     */
    public static final hp3 SERIES_PATTERN = new hp3("/(series|episode)/|\\b(series|s\u00e9rie|serie|"
            + "temporada|season)\\b");

    /**
     * Matches /movie/ or /vod/ path parts or whole words such as film or pelicula; only consulted
     * when SERIES_PATTERN found nothing.
     */
    public static final hp3 MOVIE_PATTERN = new hp3("/(movie|vod)/|\\b(movie|movies|film|films|cinema|"
            + "pelicula|filme)\\b");
    /**
     * Capture group 1 is the quoted value of group-title, which may be empty; extractAttribute
     * reads that group.
     */
    public static final hp3 GROUP_TITLE_PATTERN = new hp3("group-title\\s*=\\s*\"([^\"]*)\"", 0);
    /**
     * Same shape as GROUP_TITLE_PATTERN, for the quoted tvg-logo value.
     */
    public static final hp3 TVG_LOGO_PATTERN = new hp3("tvg-logo\\s*=\\s*\"([^\"]*)\"", 0);

    /**
     * Returns INTEGRATED when nothing is stored, and also when the stored text is not a current
     * constant name, because valueOf throws and the catch substitutes the default.
     */
    @NonNull
    public static SourceType2 getSourceMode(@NonNull Context context) {
        SourceType2 mode;
        try {
            String value = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_SOURCE_MODE, SourceType2.INTEGRATED.name());
            mode = SourceType2.valueOf(value != null ? value : "");
        } catch (Throwable e) {
            mode = SourceType2.INTEGRATED;
        }
        return mode;
    }

    /**
     * Skips the write when gv1.p finds the stored name equal to the new one; with nothing stored
     * the comparison is against INTEGRATED's name, so setting INTEGRATED on fresh preferences
     * writes nothing.
     */
    public static void setSourceMode(@NonNull Context context, @NonNull SourceType2 mode) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (gv1.p(
                prefs.getString(KEY_SOURCE_MODE, SourceType2.INTEGRATED.name()),
                mode.name())) {
            return;
        }
        prefs.edit().putString(KEY_SOURCE_MODE, mode.name()).apply();
    }

    /**
     * Returns the first loaded profile whose id gv1.p matches the stored active id, or null when
     * no id is stored or no loaded profile has it, for example when loadProfiles dropped that
     * record for a non-http URL.
     */
    @Nullable
    public static Download getActiveProfile(@NonNull Context context) {
        List<Download> profiles = loadProfiles(context);
        String activeId = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ACTIVE_PROFILE_ID, null);
        Download found = null;
        for (Download p : profiles) {
            if (gv1.p(p.id, activeId)) {
                found = p;
                break;
            }
        }
        return found;
    }

    public static void setActiveProfileId(@NonNull Context context, @Nullable String id) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null and any id that vc4.a0 flags are both normalized to null, which removes the key
        // instead of storing a value.
        String normalized = id == null || vc4.a0(id) ? null : id;
        // Avoids a commit when the stored value already equals the normalized one, including null
        // against an absent key.
        if (gv1.p(prefs.getString(KEY_ACTIVE_PROFILE_ID, null), normalized)) return;
        SharedPreferences.Editor editor = prefs.edit();
        if (normalized == null) {
            editor.remove(KEY_ACTIVE_PROFILE_ID);
        } else {
            editor.putString(KEY_ACTIVE_PROFILE_ID, normalized);
        }
        editor.apply();
    }

    /**
     * Parses the stored array into Download records, skipping non-object elements and records
     * whose id or name vc4.a0 flags or whose URL isHttpUrl rejects. Any parse failure returns
     * u01.g instead of throwing, so callers always get a list back.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static List<Download> loadProfiles(@NonNull Context context) {
        String raw = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PROFILES, "[]");
        List<Download> result;
        try {
            JSONArray array = new JSONArray(raw != null ? raw : "");
            d62 list = c8.x();
            int end = array.length();
            for (int i = 0; i < end; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) continue;
                // Each text field passes through vc4.q0 before validation, and the record keeps
                // that processed form.
                String id = vc4.q0(object.optString("id", "")).toString();
                String name = vc4.q0(object.optString("name", "")).toString();
                String url = vc4.q0(object.optString("url", "")).toString();
                if (vc4.a0(id) || vc4.a0(name) || !PlaylistProfileStore.isHttpUrl(url)) continue;
                SourceType type;
                try {
                    // A missing or unknown type name falls back to XTREAM; health likewise falls
                    // back to UNKNOWN below.
                    type = SourceType.valueOf(object.optString("type"));
                } catch (Throwable e) {
                    type = SourceType.XTREAM;
                }
                long createdAt = object.optLong("createdAt", 0L);
                // saveProfiles writes JSONObject.NULL for a missing expiry; optLong yields the 0
                // default for it, which becomes null again below, so null survives a save-load
                // round trip. A stored 0 or negative value also loads as null.
                long expiresAt = object.optLong("expiresAt", 0L);
                ProfileHealth health;
                try {
                    health = ProfileHealth.valueOf(object.optString("health"));
                } catch (Throwable e) {
                    health = ProfileHealth.UNKNOWN;
                }
                long lastHealthCheckAt = object.optLong("lastHealthCheckAt", 0L);
                // Records without catalogId take the profile id, and so does a stored catalogId
                // that vc4.a0 flags.
                String catalogId = object.optString("catalogId", id);
                if (vc4.a0(catalogId)) catalogId = id;
                list.add(new Download(id, name, url, type, createdAt, expiresAt > 0 ? Long.valueOf(expiresAt) : null, health, lastHealthCheckAt, catalogId));
            }
            // Sorted with SortKey(6) before returning, so storage order does not decide the order
            // callers see.
            result = (List<Download>) ua0.Q0(c8.s(list), new SortKey(6));
        } catch (Throwable th) {
            result = (List<Download>) u01.g;
        }
        return result;
    }

    /**
     * Replaces the whole stored array with the given list, so a caller must start from a fresh
     * loadProfiles result or records written in between are lost; each caller in this class does
     * this under syncLock. apply() writes to disk asynchronously, but later reads through the same
     * SharedPreferences see the new value immediately.
     */
    public static void saveProfiles(@NonNull Context context, @NonNull ArrayList<Download> profiles) {
        try {
            JSONArray array = new JSONArray();
            Iterator<Download> iterator = profiles.iterator();
            while (iterator.hasNext()) {
                Download profile = iterator.next();
                JSONObject object = new JSONObject()
                        .put("id", profile.id)
                        .put("catalogId", profile.catalogId)
                        .put("name", profile.name)
                        .put("url", profile.url)
                        .put("type", profile.type.name())
                        .put("createdAt", profile.createdAt)
                        .put("expiresAt", profile.expiresAt != null ? profile.expiresAt : JSONObject.NULL)
                        .put("health", profile.health.name())
                        .put("lastHealthCheckAt", profile.lastHealthCheckAt);
                array.put(object);
            }
            context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY_PROFILES, array.toString()).apply();
        } catch (Throwable t) {
            // Checked JSON exceptions leave this method unchecked through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * True only when one profile matches on id, catalogId and URL at once; a profile that keeps
     * its id but points to a new URL yields false.
     */
    public static boolean containsProfile(@NonNull Context context, @NonNull BrowserContext browserContext) {
        List<Download> profiles = loadProfiles(context);
        boolean exactMatch = false;
        if (!profiles.isEmpty()) {
            for (Download profile : profiles) {
                boolean actualMatch = gv1.p(profile.id, browserContext.profileId)
                        && profile.catalogId.equals(browserContext.catalogId)
                        && gv1.p(profile.url, browserContext.url);
                if (actualMatch) {
                    exactMatch = true;
                    break;
                }
            }
        }
        return exactMatch;
    }

    @Nullable
    public static Download findProfile(@NonNull Context context, @NonNull BrowserContext browserContext) {
        List<Download> profiles = loadProfiles(context);
        Download exactMatch = null;
        for (Download profile : profiles) {
            if (gv1.p(profile.id, browserContext.profileId)) {
                exactMatch = profile;
                break;
            }
        }
        if (exactMatch == null) {
            for (Download profile : profiles) {
                if (gv1.p(profile.url, browserContext.url)) {
                    exactMatch = profile;
                    break;
                }
            }
        }
        return exactMatch;
    }

    public static boolean isRawM3uProfile(@NonNull Context context, @NonNull BrowserContext browserContext) {
        Download profile = findProfile(context, browserContext);
        // A missing profile gives a null type, which never equals RAW_M3U, so the result is false.
        return (profile != null ? profile.type : null) == SourceType.RAW_M3U;
    }

    /**
     * Removes every record with the given id under both locks and clears the active id if it
     * pointed there. Then, still under profileLock but after releasing syncLock, it removes the
     * catalog and the database entries, so a second deletion cannot interleave with that cleanup.
     */
    public static void deleteProfile(@NonNull Context context, @NonNull String profileId) {
        Download removed = null;
        synchronized (profileLock) {
            // Load, save and active-id update happen under syncLock, so a health refresh merging
            // afterwards reloads a list that no longer holds the deleted record.
            synchronized (syncLock) {
                List<Download> current = loadProfiles(context);
                ArrayList<Download> updated = new ArrayList<>();
                for (Download p : current) {
                    if (!gv1.p(p.id, profileId)) {
                        updated.add(p);
                    }
                }
                PlaylistProfileStore.saveProfiles(context, updated);
                String activeId = context.getApplicationContext()
                        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .getString(KEY_ACTIVE_PROFILE_ID, null);
                if (gv1.p(activeId, profileId)) {
                    PlaylistProfileStore.setActiveProfileId(context, null);
                }
                // The removed record is looked up in the pre-delete list; with duplicate ids all
                // are dropped from storage, but only the first is passed to removeCatalog.
                removed = null;
                for (Download p : current) {
                    if (gv1.p(p.id, profileId)) {
                        removed = p;
                        break;
                    }
                }
            }
            if (removed != null) {
                // Runs outside syncLock, so profile saves by other threads are not blocked by
                // catalog cleanup.
                Installer.removeCatalog(context, removed.toBrowserContext());
            }
            // Database rows are keyed by profile id, so they are deleted even when no stored
            // profile had that id.
            PlaylistProfileStore.INSTANCE.deleteEntriesForProfile(context, profileId);
        }
    }

    /**
     * Deletes all rows of the entries table whose profile_id equals the given id, creating the
     * shared helper on first use while holding the object's monitor.
     */
    public final void deleteEntriesForProfile(@NonNull Context context, @NonNull String profileId) {
        synchronized (this) {
            ProfileDbHelper helper = dbHelper;
            if (helper == null) {
                synchronized (this) {
                    helper = dbHelper;
                    if (helper == null) {
                        // Built from the application context, so the helper does not keep the
                        // calling component alive.
                        helper = new ProfileDbHelper(Objects.requireNonNull(context.getApplicationContext()));
                        dbHelper = helper;
                    }
                }
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            // The id is bound as a selection argument, so it is never spliced into the SQL text.
            db.delete("entries", "profile_id = ?", new String[]{profileId});
        }
    }

    /**
     * Computes the health and expiry a live check would give a profile, without saving anything.
     * Type ordinal 0 goes through getAccountInfo, ordinal 1 through an HTTP probe of the playlist,
     * and any other ordinal calls h.c() and returns null.
     */
    @Nullable
    public static ProfileStatus probeProfileHealth(
            @NonNull Download profile, long timestamp
    ) {
        SourceType type = profile.type;
        Long expiresAt = profile.expiresAt;
        int ordinal = type.ordinal();
        ProfileHealth active = ProfileHealth.ACTIVE;
        ProfileHealth inactive = ProfileHealth.INACTIVE;
        ProfileStatus status;
        if (ordinal != 0) {
            if (ordinal != 1) {
                h.c();
                return null;
            }
            HttpURLConnection httpConnection;
            try {
                // A URL that cannot be opened leaves httpConnection null, and the profile is
                // reported INACTIVE with its stored expiry.
                httpConnection = (HttpURLConnection) new URL(profile.url).openConnection();
            } catch (Throwable e) {
                httpConnection = null;
            }
            // Health starts INACTIVE and becomes ACTIVE only once a valid entry is seen.
            ProfileHealth health = inactive;
            if (httpConnection != null) {
                try {
                    httpConnection.setRequestMethod("GET");
                    httpConnection.setConnectTimeout(30000);
                    httpConnection.setReadTimeout(30000);
                    httpConnection.setInstanceFollowRedirects(true);
                    httpConnection.setUseCaches(false);
                    // Asks for only the first 262,144 bytes (bytes=0-262143, 256 KiB), matching
                    // the read limit below; if a server ignores Range, the loop still stops at
                    // that limit.
                    httpConnection.setRequestProperty("Range", "bytes=0-262143");
                    httpConnection.setRequestProperty("Accept", "audio/x-mpegurl,application/vnd.apple.mpegurl,"
                            + "text/plain,*/*");
                    httpConnection.setRequestProperty("Cache-Control", "no-cache");
                    httpConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android TV; VelnoNex/1.0)");
                    httpConnection.connect();
                    int responseCode = httpConnection.getResponseCode();
                    // Both 200 and a 206 partial reply to the Range request fall in the accepted
                    // 200–299 band; any other status leaves the profile inactive.
                    if (200 <= responseCode && responseCode < 300) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(
                            httpConnection.getInputStream(),
                            q80.a
                        ));
                        boolean validResponse = false;
                        try {
                            int total = 0;
                            boolean hadExtinf = false;
                            // total adds each line's character count plus one for the line break
                            // as an estimate of bytes read; the loop ends at 262,144 or at end of
                            // stream.
                            while (total < 262144) {
                                String line = reader.readLine();
                                if (line == null) break;
                                total += line.length() + 1;
                                String trimmedLine = vc4.q0(line).toString();
                                if (cd4.O(trimmedLine, "#EXTINF", true)) {
                                    hadExtinf = true;
                                    continue;
                                }
                                if (!hadExtinf || vc4.a0(trimmedLine) || vc4.i0(trimmedLine, '#'))
                                    continue;
                                if (!isHttpUrl(trimmedLine)) {
                                    hadExtinf = false;
                                    continue;
                                }
                                validResponse = true;
                                break;
                            }
                        } catch (Throwable th) {
                            rq4.v(reader, th);
                            throw th;
                        }
                        reader.close();
                        if (validResponse) {
                            health = active;
                        }
                    }
                } catch (Exception exception) {
                    // An unreachable or unreadable playlist leaves the profile inactive
                } finally {
                    // Runs on every path once the connection object exists, including a non-2xx
                    // status or a body with no valid entry.
                    httpConnection.disconnect();
                }
            }
            // The M3U probe cannot learn an expiry, so the stored one is carried over.
            status = new ProfileStatus(health, expiresAt);
        } else {
            Object infoResult;
            try {
                // Lookup failures are wrapped in bs3, so the cs3.a check below handles success and
                // failure in one place.
                infoResult = XtreamCatalogClient.INSTANCE.getAccountInfo(profile.toBrowserContext(), timestamp);
            } catch (Throwable e) {
                infoResult = new bs3(e);
            }
            // When cs3.a returns null the result is an AccountStatus, whose active flag picks the
            // health and whose expiry replaces the stored one; otherwise the profile becomes
            // INACTIVE and keeps its stored expiry.
            if (cs3.a(infoResult) == null) {
                AccountStatus accountInfo = (AccountStatus) infoResult;
                ProfileHealth health = !accountInfo.isActive() ? inactive : active;
                status = new ProfileStatus(health, accountInfo.getExpiresAt());
            } else {
                status = new ProfileStatus(inactive, expiresAt);
            }
        }
        return status;
    }

    /**
     * Probes every profile that is due and saves the results, returning the list as stored
     * afterwards, or as loaded when nothing was due. The network probes run holding only the
     * store's monitor, leaving syncLock free; the merge then takes syncLock and reloads.
     */
    @NonNull
    public static List<Download> refreshProfiles(@NonNull Context context) {
        PlaylistProfileStore store = INSTANCE;
        long timestamp = System.currentTimeMillis();
        List<Download> due;
        synchronized (store) {
            due = loadProfiles(context);
            ArrayList<Download> profilesToRefresh = new ArrayList<>();
            for (Download profile : due) {
                long refreshThreshold = profile.health == ProfileHealth.INACTIVE ? INACTIVE_REFRESH_MS : ACTIVE_REFRESH_MS;
                // Due when never checked (lastHealthCheckAt ≤ 0) or when the interval has passed.
                // For example, an INACTIVE profile checked 20 minutes ago has 1,200,000 ≥ 900,000
                // ms elapsed and is due, while an ACTIVE one checked 5 hours ago (18,000,000 <
                // 86,400,000 ms) is not.
                if (profile.lastHealthCheckAt <= 0L || timestamp - profile.lastHealthCheckAt >= refreshThreshold) {
                    profilesToRefresh.add(profile);
                }
            }
            int capacity = ig2.G(va0.l0(profilesToRefresh, 10));
            LinkedHashMap<String, Download> profileUpdates = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            Iterator<Download> it = profilesToRefresh.iterator();
            // All probes in one pass share this timestamp, taken before probing, so
            // lastHealthCheckAt marks the start of the pass rather than the end of each probe.
            long refreshTimestamp = timestamp;
            while (it.hasNext()) {
                Download profile = it.next();
                ProfileStatus status = probeProfileHealth(
                        profile, refreshTimestamp
                );
                Download updatedProfile = Download.copy(
                        profile, null, null, status.getExpiresAt(),
                        status.getHealth(), refreshTimestamp, null, 287
                );
                // Keyed by id; with duplicate ids, the later record's result replaces the earlier
                // one.
                profileUpdates.put(profile.id, updatedProfile);
            }
            synchronized (syncLock) {
                // Reloaded under syncLock, so profiles added, deleted or edited during probing
                // stay as they are now and only records still present get updated.
                due = loadProfiles(context);
                if (!profileUpdates.isEmpty()) {
                    ArrayList<Download> updatedList = new ArrayList<>(
                        va0.l0(due, 10)
                    );
                    Iterator<Download> it2 = due.iterator();
                    while (it2.hasNext()) {
                        Download profile = it2.next();
                        Download update = profileUpdates.get(profile.id);
                        // An update applies only when the catalogId is unchanged since probing, so
                        // a profile moved to another catalog in the meantime keeps its own state.
                        if (update != null && update.catalogId.equals(profile.catalogId)) {
                            profile = Download.copy(profile, null, null, update.expiresAt, update.health, update.lastHealthCheckAt, null, 287);
                        }
                        updatedList.add(profile);
                    }
                    PlaylistProfileStore.saveProfiles(context, updatedList);
                    due = updatedList;
                }
            }
        }
        return due;
    }

    /**
     * Removes the stored validators for the context's catalogId, both the raw_sync_ set and one
     * xtream_sync_ set per BrowserState entry, skipping both when vc4.a0 flags the catalogId.
     * Shared caches are then dropped only when no loaded profile maps to the same
     * StreamUrls.profileKey.
     */
    public static void clearSyncCache(@NonNull Context context, @NonNull BrowserContext browserContext) {
        String profileKey = browserContext.catalogId;
        if (!vc4.a0(profileKey)) {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit()
                    .remove(rawSyncKey(profileKey, "version"))
                    .remove(rawSyncKey(profileKey, "etag"))
                    .remove(rawSyncKey(profileKey, "last_modified"))
                    .remove(rawSyncKey(profileKey, "sha256"));

            editor.apply();
        }
        if (!vc4.a0(profileKey)) {
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

            // Covers every BrowserState entry, because storeXtreamSyncState keeps a separate set
            // of four keys for each one.
            Iterator<BrowserState> it = BrowserState.entries.iterator();
            while (it.hasNext()) {
                BrowserState ca = it.next();
                editor.remove(buildXtreamSyncKey(profileKey, ca, "version"))
                        .remove(buildXtreamSyncKey(profileKey, ca, "etag"))
                        .remove(buildXtreamSyncKey(profileKey, ca, "last_modified"))
                        .remove(buildXtreamSyncKey(profileKey, ca, "sha256"));
            }
            editor.apply();
        }
        String sourceKey = StreamUrls.profileKey(browserContext);
        List<Download> allProfiles = loadProfiles(context);

        // Shared caches stay while another profile still uses the same source
        boolean duplicateKeyFound = false;
        if (!allProfiles.isEmpty()) {
            for (Download p : allProfiles) {
                if (StreamUrls.profileKey(p.toBrowserContext()).equals(sourceKey)) {
                    duplicateKeyFound = true;
                    break;
                }
            }
        }

        // When no profile shares the source, pending EPG requests under the two personal prefixes
        // are cancelled and StreamUrls drops its cache for this context.
        if (!duplicateKeyFound) {
            String playbackKey = AccountFetcher.buildPersonalKey(browserContext);
            // A null key from buildPersonalKey skips only the cancellation, not the cache clear.
            if (playbackKey != null) {
                EpgRequestManager.cancelObsolete("personal_now_next|" + playbackKey + "|");
                EpgRequestManager.cancelObsolete("personal_window|" + playbackKey + "|");
            }
            Context appContext = context.getApplicationContext();
            StreamUrls.INSTANCE.clearCache(appContext, browserContext);
        }
    }

    /**
     * Fetches a playlist into a temp file under the app cache directory, hashing the body and
     * collecting ETag and Last-Modified. A 304 yields no file and carries the cached validators
     * and hash; on success the caller owns the returned file. The first attempt is conditional
     * when validators exist, and a 400, 412 or 428 reply to it triggers one plain retry.
     */
    @NonNull
    public static PlaylistFetchResult downloadPlaylist(
            @NonNull Context context,
            @NonNull String fileTag,
            @NonNull String url,
            @Nullable Integer readTimeoutMs,
            @NonNull ProgressCallback cb
    ) {
        try {
            SyncMetadata cached = PlaylistRepository.loadCacheValidators(context, fileTag);
            String cachedEtag = cached.getEtag();
            String cachedLastModified = cached.getLastModified();
            // Conditional headers are sent only when at least one stored validator passes the
            // vc4.a0 check; otherwise a 304 is treated as an error below.
            boolean hasCache =
                    (cachedEtag != null && !vc4.a0(cachedEtag))
                            || (cachedLastModified != null && !vc4.a0(cachedLastModified));

            int attempt = 0;
            while (true) {
                try {
                    if (attempt >= 2) {
                        throw new SourceException(SourceErrorType.NETWORK);
                    }
                    // Only the first attempt may be conditional, so the retry after a rejected
                    // conditional request is a plain GET.
                    boolean sendConditional = attempt == 0 && hasCache;

                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    File tmpFile = null;
                    PlaylistFetchResult result;
                    try {
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(
                                readTimeoutMs != null
                                        ? readTimeoutMs
                                        : 120000);
                        conn.setInstanceFollowRedirects(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty(
                                "Accept", "audio/x-mpegurl,application/vnd.apple.mpegurl,text/plain,*/*");
                        conn.setRequestProperty("Cache-Control", "no-cache");
                        // Asks for an uncompressed body, so the Content-Length check, the byte
                        // count, the hash and the stored file all refer to the same bytes.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.setRequestProperty(
                                "User-Agent", "Mozilla/5.0 (Android TV; "
                                + "VelnoNex/1.0)");

                        if (sendConditional) {
                            String storedEtag = cached.getEtag();
                            if (storedEtag != null) {
                                String trimmed = vc4.a0(storedEtag) ? null : storedEtag;
                                if (trimmed != null) conn.setRequestProperty("If-None-Match", trimmed);
                            }

                            String storedModified = cached.getLastModified();
                            if (storedModified != null) {
                                String trimmed = vc4.a0(storedModified) ? null : storedModified;
                                if (trimmed != null) conn.setRequestProperty("If-Modified-Since", trimmed);
                            }
                        }

                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        // Validators are read for every status, so a 304 and a 200 both report
                        // what the server sent.
                        String newEtag = conn.getHeaderField("ETag");
                        if (newEtag != null) {
                            // A header that vc4.q0 turns into an empty string becomes null, so it
                            // is neither stored nor sent back later.
                            String trimmed = vc4.q0(newEtag).toString();
                            newEtag = trimmed.length() <= 0 ? null : trimmed;
                        }

                        String newLastModified = conn.getHeaderField("Last-Modified");
                        if (newLastModified != null) {
                            String trimmed = vc4.q0(newLastModified).toString();
                            newLastModified = trimmed.length() <= 0 ? null : trimmed;
                        }

                        // A 304 to an unconditional request is an error. For a conditional one,
                        // the cached hash is reused and any validator missing from the response is
                        // filled from the cache, so the next request can still be conditional.
                        if (responseCode == 304) {
                            if (!sendConditional) {
                                throw new SourceException(SourceErrorType.NETWORK);
                            }
                            if (newEtag == null) {
                                newEtag = cached.getEtag();
                            }
                            if (newLastModified == null) {
                                newLastModified = cached.getLastModified();
                            }
                            String storedSha256 = cached.getSha256();
                            result = new PlaylistFetchResult(true, responseCode, null, 0L, newEtag,
                                    newLastModified, storedSha256);
                        } else if (!(200 <= responseCode && responseCode < 300)
                                && sendConditional && j54.I(new Integer[]{400, 412, 428}).contains(responseCode)) {
                            // The server rejected the conditional request; retry once without it
                            conn.disconnect();
                            // attempt becomes 1, so the retry is unconditional, and any 4xx it
                            // gets falls through to the NETWORK error below.
                            attempt++;
                            continue;
                        } else {
                            if (!(200 <= responseCode && responseCode < 300)) {
                                throw new SourceException(SourceErrorType.NETWORK);
                            }

                            long contentLength = conn.getContentLengthLong();
                            Long knownContentLength = contentLength > 0L ? contentLength : null;
                            // Rejects early when the declared length exceeds 50,331,648 bytes (48
                            // × 1024 × 1024, 48 MiB); a missing or zero length counts as unknown,
                            // and the cap is then enforced while reading.
                            if (knownContentLength != null && knownContentLength > 50_331_648L) {
                                throw new InternalStateException();
                            }
                            File cacheRoot = new File(context.getApplicationContext().getCacheDir(), "vegeta_m3u_sync");
                            // A directory created concurrently is tolerated: failure is reported
                            // only if the path still is not a directory after mkdirs.
                            if (!cacheRoot.exists() && !cacheRoot.mkdirs() && !cacheRoot.isDirectory()) {
                                throw new SourceException(SourceErrorType.NETWORK);
                            }

                            // createTempFile picks a fresh name for each download, so concurrent
                            // downloads into the same directory do not overwrite each other.
                            tmpFile = File.createTempFile("playlist_", ".m3u", cacheRoot);
                            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                            ByteArrayOutputStream previewBytes = new ByteArrayOutputStream(4096);

                            // Reads in 64 KiB chunks; each chunk updates the hash, the file, the 4
                            // KiB preview and the progress callback, in that order.
                            byte[] buffer = new byte[65536];
                            InputStream input = conn.getInputStream();
                            long totalRead = 0L;
                            try {
                                FileOutputStream output = new FileOutputStream(tmpFile);
                                try {
                                    while (true) {
                                        int read = input.read(buffer);
                                        if (read < 0) break;
                                        if (read == 0) continue;
                                        totalRead += read;
                                        // Enforces the 48 MiB cap on the bytes actually received,
                                        // covering servers that send no length or a smaller one.
                                        // The exception ends the request as INVALID_RESPONSE after
                                        // the temp file is deleted.
                                        if (totalRead > 50_331_648L) {
                                            throw new InternalStateException();
                                        }
                                        sha256.update(buffer, 0, read);
                                        output.write(buffer, 0, read);
                                        if (previewBytes.size() < 4096) {
                                            // Copies only what still fits in 4,096 bytes: with an
                                            // empty preview and a 65,536-byte read, 4,096 bytes go
                                            // in, and later chunks add nothing.
                                            previewBytes.write(buffer, 0, Math.min(read, 4096 - previewBytes.size()));
                                        }
                                        cb.onProgress(totalRead, knownContentLength);
                                    }
                                    output.flush();
                                } catch (Throwable th) {
                                    rq4.v(output, th);
                                    throw th;
                                }
                                output.close();
                            } catch (Throwable th) {
                                rq4.v(input, th);
                                throw th;
                            }
                            input.close();
                            // An empty 2xx body counts as invalid rather than as an empty
                            // playlist.
                            if (totalRead <= 0L) {
                                throw new SourceException(SourceErrorType.INVALID_RESPONSE);
                            }
                            String previewContent = new String(previewBytes.toByteArray(), q80.a)
                                    .toLowerCase(Locale.ROOT);
                            // Common protection-page markers in the lowercased first 4 KiB make a
                            // challenge page served with a 2xx status fail as ANTI_BOT instead of
                            // being returned as a playlist.
                            if (vc4.R(previewContent, "cloudflare", false)
                                    || vc4.R(previewContent, "ddos-guard", false)
                                    || vc4.R(previewContent, "captcha", false)) {
                                throw new SourceException(SourceErrorType.ANTI_BOT);
                            }
                            // Final progress report with the complete byte count, sent even if the
                            // last loop report already had it.
                            cb.onProgress(totalRead, knownContentLength);
                            byte[] hashBytes = sha256.digest();
                            String sha256Hex = toHex(hashBytes);
                            result = new PlaylistFetchResult(
                                    false,
                                    responseCode,
                                    tmpFile,
                                    totalRead,
                                    newEtag,
                                    newLastModified,
                                    sha256Hex
                            );
                        }
                    } catch (Throwable th) {
                        // Any failure after the temp file exists deletes it, so only a returned
                        // result leaves a file on disk.
                        if (tmpFile != null) {
                            tmpFile.delete();
                        }
                        conn.disconnect();
                        throw th;
                    }
                    conn.disconnect();
                    return result;
                } catch (InternalStateException payloadException) {
                    // A size-cap breach leaves the loop and becomes INVALID_RESPONSE.
                    break;
                } catch (SocketTimeoutException e) {
                    // With a caller-given timeout, the failure becomes a RetryableException
                    // carrying that timeout; with the default timeout it is a plain NETWORK error.
                    if (readTimeoutMs != null) {
                        int timeout = readTimeoutMs;
                        throw new RetryableException(timeout, e);
                    }
                    throw new SourceException(SourceErrorType.NETWORK);
                } catch (SourceException se) {
                    throw se;
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception e) {
                    throw new SourceException(SourceErrorType.NETWORK);
                }
            }
            throw new SourceException(SourceErrorType.INVALID_RESPONSE);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a preference key from the hashed profile key, the lowercased BrowserState name and a
     * suffix; for example, LIVE with suffix etag gives xtream_sync_, then vc4.o0(24, digest), then
     * _live_etag. Hashing gives the same key for the same input without placing the raw profile
     * key in the key text.
     */
    @NonNull
    public static String buildXtreamSyncKey(
            @NonNull String profileKey,
            @NonNull BrowserState ca,
            @NonNull String suffix
    ) {
        String safeId = sha256Hex(profileKey);

        String category = ca.name().toLowerCase(Locale.ROOT);

        return "xtream_sync_" + vc4.o0(24, safeId) + "_" + category + "_" + suffix;
    }

    /**
     * Probes one profile now and stores the outcome, returning UNKNOWN without probing when no
     * profile is found or its catalogId differs from the context's. The probe holds only the
     * object's monitor; the save reloads under syncLock and updates records whose id and catalogId
     * still match, so changes made during the probe are kept.
     */
    @NonNull
    public final synchronized ProfileHealth getProfileStatus(
            @NonNull Context context,
            @NonNull BrowserContext browserContext,
            long timestamp
    ) {
        Download profile = findProfile(context, browserContext);

        if (profile != null && profile.catalogId.equals(browserContext.catalogId)) {
            ProfileStatus status = probeProfileHealth(profile, timestamp);

            synchronized (syncLock) {
                List<Download> updatedProfiles = loadProfiles(context);

                ArrayList<Download> newList =
                        new ArrayList<>(va0.l0(updatedProfiles, 10));

                for (Download p : updatedProfiles) {
                    if (gv1.p(p.id, profile.id)
                            && p.catalogId.equals(profile.catalogId)) {

                        p = Download.copy(
                                p,
                                null,
                                null,
                                status.getExpiresAt(),
                                status.getHealth(),
                                timestamp,
                                null,
                                287
                        );
                    }

                    newList.add(p);
                }

                saveProfiles(context, newList);
            }
            return status.getHealth();
        }

        return ProfileHealth.UNKNOWN;
    }

    /**
     * Stores the raw-playlist validators for a profile key at version 1, skipping the write when
     * the version and all three processed values already match. Values pass through
     * clampTextForHeader first: ETag with limit 512, Last-Modified with 256, and the lowercased
     * hash with 64. A value that comes out null removes its key.
     */
    public static void storeSyncState(@NonNull Context context, @NonNull String profileKey, @NonNull SyncHeaders headers) {
        if (vc4.a0(profileKey)) return;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int currentVersion = prefs.getInt(rawSyncKey(profileKey, "version"), 0);
        String currentEtag = prefs.getString(rawSyncKey(profileKey, "etag"), null);
        String currentLastModified = prefs.getString(rawSyncKey(profileKey, "last_modified"), null);
        String currentSha256 = prefs.getString(rawSyncKey(profileKey, "sha256"), null);
        String newEtag = clampTextForHeader(512, headers.getEtag());
        String newLastModified = clampTextForHeader(256, headers.getLastModified());
        String newSha256 = clampTextForHeader(64, headers.getSha256() != null ? headers.getSha256().toLowerCase(Locale.ROOT) : null);
        // For example, a stored ETag and hash that match but a changed Last-Modified make this
        // true, and all four keys are rewritten in one apply.
        if (currentVersion != 1 || !gv1.p(currentEtag, newEtag) || !gv1.p(currentLastModified, newLastModified) || !gv1.p(currentSha256, newSha256)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(rawSyncKey(profileKey, "version"), 1);
            putProfileString(profileKey, editor, "etag", headers.getEtag(), 512);
            putProfileString(profileKey, editor, "last_modified", headers.getLastModified(), 256);
            putProfileString(profileKey, editor, "sha256", headers.getSha256() != null ? headers.getSha256().toLowerCase(Locale.ROOT) : null, 64);
            editor.apply();
        }
    }

    /**
     * Key for raw-playlist sync values, built like buildXtreamSyncKey but without a category:
     * raw_sync_, then vc4.o0(24, digest), then an underscore and the suffix.
     */
    @NonNull
    public static String rawSyncKey(@NonNull String profileKey, @NonNull String suffix) {
        return "raw_sync_" + vc4.o0(24, sha256Hex(profileKey)) + "_" + suffix;
    }

    /**
     * Writes the processed value under the raw sync key, or removes the key when the value is null
     * or processes to null, so a validator missing from a newer response does not linger.
     */
    public static final void putProfileString(@NonNull String profileKey, @NonNull SharedPreferences.Editor editor, @NonNull String suffix, @Nullable String value, int maxLength) {
        String sanitized = value != null ? clampTextForHeader(maxLength, value) : null;
        String key = rawSyncKey(profileKey, suffix);
        if (sanitized == null) {
            editor.remove(key);
        } else {
            editor.putString(key, sanitized);
        }
    }

    /**
     * Per-category form of putProfileString, keyed through buildXtreamSyncKey and processed with
     * clampText.
     */
    public static final void putLimitedString(@NonNull String profileKey, @NonNull BrowserState ca, @NonNull SharedPreferences.Editor editor, @NonNull String suffix, @Nullable String value, int maxLength) {
        String sanitized = value != null ? clampText(maxLength, value) : null;
        String key = buildXtreamSyncKey(profileKey, ca, suffix);
        if (sanitized == null) {
            editor.remove(key);
        } else {
            editor.putString(key, sanitized);
        }
    }

    /**
     * Returns null for null input or when vc4.q0 leaves an empty string; otherwise returns vc4.o0
     * of maxLength and that text. clampText below has the same body.
     */
    @Nullable
    public static final String clampTextForHeader(int maxLength, String value) {
        if (value == null) return null;
        String trimmed = vc4.q0(value).toString();
        if (trimmed.length() <= 0) trimmed = null;
        if (trimmed == null) return null;
        return vc4.o0(maxLength, trimmed);
    }

    @Nullable
    public static final String clampText(int maxLength, String value) {
        if (value == null) return null;
        String trimmed = vc4.q0(value).toString();
        if (trimmed.length() <= 0) trimmed = null;
        if (trimmed == null) return null;
        return vc4.o0(maxLength, trimmed);
    }

    /**
     * Per-category form of storeSyncState, with the same version-1 check and the same limits but
     * under xtream_sync_ keys for the given BrowserState, so each category of a profile keeps its
     * own validators.
     */
    public static void storeXtreamSyncState(@NonNull Context context, @NonNull String profileKey, @NonNull BrowserState ca, @NonNull XtreamSyncHeaders headers) {
        if (vc4.a0(profileKey)) return;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        int currentVersion = prefs.getInt(buildXtreamSyncKey(profileKey, ca, "version"), 0);
        String currentEtag = prefs.getString(buildXtreamSyncKey(profileKey, ca, "etag"), null);
        String currentLastModified = prefs.getString(buildXtreamSyncKey(profileKey, ca, "last_modified"), null);
        String currentSha256 = prefs.getString(buildXtreamSyncKey(profileKey, ca, "sha256"), null);
        String newEtag = clampText(512, headers.getEtag());
        String newLastModified = clampText(256, headers.getLastModified());
        String newSha256 = clampText(64, headers.getSha256() != null ? headers.getSha256().toLowerCase(Locale.ROOT) : null);

        if (currentVersion != 1 || !gv1.p(currentEtag, newEtag) || !gv1.p(currentLastModified, newLastModified) || !gv1.p(currentSha256, newSha256)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(buildXtreamSyncKey(profileKey, ca, "version"), 1);
            putLimitedString(profileKey, ca, editor, "etag", headers.getEtag(), 512);
            putLimitedString(profileKey, ca, editor, "last_modified", headers.getLastModified(), 256);
            putLimitedString(profileKey, ca, editor, "sha256", headers.getSha256() != null ? headers.getSha256().toLowerCase(Locale.ROOT) : null, 64);
            editor.apply();
        }
    }

    /**
     * Returns the time until the soonest profile becomes due, at least 60,000 ms, or one day
     * (86,400,000 ms) when there are no profiles. For example, an INACTIVE profile checked 10
     * minutes ago gives 900,000 − 600,000 = 300,000 ms, and an ACTIVE one checked 23 h 59 min 30 s
     * ago gives 30,000, raised to 60,000, so the result is 60,000.
     */
    public static long nextRefreshDelay(@NonNull Context context) {
        long timestamp = System.currentTimeMillis();
        List<Download> list = loadProfiles(context);
        if (list.isEmpty()) {
            return 86400000L;
        }
        long delay = 0;
        boolean first = true;
        for (Download download : list) {
            long remaining;
            long interval = download.health == ProfileHealth.INACTIVE ? INACTIVE_REFRESH_MS : ACTIVE_REFRESH_MS;
            // A never-checked profile is due now, which the floor turns into one minute.
            if (download.lastHealthCheckAt <= 0) {
                remaining = MIN_REFRESH_DELAY_MS;
            } else {
                remaining = download.lastHealthCheckAt + interval - timestamp;
                if (remaining < MIN_REFRESH_DELAY_MS) {
                    remaining = MIN_REFRESH_DELAY_MS;
                }
            }
            if (first) {
                delay = remaining;
                first = false;
            } else {
                delay = Math.min(delay, remaining);
            }
        }
        return delay;
    }

    /**
     * True only when the URL parses, has a host that vc4.a0 does not flag, and cd4.K with true as
     * the third argument matches its protocol to http or https; null input or any parse error
     * gives false.
     */
    public static boolean isHttpUrl(String u) {
        try {
            URL parsed = new URL(u);
            String host = parsed.getHost();
            if (!vc4.a0(host)) {
                String protocol = parsed.getProtocol();
                if (cd4.K(protocol, "http", true)
                        || cd4.K(parsed.getProtocol(), "https", true)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @NonNull
    public static BrowserState classifyCategory(
            @NonNull String group,
            @NonNull String name,
            @NonNull String url) {
        String combined = (group + " " + name + " " + url).toLowerCase(Locale.ROOT);
        if (SERIES_PATTERN.g.matcher(combined).find()) {
            return BrowserState.SERIES;
        }
        if (MOVIE_PATTERN.g.matcher(combined).find()) {
            return BrowserState.MOVIES;
        }
        return BrowserState.LIVE;
    }

    /**
     * Streams a downloaded playlist and emits one ShareSubject per #EXTINF line followed by an
     * http(s) URL, calling db.onEntry and then ob.add for each, passing #EXTM3U lines to hb and
     * percent progress to cb. It fails with INVALID_RESPONSE for a missing, empty or over-48-MiB
     * file, ANTI_BOT for protection markers in the first 4 KiB of text, and NO_CATEGORIES when no
     * entry was produced.
     */
    public static void parseM3uFile(
            @NonNull File tmpFile,
            @NonNull CatalogEntry cb,
            @NonNull ActiveRanges2 hb,
            @NonNull LambdaDispatch db,
            @NonNull ItemSink ob) {
        try {
            // Applies the same 50,331,648-byte cap as downloadPlaylist, so any file passed in is
            // bounded before reading starts.
            if (!tmpFile.isFile() || tmpFile.length() <= 0L || tmpFile.length() > 50331648L) {
                throw new SourceException(SourceErrorType.INVALID_RESPONSE);
            }
            try {
                long totalBytes = tmpFile.length();
                int progressPercent = -1;
                // Collects about the first 4,096 lowercased characters, one line per row, for the
                // marker check; once it is full, the check stops running.
                StringBuilder headerMarkers = new StringBuilder(4096);
                // Counting bytes pulled from the file lets progress compare bytes read with file
                // length; because the readers buffer ahead, the count runs ahead of the line being
                // handled.
                ByteCountingInputStream countingStream = new ByteCountingInputStream(new FileInputStream(tmpFile));
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(countingStream, q80.a));
                boolean sawExtInf = false;
                boolean sawEntry = false;
                try {
                    String line = bufferedReader.readLine();
                    String lastExtInf = null;
                    // The first line may start with a byte order mark
                    boolean firstLine = true;
                    while (line != null) {
                        if (headerMarkers.length() < 4096) {
                            int available = 4096 - headerMarkers.length();
                            if (available > 0) {
                                String markerText = vc4.o0(available, line).toLowerCase(Locale.ROOT);
                                headerMarkers.append(markerText).append('\n');
                            }
                            if (headerMarkers.indexOf("cloudflare") >= 0
                                    || headerMarkers.indexOf("ddos-guard") >= 0
                                    || headerMarkers.indexOf("captcha") >= 0) {
                                throw new SourceException(SourceErrorType.ANTI_BOT);
                            }
                        }
                        String entry;
                        if (firstLine) {
                            // Only the first line goes through vc4.g0 with U+FEFF before vc4.q0;
                            // later lines go through vc4.q0 alone.
                            String cleanedLine = vc4.g0(line, "\ufeff");
                            entry = vc4.q0(cleanedLine).toString();
                            firstLine = false;
                        } else {
                            entry = vc4.q0(line).toString();
                        }
                        if (cd4.O(entry, "#EXTM3U", true)) {
                            hb.onHeader(entry);
                        }
                        // A new #EXTINF replaces any earlier one still waiting for its URL, so
                        // only the last of several consecutive #EXTINF lines is used.
                        if (cd4.O(entry, "#EXTINF", true)) {
                            lastExtInf = entry;
                            sawExtInf = true;
                            // For example, 12,000,000 of 48,000,000 bytes read gives 1,200,000,000
                            // / 48,000,000 = 25; n42.l gets bounds 0 and 99, so 100 is sent only
                            // after the loop.
                            int approxPercent = n42.l((int) ((countingStream.getBytesRead() * 100L) / totalBytes), 0, 99);
                            if (approxPercent != progressPercent) {
                                progressPercent = approxPercent;
                                cb.onProgress(progressPercent);
                            }
                        } else if (lastExtInf != null
                                && !vc4.a0(entry)
                                && !vc4.i0(entry, '#')) {
                            // A remaining line that is not an http(s) URL still clears lastExtInf
                            // below, so that entry is dropped and its metadata cannot attach to a
                            // later URL.
                            if (isHttpUrl(entry)) {
                                String metadata = lastExtInf;
                                // The name is what vc4.j0 returns for the metadata, the comma and
                                // the fallback Chaîne; a result that vc4.a0 flags also becomes
                                // Chaîne, just as a missing group becomes Autres.
                                String displayName = vc4.q0(vc4.j0(metadata, ',', "Chaîne")).toString();
                                if (vc4.a0(displayName)) {
                                    displayName = "Chaîne";
                                }
                                String category = extractAttribute(metadata, "group-title");
                                if (vc4.a0(category)) {
                                    category = "Autres";
                                }
                                String logoUrl = extractAttribute(metadata, "tvg-logo");
                                BrowserState targetCategory = classifyCategory(category, displayName, entry);
                                // The id is derived from name and URL alone, so the same channel
                                // gets the same slug on every import, and entries with equal name
                                // and URL share one.
                                String slug = vc4.o0(24, sha256Hex(displayName + "|" + entry));
                                ShareSubject parsedChannel = new ShareSubject(slug, displayName, category, logoUrl, "", entry, targetCategory);
                                db.onEntry(parsedChannel, metadata);
                                ob.add(parsedChannel);
                                sawEntry = true;
                            }
                            lastExtInf = null;
                        }
                        int updatedPercent = n42.l((int) ((countingStream.getBytesRead() * 100L) / totalBytes), 0, 99);
                        if (updatedPercent != progressPercent) {
                            cb.onProgress(updatedPercent);
                            progressPercent = updatedPercent;
                        }
                        line = bufferedReader.readLine();
                    }
                } catch (Throwable th) {
                    rq4.v(bufferedReader, th);
                    throw th;
                }
                bufferedReader.close();
                // A file with #EXTINF lines but no usable URL is rejected the same way as one with
                // no #EXTINF at all.
                if (!sawExtInf || !sawEntry) {
                    throw new SourceException(SourceErrorType.NO_CATEGORIES);
                }
                cb.onProgress(100);
            } catch (InternalStateException ex) {
                throw new SourceException(SourceErrorType.INVALID_RESPONSE);
            } catch (SourceException ex) {
                throw ex;
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new SourceException(SourceErrorType.INVALID_RESPONSE);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns group 1 of the first match for group-title or tvg-logo, after vc4.q0, or an empty
     * string for other names or when nothing matches. For example, group-title="News" gives News,
     * and tvg-logo="" gives an empty string.
     */
    public static String extractAttribute(String line, String name) {
        hp3 pattern;
        switch (name) {
            case "group-title": {
                pattern = GROUP_TITLE_PATTERN;
                break;
            }
            case "tvg-logo": {
                pattern = TVG_LOGO_PATTERN;
                break;
            }
            default: {
                return "";
            }
        }
        rg2 match = hp3.a(pattern, line);
        if (match != null) {
            String group = (String) ua0.D0(1, match.a());
            if (group != null) {
                String value = vc4.q0(group).toString();
                if (value != null) {
                    return value;
                }
            }
        }
        return "";
    }

    public static String hostLabel(String u) {
        String result;
        try {
            result = new URL(u).getHost().replaceFirst("^www\\.", "");
        } catch (Throwable ignored) {
            result = "Mon M3U";
        }
        return !vc4.a0(result) ? result : "Mon M3U";
    }

    /**
     * Hashes the vc4.q0 form of the input, encoded with q80.a, using this thread's digest, and
     * hex-encodes the 32-byte result into 64 characters. MessageDigest.digest resets the instance,
     * so the per-thread object starts clean on the next call.
     */
    public static String sha256Hex(@NonNull String input) {
        Object value = sha256Digest.get();
        if (value != null) {
            MessageDigest digest = (MessageDigest) value;
            String normalized = vc4.q0(input).toString();
            byte[] hash = digest.digest(normalized.getBytes(q80.a));
            return toHex(hash);
        }
        h.q("Required value was null.");
        return null;
    }

    /**
     * Writes two hex digits per byte, high nibble first; masking with 0xFF stops sign extension,
     * so byte −85 (0xAB) yields "ab" instead of a negative index.
     */
    @NonNull
    public static String toHex(@NonNull byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            hex[index++] = HEX_DIGITS[(b & 0xFF) >>> 4];
            hex[index++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(hex);
    }

    /**
     * Validates and imports one profile, returning an updated copy marked ACTIVE with the check
     * time and the detected type. If parseServerConfig succeeds, the profile is treated as Xtream
     * and only its account state is checked, with zero counts; otherwise the URL is imported as a
     * raw M3U and the import's entry and category counts are returned.
     */
    @Nullable
    public static PlaylistSourceResult fetchPlaylistSource(
        @NonNull Context context,
        @NonNull Download profile,
        boolean forceRefresh
    ) {
        try {
            if (!isHttpUrl(profile.url)) {
                throw new SourceException(SourceErrorType.INVALID_URL);
            }

            BrowserContext ctx = profile.toBrowserContext();
            Object serverConfig;
            try {
                serverConfig = XtreamCatalogClient.parseServerConfig(ctx);
            } catch (Throwable e) {
                serverConfig = new bs3(e);
            }

            int entryCount;
            int categoryCount;
            SourceType type;
            Long expiresAt;

            // A bs3 result counts as absent, so any failure in parseServerConfig routes the
            // profile to the raw M3U import.
            if ((serverConfig instanceof bs3 ? null : serverConfig) != null) {
                AccountStatus account;
                try {
                    account = XtreamCatalogClient.INSTANCE.getAccountInfo(
                        ctx,
                        System.currentTimeMillis()
                    );
                } catch (Exception e) {
                    throw new SourceException(SourceErrorType.NETWORK);
                }

                expiresAt = account.getExpiresAt();
                // Account state ordinals 1, 2 and 3 map to NO_CATEGORIES, EXPIRED and
                // INVALID_RESPONSE; any other non-zero ordinal calls h.c() and returns null.
                int ordinal = account.getState().ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        throw new SourceException(SourceErrorType.NO_CATEGORIES);
                    }
                    if (ordinal == 2) {
                        throw new SourceException(SourceErrorType.EXPIRED);
                    }
                    if (ordinal == 3) {
                        throw new SourceException(SourceErrorType.INVALID_RESPONSE);
                    }
                    h.c();
                    return null;
                }
                entryCount = 0;
                type = SourceType.XTREAM;
                categoryCount = 0;
            } else {
                ImportSummary summary;
                try {
                    // forceRefresh is passed negated as the third argument.
                    summary = Installer.INSTANCE.importPlaylist(
                        ctx,
                        context,
                        !forceRefresh
                    );
                } catch (Exception e) {
                    SourceException source = null;
                    HashSet<Throwable> seen = new HashSet<>();

                    // Walk the cause chain, guarding against cycles
                    for (Throwable cause = e; cause != null && seen.add(cause); cause = cause.getCause()) {
                        if (cause instanceof SourceException) {
                            source = (SourceException) cause;
                            break;
                        }
                    }

                    // A SourceException found anywhere in the cause chain is thrown instead of its
                    // wrapper, so callers see the typed error; otherwise the original exception is
                    // rethrown.
                    if (source != null) {
                        throw source;
                    }
                    throw e;
                }
                entryCount = summary.getEntryCount();
                categoryCount = summary.getCategoryCount();
                type = SourceType.RAW_M3U;
                expiresAt = null;
            }

            long checkedAt = System.currentTimeMillis();
            // A raw M3U import supplies no expiry, so that path stores null here.
            Download updatedSource = Download.copy(profile, null, type, expiresAt, ProfileHealth.ACTIVE, checkedAt, null, 279);

            return new PlaylistSourceResult(updatedSource, entryCount, categoryCount);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Performs a JSON request with 12-second connect and read timeouts and returns the parsed
     * body. Any status outside 200–299, and any checked failure including invalid JSON, becomes a
     * NETWORK SourceException.
     */
    @NonNull
    public static JSONObject fetchJson(
        @NonNull String url,
        @NonNull String method
    ) {
        try {
            HttpURLConnection httpConnection =
                    (HttpURLConnection) new URL(url)
                            .openConnection();
            try {
                httpConnection.setRequestMethod(method);
                httpConnection.setConnectTimeout(12000);
                httpConnection.setReadTimeout(12000);
                httpConnection.setUseCaches(false);

                httpConnection.setRequestProperty(
                        "Accept",
                        "application/json"
                );
                httpConnection.setRequestProperty(
                        "Cache-Control",
                        "no-cache"
                );

                // For POST, output is enabled with a fixed length of zero and the stream from
                // getOutputStream goes to rq4.v; other methods connect explicitly.
                if (method.equals("POST")) {

                    httpConnection.setDoOutput(true);
                    httpConnection.setFixedLengthStreamingMode(0);

                    rq4.v(
                            httpConnection.getOutputStream(),
                            null
                    );

                } else {
                    httpConnection.connect();
                }

                int code = httpConnection.getResponseCode();

                if (200 > code || code >= 300) {
                    throw new SourceException(
                            SourceErrorType.NETWORK
                    );
                }

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        httpConnection.getInputStream(),
                                        q80.a
                                ),
                                8192
                        );

                String body;
                try {
                    body = q32.u(reader);
                } catch (Throwable th) {
                    rq4.v(reader, th);
                    throw th;
                }
                reader.close();

                // A body that is not a JSON object throws JSONException, which the catch below
                // turns into NETWORK.
                return new JSONObject(body);

            } catch (SourceException e) {

                throw e;

            } catch (Exception e) {

                throw new SourceException(
                        SourceErrorType.NETWORK
                );

            } finally {
                // Disconnects on success and on every failure path.
                httpConnection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws the given Throwable unchanged while the compiler treats it as unchecked, since T is
     * inferred as RuntimeException at each call site. It never returns; the RuntimeException
     * return type only lets callers write throw sneakyThrow(t) so the branch ends for the
     * compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
