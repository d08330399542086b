/*
 * Runs one of several jobs as a Kotlin suspend lambda, with caseIndex choosing both the job and
 * the type of its argument: fetching a match's community availability, sending a server ping with
 * a source's name, polling a pairing code's status, or counting distinct source keys. invoke
 * builds a fresh instance through create, bound to the new continuation, and then runs that
 * instance's invokeSuspend body. create rebuilds the instance with the same argument, and turns
 * every index other than 1, 3, 4 or 5 into index 7 with a List argument. No body passes on its
 * continuation, so each one runs straight through and either returns a value or throws.
 */
package unnamed;

import android.content.Context;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

/**
 * One suspend lambda class serves the app's tasks: 1 football community of a match, 3/4 visit ping,
 * 5 QR pairing status, 7 (and above) count of distinct sources. caseIndex selects the task and fixes
 * the argument type. Cases 0, 2 and 6 were library internals (image disk-cache cleanup, a call
 * dispatcher, a text-classifier session) merged in by the decompiler; no app code starts them, so
 * they were dropped.
 */
public final class AppWorkerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the job in invoke, create and invokeSuspend; create keeps 1, 3, 4 and 5 and maps any
     * other value to 7.
     */
    public final int caseIndex;
    /**
     * The job's input, cast per case: a FootballMatch for 1, a MutableState holding a
     * CatalogSource for 3, a CatalogSource for 4, a PairingCode for 5, and a List of CatalogSource
     * otherwise.
     */
    public final Object argument;

    /**
     * Arity 2 matches Function2, meaning the scope and the continuation that invoke receives.
     */
    public AppWorkerCoroutine(Object argument, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int caseIndex = this.caseIndex;

        Unit unit = Unit.INSTANCE;

        CoroutineScope coroutineScope = (CoroutineScope)scope;
        Continuation continuation = (Continuation)completion;

        // Every case creates a fresh copy bound to the new continuation and runs it. Cases 3 and 4
        // discard the body's return value and yield Unit.
        switch (caseIndex) {
            case 1: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create((Object)coroutineScope, continuation);
                return coroutine.invokeSuspend(unit);
            }
            case 3: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create((Object)coroutineScope, continuation);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create((Object)coroutineScope, continuation);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create((Object)coroutineScope, continuation);
                return coroutine.invokeSuspend(unit);
            }
            default: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create((Object)coroutineScope, continuation);
                return coroutine.invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int caseIndex = this.caseIndex;
        Object arg = this.argument;

        switch (caseIndex) {
            case 1: {
                return new AppWorkerCoroutine((FootballMatch) arg, completion, 1);
            }
            case 3: {
                return new AppWorkerCoroutine((androidx.compose.runtime.MutableState) arg, completion, 3);
            }
            case 4: {
                return new AppWorkerCoroutine((CatalogSource) arg, completion, 4);
            }
            case 5: {
                return new AppWorkerCoroutine((PairingCode) arg, completion, 5);
            }
            default: {
                // Any unlisted index lands here and is stored as 7, so a copy made from index 0 or
                // 8 still runs the counting body.
                return new AppWorkerCoroutine((List) arg, completion, 7);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int caseIndex = this.caseIndex;

            Object argument = this.argument;

            switch (caseIndex) {
                case 1: {
                    // Rethrows the failure if this resumption carries one; otherwise the Unit
                    // passed in from invoke is ignored.
                    ResultKt.throwOnFailure(result);
                    // The community associations of the match (body now in FootballCommunity).
                    return FootballCommunity.fetchAvailability((FootballMatch) argument);
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    androidx.compose.runtime.MutableState serverState = (androidx.compose.runtime.MutableState)argument;

                    // The state is read when the body runs, not when the coroutine is built, so a
                    // change made after launch is the one that gets pinged.
                    CatalogSource catalogSource = (CatalogSource)serverState.getValue();

                    // A null source and a blank name both send null to sendPing; for example, a
                    // name of "  " gives null.
                    String serverName = catalogSource != null && !StringsKt.isBlank(catalogSource.name) ? catalogSource.name : null;

                    ServerStatusClient.sendPing(serverName);
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultKt.throwOnFailure(result);

                    CatalogSource catalogSource = (CatalogSource)argument;

                    String serverName = catalogSource != null && !StringsKt.isBlank(catalogSource.name) ? catalogSource.name : null;
                    ServerStatusClient.sendPing(serverName);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    PairingCode entry = (PairingCode)argument;
                    entry.getClass();
                    // Stripping trailing slashes stops the joined path from having a double slash
                    // before m3u_qr.php.
                    String endpoint = StringsKt.trimEnd("https://media-portal.example/", '/');

                    String code1 = entry.code;
                    Charset charset = kotlin.text.Charsets.UTF_8;

                    // Both values are URL-encoded in UTF-8 so that characters such as & or spaces
                    // stay inside their own query parameters and do not split the query.
                    String encodedCode = URLEncoder.encode(code1, charset.name());
                    encodedCode.getClass();
                    String encodedToken = URLEncoder.encode(entry.pollToken, charset.name());
                    encodedToken.getClass();

                    // The JSON reply of this GET request decides the result; any failure from
                    // requestJson passes through the catch below unchanged.
                    JSONObject jsonObject = PlaylistRepository.requestJson(endpoint + "/m3u_qr.php?action=status&code=" + encodedCode + "&poll_token=" + encodedToken, "GET");
                    // A reply with no status field is treated as "waiting".
                    String status = jsonObject.optString("status", "waiting");
                    status.getClass();
                    Locale locale = Locale.ROOT;
                    // Trimming and lowercasing with Locale.ROOT make " READY " match "ready"
                    // whatever the device locale is.
                    String normalized = StringsKt.trim((CharSequence) status).toString().toLowerCase(locale);

                    // Only "expired" (throws EXPIRED) and "ready" (returns a PairingResult) change
                    // the outcome; every other status, including "waiting" and the empty string,
                    // reaches the final return null.
                    switch (normalized.hashCode()) {
                        case -1309235419:
                            if (normalized.equals("expired")) {
                                throw new PlaylistException(LoadErrorType.EXPIRED);
                            }
                            break;
                        case 0:
                            normalized.equals("");
                            break;
                        case 108386723:
                            if (normalized.equals("ready")) {
                                Iterator urlKeys = java.util.Arrays.asList(new String[]{"url", "m3u", "m3uUrl", "link", "src"}).iterator();

                                String url1 = null;
                                while (urlKeys.hasNext()) {
                                    String key = (String)urlKeys.next();
                                    key.getClass();
                                    String raw = jsonObject.optString(key, "");
                                    raw.getClass();
                                    String candidate = StringsKt.trim((CharSequence)raw).toString();
                                    if (!StringsKt.isBlank(candidate)) {
                                        url1 = candidate;
                                        break;
                                    }
                                }

                                // With no usable key the URL becomes the empty string, and any
                                // value that fails isHttpUrl raises INVALID_RESPONSE instead of
                                // being returned.
                                String url = url1 == null ? "" : url1;
                                if (!PlaylistRepository.isHttpUrl(url)) {
                                    throw new PlaylistException(LoadErrorType.INVALID_RESPONSE);
                                }

                                String newProfile = null;
                                // The display name is the first non-blank value of name, label and
                                // serverName, and falls back to the host label taken from the URL.
                                Iterator nameKeys = java.util.Arrays.asList(new String[]{"name", "label", "serverName"}).iterator();

                                while (nameKeys.hasNext()) {
                                    String key = (String)nameKeys.next();
                                    key.getClass();
                                    String raw = jsonObject.optString(key, "");
                                    raw.getClass();
                                    String candidate = StringsKt.trim((CharSequence)raw).toString();
                                    if (!StringsKt.isBlank(candidate)) {
                                        newProfile = candidate;
                                        break;
                                    }
                                }

                                String label = newProfile;
                                if (newProfile == null) {
                                    label = PlaylistRepository.getHostLabel(url);
                                }

                                return new PairingResult(label, url);
                            }
                            break;
                        case 1116313165:
                            normalized.equals("waiting");
                            break;
                        default:
                            break;
                    }

                    return null;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    List sources = (List)argument;

                    // The set removes duplicates, so sources that share a key count once; for
                    // example, non-blank keys A, A and B give 2.
                    HashSet keys = new HashSet();
                    Iterator sourceIterator = sources.iterator();

                    while (sourceIterator.hasNext()) {
                        CatalogSource source = (CatalogSource)sourceIterator.next();

                        keys.add(CatalogDatabase.sourceKey(source));
                    }

                    // Sources without an identity (blank key) are not counted.
                    int count = 0;
                    for (Object key : keys) {
                        if (!CatalogDatabase.isBlankKey((String) key)) {
                            count++;
                        }
                    }
                    return Integer.valueOf(count);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or unchecked, without wrapping it, so
            // callers see the same exception type the body raised.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to the type parameter is erased at runtime, so this throws any Throwable without
     * declaring it; the RuntimeException return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
