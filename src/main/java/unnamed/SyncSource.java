/*
 * Lets an implementor hand out an ObservableFactory through getSource.
 */
package unnamed;

public interface SyncSource {
    ObservableFactory getSource();
}
