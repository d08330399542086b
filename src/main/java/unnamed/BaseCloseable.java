/*
 * Abstract Closeable base; loading the class fails if BaseHolder.instance is null.
 */
package unnamed;

import java.io.Closeable;

public abstract class BaseCloseable extends BaseHolder implements Closeable, AutoCloseable {
    static {
        LoggingCalendar l = BaseHolder.instance;
        l.getClass();
    }
}
