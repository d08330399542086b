/*
 * Contract for a keyed bitmap cache: membership test, insertion with extra data and an expiry in
 * seconds, trimming to a frame count, entry lookup and key listing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.Set;

public interface BitmapCacheStore {
    boolean containsBitmap(
            BitmapKey key
    );

    void putBitmap(
            BitmapKey key,
            Bitmap bitmap,
            Map extras,
            int expirationSeconds
    );

    void trimToSize(
            int maxFramesToKeep
    );

    BitmapEntry getEntry(
            BitmapKey key
    );

    Set getKeys();
}
