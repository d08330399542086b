package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.CatalogScope;
import unnamed.PeerClaim;
import unnamed.SignalClient;
import unnamed.SignalMessage;

/**
 * The tracker client against the tracker stand-in: a claimed peer is one that announced the hash,
 * is leased, and is not handed out past its lease limit until a lease expires; signals are queued
 * per peer and drained by poll_multi; a foreign ticket is refused.
 */
public class SignalClientTrackerTest extends TrackerStandInBase {
    private static final String HASH = "ab".repeat(32);

    private CatalogScope session(String scope) throws Exception {
        JSONObject peer = tracker.peerFor(scope);
        return new CatalogScope(peer.getString("ticket"), scope, peer.getLong("expires_at"), List.of(), true, true);
    }

    @Test
    public void claimSignalPollReleaseAndLeaseExpiry() throws Exception {
        CatalogScope seeder = session("scope-one");
        CatalogScope leecher = session("scope-one");
        SignalClient.announceHashes(seeder, "peer-seed", List.of(HASH));

        assertNull(SignalClient.claimPeer(leecher, "peer-leech", "cd".repeat(32), List.of(), false));
        PeerClaim claim = SignalClient.claimPeer(leecher, "peer-leech", HASH, List.of(), false);
        assertNotNull(claim);
        assertEquals("peer-seed", claim.peerId);
        // The seeder itself and excluded peers are never handed out.
        assertNull(SignalClient.claimPeer(seeder, "peer-seed", HASH, List.of(), false));
        assertNull(SignalClient.claimPeer(leecher, "peer-leech", HASH, List.of("peer-seed"), false));

        SignalClient.sendSignal(leecher, "peer-leech", "peer-seed", "cid-1", HASH, "offer",
                new JSONObject().put("sdp", "v=0"));
        List<SignalMessage> got = SignalClient.pollSignals("peer-seed", List.of(seeder));
        assertEquals(1, got.size());
        assertEquals("offer", got.get(0).type);
        assertEquals("peer-leech", got.get(0).fromPeerId);
        assertEquals("cid-1", got.get(0).connectionId);
        assertEquals("v=0", got.get(0).payload.getString("sdp"));
        assertTrue(SignalClient.pollSignals("peer-seed", List.of(seeder)).isEmpty());

        SignalClient.releasePeer(leecher, "peer-leech", "peer-seed", claim.leaseToken, HASH, true);

        // A peer serves at most two leases; an unreleased lease frees it when it expires. The TTL
        // leaves a loaded machine time for the three claims before the first lease lapses.
        tracker.leaseTtlMs = 3000L;
        assertNotNull(SignalClient.claimPeer(leecher, "peer-leech", HASH, List.of(), false));
        assertNotNull(SignalClient.claimPeer(leecher, "peer-leech", HASH, List.of(), false));
        assertNull(SignalClient.claimPeer(leecher, "peer-leech", HASH, List.of(), false));
        Thread.sleep(3150L);
        assertNotNull(SignalClient.claimPeer(leecher, "peer-leech", HASH, List.of(), false));

        CatalogScope forged = new CatalogScope(seeder.token, "scope-other", seeder.expiresAt, List.of(), true, true);
        try {
            SignalClient.announceHashes(forged, "peer-seed", List.of(HASH));
            fail("a ticket of another scope must be refused");
        } catch (IOException expected) {
        }
    }
}
