/*
 * Enumerates two decoder kinds, ANDROID and FFMPEG, with no state.
 */
package unnamed;

public enum AudioDecoderType {
   ANDROID,
   FFMPEG;

   AudioDecoderType() {
      }
}
