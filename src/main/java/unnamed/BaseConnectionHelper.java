/*
 * Abstract base that holds a client reference, an int id and a Bundle for subclasses that report
 * readiness and handle a ConnectionStatus; ready starts as TRUE and resolving as false.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseConnectionHelper {
    public final com.google.android.gms.common.internal.a client;
    public Boolean ready;
    public final com.google.android.gms.common.internal.a apiClient;
    public boolean resolving;
    public final int clientId;
    public final Bundle extras;

    public BaseConnectionHelper(com.google.android.gms.common.internal.a mLifecycleActivity, int i, Bundle bundle) {
        // apiClient and client are given the same argument, so both fields refer to one object.
        this.apiClient = mLifecycleActivity;
        Boolean bool = Boolean.TRUE;
        this.client = mLifecycleActivity;
        this.ready = bool;
        this.resolving = false;
        this.clientId = i;
        this.extras = bundle;
    }

    public abstract boolean isReady();

    public abstract void handleResult(ConnectionStatus connectionResult);
}
