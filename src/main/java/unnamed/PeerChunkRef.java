package unnamed;

import java.util.Objects;

/** One chunk of a snapshot file: its index, size, byte offset in the file and lowercase SHA-256. */
public final class PeerChunkRef {
    public final int index;
    public final int bytes;
    public final long offset;
    public final String sha256;

    public PeerChunkRef(int index, int bytes, long offset, String sha256) {
        this.index = index;
        this.bytes = bytes;
        this.offset = offset;
        this.sha256 = sha256;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PeerChunkRef)) return false;
        PeerChunkRef that = (PeerChunkRef) other;
        return index == that.index && bytes == that.bytes && offset == that.offset && Objects.equals(sha256, that.sha256);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, bytes, offset, sha256);
    }

    @Override
    public String toString() {
        return "PeerChunkRef(index=" + index + ", bytes=" + bytes + ", offset=" + offset + ", sha256=" + sha256 + ")";
    }
}
