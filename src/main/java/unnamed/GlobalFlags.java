/*
 * Holds one process-wide AtomicBoolean that starts false and can be read or switched atomically
 * from any thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GlobalFlags {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
