/*
 * Adds nothing to BinderWrapper: the constructor passes the binder, provider package name and user
 * id straight to it.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BinderWrapper {
    public BinderSession(IBinder binder, String providerPackageName, int userId) {
        super(binder, providerPackageName, userId);
    }
}
