/*
 * A binder proxy that passes its binder, descriptor and code unchanged to BinderProxyBase and adds
 * no behavior of its own.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxyBase implements BinderInterface {
    public ServiceBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
