package unnamed;

import android.view.Choreographer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteDataTask extends SuspendTask implements TwoArgFunction {
    public final int caseIndex;

    public RemoteDataTask(int caseIndex) {
        super(2, null);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        int i = this.caseIndex;
        UnitResult unit = UnitResult.INSTANCE;
        switch (i) {
            case 0:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 1:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 2:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 3:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 4:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 5:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 6:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            case 7:
                return ((RemoteDataTask) create((TaskContinuation) continuation, (TaskScope) receiver)).invokeSuspend(unit);
            default:
                ((RemoteDataTask) create((TaskContinuation) continuation, (ReceiverScope) receiver)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation, Object value) {
        switch (this.caseIndex) {
            case 0:
                return new RemoteDataTask(2, continuation, 0);
            case 1:
                return new RemoteDataTask(2, continuation, 1);
            case 2:
                return new RemoteDataTask(2, continuation, 2);
            case 3:
                return new RemoteDataTask(2, continuation, 3);
            case 4:
                return new RemoteDataTask(2, continuation, 4);
            case 5:
                return new RemoteDataTask(2, continuation, 5);
            case 6:
                return new RemoteDataTask(2, continuation, 6);
            case 7:
                return new RemoteDataTask(2, continuation, 7);
            default:
                return new RemoteDataTask(2, continuation, 8);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.caseIndex) {
                case 0:
                    ResultChecks.throwIfFailure(result);
                    return Choreographer.getInstance();
                case 1: {
                    ResultChecks.throwIfFailure(result);
                    String str = StringBuilderUtils.concat(StringOps.trimEnd("http://media-backend.example/", '/'), "/data/football_leagues.json");
                    URLConnection openConnection = new URL(str).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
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
                        Charset charset = CharsetConstants.UTF_8;
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                        String body;
                        try {
                            body = LazyStates.readText(bufferedReader);
                        } catch (Throwable th) {
                            ResourceClosers.closeFinally(bufferedReader, th);
                            throw th;
                        }
                        bufferedReader.close();
                        JSONArray optJSONArray = new JSONObject(body).optJSONArray("leagues");
                        if (optJSONArray == null) {
                            return EmptyItems.INSTANCE;
                        }
                        ChannelVoteList builder = ListBuilders.newBuilder();
                        int length = optJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                String name = StringOps.trim(optJSONObject.optString("name", "")).toString();
                                if (!StringOps.isBlank(name)) {
                                    String country = StringOps.trim(optJSONObject.optString("country", "")).toString();
                                    String key = StringOps.trim(optJSONObject.optString("key", "")).toString();
                                    // Without a key in the feed, one is built from country and name.
                                    if (StringOps.isBlank(key)) {
                                        key = TeamUtils.slugify(name);
                                        String countryKey = TeamUtils.slugify(country);
                                        if (StringOps.isBlank(key)) {
                                            key = "competition";
                                        } else if (!StringOps.isBlank(countryKey)) {
                                            key = countryKey + "_" + key;
                                        }
                                    }
                                    builder.add(new FootballLeague(key, StringOps.trim(optJSONObject.optString("slug", "")).toString(), name, country, StringOps.trim(optJSONObject.optString("espn_slug", "")).toString(), TeamUtils.normalizeLogoUrl(optJSONObject.optString("logo", "")), TeamUtils.normalizeLogoUrl(optJSONObject.optString("logo_dark", "")), StringOps.trim(optJSONObject.optString("first_seen", "")).toString(), StringOps.trim(optJSONObject.optString("last_seen", "")).toString()));
                                }
                            }
                        }
                        ChannelVoteList leagues = ListBuilders.build(builder);
                        // Keeps the first league for each key, then sorts the result.
                        HashSet set = new HashSet<>();
                        ArrayList distinct = new ArrayList<>();
                        ListIterator iterator = leagues.listIterator(0);
                        while (iterator.hasNext()) {
                            Object league = iterator.next();
                            if (set.add(((FootballLeague) league).key)) {
                                distinct.add(league);
                            }
                        }
                        return CollectionUtils2.sortedWith(distinct, new SortComparator3(26));
                    } finally {
                        httpURLConnection.disconnect();
                    }
                }
                case 2:
                    ResultChecks.throwIfFailure(result);
                    return ServerStatusClient.fetchServerStatus();
                case 3:
                    ResultChecks.throwIfFailure(result);
                    return ServerStatusClient.fetchVisitorsSummary();
                case 4:
                    ResultChecks.throwIfFailure(result);
                    return ServerStatusClient.fetchServerStatus();
                case 5:
                    ResultChecks.throwIfFailure(result);
                    return ServerStatusClient.fetchVisitorsSummary();
                case 6:
                    ResultChecks.throwIfFailure(result);
                    return TmdbTrendingClient.fetchTrending();
                case 7: {
                    ResultChecks.throwIfFailure(result);
                    PlaylistProfileStore playlistProfileStore = PlaylistProfileStore.INSTANCE;
                    String languageCode = LocalizedStrings.getCurrentLanguage().code;
                    String base = StringOps.trimEnd("http://media-backend.example/", '/');
                    String encode = URLEncoder.encode(languageCode, CharsetConstants.UTF_8.name());
                    JSONObject fetchJson = PlaylistProfileStore.fetchJson(base + "/m3u_qr.php?action=start&lang=" + encode, "POST");
                    String code = StringBuilderUtils.optJsonString("code", "", fetchJson);
                    String qrUrl = StringBuilderUtils.optJsonString("qrUrl", "", fetchJson);
                    String pollToken = StringBuilderUtils.optJsonString("pollToken", "", fetchJson);
                    Object resolved;
                    try {
                        resolved = new URL(new URL("http://media-backend.example/"), qrUrl).toString();
                    } catch (Throwable th2) {
                        resolved = new ResultFailure(th2);
                    }
                    if (resolved instanceof ResultFailure) {
                        resolved = qrUrl;
                    }
                    String str2 = (String) resolved;
                    long expiresIn = RangeMath.coerceIn(fetchJson.optLong("expiresIn", 600L), 30L, 900L);
                    if (StringOps.isBlank(code) || pollToken.length() < 32 || !PlaylistProfileStore.isValidUrl(str2)) {
                        throw new SourceException(SourceErrorType.INVALID_RESPONSE);
                    }
                    return new CacheEntry2(System.currentTimeMillis() + (expiresIn * 1000), code, str2, pollToken);
                }
                default:
                    ResultChecks.throwIfFailure(result);
                    return UnitResult.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public RemoteDataTask(int arity, TaskContinuation continuation, int caseIndex) {
        super(arity, continuation);
        this.caseIndex = caseIndex;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
