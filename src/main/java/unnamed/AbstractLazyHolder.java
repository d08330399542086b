/*
 * Gives every ValueHolder extending it one shared, lazily created default.
 */
package unnamed;

public abstract class AbstractLazyHolder implements ValueHolder {
   public static final Lazy defaultSupplier = Laziness.lazy(new DefaultFactory(0));
}
