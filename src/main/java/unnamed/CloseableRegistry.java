/*
 * Keeps a lock object, a keyed map and a set of closeables, both in insertion order, and a
 * volatile cleared flag that other threads can read without locking.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final SyncObject lock = new SyncObject(18);
    public final LinkedHashMap closeablesByKey = new LinkedHashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();

    public static void close(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                MessageFormatter.closeResource(autoCloseable);
            } catch (Exception e) {
                // Any checked failure while closing comes back unchecked; a null argument is
                // skipped.
                throw new RuntimeException(e);
            }
        }
    }

    public volatile boolean cleared;
}
