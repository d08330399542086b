/*
 * Mutable state for one stream: its source and timeout, a 64-byte scratch buffer, a byte counter,
 * and closed, flushing and end-of-input flags. The counter starts at 0 and the three flags start
 * false.
 */
package unnamed;

public final class StreamState {
    public final StreamSource source;
    public final StreamTimeout timeout;
    public final ScratchBuffer buffer;
    public long byteCount;
    public boolean isClosed;
    public boolean isFlushing;
    public boolean isEof;

    public StreamState(StreamSource source, StreamTimeout timeout) {
        this.source = source;
        this.timeout = timeout;
        // Creates a fresh 64-byte array for each stream, passing its length, 64, as the second
        // argument.
        this.buffer = new ScratchBuffer(new byte[64], 64);
    }
}
