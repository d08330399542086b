/*
 * Talks to an IPTV player API whose host, username and password come from a source URL, and turns
 * its JSON into categories, catalogue items, series details, account status and on-disk snapshots.
 * Every method that takes a CatalogSource gets a ProviderIdentity from parseServerConfig, directly
 * or through a helper, and that identity feeds the URL and payload builders. Personal sources go
 * straight to player_api.php with short retries. Integrated sources first try a JSON-over-POST
 * proxy on a fixed backend host and then the direct API, and can also use that backend's peer
 * endpoint for binary manifests, metadata and chunks, retrying while it reports itself busy. Large
 * lists are parsed as streams with JsonReader and handed to callbacks one item at a time, and the
 * only fields are the singleton and two constants, so calls share no mutable state.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.io.TextStreamsKt;
import kotlin.ExceptionsKt;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.io.ByteStreamsKt;
import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;
import java.util.Arrays;
import java.util.Comparator;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state. The instance methods (fetchCategories, fetchSeriesDetails,
 * getAccountInfo and the two fallback fetchers) could be called on any instance, and everything
 * else is static. Throughout the class, bare getClass() calls on parameters serve only as null
 * checks: they throw NullPointerException before any network or file work starts.
 */
public final class XtreamCatalogClient {
    public static final XtreamCatalogClient INSTANCE = new XtreamCatalogClient();
    /**
     * Object keys that may wrap the item array in a streamed response. Both streaming parsers
     * accept any of these keys whose value is an array and read every such array they meet.
     * parseJsonArray keeps its own literal list and takes only the first array it finds, in the
     * order data, results, categories.
     */
    public static final Set WRAPPER_KEYS = ArraysKt.toSet(new String[]{"data", "results", "categories"});
    /**
     * Matches every character that is not a lowercase ASCII letter or digit. It is applied only
     * after lowercasing, so an extension like ".MKV" becomes "mkv", and "!!" becomes empty, which
     * callers then replace with "mp4".
     */
    public static final kotlin.text.Regex NON_ALNUM_PATTERN = new kotlin.text.Regex("[^a-z0-9]");

    /**
     * Returns the category list for one catalogue type. Categories have no pagination, so one
     * fetch returns all of them. Entries with a blank category_id are dropped, and the id is
     * stored exactly as the server sent it, untrimmed, while the name is trimmed.
     */
    public final ArrayList fetchCategories(CatalogSource source, CacheStore catalogType) {
        source.getClass();
        catalogType.getClass();
        ProviderIdentity credentials = parseServerConfig(source);
        // Ordinals 0, 1 and 2 select the live, VOD and series category actions. Any further enum
        // constant reaches NoWhenBranchMatchedException, so adding a catalogue type means
        // extending every ordinal switch in this class.
        int ordinal = catalogType.ordinal();
        String action;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                action = "get_series_categories";
            } else {
                action = "get_vod_categories";
            }
        } else {
            action = "get_live_categories";
        }
        // Personal sources only ever hit the provider directly, with retries. Every other source
        // goes proxy-first through fetchArrayWithFallback. The empty map means no extra query
        // parameters are sent.
        RoutingMode mode = source.isPersonal() ? RoutingMode.PERSONAL_DIRECT_ONLY : RoutingMode.INTEGRATED_CACHE_FIRST;
        ArrayList list = fetchArrayWithFallback(credentials, action, Collections.emptyMap(), mode);
        ArrayList categories = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The cast is safe because parseJsonArray puts only JSONObject elements in its list
            // and skips any other array element.
            JSONObject json = (JSONObject) next;
            String categoryId = json.optString("category_id", "");
            Category2 categoryEntry = null;
            // A category without an id cannot be linked to items, so it is skipped rather than
            // given a made-up id.
            if (!StringsKt.isBlank(categoryId)) {
                String[] names = new String[4];
                names[0] = json.optString("category_name", "");
                names[1] = json.optString("category_title", "");
                names[2] = json.optString("name", "");
                // Last-resort name built from the id, so a category with an id always has a
                // non-blank name. For example, id "12" with all name fields empty becomes
                // "Catégorie 12".
                names[3] = "Catégorie " + categoryId;
                String categoryName = firstNonBlankOf(names);
                categoryEntry = new Category2(categoryId, categoryName);
            }
            if (categoryEntry != null) {
                categories.add(categoryEntry);
            }
        }
        return categories;
    }

    /**
     * Loads one series through get_series_info and builds its details: an updated copy of the
     * item, series text fields and every episode with a playable URL, sorted by season and then by
     * episode. Missing "info" or "episodes" objects yield empty defaults instead of failing, so a
     * sparse reply still produces a result with zero episodes.
     */
    public final SeriesDetails fetchSeriesDetails(CatalogSource catalogSource, CatalogItem catalogItem) {
        catalogSource.getClass();
        catalogItem.getClass();
        ProviderIdentity serverConfig = parseServerConfig(catalogSource);
        Map singletonMap = Collections.singletonMap("series_id", catalogItem.id);
        JSONObject seriesJson = fetchObjectWithFallback(serverConfig, "get_series_info", singletonMap, catalogSource.isPersonal() ? RoutingMode.PERSONAL_DIRECT_ONLY : RoutingMode.INTEGRATED_CACHE_FIRST);
        // Replies without an info object, or with a non-object there, get an empty object, so
        // every optString lookup below falls back to its default rather than throwing.
        JSONObject infoJson = seriesJson.optJSONObject("info");
        if (infoJson == null) {
            infoJson = new JSONObject();
        }
        // Episodes are expected as an object keyed by season. If the server sends an array or
        // nothing here, optJSONObject returns null and the series gets no episodes.
        JSONObject episodesObj = seriesJson.optJSONObject("episodes");
        if (episodesObj == null) {
            episodesObj = new JSONObject();
        }
        ArrayList<EpisodeItem> episodes = new ArrayList<>();
        Iterator<String> keys = episodesObj.keys();
        keys.getClass();
        // Season keys are walked in sorted order.
        List<String> seasonKeys = new ArrayList<>();
        keys.forEachRemaining(seasonKeys::add);
        // Numeric season keys first in number order, then the others by name.
        seasonKeys.sort(Comparator.comparing((String key) -> StringsKt.toIntOrNull(key), Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(Comparator.naturalOrder()));
        // For season keys "10", "2" and "extra", the loop visits 2, then 10, then extra. Keys like
        // "01" parse to 1 and sort with the numbers.
        for (String seasonNumber : seasonKeys) {
            JSONArray episodesArr = episodesObj.optJSONArray(seasonNumber);
            if (episodesArr != null) {
                seasonNumber.getClass();
                Integer seasonValue = StringsKt.toIntOrNull(seasonNumber);
                // A season key that is not an integer still yields its episodes, but they are
                // filed under season 0.
                int season = seasonValue != null ? seasonValue.intValue() : 0;
                int count = episodesArr.length();
                for (int index = 0; index < count; index++) {
                    JSONObject episodeObj = episodesArr.optJSONObject(index);
                    if (episodeObj != null) {
                        String[] ids = new String[2];
                        ids[0] = episodeObj.optString("id", "");
                        ids[1] = episodeObj.optString("stream_id", "");
                        // Episodes without any id are dropped, because the id is the last path
                        // segment of the stream URL built below.
                        String episodeId = firstNonBlankOf(ids);
                        if (!StringsKt.isBlank(episodeId)) {
                            String extension = episodeObj.optString("container_extension", "");
                            // Falls back to mp4 when the extension is blank, then lowercases it
                            // and strips every non-alphanumeric character. If the stripping leaves
                            // nothing, mp4 is used again on the next lines.
                            String extensionLower = firstNonBlankOf(extension, "mp4").toLowerCase(Locale.ROOT);
                            extensionLower.getClass();
                            String cleanExtension = NON_ALNUM_PATTERN.replace(extensionLower, "");
                            if (StringsKt.isBlank(cleanExtension)) {
                                cleanExtension = "mp4";
                            }
                            // optInt also accepts numeric strings. A missing or non-numeric
                            // episode_num becomes the one-based position in the season's array, so
                            // the third element defaults to episode 3.
                            int episodeNumber = episodeObj.optInt("episode_num", index + 1);
                            String[] titles = new String[3];
                            titles[0] = episodeObj.optString("title", "");
                            titles[1] = episodeObj.optString("name", "");
                            titles[2] = ("Épisode " + episodeNumber);
                            String episodeTitle = firstNonBlankOf(titles);
                            JSONObject episodeInfo = episodeObj.optJSONObject("info");
                            if (episodeInfo == null) {
                                episodeInfo = new JSONObject();
                            }
                            // Poster precedence runs from the episode's own image, to the series
                            // cover, to the logo already on the catalogue item, so every episode
                            // inherits some image when the item has one.
                            String[] posters = new String[4];
                            posters[0] = episodeInfo.optString("movie_image", "");
                            posters[1] = episodeInfo.optString("cover_big", "");
                            posters[2] = infoJson.optString("cover", "");
                            posters[3] = catalogItem.logo;
                            String episodePoster = firstNonBlankOf(posters);
                            String[] ratings = new String[2];
                            ratings[0] = episodeInfo.optString("rating", "");
                            ratings[1] = episodeObj.optString("rating", "");
                            // Rating prefers the nested info object over the episode's top-level
                            // field. Both empty gives an empty string, not null.
                            String episodeRating = firstNonBlankOf(ratings);
                            String baseUrl = serverConfig.baseUrl;
                            String encodedUser = urlEncode(serverConfig.username);
                            String encodedPass = urlEncode(serverConfig.password);
                            String encodedId = urlEncode(episodeId);
                            // Series episodes use the /series/ path, with username, password and
                            // id each percent-encoded with %20 for spaces. For an id "77" with
                            // extension mkv, the URL ends in /77.mkv.
                            String episodeStreamUrl = new StringBuilder().append(baseUrl).append("/series/").append(encodedUser).append("/").append(encodedPass).append("/").append(encodedId).append(".").append(cleanExtension).toString();
                            // Plot candidates are tried nested first, then top level, in the order
                            // plot, description, overview.
                            String[] plotCandidates = {episodeInfo.optString("plot", ""), episodeInfo.optString("description", ""), episodeInfo.optString("overview", ""), episodeObj.optString("plot", ""), episodeObj.optString("description", ""), episodeObj.optString("overview", "")};
                            Iterator it = Arrays.asList(plotCandidates).iterator();
                            String plot = null;
                            Object firstPlot = null;
                            while (true) {
                                if (it.hasNext()) {
                                    Object next = it.next();
                                    String element = (String) next;
                                    element.getClass();
                                    // A candidate counts only if it is not blank and is not the
                                    // literal text null in any letter case. Such placeholders
                                    // otherwise reach the UI, so "NULL" is skipped and the next
                                    // field is tried.
                                    if (!StringsKt.isBlank(element) && !StringsKt.equals(StringsKt.trim((CharSequence) element).toString(), "null", true)) {
                                        firstPlot = next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            String plotFound = (String) firstPlot;
                            if (plotFound != null) {
                                plot = StringsKt.trim((CharSequence) plotFound).toString();
                            }
                            if (plot == null) {
                                plot = "";
                            }
                            // Each accepted episode is appended in season-key order. The final
                            // sort further down makes the returned order independent of the JSON
                            // array order.
                            episodes.add(new EpisodeItem(episodeId, episodeTitle, season, episodeNumber, episodePoster, episodeRating, episodeStreamUrl, plot));
                        }
                    }
                }
            }
        }
        String[] seriesPosters = new String[3];
        seriesPosters[0] = infoJson.optString("cover", "");
        seriesPosters[1] = infoJson.optString("cover_big", "");
        seriesPosters[2] = catalogItem.logo;
        String seriesPoster = firstNonBlankOf(seriesPosters);
        // The series rating from info wins over the rating already on the item. Both blank yields
        // an empty string.
        String seriesRating = firstNonBlankOf(infoJson.optString("rating", ""), catalogItem.rating);
        // A fresh CatalogItem is built because only poster and rating change. Every other field is
        // copied unchanged from the item passed in.
        CatalogItem updatedCatalogItem = new CatalogItem(catalogItem.id, catalogItem.name, catalogItem.group, seriesPoster, seriesRating, catalogItem.url, catalogItem.mode, catalogItem.releaseEpoch, catalogItem.addedEpoch);
        String[] plots = new String[3];
        plots[0] = infoJson.optString("plot", "");
        plots[1] = infoJson.optString("description", "");
        plots[2] = infoJson.optString("overview", "");
        String plotFound = firstNonBlankOf(plots);
        // firstNonBlankValue is used because backdrop_path may be a JSON array of URLs. Its first
        // non-blank entry is taken, before the backdrop and cover_big strings are tried.
        String backdropPath = firstNonBlankValue(infoJson.opt("backdrop_path"), infoJson.optString("backdrop", ""), infoJson.optString("cover_big", ""));
        String[] releases = new String[3];
        releases[0] = infoJson.optString("releaseDate", "");
        releases[1] = infoJson.optString("release_date", "");
        releases[2] = infoJson.optString("year", "");
        String seriesRelease = firstNonBlankOf(releases);
        String seriesGenre = infoJson.optString("genre", "");
        String[] casts = new String[2];
        casts[0] = infoJson.optString("cast", "");
        casts[1] = infoJson.optString("actors", "");
        String seriesCast = firstNonBlankOf(casts);
        List<EpisodeItem> sortedEpisodes = new ArrayList<EpisodeItem>(episodes);
        // The sort is stable, so two episodes with the same season and episode number keep the
        // order in which they were parsed.
        sortedEpisodes.sort(Comparator.comparingInt((EpisodeItem e) -> e.season).thenComparingInt(e -> e.episode));
        return new SeriesDetails(updatedCatalogItem, plotFound, backdropPath, seriesRelease, seriesGenre, seriesCast, sortedEpisodes);
    }

    /**
     * Parses a personal player-API snapshot file only to validate it and count its rows. It passes
     * an empty category map, so names fall back to defaults. The return value is readStreamItems'
     * object count, which also includes objects dropped for lacking an id, so it can exceed the
     * number of rows delivered to the callback.
     */
    public static int loadSnapshot(CatalogSource catalogSource, CacheStore catalogType, File snapshotFile) {
        catalogSource.getClass();
        catalogType.getClass();
        Ref.IntRef rowCount = new Ref.IntRef();
        try {
            // Only counts the rows, so a failure can say how far the reading got.
            return readPlayerApiSnapshot(catalogSource, catalogType, Collections.emptyMap(), snapshotFile, row -> {
                rowCount.element++;
                return Unit.INSTANCE;
            });
        } catch (CancellationException ex) {
            throw ex;
        } catch (Exception ex) {
            // An interrupted thread also rethrows the raw exception, so shutdown is not
            // misreported as a corrupt snapshot.
            if (Thread.currentThread().isInterrupted()) {
                throw ex;
            }
            String message = ex.getMessage();
            if (message == null) {
                message = "";
            }
            // Keep only the parser's line/column hints for the error detail.
            java.util.regex.Matcher matches = java.util.regex.Pattern.compile("(?:line|column)\\s+\\d+").matcher(message);
            StringBuilder hints = new StringBuilder();
            for (int found = 0; found < 2 && matches.find(); found++) {
                hints.append(found > 0 ? " " : "").append(matches.group());
            }
            String detail = hints.toString();
            // The exception carries the catalogue type, how many rows were delivered before the
            // failure, the hint text and the original exception as cause.
            throw new CatalogLoadException(catalogType, rowCount.element, detail, ex);
        }
    }

    /**
     * Streams a personal source's locally saved player_api JSON into itemSink, one SnapshotRow per
     * item. The source must be personal and the file must exist. It returns the number of array
     * objects read, and the file is closed whether parsing succeeds or throws.
     */
    public static int readPlayerApiSnapshot(CatalogSource catalogSource, CacheStore catalogType, Map categories, File snapshotFile, Function1 itemSink) {
        try {
            catalogSource.getClass();
            catalogType.getClass();
            snapshotFile.getClass();
            itemSink.getClass();
            if (!catalogSource.isPersonal()) {
                throw new IllegalArgumentException("Le snapshot local Player API est réservé aux M3U personnels.");
            }
            if (!snapshotFile.isFile()) {
                throw new IllegalArgumentException("Snapshot Player API absent.");
            }
            ProviderIdentity credentials = parseServerConfig(catalogSource);
            // Large buffers, 64 KiB for the file and the reader, keep syscalls low on snapshots
            // that can hold tens of thousands of entries.
            FileInputStream fileInputStream = new FileInputStream(snapshotFile);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 65536);

            int result;
            try {
                InputStreamReader input = new InputStreamReader(bufferedInputStream, StandardCharsets.UTF_8);
                result = parseXtreamSnapshot(new BufferedReader(input, 65536), credentials, catalogType, categories, itemSink);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(bufferedInputStream, error);
                }
            }
            // Closing the buffered stream also closes the underlying FileInputStream. The reader
            // wrappers need no separate close.
            bufferedInputStream.close();
            return result;
        } catch (Throwable undeclared) {
            // Routes checked exceptions such as IOException out of a method that declares none,
            // unwrapped, so callers see the original type.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same streaming parse as readPlayerApiSnapshot, but only for integrated sources, and for a
     * file that may or may not be gzip-compressed. The format is detected from the file's first
     * two bytes rather than its name or extension.
     */
    public static int readGzipSnapshot(CatalogSource catalogSource, CacheStore catalogType, Map categories, File snapshotFile, Function1 itemSink) {
        try {
            catalogSource.getClass();
            catalogType.getClass();
            snapshotFile.getClass();
            itemSink.getClass();
            if (catalogSource.isPersonal()) {
                throw new IllegalArgumentException("Le snapshot P2P est réservé aux serveurs intégrés.");
            }
            if (!snapshotFile.isFile()) {
                throw new IllegalArgumentException("Snapshot P2P catalogue absent.");
            }
            ProviderIdentity credentials = parseServerConfig(catalogSource);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(snapshotFile), 65536);
            FilterInputStream decodedInputStream = bufferedInputStream;
            // Sniff the gzip magic bytes before choosing the decoder.
            bufferedInputStream.mark(4);
            int firstByte = bufferedInputStream.read();
            int secondByte = bufferedInputStream.read();
            bufferedInputStream.reset();
            // 31 followed by 139 is the gzip header signature. Anything else, including a file
            // shorter than two bytes where read returns -1, is treated as plain UTF-8 text.
            if (firstByte == 31 && secondByte == 139) {
                try {
                    decodedInputStream = new GZIPInputStream(decodedInputStream, 65536);
                } catch (IOException error) {
                    bufferedInputStream.close();
                    throw error;
                }
            }
            int result;
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(decodedInputStream, StandardCharsets.UTF_8);
                result = parseXtreamSnapshot(new BufferedReader(inputStreamReader, 65536), credentials, catalogType, categories, itemSink);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(decodedInputStream, error);
                }
            }
            // Closing the outermost stream closes the gzip wrapper, if there is one, together with
            // the file.
            decodedInputStream.close();
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sends a single GET for get_live_streams and pushes every object of the JSON reply into sink
     * as it is parsed, without buffering the whole body. Timeouts come from the caller, usually
     * already trimmed to a remaining time budget.
     */
    public static void streamLiveStreams(ProviderIdentity credentials, Map params, int connectTimeout, int readTimeout, JsonItemSink sink) throws IOException, JSONException {
        try {
            String urlString = buildPlayerApiUrl(credentials, "get_live_streams", params);
            URLConnection rawConnection = new URL(urlString).openConnection();
            rawConnection.getClass();
            HttpURLConnection connection = (HttpURLConnection) rawConnection;

            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; CatalogCache/2.0)");
                connection.connect();
                int status = connection.getResponseCode();
                // Non-2xx replies become HttpCodeException carrying the status, which isRetryable
                // and callers can inspect. No body is read in that case.
                if (status < 200 || status >= 300) {
                    throw new HttpCodeException(status);
                }

                // The body is wrapped in gzip decoding only when Content-Encoding says gzip.
                InputStream rawStream = openDecodedStream(connection);
                try {
                    InputStreamReader input = new InputStreamReader(rawStream, StandardCharsets.UTF_8);
                    BufferedReader reader = new BufferedReader(input, 8192);
                    streamJsonObjects(reader, sink);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(rawStream, error);
                    }
                }
                rawStream.close();
            } finally {
                // disconnect runs on every path, including parse errors thrown by the sink, so the
                // socket is released.
                connection.disconnect();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Proxy form of streamLiveStreams. It POSTs a JSON body with the credentials, the fixed live
     * action and any non-blank parameters to the backend's proxy script, then streams the reply
     * into sink exactly as the direct call does.
     */
    public static void streamViaPhpProxy(ProviderIdentity credentials, Map params, int connectTimeout, int readTimeout, JsonItemSink sink) throws IOException, JSONException {
        try {
            String proxyUrl = (StringsKt.removeSuffix("http://catalog-backend.example/", "/") + "/xtream_cache.php");
            JSONObject payload = new JSONObject().put("base", credentials.baseUrl).put("username", credentials.username).put("password", credentials.password).put("action", "get_live_streams");

            // Blank parameter values are left out of the payload, matching buildPlayerApiUrl, so
            // an empty category filter means no filter.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!StringsKt.isBlank(value)) {
                    payload.put(key, value);
                }
            }

            String payloadText = payload.toString();
            payloadText.getClass();
            Charset charset = StandardCharsets.UTF_8;
            byte[] payloadBytes = payloadText.getBytes(charset);
            payloadBytes.getClass();

            URLConnection rawConnection = new URL(proxyUrl).openConnection();
            rawConnection.getClass();
            HttpURLConnection connection = (HttpURLConnection) rawConnection;

            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "CatalogClient-Android/1.0");
                // A fixed-length body avoids chunked transfer encoding, and the byte length, not
                // the character length, is used because the payload is UTF-8.
                connection.setFixedLengthStreamingMode(payloadBytes.length);

                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(payloadBytes);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(outputStream, error);
                    }
                }
                outputStream.close();

                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    // Proxy HTTP errors are reported as IllegalStateException with the status in
                    // the message, not as HttpCodeException, so status-based retry checks do not
                    // see the code.
                    throw new IllegalStateException("Erreur PHP Xtream HTTP " + status);
                }

                InputStream rawStream = openDecodedStream(connection);
                try {
                    InputStreamReader input = new InputStreamReader(rawStream, StandardCharsets.UTF_8);
                    BufferedReader reader = new BufferedReader(input, 8192);
                    streamJsonObjects(reader, sink);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(rawStream, error);
                    }
                }
                rawStream.close();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fetches one category of live channels into liveSources within a shared budget of 20 s,
     * counted from startNanos, and 20000 items. It streams from the provider first and falls back
     * to the proxy when that fails. addedItems is shared with the caller and counts items across
     * calls, and running out of time or item allowance ends quietly without an exception. The
     * action and categoryId arguments only label items, because baseParams carries the real
     * request filter.
     */
    public static final void fetchLiveStreamsWithFallback(
            Function0 switchDirect,
            Ref.IntRef addedItems,
            ProviderIdentity credentials,
            long startNanos,
            String action,
            String categoryId,
            List liveSources,
            Map baseParams) throws IOException, JSONException {
        // Runs before the budget check, so the caller's switch happens even when this call then
        // returns without fetching.
        switchDirect.invoke();
        // Example: started 5000 ms ago with 1500 items already added gives a 15000 ms deadline and
        // 18500 remaining items. Less than one second left, or no items left, skips the fetch.
        long connectionDeadlineMs = 20000L - (System.nanoTime() - startNanos) / 1000000L;
        int remainingItems = 20000 - addedItems.element;
        if (connectionDeadlineMs < 1000L || remainingItems <= 0) {
            return;
        }

        // Each streamed live object becomes a catalogue item of the list and counts against the allowance.
        Function1 addItem = item -> {
            CatalogItem liveItem = parseStreamObject((JSONObject) item, CacheStore.LIVE, categoryId, credentials);
            if (liveItem != null) {
                liveSources.add(liveItem);
                addedItems.element++;
            }
            return Unit.INSTANCE;
        };
        // Clamps the budget to at least one second and the item cap to at least one. In the
        // example above, the values 15000 and 18500 pass through unchanged.
        long deadlineMs = RangesKt.coerceIn(connectionDeadlineMs, 1000L, 60000L);
        int maxItems = RangesKt.coerceIn(remainingItems, 1, 50000);
        long streamStartNanos = System.nanoTime();
        Ref.IntRef itemCount = new Ref.IntRef();
        JsonItemSink sink = new JsonItemSink(itemCount, maxItems, deadlineMs, addItem, streamStartNanos);
        // Per-request caps. remainingTimeoutMillis lowers each of them to the time left, so with
        // 15000 ms left the connect timeout becomes 15000 and the read timeout stays 12000.
        int connectTimeoutMs = 30000;
        int readTimeoutMs = 12000;
        // List size and counter are recorded before the direct attempt, so a partial direct stream
        // can be rolled back exactly before the proxy retries the whole list.
        int sourcesBefore = liveSources.size();
        int usedBefore = addedItems.element;

        // An aborted listener or an exhausted time budget ends the fetch quietly.
        try {
            streamLiveStreams(
                    credentials,
                    baseParams,
                    remainingTimeoutMillis(connectTimeoutMs, deadlineMs, streamStartNanos),
                    remainingTimeoutMillis(readTimeoutMs, deadlineMs, streamStartNanos),
                    sink
            );
        } catch (ListenerAbortException | TimeBudgetExceededException ex) {
            return;
        } catch (Exception directError) {
            // Cancellation is rethrown without rollback or proxy fallback.
            if (directError instanceof CancellationException) {
                throw directError;
            }
            // The proxy streams the whole list again, so drop what the direct stream already added.
            liveSources.subList(sourcesBefore, liveSources.size()).clear();
            addedItems.element = usedBefore;
            // Resetting the sink's own item counter gives the proxy stream the full item cap
            // again. The sink keeps the original start time, so the proxy gets only the time that
            // is left.
            itemCount.element = 0;
            try {
                streamViaPhpProxy(
                        credentials,
                        baseParams,
                        remainingTimeoutMillis(connectTimeoutMs, deadlineMs, streamStartNanos),
                        remainingTimeoutMillis(readTimeoutMs, deadlineMs, streamStartNanos),
                        sink
                );
            } catch (ListenerAbortException | TimeBudgetExceededException ex) {
                return;
            } catch (Exception proxyError) {
                if (!(proxyError instanceof CancellationException)) {
                    // When both routes fail, the proxy error is thrown with the direct error
                    // attached as suppressed, so both causes are visible.
                    ExceptionsKt.addSuppressed(proxyError, directError);
                }
                throw proxyError;
            }
        }
    }

    /**
     * Reads one JSON array, turning each object element into a flat JSONObject and handing it to
     * objectSink before the next one is parsed, so memory holds one item at a time. Non-object
     * elements are skipped and not counted. The return value is the number of objects delivered.
     */
    public static int readJsonObjects(JsonReader reader, JsonItemSink objectSink) throws IOException, JSONException {
        int count = 0;
        reader.beginArray();
        while (reader.hasNext()) {
            // Scalars and nested arrays at the top level of the list are skipped whole, so an odd
            // element such as null or 5 does not stop the stream.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
            } else {
                JSONObject item = new JSONObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    JsonToken token = reader.peek();
                    if (token == null) {
                        reader.skipValue();
                    } else {
                        switch (token) {
                            case STRING:
                            case NUMBER:
                                // Numbers are kept as their literal text, so 12.50 stays "12.50".
                                // Later optString and optInt calls then see the value exactly as
                                // the server sent it.
                                item.put(key, reader.nextString());
                                break;
                            case BOOLEAN:
                                item.put(key, reader.nextBoolean());
                                break;
                            case NULL:
                                reader.nextNull();
                                item.put(key, JSONObject.NULL);
                                break;
                            default:
                                // Nested objects and arrays inside an item are skipped. Any field
                                // the item parsers need must be a scalar.
                                reader.skipValue();
                                break;
                        }
                    }
                }
                reader.endObject();
                // The sink may throw to stop the stream, for example when a budget or item cap is
                // reached. The exception leaves this method with the array only partly read.
                objectSink.accept(item);
                count++;
            }
        }
        reader.endArray();
        return count;
    }

    /**
     * Turns a snapshot body, either a bare array or an object wrapping arrays under data, results
     * or categories, into SnapshotRow callbacks with stream URLs already built. An empty body and
     * unrecognised shapes throw IllegalStateException. The return value counts array objects
     * across every wrapper array read.
     */
    public static int parseXtreamSnapshot(BufferedReader reader, ProviderIdentity credentials, CacheStore catalogType, Map categories, Function1 itemSink) throws IOException {
        // Skip a leading byte order mark.
        reader.mark(1);
        int firstCharacter = reader.read();
        // A byte order mark is consumed and dropped, while any other first character is pushed
        // back with reset. -1 means the input was empty and fails just below.
        if (firstCharacter != 65279 && firstCharacter != -1) {
            reader.reset();
        }
        if (firstCharacter == -1) {
            throw new IllegalStateException("Réponse Xtream vide.");
        }

        String baseUrl = credentials.baseUrl;
        String credentialSegment = (urlEncode(credentials.username) + "/" + urlEncode(credentials.password));
        int ordinal = catalogType.ordinal();

        String streamBase;
        // Live and movie rows get a prefix ending in the encoded credentials and a slash, so only
        // the id and extension are appended per item. Series rows have no direct stream URL, so
        // their prefix is empty.
        switch (ordinal) {
            case 0:
                streamBase = baseUrl + "/live/" + credentialSegment + "/";
                break;
            case 1:
                streamBase = baseUrl + "/movie/" + credentialSegment + "/";
                break;
            case 2:
                streamBase = "";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        int count = 0;
        JsonReader json = new JsonReader(reader);
        try {
            // Lenient mode lets the reader accept slightly malformed provider JSON, such as
            // unquoted names, instead of failing the whole snapshot.
            json.setLenient(true);
            JsonToken token = json.peek();
            if (token == JsonToken.BEGIN_ARRAY) {
                count = readStreamItems(json, catalogType, categories, streamBase, 0, itemSink);
            } else if (token == JsonToken.BEGIN_OBJECT) {
                boolean foundItems = false;
                json.beginObject();
                while (json.hasNext()) {
                    String name = json.nextName();
                    if (WRAPPER_KEYS.contains(name) && json.peek() == JsonToken.BEGIN_ARRAY) {
                        // Passing count as the start index keeps row indexes continuous across
                        // wrapper arrays. Three items under data and two under results get indexes
                        // 0 to 4.
                        count += readStreamItems(json, catalogType, categories, streamBase, count, itemSink);
                        foundItems = true;
                    } else {
                        // Non-wrapper keys, and wrapper keys whose value is not an array (such as
                        // an error string), are skipped entirely.
                        json.skipValue();
                    }
                }
                json.endObject();
                // An object with no wrapper array, for example an error reply from the server, is
                // rejected rather than treated as an empty catalogue.
                if (!foundItems) {
                    throw new IllegalStateException("Réponse Xtream streaming invalide.");
                }
            } else {
                throw new IllegalStateException("Réponse Xtream streaming invalide.");
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(json, error);
            }
        }
        json.close();
        return count;
    }

    /**
     * Same framing as parseXtreamSnapshot, with BOM skip, lenient reading and bare or wrapped
     * arrays, but each item is delivered as a raw JSONObject through readJsonObjects instead of a
     * prepared SnapshotRow.
     */
    public static int streamJsonObjects(BufferedReader bufferedReader, JsonItemSink itemSink) throws IOException, JSONException {
        // Skip a leading byte order mark.
        bufferedReader.mark(1);
        int firstCharacter = bufferedReader.read();
        if (firstCharacter != 65279 && firstCharacter != -1) {
            bufferedReader.reset();
        }
        if (firstCharacter == -1) {
            throw new IllegalStateException("Réponse Xtream vide.");
        }

        int count = 0;
        JsonReader json = new JsonReader(bufferedReader);
        try {
            json.setLenient(true);
            JsonToken token = json.peek();
            if (token == JsonToken.BEGIN_ARRAY) {
                count = readJsonObjects(json, itemSink);
            } else if (token == JsonToken.BEGIN_OBJECT) {
                boolean foundItems = false;
                json.beginObject();
                while (json.hasNext()) {
                    String name = json.nextName();
                    if (WRAPPER_KEYS.contains(name) && json.peek() == JsonToken.BEGIN_ARRAY) {
                        count += readJsonObjects(json, itemSink);
                        foundItems = true;
                    } else {
                        json.skipValue();
                    }
                }
                json.endObject();
                if (!foundItems) {
                    throw new IllegalStateException("Réponse Xtream streaming invalide.");
                }
            } else {
                throw new IllegalStateException("Réponse Xtream streaming invalide.");
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(json, error);
            }
        }
        json.close();
        return count;
    }

    /**
     * Fetches the backend's binary delta manifest for one catalogue type and streams every entry
     * into sink as a ManifestEntry of id, hex hash and position. It sends knownEtag so an
     * unchanged manifest comes back as 304 with no body. Sink calls happen while reading, so a
     * later format error can follow entries already delivered. Busy replies are retried up to six
     * attempts.
     */
    public static DeltaManifest fetchDeltaManifest(CatalogSource source, CacheStore catalogType, String knownEtag, Function1 sink) throws IOException, InterruptedException, JSONException {
        try {
            source.getClass();
            catalogType.getClass();
            if (source.isPersonal()) {
                throw new IllegalArgumentException("Le delta serveur est réservé aux serveurs intégrés.");
            }
            ProviderIdentity credentials = parseServerConfig(source);
            int attempt = 0;
            while (attempt < 6) {
                // Flag 32 drops the category id, because the manifest covers the whole catalogue,
                // while the ETag is kept for the conditional request.
                HttpURLConnection connection = openPeerRequest(credentials, "manifest", catalogTypeOf(catalogType), "", null, null, knownEtag, 32);
                try {
                    int status = connection.getResponseCode();
                    // An empty body is passed, so only the busy header can mark a 202 as busy
                    // here. An empty string never parses as JSON.
                    if (isBusyResponse(connection, status, "")) {
                        long waitMillis = retryDelayMillis(connection);
                        String modeName = catalogType.name();
                        attempt++;
                        Log.d("CatalogP2P", "http_busy action=manifest mode=" + modeName + " attempt=" + attempt + "/6 retryMs=" + waitMillis);
                        // The sixth busy reply throws instead of sleeping, so at most five waits
                        // happen. Each wait is at most 5500 ms according to retryDelayMillis.
                        if (attempt >= 6) {
                            throw new IllegalStateException("Peer catalog manifest occupé après 6 tentatives");
                        }
                        Thread.sleep(waitMillis);
                        continue;
                    }
                    String revision = connection.getHeaderField("X-Delta-Revision");
                    if (revision == null) {
                        revision = "";
                    }
                    String etag = connection.getHeaderField("ETag");
                    if (etag == null) {
                        etag = "";
                    }
                    // Not modified: count 0, version 1 and the final flag set to true. The
                    // returned ETag is the server's if present, otherwise the one the caller
                    // already had, and otherwise empty.
                    if (status == 304) {
                        String unchangedEtag = StringsKt.isBlank(etag) ? (knownEtag != null ? knownEtag : "") : etag;
                        return new DeltaManifest(revision, 0, 1, unchangedEtag, true);
                    }
                    if (status == 202) {
                        throw new IllegalStateException("Peer catalog manifest HTTP 202 inattendu");
                    }
                    if (status < 200 || status >= 300) {
                        throw new HttpCodeException(status);
                    }
                    InputStream stream = openDecodedStream(connection);
                    DeltaManifest result;
                    try {
                        DataInputStream data = new DataInputStream(new BufferedInputStream(stream, 32768));
                        try {
                            // Header layout: 4 ASCII magic bytes, one mode byte, one version byte,
                            // two bytes that are read and ignored, then a big-endian int count, 12
                            // bytes in all before the first entry.
                            byte[] magic = new byte[4];
                            data.readFully(magic);
                            if (!new String(magic, StandardCharsets.US_ASCII).equals("VTM1")) {
                                throw new IllegalStateException("Manifest delta invalide (magic).");
                            }
                            // The mode byte must match the requested type, 1, 2 or 3 for ordinals
                            // 0, 1 and 2, so a manifest for another catalogue is rejected before
                            // any entry reaches the sink.
                            int modeCode = data.readUnsignedByte();
                            int ordinal = catalogType.ordinal();
                            int expectedMode = 1;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    expectedMode = 3;
                                } else {
                                    expectedMode = 2;
                                }
                            }
                            if (modeCode != expectedMode) {
                                throw new IllegalStateException("Manifest delta invalide (mode).");
                            }
                            int version = data.readUnsignedByte();
                            data.readUnsignedByte();
                            data.readUnsignedByte();
                            int count = data.readInt();
                            // Counts above five million or below zero are treated as corruption
                            // instead of driving a huge read loop.
                            if (count < 0 || count > 5000000) {
                                throw new IllegalStateException("Manifest delta invalide (count=" + count + ").");
                            }
                            for (int index = 0; index < count; index++) {
                                // Each entry is an unsigned big-endian 16-bit id length, that many
                                // UTF-8 id bytes, and a 16-byte hash. An id "42" therefore takes 2
                                // + 2 + 16 = 20 bytes, and an id can be at most 65535 bytes.
                                int idLength = data.readUnsignedShort();
                                if (idLength <= 0) {
                                    throw new IllegalStateException("Manifest delta invalide (ID vide).");
                                }
                                byte[] idBytes = new byte[idLength];
                                data.readFully(idBytes);
                                byte[] hashBytes = new byte[16];
                                data.readFully(hashBytes);
                                String itemId = new String(idBytes, StandardCharsets.UTF_8);
                                // toHex turns the 16 hash bytes into 32 lowercase hex characters.
                                // The index is the entry's position in the file, starting at 0.
                                sink.invoke(new ManifestEntry(itemId, toHex(hashBytes), index));
                            }
                            result = new DeltaManifest(revision, count, version, etag, false);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(data, error);
                            }
                        }
                        data.close();
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            CloseableKt.closeFinally(stream, error);
                        }
                    }
                    stream.close();
                    return result;
                } finally {
                    connection.disconnect();
                }
            }
            throw new IllegalStateException("Peer catalog manifest occupé après 6 tentatives");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Downloads one chunk of a peer catalogue revision into outputFile, creating parent
     * directories and overwriting any existing file. Only integrated sources are allowed, and
     * chunkIndex must not be negative. Busy 202 replies wait and retry up to six attempts, while
     * every other non-2xx status throws with the first 160 characters of the error body.
     */
    public static void downloadPeerChunk(CatalogSource source, CacheStore catalogType, String revision, int chunkIndex, File outputFile, String categoryId) throws IOException, InterruptedException, JSONException {
        try {
            source.getClass();
            catalogType.getClass();
            revision.getClass();
            if (source.isPersonal()) {
                throw new IllegalArgumentException("P2P interdit pour les M3U personnels.");
            }
            if (chunkIndex < 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            ProviderIdentity credentials = parseServerConfig(source);

            int attempt = 0;
            while (attempt < 6) {
                // Flag 64 drops the ETag but keeps the category, so a category-scoped revision can
                // be fetched chunk by chunk.
                HttpURLConnection connection = openPeerRequest(credentials, "chunk", catalogTypeOf(catalogType), revision, chunkIndex, categoryId, null, 64);
                try {
                    int status = connection.getResponseCode();
                    if (status == 202) {
                        // The 202 body is read before deciding, because the backend can mark busy
                        // with either a header or a JSON body, and isBusyResponse needs the text
                        // for the latter.
                        InputStream busyStream = connection.getInputStream();
                        busyStream.getClass();
                        InputStreamReader busyInput = new InputStreamReader(busyStream, StandardCharsets.UTF_8);
                        BufferedReader reader = new BufferedReader(busyInput, 8192);
                        String responseText;
                        try {
                            responseText = TextStreamsKt.readText(reader);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(reader, error);
                            }
                        }
                        reader.close();
                        // A 202 that is not a busy signal is an unexpected protocol state and
                        // fails at once instead of being retried.
                        if (!isBusyResponse(connection, status, responseText)) {
                            throw new IllegalStateException("Peer catalog chunk HTTP 202 inattendu: " + StringsKt.take(responseText, 160));
                        }
                        long waitMillis = retryDelayMillis(connection);
                        String modeName = catalogType.name();
                        attempt++;
                        Log.d("CatalogP2P", "http_busy action=chunk mode=" + modeName + " index=" + chunkIndex + " attempt=" + attempt + "/6 retryMs=" + waitMillis);
                        if (attempt >= 6) {
                            throw new IllegalStateException("Peer catalog chunk occupé après 6 tentatives");
                        }
                        Thread.sleep(waitMillis);
                        continue;
                    }
                    if (200 <= status && status < 300) {
                        File parentDir = outputFile.getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }
                        InputStream rawStream = connection.getInputStream();
                        rawStream.getClass();
                        // Bytes are copied raw without gzip decoding. openPeerRequest asks for
                        // identity encoding on chunk requests, so the file holds the chunk exactly
                        // as served, and its hash can be checked against the metadata.
                        BufferedInputStream bufferedStream = rawStream instanceof BufferedInputStream ? (BufferedInputStream) rawStream : new BufferedInputStream(rawStream, 131072);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                            BufferedOutputStream output = new BufferedOutputStream(fileOutputStream, 131072);
                            try {
                                ByteStreamsKt.copyTo(bufferedStream, output, 131072);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } finally {
                                    CloseableKt.closeFinally(output, error);
                                }
                            }
                            output.close();
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(bufferedStream, error);
                            }
                        }
                        bufferedStream.close();
                        return;
                    }
                    // getErrorStream may return null when the server sent no body, and then the
                    // message ends with an empty excerpt.
                    InputStream errorStream = connection.getErrorStream();
                    String errorText;
                    if (errorStream == null) {
                        errorText = null;
                    } else {
                        InputStreamReader errorInput = new InputStreamReader(errorStream, StandardCharsets.UTF_8);
                        BufferedReader errorReader = new BufferedReader(errorInput, 8192);
                        try {
                            errorText = TextStreamsKt.readText(errorReader);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(errorReader, error);
                            }
                        }
                        errorReader.close();
                    }
                    String message = errorText == null ? "" : errorText;
                    throw new IllegalStateException("Peer catalog chunk HTTP " + status + ": " + StringsKt.take(message, 160));
                } finally {
                    connection.disconnect();
                }
            }
            throw new IllegalStateException("Peer catalog chunk occupé après retries");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fetches the JSON metadata for a peer catalogue revision, optionally scoped to one category.
     * It reads the body on success and on error alike so busy replies can be detected from text.
     * It returns a PeerMeta listing validated chunks, peer settings and sizes, and retries busy
     * 202 replies like the other peer calls.
     */
    public static PeerMeta fetchPeerMeta(CatalogSource source, CacheStore catalogType, String revision, String categoryId) throws IOException, InterruptedException, JSONException {
        try {
            source.getClass();
            catalogType.getClass();
            revision.getClass();
            if (source.isPersonal()) {
                throw new IllegalArgumentException("P2P interdit pour les M3U personnels.");
            }
            ProviderIdentity credentials = parseServerConfig(source);
            int attempt = 0;
            long lastDelay = 0L;

            while (attempt < 6) {
                HttpURLConnection connection = openPeerRequest(credentials, "meta", catalogTypeOf(catalogType), revision, null, categoryId, null, 64);

                try {
                    int status = connection.getResponseCode();
                    String responseText;
                    // 2xx bodies go through openDecodedStream, since non-chunk peer requests ask
                    // for gzip. Error bodies are read as plain text from getErrorStream.
                    if (200 <= status && status < 300) {
                        InputStreamReader responseReader = new InputStreamReader(openDecodedStream(connection), StandardCharsets.UTF_8);
                        BufferedReader reader = new BufferedReader(responseReader, 8192);
                        try {
                            responseText = TextStreamsKt.readText(reader);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(reader, error);
                            }
                        }
                        reader.close();
                    } else {
                        InputStream errorStream = connection.getErrorStream();
                        String errorText;
                        if (errorStream != null) {
                            InputStreamReader input = new InputStreamReader(errorStream, StandardCharsets.UTF_8);
                            BufferedReader errorReader = new BufferedReader(input, 8192);
                            try {
                                errorText = TextStreamsKt.readText(errorReader);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } finally {
                                    CloseableKt.closeFinally(errorReader, error);
                                }
                            }
                            errorReader.close();
                        } else {
                            errorText = null;
                        }
                        responseText = errorText != null ? errorText : "";
                    }

                    if (isBusyResponse(connection, status, responseText)) {
                        lastDelay = retryDelayMillis(connection);
                        String modeName = catalogType.name();
                        attempt++;
                        Log.d("CatalogP2P", "http_busy action=meta mode=" + modeName + " attempt=" + attempt + "/6 retryMs=" + lastDelay);
                        if (attempt >= 6) {
                            throw new IllegalStateException("Peer catalog meta occupé après 6 tentatives");
                        }
                        Thread.sleep(lastDelay);
                        continue;
                    }
                    // Any remaining non-2xx status fails with the status and up to 160 characters
                    // of the body.
                    if (status < 200 || status >= 300) {
                        throw new IllegalStateException("Peer catalog meta HTTP " + status + ": " + StringsKt.take(responseText, 160));
                    }
                    // A 202 that was not recognised as busy is rejected here. It passed the 2xx
                    // check just above.
                    if (status == 202) {
                        throw new IllegalStateException("Peer catalog meta HTTP 202 inattendu");
                    }
                    JSONObject json = new JSONObject(responseText);
                    JSONArray chunksArray = json.optJSONArray("chunks");
                    if (chunksArray == null) {
                        chunksArray = new JSONArray();
                    }
                    ArrayList chunks = new ArrayList(chunksArray.length());
                    int i = 0;

                    // Chunks are kept only if index is at least 0, bytes is above 0 and sha256 has
                    // exactly 64 characters after lowercasing. An entry with an uppercase hash is
                    // kept and normalised, while one with a 40-character hash is dropped.
                    for (int chunkCount = chunksArray.length(); i < chunkCount; i++) {
                        JSONObject item = chunksArray.optJSONObject(i);
                        if (item != null) {
                            String sha256 = item.optString("sha256", "");
                            sha256.getClass();
                            String lowerSha256 = sha256.toLowerCase(Locale.ROOT);
                            lowerSha256.getClass();
                            int bytes = item.optInt("bytes", 0);
                            int index = item.optInt("index", -1);
                            if (index >= 0 && bytes > 0 && lowerSha256.length() == 64) {
                                // A missing offset defaults to 0. The list keeps the server's
                                // order and is not sorted by index.
                                chunks.add(new PeerChunkRef(index, bytes, item.optLong("offset", 0L), lowerSha256));
                            }
                        }
                    }

                    JSONObject peerJson = json.optJSONObject("peer");
                    if (peerJson == null) {
                        peerJson = new JSONObject();
                    }
                    JSONArray stunUrlsArray = peerJson.optJSONArray("stun_urls");
                    if (stunUrlsArray == null) {
                        stunUrlsArray = new JSONArray();
                    }
                    ArrayList stunUrls = new ArrayList(stunUrlsArray.length());

                    // STUN URLs are trimmed, and blank entries are dropped.
                    for (int i2 = 0; i2 < stunUrlsArray.length(); i2++) {
                        String value = stunUrlsArray.optString(i2, "");
                        value.getClass();
                        String trimmedValue = StringsKt.trim((CharSequence) value).toString();
                        if (StringsKt.isBlank(trimmedValue)) {
                            trimmedValue = null;
                        }
                        if (trimmedValue != null) {
                            stunUrls.add(trimmedValue);
                        }
                    }

                    String revisionValue = json.optString("revision", "");
                    revisionValue.getClass();
                    // source_revision falls back to revision when it is missing or blank, so
                    // callers always get a non-empty value when revision itself is non-empty.
                    String sourceRevision = json.optString("source_revision", revisionValue);
                    if (StringsKt.isBlank(sourceRevision)) {
                        sourceRevision = revisionValue;
                    }
                    // An explicit encoding wins. Otherwise category resources default to raw-json
                    // and everything else, including a missing resource, which reads as catalog,
                    // defaults to gzip.
                    String encoding = json.optString("encoding", "category".equals(json.optString("resource", "catalog")) ? "raw-json" : "gzip");
                    encoding.getClass();
                    String typeText = json.optString("catalog_type", "");
                    typeText.getClass();
                    long fileBytes = json.optLong("file_bytes", 0L);
                    int chunkBytes = json.optInt("chunk_bytes", 0);
                    String wholeSha256 = json.optString("whole_sha256", "");
                    wholeSha256.getClass();
                    String wholeSha256Lower = wholeSha256.toLowerCase(Locale.ROOT);
                    wholeSha256Lower.getClass();
                    // Peer settings default to disabled with empty strings, an expiry of 0 and an
                    // empty STUN list when the peer object is absent.
                    PeerSettings settings = new PeerSettings(peerJson.optBoolean("enabled", false), peerJson.optString("ticket", ""), peerJson.optString("scope", ""), peerJson.optLong("expires_at", 0L), stunUrls);
                    String resource = json.optString("resource", "catalog");
                    resource.getClass();
                    String metaCategoryId = json.optString("category_id", "");
                    metaCategoryId.getClass();
                    int itemCount = json.optInt("item_count", 0);
                    return new PeerMeta(
                            revisionValue,
                            sourceRevision,
                            encoding,
                            typeText,
                            fileBytes,
                            chunkBytes,
                            wholeSha256Lower,
                            chunks,
                            settings,
                            resource,
                            metaCategoryId,
                            itemCount
                    );
                } finally {
                    connection.disconnect();
                }
            }

            throw new IllegalStateException("Peer catalog meta occupé (dernier délai=" + lastDelay + "ms)");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Downloads a personal source's full list, or one category, from player_api.php into a new
     * temp file in cacheDir, hashing it with SHA-256 and reporting the byte total to progress
     * after every read. On success the caller owns the temp file and gets status, size, ETag,
     * Last-Modified and hash. Any failure deletes the partial file, and timeouts and progress
     * errors are never retried.
     */
    public static SnapshotDownload downloadPlayerApiSnapshot(CatalogSource source, CacheStore catalogType, File cacheDir, String knownEtag, String knownLastModified, Function1 progress, boolean singleAttempt, String categoryId) {
        try {
            source.getClass();
            catalogType.getClass();
            if (!source.isPersonal()) {
                throw new IllegalArgumentException("Le snapshot local Player API est réservé aux M3U personnels.");
            }
            ProviderIdentity credentials = parseServerConfig(source);
            int ordinal = catalogType.ordinal();
            String action;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    action = "get_series";
                } else {
                    action = "get_vod_streams";
                }
            } else {
                action = "get_live_streams";
            }
            Map params;
            // A null categoryId requests the whole catalogue. A value adds category_id, and also
            // shortens timeouts and disables retries further down.
            if (categoryId != null) {
                params = Collections.singletonMap("category_id", categoryId);
            } else {
                params = Collections.emptyMap();
            }
            String requestUrl = buildPlayerApiUrl(credentials, action, params);
            // mkdirs can return false when another thread created the directory first, so the
            // final isDirectory check avoids a false failure.
            if (!cacheDir.exists() && !cacheDir.mkdirs() && !cacheDir.isDirectory()) {
                throw new IllegalStateException("Impossible de créer le cache catalogue personnel.");
            }
            // Full catalog downloads get two retries; single attempts and category requests get none.
            int lastAttempt = !singleAttempt && categoryId == null ? 2 : 0;
            int attempt = 0;
            while (true) {
                retryPause(attempt);
                // Example for a full catalogue without singleAttempt: attempt 0 uses gzip with no
                // pause, attempt 1 uses gzip after 400 ms, and attempt 2 asks for identity after
                // 900 ms. With singleAttempt, the only attempt asks for identity.
                boolean gzip = !singleAttempt && attempt < 2;
                URLConnection rawConnection = new URL(requestUrl).openConnection();
                rawConnection.getClass();
                HttpURLConnection connection = (HttpURLConnection) rawConnection;
                Exception failure = null;
                SnapshotDownload download = null;
                File tempFile = null;
                try {
                    try {
                        connection.setRequestMethod("GET");
                        int connectTimeout = 30000;
                        // Category requests get 8 s to connect and 15 s to read. Full catalogues
                        // get 30 s and 120 s, since a whole list can take minutes to stream.
                        if (categoryId != null) {
                            connectTimeout = Math.min(30000, 8000);
                        }
                        connection.setConnectTimeout(connectTimeout);
                        connection.setReadTimeout(categoryId != null ? 15000 : 120000);
                        connection.setUseCaches(false);
                        connection.setInstanceFollowRedirects(true);
                        connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                        connection.setRequestProperty("Accept-Encoding", gzip ? "gzip" : "identity");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        connection.setRequestProperty("Pragma", "no-cache");
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; CatalogCache/2.0)");
                        connection.connect();
                        int status = connection.getResponseCode();
                        // ETag and Last-Modified are trimmed, and an empty header counts as
                        // absent, so null is the only "no validator" value passed on.
                        String etagHeader = connection.getHeaderField("ETag");
                        String etag;
                        if (etagHeader != null) {
                            etag = StringsKt.trim((CharSequence) etagHeader).toString();
                            if (etag.length() <= 0) {
                                etag = null;
                            }
                        } else {
                            etag = null;
                        }
                        String lastModifiedHeader = connection.getHeaderField("Last-Modified");
                        String lastModified;
                        if (lastModifiedHeader != null) {
                            lastModified = StringsKt.trim((CharSequence) lastModifiedHeader).toString();
                            if (lastModified.length() <= 0) {
                                lastModified = null;
                            }
                        } else {
                            lastModified = null;
                        }
                        // 304 is treated like any other non-2xx status. isRetryable returns false
                        // for it, so it ends the loop at once.
                        if (status == 304 || status < 200 || status >= 300) {
                            throw new HttpCodeException(status);
                        }
                        String modeName = catalogType.name().toLowerCase(Locale.ROOT);
                        // The temp file name includes the lowercased mode name, which keeps files
                        // for different catalogue types apart in the same directory.
                        tempFile = File.createTempFile("xtream_" + modeName + "_", ".json", cacheDir);
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        byte[] buffer = new byte[65536];
                        InputStream stream = openDecodedStream(connection);
                        long total = 0L;
                        try {
                            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(tempFile), 65536);
                            try {
                                while (true) {
                                    int read = stream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    // A zero-length read adds nothing, so it skips the digest,
                                    // write and progress call and reads again.
                                    if (read == 0) {
                                        continue;
                                    }
                                    digest.update(buffer, 0, read);
                                    output.write(buffer, 0, read);
                                    total += (long) read;
                                    // Wrapping progress failures in ParseFailureException marks
                                    // them as caller errors. The failure handling below unwraps
                                    // and rethrows them, and isRetryable never retries them.
                                    try {
                                        progress.invoke(total);
                                    } catch (Exception cause) {
                                        throw new ParseFailureException(cause);
                                    }
                                }
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } finally {
                                    CloseableKt.closeFinally(output, error);
                                }
                            }
                            output.close();
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(stream, error);
                            }
                        }
                        stream.close();
                        download = new SnapshotDownload(false, status, tempFile, total, etag, lastModified, toHex(digest.digest()));
                    } catch (Exception error) {
                        failure = error;
                    }
                    // download stays null exactly when a failure was caught, so this branch
                    // handles cleanup and decides whether the loop retries.
                    if (download == null) {
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        if (failure instanceof ParseFailureException) {
                            Throwable cause = failure.getCause();
                            Exception causeException = cause instanceof Exception ? (Exception) cause : null;
                            // The original progress exception is rethrown without its wrapper. A
                            // cause that is not an Exception leaves the wrapper in place.
                            throw causeException != null ? causeException : failure;
                        }
                        HashSet seen = new HashSet();
                        Throwable current = failure;
                        SocketTimeoutException timeout;
                        // Walks the cause chain, with a seen set against cycles, looking for a
                        // socket timeout at any depth, so a timeout wrapped by other exceptions is
                        // still found.
                        while (true) {
                            if (current == null || !seen.add(current)) {
                                timeout = null;
                                break;
                            }
                            if (current instanceof SocketTimeoutException) {
                                timeout = (SocketTimeoutException) current;
                                break;
                            }
                            current = current.getCause();
                        }
                        if (timeout != null) {
                            // Timeouts are not retried and are reported with the read-timeout
                            // setting, 15000 or 120000 ms, even when the connect timeout fired.
                            throw new TimeoutFailureException(categoryId != null ? 15000 : 120000, timeout);
                        }
                        // The last attempt, or a non-retryable failure such as 404 or 304, is
                        // rethrown. A 503 or a plain IOException goes on to the next attempt.
                        if (attempt == lastAttempt || !isRetryable(failure)) {
                            throw failure;
                        }
                    }
                } catch (Throwable error) {
                    // Any throw from the block, including the rethrows just above, disconnects
                    // before leaving. The normal path disconnects on the next line.
                    connection.disconnect();
                    throw error;
                }
                connection.disconnect();
                if (download != null) {
                    return download;
                }
                if (attempt == lastAttempt) {
                    throw failure;
                }
                attempt++;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Flag 0x80 clear means a single attempt. For example, flags 0 gives one identity-encoded try,
     * while 0x80 allows the retry schedule. The category is always null, so this always downloads
     * the whole catalogue.
     */
    public static SnapshotDownload downloadPlayerApiSnapshotWithDefaults(CatalogSource source, CacheStore catalogType, File cacheDir, String knownEtag, String knownLastModified, Function1 progress, int flags) {
        return downloadPlayerApiSnapshot(source, catalogType, cacheDir, knownEtag, knownLastModified, progress, (flags & 0x80) == 0, null);
    }

    /**
     * Reads the account block and classifies it as expired, inactive or active. Network and HTTP
     * errors from the fetch propagate, while an unparseable reply or a reply without account
     * fields gives an AccountStatus with no state. now is in milliseconds and is compared with
     * expiry in seconds.
     */
    public final AccountStatus getAccountInfo(CatalogSource source, long now) {
        // A blank action is left out of the URL, so this requests the bare player_api.php with
        // credentials. Flags 32 force gzip with the default 15 s connect and 30 s read timeouts.
        String payload = fetchPlayerApi(this, parseServerConfig(source), "", Collections.emptyMap(), false, 32);

        Object parsedResult;
        try {
            parsedResult = new JSONObject(payload);
        } catch (Throwable error) {
            parsedResult = null;
        }

        JSONObject root = (JSONObject) parsedResult;
        if (root == null) {
            return new AccountStatus(null);
        }

        JSONObject userInfo = root.optJSONObject("user_info");
        if (userInfo == null) {
            // Some servers return the account fields at the top level. The root object counts as
            // the account block when it has auth, status or exp_date.
            userInfo = root.has("auth") || root.has("status") || root.has("exp_date") ? root : null;
        }
        if (userInfo == null) {
            return new AccountStatus(null);
        }

        Object authRaw = userInfo.opt("auth");
        Boolean auth = null;
        if (authRaw != null && !authRaw.equals(JSONObject.NULL)) {
            if (!(authRaw instanceof Boolean)) {
                // Numbers map only 1 to true. 0, 2 and any other number count as not
                // authenticated.
                if (authRaw instanceof Number) {
                    auth = ((Number) authRaw).intValue() == 1;
                } else {
                    String authText = StringsKt.trim((CharSequence) authRaw.toString()).toString();
                    authText = authText.toLowerCase(Locale.ROOT);
                    // Each case number is String.hashCode of the literal its branch compares
                    // against, and the equals check inside guards against hash collisions. Text
                    // other than 0, 1, yes, no, true and false leaves auth null, which falls
                    // through to the expiry-only result.
                    switch (authText.hashCode()) {
                        case 48: {
                            if (authText.equals("0")) {
                                auth = false;
                            }
                            break;
                        }
                        case 49: {
                            if (authText.equals("1")) {
                                auth = true;
                            }
                            break;
                        }
                        case 3521: {
                            if (authText.equals("no")) {
                                auth = false;
                            }
                            break;
                        }
                        case 119527: {
                            if (authText.equals("yes")) {
                                auth = true;
                            }
                            break;
                        }
                        case 3569038: {
                            if (authText.equals("true")) {
                                auth = true;
                            }
                            break;
                        }
                        case 97196323: {
                            if (authText.equals("false")) {
                                auth = false;
                            }
                            break;
                        }
                    }
                }
            } else {
                auth = (Boolean) authRaw;
            }
        }

        if (auth != null) {
            boolean authenticated = auth;
            String status = userInfo.optString("status", "");
            Long expirationEpochSeconds = parseExpiration(userInfo);
            // Example: now 1700000000000 ms becomes 1700000000 s, so an expiry of 1690000000
            // counts as expired.
            long currentEpochSeconds = now / 1000L;

            // Expiry is checked before the auth flag, so an authenticated account past its date is
            // still reported EXPIRED.
            if (expirationEpochSeconds != null && expirationEpochSeconds <= currentEpochSeconds) {
                return new AccountStatus(AccountState.EXPIRED, expirationEpochSeconds, status);
            }
            if (StringsKt.equals(status, "Expired", true)) {
                return new AccountStatus(AccountState.EXPIRED, expirationEpochSeconds, status);
            }
            if (!authenticated) {
                return new AccountStatus(AccountState.INACTIVE, expirationEpochSeconds, status);
            }
            // Any non-blank status other than Active, in any letter case, such as Banned or
            // Disabled, makes the account inactive even when auth is true. A blank status is
            // accepted as active.
            if (!StringsKt.isBlank(status) && !status.equalsIgnoreCase("Active")) {
                return new AccountStatus(AccountState.INACTIVE, expirationEpochSeconds, status);
            }
            return new AccountStatus(AccountState.ACTIVE, expirationEpochSeconds, status);
        }

        // auth was missing or unrecognised, so only the expiry, possibly null, is reported and no
        // state is claimed.
        return new AccountStatus(parseExpiration(userInfo));
    }

    /**
     * Converts the many date shapes seen in provider fields into epoch seconds at UTC midnight, or
     * epoch seconds as given. It returns 0 for blank, unrecognised or out-of-range input, so 0
     * always means unknown. Numeric strings are classified by size only and never reach the text
     * patterns below.
     */
    public static long parseDateToEpoch(String text) {
        String value = StringsKt.trim((CharSequence) text).toString();
        if (value.length() == 0) {
            return 0L;
        }

        Number number = StringsKt.toLongOrNull(value);
        if (number != null) {
            long raw = number.longValue();
            // Milliseconds, seconds, then a bare year.
            if (1000000000000L <= raw && raw < 10000000000000L) {
                // 13-digit values are taken as milliseconds, so 1700000000000 becomes 1700000000.
                return raw / 1000L;
            }
            if (500000000L <= raw && raw < 4102444801L) {
                // Values from 500000000 up to 4102444800 are already seconds and are returned
                // unchanged.
                return raw;
            }
            if (1900L <= raw && raw < 2201L) {
                // A bare number from 1900 to 2200 is a year and maps to its first of January. Any
                // other number, such as 42 or a negative value, falls through to 0.
                return toEpochSeconds((int) raw, 1, 1);
            }
        } else {
            if (value.length() >= 10) {
                // The first ten characters must read as four digits, a separator, two digits, a
                // separator and two digits, for example YYYY-MM-DD or YYYY/MM/DD with any time
                // part after them ignored. The pieces are then read as year, month and day.
                if (Character.isDigit(value.charAt(0)) && Character.isDigit(value.charAt(1)) && Character.isDigit(value.charAt(2)) && Character.isDigit(value.charAt(3)) && !Character.isDigit(value.charAt(4)) && Character.isDigit(value.charAt(5)) && Character.isDigit(value.charAt(6)) && !Character.isDigit(value.charAt(7)) && Character.isDigit(value.charAt(8)) && Character.isDigit(value.charAt(9))) {
                    int year = parseDigits(0, 4, value);
                    int month = parseDigits(5, 7, value);
                    int day = parseDigits(8, 10, value);
                    return toEpochSeconds(year, month, day);
                }
                // The day-first shape, DD/MM/YYYY or DD.MM.YYYY, has two digits, a separator, two
                // digits, a separator and four digits. The month is always the middle field.
                if (Character.isDigit(value.charAt(0)) && Character.isDigit(value.charAt(1)) && !Character.isDigit(value.charAt(2)) && Character.isDigit(value.charAt(3)) && Character.isDigit(value.charAt(4)) && !Character.isDigit(value.charAt(5)) && Character.isDigit(value.charAt(6)) && Character.isDigit(value.charAt(7)) && Character.isDigit(value.charAt(8)) && Character.isDigit(value.charAt(9))) {
                    int day = parseDigits(0, 2, value);
                    int month = parseDigits(3, 5, value);
                    int year = parseDigits(6, 10, value);
                    return toEpochSeconds(year, month, day);
                }
            }

            // Last chance: a text that starts with a plausible four-digit year, like "2019
            // (remastered)", maps to that year's start.
            if (value.length() >= 4 && Character.isDigit(value.charAt(0)) && Character.isDigit(value.charAt(1)) && Character.isDigit(value.charAt(2)) && Character.isDigit(value.charAt(3))) {
                int year = parseDigits(0, 4, value);
                if (1900 <= year && year < 2201) {
                    return toEpochSeconds(year, 1, 1);
                }
            }
        }

        return 0L;
    }

    /**
     * Fetches a JSON list for an action and returns its objects. Personal mode calls the provider
     * directly with up to three attempts. Integrated mode takes the proxy's answer when it is a
     * non-empty list and otherwise tries the provider directly, falling back to an empty proxy
     * list if the direct call fails. Checked exceptions escape unwrapped through sneakyThrow.
     */
    public final ArrayList fetchArrayWithFallback(ProviderIdentity credentials, String action, Map params, RoutingMode mode) {
        try {
            if (mode == RoutingMode.PERSONAL_DIRECT_ONLY) {
                Exception lastError = null;

                // Attempts 0, 1 and 2 pause 0, 400 and 900 ms first. Gzip is allowed on the first
                // two, and the last asks for an uncompressed body.
                for (int attempt = 0; attempt < 3; attempt++) {
                    retryPause(attempt);
                    boolean allowGzip = attempt < 2;

                    try {
                        // Flags 24 give a 30 s connect and 120 s read timeout, and the gzip header
                        // follows allowGzip.
                        ArrayList result = parseJsonArray(fetchPlayerApi(this, credentials, action, params, allowGzip, 24));
                        if (result == null) {
                            // A reply that is not a list, such as an error object, becomes an
                            // exception here. isRetryable treats that exception as retryable.
                            throw new IllegalStateException("Réponse Xtream personnelle directe invalide.");
                        }
                        return result;
                    } catch (Exception error) {
                        lastError = error;
                        // Fails fast on the last attempt or on a non-retryable error such as HTTP
                        // 404. A 5xx, 408, 425 or 429 status or a network error tries again.
                        if (attempt == 2 || !isRetryable(error)) {
                            throw error;
                        }
                    }
                }

                if (lastError != null) {
                    throw lastError;
                }
                throw new IllegalStateException("Réponse Xtream personnelle indisponible.");
            }

            Object cached = null;
            Exception lastCachedError = null;
            Exception lastDirectError;

            try {
                ArrayList cachedResult = parseJsonArray(fetchViaPhpProxy(credentials, action, params));
                if (cachedResult == null) {
                    // The proxy answered with something that is not a list. That is remembered as
                    // an error to attach if the direct call also fails.
                    lastDirectError = new IllegalStateException("Réponse PHP Xtream invalide.");
                } else if (!cachedResult.isEmpty()) {
                    return cachedResult;
                } else {
                    // An empty proxy list is kept only as a fallback. The direct call may still
                    // have data the proxy cache lacks.
                    cached = cachedResult;
                    lastCachedError = null;
                    lastDirectError = null;
                }
            } catch (Exception error) {
                lastCachedError = error;
                lastDirectError = null;
            }

            try {
                // Flags 56 force gzip and use the long 30 s connect and 120 s read timeouts for
                // the single direct try.
                ArrayList directResult = parseJsonArray(fetchPlayerApi(this, credentials, action, params, false, 56));
                if (directResult == null) {
                    throw new IllegalStateException("Réponse Xtream directe invalide.");
                }
                return directResult;
            } catch (Exception directError) {
                // An empty proxy list beats a direct failure, so callers get an empty result
                // instead of an exception.
                if (cached != null) {
                    return (ArrayList) cached;
                }
                // Otherwise the direct error is thrown with the proxy's failure, or its
                // invalid-reply error, attached as suppressed.
                if (lastCachedError != null) {
                    ExceptionsKt.addSuppressed(directError, lastCachedError);
                } else if (lastDirectError != null) {
                    ExceptionsKt.addSuppressed(directError, lastDirectError);
                }
                throw directError;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Object counterpart of fetchArrayWithFallback with the same personal retries and
     * proxy-then-direct order. A proxy object counts as usable only when it has at least one key,
     * and an empty object is the fallback if the direct call fails.
     */
    public final JSONObject fetchObjectWithFallback(ProviderIdentity credentials, String action, Map params, RoutingMode mode) {
        try {
            if (mode == RoutingMode.PERSONAL_DIRECT_ONLY) {
                Exception lastError = null;

                for (int attempt = 0; attempt < 3; attempt++) {
                    retryPause(attempt);
                    boolean allowGzip = attempt < 2;

                    try {
                        // parseJsonObject rejects small error objects, so an error reply counts as
                        // invalid and follows the retry rules.
                        JSONObject result = parseJsonObject(fetchPlayerApi(this, credentials, action, params, allowGzip, 24));
                        if (result == null) {
                            throw new IllegalStateException("Réponse Xtream personnelle directe invalide.");
                        }
                        return result;
                    } catch (Exception error) {
                        lastError = error;
                        if (attempt == 2 || !isRetryable(error)) {
                            throw error;
                        }
                    }
                }

                if (lastError != null) {
                    throw lastError;
                }
                throw new IllegalStateException("Réponse Xtream personnelle indisponible.");
            }

            Object cached = null;
            Exception lastCachedError = null;
            Exception lastDirectError;

            try {
                JSONObject cachedResult = parseJsonObject(fetchViaPhpProxy(credentials, action, params));
                if (cachedResult == null) {
                    lastDirectError = new IllegalStateException("Réponse PHP Xtream invalide.");
                } else if (cachedResult.length() > 0) {
                    return cachedResult;
                } else {
                    cached = cachedResult;
                    lastCachedError = null;
                    lastDirectError = null;
                }
            } catch (Exception error) {
                lastCachedError = error;
                lastDirectError = null;
            }

            try {
                JSONObject directResult = parseJsonObject(fetchPlayerApi(this, credentials, action, params, false, 56));
                if (directResult == null) {
                    throw new IllegalStateException("Réponse Xtream directe invalide.");
                }
                return directResult;
            } catch (Exception directError) {
                if (cached != null) {
                    return (JSONObject) cached;
                }
                if (lastCachedError != null) {
                    ExceptionsKt.addSuppressed(directError, lastCachedError);
                } else if (lastDirectError != null) {
                    ExceptionsKt.addSuppressed(directError, lastDirectError);
                }
                throw directError;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Lowers maxTimeoutMs to the time left in a budget of deadlineMs measured from startNanos,
     * with at least 1 ms. It throws TimeBudgetExceededException once nothing is left. Example:
     * deadline 20000, 19500 elapsed, max 12000 gives 500.
     */
    public static final int remainingTimeoutMillis(int maxTimeoutMs, long deadlineMs, long startNanos) {
        long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
        long remainingMs = deadlineMs - elapsedMs;
        if (remainingMs <= 0L) {
            throw new TimeBudgetExceededException();
        }

        long timeoutMs = Math.min((long) maxTimeoutMs, remainingMs);
        timeoutMs = Math.max(1L, timeoutMs);
        return (int) timeoutMs;
    }

    /**
     * Two lowercase hex digits per byte, high nibble first. The mask removes Java's sign, so byte
     * -1 gives "ff" and 10 gives "0a".
     */
    public static String toHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        int out = 0;

        for (byte value : bytes) {
            int unsigned = value & 255;
            hex[out++] = "0123456789abcdef".charAt(unsigned >>> 4);
            hex[out++] = "0123456789abcdef".charAt(unsigned & 15);
        }

        return new String(hex);
    }

    /**
     * Reads one JSON array of catalogue objects field by field, without building JSONObjects, and
     * emits a SnapshotRow for each object that has an id. The count returned includes every
     * object, with or without an id, so startIndex plus count is the next object's position.
     * Callback failures leave wrapped in ParseFailureException.
     */
    public static int readStreamItems(JsonReader reader, CacheStore catalogType, Map categories, String streamBase, int startIndex, Function1 callback) throws IOException {
        int count = 0;
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
                continue;
            }
            // sourceIndex is the object's position among array objects, offset by startIndex, so
            // indexes stay stable even when some objects are dropped for lacking an id.
            int sourceIndex = startIndex + count;
            reader.beginObject();
            String addedSource = "";
            String voteAverage = "";
            String movieImage = "";
            String coverBig = "";
            String streamId = "";
            String vodId = "";
            String id = "";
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
            String dateAdded = "";
            String lastModified = "";
            String rating = "";
            // Each known field, or alias group, fills one variable. A name seen twice keeps its
            // last value, and unknown fields are skipped below.
            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                if (fieldName != null) {
                    switch (fieldName) {
                        case "release_date":
                        case "releaseDate":
                        case "releasedate":
                            releaseDate = readStringValue(reader);
                            continue;
                        case "tmdb_rating":
                            tmdbRating = readStringValue(reader);
                            continue;
                        case "container_extension":
                            containerExtension = readStringValue(reader);
                            continue;
                        case "vote_average":
                            voteAverage = readStringValue(reader);
                            continue;
                        case "added_at":
                        case "added":
                        case "date_added":
                            dateAdded = readStringValue(reader);
                            continue;
                        case "rating":
                            rating = readStringValue(reader);
                            continue;
                        case "movie_image":
                            movieImage = readStringValue(reader);
                            continue;
                        case "vod_id":
                            vodId = readStringValue(reader);
                            continue;
                        case "series_id":
                            seriesId = readStringValue(reader);
                            continue;
                        case "stream_id":
                            streamId = readStringValue(reader);
                            continue;
                        case "last_modified":
                        case "lastModified":
                            lastModified = readStringValue(reader);
                            continue;
                        case "id":
                            id = readStringValue(reader);
                            continue;
                        case "name":
                            name = readStringValue(reader);
                            continue;
                        case "year":
                            year = readStringValue(reader);
                            continue;
                        case "cover":
                            cover = readStringValue(reader);
                            continue;
                        case "title":
                            title = readStringValue(reader);
                            continue;
                        case "category_id":
                            categoryId = readStringValue(reader);
                            continue;
                        case "stream_icon":
                            streamIcon = readStringValue(reader);
                            continue;
                        case "cover_big":
                            coverBig = readStringValue(reader);
                            continue;
                        case "stream_display_name":
                            streamDisplayName = readStringValue(reader);
                            continue;
                        default:
                            break;
                    }
                }
                reader.skipValue();
            }
            reader.endObject();
            String itemId;
            switch (catalogType) {
                case SERIES:
                    // Series are identified by series_id, then id. Live and VOD items by
                    // stream_id, vod_id, then id. Values are trimmed, and all-blank gives "".
                    itemId = firstNonBlank(seriesId, id, "", "");
                    break;
                default:
                    itemId = firstNonBlank(streamId, vodId, id, "");
                    break;
            }
            SnapshotRow entry;
            // Objects without an id produce no row but are still counted below, keeping later
            // indexes aligned with the array.
            if (itemId.length() == 0) {
                entry = null;
            } else {
                // A blank category becomes "0", which maps to "Autres" when the map has no name
                // for it. Another unknown id such as "7" is named "Catégorie 7".
                String safeCategoryId = StringsKt.trim((CharSequence) categoryId).toString();
                if (StringsKt.isBlank(safeCategoryId)) {
                    safeCategoryId = "0";
                }
                String categoryName = (String) categories.get(safeCategoryId);
                if (categoryName == null) {
                    if (safeCategoryId.equals("0")) {
                        categoryName = "Autres";
                    } else {
                        categoryName = "Catégorie ".concat(safeCategoryId);
                    }
                }
                // Display name precedence is name, title, stream_display_name, then a type word
                // plus the id, such as "Film 42".
                String displayName = firstNonBlank(name, title, streamDisplayName, "");
                if (displayName.length() <= 0) {
                    switch (catalogType.ordinal()) {
                        case 0:
                            displayName = "Chaîne ".concat(itemId);
                            break;
                        case 1:
                            displayName = "Film ".concat(itemId);
                            break;
                        case 2:
                            displayName = "Série ".concat(itemId);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                // Poster precedence runs stream_icon, cover, movie_image, cover_big. Rating
                // precedence runs rating, tmdb_rating, vote_average. Both are trimmed, or empty.
                String poster = firstNonBlank(streamIcon, cover, movieImage, coverBig);
                String ratingValue = firstNonBlank(rating, tmdbRating, voteAverage, "");
                String streamUrl;
                switch (catalogType.ordinal()) {
                    case 0:
                        // The id is percent-encoded only when it holds characters outside the
                        // URL-safe set, so numeric ids are appended as they are. For id 42 the URL
                        // ends in /42.m3u8.
                        streamUrl = (streamBase + encodePathSegment(itemId) + ".m3u8");
                        break;
                    case 1: {
                        String encodedId = encodePathSegment(itemId);
                        // Keep only lowercase letters and digits of the container extension.
                        String extension = "mp4";
                        // Examples: "mkv" is used as it is, "MKV" or " mkv" becomes "mkv" after
                        // lowercasing and filtering, and "!!" filters to nothing and stays mp4.
                        // The character bounds '{' and ':' are the code points just after 'z' and
                        // '9'.
                        if (!StringsKt.isBlank(containerExtension)) {
                            boolean safe = true;
                            for (int idx = 0; idx < containerExtension.length(); idx++) {
                                char c = containerExtension.charAt(idx);
                                if (('a' > c || c >= '{') && ('0' > c || c >= ':')) {
                                    safe = false;
                                    break;
                                }
                            }
                            if (safe) {
                                extension = containerExtension;
                            } else {
                                StringBuilder filtered = new StringBuilder(containerExtension.length());
                                for (int idx = 0; idx < containerExtension.length(); idx++) {
                                    char c = Character.toLowerCase(containerExtension.charAt(idx));
                                    if (('a' <= c && c < '{') || ('0' <= c && c < ':')) {
                                        filtered.append(c);
                                    }
                                }
                                extension = filtered.length() != 0 ? filtered.toString() : "mp4";
                            }
                        }
                        streamUrl = streamBase + encodedId + "." + extension;
                        break;
                    }
                    case 2:
                        streamUrl = "";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                boolean moviesOrSeries = catalogType == CacheStore.MOVIES || catalogType == CacheStore.SERIES;
                long releaseDateEpoch;
                // Live rows carry no dates. Movies and series use the release date, falling back
                // to the year field.
                if (moviesOrSeries) {
                    if (StringsKt.isBlank(releaseDate)) {
                        releaseDate = year;
                    }
                    releaseDateEpoch = parseDateToEpoch(releaseDate);
                } else {
                    releaseDateEpoch = 0L;
                }
                long addedAtEpoch = 0L;
                // The added time prefers the added fields. Series may fall back to last_modified,
                // while movies without an added field get 0.
                if (moviesOrSeries) {
                    if (!StringsKt.isBlank(dateAdded)) {
                        addedSource = dateAdded;
                    } else if (catalogType == CacheStore.SERIES) {
                        addedSource = lastModified;
                    }
                    addedAtEpoch = parseDateToEpoch(addedSource);
                }
                entry = new SnapshotRow(safeCategoryId, categoryName, sourceIndex, itemId, displayName, poster, ratingValue, streamUrl, releaseDateEpoch, addedAtEpoch);
            }
            if (entry != null) {
                try {
                    // The rethrow keeps an existing ParseFailureException as it is, so errors are
                    // not wrapped twice, and wraps anything else once so callers can tell sink
                    // failures from parse errors.
                    callback.invoke(entry);
                } catch (Exception e) {
                    if (e instanceof ParseFailureException) {
                        throw e;
                    }
                    throw new ParseFailureException(e);
                }
            }
            count++;
        }
        reader.endArray();
        return count;
    }

    /**
     * Returns the first of four values that is not blank, trimmed, or "" when all are blank.
     */
    public static String firstNonBlank(String a, String b, String c, String d) {
        if (!StringsKt.isBlank(a)) {
            return StringsKt.trim((CharSequence) a).toString();
        }
        if (!StringsKt.isBlank(b)) {
            return StringsKt.trim((CharSequence) b).toString();
        }
        if (!StringsKt.isBlank(c)) {
            return StringsKt.trim((CharSequence) c).toString();
        }
        return StringsKt.isBlank(d) ? "" : StringsKt.trim((CharSequence) d).toString();
    }

    /**
     * Reads the next value as text. Strings and numbers give their literal text, booleans give
     * true or false, and null, objects and arrays give "", with the latter two skipped whole.
     */
    public static String readStringValue(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        if (token == null) {
            jsonReader.skipValue();
            return "";
        } else {
            switch (token) {
                case STRING:
                case NUMBER:
                    String value = jsonReader.nextString();
                    value.getClass();
                    return value;
                case BOOLEAN:
                    boolean next = jsonReader.nextBoolean();
                    return next ? "true" : "false";
                case NULL:
                    jsonReader.nextNull();
                    return "";
                default:
                    jsonReader.skipValue();
                    return "";
            }
        }
    }

    /**
     * Performs one GET to player_api.php and returns the whole body as text, with a leading BOM
     * removed and whitespace trimmed. Flag bits choose the settings: 8 gives a 30 s connect
     * timeout instead of 15 s, 16 a 120 s read timeout instead of 30 s, and 32 forces the gzip
     * header whatever acceptGzip says. For example, 24 gives 30 s and 120 s with gzip from the
     * argument, and 32 gives 15 s and 30 s with gzip. Non-2xx statuses throw HttpCodeException.
     */
    public static String fetchPlayerApi(
            XtreamCatalogClient client,
            ProviderIdentity credentials,
            String action,
            Map params,
            boolean acceptGzip,
            int flags) {
        try {
            int connectTimeout;
            if ((flags & 8) != 0) {
                connectTimeout = 30000;
            } else {
                connectTimeout = 15000;
            }

            int catalogReadTimeout;
            if ((flags & 16) != 0) {
                catalogReadTimeout = 120000;
            } else {
                catalogReadTimeout = 30000;
            }

            boolean gzipAccepted = (flags & 32) != 0 ? true : acceptGzip;

            URLConnection rawConnection = new URL(buildPlayerApiUrl(credentials, action, params)).openConnection();
            rawConnection.getClass();
            HttpURLConnection connection = (HttpURLConnection) rawConnection;

            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(catalogReadTimeout);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept", "application/json,text/plain,*/*");
                connection.setRequestProperty("Accept-Encoding", gzipAccepted ? "gzip" : "identity");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; CatalogCache/2.0)");
                connection.connect();

                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new HttpCodeException(status);
                }

                InputStreamReader input = new InputStreamReader(openDecodedStream(connection), StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(input, 8192);

                String text;
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(reader, error);
                    }
                }
                reader.close();
                // The BOM is removed and the text trimmed, so parseJsonArray and parseJsonObject
                // can test the first character for [ or { directly.
                return StringsKt.trim((CharSequence) StringsKt.removePrefix(text, "\ufeff")).toString();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Posts credentials, the action and the non-blank params as JSON to the backend proxy, and
     * returns its body trimmed and without BOM. It uses fixed 30 s connect and 120 s read
     * timeouts, and a non-2xx status throws IllegalStateException.
     */
    public static String fetchViaPhpProxy(ProviderIdentity credentials, String action, Map params) {
        try {
            String proxyUrl = (StringsKt.removeSuffix("http://catalog-backend.example/", "/") + "/xtream_cache.php");
            JSONObject payload = new JSONObject().put("base", credentials.baseUrl).put("username", credentials.username).put("password", credentials.password).put("action", action);

            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!StringsKt.isBlank(value)) {
                    payload.put(key, value);
                }
            }

            String payloadText = payload.toString();
            payloadText.getClass();
            Charset charset = StandardCharsets.UTF_8;
            byte[] payloadBytes = payloadText.getBytes(charset);
            payloadBytes.getClass();

            URLConnection rawConnection = new URL(proxyUrl).openConnection();
            rawConnection.getClass();
            HttpURLConnection connection = (HttpURLConnection) rawConnection;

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
                connection.setRequestProperty("User-Agent", "CatalogClient-Android/1.0");
                connection.setFixedLengthStreamingMode(payloadBytes.length);

                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(payloadBytes);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(outputStream, error);
                    }
                }
                outputStream.close();

                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IllegalStateException("Erreur PHP Xtream HTTP " + status);
                }

                InputStreamReader input = new InputStreamReader(openDecodedStream(connection), StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(input, 8192);
                String text;
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(reader, error);
                    }
                }
                reader.close();
                return StringsKt.trim((CharSequence) StringsKt.removePrefix(text, "\ufeff")).toString();
            } finally {
                connection.disconnect();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sleeps before retry attempt 1 for 400 ms and before attempt 2 for 900 ms. Attempt 0, and any
     * other index, does not wait. An interrupt restores the thread's interrupt flag and aborts
     * with IllegalStateException.
     */
    public static void retryPause(int attemptIndex) {
        long delayMs;
        if (attemptIndex != 1) {
            if (attemptIndex != 2) {
                delayMs = 0L;
            } else {
                delayMs = 900L;
            }
        } else {
            delayMs = 400L;
        }
        if (delayMs <= 0L) {
            return;
        }
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException cause) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Retry Xtream interrompu", cause);
        }
    }

    /**
     * Builds a player_api.php query with form encoding, where a space becomes '+'. The action is
     * left out when blank, and blank parameter values are left out. Example: action
     * get_vod_streams with category_id 12 appends "&action=get_vod_streams&category_id=12" after
     * the credentials.
     */
    public static String buildPlayerApiUrl(ProviderIdentity credentials, String action, Map params) throws UnsupportedEncodingException {
        StringBuilder playerApiUrl = new StringBuilder();
        playerApiUrl.append(credentials.baseUrl).append("/player_api.php?username=").append(encodeParam(credentials.username)).append("&password=").append(encodeParam(credentials.password));

        if (!StringsKt.isBlank(action)) {
            playerApiUrl.append("&action=").append(encodeParam(action));
        }

        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!StringsKt.isBlank(value)) {
                playerApiUrl.append('&').append(encodeParam(key)).append('=').append(encodeParam(value));
            }
        }

        return playerApiUrl.toString();
    }

    /**
     * Builds a VOD stream URL from the base, /movie/, the encoded user, password and id, then a
     * dot and the extension, which is appended as given.
     */
    public static String buildMovieStreamUrl(ProviderIdentity credentials, String itemId, String extension) {
        String baseUrl = credentials.baseUrl;
        String encodedUser = urlEncode(credentials.username);
        String encodedPass = urlEncode(credentials.password);
        String encodedId = urlEncode(itemId);
        return new StringBuilder().append(baseUrl).append("/movie/").append(encodedUser).append("/").append(encodedPass).append("/").append(encodedId).append(".").append(extension).toString();
    }

    /**
     * Reads the host and credentials from a source URL whose path contains get.php or
     * player_api.php, in any letter case. The base keeps only scheme and authority, including
     * port, so path and query are dropped. username or user and password or pass must be
     * non-blank, or IllegalArgumentException is thrown. Checked exceptions such as
     * MalformedURLException escape through sneakyThrow.
     */
    public static ProviderIdentity parseServerConfig(CatalogSource catalogSource) {
        try {
            catalogSource.getClass();
            URL url = new URL(catalogSource.url);
            String rawPath = url.getPath();
            if (rawPath == null) {
                rawPath = "";
            }
            String pathLower = rawPath.toLowerCase(Locale.ROOT);
            pathLower.getClass();
            if (!StringsKt.contains(pathLower, "get.php", false) && !StringsKt.contains(pathLower, "player_api.php", false)) {
                throw new IllegalArgumentException("URL Xtream non reconnue.");
            }

            Map params;
            String rawQuery = url.getQuery();
            if (rawQuery != null && !StringsKt.isBlank(rawQuery)) {
                Iterable pairs = StringsKt.split(rawQuery, new char[]{'&'}, false, 0);
                ArrayList destination = new ArrayList();

                for (String pair : (Iterable<String>) pairs) {
                    int equals = pair.indexOf('=');
                    Pair marker;
                    // Pairs without '=' or with an empty name, such as "=x", are ignored.
                    if (equals <= 0) {
                        marker = null;
                    } else {
                        String key = pair.substring(0, equals);
                        try {
                            // URLDecoder also turns '+' into a space. A malformed escape keeps the
                            // raw text instead of rejecting the URL.
                            String decodedKey = URLDecoder.decode(key, StandardCharsets.UTF_8.name());
                            decodedKey.getClass();
                            key = decodedKey;
                        } catch (Exception ignored) {
                        }
                        // Parameter names are lowercased, so Username and USERNAME both match,
                        // while values keep their case.
                        String lowerKey = key.toLowerCase(Locale.ROOT);
                        lowerKey.getClass();

                        String value = pair.substring(equals + 1);
                        try {
                            String decodedValue = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
                            decodedValue.getClass();
                            value = decodedValue;
                        } catch (Exception ignored) {
                        }
                        marker = new Pair(lowerKey, value);
                    }
                    if (marker != null) {
                        destination.add(marker);
                    }
                }

                // toMap keeps the last pair for a repeated key, so a second username parameter
                // wins.
                params = MapsKt.toMap(destination);
            } else {
                params = Collections.emptyMap();
            }
            String user = (String) params.get("username");
            if (user == null) {
                user = (String) params.get("user");
                if (user == null) {
                    user = "";
                }
            }
            String pass = (String) params.get("password");
            if (pass == null) {
                pass = (String) params.get("pass");
                if (pass == null) {
                    pass = "";
                }
            }
            if (StringsKt.isBlank(user) || StringsKt.isBlank(pass)) {
                throw new IllegalArgumentException("Username ou password introuvable.");
            }
            // Any trailing slash is removed so later concatenation with "/player_api.php" or
            // "/live/" does not produce a double slash.
            String base = StringsKt.removeSuffix((url.getProtocol() + "://" + url.getAuthority()), "/");
            return new ProviderIdentity(base, user, pass);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the response body, wrapped in a gzip decoder when any comma-separated token of
     * Content-Encoding is gzip in any letter case, for example "GZIP" or "identity, gzip".
     * Otherwise, including with no header, the raw stream is returned.
     */
    public static InputStream openDecodedStream(HttpURLConnection connection) throws IOException {
        InputStream inputStream = connection.getInputStream();
        String contentEncoding = connection.getHeaderField("Content-Encoding");

        String encodingLower;
        if (contentEncoding != null) {
            encodingLower = contentEncoding.toLowerCase(Locale.ROOT);
            encodingLower.getClass();
        } else {
            encodingLower = null;
        }

        List encodings = StringsKt.split(encodingLower != null ? encodingLower : "", new char[]{','}, false, 0);
        if (!encodings.isEmpty()) {
            for (Object encoding : encodings) {
                String normalizedEncoding = StringsKt.trim((CharSequence) (String) encoding).toString();
                if ("gzip".equals(normalizedEncoding)) {
                    return new GZIPInputStream(inputStream, 32768);
                }
            }
        }

        inputStream.getClass();
        return inputStream;
    }

    /**
     * Maps the catalogue type to the peer protocol's name, live, vod or series for ordinals 0, 1
     * and 2.
     */
    public static String catalogTypeOf(CacheStore catalogType) {
        int ordinal = catalogType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    return "series";
                }
            } else {
                return "vod";
            }
        } else {
            return "live";
        }
    }

    /**
     * Opens a POST to the backend's peer endpoint with the action in both query and JSON body,
     * writes and closes the body, and returns the connection unread. The caller must read the
     * response and disconnect. Flag 32 drops categoryId and flag 64 drops ifNoneMatch, so one
     * signature serves manifest, meta and chunk calls.
     */
    public static HttpURLConnection openPeerRequest(ProviderIdentity credentials, String action, String catalogType, String revision, Integer chunkIndex, String categoryId, String ifNoneMatch, int flags) throws IOException, JSONException {
        String requestCategoryId = categoryId;
        String requestEtag = ifNoneMatch;
        if ((flags & 32) != 0) {
            requestCategoryId = null;
        }
        if ((flags & 64) != 0) {
            requestEtag = null;
        }

        String actionUrl = "http://catalog-backend.example/catalog_peer_blob.php";
        // The fixed endpoint has no query string, so "?action=" is appended. The contains check
        // would switch to '&' if one were present.
        String endpoint = (actionUrl + (StringsKt.contains(actionUrl, "?", false) ? "&" : "?") + "action=" + encodeParam(action));

        JSONObject payload = new JSONObject()
                .put("action", action)
                .put("base", credentials.baseUrl)
                .put("username", credentials.username)
                .put("password", credentials.password)
                .put("catalog_type", catalogType)
                .put("revision", revision);

        if (chunkIndex != null) {
            payload.put("chunk_index", chunkIndex.intValue());
        }

        if (requestCategoryId != null) {
            // A category id is sent only when it is non-blank after trimming, and it is sent
            // trimmed.
            String category = StringsKt.trim((CharSequence) requestCategoryId).toString();
            if (category != null) {
                if (StringsKt.isBlank(category)) {
                    category = null;
                }
                if (category != null) {
                    payload.put("category_id", category);
                }
            }
        }

        String payloadText = payload.toString();
        payloadText.getClass();
        Charset charset = StandardCharsets.UTF_8;
        byte[] payloadBytes = payloadText.getBytes(charset);
        payloadBytes.getClass();

        URLConnection rawConnection = new URL(endpoint).openConnection();
        rawConnection.getClass();
        HttpURLConnection connection = (HttpURLConnection) rawConnection;

        connection.setRequestMethod("POST");
        connection.setConnectTimeout(30000);
        // The 240 s read timeout leaves time for the backend to build large peer blobs before it
        // replies.
        connection.setReadTimeout(240000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Accept", "application/json,application/octet-stream,*/*");
        // Chunk bodies are requested uncompressed so stored bytes match the chunk hash. Other peer
        // replies allow gzip.
        connection.setRequestProperty("Accept-Encoding", action.equals("chunk") ? "identity" : "gzip");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("User-Agent", "CatalogClient-Android/1.0");

        // Only a non-blank ETag becomes a conditional request.
        if (requestEtag != null && !StringsKt.isBlank(requestEtag)) {
            connection.setRequestProperty("If-None-Match", requestEtag);
        }

        connection.setFixedLengthStreamingMode(payloadBytes.length);

        OutputStream output = connection.getOutputStream();
        try {
            output.write(payloadBytes);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(output, error);
            }
        }

        output.close();
        return connection;
    }

    /**
     * Decides whether an error is worth another attempt by walking its cause chain, with a seen
     * set against cycles. ParseFailureException anywhere says no. The first HttpCodeException
     * decides: 408, 425, 429 and 500 to 599 say yes, and any other code, such as 404, says no.
     * Errors with neither type, such as plain IOException, are retried.
     */
    public static boolean isRetryable(Exception error) {
        Throwable current = error;
        Set seen = new HashSet();

        while (current != null && seen.add(current)) {
            if (current instanceof ParseFailureException) {
                return false;
            }
            if (current instanceof HttpCodeException) {
                HttpCodeException httpError = (HttpCodeException) current;
                if (httpError.getStatusCode() == 408 || httpError.getStatusCode() == 425 || httpError.getStatusCode() == 429) {
                    return true;
                }
                int code = httpError.getStatusCode();
                return 500 <= code && code < 600;
            }
            current = current.getCause();
        }

        return true;
    }

    /**
     * Returns the first non-blank text among the values, trimmed. A string counts directly, and a
     * JSONArray counts through its first non-blank element, so ["", " x "] gives "x". null,
     * numbers and JSONObjects are skipped, and nothing usable gives "".
     */
    public static String firstNonBlankValue(Object... values) {
        for (Object entry : values) {
            if (entry instanceof String) {
                if (!StringsKt.isBlank((CharSequence) entry)) {
                    return StringsKt.trim((CharSequence) (String) entry).toString();
                }
            } else if (entry instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) entry;
                int length = jsonArray.length();

                for (int i = 0; i < length; ++i) {
                    String value = jsonArray.optString(i, "");
                    value.getClass();
                    String candidate = StringsKt.trim((CharSequence) value).toString();
                    if (!StringsKt.isBlank(candidate)) {
                        return candidate;
                    }
                }
            }
        }

        return "";
    }

    /**
     * Extracts the objects of a list reply, either a bare array or an object wrapping one. It
     * expects trimmed text, because only the first character is checked. Non-object elements are
     * dropped. Blank text, other shapes and error objects without data give null, which callers
     * treat as an invalid reply.
     */
    public static ArrayList parseJsonArray(String payload) {
        try {
            if (!StringsKt.isBlank(payload)) {
                if (StringsKt.startsWith(payload, "[", false)) {
                    JSONArray array = new JSONArray(payload);
                    ArrayList list = new ArrayList(array.length());
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject item = array.optJSONObject(index);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                    return list;
                }
                if (StringsKt.startsWith(payload, "{", false)) {
                    JSONObject json = new JSONObject(payload);
                    // An object with an error key is accepted only if it also has a wrapper key.
                    // {"error":"x"} gives null, and {} gives null too because no wrapper array is
                    // found.
                    if (!json.has("error") || json.has("data") || json.has("results") || json.has("categories")) {
                        Iterator keys = Arrays.asList(new String[]{"data", "results", "categories"}).iterator();
                        while (keys.hasNext()) {
                            JSONArray array = json.optJSONArray((String) keys.next());
                            if (array != null) {
                                ArrayList list = new ArrayList(array.length());
                                int length = array.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = array.optJSONObject(index);
                                    if (item != null) {
                                        list.add(item);
                                    }
                                }
                                return list;
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the reply as an object unless it looks like a bare error. Blank text, or text not
     * starting with '{', gives null.
     */
    public static JSONObject parseJsonObject(String payload) {
        try {
            if (StringsKt.isBlank(payload) || !StringsKt.startsWith(payload, "{", false)) {
                return null;
            }

            JSONObject json = new JSONObject(payload);
            // Treated as an error only when it has an error key, at most three keys in all, and
            // none of info, movie_data or episodes. {"error":"x","code":1} gives null, while a
            // full series reply that happens to carry an error field is kept.
            if (!json.has("error") || json.length() > 3 || json.has("info") || json.has("movie_data") || json.has("episodes")) {
                return json;
            }

            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the account expiry in epoch seconds from the first of exp_date, expiration and
     * expires_at that is neither blank nor the literal null. Only that first candidate is parsed.
     * A non-numeric, zero or negative value gives null without trying the next key.
     */
    public static Long parseExpiration(JSONObject userInfo) {
        List<String> keys = Arrays.asList("exp_date", "expiration", "expires_at");
        Iterator<String> iterator = keys.iterator();
        String rawValue;
        while (true) {
            if (!iterator.hasNext()) {
                rawValue = null;
                break;
            }
            rawValue = userInfo.optString(iterator.next(), "");
            if (!StringsKt.isBlank(rawValue) && !rawValue.equalsIgnoreCase("null")) {
                break;
            }
        }

        if (rawValue != null) {
            Long parsed = StringsKt.toLongOrNull(rawValue);
            if (parsed != null) {
                if (parsed.longValue() <= 0L) {
                    parsed = null;
                }
                if (parsed != null) {
                    long expiry = parsed;
                    // Values this large are milliseconds.
                    return expiry >= 100000000000L ? Long.valueOf(expiry / 1000L) : parsed;
                }
            }
        }
        return null;
    }

    /**
     * Builds a CatalogItem from one flat object, such as those streamed by readJsonObjects, with
     * the same id, name, poster, rating and date precedence as readStreamItems. It returns null
     * when no id exists. Unlike readStreamItems, it keeps the caller's category id as given and
     * always percent-encodes the id in stream URLs.
     */
    public static CatalogItem parseStreamObject(JSONObject object, CacheStore catalogType, String categoryId, ProviderIdentity credentials) {
        String lastModified = "";
        String itemId;
        switch (catalogType) {
            case SERIES: {
                String[] ids = new String[2];
                ids[0] = object.optString("series_id", "");
                ids[1] = object.optString("id", "");
                itemId = firstNonBlankOf(ids);
                break;
            }
            default: {
                String[] ids = new String[3];
                ids[0] = object.optString("stream_id", "");
                ids[1] = object.optString("vod_id", "");
                ids[2] = object.optString("id", "");
                itemId = firstNonBlankOf(ids);
                break;
            }
        }
        if (StringsKt.isBlank(itemId)) {
            return null;
        }
        int ordinal = catalogType.ordinal();
        String fallbackName;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                fallbackName = "Série ".concat(itemId);
            } else {
                fallbackName = "Film ".concat(itemId);
            }
        } else {
            fallbackName = "Chaîne ".concat(itemId);
        }
        String[] names = new String[4];
        names[0] = object.optString("name", "");
        names[1] = object.optString("title", "");
        names[2] = object.optString("stream_display_name", "");
        names[3] = fallbackName;
        String name = firstNonBlankOf(names);
        String[] posters = new String[4];
        posters[0] = object.optString("stream_icon", "");
        posters[1] = object.optString("cover", "");
        posters[2] = object.optString("movie_image", "");
        posters[3] = object.optString("cover_big", "");
        String poster = firstNonBlankOf(posters);
        String[] ratings = new String[3];
        ratings[0] = object.optString("rating", "");
        ratings[1] = object.optString("tmdb_rating", "");
        ratings[2] = object.optString("vote_average", "");
        String rating = firstNonBlankOf(ratings);
        String streamUrl;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                streamUrl = "";
            } else {
                // A missing extension defaults to mp4. Cleaning can still leave nothing, as with
                // ".", and then mp4 is used again.
                String extension = object.optString("container_extension", "mp4");
                String extensionLower = extension.toLowerCase(Locale.ROOT);
                extensionLower.getClass();
                String cleanExtension = NON_ALNUM_PATTERN.replace(extensionLower, "");
                streamUrl = buildMovieStreamUrl(credentials, itemId, !StringsKt.isBlank(cleanExtension) ? cleanExtension : "mp4");
            }
        } else {
            String baseUrl = credentials.baseUrl;
            String encodedUser = urlEncode(credentials.username);
            String encodedPass = urlEncode(credentials.password);
            String encodedId = urlEncode(itemId);
            streamUrl = new StringBuilder().append(baseUrl).append("/live/").append(encodedUser).append("/").append(encodedPass).append("/").append(encodedId).append(".m3u8").toString();
        }
        boolean moviesOrSeries = catalogType == CacheStore.MOVIES || catalogType == CacheStore.SERIES;
        long addedAtEpoch = 0L;
        long releaseDateEpoch;
        if (moviesOrSeries) {
            String[] dates = new String[4];
            dates[0] = object.optString("releasedate", "");
            dates[1] = object.optString("release_date", "");
            dates[2] = object.optString("releaseDate", "");
            dates[3] = object.optString("year", "");
            releaseDateEpoch = parseDateToEpoch(firstNonBlankOf(dates));
        } else {
            releaseDateEpoch = 0L;
        }
        if (moviesOrSeries) {
            String added = object.optString("added", "");
            String dateAdded = object.optString("date_added", "");
            String addedAt = object.optString("added_at", "");
            if (catalogType == CacheStore.SERIES) {
                String[] modified = new String[2];
                modified[0] = object.optString("last_modified", "");
                modified[1] = object.optString("lastModified", "");
                lastModified = firstNonBlankOf(modified);
            }
            // Series fall back to last_modified for the added time. For other types lastModified
            // stays "", so only the three added fields count.
            addedAtEpoch = parseDateToEpoch(firstNonBlankOf(added, dateAdded, addedAt, lastModified));
        }
        return new CatalogItem(itemId, name, categoryId, poster, rating, streamUrl, catalogType, releaseDateEpoch, addedAtEpoch);
    }

    /**
     * A reply is busy only with status 202 and either an X-Catalog-Busy header of exactly "1" or a
     * JSON body whose status is "busy". Any other 202, including one with an unparseable body, is
     * not busy.
     */
    public static boolean isBusyResponse(HttpURLConnection connection, int status, String body) {
        if (status != 202) {
            return false;
        }

        String header = connection.getHeaderField("X-Catalog-Busy");
        if ("1".equals(header)) {
            return true;
        }

        Object parsed;
        try {
            JSONObject json = new JSONObject(body);
            String value = json.optString("status", "");
            boolean busy = "busy".equals(value);
            parsed = busy;
        } catch (Throwable error) {
            parsed = Boolean.FALSE;
        }

        Boolean resultValue = (Boolean) parsed;
        return resultValue;
    }

    /**
     * Computes the wait before a busy retry from Retry-After in seconds, clamped to 250 to 5000
     * ms, with 1000 ms when the header is absent or not an integer, plus random jitter of up to
     * half that and at most 500 ms. Examples: "3" gives 3000 to 3500, "0" gives 250 to 375, no
     * header gives 1000 to 1500, and "10" gives 5000 to 5500.
     */
    public static long retryDelayMillis(HttpURLConnection connection) {
        String retryAfterRaw = connection.getHeaderField("Retry-After");
        String trimmedRetryAfter = null;

        Long retryAfterLong;
        if (retryAfterRaw != null) {
            trimmedRetryAfter = StringsKt.trim((CharSequence) retryAfterRaw).toString();
        }

        if (trimmedRetryAfter != null) {
            retryAfterLong = StringsKt.toLongOrNull(trimmedRetryAfter);
        } else {
            retryAfterLong = null;
        }

        long baseDelayMs;
        if (retryAfterLong == null) {
            baseDelayMs = 1000L;
        } else {
            long retryAfterMs = retryAfterLong * 1000L;
            baseDelayMs = retryAfterMs < 250L ? 250L : retryAfterMs;
        }

        if (baseDelayMs > 5000L) {
            baseDelayMs = 5000L;
        }

        long jitterRange = baseDelayMs / 2L;
        if (jitterRange < 1L) {
            jitterRange = 1L;
        }

        jitterRange = Math.min(500L, jitterRange);
        long randomJitter = ThreadLocalRandom.current().nextLong(jitterRange + 1L);

        return baseDelayMs + randomJitter;
    }

    /**
     * Varargs form of firstNonBlank. It returns the first non-blank value trimmed, or "" when all
     * are blank or no values are given.
     */
    public static String firstNonBlankOf(String... values) {
        int index = 0;
        int length = values.length;

        String value;
        do {
            if (index >= length) {
                value = null;
                break;
            }

            value = values[index];
            if (!StringsKt.isBlank(value)) {
                break;
            }

            ++index;
        } while (true);

        String trimmed = value != null ? StringsKt.trim((CharSequence) value).toString() : null;
        return trimmed != null ? trimmed : "";
    }

    /**
     * Parses characters from startIndex up to, but not including, endIndex as an unsigned decimal,
     * or returns -1 when any character is not a digit. toEpochSeconds rejects -1 as out of range.
     */
    public static int parseDigits(int startIndex, int endIndex, String text) {
        int result = 0;

        for (int i = startIndex; i < endIndex; ++i) {
            char character = text.charAt(i);
            if (!Character.isDigit(character)) {
                return -1;
            }

            result = result * 10 + (character - '0');
        }

        return result;
    }

    /**
     * Turns a calendar date into epoch seconds at UTC midnight. Years must lie in 1900 to 2200 and
     * days within the month, with Gregorian leap years, so 29 February is accepted only in leap
     * years. Any invalid combination gives 0.
     */
    public static long toEpochSeconds(int year, int month, int day) {
        if (1900 <= year && year < 2201) {
            if (1 <= month && month < 13) {
                int maxDay;
                if (month != 2) {
                    if (month != 4 && month != 6 && month != 9 && month != 11) {
                        maxDay = 31;
                    } else {
                        maxDay = 30;
                    }
                } else if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    maxDay = 29;
                } else {
                    maxDay = 28;
                }

                if (1 <= day && day <= maxDay) {
                    // Days from civil date, counted in 400-year eras starting in March.
                    int adjustedYear = year - (month <= 2 ? 1 : 0);
                    int era;
                    if (adjustedYear >= 0) {
                        era = adjustedYear / 400;
                    } else {
                        era = (adjustedYear - 399) / 400;
                    }

                    int yearOfEra = adjustedYear - era * 400;
                    int dayOfYear = ((month + (month > 2 ? -3 : 9)) * 153 + 2) / 5 + day - 1;
                    int dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
                    long daysSinceEpoch = (long) era * 146097L + dayOfEra - 719468L;
                    return daysSinceEpoch * 86400L;
                } else {
                    return 0L;
                }
            } else {
                return 0L;
            }
        } else {
            return 0L;
        }

    }

    /**
     * Leaves the value unchanged when every character is an ASCII letter, a digit, '-', '_', '.'
     * or '*', the characters URLEncoder never escapes, so the shortcut gives the same text
     * urlEncode would. Any other character sends the whole value through urlEncode.
     */
    public static String encodePathSegment(String value) {
        int index = 0;

        for (int length = value.length(); index < length; ++index) {
            char c = value.charAt(index);
            if (('a' > c || c >= '{') && ('A' > c || c >= '[') && ('0' > c || c >= ':') && c != '-' && c != '_' && c != '.' && c != '*') {
                return urlEncode(value);
            }
        }

        return value;
    }

    /**
     * Percent-encodes for use in a URL path. '+' from form encoding becomes %20. A literal '+' in
     * the input was already escaped as %2B, so only spaces are affected.
     */
    public static String urlEncode(String value) {
        try {
            String encoded = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
            encoded.getClass();
            return encoded.replace("+", "%20");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Form encoding for query parameters, where spaces stay '+'.
     */
    public static String encodeParam(String value) throws UnsupportedEncodingException {
        String encoded = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        encoded.getClass();
        return encoded;
    }

    /**
     * Throws any Throwable as it is, including checked ones, without wrapping. The cast to T is
     * unchecked, so nothing is checked at run time. The RuntimeException return type lets callers
     * write throw sneakyThrow(e), so no return is needed after the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
