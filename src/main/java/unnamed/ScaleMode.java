/*
 * Enum with three scaling constants and no fields or behaviour of its own.
 */
package unnamed;

public enum ScaleMode {
    BEST_FIT,
    FIT_SCREEN,
    FILL;
}
