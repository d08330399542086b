/*
 * Parcelable value holding a version code, an account, flags and a signed-in account, written to a
 * Parcel as a framed object with numbered fields.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends ParcelableBase {
  public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator(3);
  public final int versionCode;
  public final Account signInAccount;
  public final int flags;
  public final GoogleSignInAccount account;

  public SignInRequest(int versionCode, Account signInAccount, int flags, GoogleSignInAccount account) {
    this.versionCode = versionCode;
    this.signInAccount = signInAccount;
    this.flags = flags;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int parcelFlags) {
    // Fields are written under ids 1 to 4 in declaration order. finishObject receives the position
    // returned here, so every field write must happen between these two calls.
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.versionCode);
    ParcelWriter.writeParcelable(parcel, 2, this.signInAccount, parcelFlags);
    ParcelWriter.writeHeader(parcel, 3, 4);
    parcel.writeInt(this.flags);
    ParcelWriter.writeParcelable(parcel, 4, this.account, parcelFlags);
    ParcelWriter.finishObject(parcel, start);
  }
}
