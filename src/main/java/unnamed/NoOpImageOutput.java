/*
 * Implements ImageOutput with empty callbacks, so disable notifications and decoded images are
 * accepted and ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

/** A no-operation {@link ImageOutput}. */
public final class NoOpImageOutput implements ImageOutput{

  @Override
  public void onDisabled() {}

  @Override
  public void onImageAvailable(long presentationTimeUs, Bitmap image) {}
}
