package unnamed;

import org.json.JSONObject;

/**
 * Signalling relayed as a "mesh_signal" message through the neighbour viaPeerId, in the format
 * PeerCatalog.handleMessage reads (scope, from, to, connection_id, chunk_hash, kind, ttl, payload;
 * ttl 0 to 3, decremented per forward).
 */
public final class MeshSignalRoute implements SignalRoute {
    public static final int MAX_TTL = 3;
    public final String viaPeerId;

    public MeshSignalRoute(String viaPeerId) {
        this.viaPeerId = viaPeerId;
    }

    @Override
    public void send(CatalogScope scope, String toPeerId, String connectionId, String hash, String type, JSONObject payload) throws Exception {
        JSONObject message = new JSONObject()
                .put("op", "mesh_signal")
                .put("scope", scope.scopeId)
                .put("from", PeerCatalog.getLocalPeerId())
                .put("to", toPeerId)
                .put("connection_id", connectionId)
                .put("chunk_hash", hash)
                .put("kind", type)
                .put("ttl", MAX_TTL)
                .put("payload", payload != null ? payload : new JSONObject());
        if (!PeerCatalog.sendMeshJson(scope.scopeId, this.viaPeerId, message)) {
            throw new IllegalStateException("mesh_signal_send_failed");
        }
    }

    @Override
    public String name() {
        return "mesh";
    }
}
