package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Fetches one byte range of a peer chunk and copies it into the cache file.
 */
public final class PeerRangeTask2 implements Callable {

    public final RangeRequest request;
    public final PeerMeta peer;
    public final CategoryEntry downloader;
    public final CatalogScope fallbackSource;
    public final File cacheFile;
    public final Context context;
    public final CacheStore mode;

    public PeerRangeTask2(
            final RangeRequest request,
            final PeerMeta peer,
            final CategoryEntry downloader,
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
    public final Object call() throws IOException {
        final File cacheFile2 = this.cacheFile;
        final Context context2 = this.context;
        RangeRequest request2 = this.request;

        PeerChunkRef peerChunkRef = request2.chunk;
        long rangeStart = request2.offset;
        PeerMeta peer2 = this.peer;
        CategoryEntry downloader2 = this.downloader;
        long chunkSize = peerChunkRef.size;

        final ChunkRequestContext requestContext =
                new ChunkRequestContext(
                        peer2.peerId,
                        downloader2.categoryId,
                        peer2.host,
                        peer2.port,
                        peer2.scheme,
                        peer2.deviceName,
                        peer2.appVersion,
                        peer2.protocolVersion,
                        peerChunkRef.index,
                        peerChunkRef.fileOffset,
                        chunkSize);

        final CatalogScope fallbackSource = this.fallbackSource;
        File rangeFile = null;

        // With no fallback source nothing is fetched and the result is not copied.
        if (fallbackSource != null) {
            Object result;
            try {
                result = PeerRangeFetcher.fetchRange(context2, fallbackSource, peerChunkRef.key, chunkSize, request2.offset, request2.length, requestContext);
            } catch (Throwable e) {
                result = new ResultFailure(e);
            }
            // Fetch failures are logged and treated as not copied rather than thrown.
            Throwable error = ResultSupport.exceptionOrNull(result);
            if (error != null) {
                String modeName = this.mode.name();
                String category = downloader2.categoryId;
                int index = peerChunkRef.index;
                long bytes = request2.length;
                String simpleName = error.getClass().getSimpleName();
                String message = error.getMessage();
                String messageText = message == null ? "" : message;
                StringBuilder builder = StringConcat.builderOf("peer_range_error mode=", modeName, " category=", category, " index=");
                builder.append(index);
                builder.append(" offset=");
                builder.append(rangeStart);
                StringBuilderUtils.appendBetween(builder, bytes, " bytes=", " error=");
                Log.d("CatalogP2P", builder.append(simpleName).append(":").append(messageText).toString());
            }
            if (!(result instanceof ResultFailure)) {
                rangeFile = (File) result;
            }
        }

        boolean copied;
        // Copied only when the downloaded file's length equals the requested length exactly.
        if (rangeFile != null && rangeFile.isFile() && rangeFile.length() == request2.length) {
            try {
                // Target position is the chunk's file offset plus the range offset. Example:
                // 1048576 + 4096 writes at 1052672.
                CatalogPeerSnapshots.copyChunkInto(cacheFile2, peerChunkRef.fileOffset + rangeStart, rangeFile, request2.length);
            } finally {
                // The temporary range file is deleted even if the copy throws; that exception
                // still leaves call().
                rangeFile.delete();
            }
            copied = true;
        } else {
            if (rangeFile != null) {
                rangeFile.delete();
            }
            copied = false;
        }
        return new PeerRangeResult(request2, copied);
    }
}
