package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.velnonex.stubs.StubServers;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogPeerSnapshots;
import unnamed.CatalogSource;
import unnamed.ChunkDownloadTask;
import unnamed.OriginChunkTask;
import unnamed.PeerChunkRef;
import unnamed.PeerMeta;
import unnamed.PeerSnapshotDownload;
import unnamed.SeedRecord;
import unnamed.SnapshotResult;
import unnamed.XtreamCatalogClient;

/**
 * A full catalogue snapshot with peer sharing off: every chunk comes from the origin (the blob
 * stand-in), the whole file must match the meta's SHA-256 before it is published, it is recorded as
 * a seed record, and a second download reuses the recorded file without any transfer. The range
 * planning splits chunks into 4 MiB ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerSnapshotDownloadTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void downloadsFromOriginVerifiesRecordsAndReuses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("vegeta_catalog_peer_distribution", Context.MODE_PRIVATE)
                .edit().putBoolean("peer_catalog_enabled_v1", false).commit();
        CatalogSource source = new CatalogSource(1, "Server", "http://provider.example/get.php?username=demo&password=demo", "", "");
        List<Integer> progress = new ArrayList<>();

        SnapshotResult first = PeerSnapshotDownload.download(context, source, CacheStore.LIVE, "", p -> progress.add(p));
        assertNotNull(first);
        assertTrue(first.file.isFile());
        assertEquals(first.totalBytes, first.file.length());
        assertEquals(first.totalBytes, first.originBytes);
        assertEquals(0L, first.peerBytes);
        assertTrue(progress.contains(100));

        List<SeedRecord> records = CatalogPeerSnapshots.loadSeedRecords(context);
        assertEquals(1, records.size());
        SeedRecord record = records.get(0);
        assertEquals(first.file.getName(), record.snapshotName);
        assertTrue(CatalogPeerSnapshots.verifyFileHash(first.file, record.wholeSha256, record.fileBytes));

        // A copy with one byte changed (same size) is refused by the hash check.
        java.io.File tampered = new java.io.File(context.getCacheDir(), "tampered.bin");
        byte[] bytes = java.nio.file.Files.readAllBytes(first.file.toPath());
        bytes[bytes.length / 2] ^= 0x01;
        java.nio.file.Files.write(tampered.toPath(), bytes);
        assertTrue(!CatalogPeerSnapshots.verifyFileHash(tampered, record.wholeSha256, record.fileBytes));

        SnapshotResult again = PeerSnapshotDownload.download(context, source, CacheStore.LIVE, "", p -> null);
        assertEquals(first.file, again.file);
        assertEquals(again.totalBytes, again.localCacheBytes);
        assertEquals(0L, again.originBytes);

        // Range planning: a 10,000,000-byte chunk gives 4 MiB, 4 MiB and the rest.
        ArrayList<PeerChunkRef> big = new ArrayList<>();
        big.add(new PeerChunkRef(0, 10_000_000, 0L, "ab".repeat(32)));
        assertEquals(List.of(4194304L, 4194304L, 1611392L),
                CatalogPeerSnapshots.buildChunks(big).stream().map(r -> r.length).toList());
    }

    @Test
    public void originSlotComesBackWhenTheChunkFileCannotBeMade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(1, "Server", "http://provider.example/get.php?username=demo&password=demo", "", "");
        PeerMeta meta = XtreamCatalogClient.fetchPeerMeta(source, CacheStore.LIVE, "", null);
        int free = CatalogPeerSnapshots.originSlots.availablePermits();
        // The work dir went away with the cache (cleared while the app runs): no temp chunk file.
        File work = new File(context.getCacheDir(), "catalog_peer_work_cleared");
        ChunkDownloadTask task = new ChunkDownloadTask(new OriginChunkTask(meta.chunks.get(0), 0, 1), CatalogDatabase.sourceKey(source),
                CacheStore.LIVE, "", work, source, meta, null, new File(context.getCacheDir(), "snapshot.part"));
        assertThrows(IOException.class, task::call);
        assertEquals("free origin slots", free, CatalogPeerSnapshots.originSlots.availablePermits());
    }
}
