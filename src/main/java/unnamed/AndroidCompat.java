/*
 * Wraps three Android platform calls as static helpers: creating a bitmap with an explicit config
 * and colour space, and building an audio focus request that does not pause when ducked.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;

public abstract class AndroidCompat {
    public static Bitmap createBitmap(int w, int h, Bitmap.Config config, ColorSpace colorSpace) {
        // The true argument is hasAlpha, so the bitmap is created with an alpha channel.
        return Bitmap.createBitmap(null, w, h, config, true, colorSpace);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder disallowPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // Returns the same builder so the call can be chained.
        return builder.setWillPauseWhenDucked(false);
    }
}
