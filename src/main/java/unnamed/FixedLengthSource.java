/*
 * Counts bytes read through a delegate against an expected total and throws IOException when the
 * stream ends short of it or overruns it. Strict mode caps each read to what is still owed and
 * reports end of input once the total is reached.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
    public final long contentLength;
    public final boolean strict;
    /**
     * Running total across all calls; the local of the same name in read holds only the latest
     * chunk.
     */
    public long bytesRead;

    public FixedLengthSource(Source delegate, long contentLength, boolean strict) {
        super(delegate);
        this.contentLength = contentLength;
        this.strict = strict;
    }

    @Override
    public long read(long byteCount, Buffer sink) throws IOException {
        if (bytesRead > contentLength) {
            byteCount = 0;
        } else if (strict) {
            long bytesRemaining = contentLength - bytesRead;
            if (bytesRemaining == 0) {
                return -1;
            }
            // Example: total 100, 90 already read, request 8192: only 10 bytes are asked of the
            // delegate.
            byteCount = Math.min(byteCount, bytesRemaining);
        }

        long bytesRead = delegate.read(byteCount, sink);
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }

        if ((this.bytesRead < contentLength && bytesRead == -1) || this.bytesRead > contentLength) {
            if (bytesRead > 0 && this.bytesRead > contentLength) {
                long prefixLength = sink.size - (this.bytesRead - contentLength);
                Buffer copy = new Buffer();
                copy.x(sink);
                sink.v(prefixLength, copy);
                copy.skip(copy.size);
            }
            throw new IOException("expected " + contentLength + " bytes but got " + this.bytesRead);
        }

        return bytesRead;
    }
}
