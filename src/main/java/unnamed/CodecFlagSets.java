/*
 * Builds one static FlagSet, chosen by SDK level. Below API 32 it holds four values. On 32 and
 * above it holds eighteen: the same four first, then two more, then twelve extra.
 */
package unnamed;

import android.os.Build;

public abstract class CodecFlagSets {
   public static final FlagSet DEFAULT_FLAGS;

   static {
      Integer flagsLarge = 6396;
      Integer flagsSmall = 252;
      Integer flagTwelve = 12;
      Integer flagFour = 4;
      FlagSet flags;
      if (Build.VERSION.SDK_INT < 32) {
         flags = FlagSet.create(4, flagTwelve, flagsSmall, flagsLarge, flagFour);
      } else {
         Integer flagsExtended = 3145980;
         Integer flagsMedium = 82172;
         Integer[] extraFlags = new Integer[]{737532, 9126140, 33904892, 202070268, 744444, 67108860, 743676, 3152124, 88316, 81980, 205215996, 3890172};
         int cutoff = FlagSet.CUTOFF;
         // The array holds six named values plus the twelve extra ones, so 18 slots fill it
         // exactly.
         Object[] values = new Object[18];
         values[0] = flagTwelve;
         values[1] = flagsSmall;
         values[2] = flagsLarge;
         values[3] = flagFour;
         values[4] = flagsExtended;
         values[5] = flagsMedium;
         // Copies all twelve extra values into slots 6 through 17.
         System.arraycopy(extraFlags, 0, values, 6, 12);
         flags = FlagSet.create(18, values);
      }

      DEFAULT_FLAGS = flags;
   }
}
