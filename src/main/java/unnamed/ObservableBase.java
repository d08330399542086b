/*
 * Abstract subclass of ObservableCore that declares no members of its own.
 */
package unnamed;

public abstract class ObservableBase extends ObservableCore {
}
