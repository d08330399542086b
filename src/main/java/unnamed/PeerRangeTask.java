package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class PeerRangeTask implements Callable<FetchResult> {
    public final RangeRequest request;
    public final File targetFile;
    public final Context context;
    public final CatalogRequest source;
    public final BrowserState mode;

    public PeerRangeTask(RangeRequest rangeRequest, CatalogRequest snapshot, File targetFile, Context context, BrowserState mode) {
        this.request = rangeRequest;
        this.source = snapshot;
        this.targetFile = targetFile;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final FetchResult call() throws IOException {
        File file;
        File targetFile;
        boolean copySlice;
        targetFile = this.targetFile;
        file = null;
        if (this.source != null) {
            Object result;
            try {
                result = PeerFactoryHolder.fetchRange(this.context, this.source, this.request.chunk.hash, this.request.chunk.peerId, this.request.offset, this.request.length, null);
            } catch (Throwable e) {
                result = new ResultFailure(e);
            }
            Throwable error = ResultUtils.failureOf(result);
            if (error != null) {
                final PeerRangeTask peerRangeTask = this;
                Log.d("CatalogP2P", (((((((("peer_range_error mode=" + peerRangeTask.mode.name()) + " index=") + peerRangeTask.request.chunk.index) + " offset=") + peerRangeTask.request.offset) + " bytes=") + peerRangeTask.request.length) + " error=") + error.getClass().getSimpleName() + ":" + (error.getMessage() == null ? "" : error.getMessage()));
            }
            if (!(result instanceof ResultFailure)) {
                file = (File) result;
            }
        }
        // Accepted only when the file exists and its length equals the requested length exactly;
        // any other size is dropped.
        if (file != null && file.isFile() && file.length() == this.request.length) {
            try {
                Object lock = CatalogPeerSnapshots.lock;
                // Writes at chunk start plus offset, for example 1048576 + 4096 = 1052672. An
                // IOException here propagates, but the temporary file is still deleted.
                CatalogPeerSnapshots.writeRange(targetFile, this.request.chunk.start + this.request.offset, file, this.request.length);
            } finally {
                file.delete();
            }
            copySlice = true;
        } else {
            if (file != null) {
                file.delete();
            }
            copySlice = false;
        }
        return new FetchResult(this.request, copySlice);
    }
}
