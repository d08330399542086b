package unnamed;

import java.io.File;

/** A downloaded playlist (file null when notModified, HTTP 304) with its validators and SHA-256. */
public final class DownloadResult {
    public final boolean notModified;
    public final int status;
    public final File file;
    public final long bytes;
    public final String etag;
    public final String lastModified;
    public final String sha256;

    public DownloadResult(boolean notModified, int status, File file, long bytes, String etag, String lastModified, String sha256) {
        this.notModified = notModified;
        this.status = status;
        this.file = file;
        this.bytes = bytes;
        this.etag = etag;
        this.lastModified = lastModified;
        this.sha256 = sha256;
    }
}
