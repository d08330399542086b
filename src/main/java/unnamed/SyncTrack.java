package unnamed;

/**
 * The two player slots A and B of an engine: one plays while the other can take over (failover,
 * reconnect) without a black frame.
 */
public enum SyncTrack {
    A,
    B;

    SyncTrack() {
    }

    /** The slot that takes over from this one. */
    public final SyncTrack other() {
        return this == A ? B : A;
    }
}
