/*
 * Immutable description of one proxied media item, compared and hashed over all seven fields. copy
 * builds a new instance that always takes id, slot and kind from the source and upstreamUrl from
 * the argument. Flag bits 16, 32 and 64 choose whether displayName, durationMs and mediaSequence
 * come from the source instead of from the arguments.
 */
package unnamed;

public final class MediaResource {
    public final String id;
    public final ProxySlot slot;
    public final String upstreamUrl;
    public final MediaKind kind;
    public final String displayName;
    public final long durationMs;
    public final long mediaSequence;

    public static MediaResource copy(MediaResource source, String upstreamUrl, String displayName, long durationMs, long mediaSequence, int flags) {
        String id = source.id;
        ProxySlot slot = source.slot;
        MediaKind kind = source.kind;
        // Worked flags: 48 sets bits 16 and 32, so displayName and durationMs come from source and
        // mediaSequence comes from the argument.
        String displayName2 = (flags & 16) != 0 ? source.displayName : displayName;
        long durationMs2 = (flags & 32) != 0 ? source.durationMs : durationMs;
        long mediaSequence2 = (flags & 64) != 0 ? source.mediaSequence : mediaSequence;
        kind.getClass();
        return new MediaResource(id, slot, upstreamUrl, kind, displayName2, durationMs2, mediaSequence2);
    }

    public MediaResource(String id, ProxySlot slot, String upstreamUrl, MediaKind kind, String displayName, long durationMs, long mediaSequence) {
        // Rejects a null kind with NullPointerException, and the other fields are not checked.
        kind.getClass();
        this.id = id;
        this.slot = slot;
        this.upstreamUrl = upstreamUrl;
        this.kind = kind;
        this.displayName = displayName;
        this.durationMs = durationMs;
        this.mediaSequence = mediaSequence;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        MediaResource other = o instanceof MediaResource ? (MediaResource) o : null;
        if (other == null) {
            return false;
        }
        // slot and kind are compared by reference, while the text fields use equals and are
        // dereferenced on this side.
        return this.id.equals(other.id) && this.slot == other.slot && this.upstreamUrl.equals(other.upstreamUrl) && this.kind == other.kind && this.displayName.equals(other.displayName) && this.durationMs == other.durationMs && this.mediaSequence == other.mediaSequence;
    }

    @Override
    public final int hashCode() {
        // Folds the same seven fields with multiplier 31 in the order id, slot, upstreamUrl, kind,
        // displayName, durationMs, mediaSequence, which keeps it consistent with equals.
        int h = ((this.slot.hashCode() + (this.id.hashCode() * 31)) * 31 + this.upstreamUrl.hashCode()) * 31;
        h = ((this.kind.hashCode() + h) * 31 + this.displayName.hashCode()) * 31;
        return Long.hashCode(this.mediaSequence) + ((Long.hashCode(this.durationMs) + h) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Resource(id=");
        sb.append(this.id);
        sb.append(", slot=");
        sb.append(this.slot);
        sb.append(", upstreamUrl=");
        sb.append(this.upstreamUrl);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", displayName=");
        sb.append(this.displayName).append(", durationMs=").append(this.durationMs);
        return sb.append(", mediaSequence=").append(this.mediaSequence).append(")").toString();
    }
}
