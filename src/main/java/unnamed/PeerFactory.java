package unnamed;

import livekit.org.webrtc.PeerConnectionFactory;

/**
 * The shared WebRTC factory with its generation. A generation that fails is "poisoned" and the
 * factory is replaced by one of a newer generation (PeerCatalog.recoverPeerFactory).
 */
public final class PeerFactory {
    public final long generation;
    public final PeerConnectionFactory factory;

    public PeerFactory(long generation, PeerConnectionFactory factory) {
        this.generation = generation;
        this.factory = factory;
    }

    @Override
    public String toString() {
        return "PeerFactory(generation=" + generation + ")";
    }
}
