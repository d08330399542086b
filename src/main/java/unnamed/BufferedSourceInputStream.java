/*
 * Adapts a buffered source to the java.io.InputStream API. Reads are served from the source's
 * SegmentBuffer, and only when that buffer is empty is up to 8192 bytes pulled from the upstream
 * reader. Closing the stream closes the shared source, and every entry point checks
 * `source.closed` before touching the buffer.
 */
package unnamed;

import java.io.InputStream;

public final class BufferedSourceInputStream extends InputStream {
    /**
     * Owns the buffer and upstream reader that both read methods draw from, and the closed flag
     * they check.
     */
    public final BufferedReaderSource bufferedSource;

    public BufferedSourceInputStream(BufferedReaderSource source) {
        this.bufferedSource = source;
    }

    @Override
    public final int available() {
        // Only the bytes already buffered are counted; nothing is pulled from upstream here.
        BufferedReaderSource source = this.bufferedSource;
        if (source.closed) {
            Diagnostics.illegalState("closed");
            return 0;
        }
        // Buffer size is a long, so it is clamped to Integer.MAX_VALUE. For example, 3000000000
        // buffered bytes report 2147483647.
        return (int) Math.min(source.buffer.size, 2147483647L);
    }

    @Override
    public final void close() {
        // Closes the underlying source itself, so the source cannot be read through any other
        // route afterwards either.
        this.bufferedSource.close();
    }

    @Override
    public final int read(byte[] bytes, int offset, int count) {
        // Dereferencing the array throws NullPointerException for a null array before any other
        // check runs.
        bytes.getClass();
        BufferedReaderSource source = this.bufferedSource;
        SegmentBuffer buffer = source.buffer;
        if (source.closed) {
            Diagnostics.illegalState("closed");
            return 0;
        }
        // Offset and count are validated against the array length before any byte is pulled or
        // copied.
        CommonHelpers.checkBounds(bytes.length, offset, count);
        // Refills only on an empty buffer, with at most 8192 bytes. An upstream result of -1 means
        // end of input and is returned unchanged as the stream's end marker.
        if (buffer.size == 0 && source.upstream.readAtMost(8192L, buffer) == -1) {
            return -1;
        }
        // Copies at most what is buffered, so the result can be less than count even when more
        // data exists upstream.
        return buffer.read(bytes, offset, count);
    }

    @Override
    public final String toString() {
        return this.bufferedSource + ".inputStream()";
    }

    @Override
    public final int read() {
        BufferedReaderSource source = this.bufferedSource;
        SegmentBuffer buffer = source.buffer;
        if (source.closed) {
            Diagnostics.illegalState("closed");
            return 0;
        }
        // Same refill rule as the array read: pull at most 8192 bytes only when nothing is
        // buffered, and return -1 at end of input.
        if (buffer.size == 0 && source.upstream.readAtMost(8192L, buffer) == -1) {
            return -1;
        }
        // The mask maps the signed byte into 0..255, so a byte of -1 returns 255 and cannot be
        // mistaken for the -1 end marker.
        return buffer.readByte() & 255;
    }
}
