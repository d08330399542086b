/*
 * Passes its binder, string and int unchanged to BinderProxyBase and adds no behaviour.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceStub extends BinderProxyBase implements RemoteInterface {
    public RemoteServiceStub(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
