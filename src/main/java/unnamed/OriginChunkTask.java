/*
 * Immutable value that pairs a PeerChunkRef with two range counts, with equality, hashing and text
 * output over all three fields.
 */
package unnamed;

public final class OriginChunkTask {

    public final PeerChunkRef chunk;

    public final int peerRanges;

    public final int expectedRanges;

    public OriginChunkTask(PeerChunkRef chunk, int peerRanges, int expectedRanges) {
        this.chunk = chunk;
        this.peerRanges = peerRanges;
        this.expectedRanges = expectedRanges;
    }

    public final PeerChunkRef getChunk() {
        return this.chunk;
    }

    public final int getExpectedRanges() {
        return this.expectedRanges;
    }

    public final int getPeerRanges() {
        return this.peerRanges;
    }

    /**
     * Equal only to another OriginChunkTask whose chunk is equal and whose two counts match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OriginChunkTask)) {
            return false;
        }
        OriginChunkTask originChunkTask = (OriginChunkTask) obj;
        return this.chunk.equals(originChunkTask.chunk) && this.peerRanges == originChunkTask.peerRanges && this.expectedRanges == originChunkTask.expectedRanges;
    }

    /**
     * Computes (chunk * 31 + peerRanges) * 31 + expectedRanges, so equal tasks always get equal
     * hashes.
     */
    public final int hashCode() {
        return Integer.hashCode(this.expectedRanges) + (Integer.hashCode(this.peerRanges) + this.chunk.hashCode() * 31) * 31;
    }

    /**
     * Output looks like OriginChunkTask(chunk=..., peerRanges=..., expectedRanges=...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("OriginChunkTask(chunk=");
        sb.append(this.chunk);
        sb.append(", peerRanges=");
        sb.append(this.peerRanges);
        sb.append(", expectedRanges=");
        sb.append(this.expectedRanges);
        sb.append(")");
        return sb.toString();
    }
}
