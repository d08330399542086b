package unnamed;

/**
 * The two player slots of the local HLS proxy (VlcController.toSlotId maps SyncTrack A/B to these by ordinal).
 */
public enum ProxySlot {
    A,
    B
}
