package unnamed;

/**
 * One of the 3 upload slots (PeerCatalog.uploadSlots, guarded by uploadSlotLock). A reserved slot
 * expires at expiresAt unless it has been activated; an active slot never expires.
 */
public final class UploadSlot {
    public final long expiresAt;
    public boolean active;

    public UploadSlot(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long expiresAt() {
        return this.expiresAt;
    }

    public boolean isActive() {
        return this.active;
    }
}
