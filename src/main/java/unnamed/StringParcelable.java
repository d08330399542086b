/*
 * Parcelable wrapper around a single string; it is compared and hashed by that string and written
 * as field 2 of a safe-parcel object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class StringParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<StringParcelable> CREATOR = new ParcelCreator(14);
    public final String value;

    public StringParcelable(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringParcelable)) {
            return false;
        }
        StringParcelable other = (StringParcelable) obj;
        return ObjectUtils.equal(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 + value.hashCode(), or 31 when value is null.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject needs the position that beginObject returned, so any extra fields must be
        // written between these two calls.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.value);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
