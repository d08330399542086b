package unnamed;

/** One peer range of a chunk: {@code start} and {@code length} are relative to the chunk. */
public final class RangeRequest {
    public final PeerChunkRef chunk;
    public final long start;
    public final long length;

    public RangeRequest(PeerChunkRef chunk, long start, long length) {
        this.chunk = chunk;
        this.start = start;
        this.length = length;
    }
}
