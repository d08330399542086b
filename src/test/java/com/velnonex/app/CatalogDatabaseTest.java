package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.ModeFilter;
import unnamed.PageResult;
import unnamed.PreparedRow;
import unnamed.WriteTimings;

/** A category written to the SQLite cache is paged newest first and found by accent-free search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogDatabaseTest {
    @Test
    public void cachedCategoryPagesNewestFirstAndSearchIgnoresAccents() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example");
        String key = CatalogDatabase.sourceKey(source);
        assertFalse(CatalogDatabase.hasCategoryData(context, source, CacheStore.MOVIES, "7"));

        String[] names = {"Le Café", "Zorro", "Alpha", "Beta", "Gamma"};
        long[] added = {300L, 100L, 500L, 200L, 400L};
        List<PreparedRow> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CatalogItem item = new CatalogItem("m" + i, names[i], "Films", "", "", "http://provider.example/movie/" + i,
                    CacheStore.MOVIES, 0L, added[i]);
            rows.add(new PreparedRow(item, CatalogDatabase.normalize(item.name), CatalogDatabase.normalize(item.group), i));
        }
        assertTrue(CatalogDatabase.writeProgressive(context, key, CacheStore.MOVIES, "7", rows, new WriteTimings()).committed);
        assertTrue(CatalogDatabase.hasCategoryData(context, source, CacheStore.MOVIES, "7"));

        // Newest first: Alpha(500) Gamma(400) Le Café(300) Beta(200) Zorro(100); second page of two.
        PageResult page = CatalogDatabase.readPage(context, source, CacheStore.MOVIES, "7", 2, 2);
        assertEquals(5, page.total);
        assertEquals(List.of("Le Café", "Beta"), List.of(page.items.get(0).name, page.items.get(1).name));

        assertEquals("Le Café", CatalogDatabase.search(context, source, "cafe", new ModeFilter(false, true, false), 30).get(0).name);
        assertTrue(CatalogDatabase.search(context, source, "cafe", new ModeFilter(true, false, false), 30).isEmpty());
    }
}
