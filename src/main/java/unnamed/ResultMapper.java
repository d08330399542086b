/*
 * Adds to hr0 one method that maps any object to another object.
 */
package unnamed;

public interface ResultMapper extends hr0 {
    Object map(Object value);
}
