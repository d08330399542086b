/*
 * Reads bytes from a shared RandomAccessHandle's file into a SegmentBuffer, starting at position
 * and advancing it after each successful read. Several sources may share one handle. All file
 * access is synchronized on the handle so each seek and its reads stay together. Close decrements
 * the handle's openCount under its lock and closes the file only for the last source of a handle
 * that is itself closed. Checked exceptions from the file leave read unwrapped through rethrow.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandleSource implements Source {
    public boolean closed;
    public final RandomAccessHandle handle;
    public long position;

    public FileHandleSource(RandomAccessHandle handle, long position) {
        this.handle = handle;
        this.position = position;
    }

    @Override
    public final TimeoutPolicy timeout() {
        return TimeoutPolicy.NONE;
    }

    @Override
    public final void close() throws IOException {
        RandomAccessHandle handle = this.handle;
        // Repeated close calls return here, so openCount is decremented at most once per source.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock reentrantLock = handle.lock;
        reentrantLock.lock();
        try {
            if (--handle.openCount != 0) {
                return;
            }
            // The handle itself is still open, so the file must stay open for new sources.
            if (!handle.closed) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // The last source of a closed handle releases the underlying file.
        synchronized (handle) {
            handle.file.close();
        }
    }

    @Override
    public final long read(long byteCount, SegmentBuffer sink) {
        try {
            if (!this.closed) {
                RandomAccessHandle handle = this.handle;
                long start = this.position;
                if (byteCount >= 0L) {
                    // Example: position 100 and byteCount 20000 give end 20100; the loop then
                    // fills segments until that offset or the end of the file.
                    long end = byteCount + start;
                    long current = start;
                    long result;
                    while (true) {
                        if (current < end) {
                            BufferSegment segment = sink.writableSegment(1);
                            byte[] data = segment.data;
                            int limit = segment.limit;
                            // Reads are capped by the free room in the segment: with limit 8000,
                            // at most 192 bytes go in on this pass.
                            int toRead = (int) Math.min(end - current, 8192 - limit);
                            int readCount;
                            synchronized (handle) {
                                // Seeking on every pass is needed because another source may have
                                // moved the shared file pointer since the last read.
                                handle.file.seek(current);
                                readCount = 0;
                                while (readCount < toRead) {
                                    int read = handle.file.read(data, limit + readCount, toRead - readCount);
                                    if (read != -1) {
                                        readCount += read;
                                        continue;
                                    }
                                    // -1 marks end of file only when no byte reached this segment;
                                    // a partial fill is kept and reported as read.
                                    if (readCount == 0) {
                                        readCount = -1;
                                    }
                                    break;
                                }
                            }
                            if (readCount != -1) {
                                segment.limit += readCount;
                                long added = readCount;
                                current += added;
                                sink.size += added;
                                continue;
                            }
                            // Nothing was read: give back an empty segment.
                            if (segment.pos == segment.limit) {
                                sink.head = segment.pop();
                                SegmentPool.recycle(segment);
                            }
                            // If the end of the file comes after some bytes were read, those bytes
                            // are returned instead of -1.
                            if (start == current) {
                                result = -1L;
                                break;
                            }
                        }
                        result = current - start;
                        break;
                    }
                    if (result != -1L) {
                        this.position += result;
                    }
                    return result;
                }
                Preconditions.requireFailed(CommonHelpers.describe(byteCount, "byteCount < 0: "));
                return 0L;
            }
            Preconditions.checkFailed("closed");
            return 0L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
