/*
 * Describes one download into a target file over a byte range, together with the progress state
 * that several threads read and update. The constructor decides whether the range is the whole
 * source, meaning source offset 0 up to the full length, or only part of it. From that it derives
 * the target length and the starting byte count. The stream and progress are volatile, and the
 * counters and flags are atomics, so updates made on one thread are visible on others. The latch
 * starts at one, so await blocks until one countDown call.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class DownloadChunk {
    /**
     * The field is volatile so a stream set on one thread is seen by other threads calling
     * getStream.
     */
    public volatile BufferedOutputStream stream;
    public volatile long progress;
    public final String name;
    public final long length;
    public final File file;
    public final long startOffset;
    public final long sourceOffset;
    public final long endOffset;
    public final boolean isPartial;
    public final long targetLength;
    public final CountDownLatch latch;
    public final AtomicLong bytesWritten;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean finished;
    public final long startTime;
    public final AtomicLong lastActivity;

    public DownloadChunk(long length, long startOffset, long sourceOffset, long endOffset, File file, String name) {
        this.name = name;
        this.length = length;
        this.file = file;
        this.startOffset = startOffset;
        this.sourceOffset = sourceOffset;
        this.endOffset = endOffset;
        boolean partial;
        // A chunk is whole only when it starts at source offset 0 and ends at length. With length
        // 1000, the range 0..1000 is whole and 200..1000 is partial.
        if (sourceOffset == 0L && endOffset == length) {
            partial = false;
        } else {
            partial = true;
        }

        this.isPartial = partial;
        // Partial chunks aim at endOffset and whole ones at length. In the example above, a
        // partial 200..1000 chunk targets 1000.
        this.targetLength = partial ? endOffset : length;
        this.latch = new CountDownLatch(1);
        // A whole chunk counts startOffset as already written, so resuming at byte 400 of 1000
        // starts the counter at 400. A partial chunk always starts counting from 0.
        this.bytesWritten = new AtomicLong(partial ? 0L : startOffset);
        this.cancelled = new AtomicBoolean(false);
        this.finished = new AtomicBoolean(false);
        this.startTime = System.currentTimeMillis();
        // The last activity time starts equal to the creation time.
        this.lastActivity = new AtomicLong(this.startTime);
    }

    public final long getProgress() {
        return this.progress;
    }

    public final CountDownLatch getLatch() {
        return this.latch;
    }

    public final long getLength() {
        return this.length;
    }

    public final AtomicBoolean getFinished() {
        return this.finished;
    }

    public final String getName() {
        return this.name;
    }

    public final AtomicLong getLastActivity() {
        return this.lastActivity;
    }

    public final BufferedOutputStream getStream() {
        return this.stream;
    }

    public final long getEndOffset() {
        return this.endOffset;
    }

    public final long getSourceOffset() {
        return this.sourceOffset;
    }

    public final AtomicLong getBytesWritten() {
        return this.bytesWritten;
    }

    public final long getStartOffset() {
        return this.startOffset;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final AtomicBoolean getCancelled() {
        return this.cancelled;
    }

    public final File getFile() {
        return this.file;
    }

    public final long getTargetLength() {
        return this.targetLength;
    }

    public final boolean isPartial() {
        return this.isPartial;
    }

    public final void setProgress(long progress) {
        this.progress = progress;
    }

    public final void setStream(BufferedOutputStream stream) {
        this.stream = stream;
    }

    /**
     * Convenience form for a whole chunk. Source offset is 0 and end offset equals length, so
     * isPartial is false and targetLength is length.
     */
    public DownloadChunk(long length, long startOffset, File file, String name) {
        this(length, startOffset, 0L, length, file, name);
    }
}
