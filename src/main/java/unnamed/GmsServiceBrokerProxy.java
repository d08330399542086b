/*
 * Client proxy for the IGmsServiceBroker Binder interface. getService writes the interface token,
 * the callbacks binder and the request into a Parcel, sends transaction 46 to the remote binder,
 * and surfaces any exception the remote side reports.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {

    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(eg5 callbacks, ji1 request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callbacks);
                // The 1 marks the request as present before dg5.a writes its contents, the usual
                // Binder convention for a non-null parcelable.
                data.writeInt(1);
                dg5.a(request, data, 0);
                this.remote.transact(46, data, reply, 0);
                // readException throws here if the reply carries an exception from the remote
                // side.
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as RemoteException escape without a throws
            // clause on getService.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
