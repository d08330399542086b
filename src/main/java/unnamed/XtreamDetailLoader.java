/*
 * A coroutine body that loads details for one catalog item. Both variants parse server credentials
 * from the client, fetch a single JSON action (get_vod_info or get_series_info) with routing
 * chosen by whether the client is personal, and fill each field from the first non-blank
 * candidate. The VOD path also rebuilds the stream URL with a cleaned container extension. The
 * series path walks the episodes object season by season and builds an EpisodeItem with its own
 * stream URL for each episode. invoke makes a fresh instance for the given continuation and runs
 * invokeSuspend on it immediately with Unit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the details of an Xtream item: variant 0 reads VOD info, any other variant reads series info
 * with its episodes.
 */
public final class XtreamDetailLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the VOD path and any other value the series path; create turns every non-zero
     * value into 1.
     */
    public final int variant;
    public final CatalogSource $client;
    public final CatalogItem $item;

    public XtreamDetailLoader(CatalogSource $client, CatalogItem $item, Continuation $completion, int variant) {
        super(2, $completion);
        this.variant = variant;
        this.$client = $client;
        this.$item = $item;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        switch (variant) {
            case 0:
                return new XtreamDetailLoader(this.$client, this.$item, $completion, 0);
            default:
                return new XtreamDetailLoader(this.$client, this.$item, $completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int variant = this.variant;
        CatalogSource client = this.$client;
        switch (variant) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure, before any request is
                // made.
                ResultKt.throwOnFailure($result);
                XtreamCatalogClient service = XtreamCatalogClient.INSTANCE;
                CatalogItem item = this.$item;
                ProviderIdentity credentials = XtreamCatalogClient.parseServerConfig(client);
                String vodId = item.id;
                Map params = Collections.singletonMap("vod_id", vodId);
                // Personal clients use direct-only routing and others cache-first. Missing info or
                // movie_data parts become empty objects, so later optString calls fall back to
                // empty strings.
                JSONObject response = service.fetchObjectWithFallback(credentials, "get_vod_info", params,
                        client.isPersonal() ? RoutingMode.PERSONAL_DIRECT_ONLY : RoutingMode.INTEGRATED_CACHE_FIRST);
                JSONObject info = response.optJSONObject("info");
                if (info == null) {
                    info = new JSONObject();
                }
                JSONObject movieDataOrNull = response.optJSONObject("movie_data");
                JSONObject movieData = movieDataOrNull == null ? new JSONObject() : movieDataOrNull;
                // Extension order is movie_data, then info, then the text after the last dot of
                // the item's URL, which is mp4 when the URL has no dot. For example, blank, 'MKV'
                // and 'x.ts' give 'mkv' after lowercasing.
                String[] extensions = new String[3];
                extensions[0] = movieData.optString("container_extension", "");
                extensions[1] = info.optString("container_extension", "");
                extensions[2] = StringsKt.substringAfterLast(item.url, '.', "mp4");
                String extension = XtreamCatalogClient.firstNonBlankOf(extensions).toLowerCase(Locale.ROOT);
                // Matches of NON_ALNUM_PATTERN are removed, and a blank result falls back to mp4
                // when the URL is built.
                String cleanExtension = XtreamCatalogClient.NON_ALNUM_PATTERN.replace(extension, "");
                String streamUrl = XtreamCatalogClient.buildMovieStreamUrl(credentials, vodId, !StringsKt.isBlank(cleanExtension) ? cleanExtension : "mp4");
                // Image order is movie_image, then cover_big, then the item's existing logo.
                String[] images = new String[3];
                images[0] = info.optString("movie_image", "");
                images[1] = info.optString("cover_big", "");
                images[2] = item.logo;
                String image = XtreamCatalogClient.firstNonBlankOf(images);
                String[] ratings = new String[3];
                ratings[0] = info.optString("rating", "");
                ratings[1] = info.optString("tmdb_rating", "");
                ratings[2] = item.rating;
                // Only the image, rating and stream URL change; id, name, group, mode and both
                // epochs carry over.
                CatalogItem updated = new CatalogItem(item.id, item.name, item.group, image, XtreamCatalogClient.firstNonBlankOf(ratings), streamUrl,
                        item.mode, item.releaseEpoch, item.addedEpoch);
                // Plot order is plot, then description, then overview, and the result is empty if
                // all three are blank.
                String[] plots = new String[3];
                plots[0] = info.optString("plot", "");
                plots[1] = info.optString("description", "");
                plots[2] = info.optString("overview", "");
                String plot = XtreamCatalogClient.firstNonBlankOf(plots);
                // backdrop_path is passed to firstNonBlankValue as a raw value rather than a
                // string, ahead of the backdrop and cover_big strings.
                String backdrop = XtreamCatalogClient.firstNonBlankValue(info.opt("backdrop_path"), info.optString("backdrop", ""),
                        info.optString("cover_big", ""));
                // Release date falls back to release_date and then to year, so the result may hold
                // only a year.
                String[] dates = new String[3];
                dates[0] = info.optString("releasedate", "");
                dates[1] = info.optString("release_date", "");
                dates[2] = info.optString("year", "");
                String releaseDate = XtreamCatalogClient.firstNonBlankOf(dates);
                // The duration text takes priority over duration_secs and no unit is converted, so
                // the result may be in either form.
                String[] durations = new String[2];
                durations[0] = info.optString("duration", "");
                durations[1] = info.optString("duration_secs", "");
                String duration = XtreamCatalogClient.firstNonBlankOf(durations);
                String genre = info.optString("genre", "");
                String director = info.optString("director", "");
                String[] casts = new String[2];
                casts[0] = info.optString("cast", "");
                casts[1] = info.optString("actors", "");
                String cast = XtreamCatalogClient.firstNonBlankOf(casts);
                // Genre and director have no fallback and may be empty.
                return new VodDetails(updated, plot, backdrop, releaseDate, duration, genre, director, cast);
            }
            default: {
                ResultKt.throwOnFailure($result);
                XtreamCatalogClient service = XtreamCatalogClient.INSTANCE;
                CatalogItem item = this.$item;
                // The item's own logo is the last image fallback for the series cover and for
                // every episode.
                String fallbackImage = item.logo;
                ProviderIdentity credentials = XtreamCatalogClient.parseServerConfig(client);
                Map params = Collections.singletonMap("series_id", item.id);
                JSONObject response = service.fetchObjectWithFallback(credentials, "get_series_info", params,
                        client.isPersonal() ? RoutingMode.PERSONAL_DIRECT_ONLY : RoutingMode.INTEGRATED_CACHE_FIRST);
                JSONObject info = response.optJSONObject("info");
                if (info == null) {
                    info = new JSONObject();
                }
                // Episodes are keyed by season, and a missing object yields no episodes rather
                // than an error.
                JSONObject episodesBySeason = response.optJSONObject("episodes");
                if (episodesBySeason == null) {
                    episodesBySeason = new JSONObject();
                }
                ArrayList episodes = new ArrayList<>();
                Iterator<String> keys = episodesBySeason.keys();
                // Numeric season keys first in number order, then the others by name.
                for (String seasonKey : (List<String>) CollectionsKt.sortedWith(SequencesKt.toList(SequencesKt.asSequence(keys)),
                        Comparator.comparing((String key) -> StringsKt.toIntOrNull(key), Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(Comparator.naturalOrder()))) {
                    // Keys whose value is not an array are skipped.
                    JSONArray seasonEpisodes = episodesBySeason.optJSONArray(seasonKey);
                    if (seasonEpisodes != null) {
                        // A non-numeric key becomes season 0. For example, keys '10', '2' and
                        // 'specials' are visited as 2, 10, specials, and specials is numbered 0.
                        Integer seasonNumber = StringsKt.toIntOrNull(seasonKey);
                        int season = seasonNumber != null ? seasonNumber.intValue() : 0;
                        int length = seasonEpisodes.length();
                        for (int index = 0; index < length; index++) {
                            // Non-object entries are skipped, but index still advances, so the
                            // fallback episode number keeps the array position.
                            JSONObject episodeJson = seasonEpisodes.optJSONObject(index);
                            if (episodeJson != null) {
                                XtreamCatalogClient episodeService = XtreamCatalogClient.INSTANCE;
                                String[] ids = new String[2];
                                ids[0] = episodeJson.optString("id", "");
                                ids[1] = episodeJson.optString("stream_id", "");
                                // id takes priority over stream_id, and an episode with neither is
                                // dropped.
                                String episodeId = XtreamCatalogClient.firstNonBlankOf(ids);
                                if (!StringsKt.isBlank(episodeId)) {
                                    // Uses the episode's own extension or mp4, lowercased and
                                    // cleaned, with mp4 again if cleaning leaves nothing.
                                    String[] extensions = new String[2];
                                    extensions[0] = episodeJson.optString("container_extension", "");
                                    extensions[1] = "mp4";
                                    String extension = XtreamCatalogClient.firstNonBlankOf(extensions).toLowerCase(Locale.ROOT);
                                    String cleanExtension = XtreamCatalogClient.NON_ALNUM_PATTERN.replace(extension, "");
                                    if (StringsKt.isBlank(cleanExtension)) {
                                        cleanExtension = "mp4";
                                    }
                                    String[] titles = new String[3];
                                    // episode_num defaults to the 1-based position, so the third
                                    // entry without it becomes episode 3 and, with no title or
                                    // name, gets the title 'Épisode 3'.
                                    int episodeNum = episodeJson.optInt("episode_num", index + 1);
                                    titles[0] = episodeJson.optString("title", "");
                                    titles[1] = episodeJson.optString("name", "");
                                    titles[2] = "\u00c9pisode " + episodeNum;
                                    String title = XtreamCatalogClient.firstNonBlankOf(titles);
                                    JSONObject episodeInfo = episodeJson.optJSONObject("info");
                                    if (episodeInfo == null) {
                                        episodeInfo = new JSONObject();
                                    }
                                    // Image order is the episode's movie_image, then its
                                    // cover_big, then the series cover, then the item's logo.
                                    String[] images = new String[4];
                                    images[0] = episodeInfo.optString("movie_image", "");
                                    images[1] = episodeInfo.optString("cover_big", "");
                                    images[2] = info.optString("cover", "");
                                    images[3] = fallbackImage;
                                    String image = XtreamCatalogClient.firstNonBlankOf(images);
                                    // The rating in the episode's info object takes priority over
                                    // the rating on the episode itself.
                                    String[] ratings = new String[2];
                                    ratings[0] = episodeInfo.optString("rating", "");
                                    ratings[1] = episodeJson.optString("rating", "");
                                    String rating = XtreamCatalogClient.firstNonBlankOf(ratings);
                                    String baseUrl = credentials.baseUrl;
                                    // Username, password and episode id are each path-encoded
                                    // before joining, while the base URL is used as it is.
                                    String user = XtreamCatalogClient.encodePathSegment(credentials.username);
                                    String pass = XtreamCatalogClient.encodePathSegment(credentials.password);
                                    String encodedId = XtreamCatalogClient.encodePathSegment(episodeId);
                                    // {base}/series/{user}/{pass}/{id}.{extension}
                                    String url = new StringBuilder().append(baseUrl).append("/series/").append(user)
                                            .append("/").append(pass).append("/").append(encodedId).append(".").append(cleanExtension).toString();
                                    // This build reads no episode plot.
                                    episodes.add(new EpisodeItem(episodeId, title, season, episodeNum, image, rating, url, ""));
                                }
                            }
                        }
                    }
                }
                String[] ratings = new String[2];
                String[] covers = new String[3];
                covers[0] = info.optString("cover", "");
                covers[1] = info.optString("cover_big", "");
                covers[2] = fallbackImage;
                String cover = XtreamCatalogClient.firstNonBlankOf(covers);
                ratings[0] = info.optString("rating", "");
                ratings[1] = item.rating;
                // Unlike the VOD path, the series keeps its original url; only the cover and
                // rating change.
                CatalogItem updated = new CatalogItem(item.id, item.name, item.group, cover, XtreamCatalogClient.firstNonBlankOf(ratings), item.url,
                        item.mode, item.releaseEpoch, item.addedEpoch);
                String[] plots = new String[3];
                plots[0] = info.optString("plot", "");
                plots[1] = info.optString("description", "");
                plots[2] = info.optString("overview", "");
                String plot = XtreamCatalogClient.firstNonBlankOf(plots);
                String backdrop = XtreamCatalogClient.firstNonBlankValue(info.opt("backdrop_path"), info.optString("backdrop", ""),
                        info.optString("cover_big", ""));
                String[] dates = new String[3];
                // Release date falls back to release_date and then to year.
                dates[0] = info.optString("releaseDate", "");
                dates[1] = info.optString("release_date", "");
                dates[2] = info.optString("year", "");
                String releaseDate = XtreamCatalogClient.firstNonBlankOf(dates);
                // Genre has no fallback and may be empty, and cast falls back to actors.
                String genre = info.optString("genre", "");
                String[] casts = new String[2];
                casts[0] = info.optString("cast", "");
                casts[1] = info.optString("actors", "");
                String cast = XtreamCatalogClient.firstNonBlankOf(casts);
                // Episodes were collected in sorted season order. They are sorted again here by
                // season, then episode number, before being returned.
                List sortedEpisodes = CollectionsKt.sortedWith(episodes, Comparator.comparingInt((EpisodeItem e) -> e.season).thenComparingInt(e -> e.episode));
                // All non-numeric keys map to season 0, so their episodes are merged with any real
                // season 0 by the sort above and interleaved by episode number; ties keep
                // collection order because the sort is stable.
                return new SeriesDetails(updated, plot, backdrop, releaseDate, genre, cast, sortedEpisodes);
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (variant) {
            case 0:
                return ((XtreamDetailLoader) (Object) create(scope, continuation)).invokeSuspend(unit);
            default:
                return ((XtreamDetailLoader) (Object) create(scope, continuation)).invokeSuspend(unit);
        }
    }
}
