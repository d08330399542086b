/*
 * Immutable text selection made of start and end anchors plus a flag recording whether the handles
 * crossed. copy builds a changed selection that keeps chosen fields from an existing one.
 */
package unnamed;

import java.util.Objects;

public final class Selection2 {
   public final AnchorInfo start;
   public final AnchorInfo end;
   public final boolean handlesCrossed;

   public Selection2(AnchorInfo start, AnchorInfo end, boolean handlesCrossed) {
      super();
      this.start = start;
      this.end = end;
      this.handlesCrossed = handlesCrossed;
   }

   /**
    * Each set mask bit keeps the existing value and each clear bit takes the argument: bit 1 for
    * start, 2 for end, 4 for handlesCrossed. Example: mask 5 keeps start and handlesCrossed and
    * takes the new end.
    */
   public static Selection2 copy(Selection2 selection, AnchorInfo start, AnchorInfo end, boolean handlesCrossed, int mask) {
      AnchorInfo newStart = start;
      if ((mask & 1) != 0) {
         newStart = selection.start;
      }

      AnchorInfo newEnd = end;
      if ((mask & 2) != 0) {
         newEnd = selection.end;
      }

      boolean newHandlesCrossed = handlesCrossed;
      if ((mask & 4) != 0) {
         newHandlesCrossed = selection.handlesCrossed;
      }

      return new Selection2(newStart, newEnd, newHandlesCrossed);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Selection2)) {
         return false;
      } else if (!Objects.equals(this.start, ((Selection2)other).start)) {
         return false;
      } else if (!Objects.equals(this.end, ((Selection2)other).end)) {
         return false;
      } else {
         return this.handlesCrossed == ((Selection2)other).handlesCrossed;
      }
   }

   @Override
   public int hashCode() {
      // Combines both anchors and the flag with multiplier 31, consistent with equals.
      return (this.start.hashCode() * 31 + this.end.hashCode()) * 31 + Boolean.hashCode(this.handlesCrossed);
   }

   @Override
   public String toString() {
      // The label printed is "Selection", not the class name.
      StringBuilder builder = new StringBuilder("Selection(start=");
      builder.append(this.start);
      builder.append(", end=");
      builder.append(this.end);
      builder.append(", handlesCrossed=");
      builder.append(this.handlesCrossed);
      builder.append(')');
      return builder.toString();
   }
}
