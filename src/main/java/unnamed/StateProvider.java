/*
 * Declares one accessor, getState, that returns an n42 value.
 */
package unnamed;

public interface StateProvider {
   n42 getState();
}
