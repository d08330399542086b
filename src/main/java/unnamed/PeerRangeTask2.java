/*
 * Fetches one byte range of a peer chunk through the fallback source and copies it into the shared
 * cache file at the chunk's offset plus the range start. A fetch failure is captured as a failed
 * result, logged with mode, category, chunk index, offset and size, and reported as not copied
 * rather than thrown. The returned result pairs the request with whether bytes were written.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import kotlin.Result;
import kotlin.ResultKt;

public final class PeerRangeTask2 implements Callable<RangeFetchResult> {

    public final RangeRequest request;
    public final PeerMeta peer;
    public final String downloader;
    public final CatalogScope fallbackSource;
    public final File cacheFile;
    public final Context context;
    public final CacheStore mode;

    public PeerRangeTask2(
            final RangeRequest request,
            final PeerMeta peer,
            final String downloader,
            final CatalogScope fallbackSource,
            final File cacheFile,
            final Context context,
            final CacheStore mode) {
        this.request = request;
        this.peer = peer;
        this.downloader = downloader;
        this.fallbackSource = fallbackSource;
        this.cacheFile = cacheFile;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final RangeFetchResult call() throws IOException {
        final File cacheFile2 = this.cacheFile;
        final Context context2 = this.context;
        RangeRequest request2 = this.request;

        PeerChunkRef peerChunkRef = request2.chunk;
        long rangeStart = request2.start;
        PeerMeta peer2 = this.peer;
        String downloader2 = this.downloader;
        long chunkSize = peerChunkRef.bytes;

        // Bundles the peer's resource, revisions, format, whole-file hash and sizes with this
        // chunk's index, offset and size, and is passed into fetchRange.
        final ChunkRequestContext requestContext =
                new ChunkRequestContext(
                        peer2.resource,
                        downloader2,
                        peer2.revision,
                        peer2.sourceRevision,
                        peer2.format,
                        peer2.wholeSha256,
                        peer2.fileBytes,
                        peer2.chunkBytes,
                        peerChunkRef.index,
                        peerChunkRef.offset,
                        chunkSize);

        final CatalogScope fallbackSource = this.fallbackSource;
        File rangeFile = null;

        // With no fallback source nothing is fetched, rangeFile stays null and the result reports
        // false.
        if (fallbackSource != null) {
            Object result;
            try {
                result = PeerCatalog.fetchRange(context2, fallbackSource, peerChunkRef.sha256, chunkSize, request2.start, request2.length, requestContext);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                String modeName = this.mode.name();
                String category = downloader2;
                int index = peerChunkRef.index;
                long bytes = request2.length;
                String simpleName = error.getClass().getSimpleName();
                String message = error.getMessage();
                String messageText = message == null ? "" : message;
                StringBuilder builder = new StringBuilder("peer_range_error mode=").append(modeName).append(" category=").append(category).append(" index=");
                builder.append(index);
                builder.append(" offset=");
                builder.append(rangeStart);
                builder.append(" bytes=").append(bytes).append(" error=");
                Log.d("CatalogP2P", builder.append(simpleName).append(":").append(messageText).toString());
            }
            if (!(result instanceof Result.Failure)) {
                rangeFile = (File) result;
            }
        }

        boolean copied;
        // The range is copied only when the temporary file exists and matches the requested length
        // exactly; e.g. 65536 bytes requested but 1000 received is discarded.
        if (rangeFile != null && rangeFile.isFile() && rangeFile.length() == request2.length) {
            try {
                // The write position is the chunk offset plus the range start, e.g. 4194304 + 8192
                // = 4202496. The temporary file is deleted even if the copy throws, and that error
                // then leaves call.
                CatalogPeerSnapshots.copyChunkInto(cacheFile2, peerChunkRef.offset + rangeStart, rangeFile, request2.length);
            } finally {
                rangeFile.delete();
            }
            copied = true;
        } else {
            // A rejected temporary file is deleted too, so no partial range is left behind.
            if (rangeFile != null) {
                rangeFile.delete();
            }
            copied = false;
        }
        return new RangeFetchResult(request2, copied);
    }
}
