package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home feed's source (RemoteDataTask case 6): TMDB's trending films and series of the week (API v3,
 * GET /3/trending/all/week). The API key is not in the code: it is read from the system property
 * velnonex.tmdb.apiKey and sent as TMDB's api_key query parameter; without it TMDB refuses the call.
 */
public final class TmdbTrendingClient {
    public static final String API_KEY_PROPERTY = "velnonex.tmdb.apiKey";

    private TmdbTrendingClient() {
    }

    /**
     * The week's trending titles (people left out) as the hero items, then a row of the films and a row of the
     * series. Any failure (no key, HTTP error, bad JSON) throws.
     */
    public static HomeFeed fetchTrending() throws JSONException {
        String key = URLEncoder.encode(System.getProperty(API_KEY_PROPERTY, ""), StandardCharsets.UTF_8);
        JSONArray results = PlaylistRepository.requestJson("https://api.themoviedb.org/3/trending/all/week?api_key=" + key, "GET")
                .getJSONArray("results");
        List<FeaturedItem> items = new ArrayList<>();
        List<FeaturedItem> movies = new ArrayList<>();
        List<FeaturedItem> series = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject title = results.getJSONObject(i);
            String mediaType = title.optString("media_type");
            if (!mediaType.equals("movie") && !mediaType.equals("tv")) {
                continue;
            }
            boolean isSeries = mediaType.equals("tv");
            // Films carry title / release_date, series name / first_air_date.
            String date = title.optString(isSeries ? "first_air_date" : "release_date", "");
            FeaturedItem item = new FeaturedItem(title.optString(isSeries ? "name" : "title", ""),
                    isSeries ? FeaturedKind.SERIES : FeaturedKind.MOVIE, date.length() >= 4 ? date.substring(0, 4) : "",
                    Math.round(title.optDouble("vote_average", 0.0) * 10.0) / 10.0, title.optString("overview", ""),
                    imageUrl("w500", title.optString("poster_path", "")), imageUrl("w1280", title.optString("backdrop_path", "")));
            items.add(item);
            (isSeries ? series : movies).add(item);
        }
        return new HomeFeed(items, List.of(new Pair<>(AppLocale.translate("top_movies_week"), movies),
                new Pair<>(AppLocale.translate("top_series_week"), series)));
    }

    /** TMDB's image address for a file path ("/abc.jpg") at a size; a missing path gives "". */
    private static String imageUrl(String size, String path) {
        return path.isEmpty() || path.equals("null") ? "" : "https://image.tmdb.org/t/p/" + size + path;
    }
}
