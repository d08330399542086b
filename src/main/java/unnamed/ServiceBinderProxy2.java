/*
 * A binder proxy typed as ServiceInterface; its constructor passes all three arguments to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends BinderProxyBase implements ServiceInterface {
    public ServiceBinderProxy2(IBinder iBinder2, String INTERFACE_DESCRIPTOR, int i) {
        super(iBinder2, INTERFACE_DESCRIPTOR, i);
    }
}
