/*
 * Declares an operation that maps one input object to an output object.
 */
package unnamed;

public interface Transform extends Operation {
    Object map(Object input);
}
