package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client of the catalogue tracker (catalog_peer_signal.php). Every call POSTs one JSON object
 * {"action": ..., ...} and reads a JSON reply; a reply other than HTTP 200 with "ok": true is an
 * IOException. Actions: announce, claim_peer, poll_multi, signal, release_peer. Each call counts
 * itself in CatalogP2PRouteStats.counters under its action name.
 */
public final class SignalClient {
    public static final String SIGNAL_URL = "http://catalog-signal.example/catalog_peer_signal.php";
    /** The tracker address; tests point it at a local server. */
    public static volatile String endpoint = SIGNAL_URL;
    public static final int MAX_ANNOUNCE_HASHES = 256;
    public static final int MAX_POLL_SESSIONS = 200;

    private SignalClient() {
    }

    /** Announces that peerId holds these hashes in the session's scope (at most 256 per call). */
    public static void announceHashes(CatalogScope session, String peerId, List<String> hashes) throws IOException, JSONException {
        if (hashes.size() > MAX_ANNOUNCE_HASHES) {
            throw new IllegalArgumentException("at most " + MAX_ANNOUNCE_HASHES + " hashes per announce");
        }
        JSONObject request = scoped("announce", session, peerId).put("hashes", new JSONArray(hashes));
        post(request);
    }

    /**
     * Asks the tracker for one peer holding hash in the session's scope, other than the excluded
     * ones. The tracker leases the peer to us; returns null when no peer is free.
     */
    public static PeerClaim claimPeer(CatalogScope session, String peerId, String hash, Collection<String> excluded,
                                      boolean categoryRequest) throws IOException, JSONException {
        JSONObject request = scoped("claim_peer", session, peerId)
                .put("hash", hash)
                .put("exclude", new JSONArray(excluded))
                .put("category", categoryRequest);
        JSONObject peer = post(request).optJSONObject("peer");
        if (peer == null) {
            return null;
        }
        String claimed = peer.optString("peer_id", "");
        String lease = peer.optString("lease_token", "");
        if (claimed.isEmpty() || lease.isEmpty()) {
            return null;
        }
        return new PeerClaim(claimed, lease, peer.optInt("lease_expires_in", 0));
    }

    /** Fetches and removes the queued signalling messages for peerId in these sessions (at most 200). */
    public static List<SignalMessage> pollSignals(String peerId, List<CatalogScope> sessions) throws IOException, JSONException {
        JSONArray scopes = new JSONArray();
        int count = Math.min(sessions.size(), MAX_POLL_SESSIONS);
        for (int i = 0; i < count; i++) {
            CatalogScope session = sessions.get(i);
            scopes.put(new JSONObject().put("ticket", session.token).put("scope", session.scopeId));
        }
        JSONObject request = new JSONObject().put("action", "poll_multi").put("peer_id", peerId).put("sessions", scopes);
        JSONArray messages = post(request).optJSONArray("messages");
        List<SignalMessage> result = new ArrayList<>();
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i);
                SignalMessage message = item != null ? SignalMessage.fromJson(item) : null;
                if (message != null) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** Queues one signalling message from fromPeerId to toPeerId on the tracker. */
    public static void sendSignal(CatalogScope session, String fromPeerId, String toPeerId, String connectionId, String hash,
                                  String type, JSONObject payload) throws IOException, JSONException {
        JSONObject request = scoped("signal", session, fromPeerId)
                .put("to", toPeerId)
                .put("connection_id", connectionId)
                .put("hash", hash)
                .put("type", type)
                .put("payload", payload != null ? payload : new JSONObject());
        post(request);
        CatalogP2PRouteStats.serverSignal.incrementAndGet();
    }

    /**
     * Ends the lease on a claimed peer. success=false tells the tracker the peer failed us, so it
     * is offered less.
     */
    public static void releasePeer(CatalogScope session, String selfId, String peerId, String leaseToken, String hash,
                                   boolean success) throws IOException, JSONException {
        JSONObject request = scoped("release_peer", session, selfId)
                .put("peer", peerId)
                .put("lease_token", leaseToken)
                .put("hash", hash)
                .put("success", success);
        post(request);
    }

    /** A release_peer for a mesh-reuse transfer, identified by its request id, with the reason. */
    public static void reportTransfer(CatalogScope session, String selfId, String hash, String requestId, String reason,
                                      boolean success) throws IOException, JSONException {
        JSONObject request = scoped("release_peer", session, selfId)
                .put("lease_token", requestId)
                .put("hash", hash)
                .put("success", success)
                .put("reason", reason);
        post(request);
    }

    private static JSONObject scoped(String action, CatalogScope session, String peerId) throws JSONException {
        return new JSONObject()
                .put("action", action)
                .put("ticket", session.token)
                .put("scope", session.scopeId)
                .put("peer_id", peerId);
    }

    static JSONObject post(JSONObject request) throws IOException, JSONException {
        String action = request.getString("action");
        CatalogP2PRouteStats.counters.computeIfAbsent(action, k -> new AtomicLong(0L)).incrementAndGet();
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : readAll(in);
            if (code != 200) {
                throw new IOException("tracker " + action + " http " + code);
            }
            JSONObject reply = new JSONObject(text);
            if (!reply.optBoolean("ok", false)) {
                throw new IOException("tracker " + action + " refused: " + reply.optString("error", "unknown"));
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toString("UTF-8");
        }
    }
}
