/*
 * Implements RemoteInterface by returning whatever IBinder is held in its public field.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder2 implements RemoteInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
