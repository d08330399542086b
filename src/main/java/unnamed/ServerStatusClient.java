/*
 * HTTP helpers for a status host. fetchServerStatus downloads a status JSON and turns its servers
 * object and list array into a map from normalized server URL to ServerInfo. fetchVisitorsSummary
 * reads visitor counts, and sendPing reports a visit as query parameters. Status payloads are
 * cached in static volatile fields read and written under LOCK, with a two-minute TTL, ETag
 * revalidation and a 30-second backoff after a failed attempt, while the other requests go
 * uncached through downloadText.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client reading server status and visitor data over HTTP.
 */
public abstract class ServerStatusClient {
    /**
     * These shorter timeouts apply only to the cached status request; downloadText uses 60 seconds
     * for both.
     */
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 12_000;
    // Duree de validite du cache.
    private static final long SERVER_STATUS_CACHE_TTL_MS = 120_000L;
    // Backoff apres une tentative echouee.
    private static final long BACKOFF_MS = 30_000L;

    /**
     * The whole cache check and the network request run while this lock is held, so concurrent
     * callers wait for one request and then read the freshly cached payload.
     */
    public static final Object LOCK = new Object();
    // Cache en memoire (RAM) pour cette session d'app.
    public static volatile String cachedStatusJson;
    /**
     * Holds the last non-blank ETag header received, trimmed, or null; it is sent as If-None-Match
     * on the next request.
     */
    public static volatile String etag;
    /**
     * Holds the time of the last 2xx or 304 response; 0 means no success yet, which disables the
     * TTL check.
     */
    public static volatile long cacheTimestamp;
    /**
     * Stamped before each request; a value later than cacheTimestamp marks the last attempt as
     * failed.
     */
    public static volatile long lastFetchAttempt;

    static {
        // Installe un CookieManager par defaut s'il n'y en a pas encore.
        if (CookieHandler.getDefault() == null) {
            // A null store makes the manager keep cookies in memory, and ACCEPT_ALL stores cookies
            // from any host. An already installed handler is left in place.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /**
     * Fetches the status of every server listed in the status file.
     */
    public static LinkedHashMap fetchServerStatus() throws IOException, JSONException {
        // Trailing slashes are trimmed from the base so that the appended path starts with exactly
        // one slash.
        String trimmed = StringsKt.trimEnd("http://media-status.example/", new char[]{'/'});
        String endpoint = trimmed + "/data/server_status.json";

        String jsonPayload;
        // Cache partage entre threads.
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            String cached = cachedStatusJson;

            // TTL cache: si payload encore valide, on le reutilise sans reseau.
            boolean useCache = cached != null && cacheTimestamp > 0L && (now - cacheTimestamp) < SERVER_STATUS_CACHE_TTL_MS;

            // For example, a payload cached at 1000 ms is reused at now 100000, since its age of
            // 99000 is below 120000, and it is refetched at now 130000.
            if (useCache) {
                jsonPayload = cached;
            } else {
                // Backoff circuit-breaker: evite de relancer une requete immediatement apres echec.
                if (lastFetchAttempt > cacheTimestamp && (now - lastFetchAttempt) < BACKOFF_MS) {
                    // This branch is reached only after a failed attempt less than 30 s ago, for
                    // example a failure at 50000 and a call at 70000. With nothing cached the
                    // caller gets IllegalStateException; otherwise the stale payload is served
                    // even past its TTL.
                    if (cached == null) {
                        throw new IllegalStateException("server_status refresh backoff");
                    }
                    jsonPayload = cached;
                } else {
                    // The stamp is taken before the request, so any exception below leaves
                    // lastFetchAttempt ahead of cacheTimestamp and arms the backoff.
                    lastFetchAttempt = now;

                    URLConnection connection = new URL(endpoint).openConnection();
                    connection.getClass();
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    try {
                        httpConnection.setRequestMethod("GET");
                        httpConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                        httpConnection.setReadTimeout(READ_TIMEOUT_MS);
                        // On gere nous-memes le cache HTTP via ETag + cache memoire.
                        httpConnection.setUseCaches(false);
                        httpConnection.setInstanceFollowRedirects(true);
                        httpConnection.setRequestProperty("Accept", "application/json, text/plain, */*");
                        httpConnection.setRequestProperty("Cache-Control", "no-cache");
                        // User-Agent de l'app.
                        httpConnection.setRequestProperty("User-Agent", "MediaApp-Android/1.0");

                        // Revalidation conditionnelle: serveur peut repondre 304 si rien n'a change.
                        String etagLocal = etag;
                        // A missing or blank ETag adds no If-None-Match header, so the request is
                        // unconditional.
                        if (etagLocal != null) {
                            if (StringsKt.isBlank(etagLocal)) {
                                etagLocal = null;
                            }
                            if (etagLocal != null) {
                                httpConnection.setRequestProperty("If-None-Match", etagLocal);
                            }
                        }

                        // getResponseCode sends the request; an IOException from it propagates
                        // after the finally block disconnects.
                        int responseCode = httpConnection.getResponseCode();

                        // 304 Not Modified = payload identique, on reutilise le cache.
                        if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            String refreshed = cachedStatusJson;
                            // A 304 is only usable with a local body; without one, the error also
                            // leaves the backoff armed.
                            if (refreshed == null) {
                                throw new IllegalStateException("HTTP 304 sans cache server_status local");
                            }
                            // Revalidation restarts the TTL window without replacing the payload
                            // or the ETag.
                            cacheTimestamp = System.currentTimeMillis();
                            jsonPayload = refreshed;
                        } else if (200 <= responseCode && responseCode < 300) {
                            // Cas reussite: lecture du JSON complet puis mise a jour ETag + timestamp cache.
                            InputStream stream = httpConnection.getInputStream();
                            stream.getClass();
                            InputStreamReader inputStreamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                            BufferedReader br = new BufferedReader(inputStreamReader, 8192);
                            String text;
                            try {
                                text = TextStreamsKt.readText(br);
                            } catch (Throwable readError) {
                                // On a read failure the reader is closed, with any close error
                                // added as suppressed, and the original error is rethrown, so the
                                // cache and the ETag keep their old values.
                                CloseableKt.closeFinally(br, readError);
                                throw readError;
                            }
                            br.close();
                            // Retire un eventuel BOM UTF-8 (U+FEFF) en debut de texte.
                            jsonPayload = StringsKt.removePrefix(text, "\uFEFF");
                            // The body is cached before it is parsed, and parsing happens later,
                            // outside the lock.
                            cachedStatusJson = jsonPayload;

                            String newEtag = httpConnection.getHeaderField("ETag");
                            if (newEtag != null) {
                                String trimmedEtag = StringsKt.trim((CharSequence) newEtag).toString();
                                String etagValue = trimmedEtag;
                                if (etagValue == null || StringsKt.isBlank(etagValue)) {
                                    etagValue = null;
                                }
                                newEtag = etagValue;
                            }
                            // A response without an ETag header clears the stored one, so the next
                            // refresh sends no If-None-Match.
                            etag = newEtag;
                            cacheTimestamp = System.currentTimeMillis();
                        } else {
                            // Tout autre code HTTP est une erreur.
                            throw new IllegalStateException("HTTP " + String.valueOf(responseCode));
                        }
                    } finally {
                        httpConnection.disconnect();
                    }
                }
            }
        }

        // Parsing works on the local payload after the lock is released; malformed JSON throws
        // JSONException to the caller.
        JSONObject json = new JSONObject(jsonPayload);
        // Insertion order is kept, with servers entries first and list entries after them. A list
        // url that normalizes to an existing key replaces that value in place: for example,
        // servers key " Srv/ " and list url "srv" both map to "srv", and the list entry wins.
        LinkedHashMap status = new LinkedHashMap();
        JSONObject serversObject = json.optJSONObject("servers");
        if (serversObject != null) {
            Iterator keys = serversObject.keys();

            while (keys.hasNext()) {
                Object keyObj = keys.next();
                String key = (String) keyObj;
                // Entries whose value is not a JSON object are skipped.
                JSONObject value = serversObject.optJSONObject(key);
                if (value != null) {
                    key.getClass();
                    String normalized = normalizeServerKey(key);
                    ServerInfo serverStatus = parseServerStatus(value);
                    status.put(normalized, serverStatus);
                }
            }
        }

        JSONArray list = json.optJSONArray("list");
        if (list != null) {
            int index = 0;
            int length = list.length();
            while (index < length) {
                JSONObject entry = list.optJSONObject(index);
                if (entry != null) {
                    // A missing url defaults to the empty string, and blank urls are skipped.
                    String rawUrl = entry.optString("url", "");
                    if (!StringsKt.isBlank(rawUrl)) {
                        String normalized = normalizeServerKey(rawUrl);
                        ServerInfo serverStatus = parseServerStatus(entry);
                        status.put(normalized, serverStatus);
                    }
                }
                index++;
            }
        }

        return status;
    }

    public static VisitorsSnapshot fetchVisitorsSummary() throws IOException, JSONException {
        String base = StringsKt.trimEnd("http://media-status.example/", new char[]{'/'});
        // Adding the current time as a query parameter makes each request URL unique.
        String endpoint = base + "/data/visitors_summary.json?_=" + String.valueOf(System.currentTimeMillis());

        String jsonPayload = downloadText(endpoint);
        JSONObject json = new JSONObject(StringsKt.trim((CharSequence) jsonPayload).toString());

        if (!json.has("total")) {
            throw new IllegalStateException("Visitors snapshot missing total");
        }
        // getInt throws JSONException when total is not numeric, and negative totals are clamped
        // to 0.
        int total = json.getInt("total");
        if (total < 0) {
            total = 0;
        }

        LinkedHashMap serversMap = new LinkedHashMap();
        JSONObject serversObject = json.optJSONObject("servers");
        if (serversObject != null) {
            Iterator keys = serversObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Non-numeric counts default to 0 and negative counts are clamped to 0. Keys are
                // stored as given, without normalizeServerKey.
                int value = serversObject.optInt(key, 0);
                if (value < 0) {
                    value = 0;
                }
                serversMap.put(key, value);
            }
        }
        return new VisitorsSnapshot(total, serversMap);
    }

    // Normalise une URL serveur pour servir de cle stable dans les Map.
    public static String normalizeServerKey(String url) {
        // For example, " Srv-A// " becomes "srv-a". Locale.ROOT keeps the lowercasing independent
        // of the device locale.
        String trimmed = StringsKt.trim((CharSequence) url).toString();
        String withoutSlash = StringsKt.trimEnd(trimmed, new char[]{'/'});
        Locale locale = Locale.ROOT;
        return withoutSlash.toLowerCase(locale);
    }

    // Convertit un bloc JSON "status d'un serveur" en
    // ServerInfo(status, httpCode, checkedAtIso).
    public static ServerInfo parseServerStatus(JSONObject json) {
        String status = json.optString("status", "");
        Locale locale = Locale.ROOT;
        status = status.toLowerCase(locale);

        // A server counts as up when the boolean up is true, or when status equals up ignoring
        // case. So {up:false, status:"UP"} is still UP, while a missing status defaults to empty
        // and counts as DOWN unless up is true.
        boolean up = false;
        if (json.optBoolean("up", false)) {
            up = true;
        } else if (!status.equals("up")) {
            up = false;
        } else {
            up = true;
        }

        // A present but non-integer http_code yields 0 through optInt, and an absent key yields
        // null.
        Integer httpCode = json.has("http_code") ? Integer.valueOf(json.optInt("http_code")) : null;
        String[] candidates = new String[2];
        candidates[0] = json.optString("checked_at_iso", "");
        candidates[1] = json.optString("checked_at", "");
        // Premier candidat non vide, sinon null.
        String checkedAtIso = null;
        // checked_at_iso takes priority over checked_at, and blank values are skipped. When
        // neither has a value, the timestamp is the empty string rather than null.
        for (String candidate : candidates) {
            if (!StringsKt.isBlank(candidate)) {
                checkedAtIso = candidate;
                break;
            }
        }
        String safeIso = "";
        if (checkedAtIso != null) {
            safeIso = StringsKt.trim((CharSequence) checkedAtIso).toString();
        }

        return new ServerInfo(
                up ? ServerState.UP : ServerState.DOWN,
                 httpCode,
                 safeIso
        );
    }

     /**
      * Plain GET with 60-second timeouts and no cache or ETag. A 2xx body is decoded as UTF-8 with
      * any leading BOM removed, any other code throws IllegalStateException, and the connection is
      * disconnected on every path.
      */
     public static String downloadText(String endpoint) throws IOException {
        URLConnection connection = new URL(endpoint).openConnection();
        connection.getClass();
        int code;
        HttpURLConnection conn = (HttpURLConnection) connection;
        try {
            HttpURLConnection httpURLConnection = conn;
            httpURLConnection.setRequestMethod("GET");
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Accept", "application/json, text/plain, */*");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("User-Agent", "MediaApp-Android/1.0");
            code = conn.getResponseCode();
            if (200 <= code && code < 300) {
                InputStream stream = conn.getInputStream();
                stream.getClass();
                InputStreamReader inputStreamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                InputStreamReader reader = inputStreamReader;
                BufferedReader br = new BufferedReader(reader, 8192);
                String text;
                try {
                    text = TextStreamsKt.readText(br);
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(br, readError);
                    throw readError;
                }
                br.close();
                return StringsKt.removePrefix(text, "\uFEFF");
            } else {
                throw new IllegalStateException("HTTP " + String.valueOf(code));
            }
        } finally {
            conn.disconnect();
        }
    }

    public static void sendPing(String server) throws IOException {
        // The query always starts with ping=1 and ends with a millisecond timestamp. For example,
        // server " a b " gives ping=1&server=a+b&_=<ms>, while a null or blank server omits the
        // server parameter.
        StringBuilder body = new StringBuilder("ping=1");
        if (server == null) {
            server = "";
        }
        String sanitized = StringsKt.trim((CharSequence) server).toString();
        if (!StringsKt.isBlank(sanitized)) {
            body.append("&server=");
            // URLEncoder encodes spaces as plus signs. The charset-name overload declares
            // UnsupportedEncodingException, which the IOException in the signature covers.
            String encoded = URLEncoder.encode(sanitized, StandardCharsets.UTF_8.name());
            encoded.getClass();
            body.append(encoded);
        }
        body.append("&_=").append(String.valueOf(System.currentTimeMillis()));
        String payload = body.toString();
        String endpoint = StringsKt.trimEnd("http://media-status.example/", new char[]{'/'})
                + "/visiteurs.php?"
                + payload;
        // The response body is discarded; only a non-2xx code or an I/O failure is reported, as an
        // exception.
        downloadText(endpoint);
    }
}
