/*
 * Filters track types against a fixed supported list, and rewrites formats the delegate supports
 * into a cue format when enabled.
 */
package unnamed;

import java.util.ArrayList;

public final class SubtitleTrackFormatter {
   public static final int[] SUPPORTED_TYPES;
   public TrackFormatter delegate;
   public boolean enabled;
   public int count;

   public static void addIfSupported(int type, ArrayList types) {
      // Adds a type only if it is one of the seven supported values and not already present, so
      // the list never gains duplicates. For example, 11 is added once and 3 never.
      if (IntArrayUtils.indexOf(type, 0, 7, SUPPORTED_TYPES) != -1 && !types.contains(type)) {
         types.add(type);
      }

   }

   public Format toCueFormat(Format format) {
      // The format is returned unchanged when disabled or unsupported. When enabled, delegate must
      // be non-null or this throws.
      if (this.enabled && this.delegate.supports(format)) {
         FormatBuilder builder = format.buildUpon();
         String language = format.language;
         builder.sampleMimeType = MimeTypes.p("application/x-media3-cues");
         builder.cueReplacementBehavior = this.delegate.getCueType(format);
         String suffix;
         if (language == null) {
            suffix = "";
         } else {
            // The label is the original mime type plus the language. For example, "text/vtt" with
            // "en" gives "text/vtt en"; with a null language it is the mime type alone.
            suffix = " ".concat(language);
         }

         builder.label = new StringBuilder().append(format.sampleMimeType).append(suffix).toString();
         builder.subsampleOffsetUs = Long.MAX_VALUE;
         format = new Format(builder);
      }

      return format;
   }

   static {
      int[] types = new int[]{8, 13, 11, 2, 0, 1, 7};
      SUPPORTED_TYPES = types;
   }
}
