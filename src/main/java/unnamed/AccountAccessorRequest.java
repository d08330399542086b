/*
 * Carries an account, an optional accessor binder and two save flags across process boundaries as
 * a parcelable request. Equality compares the account and the accessor interfaces obtained from
 * both binders. writeToParcel emits every field under numbered ids, in the layout the creator
 * reads back.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessorRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountAccessorRequest> CREATOR = new RequestCreator(4);
    public final int versionCode;
    /**
     * May be null, in which case equals treats this side's accessor as null.
     */
    public final IBinder accountAccessorBinder;
    public final AccountInfo account;
    public final boolean saveDefaultAccount;
    public final boolean forceSaveAccount;

    public AccountAccessorRequest(int versionCode, IBinder accountAccessorBinder, AccountInfo account, boolean saveDefaultAccount, boolean forceSaveAccount) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.account = account;
        this.saveDefaultAccount = saveDefaultAccount;
        this.forceSaveAccount = forceSaveAccount;
    }

    /**
     * Two references to the same object are equal, and a null or a different type is not.
     * Otherwise the accounts must match, and then each binder is turned into an AccountAccessor
     * before the two accessors are compared with EqualityUtils.equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof AccountAccessorRequest)) {
                    return false;
                }
                AccountAccessorRequest other = (AccountAccessorRequest) obj;
                if (!this.account.equals(other.account)) {
                    return false;
                }
                AccountAccessor otherAccessor = null;
                IBinder binder = this.accountAccessorBinder;
                AccountAccessor accountAccessor;
                if (binder == null) {
                    accountAccessor = null;
                } else {
                    int defaultValue = ConstantsBase.DEFAULT_VALUE;
                    // When the binder lives in this process, its local interface is an
                    // AccountAccessor and is used directly; otherwise the binder is wrapped in a
                    // proxy bound to the same descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    accountAccessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface
                            : new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                }
                // The other request's binder is converted the same way so both sides are compared
                // as interfaces of the same kind.
                IBinder otherBinder = other.accountAccessorBinder;
                if (otherBinder != null) {
                    int defaultValue = ConstantsBase.DEFAULT_VALUE;
                    IInterface localInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    otherAccessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface
                            : new AccountAccessorProxy(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                }
                if (!EqualityUtils.equal(accountAccessor, otherAccessor)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The ids 1 to 5 and their order must stay in step with what the creator reads.
        // headerStart marks where this object began so finishObjectHeader can close it.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each int field gets an explicit header with size 4 before its raw value.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessorBinder);
        ParcelWriter.writeParcelable(parcel, 3, this.account, i);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.forceSaveAccount ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
