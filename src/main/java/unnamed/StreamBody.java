/*
 * Abstract response body exposing its source, content type, length and trailers; close quietly
 * closes the source.
 */
package unnamed;

import java.io.Closeable;

public abstract class StreamBody implements Closeable {
    public abstract BodySource getSource();

    public abstract ContentKind getContentType();

    public abstract long getContentLength();

    public abstract ug2 getTrailers();

    @Override
    public void close() {
        InternalUtil.closeQuietly(getSource());
    }
}
