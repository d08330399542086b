/*
 * Coroutine body that resolves stream URLs for one catalog item's stream id within a timeout and
 * always yields a CacheEntry3. A disabled source or any lookup failure gives an empty entry, and a
 * failure is logged with its type and message.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class LocalEpgLoadJob extends SuspendLambda implements Function2 {
    public final Context context;
    public final CatalogSource request;
    public final CatalogItem streamInfo;
    public final long timeoutMillis;

    public LocalEpgLoadJob(
            Context context,
            CatalogSource request,
            CatalogItem streamInfo,
            long timeoutMillis,
            Continuation continuation
    ) {
        super(2, continuation);
        this.context = context;
        this.request = request;
        this.streamInfo = streamInfo;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invoke builds a fresh instance through create with the new continuation and runs it, so
        // each run has its own instance carrying the same captured values.
        return ((LocalEpgLoadJob) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new LocalEpgLoadJob(context, request, streamInfo, timeoutMillis, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure result passed in on resumption is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        String streamId = streamInfo.streamId;
        long timeoutMillis = this.timeoutMillis;
        Context context = this.context;
        CatalogSource request = this.request;
        if (!request.isEnabled()) {
            return new CacheEntry3(null, null);
        }
        Object lookupResult;
        try {
            StreamUrls urls = StreamUrls.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            lookupResult = urls.resolve(applicationContext, request, streamId, timeoutMillis);
        } catch (Throwable throwable) {
            // Any throwable from reading the application context or from resolve is kept as a
            // Failure instead of propagating.
            lookupResult = new Failure(throwable);
        }
        Throwable exception = ResultUtils.exceptionOrNull(lookupResult);
        if (exception != null) {
            Log.w(
                    "VegetaLocalEPG",
                    "phase=personal_local_lookup_failed stream=" + streamId
                            + " type=" + exception.getClass().getSimpleName()
                            + " message=" + exception.getMessage()
            );
        }
        // Returns the resolved value cast to CacheEntry3, or an empty entry when the lookup
        // failed.
        return (CacheEntry3) (ResultUtils.exceptionOrNull(lookupResult) != null
                ? new CacheEntry3(null, null)
                : lookupResult);
    }

}
