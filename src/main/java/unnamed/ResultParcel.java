/*
 * Parcelable holding a version number and two nested parcelables, written as numbered fields
 * between ParcelWriter's object header calls; CREATOR is a ParcelCreator built with 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelableBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelCreator(1);
    public final int versionCode;
    public final ConnectionOutcome primary;
    public final AccountAccessorRequest secondary;

    public ResultParcel(int versionCode, ConnectionOutcome primary, AccountAccessorRequest secondary) {
        this.versionCode = versionCode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here is handed back to finishObjectHeader once fields 1–3 are
        // written.
        int headerStart = ParcelWriter.beginObjectHeader(out, 20293);

        // Field 1 gets a header with 4, the byte size of the int written next.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(versionCode);

        ParcelWriter.writeParcelable(out, 2, primary, flags);
        ParcelWriter.writeParcelable(out, 3, secondary, flags);

        ParcelWriter.finishObjectHeader(out, headerStart);
    }
}
