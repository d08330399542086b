package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.CatalogSyncWorker;
import unnamed.Category2;
import unnamed.LoaderLock;
import unnamed.SyncStatus;

/**
 * ensureSynced runs the sync pipeline on the caller's thread with a new generation; a failing
 * sync is recorded as ERROR and stays due; a written catalogue is read back by category.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogSyncSchedulerTest {
    @After
    public void restoreWorker() {
        LoaderLock.syncWorker = CatalogSyncWorker.INSTANCE;
    }

    @Test
    public void ensureSyncedRecordsFailureThenWritesCatalogue() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(0, "Mine", "http://provider.example/get.php?username=u&password=p", "", "p1");

        LoaderLock.syncWorker = (ctx, src, generation, force) -> {
            throw new IllegalStateException("offline");
        };
        LoaderLock.INSTANCE.ensureSynced(source, context, false);
        assertEquals(SyncStatus.ERROR, CatalogDatabase.INSTANCE.syncStatus(context, source).state);
        assertTrue(CatalogDatabase.INSTANCE.shouldSync(context, source));

        long before = LoaderLock.currentGeneration.get();
        LoaderLock.syncWorker = (ctx, src, generation, force) -> {
            assertEquals(before + 1, generation);
            CatalogDatabase.replaceItems(ctx, src, CacheStore.LIVE, List.of(
                    new CatalogItem("1", "News 24", "News", "", "", "http://provider.example/live/u/p/1.m3u8", CacheStore.LIVE),
                    new CatalogItem("2", "Sport 1", "Sport", "", "", "http://provider.example/live/u/p/2.m3u8", CacheStore.LIVE)),
                    generation);
        };
        LoaderLock.INSTANCE.ensureSynced(source, context, true);
        List<Category2> categories = CatalogDatabase.readCategory(context, source, CacheStore.LIVE);
        assertEquals(List.of("News", "Sport"), List.of(categories.get(0).title, categories.get(1).title));
        assertEquals("Sport 1", CatalogDatabase.readCategoryRows(context, source, CacheStore.LIVE, "Sport").get(0).name);
    }
}
