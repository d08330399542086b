package unnamed;

import org.json.JSONObject;

/**
 * How a signalling message (offer, answer, candidates, reject, close) reaches a peer: through the
 * tracker (ServerSignalRoute) or relayed over an open mesh DataChannel (MeshSignalRoute).
 */
public interface SignalRoute {
    void send(CatalogScope scope, String toPeerId, String connectionId, String hash, String type, JSONObject payload) throws Exception;

    /** "server" or "mesh", for the logs. */
    String name();
}
