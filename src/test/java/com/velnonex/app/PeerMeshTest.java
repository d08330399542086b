package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import livekit.org.webrtc.DataChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CatalogScope;
import unnamed.ChunkSource;
import unnamed.PeerBookStore;
import unnamed.PeerCatalog;
import unnamed.PeerClaim;
import unnamed.PeerSettings;
import unnamed.PeerUploadSession;
import unnamed.ProcessTagRegistry;
import unnamed.SignalClient;
import unnamed.SignalRoute;

/**
 * The mesh messages between two peers over a real WebRTC DataChannel (livekit.org.webrtc stand-in
 * over webrtc-java). Peer A is the app's PeerCatalog: it fetches a chunk from seeder B, which keeps
 * the channel as A's mesh neighbour. B's end of the channel is built by the app's upload side
 * (PeerUploadSession) and then driven by this test, since PeerCatalog is one per process: B asks
 * mesh_who_has and A answers mesh_have for the hash it holds; A, missing a chunk, asks mesh_who_has
 * and records B's have and a far peer's have relayed through B; a mesh_signal offer for A from the
 * far peer is answered (rejected) back through B as mesh_signal. Needs an up, non-loopback interface.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerMeshTest extends TrackerStandInBase {
    private static final String SCOPE = "scope-mesh-0123456789";
    private static final String SEEDER = "peer-b-seeder";
    private static final String FAR = "peer-c-far-away";

    private final BlockingQueue<JSONObject> atB = new LinkedBlockingQueue<>();
    private volatile PeerUploadSession upload;

    @Override
    void disposePeers() {
        if (upload != null) upload.dispose();
    }

    @Test
    public void meshWhoHasHaveAndSignalCrossTheChannel() throws Exception {
        assertTrue("WebRTC ignores loopback: this test needs an up, non-loopback IPv4 interface", hasNetworkInterface());
        Context context = RuntimeEnvironment.getApplication();
        byte[] chunk = new byte[64 * 1024];
        new Random(11).nextBytes(chunk);
        String held = sha256(chunk);
        String missing = sha256(new byte[]{4, 5, 6});
        String unknown = sha256(new byte[]{7, 8, 9});

        JSONObject peerA = tracker.peerFor(SCOPE);
        CatalogScope a = PeerCatalog.INSTANCE.activateSession(context, new PeerSettings(true,
                peerA.getString("ticket"), SCOPE, peerA.getLong("expires_at"), List.of("stun:127.0.0.1:3478")), false);
        assertNotNull(a);
        String self = PeerCatalog.getLocalPeerId();
        JSONObject peerB = tracker.peerFor(SCOPE);
        CatalogScope b = new CatalogScope(peerB.getString("ticket"), SCOPE, peerB.getLong("expires_at"), List.of(), true, true);
        File file = Files.createTempFile("mesh", ".bin").toFile();
        Files.write(file.toPath(), chunk);
        SignalClient.announceHashes(b, SEEDER, List.of(held));
        startSeederPump(b, file);

        // A fetches the chunk from B; the channel stays open as A's mesh neighbour, and A seeds it.
        PeerClaim claim = SignalClient.claimPeer(a, self, held, List.of(), false);
        assertNotNull(PeerCatalog.fetchRangeFromPeer(context, a, held, chunk.length, 0L, chunk.length, null,
                new ProcessTagRegistry(), claim));
        assertNotNull(PeerCatalog.findMeshLink(SCOPE, SEEDER));
        PeerCatalog.announceHashes(a, List.of(held));

        // B's finished upload registers A as its neighbour in this (shared) process: that table is
        // B's, so it is dropped, and B's end of the channel is taken over by the test.
        long until = System.currentTimeMillis() + 30000L;
        while (PeerCatalog.findMeshLink(SCOPE, self) == null && System.currentTimeMillis() < until) Thread.sleep(20L);
        PeerCatalog.onMeshNeighborDown(SCOPE, self, upload);
        DataChannel channelB = upload.dataChannel;
        channelB.unregisterObserver();
        channelB.registerObserver(new DataChannel.Observer() {
            @Override public void onBufferedAmountChange(long previousAmount) { }
            @Override public void onStateChange() { }
            @Override public void onMessage(DataChannel.Buffer buffer) {
                if (buffer.binary) return;
                try {
                    atB.add(new JSONObject(new String(PeerCatalog.toByteArray(buffer.data), StandardCharsets.UTF_8)));
                } catch (Exception ignored) { }
            }
        });

        // B asks who has two hashes: A answers mesh_have with the one it holds.
        PeerCatalog.sendText(channelB, new JSONObject().put("op", "mesh_who_has").put("version", 1).put("scope", SCOPE)
                .put("request_id", "req-from-b-0001").put("origin_peer_id", SEEDER).put("ttl", 0)
                .put("hashes", new JSONArray().put(held.toUpperCase()).put(unknown)).toString());
        JSONObject have = next("mesh_have");
        assertEquals("req-from-b-0001", have.getString("request_id"));
        assertEquals(self, have.getString("peer_id"));
        assertEquals(held, have.getJSONArray("hashes").getString(0));
        assertEquals(1, have.getJSONArray("hashes").length());

        // A misses a chunk and asks its neighbours; B answers for itself and for a far peer it reaches.
        CompletableFuture<Integer> asked = CompletableFuture.supplyAsync(() -> PeerCatalog.broadcastWhoHas(a, List.of(missing)));
        JSONObject whoHas = next("mesh_who_has");
        assertEquals(self, whoHas.getString("origin_peer_id"));
        assertEquals(missing, whoHas.getJSONArray("hashes").getString(0));
        for (String holder : List.of(SEEDER, FAR)) {
            PeerCatalog.sendText(channelB, new JSONObject().put("op", "mesh_have").put("version", 1).put("scope", SCOPE)
                    .put("request_id", whoHas.getString("request_id")).put("origin_peer_id", self).put("peer_id", holder)
                    .put("busy", false).put("hashes", new JSONArray().put(missing)).toString());
        }
        assertEquals(2, (int) asked.get(30, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, PeerCatalog.knownHashHint(SCOPE, SEEDER, missing));
        assertEquals(Boolean.TRUE, PeerCatalog.knownHashHint(SCOPE, FAR, missing));
        assertEquals(SEEDER, PeerBookStore.findViaPeer(SCOPE, FAR));
        assertEquals(2, PeerCatalog.countHashHolders(a, missing));

        // The far peer's offer, relayed by B as mesh_signal, reaches A, which answers back through B.
        PeerCatalog.sendText(channelB, new JSONObject().put("op", "mesh_signal").put("scope", SCOPE).put("from", FAR)
                .put("to", self).put("connection_id", "cid-far-0001").put("chunk_hash", unknown).put("kind", "offer")
                .put("ttl", 2).put("payload", new JSONObject().put("sdp", "v=0")).toString());
        JSONObject signal = next("mesh_signal");
        assertEquals("reject", signal.getString("kind"));
        assertEquals(self, signal.getString("from"));
        assertEquals(FAR, signal.getString("to"));
        assertEquals("cid-far-0001", signal.getString("connection_id"));
        assertEquals("hash_not_announced", signal.getJSONObject("payload").getString("reason"));
    }

    /** The next message of this op that reaches B's end of the channel. */
    private JSONObject next(String op) throws InterruptedException {
        long until = System.currentTimeMillis() + 30000L;
        while (System.currentTimeMillis() < until) {
            JSONObject message = atB.poll(200L, TimeUnit.MILLISECONDS);
            if (message != null && op.equals(message.optString("op"))) return message;
        }
        throw new AssertionError("no " + op + " reached B");
    }

    /** Reads B's tracker mailbox and hands the offer and candidates to B's upload session. */
    private void startSeederPump(CatalogScope b, File file) {
        SignalRoute route = serverRouteFrom(SEEDER);
        startSignalPump("seeder-pump", SEEDER, b, m -> {
            if (m.type.equals("offer") && upload == null) {
                PeerCatalog.reserveUploadSlot(m.connectionId);
                upload = new PeerUploadSession(b, m.fromPeerId, m.connectionId, m.hash,
                        new ChunkSource(file, 0L, file.length()), route);
                upload.onOfferReceived(m.payload);
            } else if (m.type.equals("candidates") && upload != null) {
                JSONArray items = m.payload.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    upload.addRemoteCandidate(items.getJSONObject(i));
                }
            }
        });
    }
}
