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
                    // The competitions list (body now in FootballLeagues.load).
                    return FootballLeagues.load();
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
