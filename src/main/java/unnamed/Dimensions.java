/*
 * Immutable width and height pair where -1 marks an unset side and every other value must be zero
 * or more. Equality and hashing use both sides, and toString prints them as "WxH". The static
 * block runs once at class load: it builds a throwaway zero-size instance and calls FieldKeys for
 * indices 0 and 1.
 */
package unnamed;

public final class Dimensions {
   public final int width;
   public final int height;
   public static final Dimensions UNSET = new Dimensions(-1, -1);

   public Dimensions(int width, int height) {
      // Any value below -1 fails the check, so (-2, 5) is rejected while (-1, 5) and (0, 0) pass.
      boolean validWidth = width == -1 || width >= 0;
      boolean validHeight = height == -1 || height >= 0;
      Checks.checkArgument(validWidth && validHeight);
      this.width = width;
      this.height = height;
   }

   public final boolean equals(Object o) {
      if (o == null) {
         return false;
      } else if (this == o) {
         return true;
      } else if (!(o instanceof Dimensions)) {
         return false;
      } else {
         Dimensions obj = (Dimensions) o;
         return this.width == obj.width && this.height == obj.height;
      }
   }

   public final int hashCode() {
      int w = this.width;
      int h = this.height;
      // Swaps the two 16-bit halves of width and XORs height into it, so width 1 and height 2 give
      // 0x10000 ^ 2 = 65538.
      return h ^ (w >>> 16 | w << 16);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.width).append("x").append(this.height);
      return builder.toString();
   }

   static {
      int zero = 0;
      new Dimensions(zero, zero);
      FieldKeys.forIndex(0);
      FieldKeys.forIndex(1);
   }
}
