package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the details of an Xtream item: variant 0 reads VOD info, any other variant reads series info
 * with its episodes.
 */
public final class XtreamDetailLoader extends CoroutineLambda implements ComposeLambda {
    /**
     * Selects the branch in invokeSuspend: 0 loads VOD info, every other value loads series info.
     * create passes it on as 0 or 1.
     */
    public final int variant;
    public final CategoryRepository $client;
    public final Channel $item;

    public XtreamDetailLoader(CategoryRepository $client, Channel $item, Continuation $completion, int variant) {
        super(2, $completion);
        this.variant = variant;
        this.$client = $client;
        this.$item = $item;
    }

    @Override
    public final Continuation create(Continuation $completion, Object value) {
        // Any non-zero variant is rebuilt as 1, so a copy always takes the same branch as its
        // source. The value argument is not used.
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
        CategoryRepository client = this.$client;
        switch (variant) {
            case 0: {
                // A failure delivered as the resume value is rethrown before any request is made.
                DimensionUtils.throwOnFailure($result);
                XtreamService service = XtreamService.INSTANCE;
                Channel item = this.$item;
                XtreamCredentials credentials = XtreamService.credentials(client);
                String vodId = item.id;
                // The item's id is sent as vod_id. A missing info or movie_data object below
                // becomes an empty JSONObject, so every later lookup yields its default instead of
                // failing.
                Map params = Collections.singletonMap("vod_id", vodId);
                JSONObject response = service.callApi(credentials, "get_vod_info", params, XtreamService.requestOptions(client));
                JSONObject info = response.optJSONObject("info");
                if (info == null) {
                    info = new JSONObject();
                }
                JSONObject movieDataOrNull = response.optJSONObject("movie_data");
                JSONObject movieData = movieDataOrNull == null ? new JSONObject() : movieDataOrNull;
                // Array order is the lookup order handed to firstNonBlank: movie_data
                // container_extension, then info container_extension, then the text after the last
                // dot of the current stream URL, with mp4 given as that call's fallback.
                String[] extensions = new String[3];
                extensions[1] = JsonAccess.checkedOptString(extensions[0] = movieData.optString("container_extension", ""),
                        info, "container_extension", "");
                extensions[2] = TextExt.substringAfterLast(item.streamUrl, '.', "mp4");
                String extension = XtreamService.firstNonBlank(extensions).toLowerCase(Locale.ROOT);
                // The extension is lowercased, then whatever EXTENSION_FILTER matches is removed.
                // If the result is blank, the URL ends in mp4 instead.
                String cleanExtension = XtreamService.EXTENSION_FILTER.replace(extension, "");
                String streamUrl = XtreamService.vodUrl(credentials, vodId, !TextExt.isBlank(cleanExtension) ? cleanExtension : "mp4");
                String[] images = new String[3];
                // Image order is movie_image, then cover_big, then the image already on the item.
                images[1] = JsonAccess.checkedOptString(images[0] = info.optString("movie_image", ""), info, "cover_big", "");
                images[2] = item.image;
                String image = XtreamService.firstNonBlank(images);
                String[] ratings = new String[3];
                ratings[1] = JsonAccess.checkedOptString(ratings[0] = info.optString("rating", ""), info, "tmdb_rating", "");
                ratings[2] = item.rating;
                // Image, rating and stream URL are replaced on the copy. Each of them keeps the
                // item's own value as its last fallback.
                Channel updated = Channel.copy(item, null, image, XtreamService.firstNonBlank(ratings), streamUrl, 455);
                String[] plots = new String[3];
                plots[1] = JsonAccess.checkedOptString(plots[0] = info.optString("plot", ""), info, "description", "");
                plots[2] = info.optString("overview", "");
                String plot = XtreamService.firstNonBlank(plots);
                String backdrop = XtreamService.backdropUrl(info.opt("backdrop_path"), info.optString("backdrop", ""),
                        info.optString("cover_big", ""));
                String[] dates = new String[3];
                dates[1] = JsonAccess.checkedOptString(dates[0] = info.optString("releasedate", ""), info, "release_date", "");
                dates[2] = info.optString("year", "");
                String releaseDate = XtreamService.firstNonBlank(dates);
                String[] durations = new String[2];
                durations[1] = JsonAccess.checkedOptString(durations[0] = info.optString("duration", ""), info, "duration_secs", "");
                String duration = XtreamService.firstNonBlank(durations);
                String genre = JsonAccess.optString(info, "genre", "");
                String director = JsonAccess.optString(info, "director", "");
                String[] casts = new String[2];
                casts[1] = JsonAccess.checkedOptString(casts[0] = info.optString("cast", ""), info, "actors", "");
                String cast = XtreamService.firstNonBlank(casts);
                return new VodDetail(updated, plot, backdrop, releaseDate, duration, genre, director, cast);
            }
            default: {
                DimensionUtils.throwOnFailure($result);
                XtreamService service = XtreamService.INSTANCE;
                Channel item = this.$item;
                // The listing image is captured once because every episode and the series cover
                // fall back to it.
                String fallbackImage = item.image;
                XtreamCredentials credentials = XtreamService.credentials(client);
                Map params = Collections.singletonMap("series_id", item.id);
                JSONObject response = service.callApi(credentials, "get_series_info", params, XtreamService.requestOptions(client));
                JSONObject info = response.optJSONObject("info");
                if (info == null) {
                    info = new JSONObject();
                }
                JSONObject episodesBySeason = response.optJSONObject("episodes");
                if (episodesBySeason == null) {
                    episodesBySeason = new JSONObject();
                }
                ArrayList episodes = new ArrayList<>();
                // JSONObject key order is not defined, so the season keys are collected and sorted
                // with SeasonKeyComparator before they are walked.
                Iterator<String> keys = episodesBySeason.keys();
                IteratorSequence keySequence = new IteratorSequence(2, keys);
                for (String seasonKey : (List<String>) CollectionExt.sortedWith(SequenceExt.toList(new OnceSequence(keySequence)),
                        new SeasonKeyComparator(0))) {
                    JSONArray seasonEpisodes = episodesBySeason.optJSONArray(seasonKey);
                    // A key whose value is not an array is skipped. A key that does not parse as
                    // an integer is stored as season 0.
                    if (seasonEpisodes != null) {
                        Integer seasonNumber = NumberParsing.toIntOrNull(seasonKey);
                        int season = seasonNumber != null ? seasonNumber.intValue() : 0;
                        int length = seasonEpisodes.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject episodeJson = seasonEpisodes.optJSONObject(index);
                            // Entries that are not objects are dropped, and so are entries with
                            // neither id nor stream_id.
                            if (episodeJson != null) {
                                XtreamService episodeService = XtreamService.INSTANCE;
                                String[] ids = new String[2];
                                ids[1] = JsonAccess.checkedOptString(ids[0] = episodeJson.optString("id", ""), episodeJson, "stream_id", "");
                                String episodeId = XtreamService.firstNonBlank(ids);
                                if (!TextExt.isBlank(episodeId)) {
                                    String[] extensions = new String[2];
                                    extensions[0] = episodeJson.optString("container_extension", "");
                                    extensions[1] = "mp4";
                                    String extension = XtreamService.firstNonBlank(extensions).toLowerCase(Locale.ROOT);
                                    String cleanExtension = XtreamService.EXTENSION_FILTER.replace(extension, "");
                                    if (TextExt.isBlank(cleanExtension)) {
                                        cleanExtension = "mp4";
                                    }
                                    String[] titles = new String[3];
                                    // A missing or non-numeric episode_num defaults to the 1-based
                                    // position in the season array, so the third entry becomes 3.
                                    // The same number fills the fallback title.
                                    int episodeNum = episodeJson.optInt("episode_num", index + 1);
                                    titles[1] = JsonAccess.checkedOptString(titles[0] = episodeJson.optString("title", ""), episodeJson, "name", "");
                                    titles[2] = IntConcat.concat("\u00c9pisode ", episodeNum);
                                    String title = XtreamService.firstNonBlank(titles);
                                    JSONObject episodeInfo = episodeJson.optJSONObject("info");
                                    if (episodeInfo == null) {
                                        episodeInfo = new JSONObject();
                                    }
                                    // Order is episode movie_image, then episode cover_big, then
                                    // the series cover, then the listing image.
                                    String[] images = new String[4];
                                    images[1] = JsonAccess.checkedOptString(images[0] = episodeInfo.optString("movie_image", ""), episodeInfo,
                                            "cover_big", "");
                                    images[2] = info.optString("cover", "");
                                    images[3] = fallbackImage;
                                    String image = XtreamService.firstNonBlank(images);
                                    String[] ratings = new String[2];
                                    // The second candidate is read from the episode object itself,
                                    // not from its info object.
                                    ratings[1] = JsonAccess.checkedOptString(ratings[0] = episodeInfo.optString("rating", ""), episodeJson, "rating", "");
                                    String rating = XtreamService.firstNonBlank(ratings);
                                    String baseUrl = credentials.baseUrl;
                                    // Credentials and id are encoded separately because each
                                    // becomes one path segment. For example, id 1234 with
                                    // extension mkv ends in /series/{user}/{pass}/1234.mkv.
                                    String user = XtreamService.encodeSegment(credentials.username);
                                    String pass = XtreamService.encodeSegment(credentials.password);
                                    String encodedId = XtreamService.encodeSegment(episodeId);
                                    // {base}/series/{user}/{pass}/{id}.{extension}
                                    String url = BuilderConcat.appendAndBuild(new StringBuilder().append(baseUrl).append("/series/").append(user)
                                            .append("/").append(pass), "/", encodedId, ".", cleanExtension);
                                    episodes.add(new Episode(episodeId, title, season, episodeNum, image, rating, url));
                                }
                            }
                        }
                    }
                }
                String[] ratings = new String[2];
                String[] covers = new String[3];
                covers[1] = JsonAccess.checkedOptString(covers[0] = info.optString("cover", ""), info, "cover_big", "");
                covers[2] = fallbackImage;
                String cover = XtreamService.firstNonBlank(covers);
                ratings[0] = info.optString("rating", "");
                ratings[1] = item.rating;
                // The stream URL argument is null here, unlike in the VOD branch. Cover and rating
                // fall back to the item's own values.
                Channel updated = Channel.copy(item, null, cover, XtreamService.firstNonBlank(ratings), null, 487);
                String[] plots = new String[3];
                plots[1] = JsonAccess.checkedOptString(plots[0] = info.optString("plot", ""), info, "description", "");
                plots[2] = info.optString("overview", "");
                String plot = XtreamService.firstNonBlank(plots);
                String backdrop = XtreamService.backdropUrl(info.opt("backdrop_path"), info.optString("backdrop", ""),
                        info.optString("cover_big", ""));
                String[] dates = new String[3];
                // This branch reads releaseDate in camel case before release_date, while the VOD
                // branch reads releasedate.
                dates[1] = JsonAccess.checkedOptString(dates[0] = info.optString("releaseDate", ""), info, "release_date", "");
                dates[2] = info.optString("year", "");
                String releaseDate = XtreamService.firstNonBlank(dates);
                String genre = JsonAccess.optString(info, "genre", "");
                String[] casts = new String[2];
                casts[1] = JsonAccess.checkedOptString(casts[0] = info.optString("cast", ""), info, "actors", "");
                String cast = XtreamService.firstNonBlank(casts);
                EpisodeOrderKey orderKey = new EpisodeOrderKey(29);
                // Episodes were collected in sorted season order. They are sorted again here with
                // the EpisodeOrderKey comparator before being returned.
                List sortedEpisodes = CollectionExt.sortedWith(episodes, new ComparatorLambda(12, orderKey));
                return new SeriesDetail(updated, plot, backdrop, releaseDate, genre, cast, sortedEpisodes);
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
                // Both branches build a fresh instance bound to the continuation and run it with
                // Unit as the resume value.
                return ((XtreamDetailLoader) create(continuation, scope)).invokeSuspend(unit);
            default:
                return ((XtreamDetailLoader) create(continuation, scope)).invokeSuspend(unit);
        }
    }
}
