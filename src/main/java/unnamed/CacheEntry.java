/*
 * Holds one cached download. Key, url and size are fixed at creation, while file and last-access
 * time are volatile so other threads see updates without taking the lock. The lock is exposed for
 * callers to coordinate work on the entry.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheEntry {

    public final String key;

    public final String url;

    public final long size;

    public final ReentrantLock lock;

    /**
     * Replaceable through setFile.
     */
    public volatile File file;

    /**
     * Milliseconds from System.currentTimeMillis, starting at creation time; setLastAccess
     * overwrites it without checking order.
     */
    public volatile long lastAccess;

    public CacheEntry(String key, String url, long contentSize, File file) {
        this.key = key;
        this.url = url;
        this.size = contentSize;
        this.lock = new ReentrantLock();
        this.file = file;
        this.lastAccess = System.currentTimeMillis();
    }

    public final long getSize() {
        return this.size;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getKey() {
        return this.key;
    }

    public final ReentrantLock getLock() {
        return this.lock;
    }

    public final long getLastAccess() {
        return this.lastAccess;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setLastAccess(long timestamp) {
        this.lastAccess = timestamp;
    }
}
