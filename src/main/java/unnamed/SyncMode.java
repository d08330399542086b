/*
 * Enumerates three synchronization modes as plain constants without fields or behavior.
 */
package unnamed;

public enum SyncMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
