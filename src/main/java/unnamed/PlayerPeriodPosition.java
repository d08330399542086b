/*
 * An immutable pair of a period uid and a position in milliseconds, with value equality, hashing
 * and a readable toString.
 */
package unnamed;

public final class PlayerPeriodPosition {
   public final long periodPositionMs;
   public final Object periodUid;

   public PlayerPeriodPosition(long periodPositionMs, Object periodUid) {
      this.periodUid = periodUid;
      this.periodPositionMs = periodPositionMs;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (other instanceof PlayerPeriodPosition) {
         PlayerPeriodPosition position = (PlayerPeriodPosition)other;
         // The call goes to this object's uid, so a null periodUid throws NullPointerException.
         // Two positions are equal only when both the uid and the milliseconds match.
         if (this.periodUid.equals(position.periodUid) && this.periodPositionMs == position.periodPositionMs) {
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
      // Combines the position hash with 31 times the uid hash. It uses the same two fields as
      // equals, so equal positions hash alike. A null uid throws here too.
      return Long.hashCode(this.periodPositionMs) + this.periodUid.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlayerPeriodPosition(periodUid=");
      builder.append(this.periodUid);
      builder.append(", periodPositionMs=");
      builder.append(this.periodPositionMs);
      builder.append(')');
      return builder.toString();
   }
}
