/*
 * Fetches live, movie and series catalog data and account status, either straight from a
 * provider's player API or through a caching endpoint, and turns the JSON or binary replies into
 * catalog entries. credentialsFor turns a repository's playlist URL into a base, username and
 * password, and routingFor picks a routing mode: personal repositories use direct requests only,
 * with retries, while the others try the cache endpoint first and fall back to a direct request.
 * Large lists are read token by token with JsonReader and handed one by one to a callback, with a
 * shared deadline and item budget on the live-stream path. The delta, manifest, meta and chunk
 * calls go to the cache endpoint for non-personal repositories only, and fetchSnapshot is the
 * personal-only path that saves a full reply to a hashed temp file. Each request uses a fresh
 * HttpURLConnection that the fetching method disconnects in a finally block, and checked
 * exceptions leave the methods as they are, without being wrapped.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state in fields: the shared INSTANCE and the constants below are the only
 * fields, and the instance methods read none of them except ARRAY_KEYS and NON_ALNUM.
 */
public final class CredentialsResolver {

    /**
     * Single shared instance; streamFallback reaches streamLive through it, and since the instance
     * methods touch no instance fields, one object serves every caller.
     */
    public static final CredentialsResolver INSTANCE = new CredentialsResolver();

    /** Keys of a wrapping JSON object that may hold the item array. */
    public static final Set ARRAY_KEYS = SetUtil.setOf(new String[]{"data", "results", "categories"});

    /**
     * Matches any character that is not a lowercase ASCII letter or digit; buildCatalogItem
     * lowercases the container extension before handing it to this pattern, so uppercase letters
     * are not matched.
     */
    public static final PatternHolder NON_ALNUM = new PatternHolder("[^a-z0-9]");

    /**
     * Returns the JSON objects of a player API list action. Personal repositories make up to three
     * direct attempts; the others ask the cache endpoint first and then fall back to a direct GET.
     * The list only ever holds JSONObject elements, which loadCategories relies on when it casts
     * each item.
     */
    public final ArrayList fetchList(PlaylistSource source, String action, Map params, RoutingMode routing) {
        try {
            Exception lastError = null;
            // Direct-only path: attempts 0 and 1 ask for gzip and attempt 2 asks for identity.
            // Flags 24 set bits 8 and 0x10 in getText, which gives each try a 30 s connect timeout
            // and a 120 s read timeout.
            if (routing == RoutingMode.PERSONAL_DIRECT_ONLY) {
                for (int i = 0; i < 3; i++) {
                    // Sleeps 0, 400 and 900 ms before attempts 0, 1 and 2.
                    backoff(i);
                    try {
                        ArrayList list = parseJsonList(getText(this, source, action, params, i < 2, 24));
                        if (list != null) {
                            return list;
                        }
                        // A body that cannot be parsed is thrown here so the catch below handles
                        // it like a network error. It carries no HTTP status, so isRetryable
                        // returns true and the next attempt runs.
                        throw new IllegalStateException("Réponse Xtream personnelle directe invalide.");
                    } catch (Exception e) {
                        lastError = e;
                        // Gives up on the last attempt, or as soon as isRetryable rejects the
                        // error, for example an HttpStatusException with code 404. Otherwise the
                        // loop moves on to the next backoff.
                        if (i == 2 || !isRetryable(lastError)) {
                            throw lastError;
                        }
                    }
                }
                throw lastError == null ? new IllegalStateException("Réponse Xtream personnelle indisponible.") : lastError;
            }
            // Cache-first path. list2 keeps an empty but valid cache answer so it can still be
            // returned if the direct request later fails.
            ArrayList list2;
            try {
                list2 = parseJsonList(postXtream(source, action, params));
                // A null parse means an error object or a shape that was not recognised. It is
                // recorded instead of thrown, so the direct request still runs.
                if (list2 == null) {
                    lastError = new IllegalStateException("Réponse PHP Xtream invalide.");
                } else if (!list2.isEmpty()) {
                    return list2;
                }
            } catch (Exception e2) {
                // Clearing list2 means the fallback below sees no cache result, so a failed cache
                // call can never stand in for a failed direct call.
                lastError = e2;
                list2 = null;
            }
            try {
                // Flags 56 add bit 0x20, so this direct fallback always asks for gzip, with a 30 s
                // connect timeout and a 120 s read timeout.
                ArrayList list3 = parseJsonList(getText(this, source, action, params, false, 56));
                if (list3 != null) {
                    return list3;
                }
                throw new IllegalStateException("Réponse Xtream directe invalide.");
            } catch (Exception e3) {
                // If the cache answered with an empty list, that empty list is returned instead of
                // the direct error, so the caller gets an empty result rather than an exception.
                if (list2 != null) {
                    return list2;
                }
                // The cache error is attached to the direct error as a suppressed exception, so
                // the single thrown exception shows both causes.
                if (lastError != null) {
                    ExceptionUtil.addSuppressed(e3, lastError);
                }
                throw e3;
            }
        } catch (Throwable t) {
            // Checked exceptions from the network and JSON code leave this method as they are,
            // without being wrapped in another type.
            throw sneakyThrow(t);
        }
    }

    /**
     * Same routing, retry and fallback rules as fetchList, but for actions that answer with a
     * single JSON object. An empty object ({}) from the cache counts like an empty list: the
     * direct request runs, and {} is returned if that request fails.
     */
    public final JSONObject fetchObject(PlaylistSource source, String action, Map params, RoutingMode routing) {
        try {
            Exception lastError = null;
            if (routing == RoutingMode.PERSONAL_DIRECT_ONLY) {
                for (int i = 0; i < 3; i++) {
                    backoff(i);
                    try {
                        // Uses the same attempt, gzip and flag pattern as the list version: gzip
                        // on attempts 0 and 1, and 30 s connect and 120 s read timeouts.
                        JSONObject json = parseJsonObject(getText(this, source, action, params, i < 2, 24));
                        if (json != null) {
                            return json;
                        }
                        throw new IllegalStateException("Réponse Xtream personnelle directe invalide.");
                    } catch (Exception e) {
                        lastError = e;
                        if (i == 2 || !isRetryable(lastError)) {
                            throw lastError;
                        }
                    }
                }
                throw lastError == null ? new IllegalStateException("Réponse Xtream personnelle indisponible.") : lastError;
            }
            JSONObject json2;
            try {
                json2 = parseJsonObject(postXtream(source, action, params));
                if (json2 == null) {
                    lastError = new IllegalStateException("Réponse PHP Xtream invalide.");
                } else if (json2.length() > 0) {
                    return json2;
                }
            } catch (Exception e2) {
                lastError = e2;
                json2 = null;
            }
            try {
                JSONObject json3 = parseJsonObject(getText(this, source, action, params, false, 56));
                if (json3 != null) {
                    return json3;
                }
                throw new IllegalStateException("Réponse Xtream directe invalide.");
            } catch (Exception e3) {
                // The empty cache object wins over the direct error, as in fetchList.
                if (json2 != null) {
                    return json2;
                }
                if (lastError != null) {
                    ExceptionUtil.addSuppressed(e3, lastError);
                }
                throw e3;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Streams live channel objects into consumer. It first tries a direct GET, and if that fails
     * with anything except cancellation it tries a POST to the cache endpoint. Both attempts share
     * one time budget measured from startNs and feed the same ItemSink, which holds the counter
     * and the limit, so these span both attempts.
     */
    public final void streamLive(PlaylistSource source, Map params, long timeoutMs, int maxItems, CallbackFn consumer)
            throws IOException, JSONException {
        // The budget and the item limit are bounded by the range helpers to between 1000 and 60000
        // ms and between 1 and 50000 items.
        long totalMs = RangeUtil.clampLong(timeoutMs, 1000L, 60000L);
        int limit = RangeUtil.clampInt(maxItems, 1, 50000);
        // startNs is the single reference point for the deadline. It goes to ItemSink and to each
        // remainingTimeout call.
        long startNs = System.nanoTime();
        IntList counter = new IntList();
        ItemSink itemSink = new ItemSink(counter, limit, totalMs, consumer, startNs);
        try {
            try {
                // The connect timeout is at most 30 s and the read timeout at most 12 s, each cut
                // to what is left of the budget. remainingTimeout throws DeadlineException once
                // nothing is left.
                streamLiveStreams(this, source, params, remainingTimeout(totalMs, 30000, startNs),
                        remainingTimeout(totalMs, 12000, startNs), itemSink);
            } catch (StreamFallbackException | DeadlineException e) {
                // these end the stream without an error
            }
        } catch (Exception e) {
            // Cancellation goes straight up, so a cancelled load never starts the POST fallback.
            if (e instanceof CancellationException) {
                throw e;
            }
            try {
                // The fallback computes fresh timeouts from the same start, so it only gets the
                // time the direct attempt left. With a 20 s budget and 15 s already used, its
                // connect timeout is at most 5 s.
                postLiveStreams(source, params, remainingTimeout(totalMs, 30000, startNs),
                        remainingTimeout(totalMs, 12000, startNs), itemSink);
            } catch (StreamFallbackException | DeadlineException e2) {
                // these end the stream without an error
            } catch (Exception e2) {
                // The direct attempt's error is added to the fallback error as a suppressed
                // exception, unless the fallback was cancelled.
                if (!(e2 instanceof CancellationException)) {
                    ExceptionUtil.addSuppressed(e2, e);
                }
                throw e2;
            }
        }
    }

    /**
     * Loads the category list for the live, movie or series mode. Items whose category_id is blank
     * are skipped. The name comes from category_name, then the category_title lookup, then name,
     * and otherwise "Catégorie " followed by the ID.
     */
    public final ArrayList loadCategories(CategoryRepository repository, AppSettings mode) {
        PlaylistSource source = credentialsFor(repository);
        int ordinal = mode.ordinal();
        String action;
        // Ordinals 0, 1 and 2 pick the live, movie and series category actions. Any other ordinal
        // goes to Diagnostics.unreachable.
        if (ordinal == 0) {
            action = "get_live_categories";
        } else if (ordinal == 1) {
            action = "get_vod_categories";
        } else if (ordinal == 2) {
            action = "get_series_categories";
        } else {
            Diagnostics.unreachable();
            return null;
        }
        RoutingMode routing = routingFor(repository);
        // No extra parameters are sent; routingFor decides between direct-only and cache-first.
        ArrayList list = fetchList(source, action, EmptyValues.EMPTY_MAP, routing);
        ArrayList categories = new ArrayList<>();
        for (Object item : list) {
            // This cast holds because parseJsonList only ever adds JSONObject elements.
            JSONObject json = (JSONObject) item;
            String categoryId = FormatUtils.optString(json, "category_id", "");
            Category2 category = null;
            if (!StringUtil.isBlank(categoryId)) {
                String categoryName = json.optString("category_name", "");
                String name = firstNonBlankArg(categoryName,
                        FormatUtils.optStringAfter(categoryName, json, "category_title", ""),
                        json.optString("name", ""), "Catégorie ".concat(categoryId));
                category = new Category2(categoryId, name);
            }
            if (category != null) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Works out the account state from the player API's base reply, requested with an empty
     * action. A body that is not JSON, or JSON with no user_info and none of auth, status or
     * exp_date at the top level, gives an AccountStatus with no data.
     */
    public final AccountStatus checkAccount(CategoryRepository repository, long nowMs) {
        // The empty action makes buildPlayerApiUrl leave out the action parameter. Flags 32 only
        // force gzip, so the default 15 s connect and 30 s read timeouts apply.
        String text = getText(this, credentialsFor(repository), "", EmptyValues.EMPTY_MAP, false, 32);
        Object parsed;
        try {
            // A parse failure is kept as a ParseFailure instead of thrown, so malformed text leads
            // to an empty status. Network errors from getText are still thrown.
            parsed = new JSONObject(text);
        } catch (Throwable e) {
            parsed = new ParseFailure(e);
        }
        JSONObject json = (JSONObject) (parsed instanceof ParseFailure ? null : parsed);
        if (json == null) {
            return new AccountStatus((Long) null);
        }
        // Without user_info, the top-level object is used as the account info, but only when it
        // has at least one of auth, status or exp_date.
        JSONObject userInfo = json.optJSONObject("user_info");
        if (userInfo == null) {
            if (!json.has("auth") && !json.has("status") && !json.has("exp_date")) {
                json = null;
            }
            if (json == null) {
                return new AccountStatus((Long) null);
            }
            userInfo = json;
        }
        Boolean auth = null;
        // auth can arrive as a boolean, a number or text. The branches below turn each form into a
        // Boolean, and leave it null for values they do not recognise, such as "maybe".
        Object rawAuth = userInfo.opt("auth");
        if (rawAuth != null && !rawAuth.equals(JSONObject.NULL)) {
            if (rawAuth instanceof Boolean) {
                auth = (Boolean) rawAuth;
            } else if (rawAuth instanceof Number) {
                // Only a value whose intValue is 1 counts as true: 0 and 2 give false, while 1.5
                // truncates to 1 and gives true.
                auth = ((Number) rawAuth).intValue() == 1;
            } else {
                // Text is trimmed and lowercased with the root locale, so " TRUE " and "Yes" both
                // match their case.
                String value = StringUtil.trim(rawAuth.toString()).toString().toLowerCase(Locale.ROOT);
                switch (value) {
                    case "0":
                    case "no":
                    case "false":
                        auth = Boolean.FALSE;
                        break;
                    case "1":
                    case "yes":
                    case "true":
                        auth = Boolean.TRUE;
                        break;
                    default:
                        break;
                }
            }
        }
        // Without a usable auth flag, only the expiry is reported and no state is set.
        if (auth == null) {
            return new AccountStatus(parseExpiry(userInfo));
        }
        boolean active = auth;
        String status = FormatUtils.optString(userInfo, "status", "");
        Long expiry = parseExpiry(userInfo);
        // Expiry values are in seconds (parseExpiry converts milliseconds), so now is brought to
        // seconds too; nowMs 1700000000500 gives 1700000000.
        long nowSeconds = nowMs / 1000L;
        AccountState expired = AccountState.EXPIRED;
        // The checks run in a fixed order, and a passed expiry wins over everything, even auth =
        // true. Expiry 1699999999 against now 1700000000 gives EXPIRED.
        if (expiry != null && expiry <= nowSeconds) {
            return new AccountStatus(expired, expiry, status);
        }
        // A status of "Expired", in any case, also means expired, even when the expiry is missing
        // or in the future.
        if (StringChecksKt.equalsIgnoreCase(status, "Expired")) {
            return new AccountStatus(expired, expiry, status);
        }
        AccountState inactive = AccountState.INACTIVE;
        // auth false, with no passed expiry and a status other than Expired, gives INACTIVE.
        if (!active) {
            return new AccountStatus(inactive, expiry, status);
        }
        // Any other non-blank status, such as "Banned", makes an authenticated account INACTIVE. A
        // blank status or "Active" gives ACTIVE.
        if (!StringUtil.isBlank(status) && !status.equalsIgnoreCase("Active")) {
            return new AccountStatus(inactive, expiry, status);
        }
        return new AccountStatus(AccountState.ACTIVE, expiry, status);
    }

    /**
     * Accepts either a bare array or an object that wraps the array under data, results or
     * categories. Returns null for blank text, for text that does not start with [ or {, for an
     * error object without those keys, and for an object where none of them holds an array. Array
     * elements that are not objects are dropped.
     */
    public static ArrayList parseJsonList(String text) {
        try {
            if (!StringUtil.isBlank(text)) {
                // The text is not trimmed here, so leading whitespace gives null. getText and
                // postXtream trim their results before they reach this method.
                if (StringChecksKt.startsWith(text, "[", false)) {
                    JSONArray array = new JSONArray(text);
                    ArrayList list = new ArrayList<>(array.length());
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                    return list;
                }
                if (StringChecksKt.startsWith(text, "{", false)) {
                    JSONObject json = new JSONObject(text);
                    // An object with error but none of the array keys is taken as an error reply
                    // and gives null.
                    if (json.has("error") && !json.has("data") && !json.has("results") && !json.has("categories")) {
                        return null;
                    }
                    // Keys are tried in the order data, results, categories. The first one that
                    // holds an array wins, even if that array is empty.
                    Iterator iterator = ArrayUtil.asList(new String[]{"data", "results", "categories"}).iterator();
                    while (iterator.hasNext()) {
                        JSONArray array = json.optJSONArray((String) iterator.next());
                        if (array != null) {
                            ArrayList list = new ArrayList<>(array.length());
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    list.add(item);
                                }
                            }
                            return list;
                        }
                    }
                    return null;
                }
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the parsed object unless it looks like a bare error reply: error present, at most
     * three keys, and none of info, movie_data or episodes. {"error":"x","code":1} gives null,
     * while {"error":"","info":{}} is kept. Blank text, or text that does not start with {, gives
     * null.
     */
    public static JSONObject parseJsonObject(String text) {
        try {
            if (StringUtil.isBlank(text) || !StringChecksKt.startsWith(text, "{", false)) {
                return null;
            }
            JSONObject json = new JSONObject(text);
            return (!json.has("error") || json.length() > 3 || json.has("info") || json.has("movie_data")
                    || json.has("episodes")) ? json : null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Streams a player API action over a direct GET and hands each parsed CatalogEntry to
     * consumer. It returns the number of object elements read. Only bit 0x20 of flags is used
     * here, to force gzip; the timeouts are fixed at 30 s connect and 120 s read.
     */
    public static int streamItems(PlaylistSource source, String action, Map params, boolean gzip, AppSettings mode,
            LinkedHashMap catalogCategories, CallbackFn consumer, int flags) throws IOException {
        try {
            if ((flags & 0x20) != 0) {
                gzip = true;
            }
            String url = buildPlayerApiUrl(source, action, params);
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(120000);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", gzip ? "gzip" : "identity");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; SampleCache/2.0)");
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Any non-2xx status becomes an HttpStatusException, whose code isRetryable checks
                // to decide on another attempt.
                if (200 > responseCode || responseCode >= 300) {
                    throw new HttpStatusException(responseCode);
                }
                // The body is opened only after the status check, so an error page is never parsed
                // as catalog data.
                InputStream stream = openDecodedStream(connection);
                int count;
                try {
                    InputStreamReader reader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                    count = parseStreamItems(new BufferedReader(reader, 8192), source, mode, catalogCategories, consumer);
                } catch (Throwable t) {
                    // On failure the stream is closed and the original error stays the primary
                    // one; on success the stream is closed just below.
                    CloseConstructor.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
                return count;
            } finally {
                // disconnect runs on every path, after the stream has been closed.
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses the same way as streamItems, but sends the request as a JSON POST to the cache
     * endpoint. The body carries base, username, password, action and every extra parameter with a
     * non-blank value. A non-2xx reply becomes an IllegalStateException, which isRetryable treats
     * as retryable.
     */
    public static int postStreamItems(PlaylistSource source, String action, Map params, AppSettings mode,
            LinkedHashMap catalogCategories, CallbackFn consumer) throws IOException, JSONException {
        try {
            String url = StringUtil.trimEnd("https://cache.example/", '/') + "/xtream_cache.php";
            JSONObject body = new JSONObject().put("base", source.base).put("username", source.username)
                    .put("password", source.password).put("action", action);
            // Blank values are left out, just as buildPlayerApiUrl leaves them out. JSONObject.put
            // replaces existing keys, so a parameter named base, username, password or action
            // would replace that field.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!StringUtil.isBlank(value)) {
                    body.put(key, value);
                }
            }
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = body.toString().getBytes(charset);
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(120000);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "SampleApp-Android/1.0");
                // Fixed-length mode sends a Content-Length equal to the UTF-8 byte count, so the
                // whole body must be written before the response is read.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(bytes);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(outputStream, t);
                    throw t;
                }
                outputStream.close();
                int responseCode = connection.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException("Erreur PHP Xtream HTTP " + responseCode);
                }
                InputStream stream = openDecodedStream(connection);
                int count;
                try {
                    InputStreamReader reader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                    count = parseStreamItems(new BufferedReader(reader, 8192), source, mode, catalogCategories, consumer);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
                return count;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads a whole catalog reply token by token, so a large list never sits in memory as one
     * string. It builds the stream URL prefix for the mode, passes each array it finds to
     * parseItemArray, and returns the total object count over all arrays.
     */
    public static int parseStreamItems(BufferedReader source, PlaylistSource credentials, AppSettings mode,
            LinkedHashMap catalogCategories, CallbackFn consumer) throws IOException {
        // skip a leading byte order mark
        source.mark(1);
        // A first char of U+FEFF (65279) is the byte order mark and stays consumed. Any other char
        // is pushed back by reset, and -1 means the body is empty.
        int first = source.read();
        if (first != 65279 && first != -1) {
            source.reset();
        }
        if (first == -1) {
            // An empty body is reported through Diagnostics.checkFailed instead of being parsed.
            Diagnostics.checkFailed("Réponse Xtream vide.");
            return 0;
        }
        String base = credentials.base;
        // Credentials go through urlEncode, so spaces become %20 as path segments need: user "a b"
        // and password "x+y" give "a%20b/x%2By".
        String auth = FormatUtils.concat3(urlEncode(credentials.username), "/", urlEncode(credentials.password));
        int ordinal = mode.ordinal();
        String prefix;
        if (ordinal == 0) {
            prefix = base + "/live/" + auth + "/";
        } else if (ordinal == 1) {
            prefix = base + "/movie/" + auth + "/";
        } else if (ordinal == 2) {
            // Series get an empty prefix, and parseItemArray also sets their url to "".
            prefix = "";
        } else {
            Diagnostics.unreachable();
            return 0;
        }
        JsonReader jsonReader = new JsonReader(source);
        int total;
        try {
            // Lenient mode makes the reader accept input that strict parsing refuses, such as
            // unquoted names or single-quoted strings.
            jsonReader.setLenient(true);
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.BEGIN_ARRAY) {
                total = parseItemArray(jsonReader, mode, catalogCategories, prefix, 0, consumer);
            } else if (token == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                total = 0;
                boolean found = false;
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    // Every array key in the object is read. total is passed as the starting
                    // position, so a second array carries on the numbering: 3 objects under data
                    // and 2 under results get positions 0–2 and 3–4, and the total is 5.
                    if (ARRAY_KEYS.contains(name) && jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                        total += parseItemArray(jsonReader, mode, catalogCategories, prefix, total, consumer);
                        found = true;
                        continue;
                    }
                    // Any other member, including an array key whose value is not an array, is
                    // skipped whole.
                    jsonReader.skipValue();
                }
                jsonReader.endObject();
                // An object with no array under any of the three keys is rejected.
                if (!found) {
                    throw new IllegalStateException("Réponse Xtream streaming invalide.");
                }
            } else {
                throw new IllegalStateException("Réponse Xtream streaming invalide.");
            }
        } catch (Throwable t) {
            CloseConstructor.closeFinally(jsonReader, t);
            throw t;
        }
        jsonReader.close();
        return total;
    }

    /**
     * Reads one JSON array of catalog items, turns each object into a CatalogEntry and passes it
     * to consumer. It returns the number of object elements read, including objects skipped for
     * having no ID but not elements that are not objects. position = count + i gives each object
     * its index in the whole reply.
     */
    public static int parseItemArray(JsonReader reader, AppSettings mode, LinkedHashMap catalogCategories,
            String baseUrl, int count, CallbackFn consumer) throws IOException {
        reader.beginArray();
        int i = 0;
        while (reader.hasNext()) {
            // Elements that are not objects are skipped without advancing i, so they take no
            // position.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
                continue;
            }
            int position = count + i;
            reader.beginObject();
            String addedSource = "";
            String voteAverage = "";
            String movieImage = "";
            String coverBig = "";
            String streamId = "";
            String vodId = "";
            String streamIdRaw = "";
            String seriesId = "";
            String tmdbRating = "";
            String name = "";
            String title = "";
            String streamDisplayName = "";
            String streamIcon = "";
            String cover = "";
            String categoryId = "";
            String containerExtension = "";
            String releaseDate = "";
            String year = "";
            String added = "";
            String lastModified = "";
            String rating = "";
            // Each known key, alias spellings included, is read as a scalar string. If an object
            // has several aliases of the same field, the one that appears last wins.
            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                if (fieldName != null) {
                    switch (fieldName) {
                        case "release_date":
                        case "releaseDate":
                        case "releasedate":
                            releaseDate = readScalar(reader);
                            continue;
                        case "tmdb_rating":
                            tmdbRating = readScalar(reader);
                            continue;
                        case "container_extension":
                            containerExtension = readScalar(reader);
                            continue;
                        case "vote_average":
                            voteAverage = readScalar(reader);
                            continue;
                        case "added_at":
                        case "added":
                        case "date_added":
                            added = readScalar(reader);
                            continue;
                        case "rating":
                            rating = readScalar(reader);
                            continue;
                        case "movie_image":
                            movieImage = readScalar(reader);
                            continue;
                        case "vod_id":
                            vodId = readScalar(reader);
                            continue;
                        case "series_id":
                            seriesId = readScalar(reader);
                            continue;
                        case "stream_id":
                            streamId = readScalar(reader);
                            continue;
                        case "last_modified":
                        case "lastModified":
                            lastModified = readScalar(reader);
                            continue;
                        case "id":
                            streamIdRaw = readScalar(reader);
                            continue;
                        case "name":
                            name = readScalar(reader);
                            continue;
                        case "year":
                            year = readScalar(reader);
                            continue;
                        case "cover":
                            cover = readScalar(reader);
                            continue;
                        case "title":
                            title = readScalar(reader);
                            continue;
                        case "category_id":
                            categoryId = readScalar(reader);
                            continue;
                        case "stream_icon":
                            streamIcon = readScalar(reader);
                            continue;
                        case "cover_big":
                            coverBig = readScalar(reader);
                            continue;
                        case "stream_display_name":
                            streamDisplayName = readScalar(reader);
                            continue;
                        default:
                            break;
                    }
                }
                // Unknown keys are skipped, along with any nested object or array they hold.
                reader.skipValue();
            }
            reader.endObject();
            String itemId;
            // Series items are identified by series_id, then id; live and movie items by
            // stream_id, then vod_id, then id. The first non-blank value is taken, trimmed.
            switch (mode) {
                case SERIES:
                    itemId = firstNonBlank(seriesId, streamIdRaw, "", "");
                    break;
                default:
                    itemId = firstNonBlank(streamId, vodId, streamIdRaw, "");
                    break;
            }
            CatalogEntry catalogEntry;
            // An object with no ID produces no entry but still uses up a position.
            if (itemId.length() == 0) {
                catalogEntry = null;
            } else {
                // A blank category is stored as "0". Its name comes from catalogCategories, or
                // else "Autres" for "0" and "Catégorie " followed by the ID for the others, so
                // "12" with no known name becomes "Catégorie 12".
                String category = StringUtil.trim(categoryId).toString();
                if (StringUtil.isBlank(category)) {
                    category = "0";
                }
                String categoryName = (String) catalogCategories.get(category);
                if (categoryName == null) {
                    if (category.equals("0")) {
                        categoryName = "Autres";
                    } else {
                        categoryName = "Catégorie ".concat(category);
                    }
                }
                // The display name falls back from name to title to stream_display_name, and then
                // to a mode word followed by the ID, such as "Film 4521".
                String displayName = firstNonBlank(name, title, streamDisplayName, "");
                if (displayName.length() <= 0) {
                    int ordinal = mode.ordinal();
                    if (ordinal == 0) {
                        displayName = "Chaîne ".concat(itemId);
                    } else if (ordinal == 1) {
                        displayName = "Film ".concat(itemId);
                    } else if (ordinal == 2) {
                        displayName = "Série ".concat(itemId);
                    } else {
                        Diagnostics.unreachable();
                        return 0;
                    }
                }
                // Logo and rating each take the first non-blank candidate in argument order, and
                // stay "" when every candidate is blank.
                String logo = firstNonBlank(streamIcon, cover, movieImage, coverBig);
                String ratingValue = firstNonBlank(rating, tmdbRating, voteAverage, "");
                int ordinal = mode.ordinal();
                String url;
                if (ordinal == 0) {
                    // A live URL is the prefix, then the ID, then .m3u8. The ID is encoded only if
                    // it holds a character other than ASCII letters, digits and - _ . *, so ID 101
                    // gives the prefix followed by 101.m3u8.
                    url = FormatUtils.concat3(baseUrl, encodeIfNeeded(itemId), ".m3u8");
                } else if (ordinal == 1) {
                    String encodedId = encodeIfNeeded(itemId);
                    String extension = "mp4";
                    // The extension is kept as given when every character is a lowercase letter or
                    // digit. Otherwise it is lowercased, all other characters are removed, and
                    // "mp4" is used if nothing is left: "MKV" gives "mkv", ".mp4" gives "mp4", and
                    // "--" or a blank value give "mp4".
                    if (!StringUtil.isBlank(containerExtension)) {
                        extension = containerExtension;
                        int length = containerExtension.length();
                        for (int k = 0; k < length; k++) {
                            char ch = containerExtension.charAt(k);
                            if ('a' <= ch && ch <= 'z' || '0' <= ch && ch <= '9') {
                                continue;
                            }
                            // keep only lowercase letters and digits
                            StringBuilder builder = new StringBuilder(containerExtension.length());
                            for (int n = 0; n < length; n++) {
                                char lower = Character.toLowerCase(containerExtension.charAt(n));
                                if ('a' <= lower && lower <= 'z' || '0' <= lower && lower <= '9') {
                                    builder.append(lower);
                                }
                            }
                            extension = builder.length() == 0 ? "mp4" : builder.toString();
                            // The rebuild has already covered the whole string, so the scan stops
                            // at the first character that needs it.
                            break;
                        }
                    }
                    url = baseUrl + encodedId + "." + extension;
                } else if (ordinal == 2) {
                    url = "";
                } else {
                    Diagnostics.unreachable();
                    return 0;
                }
                // Only movies and series carry dates; live entries keep 0 for both epochs.
                boolean hasDates = mode == AppSettings.MOVIES || mode == AppSettings.SERIES;
                long addedEpoch = 0L;
                long releaseEpoch;
                if (hasDates) {
                    // The release date aliases come first; year is used only when they are blank,
                    // so year "2014" gives the seconds at the start of that year.
                    if (StringUtil.isBlank(releaseDate)) {
                        releaseDate = year;
                    }
                    releaseEpoch = parseTimestamp(releaseDate);
                } else {
                    releaseEpoch = 0L;
                }
                // The added-date aliases come first. Series fall back to last_modified, and a
                // movie without an added value parses "", which gives 0.
                if (hasDates) {
                    if (!StringUtil.isBlank(added)) {
                        addedSource = added;
                    } else if (mode == AppSettings.SERIES) {
                        addedSource = lastModified;
                    }
                    addedEpoch = parseTimestamp(addedSource);
                }
                catalogEntry = new CatalogEntry(category, categoryName, position, itemId, displayName, logo, ratingValue,
                        url, releaseEpoch, addedEpoch, "");
            }
            if (catalogEntry != null) {
                // Any consumer failure is wrapped in CatalogException, or passed on as is if it
                // already is one. isRetryable treats CatalogException as final, so a consumer
                // error stops retries instead of triggering another fetch.
                try {
                    consumer.invoke(catalogEntry);
                } catch (Exception e) {
                    if (e instanceof CatalogException) {
                        throw (CatalogException) e;
                    }
                    throw new CatalogException(e);
                }
            }
            i++;
        }
        reader.endArray();
        return i;
    }

    /**
     * Gives the catalog_type value sent to the cache endpoint: ordinals 0, 1 and 2 map to live,
     * vod and series.
     */
    public static String catalogTypeName(AppSettings mode) {
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            return "live";
        }
        if (ordinal == 1) {
            return "vod";
        }
        if (ordinal != 2) {
            Diagnostics.unreachable();
            return null;
        }
        return "series";
    }

    /**
     * Runs action first, then adds live streams through streamLive if enough time and items
     * remain. Both budgets are fixed here: 20 s from startNs, and 20000 items minus what counter
     * already holds. With 5 s elapsed and 1200 items counted, streamLive gets 15000 ms and 18800
     * items. Less than one second left, or no items left, skips the live streams.
     */
    public static final void streamFallback(ActionRunnable action, IntList counter, PlaylistSource source, long startNs,
            String start, String end, CacheJob job, Map params) throws IOException, JSONException {
        action.run();
        long remainingMs = 20000L - (System.nanoTime() - startNs) / 1000000L;
        int remainingItems = 20000 - counter.size;
        if (remainingMs >= 1000L && remainingItems > 0) {
            DispatchFunction callback = new DispatchFunction(action, counter, start, end, source, job, 3);
            INSTANCE.streamLive(source, params, remainingMs, remainingItems, callback);
        }
    }

    /**
     * Returns the first non-blank text among the arguments, trimmed, looking inside each JSONArray
     * argument element by element. Other types and null are ignored, and "" comes back when
     * nothing matches, so ("  ", ["", " x "]) gives "x".
     */
    public static String firstNonEmptyString(Object... values) {
        for (Object value : values) {
            if (value instanceof String) {
                if (!StringUtil.isBlank((CharSequence) value)) {
                    return StringUtil.trim((String) value).toString();
                }
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String item = array.optString(i, "");
                    String trimmed = StringUtil.trim(item).toString();
                    if (!StringUtil.isBlank(trimmed)) {
                        return trimmed;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the current value as text for the item parser. Strings and numbers keep their literal
     * text and booleans become "true" or "false". null becomes "", and so do objects and arrays,
     * which are skipped whole.
     */
    public static String readScalar(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            return reader.nextString();
        }
        if (token == JsonToken.BOOLEAN) {
            return reader.nextBoolean() ? "true" : "false";
        }
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        reader.skipValue();
        return "";
    }

    /**
     * Converts a calendar date to seconds since the Unix epoch, at midnight UTC. It returns 0 for
     * a year outside 1900–2200, a month outside 1–12, or a day past the month's length; February
     * has 29 days only in leap years.
     */
    public static long epochSeconds(int year, int month, int day) {
        if (1900 <= year && year < 2201 && 1 <= month && month < 13) {
            int daysInMonth = month != 2
                    ? (month != 4 && month != 6 && month != 9 && month != 11 ? 31 : 30)
                    : (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28);
            if (1 <= day && day <= daysInMonth) {
                // days since 1970-01-01, counting years from March
                int shiftedYear = year - (month <= 2 ? 1 : 0);
                // An era is a 400-year block of 146097 days. The negative branch rounds down
                // instead of toward zero.
                int era = shiftedYear >= 0 ? shiftedYear / 400 : (shiftedYear - 399) / 400;
                int yearOfEra = shiftedYear - era * 400;
                // 153 days per five months gives each month's start offset from March: March 0,
                // April 31, January 306, February 337.
                int dayOfYear = ((month + (month > 2 ? -3 : 9)) * 153 + 2) / 5 + day - 1;
                // Trace for (1970, 1, 1): shiftedYear 1969, era 4, yearOfEra 369, dayOfYear 306.
                // That gives 584388 + (92 + 134685 − 3 + 306) − 719468 = 0 days, so 719468 is the
                // day count from the era origin to the epoch.
                return (era * 146097L + (yearOfEra / 4 + yearOfEra * 365 - yearOfEra / 100 + dayOfYear) - 719468L)
                        * 86400L;
            }
        }
        return 0L;
    }

    /**
     * Turns a date value from catalog JSON into epoch seconds, or 0 when the format is not
     * recognised. Whole numbers are read as milliseconds (13 digits), as seconds (500000000 to
     * 4102444800), or as a bare year (1900–2200). Text is tried as yyyy?mm?dd, then dd?mm?yyyy,
     * then a leading four-digit year, where ? is any non-digit.
     */
    public static long parseTimestamp(String input) {
        String trimmed = StringUtil.trim(input).toString();
        if (trimmed.length() != 0) {
            Number number = StringChecksKt.toLongOrNull(trimmed);
            if (number != null) {
                long value = number.longValue();
                if (1000000000000L <= value && value < 10000000000000L) {
                    // "1700000000123" becomes 1700000000.
                    return value / 1000L;
                }
                // A number outside all three ranges, such as "123" or "-5", gives 0 without trying
                // the text formats.
                if (500000000L <= value && value < 4102444801L) {
                    return value;
                }
                if (1900L <= value && value < 2201L) {
                    return epochSeconds((int) value, 1, 1);
                }
            } else {
                if (trimmed.length() >= 10) {
                    // yyyy-mm-dd
                    if (Character.isDigit(trimmed.charAt(0)) && Character.isDigit(trimmed.charAt(1))
                            && Character.isDigit(trimmed.charAt(2)) && Character.isDigit(trimmed.charAt(3))
                            && !Character.isDigit(trimmed.charAt(4)) && Character.isDigit(trimmed.charAt(5))
                            && Character.isDigit(trimmed.charAt(6)) && !Character.isDigit(trimmed.charAt(7))
                            && Character.isDigit(trimmed.charAt(8)) && Character.isDigit(trimmed.charAt(9))) {
                        // A separator only has to be a non-digit, so both yyyy-mm-dd and
                        // yyyy/mm/dd match. Text after the first ten characters, such as a time,
                        // is ignored.
                        return epochSeconds(parseDigits(trimmed, 0, 4), parseDigits(trimmed, 5, 7),
                                parseDigits(trimmed, 8, 10));
                    }
                    // dd-mm-yyyy
                    if (Character.isDigit(trimmed.charAt(0)) && Character.isDigit(trimmed.charAt(1))
                            && !Character.isDigit(trimmed.charAt(2)) && Character.isDigit(trimmed.charAt(3))
                            && Character.isDigit(trimmed.charAt(4)) && !Character.isDigit(trimmed.charAt(5))
                            && Character.isDigit(trimmed.charAt(6)) && Character.isDigit(trimmed.charAt(7))
                            && Character.isDigit(trimmed.charAt(8)) && Character.isDigit(trimmed.charAt(9))) {
                        int day = parseDigits(trimmed, 0, 2);
                        int month = parseDigits(trimmed, 3, 5);
                        // Day-first form, such as dd.mm.yyyy or dd/mm/yyyy, with the year read
                        // from positions 6–9. An impossible month such as 13 goes through
                        // epochSeconds and gives 0.
                        return epochSeconds(parseDigits(trimmed, 6, 10), month, day);
                    }
                }
                // As a last resort, text starting with four digits is read as a year, as in "2015
                // remastered". A short form such as d/m/yyyy matches neither full pattern and does
                // not start with four digits, so it gives 0.
                if (trimmed.length() >= 4 && Character.isDigit(trimmed.charAt(0)) && Character.isDigit(trimmed.charAt(1))
                        && Character.isDigit(trimmed.charAt(2)) && Character.isDigit(trimmed.charAt(3))) {
                    int year = parseDigits(trimmed, 0, 4);
                    if (1900 <= year && year < 2201) {
                        return epochSeconds(year, 1, 1);
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Parses the decimal digits in [start, end) of text, or returns -1 if any character there is
     * not a digit. parseTimestamp checks every position before calling it.
     */
    public static int parseDigits(String text, int start, int end) {
        int value = 0;
        for (; start < end; start++) {
            char ch = text.charAt(start);
            if (!Character.isDigit(ch)) {
                return -1;
            }
            value = value * 10 + (ch - '0');
        }
        return value;
    }

    /**
     * Returns the account expiry in epoch seconds, taken from the first of exp_date, expiration or
     * expires_at whose value is non-blank and not the text "null". It returns null unless that
     * value parses as a positive whole number. Values of 100000000000 or more are taken as
     * milliseconds, so 1700000000000 becomes 1700000000 while 1700000000 stays as it is.
     */
    public static Long parseExpiry(JSONObject userInfo) {
        CallbackFn lookup = new RecordMatcher(29, userInfo);
        Iterator iterator = SequenceUtils.sequenceOf(new String[]{"exp_date", "expiration", "expires_at"}).iterator();
        Object found = null;
        while (iterator.hasNext()) {
            Object candidate = lookup.invoke(iterator.next());
            String value = (String) candidate;
            // A blank value or "null" in any case moves on to the next key. The loop stops at the
            // first usable text even if that text then fails to parse, which gives null.
            if (!StringUtil.isBlank(value) && !value.equalsIgnoreCase("null")) {
                found = candidate;
                break;
            }
        }
        String text = (String) found;
        if (text == null) {
            return null;
        }
        Long parsed = StringChecksKt.toLongOrNull(text);
        if (parsed == null) {
            return null;
        }
        long value = parsed.longValue();
        // Zero and negative values count as no expiry.
        Long positive = value > 0 ? Long.valueOf(value) : null;
        if (positive == null) {
            return null;
        }
        long seconds = positive.longValue();
        // values in milliseconds are turned into seconds
        return Long.valueOf(seconds >= 100000000000L ? seconds / 1000 : seconds);
    }

    /**
     * Downloads one chunk of a catalog revision from the peer blob endpoint and writes its raw
     * bytes to output, replacing any existing file. Personal repositories and negative indexes are
     * refused before any request is made. On a non-2xx status, the error body cut to 160
     * characters goes into the exception message and output is not opened.
     */
    public static void downloadChunk(CategoryRepository repository, AppSettings mode, String revision, int chunkIndex,
            File output) throws IOException, JSONException {
        try {
            if (repository.isPersonal()) {
                Diagnostics.requireFailed("P2P interdit pour les M3U personnels.");
                return;
            }
            if (chunkIndex < 0) {
                Diagnostics.requireFailed("Failed requirement.");
                return;
            }
            // The chunk action asks for identity encoding, so the body is copied straight from
            // getInputStream without gzip decoding.
            HttpURLConnection connection = openBlobPost(credentialsFor(repository), "chunk", catalogTypeName(mode),
                    revision, chunkIndex);
            try {
                int responseCode = connection.getResponseCode();
                if (200 <= responseCode && responseCode < 300) {
                    // Parent directories are created first; if they still cannot be created,
                    // FileOutputStream throws.
                    File parentFile = output.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    InputStream inputStream = connection.getInputStream();
                    // The input is wrapped in a 128 KiB buffer unless it is already buffered; the
                    // output stream and the copy use the same size.
                    BufferedInputStream input = inputStream instanceof BufferedInputStream
                            ? (BufferedInputStream) inputStream
                            : new BufferedInputStream(inputStream, 131072);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(output);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 131072);
                        try {
                            StreamCopy.copy(input, bufferedOutputStream, 131072);
                        } catch (Throwable t) {
                            CloseConstructor.closeFinally(bufferedOutputStream, t);
                            throw t;
                        }
                        bufferedOutputStream.close();
                    } catch (Throwable t) {
                        CloseConstructor.closeFinally(input, t);
                        throw t;
                    }
                    input.close();
                    return;
                }
                String errorBody;
                // getErrorStream can be null when the server sent no body; the message then ends
                // after the colon.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream == null) {
                    errorBody = null;
                } else {
                    InputStreamReader inputStreamReader = new InputStreamReader(errorStream, TextCharsets.DEFAULT);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    try {
                        errorBody = ObservableFactory.readText(bufferedReader);
                    } catch (Throwable t) {
                        CloseConstructor.closeFinally(bufferedReader, t);
                        throw t;
                    }
                    bufferedReader.close();
                }
                throw new IllegalStateException("Peer catalog chunk HTTP " + responseCode + ": "
                        + StringUtil.take(errorBody != null ? errorBody : "", 160));
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Walks the cause chain until it finds a CatalogException or an HttpStatusException.
     * CatalogException wraps a consumer failure in this class, so the answer is no. An HTTP status
     * is retried only for 408, 425, 429 and 5xx, so 401 or 404 are final. Any other chain, such as
     * a socket error or a parse failure, is retried, and the seen set stops the walk if a chain
     * loops.
     */
    public static boolean isRetryable(Exception error) {
        Throwable current = error;
        HashSet seen = new HashSet<>();
        while (current != null && seen.add(current)) {
            if (current instanceof CatalogException) {
                return false;
            }
            if (!(current instanceof HttpStatusException)) {
                current = current.getCause();
                continue;
            }
            int code = ((HttpStatusException) current).code;
            return code == 408 || code == 425 || code == 429 || 500 <= code && code < 600;
        }
        return true;
    }

    /**
     * Fetches full entries for up to 500 catalog IDs from the cache endpoint's get_catalog_items
     * action. It returns them together with the IDs the server reported missing. An empty ID list
     * returns an empty batch with no request; more than 500 IDs, or a personal repository, is
     * refused.
     */
    public static DeltaBatch fetchDeltaItems(CategoryRepository repository, AppSettings mode, List intIds,
            LinkedHashMap catalogCategories) throws IOException, JSONException {
        try {
            if (intIds.isEmpty()) {
                return new DeltaBatch(EmptyItems.LIST, EmptyItems.LIST);
            }
            if (intIds.size() > 500) {
                Diagnostics.invalidArgument(FormatUtils.concat("Trop d'IDs delta dans un seul lot (", intIds.size(), ")."));
                return null;
            }
            if (repository.isPersonal()) {
                Diagnostics.requireFailed("Le delta serveur est réservé aux serveurs intégrés.");
                return null;
            }
            PlaylistSource source = credentialsFor(repository);
            HttpURLConnection connection = openDeltaPost(source, "get_catalog_items", catalogTypeName(mode), intIds, null);
            try {
                int responseCode = connection.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    throw new HttpStatusException(responseCode);
                }
                InputStream stream = openDecodedStream(connection);
                InputStreamReader inputStreamReader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String text;
                try {
                    text = ObservableFactory.readText(bufferedReader);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(bufferedReader, t);
                    throw t;
                }
                bufferedReader.close();
                // The whole body is read into a string, and a leading byte order mark and
                // surrounding whitespace are removed before parsing.
                JSONObject json = new JSONObject(StringUtil.trim(StringUtil.removePrefix(text, "\ufeff")).toString());
                JSONArray itemsArray = json.optJSONArray("items");
                // A missing items array, like a missing missing_ids array below, counts as empty
                // instead of failing.
                if (itemsArray == null) {
                    itemsArray = new JSONArray();
                }
                ArrayList items = new ArrayList<>(itemsArray.length());
                int length = itemsArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = itemsArray.optJSONObject(i);
                    if (item != null) {
                        // Items without an id are dropped. The category and its name get the same
                        // defaults as in parseItemArray.
                        String id = StringUtil.trim(item.optString("id", "")).toString();
                        if (id.length() != 0) {
                            String category = StringUtil.trim(item.optString("category_id", "0")).toString();
                            if (StringUtil.isBlank(category)) {
                                category = "0";
                            }
                            String categoryName = (String) catalogCategories.get(category);
                            if (categoryName == null) {
                                if (category.equals("0")) {
                                    categoryName = "Autres";
                                } else {
                                    categoryName = "Catégorie " + category;
                                }
                            }
                            String extension = StringUtil.trim(item.optString("extension", "")).toString();
                            int ordinal = mode.ordinal();
                            String url;
                            // URLs are rebuilt from the repository's own credentials, not taken
                            // from the reply. A blank movie extension becomes mp4, but unlike in
                            // the streaming path a given extension is neither lowercased nor
                            // filtered.
                            if (ordinal == 0) {
                                url = liveUrl(source, id);
                            } else if (ordinal == 1) {
                                if (StringUtil.isBlank(extension)) {
                                    extension = "mp4";
                                }
                                url = movieUrl(source, id, extension);
                            } else if (ordinal == 2) {
                                url = "";
                            } else {
                                // An ordinal beyond the three modes throws here instead of calling
                                // Diagnostics.unreachable.
                                throw new UnknownSourceException(0);
                            }
                            // source_position defaults to the index in the items array, which also
                            // counts items skipped for a blank id.
                            int sourcePosition = item.optInt("source_position", i);
                            String name = item.optString("name", "");
                            String logo = item.optString("logo", "");
                            String rating = item.optString("rating", "");
                            long releaseEpoch = item.optLong("release_epoch", 0L);
                            long addedEpoch = item.optLong("added_epoch", 0L);
                            // The hash is lowercased, matching the lowercase hex that toHex
                            // produces for manifest entries.
                            String hash = item.optString("hash", "").toLowerCase(Locale.ROOT);
                            items.add(new CatalogEntry(category, categoryName, sourcePosition, id, name, logo, rating,
                                    url, releaseEpoch, addedEpoch, hash));
                        }
                    }
                }
                JSONArray missingArray = json.optJSONArray("missing_ids");
                if (missingArray == null) {
                    missingArray = new JSONArray();
                }
                ArrayList missing = new ArrayList<>(missingArray.length());
                int length2 = missingArray.length();
                for (int i = 0; i < length2; i++) {
                    // Missing IDs are trimmed, and blank ones are dropped.
                    String id = StringUtil.trim(missingArray.optString(i, "")).toString();
                    if (id.length() > 0) {
                        missing.add(id);
                    }
                }
                return new DeltaBatch(items, missing);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fixed four-argument form used by the streaming parser: returns the first non-blank argument,
     * trimmed, or "" when all four are blank.
     */
    public static String firstNonBlank(String first, String second, String third, String fourth) {
        if (!StringUtil.isBlank(first)) {
            return StringUtil.trim(first).toString();
        }
        if (!StringUtil.isBlank(second)) {
            return StringUtil.trim(second).toString();
        }
        if (!StringUtil.isBlank(third)) {
            return StringUtil.trim(third).toString();
        }
        if (!StringUtil.isBlank(fourth)) {
            return StringUtil.trim(fourth).toString();
        }
        return "";
    }

    /**
     * Varargs form of firstNonBlank: picks the first non-blank value, trims it, and returns ""
     * when there is none.
     */
    public static String firstNonBlankArg(String... values) {
        String found = null;
        for (String value : values) {
            if (!StringUtil.isBlank(value)) {
                found = value;
                break;
            }
        }
        String trimmed = null;
        if (found != null) {
            trimmed = StringUtil.trim(found).toString();
        }
        return trimmed == null ? "" : trimmed;
    }

    /**
     * Reads one JSON array and passes each object element to consumer as a flat JSONObject.
     * Strings and numbers are stored as strings (5 becomes "5"), booleans as booleans and null as
     * JSONObject.NULL; nested objects and arrays are dropped. Returns the number of objects, not
     * counting elements that are not objects.
     */
    public static int parseJsonObjects(JsonReader reader, ItemSink consumer) throws IOException, JSONException {
        reader.beginArray();
        int i = 0;
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
                continue;
            }
            JSONObject json = new JSONObject();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                JsonToken token = reader.peek();
                if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                    json.put(name, reader.nextString());
                } else if (token == JsonToken.BOOLEAN) {
                    json.put(name, reader.nextBoolean());
                } else if (token == JsonToken.NULL) {
                    reader.nextNull();
                    json.put(name, JSONObject.NULL);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            consumer.accept(json);
            i++;
        }
        reader.endArray();
        return i;
    }

    /**
     * Same framing as parseStreamItems, used for the live-stream path: the same byte order mark
     * handling, lenient reader and data/results/categories wrapping. Items come out as flat
     * JSONObjects through parseJsonObjects, and no mode or URL prefix is involved.
     */
    public static int parseStreamObjects(BufferedReader source, ItemSink consumer) throws IOException, JSONException {
        // skip a leading byte order mark
        source.mark(1);
        int first = source.read();
        if (first != 65279 && first != -1) {
            source.reset();
        }
        if (first == -1) {
            Diagnostics.checkFailed("Réponse Xtream vide.");
            return 0;
        }
        JsonReader jsonReader = new JsonReader(source);
        int total;
        try {
            jsonReader.setLenient(true);
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.BEGIN_ARRAY) {
                total = parseJsonObjects(jsonReader, consumer);
            } else if (token == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                total = 0;
                boolean found = false;
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if (ARRAY_KEYS.contains(name) && jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                        total += parseJsonObjects(jsonReader, consumer);
                        found = true;
                        continue;
                    }
                    jsonReader.skipValue();
                }
                jsonReader.endObject();
                if (!found) {
                    throw new IllegalStateException("Réponse Xtream streaming invalide.");
                }
            } else {
                throw new IllegalStateException("Réponse Xtream streaming invalide.");
            }
        } catch (Throwable t) {
            CloseConstructor.closeFinally(jsonReader, t);
            throw t;
        }
        jsonReader.close();
        return total;
    }

    /**
     * Fetches the binary manifest of a catalog revision from the cache endpoint and feeds each
     * entry's ID, index and hash to entryConsumer as it is read. currentRevision is sent as
     * If-None-Match, and a 304 reply comes back as a DeltaManifest marked unchanged with no
     * entries. Personal repositories are refused.
     */
    public static DeltaManifest fetchManifestDelta(CategoryRepository repository, AppSettings mode,
            String currentRevision, EntryConsumer entryConsumer) throws IOException, JSONException {
        try {
            if (repository.isPersonal()) {
                Diagnostics.requireFailed("Le delta serveur est réservé aux serveurs intégrés.");
                return null;
            }
            HttpURLConnection connection = openDeltaPost(credentialsFor(repository), "get_catalog_manifest",
                    catalogTypeName(mode), null, currentRevision);
            try {
                int responseCode = connection.getResponseCode();
                // Both headers default to "" so the DeltaManifest fields are never null.
                String revisionHeader = connection.getHeaderField("X-Delta-Revision");
                if (revisionHeader == null) {
                    revisionHeader = "";
                }
                String etag = connection.getHeaderField("ETag");
                if (etag == null) {
                    etag = "";
                }
                if (responseCode == 304) {
                    // On 304 the tag is the server's ETag if present, else the revision that was
                    // sent, else "".
                    String tag = StringUtil.isBlank(etag) ? (currentRevision == null ? "" : currentRevision) : etag;
                    return new DeltaManifest(revisionHeader, 0, 1, tag, true);
                }
                if (200 > responseCode || responseCode >= 300) {
                    throw new HttpStatusException(responseCode);
                }
                InputStream stream = openDecodedStream(connection);
                DeltaManifest deltaManifest;
                try {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(stream, 32768);
                    DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);
                    try {
                        // header: "VTM1", mode byte, flag byte, two reserved bytes, entry count
                        byte[] magic = new byte[4];
                        // readFully waits for every byte and throws EOFException on a short body,
                        // so a truncated manifest fails instead of yielding partial fields.
                        dataInputStream.readFully(magic);
                        Charset charset = StandardCharsets.US_ASCII;
                        if (!new String(magic, charset).equals("VTM1")) {
                            throw new IllegalStateException("Manifest delta invalide (magic).");
                        }
                        int modeByte = dataInputStream.readUnsignedByte();
                        int ordinal = mode.ordinal();
                        // The mode byte must be 1, 2 or 3 for ordinals 0, 1 and 2.
                        int expectedMode = 1;
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                expectedMode = 2;
                            } else {
                                if (ordinal != 2) {
                                    throw new UnknownSourceException(0);
                                }
                                expectedMode = 3;
                            }
                        }
                        if (modeByte != expectedMode) {
                            throw new IllegalStateException("Manifest delta invalide (mode).");
                        }
                        int flagByte = dataInputStream.readUnsignedByte();
                        // The two reserved bytes are read and ignored, which keeps the stream
                        // lined up on the count.
                        dataInputStream.readUnsignedByte();
                        dataInputStream.readUnsignedByte();
                        // readInt is big-endian. A count below 0 or above 5000000 is rejected
                        // before any entry is read.
                        int entryCount = dataInputStream.readInt();
                        if (entryCount < 0 || entryCount > 5000000) {
                            throw new IllegalStateException("Manifest delta invalide (count=" + entryCount + ").");
                        }
                        for (int i = 0; i < entryCount; i++) {
                            // Each entry is a big-endian unsigned 16-bit ID length, that many
                            // UTF-8 ID bytes, and a 16-byte hash, so ID "123" takes 2 + 3 + 16 =
                            // 21 bytes. The hash is passed on as 32 lowercase hex characters.
                            int idLength = dataInputStream.readUnsignedShort();
                            if (idLength <= 0) {
                                throw new IllegalStateException("Manifest delta invalide (ID vide).");
                            }
                            byte[] idBytes = new byte[idLength];
                            dataInputStream.readFully(idBytes);
                            byte[] hashBytes = new byte[16];
                            dataInputStream.readFully(hashBytes);
                            Charset charset2 = StandardCharsets.UTF_8;
                            // Entries reach entryConsumer one by one as they are read, so a
                            // failure partway through leaves the consumer holding only the first
                            // part of the manifest.
                            entryConsumer.accept(new DeltaEntry(new String(idBytes, charset2), i, toHex(hashBytes)));
                        }
                        // The summary is built only after every entry has been read; any bytes
                        // after the last entry are not read.
                        deltaManifest = new DeltaManifest(revisionHeader, entryCount, flagByte, etag, false);
                    } catch (Throwable t) {
                        CloseConstructor.closeFinally(dataInputStream, t);
                        throw t;
                    }
                    dataInputStream.close();
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
                return deltaManifest;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sleeps before a retry: 400 ms for attempt 1, 900 ms for attempt 2, and nothing for any other
     * index. An interrupt sets the thread's interrupt flag again and aborts with an
     * IllegalStateException, which ends the retry loop.
     */
    public static void backoff(int i) {
        long j;
        if (i == 1) {
            j = 400;
        } else {
            j = 900;
            if (i != 2) {
                j = 0;
            }
        }
        if (j <= 0) {
            return;
        }
        try {
            Thread.sleep(j);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Retry Xtream interrompu", e);
        }
    }

    /**
     * Personal-only download of a full catalog list from the provider into a temp JSON file in
     * cacheDir, computing its SHA-256 and byte count on the way. Conditional requests that get 304
     * return a not-modified result with no file. On success the caller receives the temp file and
     * owns it; on failure the partly written file is deleted.
     */
    public static SnapshotResult fetchSnapshot(CategoryRepository repository, AppSettings mode, File cacheDir,
            String expectedEtag, String expectedLastModified, boolean useConditionalHeaders, TaggedConsumer consumer) {
        try {
            if (!repository.isPersonal()) {
                Diagnostics.requireFailed("Le snapshot local Player API est réservé aux M3U personnels.");
                return null;
            }
            PlaylistSource source = credentialsFor(repository);
            int ordinal = mode.ordinal();
            String action;
            if (ordinal == 0) {
                action = "get_live_streams";
            } else if (ordinal == 1) {
                action = "get_vod_streams";
            } else if (ordinal == 2) {
                action = "get_series";
            } else {
                Diagnostics.unreachable();
                return null;
            }
            String url = buildPlayerApiUrl(source, action, EmptyValues.EMPTY_MAP);
            // conditional is on only when requested and when at least one of the two validators is
            // non-blank. It may be switched off later if the server rejects it.
            boolean conditional = useConditionalHeaders
                    && (expectedEtag != null && !StringUtil.isBlank(expectedEtag)
                    || expectedLastModified != null && !StringUtil.isBlank(expectedLastModified));
            // mkdirs also returns false when the directory appeared in the meantime, so
            // isDirectory is checked before failing.
            if (!cacheDir.exists() && !cacheDir.mkdirs() && !cacheDir.isDirectory()) {
                Diagnostics.checkFailed("Impossible de créer le cache catalogue personnel.");
                return null;
            }
            Exception lastError = null;
            // Up to three attempts with the same backoff and gzip pattern as fetchList: gzip on
            // attempts 0 and 1, identity on attempt 2.
            for (int attempt = 0; attempt < 3; attempt++) {
                backoff(attempt);
                boolean gzip = attempt < 2;
                URLConnection urlConnection = new URL(url).openConnection();
                HttpURLConnection connection = (HttpURLConnection) urlConnection;
                File tempFile = null;
                try {
                    try {
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(120000);
                        connection.setUseCaches(false);
                        connection.setInstanceFollowRedirects(true);
                        connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                        connection.setRequestProperty("Accept-Encoding", gzip ? "gzip" : "identity");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        connection.setRequestProperty("Pragma", "no-cache");
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; SampleCache/2.0)");
                        if (conditional) {
                            if (expectedEtag != null && !StringUtil.isBlank(expectedEtag)) {
                                connection.setRequestProperty("If-None-Match", expectedEtag);
                            }
                            if (expectedLastModified != null && !StringUtil.isBlank(expectedLastModified)) {
                                connection.setRequestProperty("If-Modified-Since", expectedLastModified);
                            }
                        }
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        String etagHeader = connection.getHeaderField("ETag");
                        String etag = null;
                        // A blank ETag or Last-Modified header counts as absent.
                        if (etagHeader != null) {
                            etag = StringUtil.trim(etagHeader).toString();
                            if (etag.length() <= 0) {
                                etag = null;
                            }
                        }
                        String lastModifiedHeader = connection.getHeaderField("Last-Modified");
                        String lastModified = null;
                        if (lastModifiedHeader != null) {
                            lastModified = StringUtil.trim(lastModifiedHeader).toString();
                            if (lastModified.length() <= 0) {
                                lastModified = null;
                            }
                        }
                        // A 304 to an unconditional request is treated as an HTTP error. For a
                        // conditional request it returns the stored validators wherever the server
                        // sent none.
                        if (responseCode == 304) {
                            if (!conditional) {
                                throw new HttpStatusException(responseCode);
                            }
                            if (etag == null) {
                                etag = expectedEtag;
                            }
                            if (lastModified == null) {
                                lastModified = expectedLastModified;
                            }
                            return new SnapshotResult(true, responseCode, null, 0L, etag, lastModified, null);
                        }
                        // A 400, 412 or 428 to a conditional request uses up this attempt, and the
                        // next one runs without validators after the usual backoff. If this
                        // happens on the last attempt, the loop ends and throws the last earlier
                        // error, or the generic unavailable error if there was none.
                        if ((200 > responseCode || responseCode >= 300) && conditional
                                && SetUtil.setOf(new Integer[]{400, 412, 428}).contains(responseCode)) {
                            // the server rejects the conditional headers: try again without them
                            conditional = false;
                            continue;
                        }
                        if (200 > responseCode || responseCode >= 300) {
                            throw new HttpStatusException(responseCode);
                        }
                        String modeName = mode.name().toLowerCase(Locale.ROOT);
                        // The temp file name contains the lowercase mode name and ends in .json;
                        // the file is created inside cacheDir.
                        tempFile = File.createTempFile("xtream_" + modeName + "_", ".json", cacheDir);
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        byte[] buffer = new byte[65536];
                        InputStream stream = openDecodedStream(connection);
                        long total = 0L;
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 65536);
                            try {
                                // Each block is hashed and written in the same pass, so the hash
                                // covers exactly the decoded bytes saved to the file.
                                while (true) {
                                    int read = stream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    // A zero-length read is skipped, so no progress is reported
                                    // for it.
                                    if (read == 0) {
                                        continue;
                                    }
                                    messageDigest.update(buffer, 0, read);
                                    bufferedOutputStream.write(buffer, 0, read);
                                    total += (long) read;
                                    try {
                                        // Progress is the running total of decoded bytes. A
                                        // failing callback is wrapped in CatalogException so the
                                        // handler below can tell it apart from network errors.
                                        consumer.onProgress(total);
                                    } catch (Exception e) {
                                        throw new CatalogException(e);
                                    }
                                }
                            } catch (Throwable t) {
                                CloseConstructor.closeFinally(bufferedOutputStream, t);
                                throw t;
                            }
                            bufferedOutputStream.close();
                        } catch (Throwable t) {
                            CloseConstructor.closeFinally(stream, t);
                            throw t;
                        }
                        stream.close();
                        // Lowercase hex of the SHA-256 of the saved bytes, 64 characters long.
                        String hash = toHex(messageDigest.digest());
                        return new SnapshotResult(false, responseCode, tempFile, total, etag, lastModified, hash);
                    } catch (Exception error) {
                        lastError = error;
                        // The partial temp file is deleted before the retry decision, so each
                        // attempt starts a fresh file.
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        // A wrapped callback failure is rethrown here as its original exception,
                        // which ends the method without further attempts.
                        unwrapCatalogError(error);
                        // A socket timeout anywhere in the cause chain ends all attempts at once
                        // with a RetryException carrying 120000.
                        SocketTimeoutException socketTimeout = findSocketTimeout(error);
                        if (socketTimeout != null) {
                            throw new RetryException(120000, socketTimeout);
                        }
                        // Otherwise the same rule as fetchList applies: give up on the last
                        // attempt or when isRetryable says no.
                        if (attempt == 2 || !isRetryable(error)) {
                            throw error;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
            throw lastError == null
                    ? new IllegalStateException("Snapshot catalogue Xtream personnel indisponible.")
                    : lastError;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the part of totalMs still left since startNs, capped at maxMs and at least 1, for
     * use as a connection timeout. With totalMs 20000, 8000 ms elapsed and maxMs 12000 it returns
     * 12000; with 19500 ms elapsed it returns 500. Once nothing is left it throws
     * DeadlineException. The floor of 1 keeps the value off 0, which URLConnection reads as no
     * timeout.
     */
    public static final int remainingTimeout(long totalMs, int maxMs, long startNs) {
        long remaining = totalMs - (System.nanoTime() - startNs) / 1000000L;
        if (remaining <= 0L) {
            throw new DeadlineException();
        }
        long bounded = Math.min(maxMs, remaining);
        return (int) (bounded < 1L ? 1L : bounded);
    }

    /**
     * Opens a POST to the cache endpoint with credentials, action and catalog_type, plus an ids
     * array when ids is not null. It writes the body and returns the connection without reading
     * it, so the caller must read the status and disconnect. A non-blank etag is sent as
     * If-None-Match, and the read timeout is 240 s.
     */
    public static HttpURLConnection openDeltaPost(PlaylistSource source, String action, String catalogType, List ids,
            String etag) throws IOException, JSONException {
        String url = StringUtil.trimEnd("https://cache.example/", '/') + "/xtream_cache.php";
        JSONObject body = new JSONObject().put("base", source.base).put("username", source.username)
                .put("password", source.password).put("action", action).put("catalog_type", catalogType);
        if (ids != null) {
            JSONArray array = new JSONArray();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                array.put((String) iterator.next());
            }
            body.put("ids", array);
        }
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = body.toString().getBytes(charset);
        URLConnection urlConnection = new URL(url).openConnection();
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(240000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Accept", "application/octet-stream,application/json,*/*");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("User-Agent", "SampleApp-Android/1.0");
        if (etag != null && !StringUtil.isBlank(etag)) {
            connection.setRequestProperty("If-None-Match", etag);
        }
        connection.setFixedLengthStreamingMode(bytes.length);
        OutputStream outputStream = connection.getOutputStream();
        try {
            outputStream.write(bytes);
        } catch (Throwable t) {
            CloseConstructor.closeFinally(outputStream, t);
            throw t;
        }
        outputStream.close();
        return connection;
    }

    /**
     * Opens a POST to the peer blob endpoint with action, credentials, catalog_type and revision,
     * plus chunk_index when it is given, and returns the connection with the body sent. The chunk
     * action asks for identity encoding so the bytes arrive as stored; other actions accept gzip.
     * The caller reads the reply and disconnects.
     */
    public static HttpURLConnection openBlobPost(PlaylistSource source, String action, String catalogType,
            String revision, Integer chunkIndex) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("action", action).put("base", source.base)
                .put("username", source.username).put("password", source.password)
                .put("catalog_type", catalogType).put("revision", revision);
        if (chunkIndex != null) {
            body.put("chunk_index", chunkIndex.intValue());
        }
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = body.toString().getBytes(charset);
        URLConnection urlConnection = new URL("https://cache.example/catalog_peer_blob.php").openConnection();
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(240000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Accept", "application/json,application/octet-stream,*/*");
        connection.setRequestProperty("Accept-Encoding", action.equals("chunk") ? "identity" : "gzip");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("User-Agent", "SampleApp-Android/1.0");
        connection.setFixedLengthStreamingMode(bytes.length);
        OutputStream outputStream = connection.getOutputStream();
        try {
            outputStream.write(bytes);
        } catch (Throwable t) {
            CloseConstructor.closeFinally(outputStream, t);
            throw t;
        }
        outputStream.close();
        return connection;
    }

    /**
     * Fetches the peer catalog meta for a revision: file size, chunk size, whole-file SHA-256, the
     * chunk list and the peer connection details. Refused for personal repositories. The body is
     * read on success and on failure alike, and a non-2xx status raises an error that includes the
     * first 160 characters of the body.
     */
    public static TicketResult fetchMeta(CategoryRepository repository, AppSettings mode, String revision)
            throws IOException, JSONException {
        try {
            if (repository.isPersonal()) {
                Diagnostics.requireFailed("P2P interdit pour les M3U personnels.");
                return null;
            }
            HttpURLConnection connection = openBlobPost(credentialsFor(repository), "meta", catalogTypeName(mode),
                    revision, null);
            try {
                int responseCode = connection.getResponseCode();
                // Error bodies come from getErrorStream without gzip decoding. When that stream is
                // null, an empty stream is read instead, so the read below still works.
                InputStream stream = 200 <= responseCode && responseCode < 300 ? openDecodedStream(connection)
                        : connection.getErrorStream();
                if (stream == null) {
                    stream = new ByteArrayInputStream(new byte[0]);
                }
                InputStreamReader inputStreamReader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String text;
                try {
                    text = ObservableFactory.readText(bufferedReader);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(bufferedReader, t);
                    throw t;
                }
                bufferedReader.close();
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException("Peer catalog meta HTTP " + responseCode + ": "
                            + StringUtil.take(text, 160));
                }
                JSONObject json = new JSONObject(text);
                JSONArray chunksArray = json.optJSONArray("chunks");
                if (chunksArray == null) {
                    chunksArray = new JSONArray();
                }
                ArrayList chunks = new ArrayList<>(chunksArray.length());
                int length = chunksArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject chunk = chunksArray.optJSONObject(i);
                    if (chunk != null) {
                        String sha256 = chunk.optString("sha256", "").toLowerCase(Locale.ROOT);
                        int chunkBytes = chunk.optInt("bytes", 0);
                        int index = chunk.optInt("index", -1);
                        // A chunk is dropped if its index is negative or missing, its byte count
                        // is 0, or its hash is not 64 characters long, so the kept indexes can
                        // have gaps.
                        if (index >= 0 && chunkBytes > 0 && sha256.length() == 64) {
                            long offset = chunk.optLong("offset", 0L);
                            chunks.add(new ChunkSpec(index, chunkBytes, offset, sha256));
                        }
                    }
                }
                JSONObject peer = json.optJSONObject("peer");
                // A missing peer object gives a disabled peer with empty fields, expiry 0 and no
                // STUN URLs.
                if (peer == null) {
                    peer = new JSONObject();
                }
                JSONArray stunArray = peer.optJSONArray("stun_urls");
                if (stunArray == null) {
                    stunArray = new JSONArray();
                }
                ArrayList stunUrls = new ArrayList<>(stunArray.length());
                int length2 = stunArray.length();
                for (int i = 0; i < length2; i++) {
                    String stunUrl = StringUtil.trim(stunArray.optString(i, "")).toString();
                    if (StringUtil.isBlank(stunUrl)) {
                        stunUrl = null;
                    }
                    if (stunUrl != null) {
                        stunUrls.add(stunUrl);
                    }
                }
                String revisionValue = json.optString("revision", "");
                String catalogType = json.optString("catalog_type", "");
                long fileBytes = json.optLong("file_bytes", 0L);
                int chunkSize = json.optInt("chunk_bytes", 0);
                String wholeSha256 = json.optString("whole_sha256", "").toLowerCase(Locale.ROOT);
                boolean enabled = peer.optBoolean("enabled", false);
                String signalUrl = peer.optString("signal_url", "");
                String ticket = peer.optString("ticket", "");
                String scope = peer.optString("scope", "");
                long expiresAt = peer.optLong("expires_at", 0L);
                PeerInfo peerInfo = new PeerInfo(enabled, signalUrl, ticket, scope, expiresAt, stunUrls);
                return new TicketResult(revisionValue, catalogType, fileBytes, chunkSize, wholeSha256, chunks, peerInfo);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Direct GET of get_live_streams with the caller's timeouts, always asking for gzip, streaming
     * objects into consumer through parseStreamObjects. A non-2xx reply raises
     * HttpStatusException.
     */
    public static void streamLiveStreams(CredentialsResolver credentialsResolver, PlaylistSource playlistSource,
            Map params, int connectTimeoutMs, int readTimeoutMs, ItemSink consumer) throws IOException, JSONException {
        try {
            String url = buildPlayerApiUrl(playlistSource, "get_live_streams", params);
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(connectTimeoutMs);
                connection.setReadTimeout(readTimeoutMs);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; SampleCache/2.0)");
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    throw new HttpStatusException(responseCode);
                }
                InputStream stream = openDecodedStream(connection);
                try {
                    InputStreamReader reader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                    parseStreamObjects(new BufferedReader(reader, 8192), consumer);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Cache-endpoint POST of get_live_streams, used as the fallback in streamLive. The body and
     * headers match postStreamItems, but the timeouts come from the caller's remaining budget.
     */
    public static void postLiveStreams(PlaylistSource source, Map params, int connectTimeoutMs, int readTimeoutMs,
            ItemSink consumer) throws IOException, JSONException {
        try {
            String url = StringUtil.trimEnd("https://cache.example/", '/') + "/xtream_cache.php";
            JSONObject body = new JSONObject().put("base", source.base).put("username", source.username)
                    .put("password", source.password).put("action", "get_live_streams");
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!StringUtil.isBlank(value)) {
                    body.put(key, value);
                }
            }
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = body.toString().getBytes(charset);
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(connectTimeoutMs);
                connection.setReadTimeout(readTimeoutMs);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "SampleApp-Android/1.0");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(bytes);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(outputStream, t);
                    throw t;
                }
                outputStream.close();
                int responseCode = connection.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException("Erreur PHP Xtream HTTP " + responseCode);
                }
                InputStream stream = openDecodedStream(connection);
                try {
                    InputStreamReader reader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                    parseStreamObjects(new BufferedReader(reader, 8192), consumer);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a Channel from an already parsed item object, using the ID, name, logo and rating
     * fallbacks of parseItemArray, and returns null when no ID is found. The ID is always encoded
     * in the URL through liveUrl or movieUrl.
     */
    public static Channel buildCatalogItem(JSONObject json, AppSettings mode, String categoryId, PlaylistSource m3u) {
        String id;
        switch (mode) {
            case SERIES: {
                String seriesId = json.optString("series_id", "");
                id = firstNonBlankArg(seriesId, FormatUtils.optStringAfter(seriesId, json, "id", ""));
                break;
            }
            default: {
                String streamId = json.optString("stream_id", "");
                id = firstNonBlankArg(streamId, FormatUtils.optStringAfter(streamId, json, "vod_id", ""),
                        json.optString("id", ""));
                break;
            }
        }
        // categoryId comes from the caller; the object's own category_id is not read here.
        if (StringUtil.isBlank(id)) {
            return null;
        }
        int ordinal = mode.ordinal();
        String fallbackName;
        if (ordinal == 0) {
            fallbackName = "Chaîne ".concat(id);
        } else if (ordinal == 1) {
            fallbackName = "Film ".concat(id);
        } else if (ordinal == 2) {
            fallbackName = "Série ".concat(id);
        } else {
            Diagnostics.unreachable();
            return null;
        }
        String rawName = json.optString("name", "");
        String name = firstNonBlankArg(rawName, FormatUtils.optStringAfter(rawName, json, "title", ""),
                json.optString("stream_display_name", ""), fallbackName);
        String streamIcon = json.optString("stream_icon", "");
        String coverValue = FormatUtils.optStringAfter(streamIcon, json, "cover", "");
        String movieImage = json.optString("movie_image", "");
        String logo = firstNonBlankArg(streamIcon, coverValue, movieImage,
                FormatUtils.optStringAfter(movieImage, json, "cover_big", ""));
        String ratingValue = json.optString("rating", "");
        String rating = firstNonBlankArg(ratingValue, FormatUtils.optStringAfter(ratingValue, json, "tmdb_rating", ""),
                json.optString("vote_average", ""));
        int ordinal2 = mode.ordinal();
        String url;
        if (ordinal2 == 0) {
            url = liveUrl(m3u, id);
        } else if (ordinal2 == 1) {
            // A missing container_extension defaults to mp4. Otherwise the value is lowercased and
            // NON_ALNUM matches are replaced with "", and a blank result falls back to mp4.
            String extension = json.optString("container_extension", "mp4").toLowerCase(Locale.ROOT);
            String cleaned = NON_ALNUM.replace(extension, "");
            url = movieUrl(m3u, id, !StringUtil.isBlank(cleaned) ? cleaned : "mp4");
        } else if (ordinal2 == 2) {
            url = "";
        } else {
            Diagnostics.unreachable();
            return null;
        }
        boolean hasDates = mode == AppSettings.MOVIES || mode == AppSettings.SERIES;
        long addedEpoch = 0L;
        long releaseEpoch;
        if (hasDates) {
            String releasedate = json.optString("releasedate", "");
            String releaseUnderscore = FormatUtils.optStringAfter(releasedate, json, "release_date", "");
            String releaseCamel = json.optString("releaseDate", "");
            // The release candidates are looked up under releasedate, release_date, releaseDate
            // and year, and the first non-blank one is parsed. Unlike in the streaming path, key
            // order decides, not the order of keys in the object.
            releaseEpoch = parseTimestamp(firstNonBlankArg(releasedate, releaseUnderscore, releaseCamel,
                    FormatUtils.optStringAfter(releaseCamel, json, "year", "")));
        } else {
            releaseEpoch = 0L;
        }
        if (hasDates) {
            String added = json.optString("added", "");
            String dateAdded = FormatUtils.optStringAfter(added, json, "date_added", "");
            String addedAt = json.optString("added_at", "");
            String lastModified = "";
            if (mode == AppSettings.SERIES) {
                String lastModifiedUnderscore = json.optString("last_modified", "");
                lastModified = firstNonBlankArg(lastModifiedUnderscore,
                        FormatUtils.optStringAfter(lastModifiedUnderscore, json, "lastModified", ""));
            }
            // The added candidates come from added, date_added, added_at and, for series only, the
            // last-modified value.
            addedEpoch = parseTimestamp(firstNonBlankArg(added, dateAdded, addedAt, lastModified));
        }
        return new Channel(id, name, categoryId, logo, rating, url, mode, releaseEpoch, addedEpoch);
    }

    /**
     * Lowercase hex, two characters per byte, high nibble first. Masking with 255 handles negative
     * bytes, so -1 gives "ff" and 10 gives "0a".
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            int next = i + 1;
            chars[i] = "0123456789abcdef".charAt((b & 255) >>> 4);
            i += 2;
            chars[next] = "0123456789abcdef".charAt(b & 15);
        }
        return new String(chars);
    }

    /**
     * Makes a direct GET on the player API and returns the decoded body text with a leading byte
     * order mark removed and whitespace trimmed. Flag 8 raises the connect timeout from 15 s to 30
     * s, flag 0x10 raises the read timeout from 30 s to 120 s, and flag 0x20 forces gzip. So 24
     * gives 30 s and 120 s, and 56 also forces gzip.
     */
    public static String getText(CredentialsResolver credentialsResolver, PlaylistSource playlistSource, String action,
            Map params, boolean gzip, int flags) {
        try {
            int readTimeout = 30000;
            int connectTimeout = (flags & 8) != 0 ? 30000 : 15000;
            if ((flags & 0x10) != 0) {
                readTimeout = 120000;
            }
            if ((flags & 0x20) != 0) {
                gzip = true;
            }
            String url = buildPlayerApiUrl(playlistSource, action, params);
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", gzip ? "gzip" : "identity");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; SampleCache/2.0)");
                connection.connect();
                int responseCode = connection.getResponseCode();
                // This HttpStatusException is what isRetryable reads to tell final codes from
                // retryable ones.
                if (200 > responseCode || responseCode >= 300) {
                    throw new HttpStatusException(responseCode);
                }
                InputStreamReader inputStreamReader = new InputStreamReader(openDecodedStream(connection),
                        TextCharsets.DEFAULT);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String text;
                try {
                    text = ObservableFactory.readText(bufferedReader);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(bufferedReader, t);
                    throw t;
                }
                bufferedReader.close();
                return StringUtil.trim(StringUtil.removePrefix(text, "\ufeff")).toString();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Cache-endpoint counterpart of getText: POSTs the credentials, action and non-blank
     * parameters as JSON and returns the trimmed text. A non-2xx reply becomes an
     * IllegalStateException, which isRetryable treats as retryable.
     */
    public static String postXtream(PlaylistSource credentials, String action, Map params) {
        try {
            String url = StringUtil.trimEnd("https://cache.example/", '/') + "/xtream_cache.php";
            JSONObject body = new JSONObject().put("base", credentials.base).put("username", credentials.username)
                    .put("password", credentials.password).put("action", action);
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!StringUtil.isBlank(value)) {
                    body.put(key, value);
                }
            }
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = body.toString().getBytes(charset);
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(120000);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "SampleApp-Android/1.0");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(bytes);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(outputStream, t);
                    throw t;
                }
                outputStream.close();
                int responseCode = connection.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException("Erreur PHP Xtream HTTP " + responseCode);
                }
                InputStreamReader inputStreamReader = new InputStreamReader(openDecodedStream(connection),
                        TextCharsets.DEFAULT);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String text;
                try {
                    text = ObservableFactory.readText(bufferedReader);
                } catch (Throwable t) {
                    CloseConstructor.closeFinally(bufferedReader, t);
                    throw t;
                }
                bufferedReader.close();
                return StringUtil.trim(StringUtil.removePrefix(text, "\ufeff")).toString();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the base followed by /player_api.php and the username and password query, using
     * URLEncoder form encoding, so a space becomes + here, while urlEncode gives %20. The action
     * is left out when blank, and parameters with blank values are skipped. User "a b" with params
     * {category_id=7} gives "username=a+b" and "&category_id=7".
     */
    public static String buildPlayerApiUrl(PlaylistSource m3u, String action, Map params)
            throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(m3u.base);
        sb.append("/player_api.php?username=");
        sb.append(urlEncodeChecked(m3u.username));
        sb.append("&password=");
        sb.append(urlEncodeChecked(m3u.password));
        if (!StringUtil.isBlank(action)) {
            sb.append("&action=");
            sb.append(urlEncodeChecked(action));
        }
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!StringUtil.isBlank(value)) {
                sb.append('&');
                sb.append(urlEncodeChecked(key));
                sb.append('=');
                sb.append(urlEncodeChecked(value));
            }
        }
        return sb.toString();
    }

    /**
     * UTF-8 is always a supported charset, so the declared exception cannot actually occur for
     * this name.
     */
    public static String urlEncodeChecked(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /**
     * Path-segment encoding. URLEncoder turns a space into + and a literal + into %2B, so
     * replacing + afterwards affects spaces only: "a b+c" becomes "a%20b%2Bc".
     */
    public static String urlEncode(String value) {
        try {
            String encoded = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
            return StringChecksKt.replace(encoded, "+", "%20");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows the original exception held inside a CatalogException, or the wrapper itself if its
     * cause is not an Exception. Any other error returns normally, so the caller's own handling
     * continues.
     */
    public static void unwrapCatalogError(Exception error) {
        try {
            if (error instanceof CatalogException) {
                Throwable cause = error.getCause();
                Throwable unwrapped;
                if (cause instanceof Exception) {
                    unwrapped = (Exception) cause;
                } else {
                    unwrapped = null;
                }
                throw unwrapped != null ? unwrapped : error;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the first SocketTimeoutException in the cause chain, or null. The seen set stops the
     * walk on a chain that loops.
     */
    public static SocketTimeoutException findSocketTimeout(Exception error) {
        HashSet seen = new HashSet<>();
        for (Throwable current = error; current != null && seen.add(current); current = current.getCause()) {
            if (current instanceof SocketTimeoutException) {
                return (SocketTimeoutException) current;
            }
        }
        return null;
    }

    /**
     * Builds the movie URL: base, /movie/, user, password, ID and extension, where user, password
     * and ID go through urlEncode and the extension is appended as given.
     */
    public static String movieUrl(PlaylistSource source, String id, String extension) {
        String base = source.base;
        String username = urlEncode(source.username);
        String password = urlEncode(source.password);
        String encodedId = urlEncode(id);
        return StringBuilders.appendAll(new StringBuilder().append(base).append("/movie/").append(username).append("/")
                .append(password), "/", encodedId, ".", extension);
    }

    /**
     * Builds the live URL the same way under /live/, ending in .m3u8.
     */
    public static String liveUrl(PlaylistSource source, String id) {
        String base = source.base;
        String username = urlEncode(source.username);
        String password = urlEncode(source.password);
        String encodedId = urlEncode(id);
        return FormatUtils.appendAll(new StringBuilder().append(base).append("/live/").append(username).append("/")
                .append(password), "/", encodedId, ".m3u8");
    }

    /**
     * Returns the string unchanged when it holds only ASCII letters, digits and - _ . *, the
     * characters URLEncoder leaves alone. Otherwise it returns urlEncode's result: "12345" stays,
     * "a/b" becomes "a%2Fb".
     */
    public static String encodeIfNeeded(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            if (('a' > ch || ch > 'z') && ('A' > ch || ch > 'Z') && ('0' > ch || ch > '9')
                    && ch != '-' && ch != '_' && ch != '.' && ch != '*') {
                return urlEncode(str);
            }
        }
        return str;
    }

    /**
     * Wraps the body in a GZIPInputStream with a 32 KiB buffer when any comma-separated
     * Content-Encoding token equals gzip after trimming and lowercasing, so "GZIP" and "identity,
     * gzip" both decode. Without the header, the raw stream comes back. getInputStream throws for
     * error statuses, so callers check the status first.
     */
    public static InputStream openDecodedStream(HttpURLConnection c) throws IOException {
        InputStream inputStream = c.getInputStream();
        String headerField = c.getHeaderField("Content-Encoding");
        String lowerCase;
        if (headerField != null) {
            lowerCase = headerField.toLowerCase(Locale.ROOT);
        } else {
            lowerCase = null;
        }
        List encodings = StringUtil.split(lowerCase != null ? lowerCase : "", new char[]{','});
        if (!encodings.isEmpty()) {
            Iterator it = encodings.iterator();
            while (it.hasNext()) {
                if (TextCompare.areEqual(StringUtil.trim((String) it.next()).toString(), "gzip")) {
                    return new GZIPInputStream(inputStream, 32768);
                }
            }
        }
        return inputStream;
    }

    public static RoutingMode routingFor(CategoryRepository categoryRepository) {
        // Personal repositories go straight to the provider with retries; all others try the cache
        // endpoint first.
        return categoryRepository.isPersonal() ? RoutingMode.PERSONAL_DIRECT_ONLY : RoutingMode.INTEGRATED_CACHE_FIRST;
    }

    /**
     * Extracts the server base and credentials from a repository's playlist URL. The path must
     * contain get.php or player_api.php, in any case, and the query must give a non-blank username
     * (or user) and password (or pass); otherwise Diagnostics.requireFailed reports it. The base
     * keeps only the scheme and authority, so scheme http with authority host:8080 gives "http" +
     * "://" + "host:8080".
     */
    public static PlaylistSource credentialsFor(CategoryRepository repository) {
        try {
            URL url = new URL(repository.url);
            String path = url.getPath();
            String password = "";
            String lowerPath = (path == null ? "" : path).toLowerCase(Locale.ROOT);
            if (!StringUtil.contains(lowerPath, "get.php", false)
                    && !StringUtil.contains(lowerPath, "player_api.php", false)) {
                Diagnostics.requireFailed("URL Xtream non reconnue.");
                return null;
            }
            String query = url.getQuery();
            Map queryParams;
            if (query != null && !StringUtil.isBlank(query)) {
                Iterable parts = StringUtil.split(query, new char[]{'&'});
                ArrayList pairs = new ArrayList<>();
                for (String part : (Iterable<String>) parts) {
                    // Parts without an =, or starting with =, are dropped. The split is at the
                    // first =, so a value may itself contain =.
                    int separator = StringUtil.indexOf(part, '=', 0, 6);
                    Pair2 pair;
                    if (separator <= 0) {
                        pair = null;
                    } else {
                        String key = part.substring(0, separator);
                        try {
                            // Keys and values are URL-decoded, so + becomes a space and %40
                            // becomes @. Keys are then lowercased, so USERNAME matches too.
                            key = URLDecoder.decode(key, StandardCharsets.UTF_8.name());
                        } catch (Exception e) {
                            // keep the raw key when it cannot be decoded
                        }
                        String lowerKey = key.toLowerCase(Locale.ROOT);
                        String value = part.substring(separator + 1);
                        try {
                            value = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
                        } catch (Exception e) {
                            // keep the raw value when it cannot be decoded
                        }
                        pair = new Pair2(lowerKey, value);
                    }
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }
                queryParams = MapUtil.toMap(pairs);
            } else {
                queryParams = EmptyValues.EMPTY_MAP;
            }
            // username wins over user, and password over pass, when both are present.
            String username = (String) queryParams.get("username");
            if (username == null) {
                username = (String) queryParams.get("user");
                if (username == null) {
                    username = "";
                }
            }
            String passwordParam = (String) queryParams.get("password");
            if (passwordParam == null) {
                String pass = (String) queryParams.get("pass");
                if (pass != null) {
                    password = pass;
                }
            } else {
                password = passwordParam;
            }
            if (!StringUtil.isBlank(username) && !StringUtil.isBlank(password)) {
                // Trailing slashes are trimmed so later code can append /player_api.php or /live/
                // directly.
                String base = StringUtil.trimEnd(FormatUtils.concat3(url.getProtocol(), "://", url.getAuthority()), '/');
                return new PlaylistSource(base, username, password);
            }
            Diagnostics.requireFailed("Username ou password introuvable.");
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(t), which lets the compiler see each path end in a
        // throw, even though this line always throws first.
        throw (T) thrown;
    }
}
