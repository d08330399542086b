/*
 * Immutable value for one seeded entry, combining identifiers, a CacheStore mode, peer settings, a
 * byte count, a hash, a snapshot name and a list of PeerChunkRef chunks. copyWithPeer builds a new
 * record that swaps in other peer settings and chunks. equals, hashCode and toString all cover the
 * same nine fields.
 */
package unnamed;

import java.util.List;

public final class SeedRecord {
    public final String sourceKey;
    public final CacheStore mode;
    public final String categoryId;
    public final String revision;
    public final PeerSettings peer;
    public final long fileBytes;
    public final String wholeSha256;
    public final String snapshotName;
    public final List<PeerChunkRef> chunks;

    public SeedRecord(String sourceKey, CacheStore mode, String categoryId, String revision, PeerSettings peer, long fileBytes, String wholeSha256, String snapshotName, List chunks) {
        // Calling getClass on each argument throws NullPointerException for a null mode,
        // categoryId, revision, peer or chunks; the other three may be null.
        mode.getClass();
        categoryId.getClass();
        revision.getClass();
        peer.getClass();
        chunks.getClass();
        this.sourceKey = sourceKey;
        this.mode = mode;
        this.categoryId = categoryId;
        this.revision = revision;
        this.peer = peer;
        this.fileBytes = fileBytes;
        this.wholeSha256 = wholeSha256;
        this.snapshotName = snapshotName;
        // The chunks list is stored as passed, so later changes to the caller's list show through
        // this record and its equals.
        this.chunks = chunks;
    }

    public static SeedRecord copyWithPeer(SeedRecord record, PeerSettings peer, List list) {
        String sourceKey = record.sourceKey;
        CacheStore mode = record.mode;
        String categoryId = record.categoryId;
        String revision = record.revision;
        long fileBytes = record.fileBytes;
        String whsum = record.wholeSha256;
        String snapshot = record.snapshotName;
        // These checks repeat the constructor's, so a null peer or list fails before the new
        // record is built.
        mode.getClass();
        categoryId.getClass();
        revision.getClass();
        peer.getClass();
        list.getClass();
        return new SeedRecord(sourceKey, mode, categoryId, revision, peer, fileBytes, whsum, snapshot, list);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // sourceKey, wholeSha256 and snapshotName are compared with Objects.equals, so they may
            // be null here. mode is compared by identity.
            if ((obj instanceof SeedRecord) && java.util.Objects.equals(this.sourceKey, ((SeedRecord) obj).sourceKey) && this.mode == ((SeedRecord) obj).mode && java.util.Objects.equals(this.categoryId, ((SeedRecord) obj).categoryId) && java.util.Objects.equals(this.revision, ((SeedRecord) obj).revision) && java.util.Objects.equals(this.peer, ((SeedRecord) obj).peer) && this.fileBytes == ((SeedRecord) obj).fileBytes && java.util.Objects.equals(this.wholeSha256, ((SeedRecord) obj).wholeSha256) && java.util.Objects.equals(this.snapshotName, ((SeedRecord) obj).snapshotName) && java.util.Objects.equals(this.chunks, ((SeedRecord) obj).chunks)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Objects.hash boxes fileBytes and hashes null fields as 0, in line with equals accepting
        // null in the three optional fields.
        return java.util.Objects.hash(sourceKey, mode, categoryId, revision, peer, fileBytes, wholeSha256, snapshotName, chunks);
    }

    public final String toString() {
        // Fields appear in constructor order, and null values print as the text null.
        StringBuilder sb = new StringBuilder("SeedRecord(sourceKey=");
        sb.append(this.sourceKey);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", categoryId=");
        sb.append(this.categoryId).append(", revision=").append(this.revision).append(", peer=");
        sb.append(this.peer);
        sb.append(", fileBytes=");
        sb.append(this.fileBytes);
        sb.append(", wholeSha256=").append(this.wholeSha256).append(", snapshotName=").append(this.snapshotName);
        sb.append(", chunks=");
        sb.append(this.chunks);
        sb.append(")");
        return sb.toString();
    }
}
