/*
 * Metadata entry holding a capture frame rate and a temporal layer count, with value equality and
 * a readable dump.
 */
package unnamed;

public final class SmtaCaptureConfig implements MetadataEntry {
   public final float captureFrameRate;
   public final int temporalLayerCount;

   /**
    * Takes the count first and the rate second, the reverse of field order.
    */
   public SmtaCaptureConfig(int temporalLayerCount, float captureFrameRate) {
      this.captureFrameRate = captureFrameRate;
      this.temporalLayerCount = temporalLayerCount;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else {
         boolean result = false;
         if (o != null) {
            // Requires the exact class, not a subclass.
            if (SmtaCaptureConfig.class != o.getClass()) {
               return false;
            }

            SmtaCaptureConfig other = (SmtaCaptureConfig)o;
            // Compares floats with ==, so an instance whose rate is NaN equals only itself,
            // through the identity check above.
            if (this.captureFrameRate == other.captureFrameRate) {
               if (this.temporalLayerCount == other.temporalLayerCount) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   public int hashCode() {
      // 527 is 17 * 31, giving (17 * 31 + rateHash) * 31 + count.
      return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.temporalLayerCount;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("smta: captureFrameRate=");
      builder.append(this.captureFrameRate);
      builder.append(", svcTemporalLayerCount=");
      builder.append(this.temporalLayerCount);
      return builder.toString();
   }
}
