package com.velnonex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import livekit.org.webrtc.SessionDescription;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogPeerSnapshots;
import unnamed.CatalogScope;
import unnamed.DownloadSession;
import unnamed.PeerCatalog;
import unnamed.PeerChunkRef;
import unnamed.PeerClaim;
import unnamed.PeerSettings;
import unnamed.SeedRecord;
import unnamed.SignalClient;
import unnamed.SignalRoute;

/**
 * The seeding side as the app runs it: a snapshot activated with CatalogPeerSnapshots.activateSnapshot
 * announces its chunk hashes on the tracker stand-in, the app's own signal poll picks up a peer's offer,
 * handleSignal finds the chunk and answers, and the chunk goes out over a real WebRTC DataChannel (the
 * livekit.org.webrtc stand-in over webrtc-java). The asking peer is a DownloadSession whose tracker
 * mailbox is read here (PeerCatalog is one per process). Needs an up, non-loopback interface.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerSeederServeTest extends TrackerStandInBase {
    private static final String SCOPE = "scope-seed-0123456789";
    private static final String LEECHER = "peer-a-leecher";

    @Test
    public void seederAnswersOfferAndServesChunk() throws Exception {
        assertTrue("WebRTC ignores loopback: this test needs an up, non-loopback IPv4 interface", hasNetworkInterface());
        Context context = RuntimeEnvironment.getApplication();
        // A two-chunk snapshot; the peer asks for the second chunk.
        byte[] first = new byte[64 * 1024];
        byte[] second = new byte[100 * 1024];
        Random random = new Random(11);
        random.nextBytes(first);
        random.nextBytes(second);
        File snapshot = new File(context.getFilesDir(), "seed_snapshot.bin");
        byte[] whole = new byte[first.length + second.length];
        System.arraycopy(first, 0, whole, 0, first.length);
        System.arraycopy(second, 0, whole, first.length, second.length);
        Files.write(snapshot.toPath(), whole);
        String secondHash = sha256(second);

        JSONObject ticket = tracker.peerFor(SCOPE);
        PeerSettings peer = new PeerSettings(true, ticket.getString("ticket"), SCOPE, ticket.getLong("expires_at"),
                List.of("stun:127.0.0.1:3478"));
        SeedRecord record = new SeedRecord("source", CacheStore.LIVE, "", "rev-1", peer, whole.length, sha256(whole),
                "snapshot", List.of(new PeerChunkRef(0, first.length, 0L, sha256(first)),
                new PeerChunkRef(1, second.length, first.length, secondHash)));
        CatalogScope seeder = CatalogPeerSnapshots.activateSnapshot(context, record, snapshot);
        assertNotNull(seeder);
        assertEquals(List.of(PeerCatalog.getLocalPeerId()), tracker.holdersOf(SCOPE, secondHash));

        // The asking peer claims the seeder and offers through the tracker.
        JSONObject leecherTicket = tracker.peerFor(SCOPE);
        CatalogScope leecher = new CatalogScope(leecherTicket.getString("ticket"), SCOPE,
                leecherTicket.getLong("expires_at"), List.of(), false, false);
        PeerClaim claim = SignalClient.claimPeer(leecher, LEECHER, secondHash, List.of(), false);
        assertNotNull(claim);
        assertEquals(PeerCatalog.getLocalPeerId(), claim.peerId);
        // An idle seeder polls the tracker every 8 s and the asking peer gives up 12 s after its offer
        // when no answer came: on a loaded machine that leaves too little for the handshake, so the
        // seeder's own poll is asked for as soon as the offer is at the tracker.
        SignalRoute viaTracker = serverRouteFrom(LEECHER);
        SignalRoute route = new SignalRoute() {
            @Override
            public void send(CatalogScope scope, String toPeerId, String connectionId, String hash, String type, JSONObject payload) throws Exception {
                viaTracker.send(scope, toPeerId, connectionId, hash, type, payload);
                if (type.equals("offer")) PeerCatalog.schedulePoll();
            }

            @Override
            public String name() {
                return viaTracker.name();
            }
        };
        File target = File.createTempFile("leech", ".bin");
        // 256|512: the whole chunk, 2048: the GET goes out as soon as the channel opens.
        DownloadSession session = new DownloadSession(leecher, claim.peerId, "cid-leech-0001", secondHash, second.length,
                target, null, 0L, 0L, 0L, route, 256 | 512 | 2048);
        startLeecherPump(leecher, session);
        assertTrue(PeerCatalog.tryStartPeerFactory(session));
        assertTrue("chunk served: " + session.getFailureReason(), DownloadSession.awaitTransfer(session));
        assertArrayEquals(second, Files.readAllBytes(target.toPath()));
        session.dispose();
    }

    /** Reads the asking peer's tracker mailbox: the seeder's answer, candidates and rejections. */
    private void startLeecherPump(CatalogScope leecher, DownloadSession session) {
        startSignalPump("leecher-pump", LEECHER, leecher, m -> {
            if (m.type.equals("answer")) {
                session.setRemoteDescription(SessionDescription.Type.ANSWER, m.payload.optString("sdp", ""), null);
            } else if (m.type.equals("candidates")) {
                JSONArray items = m.payload.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    session.addRemoteCandidate(items.getJSONObject(i));
                }
            } else if (m.type.equals("reject")) {
                session.onCandidateBatch(m.payload.optLong("retry_after_ms", 0L), m.payload.optString("reason", ""));
            }
        });
    }
}
