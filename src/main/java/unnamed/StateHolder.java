/*
 * Wraps a single StateContainer created along with the holder.
 */
package unnamed;

public final class StateHolder {
    public final StateContainer state = new StateContainer();
}
