/*
 * Builds the football match list as a coroutine body. It sends a conditional GET to a proxy
 * endpoint and reuses a body stored in SharedPreferences when the server answers 304. Each fresh
 * 2xx body is stored with its ETag and Last-Modified validators for the next request. The JSON
 * payload is read in one of two shapes, a "response" array of fixture objects or a "matches"
 * array, and each entry becomes a FootballMatch before duplicates are dropped. invoke builds a
 * fresh instance through create and runs invokeSuspend on it; only variant 0 does work, and any
 * other value of anInt ends in an IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body (variant 0) that fetches and parses the match list; it is the block of
 * Context.loadFootballMatches. The merged variants 1 and 2 stand in ContextLoadTask.
 */
public final class FootballMatchesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch taken by invokeSuspend. create copies it into each new instance, so the
     * value chosen at construction holds for every run.
     */
    public final int anInt;
    /**
     * Its application context opens the preferences file that holds the cached body and the two
     * validators.
     */
    public final Context appContext;

    /**
     * Arity 2 is given to SuspendLambda to match the (scope, continuation) pair that invoke
     * receives.
     */
    public FootballMatchesLoader(Context context, Continuation completion, int anInt) {
        super(2, completion);
        this.anInt = anInt;
        this.appContext = context;
    }

    /**
     * Both switch arms do the same thing: they build a new instance bound to the given
     * continuation and start it with Unit as the resume value. The receiver only acts as a
     * factory, and its own state is not advanced.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.anInt;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (variant) {
            case 0:
                return ((FootballMatchesLoader) create(scope, continuation)).invokeSuspend(unit);
            default:
                return ((FootballMatchesLoader) create(scope, continuation)).invokeSuspend(unit);
        }
    }

    /**
     * The value argument is ignored; the new instance carries only the context, the completion and
     * the same variant.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        int variant = this.anInt;
        Context context = this.appContext;
        switch (variant) {
            default: {
                return new FootballMatchesLoader(context, completion, variant);
            }
        }
    }

    /**
     * The fetch contains no suspension points, so a call runs to the end and either returns the
     * finished list or throws.
     */
    @Override
    public final Object invokeSuspend(Object p1) {
        int variant = this.anInt;
        Context context = this.appContext;
        switch (variant) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure result, before any network
                // work starts.
                ResultKt.throwOnFailure(p1);
                // trimEnd strips trailing slashes from the base, so joining it with the path
                // leaves exactly one slash between them.
                String url = StringsKt.trimEnd("http://football-proxy.example/", '/')
                        + "/football_api_proxy.php?mode=matches";
                // Mode 0 is Context.MODE_PRIVATE; the keys in this file survive between runs and
                // make the conditional request possible.
                SharedPreferences prefs = context.getApplicationContext()
                        .getSharedPreferences("football_http_conditional_cache_v1", 0);
                // conditional starts true so the first request may send stored validators; retried
                // allows at most one unconditional retry.
                boolean conditional = true;
                boolean retried = false;
                HttpURLConnection connection = null;
                JSONObject payload = null;
                try {
                    // Every exit from this labeled block either sets payload or leaves it null,
                    // and a null payload later becomes football_proxy_unavailable.
                    request: {
                        int responseCode;
                        String etag;
                        String lastModified;
                        // Runs at most twice: once conditionally and, after a 304 with no cached
                        // body, once more without validators.
                        while (true) {
                            // Disconnects the connection from the previous pass before a new one
                            // is opened; the last connection is disconnected in finally.
                            if (connection != null) {
                                try {
                                    connection.disconnect();
                                } catch (Throwable ignored) {
                                }
                            }
                            // If-None-Match is read back from the request only for the log line,
                            // shown as "-" when absent or blank.
                            connection = FootballApi.openConnection(url, prefs, conditional);
                            String ifNoneMatch = connection.getRequestProperty("If-None-Match");
                            if (ifNoneMatch == null) {
                                ifNoneMatch = "";
                            }
                            if (StringsKt.isBlank(ifNoneMatch)) {
                                ifNoneMatch = "-";
                            }
                            Log.d("FootballHTTP", "GET " + url + " conditional=" + conditional + " ifNoneMatch="
                                    + ifNoneMatch);
                            // getResponseCode sends the request, so the header reads after it see
                            // the response. Missing headers become empty strings, so later blank
                            // checks need no null handling.
                            responseCode = connection.getResponseCode();
                            etag = connection.getHeaderField("ETag");
                            if (etag == null) {
                                etag = "";
                            }
                            lastModified = connection.getHeaderField("Last-Modified");
                            if (lastModified == null) {
                                lastModified = "";
                            }
                            Log.d("FootballHTTP", "HTTP " + responseCode + " -> " + url + " etag="
                                    + String.valueOf(StringsKt.isBlank(etag) ? "-" : etag));
                            // Any status other than 304, errors included, leaves the loop and goes
                            // on to body reading.
                            if (responseCode != 304) {
                                break;
                            }
                            // A 304 is served from the cached body. If that text is not valid
                            // JSON, the constructor throws, the outer catch logs it and payload
                            // stays null.
                            String cachedBody = prefs.getString("matches_body", "");
                            if (cachedBody == null) {
                                cachedBody = "";
                            }
                            if (!StringsKt.isBlank(cachedBody)) {
                                Log.d("FootballHTTP", "HTTP 304 cache_body=" + cachedBody.length() + " chars");
                                payload = new JSONObject(cachedBody);
                                break request;
                            }
                            // A second 304 after the unconditional retry gives up with payload
                            // null.
                            if (retried) {
                                break request;
                            }
                            // 304 without a cached body: drop the validators and ask once more unconditionally.
                            Log.w("FootballHTTP", "HTTP 304 sans body local; retry unconditional");
                            // Removing the validators keeps later runs from sending them again
                            // while no body is cached; a failed synchronous commit is only logged.
                            if (!prefs.edit().remove("matches_etag").remove("matches_last_modified").commit()) {
                                Log.w("FootballHTTP", "conditional_reset_disk_commit_failed");
                            }
                            conditional = false;
                            retried = true;
                        }
                        // 2xx responses are read from the input stream and other codes from the
                        // error stream, which can be null when there is no body.
                        InputStream stream = 200 <= responseCode && responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();
                        String body;
                        if (stream != null) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
                            // On a read failure the reader is closed with the error attached and
                            // the error is rethrown to the outer catch; on success it is closed
                            // just below.
                            try {
                                body = TextStreamsKt.readText(reader);
                            } catch (Throwable readError) {
                                try {
                                    throw readError;
                                } finally {
                                    CloseableKt.closeFinally(reader, readError);
                                }
                            }
                            reader.close();
                        } else {
                            body = null;
                        }
                        if (body == null) {
                            body = "";
                        }
                        // Logs at most the first 300 characters of the body.
                        Log.d("FootballHTTP", "BODY " + body.length() + " chars: " + StringsKt.take(body, 300));
                        if (200 <= responseCode && responseCode < 300) {
                            // A blank 2xx body counts as a failure and is not cached.
                            if (StringsKt.isBlank(body)) {
                                Log.e("FootballHTTP", "R\u00e9ponse vide pour " + url);
                                break request;
                            }
                            // Parsing comes before caching, so a body that is not valid JSON
                            // throws here and never reaches the preferences.
                            JSONObject parsedBody = new JSONObject(body);
                            // Writes only when the body or either validator differs from what is
                            // stored, so identical responses cost no disk commit. A blank
                            // validator is removed rather than stored as an empty string.
                            if (!Intrinsics.areEqual(prefs.getString("matches_body", null), body)
                                    || !Intrinsics.areEqual(prefs.getString("matches_etag", ""), etag)
                                    || !Intrinsics.areEqual(prefs.getString("matches_last_modified", ""), lastModified)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("matches_body", body);
                                if (!StringsKt.isBlank(etag)) {
                                    editor.putString("matches_etag", etag);
                                } else {
                                    editor.remove("matches_etag");
                                }
                                if (!StringsKt.isBlank(lastModified)) {
                                    editor.putString("matches_last_modified", lastModified);
                                } else {
                                    editor.remove("matches_last_modified");
                                }
                                if (!editor.commit()) {
                                    Log.w("FootballHTTP", "conditional_cache_disk_commit_failed");
                                }
                            }
                            String etagLabel = StringsKt.isBlank(etag) ? "-" : etag;
                            String lastModifiedLabel = StringsKt.isBlank(lastModified) ? "-" : lastModified;
                            Log.d("FootballHTTP", "conditional_cache_saved etag=" + etagLabel
                                    + " lastModified=" + lastModifiedLabel + " bodyChars=" + body.length());
                            payload = parsedBody;
                            break request;
                        }
                        // Responses that are neither 2xx nor 304 end here with payload null; the
                        // first 500 characters of the body go to the log.
                        Log.e("FootballHTTP", "Erreur HTTP " + responseCode + ": " + StringsKt.take(body, 500));
                    }
                } catch (Throwable t) {
                    Log.e("FootballHTTP", "ECHEC " + url + ": " + t.getClass().getSimpleName() + ": "
                            + t.getMessage(), t);
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Throwable ignored) {
                        }
                    }
                }

                // A payload flagged as building, or one with a non-blank error, is rejected by the
                // throw below, using the error text or football_cache_building.
                if (payload != null) {
                    boolean building = payload.optBoolean("building", false);
                    String error = payload.optString("error", "");
                    if (!building && StringsKt.isBlank(error)) {
                        // The "response" array takes priority. "matches" is read only when
                        // "response" is missing or not an array, and a payload with neither gives
                        // an empty list.
                        JSONArray response = payload.optJSONArray("response");
                        Iterable matches;
                        if (response != null) {
                            List<FootballMatch> parsed = new ArrayList<>();
                            int length = response.length();
                            for (int index = 0; index < length; index++) {
                                // Elements that are not JSON objects are skipped.
                                JSONObject item = response.optJSONObject(index);
                                if (item != null) {
                                    JSONObject fixture = item.optJSONObject("fixture");
                                    // Both fixture fields stay null when there is no fixture
                                    // object; resolveDateFromFixture chooses among them and the
                                    // three item-level date fields.
                                    String fixtureDate = fixture != null ? fixture.optString("date", "") : null;
                                    String fixtureDatetime = fixture != null ? fixture.optString("datetime", "") : null;
                                    String date = FootballApi.resolveDateFromFixture(fixtureDate, fixtureDatetime,
                                            item.optString("date", ""), item.optString("utcDate", ""),
                                            item.optString("datetime", ""));
                                    // A missing or non-positive entry gives way to the next. For
                                    // example, fixture timestamp 0 and item timestamp 1000 give
                                    // 1000, which becomes 1000000 ms below.
                                    Long[] timestamps = {fixture != null ? Long.valueOf(fixture.optLong("timestamp", 0L))
                                            : null, item.optLong("timestamp", 0L)};
                                    // First positive timestamp, the fixture's before the item's.
                                    Long timestamp = null;
                                    for (int k = 0; k < 2; k++) {
                                        Long candidate = timestamps[k];
                                        if (candidate != null && candidate > 0L) {
                                            timestamp = candidate;
                                            break;
                                        }
                                    }
                                    JSONObject status = fixture != null ? fixture.optJSONObject("status") : null;
                                    JSONObject league = item.optJSONObject("league");
                                    JSONObject teams = item.optJSONObject("teams");
                                    JSONObject home = teams != null ? teams.optJSONObject("home") : null;
                                    JSONObject away = teams != null ? teams.optJSONObject("away") : null;
                                    JSONObject goals = item.optJSONObject("goals");
                                    String homeName = home != null ? home.optString("name", "") : null;
                                    if (homeName == null) {
                                        homeName = "";
                                    }
                                    String awayName = away != null ? away.optString("name", "") : null;
                                    if (awayName == null) {
                                        awayName = "";
                                    }
                                    // Entries whose home and away names are both blank are
                                    // dropped.
                                    if (!StringsKt.isBlank(homeName) || !StringsKt.isBlank(awayName)) {
                                        Object rawId;
                                        String id;
                                        // The id is fixture.id as text. It falls back to the
                                        // item's own id when that is absent or blank, and to an
                                        // empty string when neither exists.
                                        if (fixture != null && (rawId = fixture.opt("id")) != null) {
                                            id = rawId.toString();
                                        } else {
                                            id = null;
                                        }
                                        if (id == null) {
                                            id = "";
                                        }
                                        if (StringsKt.isBlank(id)) {
                                            Object itemId = item.opt("id");
                                            id = itemId != null ? itemId.toString() : null;
                                            if (id == null) {
                                                id = "";
                                            }
                                        }
                                        Long timestampMs;
                                        // Epoch seconds are scaled to milliseconds. Otherwise
                                        // parseTimestamp's result is used unscaled, and
                                        // timestampMs stays null when that result is not positive.
                                        if (timestamp != null && timestamp > 0L) {
                                            timestampMs = timestamp * 1000L;
                                        } else {
                                            long parsedTime = FootballApi.parseTimestamp(date);
                                            timestampMs = parsedTime > 0L ? Long.valueOf(parsedTime) : null;
                                        }
                                        String statusShort = status != null ? status.optString("short", "") : null;
                                        if (statusShort == null) {
                                            statusShort = "";
                                        }
                                        // Locale.ROOT keeps locale-specific case rules from
                                        // altering the status letters.
                                        String statusCode = statusShort.toUpperCase(Locale.ROOT);
                                        // status may be null here when the fixture or its status
                                        // object is missing.
                                        Integer elapsed = FootballApi.optInteger("elapsed", status);
                                        String leagueName = league != null ? league.optString("name", "") : null;
                                        if (leagueName == null) {
                                            leagueName = "";
                                        }
                                        String country = league != null ? league.optString("country", "") : null;
                                        if (country == null) {
                                            country = "";
                                        }
                                        String homeLogo = home != null ? home.optString("logo", "") : null;
                                        if (homeLogo == null) {
                                            homeLogo = "";
                                        }
                                        String awayLogo = away != null ? away.optString("logo", "") : null;
                                        if (awayLogo == null) {
                                            awayLogo = "";
                                        }
                                        Integer homeGoals = FootballApi.optInteger("home", goals);
                                        Integer awayGoals = FootballApi.optInteger("away", goals);
                                        // The round defaults to an empty string when the league
                                        // object is missing.
                                        parsed.add(new FootballMatch(id, date, timestampMs, statusCode, elapsed,
                                                leagueName, country, homeName, homeLogo, awayName, awayLogo,
                                                homeGoals, awayGoals, league != null ? league.optString("round", "") : ""));
                                    }
                                }
                            }
                            matches = parsed;
                        } else {
                            JSONArray matchArray = payload.optJSONArray("matches");
                            if (matchArray != null) {
                                List<FootballMatch> parsed = new ArrayList<>();
                                int length = matchArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = matchArray.optJSONObject(index);
                                    if (item != null) {
                                        JSONObject homeTeam = item.optJSONObject("homeTeam");
                                        String date = FootballApi.resolveDateFromMatch(item.optString("utcDate", ""),
                                                item.optString("date", ""), item.optString("datetime", ""));
                                        JSONObject awayTeam = item.optJSONObject("awayTeam");
                                        JSONObject competition = item.optJSONObject("competition");
                                        JSONObject area;
                                        // The area comes from competition.area, falling back to
                                        // the item-level area when the competition or its area is
                                        // missing.
                                        if (competition == null || (area = competition.optJSONObject("area")) == null) {
                                            area = item.optJSONObject("area");
                                        }
                                        JSONObject score = item.optJSONObject("score");
                                        JSONObject fullTime = score != null ? score.optJSONObject("fullTime") : null;
                                        String homeName = homeTeam != null ? homeTeam.optString("name", "") : null;
                                        if (homeName == null) {
                                            homeName = "";
                                        }
                                        String awayName = awayTeam != null ? awayTeam.optString("name", "") : null;
                                        if (awayName == null) {
                                            awayName = "";
                                        }
                                        if (!StringsKt.isBlank(homeName) || !StringsKt.isBlank(awayName)) {
                                            // In this shape the id is only the item's id as text,
                                            // or empty.
                                            Object rawId = item.opt("id");
                                            String id = rawId != null ? rawId.toString() : null;
                                            if (id == null) {
                                                id = "";
                                            }
                                            // Here the timestamp always comes from parsing the
                                            // resolved date.
                                            long parsedTime = FootballApi.parseTimestamp(date);
                                            Long timestampMs = parsedTime > 0L ? Long.valueOf(parsedTime) : null;
                                            String rawStatus = item.optString("status", "");
                                            Locale locale = Locale.ROOT;
                                            // Trimming and uppercasing first lets the switch match
                                            // whatever the spacing or case; for example " in_play
                                            // " becomes IN_PLAY and maps to LIVE.
                                            String upperStatus = StringsKt.trim(rawStatus).toString().toUpperCase(locale);
                                            // Maps football-data status names onto the short codes of the other feed.
                                            String statusCode;
                                            switch (upperStatus) {
                                                case "PAUSED":
                                                    statusCode = "HT";
                                                    break;
                                                case "SCHEDULED":
                                                    statusCode = "NS";
                                                    break;
                                                case "IN_PLAY":
                                                    statusCode = "LIVE";
                                                    break;
                                                case "CANCELLED":
                                                    statusCode = "CANC";
                                                    break;
                                                case "TIMED":
                                                    statusCode = "NS";
                                                    break;
                                                case "FINISHED":
                                                    statusCode = "FT";
                                                    break;
                                                case "POSTPONED":
                                                    statusCode = "TBD";
                                                    break;
                                                case "CANCELED":
                                                    statusCode = "CANC";
                                                    break;
                                                case "SUSPENDED":
                                                    statusCode = "TBD";
                                                    break;
                                                // Unlisted values pass through in trimmed uppercase
                                                // form; for example awarded becomes AWARDED.
                                                default: {
                                                    statusCode = StringsKt.trim(rawStatus).toString().toUpperCase(locale);
                                                    break;
                                                }
                                            }
                                            // The minute fills the same FootballMatch slot that
                                            // elapsed fills in the other shape.
                                            Integer minute = FootballApi.optInteger("minute", item);
                                            String competitionName = competition != null
                                                    ? competition.optString("name", "") : null;
                                            if (competitionName == null) {
                                                competitionName = "";
                                            }
                                            String areaName = area != null ? area.optString("name", "") : null;
                                            if (areaName == null) {
                                                areaName = "";
                                            }
                                            String homeCrest = homeTeam != null ? homeTeam.optString("crest", "") : null;
                                            if (homeCrest == null) {
                                                homeCrest = "";
                                            }
                                            // A blank crest falls back to crestUrl, then to an
                                            // empty string.
                                            if (StringsKt.isBlank(homeCrest)) {
                                                homeCrest = homeTeam != null ? homeTeam.optString("crestUrl", "") : null;
                                                if (homeCrest == null) {
                                                    homeCrest = "";
                                                }
                                            }
                                            String awayCrest = awayTeam != null ? awayTeam.optString("crest", "") : null;
                                            if (awayCrest == null) {
                                                awayCrest = "";
                                            }
                                            if (StringsKt.isBlank(awayCrest)) {
                                                awayCrest = awayTeam != null ? awayTeam.optString("crestUrl", "") : null;
                                                if (awayCrest == null) {
                                                    awayCrest = "";
                                                }
                                            }
                                            // Goals are read from score.fullTime, which is null
                                            // when score or fullTime is absent.
                                            Integer homeGoals = FootballApi.optInteger("home", fullTime);
                                            Integer awayGoals = FootballApi.optInteger("away", fullTime);
                                            // The stage fills the slot that the round fills in the
                                            // other shape.
                                            parsed.add(new FootballMatch(id, date, timestampMs, statusCode, minute,
                                                    competitionName, areaName, homeName, homeCrest, awayName, awayCrest,
                                                    homeGoals, awayGoals, item.optString("stage", "")));
                                        }
                                    }
                                }
                                matches = parsed;
                            } else {
                                matches = CollectionsKt.emptyList();
                            }
                        }
                        // Drops duplicates by date (minute precision) and team names, or by id when both names are blank.
                        AbstractCollection<String> seenKeys = new LinkedHashSet<>();
                        List<FootballMatch> unique = new ArrayList<>();
                        // LinkedHashSet.add returns true only for a new key, so the first
                        // occurrence of each key is kept and list order is preserved. For example,
                        // two matches whose dates agree in the first 16 characters, with home
                        // names " Alpha" and "alpha", share a key, and only the first survives.
                        for (FootballMatch match : (Iterable<FootballMatch>) matches) {
                            String homeTrimmed = StringsKt.trim(match.homeName).toString();
                            Locale locale = Locale.ROOT;
                            String homeKey = homeTrimmed.toLowerCase(locale);
                            String awayKey = StringsKt.trim(match.awayName).toString().toLowerCase(locale);
                            // take keeps at most 16 characters, so a shorter date is used whole.
                            String datePrefix = StringsKt.take(match.date, 16);
                            if (seenKeys.add(StringsKt.isBlank(homeKey) && StringsKt.isBlank(awayKey)
                                    ? "id:".concat(match.id)
                                    : datePrefix + "|" + homeKey + "|" + awayKey)) {
                                unique.add(match);
                            }
                        }
                        return unique;
                    }
                    throw new IllegalStateException(StringsKt.isBlank(error) ? "football_cache_building" : error);
                } else {
                    // Reached when the request failed, got no usable response, or its body could
                    // not be parsed.
                    throw new IllegalStateException("football_proxy_unavailable");
                }
            }
            // Variants 1 (RequestStore.load) and 2 (CatalogCompat.fetchBootstrapInfo) were other
            // lambdas merged into this class; they now stand in ContextLoadTask.
            default:
                // Any variant other than 0 fails here.
                throw new IllegalStateException("FootballMatchesLoader variant " + variant);
        }
    }
}
