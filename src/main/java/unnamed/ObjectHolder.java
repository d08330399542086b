/*
 * Wraps one value through d84; EMPTY wraps a fresh Object of its own.
 */
package unnamed;

public final class ObjectHolder extends d84 {

   public static final ObjectHolder EMPTY = new ObjectHolder(new Object());


   public ObjectHolder(Object value) {
      super(value);
   }
}
