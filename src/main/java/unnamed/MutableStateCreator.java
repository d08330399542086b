/*
 * Restores a MutableStateValue from a parcel. The value is read first, then an int code for the
 * snapshot policy. Codes 0, 1 and 2 select a policy, and any other code is reported through
 * Diagnostics and yields null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableStateCreator implements Parcelable.ClassLoaderCreator {
    public static MutableStateValue readState(Parcel parcel, ClassLoader classLoader) {
        // A null loader falls back to this class's loader. The single-argument createFromParcel
        // always passes null.
        if (classLoader == null) {
            classLoader = MutableStateCreator.class.getClassLoader();
        }
        // This read order must match how the state was written: the value first, then the policy
        // code.
        Object value = parcel.readValue(classLoader);
        int i = parcel.readInt();
        // For example, code 1 maps to PARCELED_AS_1, while code 3 maps to null and takes the
        // failure path.
        SnapshotPolicy snapshotPolicy = i != 0 ? i != 1 ? i != 2 ? null : SnapshotPolicy.PARCELED_AS_2 : SnapshotPolicy.PARCELED_AS_1 : SnapshotPolicy.PARCELED_AS_0;
        if (snapshotPolicy != null) {
            return new MutableStateValue(value, snapshotPolicy);
        }
        Diagnostics.stateFailed(TextBuilders.concatInt("Unsupported MutableState policy ", i, " was restored"));
        return null;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return readState(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MutableStateValue[i];
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return readState(parcel, classLoader);
    }
}
