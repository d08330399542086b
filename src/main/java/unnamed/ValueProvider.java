/*
 * Supplies an object on request through its single method, createValue.
 */
package unnamed;

public interface ValueProvider {
    Object createValue();
}
