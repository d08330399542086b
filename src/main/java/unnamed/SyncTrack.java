package unnamed;

/**
 * The stream being aligned; AUDIO and VIDEO read different progress references.
 */
public enum SyncTrack {
    AUDIO,
    VIDEO;

    SyncTrack() {
    }
}
