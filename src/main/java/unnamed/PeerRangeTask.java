/*
 * Fetches one byte range of a chunk from a peer catalog into a separate file, then copies it into
 * the target file at the chunk's offset plus the range start. The fetched file is deleted whether
 * or not it is used. The result records the request and whether the copy ran.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import kotlin.Result;
import kotlin.ResultKt;

public final class PeerRangeTask implements Callable<RangeFetchResult> {
    public final RangeRequest request;
    public final File targetFile;
    public final Context context;
    public final CatalogScope source;
    public final CacheStore mode;

    public PeerRangeTask(RangeRequest rangeRequest, CatalogScope snapshot, File targetFile, Context context, CacheStore mode) {
        this.request = rangeRequest;
        this.source = snapshot;
        this.targetFile = targetFile;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final RangeFetchResult call() throws IOException {
        File file;
        File targetFile;
        boolean copySlice;
        targetFile = this.targetFile;
        file = null;
        // With no source nothing is fetched, and the task reports false.
        if (this.source != null) {
            Object result;
            try {
                result = PeerCatalog.fetchRange(this.context, this.source, this.request.chunk.sha256, this.request.chunk.bytes, this.request.start, this.request.length, null);
            } catch (Throwable e) {
                // Exceptions thrown by fetchRange become a failure result, so they are logged and
                // handled the same way as failures it returns.
                result = ResultKt.createFailure(e);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                final PeerRangeTask peerRangeTask = this;
                Log.d("CatalogP2P", (((((((("peer_range_error mode=" + peerRangeTask.mode.name()) + " index=") + peerRangeTask.request.chunk.index) + " offset=") + peerRangeTask.request.start) + " bytes=") + peerRangeTask.request.length) + " error=") + error.getClass().getSimpleName() + ":" + (error.getMessage() == null ? "" : error.getMessage()));
            }
            if (!(result instanceof Result.Failure)) {
                file = (File) result;
            }
        }
        // Only a file of exactly the requested length is used. For a 65536-byte request, a
        // 65000-byte file is deleted and the task reports false.
        if (file != null && file.isFile() && file.length() == this.request.length) {
            try {
                // The write position is absolute in the target file: a chunk offset of 1048576
                // plus a start of 4096 gives 1052672.
                CatalogPeerSnapshots.copyChunkInto(targetFile, this.request.chunk.offset + this.request.start, file, this.request.length);
            } finally {
                // If the copy throws, the file is still deleted and the exception leaves call.
                file.delete();
            }
            copySlice = true;
        } else {
            if (file != null) {
                file.delete();
            }
            copySlice = false;
        }
        return new RangeFetchResult(this.request, copySlice);
    }
}
