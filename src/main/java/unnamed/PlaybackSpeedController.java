/*
 * Holds live-offset settings in microseconds. Each mutable long field starts at
 * -9223372036854775807, which updateState treats as unset. updateState works out an ideal offset
 * from the live fields. When that differs from currentOffsetUs, it stores the new value in both
 * currentOffsetUs and lastOffsetUs and resets the last-live, last-target and adjusted-speed fields
 * to unset. Speeds start at 0.97 minimum, 1.03 maximum and a target of 1.0.
 */
package unnamed;

public final class PlaybackSpeedController {
   public final long targetOffsetUs;
   public final long maxOffsetUs;
   public long liveTargetOffsetUs;
   public long liveMinOffsetUs;
   public long liveMaxOffsetUs;
   public long liveFixedOffsetUs;
   public float minSpeed;
   public float maxSpeed;
   public float targetSpeed;
   public long adjustedSpeedUs;
   public long currentOffsetUs;
   public long lastOffsetUs;
   public long lastLiveOffsetUs;
   public long lastTargetUs;

   public PlaybackSpeedController(long targetOffsetUs, long maxOffsetUs) {
      this.targetOffsetUs = targetOffsetUs;
      this.maxOffsetUs = maxOffsetUs;
      this.liveTargetOffsetUs = -9223372036854775807L;
      this.liveMinOffsetUs = -9223372036854775807L;
      this.liveMaxOffsetUs = -9223372036854775807L;
      this.liveFixedOffsetUs = -9223372036854775807L;
      this.minSpeed = 0.97F;
      this.maxSpeed = 1.03F;
      this.targetSpeed = 1.0F;
      this.adjustedSpeedUs = -9223372036854775807L;
      this.currentOffsetUs = -9223372036854775807L;
      this.lastOffsetUs = -9223372036854775807L;
      this.lastLiveOffsetUs = -9223372036854775807L;
      this.lastTargetUs = -9223372036854775807L;
   }

   public final void updateState() {
      long targetUs = this.liveTargetOffsetUs;
      long idealUs = -9223372036854775807L;
      // Without a live target, the ideal offset stays unset.
      if (targetUs != -9223372036854775807L) {
         // A set liveMinOffsetUs takes priority and becomes the ideal offset directly, ignoring
         // the other limits.
         if (this.liveMinOffsetUs != -9223372036854775807L) {
            idealUs = this.liveMinOffsetUs;
         } else {
            long lowerUs = this.liveMaxOffsetUs;
            // Otherwise the target is raised to liveMaxOffsetUs if it is below it, then lowered to
            // liveFixedOffsetUs if it is above that. For example, with 6000 and 8000, a target of
            // 5000 becomes 6000 and a target of 9000 becomes 8000.
            if (lowerUs != -9223372036854775807L && targetUs < lowerUs) {
               targetUs = lowerUs;
            }

            long upperUs = this.liveFixedOffsetUs;
            idealUs = targetUs;
            if (upperUs != -9223372036854775807L) {
               idealUs = targetUs;
               if (targetUs > upperUs) {
                  idealUs = upperUs;
               }
            }
         }
      }

      // Resets happen only on a change, so repeated calls with the same inputs keep the tracked
      // values.
      if (this.currentOffsetUs != idealUs) {
         this.currentOffsetUs = idealUs;
         this.lastOffsetUs = idealUs;
         this.lastLiveOffsetUs = -9223372036854775807L;
         this.lastTargetUs = -9223372036854775807L;
         this.adjustedSpeedUs = -9223372036854775807L;
      }

   }
}
