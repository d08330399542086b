package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.velnonex.stubs.StubServers;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CacheStore;
import unnamed.CatalogPeerSnapshots;
import unnamed.CatalogSource;
import unnamed.Category2;
import unnamed.SnapshotDownloadTask;
import unnamed.SnapshotResult;

/**
 * A category snapshot (SnapshotDownloadTask kind 0) from the blob stand-in with peer sharing off:
 * a left-over partial file whose chunk no longer matches its SHA-256 is refused and that chunk is
 * fetched again from the origin, while an intact partial file is resumed without any transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySnapshotDownloadTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void refusesChunkWithWrongHashAndResumesIntactOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("vegeta_catalog_peer_distribution", Context.MODE_PRIVATE)
                .edit().putBoolean("peer_catalog_enabled_v1", false).commit();
        CatalogSource source = new CatalogSource(1, "Server", "http://provider.example/get.php?username=demo&password=demo", "", "");
        Category2 sports = new Category2("2", "Sports");

        SnapshotResult first = (SnapshotResult) new SnapshotDownloadTask(context, source, CacheStore.LIVE, sports, 0).call();
        assertNotNull(first);
        assertTrue(first.file.getName().contains("_cat_"));
        assertTrue(new String(Files.readAllBytes(first.file.toPath()), "UTF-8").contains("Sports Channel 1"));
        assertEquals(first.totalBytes, first.originBytes);
        byte[] good = Files.readAllBytes(first.file.toPath());
        File part = new File(CatalogPeerSnapshots.getWorkDir(context), first.file.getName() + ".part");

        // A partial file of full length whose bytes were altered: its chunk hash no longer
        // matches, so nothing is kept and the whole snapshot comes from the origin again.
        byte[] bad = good.clone();
        bad[bad.length / 2] ^= 0x01;
        first.file.delete();
        Files.write(part.toPath(), bad);
        SnapshotResult refused = (SnapshotResult) new SnapshotDownloadTask(context, source, CacheStore.LIVE, sports, 0).call();
        assertEquals(0L, refused.localCacheBytes);
        assertEquals(refused.totalBytes, refused.originBytes);
        assertTrue(java.util.Arrays.equals(good, Files.readAllBytes(refused.file.toPath())));

        // The same partial file intact: every chunk verifies and is kept.
        refused.file.delete();
        Files.write(part.toPath(), good);
        SnapshotResult resumed = (SnapshotResult) new SnapshotDownloadTask(context, source, CacheStore.LIVE, sports, 0).call();
        assertEquals(resumed.totalBytes, resumed.localCacheBytes);
        assertEquals(0L, resumed.originBytes);
    }
}
