package unnamed;

/** A peer that may hold a hash, reached directly or through routeId; verified = its hash is confirmed. */
public final class PeerRoute {
    public final String peerId;
    public final String routeId;
    public final boolean verified;

    public PeerRoute(String peerId, String routeId, boolean verified) {
        this.peerId = peerId;
        this.routeId = routeId;
        this.verified = verified;
    }
}
