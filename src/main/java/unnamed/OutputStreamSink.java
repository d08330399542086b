/*
 * Sink that drains bytes from a segmented Buffer into a java.io.OutputStream, checking the timeout
 * before each segment and passing close and flush through; any exception, checked ones included,
 * is rethrown unchanged.
 */
package unnamed;

import java.io.OutputStream;

public final class OutputStreamSink implements Sink {
  public final OutputStream stream;
  public final Timeout timeout;

  public OutputStreamSink(OutputStream stream, Timeout timeout) {
    this.stream = stream;
    this.timeout = timeout;
  }

  @Override
  public final Timeout getTimeout() {
    return this.timeout;
  }

  @Override
  public final void close() {
    try {
      this.stream.close();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public final void flush() {
    try {
      this.stream.flush();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public final String toString() {
    return "sink(" + this.stream + ")";
  }

  @Override
  public final void writeTo(long byteCount, Buffer source) {
    try {
      // byteCount must lie within source.size, counted from offset 0.
      SharedUtils.checkOffsetAndCount(source.size, 0L, byteCount);
      long remaining = byteCount;
      while (remaining > 0) {
        this.timeout.throwIfReached();
        Segment s = source.head;
        // Example: writing 10000 bytes from a head segment holding 8192 writes 8192 first, then
        // 1808 from the next segment.
        int toCopy = (int) Math.min(remaining, s.limit - s.pos);
        this.stream.write(s.data, s.pos, toCopy);
        int i = s.pos + toCopy;
        s.pos = i;
        remaining -= toCopy;
        source.size -= toCopy;
        // A drained segment is popped and recycled; a partly read one stays as head with pos
        // advanced.
        if (i == s.limit) {
          source.head = s.pop();
          SegmentPool.recycle(s);
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows checked exceptions that the Sink methods do not declare.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
