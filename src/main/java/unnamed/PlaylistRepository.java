package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistRepository {
    private static final String PREFS_NAME = "vegeta_personal_m3u";
    private static final String PROFILES_PREF = "profiles_v1";
    private static final String ACTIVE_PREF = "active_id";
    private static final String SOURCE_PREF = "source_mode";
    private static final String ENTRIES_TABLE = "entries";
    private static final int MAX_PREFS_SHA_LENGTH = 64;
    private static final int MAX_CLASSIFICATION_LENGTH = 4096;
    private static final int MAX_PREFS_ETAG_LENGTH = 512;
    private static final int MAX_PREFS_LAST_MODIFIED_LENGTH = 256;
    private static final int PROBE_BYTES = 256 * 1024;
    private static final long MAX_PLAYLIST_BYTES = 48L * 1024 * 1024;

    public static volatile PersonalM3uCacheDbHelper cacheDatabase;

    public static final PlaylistRepository instance = new PlaylistRepository();
    /** Held around a load-modify-save of the profiles and around a source's cleanup (aliases profileLock, syncLock). */
    public static final Object LOCK = new Object();
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final ThreadLocal<MessageDigest> DIGEST = ThreadLocal.withInitial(() -> {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            return null;
        }
    });
    public static final Regex SERIES_PATTERN = new Regex("/(series|episode)/|\\b(series|s\u00e9rie|serie|temporada|season)\\b");
    public static final Regex MOVIE_PATTERN = new Regex("/(movie|vod)/|\\b(movie|movies|film|films|cinema|pelicula|filme)\\b");
    public static final Regex GROUP_TITLE_PATTERN = new Regex("group-title\\s*=\\s*\"([^\"]*)\"");
    public static final Regex TVG_LOGO_PATTERN = new Regex("tvg-logo\\s*=\\s*\"([^\"]*)\"");

    public static List<PlaylistProfile> loadProfiles(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(PROFILES_PREF, "[]");
        try {
            JSONArray array = new JSONArray(stored == null ? "" : stored);
            ArrayList<PlaylistProfile> profiles = new ArrayList<>();
            int index = 0;
            int length = array.length();
            while (index < length) {
                JSONObject object = array.optJSONObject(index);
                if (object != null) {
                    // Entries missing an id or name, or without an http(s) URL, are dropped. They
                    // are not returned and disappear on the next save.
                    String id = StringsKt.trim((CharSequence) object.optString("id", "")).toString();
                    String name = StringsKt.trim((CharSequence) object.optString("name", "")).toString();
                    String url = StringsKt.trim((CharSequence) object.optString("url", "")).toString();
                    if (!StringsKt.isBlank(id) && !StringsKt.isBlank(name) && isHttpUrl(url)) {
                        ProfileType type;
                        try {
                            // An unknown or missing type falls back to XTREAM instead of dropping
                            // the profile.
                            type = ProfileType.valueOf(object.optString("type"));
                        } catch (Throwable e) {
                            type = ProfileType.XTREAM;
                        }

                        long createdAt = object.optLong("createdAt", 0L);
                        long expiresAt = object.optLong("expiresAt", 0L);
                        Long expiresAtLong = Long.valueOf(expiresAt);
                        // A stored expiry of zero or less, including JSON null written by
                        // saveProfiles, means no expiry.
                        if (expiresAt <= 0L) {
                            expiresAtLong = null;
                        }

                        ProfileHealthStatus health;
                        try {
                            health = ProfileHealthStatus.valueOf(object.optString("health"));
                        } catch (Throwable e) {
                            health = ProfileHealthStatus.UNKNOWN;
                        }

                        long lastHealthCheckAt = object.optLong("lastHealthCheckAt", 0L);
                        profiles.add(new PlaylistProfile(id, name, url, type, createdAt, expiresAtLong, health, lastHealthCheckAt));
                    }
                }
                ++index;
            }

            // Newest profile first.
            return CollectionsKt.sortedWith(profiles, (a, b) -> Long.compare(b.createdAt, a.createdAt));
        } catch (Throwable e) {
            return java.util.Collections.emptyList();
        }
    }

    public static void saveProfiles(Context context, ArrayList<PlaylistProfile> profiles) {
        try {
            JSONArray array = new JSONArray();
            int size = profiles.size();
            for (int i = 0; i < size; i++) {
                PlaylistProfile profile = profiles.get(i);
                JSONObject object = new JSONObject().put("id", profile.id).put("name", profile.name).put("url", profile.url)
                        .put("type", profile.type.name()).put("createdAt", profile.createdAt);
                Object expiresAt = profile.expiresAt;
                if (expiresAt == null) {
                    // JSON null keeps the field present. The loader reads it back as 0 and then as
                    // no expiry.
                    expiresAt = JSONObject.NULL;
                }
                array.put(object.put("expiresAt", expiresAt).put("health", profile.health.name())
                        .put("lastHealthCheckAt", profile.lastHealthCheckAt));
            }

            Context appContext = context.getApplicationContext();
            SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(PROFILES_PREF, array.toString());
            // apply() updates the in-memory preferences at once, so a following loadProfiles
            // already sees the new list while the disk write finishes later.
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static PlaylistProfile getActiveProfile(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The result is null when no id is stored, or when the stored id belongs to a profile the
        // loader dropped.
        String id = prefs.getString(ACTIVE_PREF, null);
        Iterator<PlaylistProfile> iterator = loadProfiles(context).iterator();

        PlaylistProfile profile;
        do {
            if (!iterator.hasNext()) {
                profile = null;
                break;
            }

            profile = iterator.next();
        } while (!Objects.equals(profile.id, id));

        return profile;
    }

    public static void setActiveProfileId(Context context, String id) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (id != null && !StringsKt.isBlank(id)) {
            editor.putString(ACTIVE_PREF, id);
        } else {
            editor.remove(ACTIVE_PREF);
        }

        editor.apply();
    }

    public static void setSourceMode(Context context, SourceMode mode) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SOURCE_PREF, mode.name()).apply();
    }

    public static SourceMode getSourceMode(Context context) {
        try {
            String stored = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(SOURCE_PREF, "INTEGRATED");
            return SourceMode.valueOf(stored == null ? "" : stored);
        } catch (Throwable e) {
            return SourceMode.INTEGRATED;
        }
    }

    public final synchronized void deleteProfile(Context context, String profileId) {
        // The profile is looked up before the list is rewritten so its source is still available
        // for catalog and EPG cleanup afterwards.
        Iterator<PlaylistProfile> iterator = loadProfiles(context).iterator();

        PlaylistProfile found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
        } while (!Objects.equals(found.id, profileId));

        PlaylistProfile removedProfile = found;
        ArrayList<PlaylistProfile> remaining = new ArrayList<>();
        for (PlaylistProfile profile : loadProfiles(context)) {
            if (!Objects.equals(profile.id, profileId)) {
                remaining.add(profile);
            }
        }

        saveProfiles(context, remaining);
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String selectedProfileId = settings.getString(ACTIVE_PREF, null);
        // The active selection is cleared only when it pointed at the deleted profile.
        if (Objects.equals(selectedProfileId, profileId)) {
            setActiveProfileId(context, null);
        }

        if (removedProfile != null) {
            CatalogSource source = removedProfile.toSource();
            // The source's catalogue database goes with it (its key embeds the profile id).
            String sourceKey = CatalogDatabase.sourceKey(source);
            Context appContext = context.getApplicationContext();
            if (CatalogDatabase.hasDatabase(appContext, sourceKey)) {
                appContext.deleteDatabase(CatalogDatabase.fileName(sourceKey));
            }
            clearSyncCache(appContext, source);
        }

        if (!StringsKt.isBlank(profileId)) {
            context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .remove(rawKey(profileId, "version")).remove(rawKey(profileId, "etag"))
                    .remove(rawKey(profileId, "last_modified")).remove(rawKey(profileId, "sha256"))
                    .apply();
        }

        if (!StringsKt.isBlank(profileId)) {
            SharedPreferences.Editor xtreamEditor = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

            // Xtream validators are stored per catalog mode, so every mode's keys are removed.
            for (CacheStore mode : CacheStore.values()) {
                xtreamEditor.remove(buildXtreamKey(profileId, mode, "version")).remove(buildXtreamKey(profileId, mode, "etag"))
                        .remove(buildXtreamKey(profileId, mode, "last_modified")).remove(buildXtreamKey(profileId, mode, "sha256"));
            }

            xtreamEditor.apply();
        }

        synchronized (this) {
            PersonalM3uCacheDbHelper helper = cacheDatabase;
            if (helper == null) {
                synchronized (this) {
                    helper = cacheDatabase;
                    if (helper == null) {
                        helper = new PersonalM3uCacheDbHelper(Objects.requireNonNull(context.getApplicationContext()));
                        cacheDatabase = helper;
                    }
                }
            }

            SQLiteDatabase database = helper.getWritableDatabase();
            // Cached playlist rows for the profile are removed as well. Rows are matched by the
            // raw id, not the hashed preference key.
            database.delete(ENTRIES_TABLE, "profile_id = ?", new String[]{profileId});
        }
    }

    public static List<PlaylistProfile> refreshProfiles(Context context) {
        long now = System.currentTimeMillis();
        // Holds the instance monitor during every network probe. deleteProfile and
        // updateProfileHealth use the same monitor when called on instance, so these operations
        // run one at a time.
        synchronized (instance) {
            List<PlaylistProfile> profiles = loadProfiles(context);
            ArrayList<PlaylistProfile> dueProfiles = new ArrayList<>();

            for (PlaylistProfile profile : profiles) {
                long lastCheck = profile.lastHealthCheckAt;
                // Profiles checked recently enough are skipped; inactive ones are retried sooner.
                if (lastCheck > 0L && now - lastCheck < (profile.health == ProfileHealthStatus.INACTIVE ? 15L * 60L * 1000L : 24L * 60 * 60 * 1000)) {
                    continue;
                }
                dueProfiles.add(profile);
            }

            int capacity = dueProfiles.size() * 4 / 3 + 1;
            if (capacity < 16) {
                capacity = 16;
            }
            LinkedHashMap<String, PlaylistProfile> updatedMap = new LinkedHashMap<>(capacity);
            int size = dueProfiles.size();
            for (int i = 0; i < size; i++) {
                PlaylistProfile update = dueProfiles.get(i);
                HealthProbe probe = checkProfileHealth(update, now);
                updatedMap.put(update.id, update.withHealth(probe.getExpiresAt(), probe.getHealth(), now));
            }

            if (!updatedMap.isEmpty()) {
                // Profiles are reloaded after the slow probes. Entries added or edited in the
                // meantime are kept, and profiles deleted in the meantime are not brought back.
                List<PlaylistProfile> latest = loadProfiles(context);
                ArrayList<PlaylistProfile> merged = new ArrayList<>(latest.size());
                for (PlaylistProfile profile : latest) {
                    PlaylistProfile updated = updatedMap.get(profile.id);
                    if (updated != null) {
                        // Takes the probe result from updatedMap and the name, URL, type and
                        // creation time from the freshly loaded entry.
                        profile = new PlaylistProfile(updated.id, profile.name, profile.url, profile.type, profile.createdAt,
                                updated.expiresAt, updated.health, updated.lastHealthCheckAt);
                    }

                    merged.add(profile);
                }
                saveProfiles(context, merged);
                return merged;
            }

            return profiles;
        }
    }

    public static long getNextRefreshDelay(Context context) {
        long now = System.currentTimeMillis();
        List<PlaylistProfile> profiles = loadProfiles(context);
        // With no profiles, the next check is one day away (86,400,000 ms).
        if (profiles.isEmpty()) {
            return 86_400_000L;
        }

        Iterator<PlaylistProfile> iterator = profiles.iterator();
        if (iterator.hasNext()) {
            PlaylistProfile firstProfile = iterator.next();
            long safeDelay;
            long firstDueAt = firstProfile.lastHealthCheckAt > 0 ? firstProfile.lastHealthCheckAt +
                    (firstProfile.health == ProfileHealthStatus.INACTIVE
                            ? 15 * 60 * 1_000
                            : 24 * 60 * 60 * 1_000) -
                    now : 60_000L;
            // Each delay has a floor of 60,000 ms, and a never-checked profile also gives 60,000.
            // For example, an INACTIVE profile checked 10 min ago is due in 5 min (300,000 ms),
            // while one overdue by an hour still waits one minute.
            long bestDelay = firstDueAt >= 60_000L ? firstDueAt : 60_000L;

            while (iterator.hasNext()) {
                PlaylistProfile profile = iterator.next();
                long dueAt = profile.lastHealthCheckAt > 0 ? profile.lastHealthCheckAt +
                        (profile.health == ProfileHealthStatus.INACTIVE
                                ? 15 * 60 * 1_000
                                : 24 * 60 * 60 * 1_000) -
                        now : 60_000L;
                if (dueAt < 60_000L) {
                    safeDelay = 60_000L;
                } else {
                    safeDelay = dueAt;
                }

                // The earliest due profile decides the delay.
                if (bestDelay > safeDelay) {
                    bestDelay = safeDelay;
                }
            }

            return bestDelay;
        } else {
            throw new java.util.NoSuchElementException();
        }
    }

    public final synchronized ProfileHealthStatus updateProfileHealth(Context context, CatalogSource source, long now) {
        PlaylistProfile profile = findProfile(context, source);
        // An unknown source returns UNKNOWN without any network request and without changing
        // stored profiles.
        if (profile == null) {
            return ProfileHealthStatus.UNKNOWN;
        } else {
            HealthProbe probe = checkProfileHealth(profile, now);
            List<PlaylistProfile> latest = loadProfiles(context);
            ArrayList<PlaylistProfile> updated = new ArrayList<>(latest.size());

            for (PlaylistProfile p : latest) {
                if (Objects.equals(p.id, profile.id)) {
                    p = p.withHealth(probe.getExpiresAt(), probe.getHealth(), now);
                }

                updated.add(p);
            }
            saveProfiles(context, updated);
            return probe.getHealth();
        }
    }

    public static PlaylistProfile findProfile(Context context, CatalogSource source) {
        List<PlaylistProfile> profiles = loadProfiles(context);
        // A match by id takes priority; the URL is only tried when no id matches.
        for (PlaylistProfile profile : profiles) {
            if (Objects.equals(profile.id, source.personalM3uId)) {
                return profile;
            }
        }

        // Fall back to matching by playlist URL.
        for (PlaylistProfile profile : profiles) {
            if (Objects.equals(profile.url, source.url)) {
                return profile;
            }
        }
        return null;
    }

    /** Stricter than findProfile: a stored profile must have both the source's profile id and its url. */
    public static boolean containsProfile(Context context, CatalogSource source) {
        for (PlaylistProfile profile : loadProfiles(context)) {
            if (Objects.equals(profile.id, source.personalM3uId) && Objects.equals(profile.url, source.url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets a source's raw M3U and Xtream sync validators. Its EPG (and pending EPG requests) is
     * cleared only when no stored profile still uses the same provider source.
     */
    public static void clearSyncCache(Context context, CatalogSource source) {
        String profileId = source.personalM3uId;
        if (!StringsKt.isBlank(profileId)) {
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .remove(rawKey(profileId, "version")).remove(rawKey(profileId, "etag"))
                    .remove(rawKey(profileId, "last_modified")).remove(rawKey(profileId, "sha256"));
            for (CacheStore mode : CacheStore.values()) {
                editor.remove(buildXtreamKey(profileId, mode, "version")).remove(buildXtreamKey(profileId, mode, "etag"))
                        .remove(buildXtreamKey(profileId, mode, "last_modified")).remove(buildXtreamKey(profileId, mode, "sha256"));
            }
            editor.apply();
        }
        String epgKey = EpgImporter.sourceKey(source);
        for (PlaylistProfile profile : loadProfiles(context)) {
            if (EpgImporter.sourceKey(profile.toSource()).equals(epgKey)) {
                return;
            }
        }
        if (source.isPersonal()) {
            EpgRequestManager.INSTANCE.cancelObsolete("personal_now_next|" + epgKey + "|");
            EpgRequestManager.INSTANCE.cancelObsolete("personal_window|" + epgKey + "|");
        }
        EpgImporter.INSTANCE.clearSource(context.getApplicationContext(), source);
    }

    public static boolean isRawM3u(Context context, CatalogSource source) {
        PlaylistProfile profile = findProfile(context, source);
        return (profile != null ? profile.type : null) == ProfileType.RAW_M3U;
    }

    public static String getHostLabel(String urlValue) {
        String host;
        try {
            host = StringsKt.removePrefix(new URL(urlValue).getHost(), "www.");
        } catch (Throwable e) {
            host = "Mon M3U";
        }

        // Falls back to a fixed label when the URL cannot be parsed or has an empty host.
        return !StringsKt.isBlank(host) ? host : "Mon M3U";
    }

    public static boolean isHttpUrl(String url) {
        try {
            String protocol = new URL(url).getProtocol();
            // Only http and https are accepted. A malformed URL gives false instead of throwing.
            return StringsKt.equals(protocol, "http", true) || StringsKt.equals(protocol, "https", true);
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static DownloadResult downloadPlaylist(Context context, String profileId, String url, boolean useValidators,
            Integer readTimeoutMs, Function2 progress) {
        try {
            SyncMetadata cache = useValidators ? loadCacheValidators(context, profileId) : new SyncMetadata();

            boolean hasValidators;
            String cachedEtag = cache.getEtag();
            if (cachedEtag == null || StringsKt.isBlank(cachedEtag)) {
                String cachedModified = cache.getLastModified();
                hasValidators = cachedModified != null && !StringsKt.isBlank(cachedModified);
            } else {
                hasValidators = true;
            }

            int attempt = 0;
            while (true) {
                try {
                    // At most two attempts. A second one happens only when the first sent
                    // validators and got 400, 412 or 428, which leaves result null. Every other
                    // outcome returns or throws on the first pass.
                    if (attempt >= 2) {
                        throw new PlaylistException(LoadErrorType.NETWORK);
                    }

                    // Validators are only sent on the first attempt.
                    boolean sendValidators = attempt == 0 && hasValidators;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    File tempFile = null;
                    DownloadResult result;
                    try {
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(readTimeoutMs != null ? readTimeoutMs : 120000);
                        connection.setInstanceFollowRedirects(true);
                        connection.setUseCaches(false);
                        connection.setRequestProperty("Accept", "audio/x-mpegurl,application/vnd.apple.mpegurl,text/plain,*/*");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        // Asking for an uncompressed body keeps Content-Length, the streamed byte
                        // count and the SHA-256 all describing the same bytes.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android TV; VelnoNex/1.0)");
                        if (sendValidators) {
                            String ifNoneMatch = cache.getEtag();
                            if (ifNoneMatch != null && !StringsKt.isBlank(ifNoneMatch)) {
                                connection.setRequestProperty("If-None-Match", ifNoneMatch);
                            }

                            String ifModifiedSince = cache.getLastModified();
                            if (ifModifiedSince != null && !StringsKt.isBlank(ifModifiedSince)) {
                                connection.setRequestProperty("If-Modified-Since", ifModifiedSince);
                            }
                        }

                        connection.connect();
                        int responseCode = connection.getResponseCode();

                        String etag = null;
                        String etagField = connection.getHeaderField("ETag");
                        if (etagField != null) {
                            etag = StringsKt.trim((CharSequence) etagField).toString();
                            if (etag.length() <= 0) {
                                etag = null;
                            }
                        }

                        String lastModified = null;
                        String lastModifiedField = connection.getHeaderField("Last-Modified");
                        if (lastModifiedField != null) {
                            lastModified = StringsKt.trim((CharSequence) lastModifiedField).toString();
                            if (lastModified.length() <= 0) {
                                lastModified = null;
                            }
                        }

                        if (responseCode == 304) {
                            // A 304 is only meaningful when validators were sent; without them
                            // there is no cached body to fall back on, so it counts as a network
                            // failure.
                            if (!sendValidators) {
                                throw new PlaylistException(LoadErrorType.NETWORK);
                            }

                            String keptEtag = etag == null ? cache.getEtag() : etag;
                            String keptModified = lastModified == null ? cache.getLastModified() : lastModified;
                            String keptSha = cache.getSha256();
                            result = new DownloadResult(true, responseCode, null, 0L, keptEtag, keptModified, keptSha);
                        } else if (!(200 <= responseCode && responseCode < 300) && sendValidators
                                && java.util.Arrays.asList(400, 412, 428).contains(responseCode)) {
                            // The server rejected the conditional request; try again without validators.
                            result = null;
                        } else {
                            if (200 > responseCode || responseCode >= 300) {
                                throw new PlaylistException(LoadErrorType.NETWORK);
                            }

                            long contentLength = connection.getContentLengthLong();
                            Long contentLengthLong = contentLength;
                            // Zero or negative means the server gave no usable length. Null is
                            // passed to progress so listeners treat the total as unknown.
                            if (contentLength <= 0L) {
                                contentLengthLong = null;
                            }

                            // The early check only covers a declared length. A missing or false
                            // Content-Length is caught by the running total below. The limit is 48
                            // MiB = 50,331,648 bytes.
                            if (contentLengthLong != null && contentLengthLong > MAX_PLAYLIST_BYTES) {
                                throw new PlaylistTooLargeException();
                            }

                            File baseDir = new File(context.getApplicationContext().getCacheDir(), "vegeta_m3u_sync");
                            if (!baseDir.exists() && !baseDir.mkdirs() && !baseDir.isDirectory()) {
                                throw new PlaylistException(LoadErrorType.NETWORK);
                            }

                            // On success the temp file is handed to the caller inside the result
                            // and is not deleted here. Any failure after this point, including the
                            // anti-bot check, deletes it in the catch below.
                            tempFile = File.createTempFile("playlist_", ".m3u", baseDir);
                            MessageDigest digest = MessageDigest.getInstance("SHA-256");
                            // Keeps the start of the body for anti-bot page detection.
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream(4096);
                            byte[] buffer = new byte[65536];
                            long totalBytes = 0L;

                            try (InputStream input = connection.getInputStream();
                                 FileOutputStream output = new FileOutputStream(tempFile)) {
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }

                                    if (read != 0) {
                                        totalBytes += read;
                                        if (totalBytes > MAX_PLAYLIST_BYTES) {
                                            throw new PlaylistTooLargeException();
                                        }

                                        digest.update(buffer, 0, read);
                                        output.write(buffer, 0, read);
                                        // Only the first 4096 bytes are kept. A UTF-8 character
                                        // cut at that boundary decodes as a replacement character,
                                        // which does not affect the keyword search.
                                        if (bytes.size() < 4096) {
                                            bytes.write(buffer, 0, Math.min(read, 4096 - bytes.size()));
                                        }

                                        progress.invoke(totalBytes, contentLengthLong);
                                    }
                                }
                                output.flush();
                            }

                            // An empty 2xx body is rejected here, so callers never receive a
                            // zero-length file.
                            if (totalBytes <= 0L) {
                                throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
                            }

                            String sampleText = new String(bytes.toByteArray(), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                            if (sampleText.contains("cloudflare") || sampleText.contains("ddos-guard") || sampleText.contains("captcha")) {
                                throw new PlaylistException(LoadErrorType.ANTI_BOT);
                            }

                            progress.invoke(totalBytes, contentLengthLong);
                            String sha256Hex = toHex(digest.digest());
                            result = new DownloadResult(false, responseCode, tempFile, totalBytes, etag, lastModified, sha256Hex);
                        }
                    } catch (Throwable failure) {
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        connection.disconnect();
                        throw failure;
                    }

                    connection.disconnect();
                    if (result != null) {
                        return result;
                    }
                    ++attempt;
                } catch (PlaylistTooLargeException e) {
                    throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
                } catch (SocketTimeoutException e) {
                    // A caller that set its own read timeout gets a timeout-specific exception
                    // carrying that value. With the default 120 s timeout it is reported as a
                    // plain network error.
                    if (readTimeoutMs != null) {
                        throw new TimeoutFailureException(readTimeoutMs, e);
                    }
                    throw new PlaylistException(LoadErrorType.NETWORK);
                } catch (PlaylistException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new PlaylistException(LoadErrorType.NETWORK);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Validates a profile's source and returns it ACTIVE with a fresh check time (alias
     * prepareProfile). A get.php / player_api.php URL with credentials is an XTREAM source whose
     * account must be active (inactive -> NO_CATEGORIES, expired -> EXPIRED, unreadable ->
     * INVALID_RESPONSE); any other http(s) URL is imported as RAW_M3U, reusing the cached copy
     * unless forceRefresh is set. Import failures rethrow the first PlaylistException in the cause
     * chain.
     */
    public static PlaylistSourceResult fetchPlaylistSource(Context context, PlaylistProfile profile, boolean forceRefresh) {
        if (!isHttpUrl(profile.url)) {
            throw new PlaylistException(LoadErrorType.INVALID_URL);
        }
        CatalogSource source = profile.toSource();
        ProviderIdentity serverConfig;
        try {
            serverConfig = XtreamCatalogClient.parseServerConfig(source);
        } catch (Throwable e) {
            serverConfig = null;
        }
        int entryCount;
        int categoryCount;
        ProfileType type;
        Long expiresAt;
        if (serverConfig != null) {
            AccountStatus account;
            try {
                account = XtreamCatalogClient.INSTANCE.getAccountInfo(source, System.currentTimeMillis());
            } catch (Exception e) {
                throw new PlaylistException(LoadErrorType.NETWORK);
            }
            expiresAt = account.getExpiresAt();
            switch (account.getState()) {
                case ACTIVE:
                    break;
                case INACTIVE:
                    throw new PlaylistException(LoadErrorType.NO_CATEGORIES);
                case EXPIRED:
                    throw new PlaylistException(LoadErrorType.EXPIRED);
                default:
                    throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
            }
            entryCount = 0;
            categoryCount = 0;
            type = ProfileType.XTREAM;
        } else {
            int[] summary;
            try {
                summary = importPlaylist(source, context, !forceRefresh);
            } catch (Exception e) {
                PlaylistException typed = null;
                java.util.HashSet<Throwable> seen = new java.util.HashSet<>();
                for (Throwable cause = e; cause != null && seen.add(cause); cause = cause.getCause()) {
                    if (cause instanceof PlaylistException) {
                        typed = (PlaylistException) cause;
                        break;
                    }
                }
                if (typed != null) {
                    throw typed;
                }
                throw e;
            }
            entryCount = summary[0];
            categoryCount = summary[1];
            type = ProfileType.RAW_M3U;
            expiresAt = null;
        }
        PlaylistProfile checked = new PlaylistProfile(profile.id, profile.name, profile.url, type, profile.createdAt,
                expiresAt, ProfileHealthStatus.ACTIVE, System.currentTimeMillis());
        return new PlaylistSourceResult(checked, entryCount, categoryCount);
    }

    /**
     * Downloads and parses a raw M3U source (typed errors: anti-bot, no entries, too large...),
     * keeps its validators and writes its catalogue. Returns {entries, categories}.
     * An unchanged playlist (HTTP 304) whose catalogue is stored is counted from the catalogue.
     */
    static int[] importPlaylist(CatalogSource source, Context context, boolean useCache) {
        Function2 noProgress = (done, total) -> kotlin.Unit.INSTANCE;
        DownloadResult download = downloadPlaylist(context, source.personalM3uId, source.url, useCache, null, noProgress);
        if (download.notModified) {
            int entries = 0;
            int categories = 0;
            for (CacheStore mode : CacheStore.values()) {
                List<Category2> stored = CatalogDatabase.readCategory(context, source, mode);
                if (stored == null) {
                    continue;
                }
                categories += stored.size();
                for (Category2 category : stored) {
                    List<CatalogItem> rows = CatalogDatabase.readCategoryRows(context, source, mode, category.id);
                    entries += rows == null ? 0 : rows.size();
                }
            }
            if (entries > 0) {
                return new int[]{entries, categories};
            }
            download = downloadPlaylist(context, source.personalM3uId, source.url, false, null, noProgress);
        }
        java.util.HashSet<String> categories = new java.util.HashSet<>();
        int[] entries = {0};
        java.util.EnumMap<CacheStore, List<CatalogItem>> byMode = new java.util.EnumMap<>(CacheStore.class);
        for (CacheStore mode : CacheStore.values()) {
            byMode.put(mode, new ArrayList<>());
        }
        try {
            parseM3uFile(download.file, percent -> kotlin.Unit.INSTANCE, header -> kotlin.Unit.INSTANCE,
                    (item, extinf) -> kotlin.Unit.INSTANCE, item -> {
                        CatalogItem entry = (CatalogItem) item;
                        categories.add(entry.mode.name() + '\u0000' + entry.group);
                        byMode.get(entry.mode).add(entry);
                        entries[0]++;
                        return kotlin.Unit.INSTANCE;
                    });
        } finally {
            download.file.delete();
        }
        saveCacheValidators(context, source.personalM3uId, new SyncMetadata(download.etag, download.lastModified, download.sha256));
        // The catalogue is written mode by mode under the source's write lock (the profile may not
        // be stored yet, so the sync pipeline could not tell it is a raw M3U).
        String key = CatalogDatabase.sourceKey(source);
        long generation = CatalogDatabase.readCatalogVersion(CatalogDatabase.INSTANCE.preferences(context), key);
        for (CacheStore mode : CacheStore.values()) {
            LoaderLock.runExclusive(key, null, () -> {
                CatalogDatabase.replaceItems(context, source, mode, byMode.get(mode), generation);
                return kotlin.Unit.INSTANCE;
            });
        }
        return new int[]{entries[0], categories.size()};
    }

    public static JSONObject requestJson(String url, String method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(method);
                connection.setConnectTimeout(12000);
                connection.setReadTimeout(12000);
                connection.setUseCaches(false);
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Cache-Control", "no-cache");
                if (method.equals("POST")) {
                    // Empty request body.
                    connection.setDoOutput(true);
                    // A zero fixed length sends Content-Length: 0, and closing the stream
                    // completes an empty POST body.
                    connection.setFixedLengthStreamingMode(0);
                    connection.getOutputStream().close();
                } else {
                    connection.connect();
                }

                int responseCode = connection.getResponseCode();
                // A non-2xx status, an unreadable body and invalid JSON all end as NETWORK. The
                // connection is disconnected in every case.
                if (200 > responseCode || responseCode >= 300) {
                    throw new PlaylistException(LoadErrorType.NETWORK);
                }

                String body;
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), 8192)) {
                    body = TextStreamsKt.readText(reader);
                }
                return new JSONObject(body);
            } catch (PlaylistException e) {
                throw e;
            } catch (Exception e) {
                throw new PlaylistException(LoadErrorType.NETWORK);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void saveCacheValidators(Context context, String profileId, SyncMetadata validators) {
        profileId.getClass();
        validators.getClass();
        if (!StringsKt.isBlank(profileId)) {
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(rawKey(profileId, "version"), 1);
            putTrimmedPref(profileId, editor, "etag", validators.getEtag(), MAX_PREFS_ETAG_LENGTH);
            putTrimmedPref(profileId, editor, "last_modified", validators.getLastModified(), MAX_PREFS_LAST_MODIFIED_LENGTH);
            String sha = validators.getSha256();
            String normalizedSha;
            if (sha != null) {
                normalizedSha = sha.toLowerCase(Locale.ROOT);
            } else {
                normalizedSha = null;
            }

            putTrimmedPref(profileId, editor, "sha256", normalizedSha, MAX_PREFS_SHA_LENGTH);
            editor.apply();
        }
    }

    public static SyncMetadata loadCacheValidators(Context context, String profileId) {
        profileId.getClass();
        if (StringsKt.isBlank(profileId)) {
            return new SyncMetadata();
        } else {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Stored values count only when the version marker is exactly 1. saveCacheValidators
            // must keep writing that marker, or everything it stores is ignored on load.
            if (prefs.getInt(rawKey(profileId, "version"), 0) != 1) {
                return new SyncMetadata();
            } else {
                String etag = null;
                String storedEtag = prefs.getString(rawKey(profileId, "etag"), null);
                if (storedEtag != null) {
                    etag = StringsKt.trim((CharSequence) storedEtag).toString();
                    if (etag.length() <= 0) {
                        etag = null;
                    }
                }

                String lastModified = null;
                String storedModified = prefs.getString(rawKey(profileId, "last_modified"), null);
                if (storedModified != null) {
                    lastModified = StringsKt.trim((CharSequence) storedModified).toString();
                    if (lastModified.length() <= 0) {
                        lastModified = null;
                    }
                }

                String sha256 = null;
                String storedSha = prefs.getString(rawKey(profileId, "sha256"), null);
                if (storedSha != null) {
                    String lowered = StringsKt.trim((CharSequence) storedSha).toString().toLowerCase(Locale.ROOT);
                    // A SHA-256 hex digest is exactly 64 characters. Any other length is dropped,
                    // so a damaged value is never used as a cache match.
                    if (lowered.length() == 64) {
                        sha256 = lowered;
                    }
                }

                return new SyncMetadata(etag, lastModified, sha256);
            }
        }
    }

    public static final void putTrimmedPref(String profileId, SharedPreferences.Editor editor, String key, String value, int maxLength) {
        String stored = null;
        if (value != null) {
            String trimmed = StringsKt.trim((CharSequence) value).toString();
            if (trimmed.length() > 0) {
                stored = StringsKt.take(trimmed, maxLength);
            }
        }

        String prefKey = rawKey(profileId, key);
        // A null or empty value removes the key. Without this, an older etag or date from a
        // previous save would survive next to the new version marker.
        if (stored == null) {
            editor.remove(prefKey);
        } else {
            editor.putString(prefKey, stored);
        }
    }

    public static String sha256Hex(String value) {
        // MessageDigest is not thread-safe, so each thread has its own instance. digest() resets
        // it, leaving it ready for the next call.
        MessageDigest digest = DIGEST.get();
        if (digest != null) {
            byte[] input = StringsKt.trim((CharSequence) value).toString().getBytes(StandardCharsets.UTF_8);
            return toHex(digest.digest(input));
        }

        throw new IllegalStateException("Required value was null.");
    }

    /**
     * The key embeds the SHA-256 hex of the profile id, not the raw id. Removing a profile's keys
     * therefore needs the same id string that was used to save them.
     */
    public static String rawKey(String profileId, String key) {
        return "raw_sync_" + StringsKt.take(sha256Hex(profileId), 24) + "_" + key;
    }

    public static String buildXtreamKey(String profileId, CacheStore mode, String key) {
        String hash = StringsKt.take(sha256Hex(profileId), 24);
        String modeName = mode.name().toLowerCase(Locale.ROOT);
        return "xtream_sync_" + hash + "_" + modeName + "_" + key;
    }

    public static void saveXtreamMetadata(Context context, String profileId, CacheStore mode, SyncMetadata metadata) {
        profileId.getClass();
        mode.getClass();
        metadata.getClass();
        if (!StringsKt.isBlank(profileId)) {
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(buildXtreamKey(profileId, mode, "version"), 1);
            putXtreamPref(profileId, mode, editor, "etag", metadata.getEtag(), MAX_PREFS_ETAG_LENGTH);
            putXtreamPref(profileId, mode, editor, "last_modified", metadata.getLastModified(), MAX_PREFS_LAST_MODIFIED_LENGTH);
            String sha = metadata.getSha256();
            String normalizedSha;
            if (sha != null) {
                normalizedSha = sha.toLowerCase(Locale.ROOT);
            } else {
                normalizedSha = null;
            }

            putXtreamPref(profileId, mode, editor, "sha256", normalizedSha, MAX_PREFS_SHA_LENGTH);
            editor.apply();
        }
    }

    public static final void putXtreamPref(String profileId, CacheStore mode, SharedPreferences.Editor editor, String key, String value, int maxLength) {
        String stored = null;
        if (value != null) {
            String trimmed = StringsKt.trim((CharSequence) value).toString();
            if (trimmed.length() > 0) {
                stored = StringsKt.take(trimmed, maxLength);
            }
        }

        String prefKey = buildXtreamKey(profileId, mode, key);
        if (stored == null) {
            editor.remove(prefKey);
        } else {
            editor.putString(prefKey, stored);
        }
    }

    public static void parseM3uFile(File file, Function1 taskLambda, Function1 recordMatcher, Function2 itemSink, Function1 itemTask) {
        try {
            // The same 48 MiB limit as the download applies. A missing, empty or larger file is
            // rejected before any parsing.
            if (!file.isFile() || file.length() <= 0L || file.length() > MAX_PLAYLIST_BYTES) {
                throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
            }

            try {
                long totalBytes = file.length();
                // Lower-cased start of the file, used to detect anti-bot pages.
                StringBuilder classificationBuffer = new StringBuilder(MAX_CLASSIFICATION_LENGTH);
                CountingInputStream countingStream = new CountingInputStream(new FileInputStream(file));
                int lastProgress = -1;
                String currentEntry = null;
                boolean foundEntry = false;
                int itemCount = 0;
                boolean firstLine = true;

                try (BufferedReader reader = new BufferedReader(new InputStreamReader(countingStream, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Only the first 4096 characters are checked for anti-bot markers. Once
                        // the buffer is full the check stops, so later lines cannot trigger it.
                        if (classificationBuffer.length() < MAX_CLASSIFICATION_LENGTH) {
                            int remaining = MAX_CLASSIFICATION_LENGTH - classificationBuffer.length();
                            if (remaining > 0) {
                                classificationBuffer.append(StringsKt.take(line, remaining).toLowerCase(Locale.ROOT));
                                classificationBuffer.append('\n');
                            }

                            if (classificationBuffer.indexOf("cloudflare") >= 0 || classificationBuffer.indexOf("ddos-guard") >= 0
                                    || classificationBuffer.indexOf("captcha") >= 0) {
                                throw new PlaylistException(LoadErrorType.ANTI_BOT);
                            }
                        }

                        String trimmed;
                        if (firstLine) {
                            // Strip a UTF-8 byte order mark from the first line.
                            trimmed = StringsKt.trim((CharSequence) StringsKt.removePrefix(line, "\ufeff")).toString();
                            firstLine = false;
                        } else {
                            trimmed = StringsKt.trim((CharSequence) line).toString();
                        }

                        if (StringsKt.startsWith(trimmed, "#EXTM3U", true)) {
                            recordMatcher.invoke(trimmed);
                        }

                        if (StringsKt.startsWith(trimmed, "#EXTINF", true)) {
                            // Progress is based on bytes pulled through the counting stream. The
                            // readers read ahead, so it may run a little ahead of the lines
                            // already processed.
                            int percent = RangesKt.coerceIn((int) (countingStream.bytesRead() * 100L / totalBytes), 0, 99);
                            if (percent != lastProgress) {
                                taskLambda.invoke(percent);
                                lastProgress = percent;
                            }

                            currentEntry = trimmed;
                            foundEntry = true;
                            continue;
                        }

                        // The first non-blank, non-comment line after an #EXTINF is its stream
                        // URL. A non-http line consumes the pending entry without producing a
                        // channel.
                        if (currentEntry != null && !StringsKt.isBlank(trimmed) && !StringsKt.startsWith(trimmed, '#', false)) {
                            if (isHttpUrl(trimmed)) {
                                String name = StringsKt.trim((CharSequence) StringsKt.substringAfter(currentEntry, ',', "Cha\u00eene")).toString();
                                if (StringsKt.isBlank(name)) {
                                    name = "Cha\u00eene";
                                }

                                String group = extractAttribute(currentEntry, "group-title");
                                if (StringsKt.isBlank(group)) {
                                    group = "Autres";
                                }

                                String logo = extractAttribute(currentEntry, "tvg-logo");
                                CacheStore catalogMode = classifyCategory(group, name, trimmed);
                                // The id is derived from name and URL, so identical entries always
                                // get the same id.
                                CatalogItem channel = new CatalogItem(StringsKt.take(sha256Hex(name + "|" + trimmed), 24), name, group, logo, "", trimmed, catalogMode);
                                itemSink.invoke(channel, currentEntry);
                                itemTask.invoke(channel);
                                ++itemCount;
                            }
                            currentEntry = null;
                        }

                        int percent = RangesKt.coerceIn((int) (countingStream.bytesRead() * 100L / totalBytes), 0, 99);
                        if (percent != lastProgress) {
                            taskLambda.invoke(percent);
                            lastProgress = percent;
                        }
                    }
                }

                // A file whose entries have no usable http(s) URL is treated as having no
                // categories.
                if (!foundEntry || itemCount == 0) {
                    throw new PlaylistException(LoadErrorType.NO_CATEGORIES);
                }

                // 100 is reported only after a successful parse.
                taskLambda.invoke(100);
            } catch (PlaylistTooLargeException e) {
                throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
            } catch (PlaylistException e) {
                throw e;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static CacheStore classifyCategory(String group, String name, String url) {
        String searchIn = (group + " " + name + " " + url).toLowerCase(Locale.ROOT);
        // Series is tested before movies, so text matching both is SERIES. For example, URL
        // ".../series/..." in group "Movies" gives SERIES.
        if (SERIES_PATTERN.containsMatchIn(searchIn)) {
            return CacheStore.SERIES;
        }
        if (MOVIE_PATTERN.containsMatchIn(searchIn)) {
            return CacheStore.MOVIES;
        }
        return CacheStore.LIVE;
    }

    public static String extractAttribute(String line, String name) {
        Regex pattern;
        if (name.equals("group-title")) {
            pattern = GROUP_TITLE_PATTERN;
        } else if (name.equals("tvg-logo")) {
            pattern = TVG_LOGO_PATTERN;
        } else {
            // Only group-title and tvg-logo are supported. Any other name, or a missing attribute,
            // gives an empty string.
            return "";
        }

        MatchResult match = pattern.find(line, 0);
        String value = null;
        if (match != null) {
            String group = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1);
            if (group != null) {
                value = StringsKt.trim((CharSequence) group).toString();
            }
        }

        return value != null ? value : "";
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int index = 0;

        for (byte byteVal : bytes) {
            // Masking with 0xff undoes sign extension before the shift. For example, byte -85
            // becomes 171; 171 >>> 4 = 10 gives 'a' and 171 & 0xf = 11 gives 'b', so the result is
            // "ab".
            chars[index] = HEX_DIGITS[(byteVal & 0xff) >>> 4];
            chars[index + 1] = HEX_DIGITS[byteVal & 0xf];
            index += 2;
        }

        return new String(chars);
    }

    public static HealthProbe checkProfileHealth(PlaylistProfile profile, long now) {
        ProfileType type = profile.type;
        Long expiresAt = profile.expiresAt;
        // Branches on the declaration order of ProfileType. Reordering its constants changes which
        // health check a profile gets.
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            // Account-based profiles are checked through the provider API.
            AccountStatus status = null;
            boolean failed = false;
            try {
                status = XtreamCatalogClient.INSTANCE.getAccountInfo(profile.toSource(), now);
            } catch (Throwable e) {
                failed = true;
            }

            // A failed account lookup counts as INACTIVE and keeps the stored expiry, so a
            // temporary outage does not erase it.
            if (!failed) {
                ProfileHealthStatus health = !status.isActive() ? ProfileHealthStatus.INACTIVE : ProfileHealthStatus.ACTIVE;
                return new HealthProbe(health, status.getExpiresAt());
            }
            return new HealthProbe(ProfileHealthStatus.INACTIVE, expiresAt);
        }

        if (ordinal != 1) {
            throw new kotlin.NoWhenBranchMatchedException();
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(profile.url).openConnection();
        } catch (Throwable e) {
            connection = null;
        }

        // The playlist counts as active once an #EXTINF entry is followed by an http(s) stream URL.
        ProfileHealthStatus profileHealth = ProfileHealthStatus.INACTIVE;
        if (connection != null) {
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);
                connection.setUseCaches(false);
                // Requests only the first 262,144 bytes, the same as PROBE_BYTES = 256 * 1024. A
                // server that ignores Range and sends the whole body is still bounded by the read
                // loop below.
                connection.setRequestProperty("Range", "bytes=0-262143");
                connection.setRequestProperty("Accept", "audio/x-mpegurl,application/vnd.apple.mpegurl,text/plain,*/*");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android TV; VelnoNex/1.0)");
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (200 <= responseCode && responseCode < 300) {
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                        int readChars = 0;
                        boolean candidate = false;
                        while (readChars < PROBE_BYTES) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }

                            // Counts characters plus one for each line terminator. This roughly
                            // matches bytes for ASCII playlists and stops the probe after about
                            // PROBE_BYTES.
                            readChars += line.length() + 1;
                            String trimmedLine = StringsKt.trim((CharSequence) line).toString();
                            if (StringsKt.startsWith(trimmedLine, "#EXTINF", true)) {
                                candidate = true;
                                continue;
                            }

                            if (!candidate || StringsKt.isBlank(trimmedLine) || StringsKt.startsWith(trimmedLine, '#', false)) {
                                continue;
                            }

                            // A non-URL line after #EXTINF cancels that candidate. A later #EXTINF
                            // starts a new one.
                            if (!isHttpUrl(trimmedLine)) {
                                candidate = false;
                                continue;
                            }

                            profileHealth = ProfileHealthStatus.ACTIVE;
                            break;
                        }
                    }
                }
            } catch (Exception exception) {
                profileHealth = ProfileHealthStatus.INACTIVE;
            } finally {
                connection.disconnect();
            }
        }

        return new HealthProbe(profileHealth, expiresAt);
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it. It never returns; the return
     * type lets callers write "throw sneakyThrow(x)" so the compiler treats the path as
     * terminating.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
