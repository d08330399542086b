/*
 * Value pairing a paragraph's intrinsics with its start and end index, with equals, hashCode and
 * toString over all three fields.
 */
package unnamed;

public final class ParagraphIntrinsicInfo {
   public final ParagraphIntrinsics intrinsics;
   public final int startIndex;
   public final int endIndex;

   public ParagraphIntrinsicInfo(ParagraphIntrinsics intrinsics, int startIndex, int endIndex) {
      this.intrinsics = intrinsics;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }

   public boolean equals(Object other) {
      // The same reference returns true at once; an object of any other type gives false.
      if (this != other) {
         if (other instanceof ParagraphIntrinsicInfo) {
            ParagraphIntrinsicInfo info = (ParagraphIntrinsicInfo)other;
            // Intrinsics are compared by reference, so distinct intrinsics objects never match
            // even if their equals would say they are equal.
            if (this.intrinsics != info.intrinsics) {
               return false;
            }

            if (this.startIndex != info.startIndex) {
               return false;
            }

            if (this.endIndex != info.endIndex) {
               return false;
            }

            return true;
         }

         return false;
      }

      return true;
   }

   public int hashCode() {
      // Example: intrinsics hash 1, start 2 and end 5 give (1 * 31 + 2) * 31 + 5 = 1028.
      int result = (this.intrinsics.hashCode() * 31 + this.startIndex) * 31;
      return Integer.hashCode(this.endIndex) + result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ParagraphIntrinsicInfo(intrinsics=");
      builder.append(this.intrinsics);
      builder.append(", startIndex=");
      builder.append(this.startIndex);
      builder.append(", endIndex=");
      return ConcurrencyUtils.appendIntChar(builder, this.endIndex, ')');
   }
}
