package unnamed;

import org.json.JSONObject;

/**
 * One signalling message for this peer, from the tracker's poll or relayed over the mesh: the
 * scope it belongs to, the sending peer, the connection id, the chunk hash, the kind (offer,
 * answer, candidate, candidates, reject, close) and its JSON payload.
 */
public final class SignalMessage {
    public final String scopeId;
    public final String fromPeerId;
    public final String connectionId;
    public final String hash;
    public final String type;
    public final JSONObject payload;

    public SignalMessage(String scopeId, String fromPeerId, String connectionId, String hash, String type, JSONObject payload) {
        this.scopeId = scopeId;
        this.fromPeerId = fromPeerId;
        this.connectionId = connectionId;
        this.hash = hash;
        this.type = type;
        this.payload = payload;
    }

    /** Reads one message of a poll_multi reply; null when a required field is missing. */
    public static SignalMessage fromJson(JSONObject json) {
        String scope = json.optString("scope", "");
        String from = json.optString("from", "");
        String connectionId = json.optString("connection_id", "");
        String type = json.optString("type", "");
        if (scope.isEmpty() || from.isEmpty() || connectionId.isEmpty() || type.isEmpty()) {
            return null;
        }
        JSONObject payload = json.optJSONObject("payload");
        return new SignalMessage(scope, from, connectionId, json.optString("hash", ""), type,
                payload != null ? payload : new JSONObject());
    }

    @Override
    public String toString() {
        return "SignalMessage(scope=" + scopeId + ", from=" + fromPeerId + ", cid=" + connectionId + ", hash=" + hash
                + ", type=" + type + ")";
    }
}
