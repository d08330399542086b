/*
 * Receives the bytes downloaded so far and the total byte count.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(long downloadedBytes, long totalBytes);
}
