/*
 * Runs one blocking read as a coroutine body, chosen by caseIndex. Invoke builds a fresh instance
 * through create and runs invokeSuspend on it. Create keeps the index and attaches the
 * continuation. Each case first rethrows a failed resume value, then calls its client. Case 7 also
 * checks the server reply and turns it into a PairingCode with an absolute deadline.
 */
package unnamed;

import android.view.Choreographer;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

/**
 * Blocking remote reads run as coroutine bodies (withContext(Dispatchers.IO, RemoteDataTask(n))):
 * 1 football leagues, 2/4 server status, 3/5 visitors, 6 home feed, 7 start of a QR pairing.
 */
public final class RemoteDataTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<Object>, Object> {
    /**
     * Picks the branch in invokeSuspend; create copies it into every new instance.
     */
    public final int caseIndex;

    public RemoteDataTask(int caseIndex) {
        super(2, null);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(CoroutineScope receiver, Continuation<Object> continuation) {
        Unit unit = Unit.INSTANCE;
        // Indices up to 7 return the body's value; any other index runs the default case and
        // returns Unit.
        if (this.caseIndex <= 7) {
            return ((RemoteDataTask) (Object) create(receiver, continuation)).invokeSuspend(unit);
        }
        ((RemoteDataTask) (Object) create(receiver, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Every branch keeps the index, so the copy runs the same case; any index above 7 becomes
        // 8, which still reaches the default case.
        switch (this.caseIndex) {
            case 0:
                return (Continuation) new RemoteDataTask(2, continuation, 0);
            case 1:
                return (Continuation) new RemoteDataTask(2, continuation, 1);
            case 2:
                return (Continuation) new RemoteDataTask(2, continuation, 2);
            case 3:
                return (Continuation) new RemoteDataTask(2, continuation, 3);
            case 4:
                return (Continuation) new RemoteDataTask(2, continuation, 4);
            case 5:
                return (Continuation) new RemoteDataTask(2, continuation, 5);
            case 6:
                return (Continuation) new RemoteDataTask(2, continuation, 6);
            case 7:
                return (Continuation) new RemoteDataTask(2, continuation, 7);
            default:
                return (Continuation) new RemoteDataTask(2, continuation, 8);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.caseIndex) {
                case 0:
                    // throwOnFailure rethrows when the coroutine resumed with a failure, so no
                    // case body runs after a failed resume.
                    ResultKt.throwOnFailure(result);
                    // Choreographer.getInstance needs a Looper on the calling thread and returns
                    // that thread's instance.
                    return Choreographer.getInstance();
                case 1: {
                    ResultKt.throwOnFailure(result);
                    // The competitions list (body now in FootballLeagues.load).
                    return FootballLeagues.load();
                }
                case 2:
                    ResultKt.throwOnFailure(result);
                    return ServerStatusClient.fetchServerStatus();
                case 3:
                    ResultKt.throwOnFailure(result);
                    return ServerStatusClient.fetchVisitorsSummary();
                case 4:
                    ResultKt.throwOnFailure(result);
                    return ServerStatusClient.fetchServerStatus();
                case 5:
                    ResultKt.throwOnFailure(result);
                    return ServerStatusClient.fetchVisitorsSummary();
                case 6:
                    ResultKt.throwOnFailure(result);
                    return TmdbTrendingClient.fetchTrending();
                case 7: {
                    ResultKt.throwOnFailure(result);
                    String languageCode = AppLocale.getCurrentLanguage().code;
                    // Trimming the trailing slash means the path appended below starts with
                    // exactly one slash.
                    String base = StringsKt.trimEnd("http://media-backend.example/", '/');
                    // Encoding keeps reserved characters in the language code inside the lang
                    // parameter.
                    String encode = URLEncoder.encode(languageCode, StandardCharsets.UTF_8.name());
                    JSONObject fetchJson = PlaylistRepository.requestJson(base + "/m3u_qr.php?action=start&lang=" + encode, "POST");
                    // A missing code or pollToken becomes an empty string, which the check below
                    // rejects.
                    String code = fetchJson.optString("code", "");
                    String qrUrl = fetchJson.optString("qrUrl", "");
                    String pollToken = fetchJson.optString("pollToken", "");
                    Object resolved;
                    try {
                        // Resolves qrUrl against the base, so a relative path becomes absolute and
                        // an absolute URL stays as given; if parsing throws, the raw qrUrl is
                        // used.
                        resolved = new URL(new URL("http://media-backend.example/"), qrUrl).toString();
                    } catch (Throwable th2) {
                        resolved = ResultKt.createFailure(th2);
                    }
                    if (resolved instanceof kotlin.Result.Failure) {
                        resolved = qrUrl;
                    }
                    String pairingUrl = (String) resolved;
                    // Lifetime in seconds defaults to 600 and is clamped to 30–900, so 2000
                    // becomes 900 and 5 becomes 30.
                    long expiresIn = RangesKt.coerceIn(fetchJson.optLong("expiresIn", 600L), 30L, 900L);
                    // Any failed check aborts the whole start with INVALID_RESPONSE instead of
                    // returning a partial pairing.
                    if (StringsKt.isBlank(code) || pollToken.length() < 32 || !PlaylistRepository.isHttpUrl(pairingUrl)) {
                        throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
                    }
                    // Deadline in epoch milliseconds; with 600 seconds it is now plus 600000.
                    return new PairingCode(System.currentTimeMillis() + (expiresIn * 1000), code, pairingUrl, pollToken);
                }
                default:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked throws the original exception itself, unwrapped, so this throw is
            // never reached.
            throw rethrowUnchecked(thrown);
        }
    }

    public RemoteDataTask(int arity, Continuation continuation, int caseIndex) {
        super(arity, continuation);
        this.caseIndex = caseIndex;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
