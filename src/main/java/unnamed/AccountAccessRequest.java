/*
 * Parcelable request value carrying a version, an optional account accessor binder, a Scopes
 * object and two flags. equals compares the scopes and then the accessors, turning each binder
 * into an accessor interface first: an object returned by queryLocalInterface is used directly,
 * otherwise an AccountProxy wraps the binder. writeToParcel writes the five fields under ids 1 to
 * 5 inside one object header, and CREATOR supplies the reading side.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountAccessRequest> CREATOR = new ParcelCreator(4);
    public final IBinder accountAccessor;
    public final Scopes scopes;
    public final int version;
    public final boolean deferred;
    public final boolean fromCaller;

    public AccountAccessRequest(int version, IBinder accountAccessor, Scopes scopes, boolean deferred, boolean fromCaller) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.deferred = deferred;
        this.fromCaller = fromCaller;
    }

    /**
     * Only scopes and the resolved accessor decide equality; version, deferred and fromCaller are
     * not compared, so two requests differing only in those are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountAccessRequest)) {
            return false;
        }
        AccountAccessRequest accountAccessRequest = (AccountAccessRequest) obj;
        if (!this.scopes.equals(accountAccessRequest.scopes)) {
            return false;
        }
        IBinder iBinder = this.accountAccessor;
        AccountAccessor proxy = null;
        AccountAccessor localProxy;
        // A null binder yields a null accessor, so two requests that both lack an accessor match
        // on this field.
        if (iBinder == null) {
            localProxy = null;
        } else {
            int code = AccountAccessorStub.CODE;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            localProxy = (queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new AccountProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2));
        }
        IBinder iBinder2 = accountAccessRequest.accountAccessor;
        if (iBinder2 != null) {
            int code = AccountAccessorStub.CODE;
            IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            proxy = (queryLocalInterface2 instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface2 : new AccountProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 2));
        }
        return Objects2.equal(localProxy, proxy);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is handed back to finishObjectHeader once every field is
        // written; the two calls bracket the whole field list.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Fixed-size fields get an explicit header with a size of 4 followed by a raw int, while
        // the binder and parcelable writers take the field id and write their own headers.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeIBinder(parcel, 2, this.accountAccessor);
        ParcelWriter.writeParcelable(parcel, 3, this.scopes, flags);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(this.deferred ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fromCaller ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
