/*
 * Client for a football community service where users tie channels to live matches and vote on
 * those ties. Requests are form-encoded through buildQueryString and sent by requestJson;
 * parseVoteResponse or fetchAvailability then turn its status code and JSON body into result
 * objects. parseAssociation and parseAssociations turn reply entries into ChannelVote values,
 * dropping expired ones through isActiveAt. Match and channel identities are hashed with sha256Hex
 * after normalizeText and normalizeUrl, so equal inputs give equal keys on every device. The
 * static myVotes map is shared process-wide: submitVote writes it after an accepted vote, and
 * parseAssociation prefers it over the server's my_vote.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

public final class FootballCommunity {
    /**
     * Reports that {@code channel} (of {@code server}) shows {@code match}: the body of the player's
     * report (BackgroundTask case 3 of the first commit). The channel key hashes name, group, logo
     * key and provider hash joined with "|"; the provider hash is included only when group and logo
     * key are both blank. A non-blank {@code sharedUrl} makes a shared_link contribution (checked by
     * validateShareUrl first, no request when rejected); otherwise a metadata report, which carries
     * the server index and stream id for a built-in server. Blocking: call off the main thread.
     */
    public static FootballCommunityActionResult submitReport(FootballMatch match, CatalogSource server, CatalogItem channel, String sharedUrl) {
        // The match key is the trimmed match id, or a hash of league, teams and date when the id
        // is blank.
        String matchKey = buildSearchKey(match);
        String group = normalizeText(channel.group == null ? "" : channel.group);
        String logoKey = normalizeUrl(channel.logo == null ? "" : channel.logo);
        // Because the URL hash joins the key only when group and logo are both blank, a channel
        // that has a group or logo keeps the same key when its URL changes.
        String providerHash = StringsKt.isBlank(group) && StringsKt.isBlank(logoKey) ? digestOf(channel) : "";
        // The name is normalized but not truncated for the key; blank parts still add their
        // separator, so a channel named "Sport 1" with no group, logo or URL hashes "sport 1|||".
        String channelKey = sha256Hex(String.join("|", normalizeText(channel.name == null ? "" : channel.name), group, logoKey, providerHash));
        if (StringsKt.isBlank(matchKey) || StringsKt.isBlank(channelKey)) {
            return new FootballCommunityActionResult(false, null, null, false, AppLocale.translate("football_report_invalid_selection"), 126);
        }
        // A null or blank sharedUrl counts as none, which makes this a metadata report.
        String shared = sharedUrl == null || StringsKt.isBlank(sharedUrl) ? null : sharedUrl;
        if (shared != null) {
            String rejected = validateShareUrl(shared);
            if (rejected != null) {
                return new FootballCommunityActionResult(false, null, null, false, rejected, 126);
            }
        }
        // Server and stream are only reported for plain metadata reports of a built-in server.
        boolean withStream = shared == null && server != null && !server.isPersonal() && channel.id != null && !StringsKt.isBlank(channel.id);
        // server_index is filled only when server.id is positive, so a built-in server with id 0
        // still sends an empty field; channel_name and channel_group go out raw, cut to 160 and
        // 120 characters, and the stream id is trimmed.
        ArrayList<Pair> fields = new ArrayList<>(Arrays.asList(
                new Pair("action", "report"),
                new Pair("match_id", matchKey),
                new Pair("contribution_type", shared != null ? "shared_link" : "metadata"),
                new Pair("channel_key", channelKey),
                new Pair("channel_name", StringsKt.take(channel.name == null ? "" : channel.name, 160)),
                new Pair("channel_group", StringsKt.take(channel.group == null ? "" : channel.group, 120)),
                new Pair("provider_key", digestOf(channel)),
                new Pair("logo_key", logoKey),
                new Pair("server_index", withStream && server.id > 0 ? String.valueOf(server.id) : ""),
                new Pair("stream_id", withStream ? StringsKt.trim(channel.id).toString() : "")));
        if (shared != null) {
            // shared_url is appended last and only for shared-link reports, while every other
            // field is always sent, empty when unused.
            fields.add(new Pair("shared_url", shared));
        }
        return parseVoteResponse(requestJson(endpointUrl(), "POST", buildQueryString(fields.toArray(new Pair[0]))), matchKey);
    }

    /**
     * Maps an association id to the last value this process got accepted for it: "like", "dislike"
     * or "none". Nothing here clears it, so entries outlive refreshes of the association list for
     * the life of the process.
     */
    public static final ConcurrentHashMap myVotes = new ConcurrentHashMap();

    static {
        // Installs a process-wide CookieManager accepting all cookies only when no handler is set
        // yet, so cookies set by one reply go out with later HttpURLConnection requests to the
        // same host; an existing handler is left in place.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /**
     * Joins each formField result with "&" and no limit (-1): pairs (action, vote) and (value,
     * like) give "action=vote&value=like", and no pairs give "". Keys and values must be Strings,
     * or the cast in formField throws.
     */
    public static final String buildQueryString(Pair... pairs) {
        return ArraysKt.joinToString(pairs, "&", "", "", -1, "...", FootballCommunity::formField);
    }

    /** One form field, "key=value" with both form-encoded in UTF-8: key "a b" and value "x&y" give "a+b=x%26y". */
    private static CharSequence formField(Pair pair) {
        try {
            return URLEncoder.encode((String) pair.getFirst(), "UTF-8") + "=" + URLEncoder.encode((String) pair.getSecond(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Trailing slashes are removed from the base before the script name is appended, so exactly
     * one slash separates them whatever the base ends with.
     */
    public static final String endpointUrl() {
        return StringsKt.trimEnd("http://community-api.example/", '/') + "/football_community.php";
    }

    /**
     * matchId is the match id the request was for. A null response means requestJson failed and
     * becomes the network error. A non-blank match_id in the reply that differs from matchId is
     * rejected.
     */
    public static final FootballCommunityActionResult parseVoteResponse(HttpJsonResponse response, String matchId) {
        if (response == null) {
            return new FootballCommunityActionResult(false, null, null, false, AppLocale.translate("football_community_network_error"), 126);
        }
        // Both fields are trimmed and default to empty, so a reply without them passes the match
        // check and every error test below.
        String error = StringsKt.trim(response.json.optString("error", "")).toString();
        String replyMatchId = StringsKt.trim(response.json.optString("match_id", "")).toString();
        // The match check runs before every status test, so even a 401 naming another match is
        // reported as an invalid response.
        if (!StringsKt.isBlank(replyMatchId) && !replyMatchId.equals(matchId)) {
            return new FootballCommunityActionResult(false, null, null, false, AppLocale.translate("football_community_invalid_response"), 126);
        }
        JSONObject associationJson = response.json.optJSONObject("association");
        // The association is parsed up front but used only by the success and generic-error
        // results; parseAssociation yields null when id, channel key or name is blank.
        ChannelVote association = associationJson != null ? parseAssociation(associationJson) : null;
        // Auth is tested before match_not_live, which is tested before rate limiting, so a 429
        // carrying auth_required ends as the auth result.
        if (response.code == 401 || Objects.equals(error, "auth_required")) {
            return new FootballCommunityActionResult(false, null, null, false, null, 246);
        }
        if (Objects.equals(error, "match_not_live")) {
            return new FootballCommunityActionResult(false, null, null, false, null, 238);
        }
        if (response.code == 429 || Objects.equals(error, "rate_limited")) {
            return new FootballCommunityActionResult(false, null, null, false, null, 222);
        }
        // Success needs both a 2xx code and ok true; an empty 2xx body passes because requestJson
        // turns it into {"ok": true}, giving accepted true, no association and an empty list.
        if (200 <= response.code && response.code < 300 && response.json.optBoolean("ok", false)) {
            return new FootballCommunityActionResult(response.json.optBoolean("accepted", true), association, parseAssociations(response.json), Objects.equals(association != null ? association.status() : null, "hidden"), null, 184);
        }
        boolean hidden = Objects.equals(association != null ? association.status() : null, "hidden");
        // Any other reply, including a 2xx with ok false, ends here with the server's trimmed
        // message or a translated generic one.
        String message = StringsKt.trim(response.json.optString("message", "")).toString();
        if (StringsKt.isBlank(message)) {
            message = AppLocale.translate("football_community_server_error");
        }
        return new FootballCommunityActionResult(false, association, null, hidden, message, 60);
    }

    /**
     * url is the URL, method the method and formBody the form body for POST. Returns null when no
     * connection opens or an Exception occurs, including an unparsable JSON body. Other Throwables
     * are rethrown after disconnecting.
     */
    public static final HttpJsonResponse requestJson(String url, String method, String formBody) {
        HttpURLConnection httpURLConnection;
        try {
            // A URL whose connection is not an HttpURLConnection throws ClassCastException at this
            // cast and, like a malformed URL, is caught and ends in null.
            URLConnection openConnection = new URL(url).openConnection();
            httpURLConnection = (HttpURLConnection) openConnection;
        } catch (Throwable th) {
            httpURLConnection = null;
        }
        if (httpURLConnection == null) {
            return null;
        }
        try {
            httpURLConnection.setRequestMethod(method);
            // Connect and read are capped at 7 and 9 seconds; a timeout raises an IOException,
            // which ends in null below.
            httpURLConnection.setConnectTimeout(7000);
            httpURLConnection.setReadTimeout(9000);
            httpURLConnection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply keeps its own code and is read from the
            // error stream.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestProperty("Cache-Control", "no-cache, no-store");
            httpURLConnection.setRequestProperty("X-Requested-With", "StreamApp-Android");
            if (method.equalsIgnoreCase("POST")) {
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written as UTF-8, and the stream is closed on both the success and
                // the failure path before the response code is read.
                OutputStream outputStream = httpURLConnection.getOutputStream();
                String body = formBody == null ? "" : formBody;
                try {
                    outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                } catch (Throwable th) {
                    CloseableKt.closeFinally(outputStream, th);
                    throw th;
                }
                outputStream.close();
            }
            int responseCode = httpURLConnection.getResponseCode();
            // Non-2xx replies are read from the error stream, which can be null; the text then
            // stays null and is treated as empty below.
            InputStream inputStream = (200 <= responseCode && responseCode < 300) ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
            String readText = null;
            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192);
                try {
                    readText = TextStreamsKt.readText(reader);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(reader, th);
                    throw th;
                }
                reader.close();
            }
            // Strip a leading byte order mark before parsing.
            String text = StringsKt.removePrefix(readText != null ? readText : "", "\uFEFF");
            // A blank body becomes {"ok": true} for a 2xx code and {"ok": false} otherwise, so
            // callers always get a JSONObject.
            JSONObject jSONObject = StringsKt.isBlank(text) ? new JSONObject().put("ok", 200 <= responseCode && responseCode < 300) : new JSONObject(text);
            HttpJsonResponse httpJsonResponse = new HttpJsonResponse(responseCode, jSONObject);
            httpURLConnection.disconnect();
            return httpJsonResponse;
        } catch (Exception e) {
            httpURLConnection.disconnect();
            return null;
        } catch (Throwable th2) {
            httpURLConnection.disconnect();
            throw th2;
        }
    }

    /**
     * Reads the match's community associations from the media portal (blocking; the body of the
     * AppWorkerCoroutine case 1 lambda). A 404 is a success with no associations; auth_required
     * is checked before match_not_live and rate limiting, so a 429 carrying auth_required reports
     * the expired session.
     */
    public static CommunityFetchResult fetchAvailability(FootballMatch match) throws java.io.UnsupportedEncodingException {
        List<ChannelVote> emptyAssociations = Collections.emptyList();
        String matchKey = buildSearchKey(match);
        if (StringsKt.isBlank(matchKey)) {
            return new CommunityFetchResult(14, "Identifiant de match indisponible", emptyAssociations);
        }
        // Reads a static JSON file named after the URL-encoded match key rather than the POST
        // endpoint; URLEncoder turns a space in the key into '+'.
        String baseUrl = StringsKt.trimEnd("https://media-portal.example/", '/') + "/data/football_community/";
        String encodedKey = URLEncoder.encode(matchKey, "UTF-8");
        HttpJsonResponse response = requestJson(baseUrl + encodedKey + ".json", "GET", null);
        if (response == null) {
            return new CommunityFetchResult(14, AppLocale.translate("football_community_network_error"), emptyAssociations);
        }
        int code = response.code;
        JSONObject body = response.json;
        // error and match_id are compared as sent, without the trimming parseVoteResponse applies.
        String errorCode = body.optString("error", "");
        String responseMatchId = body.optString("match_id", "");
        if (!StringsKt.isBlank(responseMatchId) && !responseMatchId.equals(matchKey)) {
            return new CommunityFetchResult(14, AppLocale.translate("football_community_invalid_response"), emptyAssociations);
        }
        // The match check runs first and 404 next, so a 404 naming another match is an invalid
        // response, while any other 404 gives the same result code as a successful read, even one
        // carrying auth_required.
        if (code == 404) {
            return new CommunityFetchResult(30, null, emptyAssociations);
        }
        if (code == 401 || Objects.equals(errorCode, "auth_required")) {
            return new CommunityFetchResult(28, null, emptyAssociations);
        } else if (Objects.equals(errorCode, "match_not_live")) {
            return new CommunityFetchResult(26, null, emptyAssociations);
        } else if (code == 429 || Objects.equals(errorCode, "rate_limited")) {
            return new CommunityFetchResult(22, null, emptyAssociations);
        } else if (200 <= code && code < 300 && body.optBoolean("ok", false)) {
            // Only a 2xx with ok true returns the parsed list; an empty 2xx body counts as ok
            // because requestJson fills in the flag.
            return new CommunityFetchResult(30, null, parseAssociations(body));
        }
        // Everything else, such as a 500 or a 2xx with ok false, is a failure carrying the
        // untrimmed server message or a translated generic one.
        String serverMessage = body.optString("message", "");
        if (StringsKt.isBlank(serverMessage)) {
            serverMessage = AppLocale.translate("football_community_server_error");
        }
        return new CommunityFetchResult(14, serverMessage, emptyAssociations);
    }

    /**
     * Votes on an association (POST action=vote, value like / dislike, or none to clear); the
     * body of the TaskContinuation case 0 lambda. Blank ids fail without a request. The local
     * myVotes entry is written only after the server accepts the vote, so a failed request leaves
     * the cached choice unchanged; "none" is stored too, so clearing overwrites an earlier vote.
     */
    public static FootballCommunityActionResult submitVote(String matchId, String associationId, VoteType choice) {
        if (StringsKt.isBlank(matchId) || StringsKt.isBlank(associationId)) {
            return new FootballCommunityActionResult(false, null, null, false, "Association invalide", 126);
        }
        // Any choice other than LIKE or DISLIKE, null included, is sent as none.
        String backendValue = choice == VoteType.LIKE ? "like" : choice == VoteType.DISLIKE ? "dislike" : "none";
        String body = buildQueryString(new Pair("action", "vote"), new Pair("match_id", matchId),
                new Pair("association_id", associationId), new Pair("value", backendValue));
        // matchId is also the expected match_id of the reply, so an echo naming another match is a
        // failure and is not cached.
        FootballCommunityActionResult actionResult = parseVoteResponse(requestJson(endpointUrl(), "POST", body), matchId);
        if (actionResult.isSuccess()) {
            myVotes.put(associationId, backendValue);
        }
        return actionResult;
    }

    /**
     * nowMs is epoch milliseconds. Keeps entries active at nowMs whose channel key and name are both
     * non-blank. Every element must be a ChannelVote, or the cast throws.
     */
    public static ArrayList filterActive(long nowMs, List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ChannelVote channelVote = (ChannelVote) next;
            if (isActiveAt(channelVote, nowMs) && !isAnyBlank(channelVote.channelKey(), channelVote.channelName())) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * True when either argument is blank; swapping the arguments does not change the result.
     */
    public static boolean isAnyBlank(String str, String str2) {
        return StringsKt.isBlank(str2) || StringsKt.isBlank(str);
    }

    /**
     * Status must be "active" in any case. A blank expires_at, or one matching no format, means no
     * expiry, so the entry stays active. Expiry is exclusive: active only while it is later than
     * nowMs.
     */
    public static boolean isActiveAt(ChannelVote channelVote, long nowMs) {
        // Any other status, such as hidden, makes the entry inactive before its expiry is looked
        // at.
        if (!channelVote.status().equalsIgnoreCase("active")) {
            return false;
        }
        String strTrim = StringsKt.trim(channelVote.expiresAt()).toString();
        Long expiresAtMs = null;
        if (!StringsKt.isBlank(strTrim)) {
            // A purely numeric value is taken as an epoch timestamp; anything else goes to the
            // date patterns.
            Number number = StringsKt.toLongOrNull(strTrim);
            if (number == null) {
                // Turn a "+hh:mm" offset into "+hhmm" for the Z patterns.
                String strNormalized = (strTrim.length() < 6 || (strTrim.charAt(strTrim.length() - 6) != '+' && strTrim.charAt(strTrim.length() - 6) != '-') || strTrim.charAt(strTrim.length() - 3) != ':') ? strTrim : StringsKt.dropLast(strTrim, 3).concat(StringsKt.removePrefix(StringsKt.takeLast(strTrim, 3), ":"));
                // Patterns are tried in this order and the first successful parse wins; the two
                // literal-'Z' patterns and the space-separated one read the raw text, and the
                // space-separated form carries no zone, so it is read as UTC.
                Iterator it = Arrays.asList(new Pair[]{new Pair("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", strTrim), new Pair("yyyy-MM-dd'T'HH:mm:ss'Z'", strTrim), new Pair("yyyy-MM-dd'T'HH:mm:ss.SSSZ", strNormalized), new Pair("yyyy-MM-dd'T'HH:mm:ssZ", strNormalized), new Pair("yyyy-MM-dd HH:mm:ss", strTrim)}).iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair) it.next();
                    String pattern = (String) pair.getFirst();
                    String text = (String) pair.getSecond();
                    Date date;
                    try {
                        // A new strict formatter per attempt means no SimpleDateFormat is shared
                        // between calls or threads; a failed parse throws ParseException, which is
                        // caught so the next pattern is tried.
                        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
                        dateFormat.setLenient(false);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        date = dateFormat.parse(text);
                    } catch (Throwable th) {
                        date = null;
                    }
                    if (date != null) {
                        expiresAtMs = date.getTime();
                        break;
                    }
                }
            } else {
                // Values below 10^10 are epoch seconds, larger ones milliseconds.
                long longValue = number.longValue();
                // 1500000000 becomes 1500000000000 ms; a negative value such as -5 becomes -5000,
                // which is already past, so the entry is inactive.
                expiresAtMs = longValue < 10000000000L ? longValue * 1000L : longValue;
            }
        }
        return expiresAtMs == null || expiresAtMs.longValue() > nowMs;
    }

    /**
     * Hashes a URL lower-cased and without its query and fragment, so "Logo.PNG?v=2#top" and
     * "logo.png" give the same key. The query is cut before the fragment, and a blank result gives
     * "" rather than a hash.
     */
    public static String normalizeUrl(String url) {
        String strTrimmed = StringsKt.trim(url).toString();
        String strNoQuery = StringsKt.substringBefore(strTrimmed, '?', strTrimmed);
        String strLower = StringsKt.substringBefore(strNoQuery, '#', strNoQuery).toLowerCase(Locale.ROOT);
        if (StringsKt.isBlank(strLower)) {
            return "";
        }
        return sha256Hex(strLower);
    }

    /**
     * Uses the trimmed match id when there is one; otherwise it hashes league, home team, away
     * team and date joined with "|". The league is only trimmed while the other three go through
     * normalizeText, so a change in league letter case gives a different key.
     */
    public static String buildSearchKey(FootballMatch match) {
        String strTrim = StringsKt.trim(match.id).toString();
        if (StringsKt.isBlank(strTrim)) {
            return sha256Hex(String.join("|", Arrays.asList(new String[]{StringsKt.trim(match.league).toString(), normalizeText(match.homeName), normalizeText(match.awayName), normalizeText(match.date)})));
        }
        return strTrim;
    }

    /**
     * Lower-cases the text, turns each run of characters that are neither letters nor digits into
     * one space and trims, so "  Home-Team  F.C. " becomes "home team f c".
     */
    public static String normalizeText(String text) {
        String strTrim = StringsKt.trim(text).toString();
        String strLower = strTrim.toLowerCase(Locale.ROOT);
        String strReplace = Pattern.compile("[^\\p{L}\\p{N}]+").matcher(strLower).replaceAll(" ");
        String strReplaceAll = Pattern.compile("\\s+").matcher(strReplace).replaceAll(" ");
        return StringsKt.trim(strReplaceAll).toString();
    }

    /**
     * Turns one reply entry into a ChannelVote, or null when id, channel_key or channel_name is
     * blank.
     */
    public static ChannelVote parseAssociation(JSONObject jSONObject) {
        String id = jSONObject.optString("id", "");
        String matchId = jSONObject.optString("match_id", "");
        String channelKey = jSONObject.optString("channel_key", "");
        String channelName = jSONObject.optString("channel_name", "");
        if (StringsKt.isBlank(id) || StringsKt.isBlank(channelKey) || StringsKt.isBlank(channelName)) {
            return null;
        }
        // A vote cached in myVotes wins over the server's my_vote; after clearing, the stored
        // "none" maps to no vote even while the server still reports like. Only like and dislike
        // map to a vote.
        String vote = (String) myVotes.get(id);
        if (vote == null) {
            vote = jSONObject.optString("my_vote", "").toLowerCase(Locale.ROOT);
        }
        VoteType voteChoice = vote.equals("like") ? VoteType.LIKE : vote.equals("dislike") ? VoteType.DISLIKE : null;
        // Any type other than shared_link, unknown ones included, becomes METADATA; an explicit
        // has_shared_link in the entry overrides the default taken from the type.
        String typeName = jSONObject.optString("contribution_type", "metadata").toLowerCase(Locale.ROOT);
        ContributionType contributionType = typeName.equals("shared_link") ? ContributionType.SHARED_LINK : ContributionType.METADATA;
        boolean hasSharedLink = jSONObject.optBoolean("has_shared_link", contributionType == ContributionType.SHARED_LINK);
        String channelGroup = jSONObject.optString("channel_group", "");
        String providerKey = jSONObject.optString("provider_key", "");
        String logoKey = jSONObject.optString("logo_key", "");
        int serverIndex = jSONObject.optInt("server_index", 0);
        String streamId = jSONObject.optString("stream_id", "");
        int likes = jSONObject.optInt("likes", 0);
        int dislikes = jSONObject.optInt("dislikes", 0);
        String status = jSONObject.optString("status", "active");
        if (StringsKt.isBlank(status)) {
            status = "active";
        }
        // Negative server index, likes and dislikes are raised to 0; a blank status was already
        // replaced by active, so such entries count as active in isActiveAt.
        return new ChannelVote(id, matchId, channelKey, channelName, channelGroup, providerKey, logoKey, serverIndex < 0 ? 0 : serverIndex, streamId, contributionType, hasSharedLink, likes < 0 ? 0 : likes, dislikes < 0 ? 0 : dislikes, voteChoice, status, jSONObject.optString("created_at", ""), jSONObject.optString("expires_at", ""));
    }

    /**
     * Reads the list from a top-level associations array, else from snapshot.associations, else
     * treats it as empty. Entries that are not objects, that parseAssociation rejects or that are
     * no longer active are skipped. All entries are tested against one clock reading taken before
     * the loop, and the returned list cannot be modified.
     */
    public static List<ChannelVote> parseAssociations(JSONObject jSONObject) {
        JSONArray associations = jSONObject.optJSONArray("associations");
        if (associations == null) {
            JSONObject snapshot = jSONObject.optJSONObject("snapshot");
            if (snapshot == null || (associations = snapshot.optJSONArray("associations")) == null) {
                associations = new JSONArray();
            }
        }
        long nowMs = System.currentTimeMillis();
        List<ChannelVote> active = new ArrayList<>();
        int length = associations.length();
        for (int i = 0; i < length; i++) {
            JSONObject entry = associations.optJSONObject(i);
            if (entry != null) {
                ChannelVote association = parseAssociation(entry);
                if (association != null) {
                    if (!isActiveAt(association, nowMs)) {
                        association = null;
                    }
                    if (association != null) {
                        active.add(association);
                    }
                }
            }
        }
        return Collections.unmodifiableList(active);
    }

    /**
     * SHA-256 hex of the trimmed item URL, or "" when the URL is blank; it is both the
     * provider_key sent in reports and the fallback part of the channel key.
     */
    public static String digestOf(CatalogItem catalogItem) {
        String strTrim = StringsKt.trim(catalogItem.url).toString();
        if (StringsKt.isBlank(strTrim)) {
            strTrim = null;
        }
        String strSha256Hex = strTrim != null ? sha256Hex(strTrim) : null;
        return strSha256Hex == null ? "" : strSha256Hex;
    }

    /**
     * Returns the digest of the UTF-8 bytes as 64 lower-case hex characters, high nibble first.
     * The & 255 undoes Java's signed bytes: byte 0xAB is -85, read as 171, giving 'a' for 171 >>>
     * 4 = 10 and 'b' for 171 & 15 = 11.
     */
    public static String sha256Hex(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] digest = messageDigest.digest(bytes);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i >>> 4));
            sb.append("0123456789abcdef".charAt(i & 15));
        }
        return sb.toString();
    }

    /**
     * Returns null when the link is acceptable, otherwise the translated reason from the first
     * check that rejects it.
     */
    public static String validateShareUrl(String shareUrl) {
        if (StringsKt.isBlank(shareUrl)) {
            return AppLocale.translate("football_share_unavailable");
        }
        // 4096 characters are allowed; 4097 are not.
        if (shareUrl.length() > 4096) {
            return AppLocale.translate("football_share_too_long");
        }
        // Leading or trailing whitespace is rejected rather than trimmed.
        if (!shareUrl.equals(StringsKt.trim(shareUrl).toString())) {
            return AppLocale.translate("football_share_characters");
        }
        for (int i = 0; i < shareUrl.length(); i++) {
            char cCharAt = shareUrl.charAt(i);
            // Control characters below space and DEL are rejected, for example a tab or newline
            // inside the link.
            if (cCharAt < ' ' || cCharAt == 127) {
                return AppLocale.translate("football_share_characters");
            }
        }
        String strLower = shareUrl.toLowerCase(Locale.ROOT);
        // Rejects header parameters appended after a '|', in any letter case, such as "|Referer="
        // at the end of a stream link.
        if (Pattern.compile("\\|(user-agent|referer|referrer|cookie|origin|authorization)=").matcher(strLower).find()) {
            return AppLocale.translate("football_share_headers");
        }
        URL url;
        try {
            // Text the URL class cannot parse, such as an unknown protocol, is reported as
            // invalid.
            url = new URL(shareUrl);
        } catch (Throwable th) {
            url = null;
        }
        if (url == null) {
            return AppLocale.translate("football_share_invalid");
        }
        String strProtocol = url.getProtocol().toLowerCase(Locale.ROOT);
        if (!strProtocol.equals("http") && !strProtocol.equals("https")) {
            return AppLocale.translate("football_share_http_only");
        }
        String host = url.getHost();
        // A link must name a host: "http:/path" parses but has an empty host, so it is invalid.
        if (host != null && !StringsKt.isBlank(host)) {
            return null;
        }
        return AppLocale.translate("football_share_invalid");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
