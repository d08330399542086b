package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two coroutine bodies that were merged into FootballMatchesLoader (variants 1 and 2, moved here
 * unchanged): 1 returns RequestStore.load, any other value returns the bootstrap info. No caller
 * constructs them yet; RequestStore is unknown.
 */
public final class ContextLoadTask extends SuspendLambda implements Function2 {
    public final int anInt;
    public final Context appContext;

    public ContextLoadTask(Context context, Continuation completion, int anInt) {
        super(2, completion);
        this.anInt = anInt;
        this.appContext = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ContextLoadTask) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ContextLoadTask(this.appContext, completion, this.anInt);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        int variant = this.anInt;
        Context context = this.appContext;
        switch (variant) {
            case 1: {
                ResultKt.throwOnFailure(p1);
                ExecutorService executor = RequestStore.EXECUTOR;
                return RequestStore.load(context);
            }
            default:
                ResultKt.throwOnFailure(p1);
                return VegetaCatalogCompat.fetchBootstrap(context);
        }
    }
}
