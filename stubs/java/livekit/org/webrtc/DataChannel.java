// Stand-in for livekit.org.webrtc.DataChannel (io.github.webrtc-sdk:android-prefixed, whose native
// library only loads on Android). It wraps a dev.onvoid.webrtc.RTCDataChannel (webrtc-java, desktop
// build of the same WebRTC) and has only the members the app calls.
package livekit.org.webrtc;

import dev.onvoid.webrtc.RTCDataChannel;
import dev.onvoid.webrtc.RTCDataChannelBuffer;
import dev.onvoid.webrtc.RTCDataChannelObserver;
import dev.onvoid.webrtc.RTCDataChannelState;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataChannel {
    /** One message: its bytes and whether it is binary (false = UTF-8 text). */
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    /** Channel options; the app uses the defaults (ordered, reliable), as webrtc-java's do. */
    public static class Init {
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final RTCDataChannel channel;
    // No Java lock is held around native calls: webrtc-java runs them on its signalling thread and
    // calls the observers from there, and an observer may call back into this channel.
    private final AtomicBoolean closed = new AtomicBoolean();
    private final AtomicBoolean disposed = new AtomicBoolean();

    DataChannel(RTCDataChannel channel) {
        this.channel = channel;
    }

    public void registerObserver(Observer observer) {
        live().registerObserver(new RTCDataChannelObserver() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
                observer.onBufferedAmountChange(previousAmount);
            }

            @Override
            public void onStateChange() {
                observer.onStateChange();
            }

            @Override
            public void onMessage(RTCDataChannelBuffer buffer) {
                // webrtc-java's buffer points into native memory that is freed when this callback
                // returns, so the bytes are copied.
                ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
                copy.put(buffer.data.duplicate()).flip();
                observer.onMessage(new Buffer(copy, buffer.binary));
            }
        });
    }

    public void unregisterObserver() {
        live().unregisterObserver();
    }

    public State state() {
        return State.valueOf(live().getState().name());
    }

    public long bufferedAmount() {
        return live().getBufferedAmount();
    }

    public void close() {
        RTCDataChannel c = live();
        if (closed.compareAndSet(false, true)) {
            c.close();
        }
    }

    /**
     * Sends the buffer's remaining bytes (libwebrtc reads them from position to limit; webrtc-java
     * would send the whole backing array). False, as in libwebrtc, when the channel is not open or
     * the message is refused.
     */
    public boolean send(Buffer buffer) {
        RTCDataChannel c = live();
        if (c.getState() != RTCDataChannelState.OPEN) {
            return false;
        }
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.get(bytes);
        try {
            c.send(new RTCDataChannelBuffer(ByteBuffer.wrap(bytes), buffer.binary));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Frees the native channel; as in libwebrtc, any later call throws IllegalStateException. */
    public void dispose() {
        RTCDataChannel c = live();
        if (disposed.compareAndSet(false, true)) {
            c.unregisterObserver();
            c.dispose();
        }
    }

    private RTCDataChannel live() {
        if (disposed.get()) {
            throw new IllegalStateException("DataChannel has been disposed.");
        }
        return channel;
    }
}
