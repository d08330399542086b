/*
 * Coroutine body that looks up the local (personal EPG database) now/next of one catalog item's
 * stream id at nowSec and always yields an EpgNowNext. A source that is not personal or any lookup
 * failure gives an empty entry, and a failure is logged with its type and message.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LocalEpgLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final CatalogSource request;
    public final CatalogItem streamInfo;
    public final long nowSec;

    public LocalEpgLoadJob(
            Context context,
            CatalogSource request,
            CatalogItem streamInfo,
            long nowSec,
            Continuation continuation
    ) {
        super(2, continuation);
        this.context = context;
        this.request = request;
        this.streamInfo = streamInfo;
        this.nowSec = nowSec;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invoke builds a fresh instance through create with the new continuation and runs it, so
        // each run has its own instance carrying the same captured values.
        return ((LocalEpgLoadJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new LocalEpgLoadJob(context, request, streamInfo, nowSec, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure result passed in on resumption is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        String streamId = streamInfo.id;
        long nowSec = this.nowSec;
        Context context = this.context;
        CatalogSource request = this.request;
        if (!request.isPersonal()) {
            return new EpgNowNext(null, null);
        }
        Object lookupResult;
        try {
            EpgImporter urls = EpgImporter.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            lookupResult = urls.getNowNext(applicationContext, request, streamId, nowSec);
        } catch (Throwable throwable) {
            // Any throwable from reading the application context or from resolve is kept as a
            // Failure instead of propagating.
            lookupResult = ResultKt.createFailure(throwable);
        }
        Throwable exception = lookupResult instanceof Result.Failure ? ((Result.Failure) lookupResult).exception : null;
        if (exception != null) {
            Log.w(
                    "VegetaLocalEPG",
                    "phase=personal_local_lookup_failed stream=" + streamId
                            + " type=" + exception.getClass().getSimpleName()
                            + " message=" + exception.getMessage()
            );
        }
        // Returns the resolved value cast to EpgNowNext, or an empty entry when the lookup
        // failed.
        return (EpgNowNext) (exception != null
                ? new EpgNowNext(null, null)
                : lookupResult);
    }

}
