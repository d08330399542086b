package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.velnonex.app.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The job MainActivity starts on every resume: it (re)starts the catalogue peer seeder service, so
 * the hashes this device holds stay announced and the peers' route leases stay fresh.
 */
public final class routeLeases extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;
    public final Context context;
    public final int kind;

    public routeLeases(MainActivity activity, Context context, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((routeLeases) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new routeLeases(this.activity, this.context, (Continuation) continuation, this.kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        Intent intent = new Intent().setClassName(this.context, "com.velnonex.app.CatalogPeerSeederService");
        try {
            ContextCompat.startForegroundService(this.context, intent);
        } catch (RuntimeException e) {
            // Android refuses foreground starts from the background; the next resume tries again.
            Log.w("CatalogP2P", "seeder_start_failed " + e.getClass().getSimpleName());
        }
        return Unit.INSTANCE;
    }
}
