package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velnonex.stubs.StubServers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
import unnamed.ModeFilter;
import unnamed.SyncStatus;

/**
 * ensureSynced runs the sync on the caller's thread: a failing sync is recorded as ERROR and stays
 * due; the Xtream sync then stores the stand-in provider's categories and items of every mode,
 * readable by category and by search. Queued syncs run at most as many at once as the sync center's
 * "simultaneous syncs" choice allows.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogSyncSchedulerTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }

    @AfterClass
    public static void stopStubs() {
        LoaderLock.syncWorker = CatalogSyncWorker.INSTANCE;
    }

    @Test
    public void ensureSyncedRecordsFailureThenStoresProviderCatalogue() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(0, "Mine", "http://provider.example/get.php?username=demo&password=demo", "", "p1");

        LoaderLock.syncWorker = (ctx, src, generation, force) -> {
            throw new IllegalStateException("offline");
        };
        LoaderLock.INSTANCE.ensureSynced(source, context, false);
        assertEquals(SyncStatus.ERROR, CatalogDatabase.INSTANCE.syncStatus(context, source).state);
        assertTrue(CatalogDatabase.INSTANCE.shouldSync(context, source));

        LoaderLock.syncWorker = CatalogSyncWorker.INSTANCE;
        LoaderLock.INSTANCE.ensureSynced(source, context, true);
        assertEquals(SyncStatus.COMPLETE, CatalogDatabase.INSTANCE.syncStatus(context, source).state);

        List<String> live = new ArrayList<>();
        for (Category2 category : CatalogDatabase.readCategory(context, source, CacheStore.LIVE)) {
            live.add(category.title);
        }
        assertEquals(List.of("News", "Sports", "Kids"), live);
        List<CatalogItem> sports = CatalogDatabase.readCategoryRows(context, source, CacheStore.LIVE, "2"); // Sports, by the provider's category id
        assertEquals(4, sports.size());
        assertTrue(sports.get(0).url.startsWith("http://provider.example/live/demo/demo/"));
        assertEquals("Drama Show 1",
                CatalogDatabase.search(context, source, "drama show 1", new ModeFilter(false, false, true), 10).get(0).name);
    }

    @Test
    public void queuedSyncsRunAtMostTheChosenNumberAtOnce() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, mostAtOnce(context, 1, "a", "b"));
        assertEquals(3, mostAtOnce(context, 3, "c", "d", "e"));
    }

    /**
     * Queues one sync per name under the given choice; each sync waits up to 3 s for all of
     * them to run together. Returns the most that ran at once.
     */
    private static int mostAtOnce(Context context, int chosen, String... names) throws InterruptedException {
        context.getSharedPreferences("vegeta_catalog_sync_settings", 0).edit().putInt("max_parallel_syncs", chosen).commit();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        AtomicInteger done = new AtomicInteger();
        LoaderLock.syncWorker = (ctx, src, generation, force) -> {
            most.accumulateAndGet(running.incrementAndGet(), Math::max);
            long until = System.currentTimeMillis() + 3_000;
            while (most.get() < names.length && System.currentTimeMillis() < until) {
                LockSupport.parkNanos(10_000_000L);
            }
            running.decrementAndGet();
            done.incrementAndGet();
        };
        for (String name : names) {
            LoaderLock.scheduleSync(context, new CatalogSource(0, name, "http://provider.example/get.php?username=" + name, "", name));
        }
        long until = System.currentTimeMillis() + 60_000;
        while (done.get() < names.length && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(names.length, done.get());
        return most.get();
    }
}
