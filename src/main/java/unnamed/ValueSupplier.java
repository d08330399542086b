/*
 * Declares a single-method supplier whose provide returns an untyped Object.
 */
package unnamed;

public interface ValueSupplier {
   Object provide();
}
