/*
 * Contract for a pausable, cancellable source of byte streams that reports info, length and
 * headers for a stream spec.
 */
package unnamed;

public interface StreamSource {
    void setListener(StreamListener listener);

    StreamInfo getInfo();

    ByteStream openStream(StreamSpec spec);

    long getLength(StreamSpec spec);

    StreamHeaders getHeaders(boolean z);

    void pause();

    void cancel();

    void release();
}
