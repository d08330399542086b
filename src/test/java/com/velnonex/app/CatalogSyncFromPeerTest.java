package com.velnonex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.velnonex.stubs.StubServers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogScope;
import unnamed.CatalogSource;
import unnamed.CatalogSyncWorker;
import unnamed.ChunkSource;
import unnamed.LoaderLock;
import unnamed.PeerCatalog;
import unnamed.PeerChunkRef;
import unnamed.PeerMeta;
import unnamed.PeerSettings;
import unnamed.PeerUploadSession;
import unnamed.SignalClient;
import unnamed.SignalRoute;
import unnamed.SyncStatus;
import unnamed.XtreamCatalogClient;

/**
 * A built-in server's catalogue sync beside a seeding instance: peer B already holds every mode's
 * catalogue file of the server's revision and announces its chunks on the backend's tracker (B is the
 * app's upload side driven here, since PeerCatalog is one per process). The app's sync then takes
 * every chunk from B over WebRTC and none from the origin. Needs an up, non-loopback interface.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogSyncFromPeerTest extends TrackerStandInBase {
    private static final String SEEDER = "peer-b-seeder";
    private static StubServers servers;

    private final Map<String, PeerUploadSession> uploads = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }

    @Override
    void disposePeers() {
        for (PeerUploadSession upload : uploads.values()) upload.dispose();
    }

    @Test
    public void builtInSyncTakesChunksFromSeedingPeer() throws Exception {
        assertTrue("WebRTC ignores loopback: this test needs an up, non-loopback IPv4 interface", hasNetworkInterface());
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1");
        String key = CatalogDatabase.sourceKey(source);
        // The meta reply's tickets are those of the backend's tracker (catalog-signal.example).
        SignalClient.endpoint = SignalClient.SIGNAL_URL;

        // Peer B fetched each mode's file of the current revision and seeds its chunks.
        File dir = Files.createTempDirectory("seed").toFile();
        Map<String, CatalogScope> scopes = new ConcurrentHashMap<>();
        Map<String, ChunkSource> held = new ConcurrentHashMap<>();
        for (CacheStore mode : CacheStore.values()) {
            PeerMeta meta = XtreamCatalogClient.fetchPeerMeta(source, mode, "", null);
            File file = new File(dir, mode.name());
            List<String> hashes = new ArrayList<>();
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (PeerChunkRef chunk : meta.chunks) {
                    File part = new File(dir, mode.name() + chunk.index);
                    XtreamCatalogClient.downloadPeerChunk(source, mode, meta.revision, chunk.index, part, null);
                    out.write(Files.readAllBytes(part.toPath()));
                    held.put(chunk.sha256, new ChunkSource(file, chunk.offset, chunk.bytes));
                    hashes.add(chunk.sha256);
                }
            }
            CatalogScope scope = new CatalogScope(meta.peer.ticket, meta.peer.scope, meta.peer.expiresAt, List.of(), true, true);
            SignalClient.announceHashes(scope, SEEDER, hashes);
            scopes.put(scope.scopeId, scope);
        }
        startSeederPump(scopes, held);
        servers.backend.chunkBytesServed.set(0L);

        LoaderLock.syncWorker = CatalogSyncWorker.INSTANCE;
        LoaderLock.INSTANCE.ensureSynced(source, context, true);

        assertEquals(SyncStatus.COMPLETE, CatalogDatabase.INSTANCE.syncStatus(context, source).state);
        assertEquals(servers.provider.items.size(), DatabaseUtils.queryNumEntries(CatalogDatabase.openDatabase(context, key),
                "catalog_items", "source_key = ?", new String[]{key}));
        assertEquals("chunk bytes served by the origin", 0L, servers.backend.chunkBytesServed.get());
    }

    @Test
    public void raceLeavesNoLinkRegistered() throws Exception {
        assertTrue("WebRTC ignores loopback: this test needs an up, non-loopback IPv4 interface", hasNetworkInterface());
        Context context = RuntimeEnvironment.getApplication();
        byte[] chunk = new byte[64 * 1024];
        new Random(5).nextBytes(chunk);
        String hash = sha256(chunk);
        File file = File.createTempFile("chunk", ".bin");
        Files.write(file.toPath(), chunk);
        String scopeId = "scope-race-0123456789";
        JSONObject ticket = tracker.peerFor(scopeId);
        CatalogScope a = PeerCatalog.INSTANCE.activateSession(context, new PeerSettings(true,
                ticket.getString("ticket"), scopeId, ticket.getLong("expires_at"), List.of()), false);

        // Two seeders hold the chunk: the race claims both and keeps the channel that opens first.
        for (String seeder : List.of(SEEDER, "peer-c-seeder")) {
            JSONObject t = tracker.peerFor(scopeId);
            CatalogScope scope = new CatalogScope(t.getString("ticket"), scopeId, t.getLong("expires_at"), List.of(), true, true);
            SignalClient.announceHashes(scope, seeder, List.of(hash));
            startSeederPump(seeder, Map.of(scopeId, scope), Map.of(hash, new ChunkSource(file, 0L, chunk.length)));
        }
        File got = PeerCatalog.fetchRange(context, a, hash, chunk.length, 0L, chunk.length, null);
        assertArrayEquals(chunk, Files.readAllBytes(got.toPath()));
        assertEquals("links still registered after the race", List.of(), new ArrayList<>(PeerCatalog.activeLinks.keySet()));
    }

    private void startSeederPump(Map<String, CatalogScope> scopes, Map<String, ChunkSource> held) {
        startSeederPump(SEEDER, scopes, held);
    }

    /** Reads a seeder's tracker mailbox in its scopes and hands offers and candidates to its upload sessions. */
    private void startSeederPump(String seeder, Map<String, CatalogScope> scopes, Map<String, ChunkSource> held) {
        SignalRoute route = serverRouteFrom(seeder);
        startSignalPump("seeder-pump-" + seeder, seeder, new ArrayList<>(scopes.values()), m -> {
            PeerUploadSession session = uploads.get(m.connectionId);
            if (m.type.equals("offer") && session == null) {
                PeerCatalog.reserveUploadSlot(m.connectionId);
                session = new PeerUploadSession(scopes.get(m.scopeId), m.fromPeerId, m.connectionId, m.hash, held.get(m.hash), route);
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
}
