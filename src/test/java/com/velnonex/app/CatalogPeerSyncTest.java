package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.velnonex.stubs.ProviderStub;
import com.velnonex.stubs.StubServers;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.CatalogSyncStatus;
import unnamed.CatalogSyncWorker;
import unnamed.Category2;
import unnamed.LoaderLock;
import unnamed.SyncStatus;

/**
 * A built-in server's catalogue comes from the backend's catalog_peer_blob files (manifest, meta,
 * chunks) into SQLite with its sync_status; a later pass applies the manifest's delta (an item
 * removed on the server is dropped, the others stay).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogPeerSyncTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void builtInServerCatalogueArrivesWithItsSyncStatus() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1");
        String key = CatalogDatabase.sourceKey(source);
        LoaderLock.syncWorker = CatalogSyncWorker.INSTANCE;

        LoaderLock.INSTANCE.ensureSynced(source, context, true);

        CatalogSyncStatus status = CatalogDatabase.INSTANCE.syncStatus(context, source);
        assertEquals(SyncStatus.COMPLETE, status.state);
        assertEquals(100, status.progress);
        List<String> expectedTitles = new ArrayList<>();
        ProviderStub.Category firstLive = null;
        for (ProviderStub.Category category : servers.provider.categories) {
            if (category.kind.equals("live")) {
                expectedTitles.add(category.name);
                if (firstLive == null) {
                    firstLive = category;
                }
            }
        }
        List<String> titles = new ArrayList<>();
        for (Category2 category : CatalogDatabase.readCategory(context, source, CacheStore.LIVE)) {
            titles.add(category.title);
        }
        assertEquals(expectedTitles, titles);
        List<ProviderStub.Item> expectedItems = new ArrayList<>();
        for (ProviderStub.Item item : servers.provider.items) {
            if (item.kind.equals("live") && item.categoryId.equals(firstLive.id)) {
                expectedItems.add(item);
            }
        }
        List<CatalogItem> rows = CatalogDatabase.readCategoryRows(context, source, CacheStore.LIVE, firstLive.id);
        assertEquals(expectedItems.size(), rows.size());
        assertTrue(rows.get(0).url.startsWith("http://provider.example/live/server1/pass1/"));
        SQLiteDatabase db = CatalogDatabase.openDatabase(context, key);
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "catalog_items", "source_key = ? AND sync_hash = ''", new String[]{key}));
        long liveCount = DatabaseUtils.queryNumEntries(db, "catalog_items", "source_key = ? AND mode = 'LIVE'", new String[]{key});

        // The server drops an item: the next (unforced) pass follows the manifest.
        ProviderStub.Item removed = expectedItems.get(0);
        servers.provider.items.remove(removed);
        try {
            long generation = LoaderLock.currentGeneration.incrementAndGet();
            CatalogSyncWorker.INSTANCE.sync(context, source, generation, false);
            assertEquals(liveCount - 1,
                    DatabaseUtils.queryNumEntries(db, "catalog_items", "source_key = ? AND mode = 'LIVE'", new String[]{key}));
            assertEquals(0L, DatabaseUtils.queryNumEntries(db, "catalog_items", "source_key = ? AND mode = 'LIVE' AND item_id = ?",
                    new String[]{key, String.valueOf(removed.id)}));
            assertEquals(generation, DatabaseUtils.longForQuery(CatalogDatabase.INSTANCE.getDatabase(context),
                    "SELECT generation FROM sync_status WHERE source_key = ?", new String[]{key}));
            assertEquals(SyncStatus.COMPLETE, CatalogDatabase.INSTANCE.syncStatus(context, source).state);
        } finally {
            servers.provider.items.add(removed);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
