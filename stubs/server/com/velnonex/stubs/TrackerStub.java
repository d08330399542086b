// Stand-in for the catalogue tracker (catalog-signal.example/catalog_peer_signal.php), the server the
// app's SignalClient talks to. Everything is kept in memory, for real: tickets issued with the
// catalog_peer_blob meta reply (peerFor), which peers hold which hash in which scope (announce), leases
// on claimed peers with expiry (claim_peer / release_peer), and one message queue per peer (signal /
// poll_multi). Requests are POSTed JSON {"action": ...}; replies are {"ok": true, ...} or an HTTP
// error with {"ok": false, "error": ...}.
package com.velnonex.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerStub {
    public static final int MAX_ANNOUNCE = 256;
    public static final int MAX_POLL_SESSIONS = 200;
    public static final int MAX_QUEUE = 500;
    /** A peer serves at most this many leases at once. */
    public static final int LEASES_PER_PEER = 2;

    /** How long a lease lasts (ms); a lease not released by then frees the peer again. */
    public volatile long leaseTtlMs = 30_000L;
    /** Ticket lifetime (s) handed out with the meta reply. */
    public volatile long ticketTtlSec = 6L * 3600L;
    /** ICE servers handed out with tickets; local, so the public STUN fallback is never used. */
    public volatile List<String> stunUrls = List.of("stun:127.0.0.1:3478");

    private static final class Lease {
        final String token, scope, requester, peer, hash;
        final long expiresAt;

        Lease(String token, String scope, String requester, String peer, String hash, long expiresAt) {
            this.token = token;
            this.scope = scope;
            this.requester = requester;
            this.peer = peer;
            this.hash = hash;
            this.expiresAt = expiresAt;
        }
    }

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    /** ticket -> {scope, expiresAt epoch seconds}. */
    private final Map<String, Object[]> tickets = new HashMap<>();
    /** scope + "|" + hash -> peers that announced it, in announce order. */
    private final Map<String, Set<String>> holders = new HashMap<>();
    private final Map<String, Lease> leases = new HashMap<>();
    /** peer id -> failures reported by requesters (release_peer success=false). */
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Deque<JSONObject>> queues = new HashMap<>();

    /** Issues a ticket for scope and returns the meta reply's "peer" object. */
    public JSONObject peerFor(String scope) throws org.json.JSONException {
        String ticket = token();
        long expiresAt = System.currentTimeMillis() / 1000L + ticketTtlSec;
        synchronized (lock) {
            tickets.put(ticket, new Object[]{scope, expiresAt});
        }
        return new JSONObject().put("enabled", true).put("ticket", ticket).put("scope", scope)
                .put("expires_at", expiresAt).put("stun_urls", new JSONArray(stunUrls));
    }

    public void handle(HttpExchange ex) throws Exception {
        JSONObject reply;
        int code = 200;
        try {
            if (!"POST".equals(ex.getRequestMethod())) throw new TrackerError(405, "post_only");
            JSONObject req = new JSONObject(new String(StubServers.body(ex), StandardCharsets.UTF_8));
            reply = answer(req);
        } catch (TrackerError e) {
            code = e.code;
            reply = new JSONObject().put("ok", false).put("error", e.getMessage());
        } catch (org.json.JSONException e) {
            code = 400;
            reply = new JSONObject().put("ok", false).put("error", "bad_json");
        }
        StubServers.send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers one request object; public so tests can drive the tracker without HTTP. */
    public JSONObject answer(JSONObject req) throws TrackerError, org.json.JSONException {
        String action = req.optString("action", "");
        String peerId = req.optString("peer_id", "");
        if (peerId.isEmpty()) throw new TrackerError(400, "peer_id_missing");
        synchronized (lock) {
            expireLeases(System.currentTimeMillis());
            switch (action) {
                case "announce": return announce(req, peerId);
                case "claim_peer": return claim(req, peerId);
                case "poll_multi": return poll(req, peerId);
                case "signal": return signal(req, peerId);
                case "release_peer": return release(req, peerId);
                default: throw new TrackerError(400, "unknown_action");
            }
        }
    }

    private JSONObject announce(JSONObject req, String peerId) throws TrackerError, org.json.JSONException {
        String scope = checkTicket(req.optString("ticket", ""), req.optString("scope", ""));
        JSONArray hashes = req.optJSONArray("hashes");
        if (hashes == null || hashes.length() > MAX_ANNOUNCE) throw new TrackerError(400, "bad_hashes");
        int added = 0;
        for (int i = 0; i < hashes.length(); i++) {
            String hash = hashes.optString(i, "");
            if (hash.isEmpty()) continue;
            if (holders.computeIfAbsent(scope + "|" + hash, k -> new LinkedHashSet<>()).add(peerId)) added++;
        }
        return ok().put("added", added);
    }

    private JSONObject claim(JSONObject req, String requester) throws TrackerError, org.json.JSONException {
        String scope = checkTicket(req.optString("ticket", ""), req.optString("scope", ""));
        String hash = req.optString("hash", "");
        if (hash.isEmpty()) throw new TrackerError(400, "hash_missing");
        Set<String> excluded = new HashSet<>();
        JSONArray ex = req.optJSONArray("exclude");
        if (ex != null) for (int i = 0; i < ex.length(); i++) excluded.add(ex.optString(i, ""));
        Set<String> have = holders.get(scope + "|" + hash);
        String best = null;
        int bestFailures = Integer.MAX_VALUE;
        if (have != null) {
            for (String peer : have) {
                if (peer.equals(requester) || excluded.contains(peer) || leaseCount(peer) >= LEASES_PER_PEER) continue;
                int f = failures.getOrDefault(peer, 0);
                if (f < bestFailures) {
                    best = peer;
                    bestFailures = f;
                }
            }
        }
        if (best == null) return ok().put("peer", JSONObject.NULL);
        Lease lease = new Lease(token(), scope, requester, best, hash, System.currentTimeMillis() + leaseTtlMs);
        leases.put(lease.token, lease);
        return ok().put("peer", new JSONObject().put("peer_id", best).put("lease_token", lease.token)
                .put("lease_expires_in", (int) (leaseTtlMs / 1000L)));
    }

    private JSONObject poll(JSONObject req, String peerId) throws TrackerError, org.json.JSONException {
        JSONArray sessions = req.optJSONArray("sessions");
        if (sessions == null || sessions.length() > MAX_POLL_SESSIONS) throw new TrackerError(400, "bad_sessions");
        Set<String> scopes = new HashSet<>();
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject s = sessions.optJSONObject(i);
            if (s == null) continue;
            try {
                scopes.add(checkTicket(s.optString("ticket", ""), s.optString("scope", "")));
            } catch (TrackerError expired) {
                // A session with a bad or expired ticket is skipped; the others are still served.
            }
        }
        JSONArray out = new JSONArray();
        Deque<JSONObject> queue = queues.get(peerId);
        if (queue != null) {
            for (Iterator<JSONObject> it = queue.iterator(); it.hasNext(); ) {
                JSONObject m = it.next();
                if (scopes.contains(m.optString("scope"))) {
                    out.put(m);
                    it.remove();
                }
            }
        }
        return ok().put("messages", out);
    }

    private JSONObject signal(JSONObject req, String from) throws TrackerError, org.json.JSONException {
        String scope = checkTicket(req.optString("ticket", ""), req.optString("scope", ""));
        String to = req.optString("to", "");
        String cid = req.optString("connection_id", "");
        String type = req.optString("type", "");
        if (to.isEmpty() || cid.isEmpty() || type.isEmpty()) throw new TrackerError(400, "bad_signal");
        Deque<JSONObject> queue = queues.computeIfAbsent(to, k -> new ArrayDeque<>());
        if (queue.size() >= MAX_QUEUE) queue.pollFirst();
        JSONObject payload = req.optJSONObject("payload");
        queue.addLast(new JSONObject().put("scope", scope).put("from", from).put("connection_id", cid)
                .put("hash", req.optString("hash", "")).put("type", type)
                .put("payload", payload != null ? payload : new JSONObject()));
        return ok();
    }

    private JSONObject release(JSONObject req, String requester) throws TrackerError, org.json.JSONException {
        checkTicket(req.optString("ticket", ""), req.optString("scope", ""));
        Lease lease = leases.get(req.optString("lease_token", ""));
        if (lease == null || !lease.requester.equals(requester)) return ok().put("released", false);
        leases.remove(lease.token);
        if (req.optBoolean("success", false)) failures.remove(lease.peer);
        else failures.merge(lease.peer, 1, Integer::sum);
        return ok().put("released", true);
    }

    private int leaseCount(String peer) {
        int n = 0;
        for (Lease l : leases.values()) if (l.peer.equals(peer)) n++;
        return n;
    }

    private void expireLeases(long now) {
        leases.values().removeIf(l -> l.expiresAt <= now);
    }

    private String checkTicket(String ticket, String scope) throws TrackerError {
        Object[] t = tickets.get(ticket);
        if (t == null || !t[0].equals(scope)) throw new TrackerError(403, "bad_ticket");
        if ((Long) t[1] <= System.currentTimeMillis() / 1000L) throw new TrackerError(403, "ticket_expired");
        return scope;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JSONObject ok() throws org.json.JSONException {
        return new JSONObject().put("ok", true);
    }

    /** A refused request: HTTP code and error word. */
    public static final class TrackerError extends Exception {
        public final int code;

        TrackerError(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    /** Peers currently holding hash in scope (for tests and logs). */
    public List<String> holdersOf(String scope, String hash) {
        synchronized (lock) {
            Set<String> have = holders.get(scope + "|" + hash);
            return have == null ? List.of() : new ArrayList<>(have);
        }
    }
}
