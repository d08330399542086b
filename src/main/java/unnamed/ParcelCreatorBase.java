/*
 * Abstract base for Parcelable.Creator that leaves createFromParcel and newArray to subclasses.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelCreatorBase implements Parcelable.Creator {
}
