package com.velnonex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CatalogScope;
import unnamed.ChunkSource;
import unnamed.PeerCatalog;
import unnamed.PeerClaim;
import unnamed.PeerSettings;
import unnamed.PeerUploadSession;
import unnamed.ProcessTagRegistry;
import unnamed.SignalClient;
import unnamed.SignalRoute;

/**
 * Two peers in one JVM, joined by a real WebRTC DataChannel (the livekit.org.webrtc stand-in over
 * webrtc-java). Peer A is the app's PeerCatalog: it claims the seeder on the tracker stand-in and
 * fetches a chunk with fetchRangeFromPeer, its offer, answer and ICE candidates going through
 * SignalClient, the tracker and its own signal poll. Peer B is a seeder made of the app's upload
 * side (PeerUploadSession, P2pDataChannelObserver, PeerUploadTask); PeerCatalog is one per process,
 * so B's tracker mailbox is read here and handed to the session as handleSignal would. The chunk
 * arrives whole and SHA-256 checked, A's peer_hello reaches B; a chunk whose bytes do not match its
 * hash is refused.
 * <p>WebRTC skips the loopback interface: in a network namespace with only lo up this test needs an
 * interface, e.g. {@code ip link add veth0 type veth peer name veth1; ip addr add 10.99.0.1/24 dev veth0;
 * ip link set veth0 up; ip link set veth1 up}.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerLinkPairTest extends TrackerStandInBase {
    private static final String SCOPE = "scope-pair-0123456789";
    private static final String SEEDER = "peer-b-seeder";

    private final Map<String, PeerUploadSession> uploads = new ConcurrentHashMap<>();

    @Override
    void disposePeers() {
        for (PeerUploadSession upload : uploads.values()) upload.dispose();
    }

    @Test
    public void chunkCrossesDataChannelBetweenTwoPeers() throws Exception {
        assertTrue("WebRTC ignores loopback: this test needs an up, non-loopback IPv4 interface (a veth pair in a namespace)",
                hasNetworkInterface());
        Context context = RuntimeEnvironment.getApplication();
        byte[] chunk = new byte[300 * 1024];
        new Random(7).nextBytes(chunk);
        String hash = sha256(chunk);
        byte[] forged = chunk.clone();
        forged[1000] ^= 1;
        String forgedHash = sha256(new byte[]{1, 2, 3});

        // Peer A: the app activates its session with the ticket from the meta reply, which also
        // builds the WebRTC factory and starts its tracker poll.
        JSONObject peerA = tracker.peerFor(SCOPE);
        CatalogScope a = PeerCatalog.INSTANCE.activateSession(context, new PeerSettings(true,
                peerA.getString("ticket"), SCOPE, peerA.getLong("expires_at"), List.of("stun:127.0.0.1:3478")), false);
        assertNotNull(a);
        assertNotNull(PeerCatalog.peerFactory);

        // Peer B seeds both chunks and announces them.
        JSONObject peerB = tracker.peerFor(SCOPE);
        CatalogScope b = new CatalogScope(peerB.getString("ticket"), SCOPE, peerB.getLong("expires_at"), List.of(), true, true);
        File dir = Files.createTempDirectory("seed").toFile();
        Map<String, File> seeded = Map.of(hash, write(new File(dir, "good.bin"), chunk), forgedHash, write(new File(dir, "bad.bin"), forged));
        SignalClient.announceHashes(b, SEEDER, List.of(hash, forgedHash));
        startSeederPump(b, seeded);

        PeerClaim claim = SignalClient.claimPeer(a, PeerCatalog.getLocalPeerId(), hash, List.of(), false);
        assertNotNull(claim);
        assertEquals(SEEDER, claim.peerId);
        File got = PeerCatalog.fetchRangeFromPeer(context, a, hash, chunk.length, 0L, chunk.length, null,
                new ProcessTagRegistry(), claim);
        assertNotNull("chunk fetched over the DataChannel", got);
        assertArrayEquals(chunk, Files.readAllBytes(got.toPath()));
        // A's peer_hello crossed the channel and B's observer read it (protocol version 5).
        assertEquals(5, PeerCatalog.peerProtocolVersions.get(PeerCatalog.scopedKey(SCOPE, PeerCatalog.getLocalPeerId())));

        // Bytes that do not hash to the announced value are refused after transfer.
        PeerClaim second = SignalClient.claimPeer(a, PeerCatalog.getLocalPeerId(), forgedHash, List.of(), false);
        assertNotNull(second);
        ProcessTagRegistry tags = new ProcessTagRegistry();
        assertNull(PeerCatalog.fetchRangeFromPeer(context, a, forgedHash, forged.length, 0L, forged.length, null, tags, second));
        assertEquals("verify_failed", tags.currentLabel);
    }

    /** Reads B's tracker mailbox and hands offers and candidates to B's upload sessions. */
    private void startSeederPump(CatalogScope b, Map<String, File> seeded) {
        SignalRoute route = serverRouteFrom(SEEDER);
        startSignalPump("seeder-pump", SEEDER, b, m -> {
            PeerUploadSession session = uploads.get(m.connectionId);
            if (m.type.equals("offer") && session == null) {
                File file = seeded.get(m.hash);
                PeerCatalog.reserveUploadSlot(m.connectionId);
                session = new PeerUploadSession(b, m.fromPeerId, m.connectionId, m.hash,
                        new ChunkSource(file, 0L, file.length()), route);
                uploads.put(m.connectionId, session);
                session.onOfferReceived(m.payload);
            } else if (m.type.equals("candidates") && session != null) {
                JSONArray items = m.payload.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    session.addRemoteCandidate(items.getJSONObject(i));
                }
            } else if (m.type.equals("close") && session != null) {
                session.dispose();
            }
        });
    }

    private static File write(File file, byte[] data) throws Exception {
        Files.write(file.toPath(), data);
        return file;
    }
}
