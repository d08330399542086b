/*
 * Exposes whether a player is active and its current state flow.
 */
package unnamed;

public interface PlayerStatus {
    boolean isActive();
    StatusFlow getState();
}
