/*
 * Binder server stub for a flag lookup service: onTransact reads a call code and its arguments
 * from the incoming Parcel, runs the matching method on this object as a FlagProviderService, and
 * writes the result back. Codes 1 to 5 cover init and boolean, int, long and string lookups, each
 * lookup taking a flag name, a default and a source int. Every handled call writes
 * writeNoException before its result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FlagProviderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() { return this; }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // 0xFFFFFF is Binder's last user transaction code, so codes up to it must carry this
        // interface's descriptor, checked by enforceInterface; higher codes are system
        // transactions offered to Binder first.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }

        // The cast requires the concrete subclass to be FlagProviderService.
        final FlagProvider stub = (FlagProviderService) this;
        switch (code) {
            case 1: { // TRANSACTION_init
                stub.init(ObjectWrapper.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 2: { // TRANSACTION_getBooleanFlagValue
                final String name = data.readString();
                final int sentinel = ParcelSupport.sentinel;
                // Booleans travel as ints, any nonzero value meaning true; the reply encodes true
                // as 1 and false as 0.
                final boolean defValue = data.readInt() != 0;
                final int source = data.readInt();
                final boolean value = stub.getBooleanFlagValue(name, defValue, source);
                reply.writeNoException();
                reply.writeInt(value ? 1 : 0);
                return true;
            }
            case 3: { // TRANSACTION_getIntFlagValue
                final String name = data.readString();
                final int defValue = data.readInt();
                final int source = data.readInt();
                final int value = stub.getIntFlagValue(name, defValue, source);
                reply.writeNoException();
                reply.writeInt(value);
                return true;
            }
            case 4: { // TRANSACTION_getLongFlagValue
                final String name = data.readString();
                final long defValue = data.readLong();
                final int source = data.readInt();
                final long value = stub.getLongFlagValue(name, defValue, source);
                reply.writeNoException();
                reply.writeLong(value);
                return true;
            }
            case 5: { // TRANSACTION_getStringFlagValue
                final String name = data.readString();
                final String defValue = data.readString();
                final int source = data.readInt();
                final String value = stub.getStringFlagValue(name, defValue, source);
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
            default:
                return false;
        }
    }
}
