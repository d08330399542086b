/*
 * Parcelable value pairing two c25 objects. Equality compares each field through ry.c, hashing
 * combines both fields in order, and writeToParcel stores them as fields 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PairParcelable extends o1 {
	public static final Parcelable.Creator<PairParcelable> CREATOR = new yz4(13);
	public final c25 first;
	public final c25 second;
	
	public PairParcelable(final c25 first, final c25 second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PairParcelable)) {
			return false;
		}
		final PairParcelable pairParcelable = (PairParcelable) o;
		return ry.c(this.first, pairParcelable.first) && ry.c(this.second, pairParcelable.second);
	}
	
	@Override
	public final int hashCode() {
		// Order matters here: swapping first and second gives a different hash for the same two
		// objects.
		return Arrays.hashCode(new Object[] { this.first, this.second });
	}
	
	@Override
	public final void writeToParcel(final Parcel parcel, final int n) {
		// The value e returned by ou2.E is passed to ou2.H after both fields are written, so any
		// added field writes must stay between these two calls.
		final int e = ou2.E(parcel, 20293);
		ou2.y(parcel, 2, this.first, n);
		ou2.y(parcel, 3, this.second, n);
		ou2.H(parcel, e);
	}
}
