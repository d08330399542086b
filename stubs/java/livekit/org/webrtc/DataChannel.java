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
    // calls the observers from there, and an observer may call back into this channel. Instead the
    // native channel is freed by the last call still running when dispose() came (two threads may
    // tear one link down at once), and its observer is unregistered once.
    private final AtomicBoolean closed = new AtomicBoolean();
    private final AtomicBoolean disposed = new AtomicBoolean();
    private final AtomicBoolean observed = new AtomicBoolean();
    private final AtomicBoolean freed = new AtomicBoolean();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    DataChannel(RTCDataChannel channel) {
        this.channel = channel;
    }

    public void registerObserver(Observer observer) {
        RTCDataChannel c = enter();
        try {
            registerObserver(c, observer);
            observed.set(true);
        } finally {
            exit();
        }
    }

    private static void registerObserver(RTCDataChannel c, Observer observer) {
        c.registerObserver(new RTCDataChannelObserver() {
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
        RTCDataChannel c = enter();
        try {
            if (observed.compareAndSet(true, false)) c.unregisterObserver();
        } finally {
            exit();
        }
    }

    public State state() {
        RTCDataChannel c = enter();
        try {
            return State.valueOf(c.getState().name());
        } finally {
            exit();
        }
    }

    public long bufferedAmount() {
        RTCDataChannel c = enter();
        try {
            return c.getBufferedAmount();
        } finally {
            exit();
        }
    }

    public void close() {
        RTCDataChannel c = enter();
        try {
            if (closed.compareAndSet(false, true)) c.close();
        } finally {
            exit();
        }
    }

    /**
     * Sends the buffer's remaining bytes (libwebrtc reads them from position to limit; webrtc-java
     * would send the whole backing array). False, as in libwebrtc, when the channel is not open or
     * the message is refused.
     */
    public boolean send(Buffer buffer) {
        RTCDataChannel c = enter();
        try {
            if (c.getState() != RTCDataChannelState.OPEN) {
                return false;
            }
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            c.send(new RTCDataChannelBuffer(ByteBuffer.wrap(bytes), buffer.binary));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            exit();
        }
    }

    /** Frees the native channel; as in libwebrtc, any later call throws IllegalStateException. */
    public void dispose() {
        enter();
        disposed.set(true);
        exit();
    }

    /** Counts a native call in; throws, as libwebrtc does, once the channel is disposed. */
    private RTCDataChannel enter() {
        inFlight.incrementAndGet();
        if (disposed.get()) {
            exit();
            throw new IllegalStateException("DataChannel has been disposed.");
        }
        return channel;
    }

    private void exit() {
        if (inFlight.decrementAndGet() == 0 && disposed.get() && freed.compareAndSet(false, true)) {
            if (observed.compareAndSet(true, false)) channel.unregisterObserver();
            channel.dispose();
        }
    }
}
