/*
 * Groups graphics, audio focus and autofill helpers, none of which keeps state. The two builder
 * helpers return the builder from the platform call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.text.InputType;
import android.view.ViewStructure;

// Static wrappers around single platform API calls.
public abstract class PlatformHelper {
    public static Bitmap createBitmap(int width, int height, android.graphics.Bitmap.Config config, android.graphics.ColorSpace colorSpace) {
        // Uses the createBitmap overload that takes DisplayMetrics, passing null for it and true
        // for hasAlpha, so the bitmap gets the given size, config and color space.
        return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int durationHint) {
        return new AudioFocusRequest.Builder(durationHint);
    }

    public static AudioFocusRequest.Builder withoutPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // Returns the builder from the setter, so calls can be chained after it.
        return builder.setWillPauseWhenDucked(false);
    }

    // Marks the autofill node as a text password field.
    public static void markAsPasswordInput(ViewStructure viewStructure) {
        viewStructure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
