package unnamed;

/**
 * Identifies the surface a VLC slot was given for one attempt; VlcController.isCurrentSurface drops
 * callbacks whose token no longer matches the slot.
 */
public final class SurfaceToken {
    public final SyncTrack slot;
    public final long attempt;
    public final int playerId;
    public final long surfaceGeneration;
    public final int surfaceIdentity;

    public SurfaceToken(SyncTrack slot, long attempt, int playerId, long surfaceGeneration, int surfaceIdentity) {
        this.slot = slot;
        this.attempt = attempt;
        this.playerId = playerId;
        this.surfaceGeneration = surfaceGeneration;
        this.surfaceIdentity = surfaceIdentity;
    }
}
