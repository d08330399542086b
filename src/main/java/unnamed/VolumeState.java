/*
 * Parcelable value holding a volume, a mute flag, a position, a source, flags, a format and a
 * gain. equals and hashCode cover the same seven fields, so equal states hash alike. toString
 * shows only the volume. writeToParcel emits each field under its own numeric id inside one
 * enclosing object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

public final class VolumeState extends BaseParcelable {
    public static final Parcelable.Creator<VolumeState> CREATOR = new IndexedCreator(9);

    public double volume;
    public boolean muted;
    public int position;
    public SourceInfo source;
    public int flags;
    public PairParcelable format;
    public double gain;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeState)) {
            return false;
        }
        VolumeState streamVolumeInfo = (VolumeState) obj;
        // Doubles are compared with ==, and source and format are compared through
        // ValueUtils.same.
        return this.volume == streamVolumeInfo.volume && this.muted == streamVolumeInfo.muted && this.position == streamVolumeInfo.position && ValueUtils.same(this.source, streamVolumeInfo.source) && this.flags == streamVolumeInfo.flags && ValueUtils.same(this.format, streamVolumeInfo.format) && this.gain == streamVolumeInfo.gain;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Double.valueOf(this.volume), Boolean.valueOf(this.muted), Integer.valueOf(this.position), this.source, Integer.valueOf(this.flags), this.format, Double.valueOf(this.gain)});
    }

    @Override
    public final String toString() {
        // Locale.ROOT keeps the decimal separator a period whatever the device locale is.
        return String.format(Locale.ROOT, "volume=%f", Double.valueOf(this.volume));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // The returned start position is handed to finishObject at the end, so the two calls must
        // stay paired around all field writes.
        int headerStart = ParcelWriter.beginObject(parcel, 20293);
        double volumeValue = this.volume;
        // Each primitive is preceded by writeHeader with its field id and a size matching the
        // value written next: 8 for doubles and 4 for ints. muted is written as 1 or 0.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(volumeValue);
        boolean mutedValue = this.muted;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(mutedValue ? 1 : 0);
        int positionValue = this.position;
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(positionValue);
        ParcelWriter.writeParcelable(parcel, 5, this.source, parcelFlags);
        int flagsValue = this.flags;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(flagsValue);
        ParcelWriter.writeParcelable(parcel, 7, this.format, parcelFlags);
        double gainValue = this.gain;
        ParcelWriter.writeHeader(parcel, 8, 8);
        parcel.writeDouble(gainValue);
        ParcelWriter.finishObject(parcel, headerStart);
    }
}
