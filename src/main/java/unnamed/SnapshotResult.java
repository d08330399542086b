/*
 * Immutable result of assembling a snapshot file. It holds the file, its revision, total bytes,
 * the bytes that came from local cache, peers and origin, and the chunk count. equals compares all
 * seven fields, and hashCode folds the same seven with factor 31. toString always ends with
 * persistent=true, a flag that is not stored but is added to the hash as a constant.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotResult {
    public final File file;
    public final String revision;
    public final long totalBytes;
    public final long localCacheBytes;
    public final long peerBytes;
    public final long originBytes;
    public final int chunkCount;

    public SnapshotResult(File file, String revision, long totalBytes, long localCacheBytes, long peerBytes, long originBytes,
            int chunkCount) {
        // revision.getClass() throws NullPointerException for a null revision, so construction
        // fails early; file gets no such check.
        revision.getClass();
        this.file = file;
        this.revision = revision;
        this.totalBytes = totalBytes;
        this.localCacheBytes = localCacheBytes;
        this.peerBytes = peerBytes;
        this.originBytes = originBytes;
        this.chunkCount = chunkCount;
    }

    public final int getChunkCount() {
        return this.chunkCount;
    }

    public final long getLocalCacheBytes() {
        return this.localCacheBytes;
    }

    public final long getOriginBytes() {
        return this.originBytes;
    }

    public final long getPeerBytes() {
        return this.peerBytes;
    }

    public final String getRevision() {
        return this.revision;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SnapshotResult) {
            SnapshotResult result = (SnapshotResult) other;
            // revision is compared through Intrinsics.areEqual and file through File.equals; the
            // byte counts and chunk count compare by value.
            if (this.file.equals(result.file) && Intrinsics.areEqual(this.revision, result.revision) && this.totalBytes == result.totalBytes &&
                    this.localCacheBytes == result.localCacheBytes && this.peerBytes == result.peerBytes && this.originBytes == result.originBytes && this.chunkCount == result.chunkCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is added and the total multiplied by 31 in declaration order, so equal fields
        // always give equal hashes, as equals requires.
        int h = (this.file.hashCode() * 31 + this.revision.hashCode()) * 31;
        for (long bytes : new long[]{this.totalBytes, this.localCacheBytes, this.peerBytes, this.originBytes}) {
            h = (h + Long.hashCode(bytes)) * 31;
        }
        // Boolean.hashCode(true) adds the same fixed term for every instance, matching the
        // persistent flag shown in toString, so it changes no comparison.
        return Boolean.hashCode(true) + (h + Integer.hashCode(this.chunkCount)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SnapshotResult(file=");
        sb.append(this.file);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", totalBytes=");
        sb.append(this.totalBytes);
        sb.append(", localCacheBytes=").append(this.localCacheBytes).append(", peerBytes=");
        sb.append(this.peerBytes);
        sb.append(", originBytes=").append(this.originBytes).append(", chunkCount=");
        return sb.append(this.chunkCount).append(", persistent=true)").toString();
    }
}
