/*
 * Wraps one string so it can be compared and hashed by that string's value.
 */
package unnamed;

public final class OpaqueKey {
   public final String key;

   public OpaqueKey(String key) {
      this.key = key;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal only to another OpaqueKey whose string is equal. Because equality and hash both
      // follow the string, keys built from equal strings act as the same map key.
      if (this != other) {
         if (other instanceof OpaqueKey) {
            if (this.key.equals(((OpaqueKey) other).key)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public final String toString() {
      return "OpaqueKey(key=" + this.key + ")";
   }
}
