package unnamed;

/**
 * Where the stop of one VLC player slot stands (VlcController.stop / joinStop).
 */
public enum StopState {
    NONE,
    IN_PROGRESS,
    SUCCEEDED,
    FAILED
}
