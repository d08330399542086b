/*
 * A single-method contract that reports whether something is currently available.
 */
package unnamed;

public interface Availability {
    boolean isAvailable();

}
