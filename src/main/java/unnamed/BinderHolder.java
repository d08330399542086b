/*
 * A Parcelable holder that writes a lazily created binder stub, linked back to itself, into a
 * parcel; onResult is an empty hook for results.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderHolder implements Parcelable {

    public static final Parcelable.Creator<BinderHolder> CREATOR = new ParcelCreator(22);
    public BinderStub binderStub;

    public void onResult(int resultCode, Bundle extra) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes share one stub instead of each creating its own.
        synchronized(this) {
            if (this.binderStub == null) {
                this.binderStub = new BinderStubImpl(this);
            }

            dest.writeStrongBinder(binderStub.asBinder());
        }
    }
}
