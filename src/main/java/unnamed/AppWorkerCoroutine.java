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

import org.json.JSONObject;

/**
 * One suspend lambda class serves eight tasks. caseIndex selects the task and fixes the argument
 * type, and index 7 means a List of CatalogSource.
 */
public final class AppWorkerCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final int caseIndex;
    public final Object argument;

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

        // Every case creates a fresh copy bound to the new continuation and runs it. Cases 2 to 4
        // discard the body's return value and yield Unit.
        switch (caseIndex) {
            case 0: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                return coroutine.invokeSuspend(unit);
            }
            case 1: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                return coroutine.invokeSuspend(unit);
            }
            case 2: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                return coroutine.invokeSuspend(unit);
            }
            case 6: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                return coroutine.invokeSuspend(unit);
            }
            default: {
                AppWorkerCoroutine coroutine = (AppWorkerCoroutine)this.create(continuation, (Object)coroutineScope);
                return coroutine.invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        int caseIndex = this.caseIndex;
        Object arg = this.argument;

        // The cast must match caseIndex, otherwise ClassCastException is thrown here, before the
        // body runs.
        switch (caseIndex) {
            case 0: {
                return new AppWorkerCoroutine((DiskCache) arg, completion, 0);
            }
            case 1: {
                return new AppWorkerCoroutine((FootballMatch) arg, completion, 1);
            }
            case 2: {
                return new AppWorkerCoroutine((Dispatcher) arg, completion, 2);
            }
            case 3: {
                return new AppWorkerCoroutine((MutableState) arg, completion, 3);
            }
            case 4: {
                return new AppWorkerCoroutine((CatalogSource) arg, completion, 4);
            }
            case 5: {
                return new AppWorkerCoroutine((CacheEntry2) arg, completion, 5);
            }
            case 6: {
                return new AppWorkerCoroutine((TextClassifierHelper) arg, completion, 6);
            }
            // Any index above 6 is stored as 7.
            default: {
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
                case 0: {
                    // If the resumed result carries a failure, it is rethrown before any work
                    // starts.
                    ResultKt.throwOnFailure(result);

                    DiskCache cache = (DiskCache)argument;

                    // Open and compaction run under the cache lock, so they cannot interleave with
                    // other code synchronizing on the same cache.
                    synchronized (cache) {
                        // Does nothing unless the cache is opened and not closed.
                        if (!cache.opened || cache.closed) {
                            return Unit.INSTANCE;
                        }

                        try {
                            cache.open();
                        } catch (IOException e) {
                            cache.journalFailed = true;
                        }

                        try {
                            // Compaction runs once size reaches 2000.
                            boolean shouldCompact = cache.size >= 2000;

                            if (shouldCompact) {
                                cache.compact();
                            }
                        } catch (IOException e) {
                            // If compaction fails, needsRebuild is set and the journal writer is
                            // swapped for an in-memory sink, so later writes stay off the failing
                            // journal.
                            cache.needsRebuild = true;
                            MemoryBuffer sink = new MemoryBuffer();
                            cache.journalWriter = new BufferedOutput(sink);
                        }
                    }

                    return Unit.INSTANCE;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    // The community associations of the match (body now in FootballCommunity).
                    return FootballCommunity.fetchAvailability((FootballMatch) argument);
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    Dispatcher.dispatch((Dispatcher)argument);
                    return Unit.INSTANCE;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    String currentUrl = ServerStatusClient.etag;

                    MutableState serverState = (MutableState)argument;

                    ThemeValue activity = ApkSignatureVerifier.ThemeLocal;

                    CatalogSource catalogSource = (CatalogSource)serverState.getValue();

                    // An empty or missing source sends a ping with a null name.
                    String serverName = catalogSource != null && !catalogSource.isEmpty() ? catalogSource.name : null;

                    ServerStatusClient.sendPing(serverName);
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultKt.throwOnFailure(result);

                    String currentUrl = ServerStatusClient.etag;

                    CatalogSource catalogSource = (CatalogSource)argument;

                    String serverName = catalogSource != null && !catalogSource.isEmpty() ? catalogSource.name : null;
                    ServerStatusClient.sendPing(serverName);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    PlaylistProfileStore store = PlaylistProfileStore.INSTANCE;
                    CacheEntry2 entry = (CacheEntry2)argument;
                    entry.getClass();
                    // The trailing slash is stripped so the path joins with a single slash.
                    String endpoint = StringUtils.stripTrailing("https://media-portal.example/", '/');

                    String code1 = entry.code;
                    Charset charset = Charsets.UTF_8;

                    // The code and poll token are URL-encoded because they go into the query
                    // string.
                    String encodedCode = URLEncoder.encode(code1, charset.name());
                    encodedCode.getClass();
                    String encodedToken = URLEncoder.encode(entry.pollToken, charset.name());
                    encodedToken.getClass();

                    JSONObject jsonObject = PlaylistProfileStore.fetchJson(endpoint + "/m3u_qr.php?action=status&code=" + encodedCode + "&poll_token=" + encodedToken, "GET");
                    // A missing status is treated as waiting, which returns null.
                    String status = jsonObject.optString("status", "waiting");
                    status.getClass();
                    Locale locale = Locale.ROOT;
                    // Normalized with Locale.ROOT, so the result does not depend on the device
                    // locale.
                    String normalized = StringBuilderUtils.normalize(locale, status, locale);

                    // Each hash match is confirmed with equals before acting. Only expired throws
                    // and only ready returns a result, while waiting, empty and unknown statuses
                    // return null.
                    switch (normalized.hashCode()) {
                        case -1309235419:
                            if (normalized.equals("expired")) {
                                throw new SourceException(SourceErrorType.EXPIRED);
                            }
                            break;
                        case 0:
                            normalized.equals("");
                            break;
                        case 108386723:
                            if (normalized.equals("ready")) {
                                // The first non-blank trimmed value among these keys wins, checked
                                // in the listed order.
                                Iterator urlKeys = HexUtil.asList(new String[]{"url", "m3u", "m3uUrl", "link", "src"}).iterator();

                                String url1 = null;
                                while (urlKeys.hasNext()) {
                                    String key = (String)urlKeys.next();
                                    key.getClass();
                                    String raw = jsonObject.optString(key, "");
                                    raw.getClass();
                                    String candidate = StringUtils.trim((CharSequence)raw).toString();
                                    if (!StringUtils.isBlank(candidate)) {
                                        url1 = candidate;
                                        break;
                                    }
                                }

                                String url = url1 == null ? "" : url1;
                                // A URL that is missing or fails isHttpUrl is rejected as
                                // INVALID_RESPONSE.
                                if (!PlaylistProfileStore.isHttpUrl(url)) {
                                    throw new SourceException(SourceErrorType.INVALID_RESPONSE);
                                }

                                String newProfile = null;
                                Iterator nameKeys = HexUtil.asList(new String[]{"name", "label", "serverName"}).iterator();

                                while (nameKeys.hasNext()) {
                                    String key = (String)nameKeys.next();
                                    key.getClass();
                                    String raw = jsonObject.optString(key, "");
                                    raw.getClass();
                                    String candidate = StringUtils.trim((CharSequence)raw).toString();
                                    if (!StringUtils.isBlank(candidate)) {
                                        newProfile = candidate;
                                        break;
                                    }
                                }

                                String label = newProfile;
                                // With no name field, the label falls back to hostLabel of the
                                // URL.
                                if (newProfile == null) {
                                    label = PlaylistProfileStore.hostLabel(url);
                                }

                                return new StreamMetadata(label, url);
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
                case 6: {
                    ResultKt.throwOnFailure(result);
                    TextClassifierHelper helper = (TextClassifierHelper) argument;
                    Context ctx = helper.context;
                    TextKind widgetType = helper.widgetType;

                    TextClassificationManager classificationManager = ctx.getSystemService(TextClassificationManager.class);

                    // Ordinal 0 maps to edittext and 1 to textview. Any other kind is reported and
                    // yields null without creating a session.
                    int ordinal = widgetType.ordinal();
                    String kind;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ErrorReporter.reportUnreachable();
                            return null;
                        }
                        kind = "textview";
                    } else {
                        kind = "edittext";
                    }

                    TextSelectionRequestBuilder.ensureLoaded();
                    TextClassifier classifier = classificationManager.createTextClassificationSession(
                            TextSelectionRequestBuilder.create(ctx.getPackageName(), kind).build());
                    // The session is stored on the helper as well as returned.
                    helper.classifier = classifier;
                    return classifier;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    CatalogDatabase database = CatalogDatabase.INSTANCE;
                    List sources = (List)argument;

                    // Sources are reduced to keys in a HashSet first, so duplicate keys count once
                    // before countUnique.
                    HashSet keys = new HashSet();
                    Iterator sourceIterator = sources.iterator();

                    while (sourceIterator.hasNext()) {
                        CatalogSource source = (CatalogSource)sourceIterator.next();

                        CatalogDatabase database1 = CatalogDatabase.INSTANCE;
                        keys.add(CatalogDatabase.keyOf(source));
                    }

                    return new Integer(CatalogDatabase.countUnique(keys));
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged without wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased. This lets checked
     * exceptions pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
