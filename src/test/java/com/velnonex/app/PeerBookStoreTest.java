package com.velnonex.app;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import unnamed.PeerBookStore;

/** Peer selection for a request: proven peers first; peers cooling down after a failure or marked busy are left out. */
public class PeerBookStoreTest {
    private static final String SCOPE = "scope-0123456789abcdef";

    @Test
    public void requestPeersSkipCoolingDownAndBusyPeersAndPutProvenFirst() {
        PeerBookStore.recordSeen(SCOPE, "peer-aaaaaaaa");
        PeerBookStore.recordSeen(SCOPE, "peer-bbbbbbbb");
        PeerBookStore.recordSeen(SCOPE, "peer-cccccccc");
        PeerBookStore.recordSeen(SCOPE, "peer-dddddddd");
        PeerBookStore.recordSuccess(SCOPE, "peer-cccccccc");
        PeerBookStore.recordFailure(SCOPE, "peer-aaaaaaaa");
        PeerBookStore.markBusy(15000L, SCOPE, "peer-bbbbbbbb");

        List<?> peers = PeerBookStore.selectRequestPeers(SCOPE, Collections.emptySet());
        assertEquals(List.of("peer-cccccccc", "peer-dddddddd"), peers);

        // A success ends the cooldown at once.
        PeerBookStore.recordSuccess(SCOPE, "peer-aaaaaaaa");
        assertEquals(List.of("peer-aaaaaaaa", "peer-cccccccc", "peer-dddddddd"),
                PeerBookStore.selectRequestPeers(SCOPE, Collections.emptySet()));
    }
}
