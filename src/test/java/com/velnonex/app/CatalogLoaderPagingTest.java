package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import com.velnonex.stubs.StubServers;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogLoader;
import unnamed.CatalogSource;
import unnamed.Category2;
import unnamed.PageResult;

/**
 * A built-in server's category is loaded through CatalogLoader: it is not cached at first, the
 * loader takes the full snapshot (origin chunks of the blob stand-in), keeps only the category's
 * rows, and the cache is then read page by page without gaps or overlaps.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogLoaderPagingTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void loadsCategoryFromSnapshotAndPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("vegeta_catalog_peer_distribution", Context.MODE_PRIVATE)
                .edit().putBoolean("peer_catalog_enabled_v1", false).commit();
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1", "", "");

        @SuppressWarnings("unchecked")
        List<Category2> categories = (List<Category2>) CatalogLoader.loadCategory(context, source, CacheStore.LIVE);
        Category2 sports = null;
        for (Category2 category : categories) if (category.title.equals("Sports")) sports = category;
        assertNotNull(categories.toString(), sports);

        assertNull(CatalogLoader.queryCached(context, source, CacheStore.LIVE, sports.id, 2));
        assertTrue(CatalogLoader.loadProgressive(context, source, CacheStore.LIVE, sports));

        PageResult first = CatalogLoader.queryCached(context, source, CacheStore.LIVE, sports.id, 2);
        assertNotNull(first);
        assertEquals(4, first.total);
        assertEquals(2, first.items.size());
        PageResult second = CatalogDatabase.readPage(context, source, CacheStore.LIVE, sports.id, 2, 2);
        PageResult beyond = CatalogDatabase.readPage(context, source, CacheStore.LIVE, sports.id, 4, 2);
        assertEquals(0, beyond.items.size());

        List<String> names = new ArrayList<>();
        for (CatalogItem item : first.items) names.add(item.name);
        for (CatalogItem item : second.items) names.add(item.name);
        // In source order, each row once, all from the asked category.
        assertEquals(List.of("Sports Channel 1", "Sports Channel 2", "Sports Channel 3", "Sports Channel 4"), names);
        for (CatalogItem item : first.items) assertEquals("Sports", item.group);

        // A cached category answers at once, again.
        assertTrue(CatalogLoader.loadProgressive(context, source, CacheStore.LIVE, sports));
        assertEquals(4, CatalogLoader.queryCached(context, source, CacheStore.LIVE, sports.id, 500).total);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
