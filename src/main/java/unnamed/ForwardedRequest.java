package unnamed;

/** A forwarded mesh_who_has request: the neighbour the reply goes back to, until expiresAt. */
public final class ForwardedRequest {
    public final long expiresAt;
    public final String routePeerId;

    public ForwardedRequest(long expiresAt, String routePeerId) {
        this.expiresAt = expiresAt;
        this.routePeerId = routePeerId;
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public String getRoutePeerId() {
        return this.routePeerId;
    }
}
