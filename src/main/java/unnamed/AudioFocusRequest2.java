/*
 * Holds the settings for one audio-focus request. On API 26 and above it also builds the platform
 * request object once in the constructor. Below API 26 the listener is wrapped together with the
 * handler, and focusRequest stays null. Equality and hashing use the stream type, the stored
 * listener, the handler and the attributes, but not the built request or the delayed-gain flag.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequest2 {
   public final int streamType;
   public final AudioManager.OnAudioFocusChangeListener focusListener;
   public final Handler handler;
   public final AudioAttributesWrapper attributes;
   /**
    * Non-null only on API 26 and above, so any code that reads it must check the SDK level or
    * check for null first.
    */
   public final Object focusRequest;

   public AudioFocusRequest2(int streamType, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioAttributesWrapper attributes, boolean acceptsDelayedFocusGain) {
      this.streamType = streamType;
      this.handler = handler;
      this.attributes = attributes;
      if (Build.VERSION.SDK_INT < 26) {
         // Below API 26 the handler travels inside the wrapper. On 26 and above the raw listener
         // is kept, because the built request carries the handler itself.
         this.focusListener = new CompatFocusListener(listener, handler);
      } else {
         this.focusListener = listener;
      }

      if (Build.VERSION.SDK_INT >= 26) {
         // The builder gets the caller's listener and handler directly. acceptsDelayedFocusGain is
         // used only here and is not kept in any field.
         this.focusRequest = PlatformHelper.asBuilder(PlatformHelper.newFocusRequestBuilder(streamType).setAudioAttributes(attributes.toPlatform())).setOnAudioFocusChangeListener(listener, handler).setAcceptsDelayedFocusGain(acceptsDelayedFocusGain).build();
      } else {
         this.focusRequest = null;
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (other instanceof AudioFocusRequest2) {
         AudioFocusRequest2 request = (AudioFocusRequest2)other;
         if (this.streamType == request.streamType && Objects.equals(this.focusListener, request.focusListener) && Objects.equals(this.handler, request.handler) && Objects.equals(this.attributes, request.attributes)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The constant false stands where the delayed-gain flag would go. This keeps the hash in
      // line with equals, which ignores that flag.
      return Objects.hash(this.streamType, this.focusListener, this.handler, this.attributes, false);
   }
}
