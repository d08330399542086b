/*
 * Declares no members of its own; it only extends IoBiConsumer.
 */
package unnamed;

public interface LayerDrawScope extends IoBiConsumer {
}
