/*
 * Fetches the app's bootstrap JSON to decide whether an update blocks the app and to obtain the
 * server list, which it caches in private SharedPreferences. fetchBootstrap drives the work: it
 * reads the cache first, queries the bootstrap endpoint, then takes servers from the inline
 * servers_text, from the cache when its stored version and size match, or from a separate download
 * via downloadServersText, in that order. Every candidate list passes through parseServerList, and
 * each accepted list is stored by cacheServersText and handed to CatalogPruner through
 * schedulePrune. Any error inside fetchBootstrap escapes unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * App bootstrap: version gate and the built-in server list (bootstrap.php, servers_text /
 * servers_url, cached in vegeta_integrated_servers_cache). The library-internal helpers that the
 * decompiler had merged into this class (typeface, trie, layout, trace, compose) were dropped: no
 * app code calls them.
 */
public final class VegetaCatalogCompat {

    private VegetaCatalogCompat() {
    }

  /**
   * Stores text only when it parses to at least one server, so a bad payload never replaces a good
   * cache. Negative version and size are stored as 0. The write is skipped when text, version and
   * size all equal what is stored, and the -1 read defaults can never match the clamped values, so
   * a first save always writes. commit() writes synchronously, and a failed commit is only logged,
   * not thrown.
   */
  public static void cacheServersText(Context context, String text, long serversVersion, long serversSize) {
        if (StringsKt.isBlank(text) || parseServerList(text).isEmpty()) {
            return;
        }
    SharedPreferences prefs = context.getSharedPreferences("vegeta_integrated_servers_cache", Context.MODE_PRIVATE);
    long version = serversVersion < 0L ? 0L : serversVersion;
    long size = serversSize < 0L ? 0L : serversSize;
        if (Objects.equals(prefs.getString("servers_text", null), text)
                && prefs.getLong("servers_version", -1L) == version
                && prefs.getLong("servers_size", -1L) == size) {
            return;
        }
    boolean committed = prefs.edit()
      .putString("servers_text", text)
      .putLong("servers_version", version)
      .putLong("servers_size", size)
      .putLong("saved_at", System.currentTimeMillis())
      .commit();
        if (!committed) {
            Log.w("VegetaServers", "cache_disk_commit_failed");
        }
    }

    /**
     * Pruning runs only when the update info does not block the app and the new list has entries.
     * Any failure while scheduling, Errors included, is logged with the exception's simple class
     * name and never reaches the caller.
     */
    public static void schedulePrune(Context context, AppUpdateInfo info, List cachedServers, List servers) {
        if (!info.isBlocked() && !servers.isEmpty()) {
            try {
                CatalogPruner.schedulePrune(context, cachedServers, servers);
            } catch (Throwable e) {
                Log.w("CatalogPerf",
                        "stage=integrated_prune_schedule_failed type=".concat(e.getClass().getSimpleName()));
            }
        }
    }

    /**
     * GETs the plain-text list with a 10 s connect timeout, a 60 s read timeout and caching off,
     * and sends the app version code in a header. The connection is released in finally on every
     * path.
     */
    public static String downloadServersText(long versionCode, long expectedSize, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setUseCaches(false);
            connection.setRequestProperty("X-Vegeta-Version-Code", String.valueOf(versionCode));
            connection.setRequestProperty("X-Vegeta-Servers-Direct", "1");
            connection.setRequestProperty("Accept", "text/plain");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.connect();
            int code = connection.getResponseCode();
            // Any status outside 200–299 throws, which fetchBootstrap swallows so that it falls
            // back to the cached list.
            if (200 > code || code >= 300) {
                throw new IllegalStateException("Servers HTTP " + code);
            }
            InputStream inputStream = connection.getInputStream();
            Charset charset = StandardCharsets.UTF_8;
            String text;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192)) {
                text = TextStreamsKt.readText(reader);
            }
            if (expectedSize > 0L) {
                byte[] bytes = text.getBytes(charset);
                if (bytes.length != expectedSize) {
                    throw new IllegalStateException("Incomplete or changed server list");
                }
            }
            return StringsKt.removePrefix(text, "\ufeff");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns update info plus the server list to use, and the list is empty whenever an update is
     * required. Checked exceptions such as IOException or JSONException propagate undeclared
     * through sneakyThrow.
     */
    public static ServerConfigResult fetchBootstrap(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and later expose the long version code; older releases only have the int
            // field.
            long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            // Read before the request so the cache can serve both as the fallback list and as the
            // old list passed to pruning.
            List cachedServers = loadCachedServers(context);
            // Missing keys read as 0. A served servers_version of 0 disables the cache shortcut
            // below, so a never-saved cache cannot be chosen by that branch.
            long cachedVersion = context.getSharedPreferences("vegeta_integrated_servers_cache", 0)
                    .getLong("servers_version", 0L);
            long cachedSize = context.getSharedPreferences("vegeta_integrated_servers_cache", 0)
                    .getLong("servers_size", 0L);
            // The timestamp query makes each URL unique, which together with the no-cache headers
            // keeps intermediaries from returning a stale bootstrap.
            String url = "https://catalog-host.example/bootstrap.php?v=" + System.currentTimeMillis();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(60000);
                connection.setUseCaches(false);
                connection.setRequestProperty("X-Vegeta-Version-Code", String.valueOf(versionCode));
                connection.setRequestProperty("X-Vegeta-Servers-Direct", "1");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Cache-Control", "no-cache, no-store");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.connect();
                int code = connection.getResponseCode();
                // Non-2xx bodies are read from the error stream, so a 426 reply's JSON still
                // supplies the version and APK fields. A missing stream becomes "" and is rejected
                // as empty.
                InputStream inputStream = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                String body;
                if (inputStream == null) {
                    body = null;
                } else {
                    String text;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192)) {
                        text = TextStreamsKt.readText(reader);
                    }
                    body = StringsKt.removePrefix(text, "\ufeff");
                }
                if (body == null) {
                    body = "";
                }
                if (StringsKt.isBlank(body)) {
                    throw new IllegalStateException("Empty bootstrap response");
                }
                JSONObject root = new JSONObject(body);
                // Defaults: minimum is 4, latest falls back to minimum, and the version name falls
                // back to latest's digits.
                long minimum = root.optLong("minimum_version_code", 4L);
                long latest = root.optLong("latest_version_code", minimum);
                String latestName = root.optString("latest_version_name", String.valueOf(latest));
                String apkUrl = StringsKt.trim((CharSequence) root.optString("apk_url", "")).toString();
                long apkSize = root.optLong("apk_size", 0L);
                if (apkSize < 0L) {
                    apkSize = 0L;
                }
                String expectedHash = StringsKt.trim((CharSequence) root.optString("sha256", "")).toString().toLowerCase(Locale.ROOT);
                // A newer latest version also sets the flag, not only falling below minimum. With
                // versionCode 5, minimum 4 and latest 6 the flag is true, and no servers are
                // returned.
                boolean updateRequired = root.optBoolean("force_update", false)
                        || latest > versionCode || versionCode < minimum;
                // HTTP 426 (upgrade required) blocks like force_update, whatever the body's versions say.
                AppUpdateInfo info = new AppUpdateInfo(versionCode, minimum, latest, Objects.requireNonNull(latestName),
                        apkUrl, apkSize, expectedHash, updateRequired || code == 426);
                List noServers = Collections.emptyList();
                if (code == 426) {
                    return new ServerConfigResult(info, noServers);
                }
                if (code >= 200 && code < 300) {
                    if (updateRequired) {
                        return new ServerConfigResult(info, noServers);
                    }
                    // Negative servers_version and servers_size are clamped to 0, and a size of 0
                    // later turns off the download length check.
                    long serversVersion = root.optLong("servers_version", 0L);
                    if (serversVersion < 0L) {
                        serversVersion = 0L;
                    }
                    long serversSize = root.optLong("servers_size", 0L);
                    if (serversSize < 0L) {
                        serversSize = 0L;
                    }
                    String serversUrl = StringsKt.trim((CharSequence) root.optString("servers_url", "")).toString();
                    String serversText = root.optString("servers_text", "");
                    // Inline server list first, then the unchanged cache, then the separate download.
                    if (!StringsKt.isBlank(serversText)) {
                        ArrayList servers = parseServerList(serversText);
                        if (!servers.isEmpty()) {
                            cacheServersText(context, serversText, serversVersion, serversSize);
                            schedulePrune(context, info, cachedServers, servers);
                            return new ServerConfigResult(info, servers);
                        }
                    }
                    // The cache is reused only for a positive version whose version and size both
                    // equal the stored ones, and only when the cached list has entries. Pruning
                    // then receives the same list as both old and new.
                    if (serversVersion > 0L && cachedVersion == serversVersion && cachedSize == serversSize
                            && !cachedServers.isEmpty()) {
                        schedulePrune(context, info, cachedServers, cachedServers);
                        return new ServerConfigResult(info, cachedServers);
                    }
                    // A failed download, or one that parses to nothing, is swallowed and falls
                    // through to the cached list, which may be empty.
                    if (!StringsKt.isBlank(serversUrl)) {
                        String downloaded;
                        try {
                            downloaded = downloadServersText(versionCode, serversSize, serversUrl);
                        } catch (Throwable e) {
                            downloaded = null;
                        }
                        if (downloaded != null && !StringsKt.isBlank(downloaded)) {
                            ArrayList servers = parseServerList(downloaded);
                            if (!servers.isEmpty()) {
                                cacheServersText(context, downloaded, serversVersion, serversSize);
                                schedulePrune(context, info, cachedServers, servers);
                                return new ServerConfigResult(info, servers);
                            }
                        }
                    }
                    return new ServerConfigResult(info, cachedServers);
                }
                // Statuses other than 2xx and 426 reach this line only if their body parsed as
                // JSON; otherwise the JSON parse error is what propagates.
                throw new IllegalStateException("HTTP " + code);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword here only satisfies the compiler's flow
            // check.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the cached list, or an immutable empty list when nothing is stored, the stored text
     * is blank, or parsing throws.
     */
    public static List loadCachedServers(Context context) {
        String text = context.getSharedPreferences("vegeta_integrated_servers_cache", 0)
                .getString("servers_text", null);
        if (text == null) {
            text = "";
        }
        List empty = Collections.emptyList();
        if (StringsKt.isBlank(text)) {
            return empty;
        }
        try {
            return parseServerList(text);
        } catch (Throwable e) {
            return empty;
        }
    }

    public static ArrayList parseServerList(String text) {
        // One server a line: "<Xtream get.php URL>|<flags>" (flags optional). Blank lines and
        // "#" comments are skipped; servers are numbered from 1 in file order.
        ArrayList list = new ArrayList<>();
        int index = 0;
        for (String rawLine : StringsKt.lines(text)) {
            // A BOM is stripped from every line, not just the first, before trimming.
            String line = StringsKt.trim((CharSequence) StringsKt.removePrefix(rawLine, "\ufeff")).toString();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Only the first bar splits the line, so any later bars stay inside the flags.
            int bar = line.indexOf('|');
            String first = StringsKt.trim((CharSequence) (bar < 0 ? line : line.substring(0, bar))).toString();
            String second = bar < 0 ? "" : StringsKt.trim((CharSequence) line.substring(bar + 1)).toString();
            if (!first.startsWith("http://") && !first.startsWith("https://")) {
                continue;
            }
            int number = index + 1;
            list.add(new CatalogSource(number, "Server " + number, first, second, ""));
            index = number;
        }
        return list;
    }

    /**
     * The cast to the type parameter is unchecked and erased, so the original throwable is
     * rethrown unchanged, checked or not, while callers see a RuntimeException return type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
