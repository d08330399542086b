/*
 * Runnable whose kind picks the job: 0 refreshes the target, any other value registers the target
 * with the ServiceRegistry kept in its serviceHolder.
 */
package unnamed;

import android.content.Context;

public final class DelayedTask implements Runnable {
    public final ServiceClient target;
    public final int kind;

    public DelayedTask(ServiceClient target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.refresh();
                return;
            default: {
                // Creates the registry on first use, then registers the target with it.
                LazyServiceHolder receiverHolder = target.serviceHolder;
                // The registry is created from the holder's context only when none is stored yet,
                // and later runs reuse it; if creation yields null, registration is skipped.
                if ((ServiceRegistry) receiverHolder.service == null) {
                    receiverHolder.service = ServiceRegistry.create((Context) receiverHolder.context);
                }
                ServiceRegistry receiver = (ServiceRegistry) receiverHolder.service;
                if (receiver != null) {
                    receiver.register(target);
                }
                return;
            }
        }
    }
}
