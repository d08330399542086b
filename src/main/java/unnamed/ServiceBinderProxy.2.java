package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxyBase implements BinderInterface {
  /**
   * Adds no behaviour; the binder, string and int go straight to BinderProxyBase.
   */
  public ServiceBinderProxy(IBinder iBinder, String s, int i) {
    super(iBinder, s, i);
  }
}
