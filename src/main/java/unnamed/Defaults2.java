/*
 * Defines FLAG_NONE as zero in a static initializer that also reads BaseConfig.VALUE.
 */
package unnamed;

public abstract class Defaults2 {
   public static final int FLAG_NONE;

   static {
      FLAG_NONE = 0;
      int value = BaseConfig.VALUE;
   }
}
