/*
 * Enumerates the stages of a playback session, from IDLE through ERROR.
 */
package unnamed;

public enum PlaybackState {
    IDLE,
    OPENING,
    PLAYING_INPUT,
    VIDEO_OUTPUT_READY,
    VIDEO_PRESENTATION_OBSERVED,
    STABLE_PLAYBACK,
    STOPPING,
    ERROR;
}
