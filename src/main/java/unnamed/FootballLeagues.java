package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The competitions list of the football hub (/data/football_leagues.json on the media backend)
 * and the look-up of a match's competition (alias CompetitionMatcher; TeamUtils.slugify /
 * normalizeLogoUrl are here too).
 */
public final class FootballLeagues {
    private FootballLeagues() {
    }

    /**
     * Fetches the leagues (blocking; the body of the RemoteDataTask case 1 lambda). Entries
     * without a name are skipped; without a key, one is built from country and name. The first
     * league of each key is kept, and the list is sorted by country, then name.
     */
    public static List<FootballLeague> load() throws IOException, org.json.JSONException {
        String str = StringsKt.trimEnd("http://media-backend.example/", '/') + "/data/football_leagues.json";
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setConnectTimeout(8000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setRequestProperty("Accept", "application/json");
        httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
        try {
            int responseCode = httpURLConnection.getResponseCode();
            if (200 > responseCode || responseCode >= 300) {
                throw new IOException("football_leagues_http_" + responseCode);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192);
            String body;
            try {
                body = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
            JSONArray optJSONArray = new JSONObject(body).optJSONArray("leagues");
            if (optJSONArray == null) {
                return Collections.emptyList();
            }
            List<FootballLeague> leagues = new ArrayList<>();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String name = StringsKt.trim(optJSONObject.optString("name", "")).toString();
                    if (!StringsKt.isBlank(name)) {
                        String country = StringsKt.trim(optJSONObject.optString("country", "")).toString();
                        String key = StringsKt.trim(optJSONObject.optString("key", "")).toString();
                        // Without a key in the feed, one is built from country and name.
                        if (StringsKt.isBlank(key)) {
                            key = slugify(name);
                            String countryKey = slugify(country);
                            if (StringsKt.isBlank(key)) {
                                key = "competition";
                            } else if (!StringsKt.isBlank(countryKey)) {
                                key = countryKey + "_" + key;
                            }
                        }
                        leagues.add(new FootballLeague(key, StringsKt.trim(optJSONObject.optString("slug", "")).toString(), name, country,
                                StringsKt.trim(optJSONObject.optString("espn_slug", "")).toString(),
                                normalizeLogoUrl(optJSONObject.optString("logo", "")),
                                normalizeLogoUrl(optJSONObject.optString("logo_dark", "")),
                                StringsKt.trim(optJSONObject.optString("first_seen", "")).toString(),
                                StringsKt.trim(optJSONObject.optString("last_seen", "")).toString()));
                    }
                }
            }
            // Keeps the first league for each key, then sorts the result.
            HashSet<String> set = new HashSet<>();
            ArrayList<FootballLeague> distinct = new ArrayList<>();
            for (FootballLeague league : leagues) {
                if (set.add(league.key)) {
                    distinct.add(league);
                }
            }
            distinct.sort(Comparator.comparing((FootballLeague l) -> l.country.toLowerCase(Locale.ROOT))
                    .thenComparing(l -> l.name.toLowerCase(Locale.ROOT)));
            return distinct;
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /** "Ligue 1" -> "ligue_1", "Côte d'Ivoire" -> "cote_d_ivoire": accents dropped, other runs become '_'. */
    public static String slugify(String text) {
        String plain = Normalizer.normalize(text == null ? "" : text.trim(), Normalizer.Form.NFD)
                .replaceAll("\\p{Mn}+", "")
                .toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9]+", "_");
        return StringsKt.trim(plain, '_');
    }

    /** Trimmed; a protocol-relative "//host/x.png" gets https. Blank stays "". */
    public static String normalizeLogoUrl(String url) {
        String trimmed = url == null ? "" : url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return trimmed;
    }

    /**
     * The competition a match belongs to (alias CompetitionMatcher.find): same name once
     * normalized, preferring the one of the same country; null when none.
     */
    public static FootballLeague find(FootballMatch match, List<FootballLeague> leagues) {
        if (match == null || leagues == null) {
            return null;
        }
        String name = FootballCommunity.normalizeText(match.league);
        if (name.isEmpty()) {
            return null;
        }
        String country = FootballCommunity.normalizeText(match.country);
        FootballLeague sameName = null;
        for (FootballLeague league : leagues) {
            if (!FootballCommunity.normalizeText(league.name).equals(name)) {
                continue;
            }
            if (country.isEmpty() || FootballCommunity.normalizeText(league.country).equals(country)) {
                return league;
            }
            if (sameName == null) {
                sameName = league;
            }
        }
        return sameName;
    }
}
