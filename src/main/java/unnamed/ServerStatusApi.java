/*
 * Fetches server status and visitor counts over HTTP and turns the JSON replies into plain
 * objects. fetchServers and fetchVisitorCount each build a request address on the service base,
 * read the body through fetchText and parse it with org.json. parseServer and normalizeKey shape
 * single entries and map keys. Loading the class installs a process-wide CookieManager that
 * accepts all cookies when no default CookieHandler exists, so cookies from replies are sent on
 * later requests.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ServerStatusApi {
    public static final int STABILITY;

    static {
        STABILITY = 0;
        // Set only when absent, so a default cookie handler installed elsewhere is left in place.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    public static LinkedHashMap<String, ServerInfo> fetchServers() {
        try {
            char[] separators = new char[1];
            int index = 0;
            separators[0] = '/';
            // the v parameter changes every 30 seconds
            String body = fetchText(StringUtil.trimEnd("http://streamapp.example/", separators) + "/data/server_status.json?v="
                    + System.currentTimeMillis() / 30000L);
            // Two layouts merge into one map: a "servers" object keyed by address and a "list"
            // array whose entries carry "url". An entry with the same normalized key replaces the
            // value but keeps its first insertion position, so list entries override servers
            // entries.
            JSONObject root = new JSONObject(body);
            LinkedHashMap<String, ServerInfo> servers = new LinkedHashMap<>();
            JSONObject byName = root.optJSONObject("servers");
            if (byName != null) {
                Iterator<String> keys = byName.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject entry = byName.optJSONObject(key);
                    // Values under "servers" that aren't JSON objects are skipped.
                    if (entry == null) {
                        continue;
                    }
                    servers.put(normalizeKey(key), parseServer(entry));
                }
            }
            JSONArray list = root.optJSONArray("list");
            if (list != null) {
                int length = list.length();
                for (; index < length; index++) {
                    JSONObject entry = list.optJSONObject(index);
                    if (entry != null) {
                        String url = TextBuilders.optTrimmedString(entry, "url", "");
                        // List entries without a non-blank url are skipped.
                        if (!StringUtil.isBlank(url)) {
                            servers.put(normalizeKey(url), parseServer(entry));
                        }
                    }
                }
            }
            return servers;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Trims surrounding whitespace, strips trailing '/' and lowercases with Locale.ROOT, so "
     * Alpha/ " becomes "alpha".
     */
    public static String normalizeKey(String key) {
        String trimmed = StringUtil.trimEnd(StringUtil.trim(key).toString(), '/');
        Locale locale = Locale.ROOT;
        return TextBuilders.toLowerCaseLocale(locale, trimmed, locale);
    }

    public static ServerInfo parseServer(JSONObject object) {
        String fallback = "";
        String status = TextBuilders.optTrimmedString(object, "status", "");
        Locale locale = Locale.ROOT;
        String normalizedStatus = TextBuilders.toLowerCaseLocale(locale, status, locale);
        int index = 0;
        // The entry is UP when the "up" boolean is true or the trimmed status equals "up" in any
        // case. Everything else, including a missing status, is DOWN.
        ServerState state = !object.optBoolean("up", false) && !normalizedStatus.equals("up") ? ServerState.DOWN : ServerState.UP;
        boolean hasCode = object.has("http_code");
        String checkedAt = null;
        // httpCode is null only when the key is absent. A present but non-numeric value gives 0
        // through optInt.
        Integer httpCode = hasCode ? Integer.valueOf(object.optInt("http_code")) : null;
        String[] candidates = new String[2];
        candidates[0] = object.optString("checked_at_iso", "");
        candidates[1] = TextBuilders.optJsonString(candidates[0], object, "checked_at", "");
        String candidate;
        // Picks the first non-blank candidate in order, checked_at_iso before checked_at, and
        // trims it. When both are blank the result is the empty string.
        while (true) {
            if (index >= 2) {
                candidate = null;
                break;
            }
            candidate = candidates[index];
            if (!StringUtil.isBlank(candidate)) {
                break;
            }
            index++;
        }
        if (candidate != null) {
            checkedAt = StringUtil.trim(candidate).toString();
        }
        String checkedAtText = checkedAt != null ? checkedAt : fallback;
        return new ServerInfo(state, httpCode, checkedAtText);
    }

    public static VisitorCount fetchVisitorCount(String server) {
        try {
            StringBuilder query = new StringBuilder("ping=1");
            // A null server counts as empty. Only a non-blank name is added, URL-encoded as UTF-8.
            String serverName = StringUtil.trim(server == null ? "" : server).toString();
            if (!StringUtil.isBlank(serverName)) {
                query.append("&server=");
                String encoded = URLEncoder.encode(serverName, StandardCharsets.UTF_8.name());
                query.append(encoded);
            }
            // The trailing millisecond value makes each request address distinct.
            String params = query.append("&_=").append(System.currentTimeMillis()).toString();
            char[] separators = new char[1];
            int fallbackTotal = 0;
            separators[0] = '/';
            String body = StringUtil.trim(fetchText(StringUtil.trimEnd("http://streamapp.example/", separators) + "/visiteurs.php?" + params)).toString();
            try {
                // For a JSON reply, total and each per-server count default to 0 when missing or
                // non-numeric.
                JSONObject object = new JSONObject(body);
                int total = object.optInt("total", 0);
                Map<String, Integer> counts = new LinkedHashMap<>();
                JSONObject servers = object.optJSONObject("servers");
                if (servers != null) {
                    Iterator<String> keys = servers.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        counts.put(key, servers.optInt(key, 0));
                    }
                }
                return new VisitorCount(total, counts);
            } catch (Exception e) {
                // When the body isn't JSON it is read as a plain integer, so "42" gives total 42
                // with an empty map. Anything else gives total 0.
                Integer parsed = Numbers.toIntOrNull(body);
                return new VisitorCount(parsed != null ? parsed.intValue() : fallbackTotal, EmptyMapValue.INSTANCE);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Issues a GET with a 10 s connect timeout, a 12 s read timeout, caching off and redirects
     * followed. The body is decoded with Encodings.DEFAULT and a leading byte-order mark is
     * removed. The connection is disconnected on the success path and on every failure path.
     */
    public static String fetchText(String address) throws MalformedURLException, ProtocolException {
        try {
            URLConnection connection = new URL(address).openConnection();
            HttpURLConnection http = (HttpURLConnection) connection;
            BufferedReader reader;
            try {
                http.setRequestMethod("GET");
                http.setConnectTimeout(10000);
                http.setReadTimeout(12000);
                http.setUseCaches(false);
                http.setInstanceFollowRedirects(true);
                http.setRequestProperty("Accept", "application/json, text/plain, */*");
                http.setRequestProperty("Cache-Control", "no-cache");
                http.setRequestProperty("User-Agent", "StreamApp-Android/1.0");
                int responseCode = http.getResponseCode();
                // Only 2xx passes, so 204 is read while 304 or 404 throws IllegalStateException
                // with the code in its message.
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException("HTTP " + responseCode);
                }
                InputStream inputStream = http.getInputStream();
                Charset charset = Encodings.DEFAULT;
                InputStreamReader streamReader = new InputStreamReader(inputStream, charset);
                reader = new BufferedReader(streamReader, 8192);
            } catch (Throwable e) {
                http.disconnect();
                throw e;
            }
            String text;
            try {
                // On a read failure, Closeables.closeFinally gets both the reader and the failure,
                // and the connection is then disconnected before rethrowing.
                text = ObservableFactory.readText(reader);
            } catch (Throwable e) {
                try {
                    Closeables.closeFinally(reader, e);
                    throw e;
                } catch (Throwable failure) {
                    http.disconnect();
                    throw failure;
                }
            }
            String result;
            try {
                reader.close();
                result = StringUtil.removeBom(text, "\ufeff");
            } catch (Throwable e) {
                http.disconnect();
                throw e;
            }
            http.disconnect();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
