package com.velnonex.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.Category2;
import unnamed.PageRangeLoader;
import unnamed.PageResult;

/** The browser reads the category pages around the visible rows (two pages of 60 either side) and drops the others. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPagingTest {
    @Test
    public void readsPagesAroundVisibleRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(3, "Server 3", "http://provider.example/get.php?username=server1&password=pass1");
        List<CatalogItem> rows = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            rows.add(new CatalogItem(String.valueOf(1000 + i), "Film " + i, "Big", "", "", "http://provider.example/movie/server1/pass1/" + (1000 + i) + ".mp4", CacheStore.MOVIES));
        }
        CatalogDatabase.replaceItems(context, source, CacheStore.MOVIES, rows, 1L);
        Category2 category = CatalogDatabase.readCategory(context, source, CacheStore.MOVIES).get(0);

        Set<Integer> loaded = new HashSet<>();
        Set<Integer> pending = new HashSet<>();
        MutableState<Integer> count = SnapshotStateKt.mutableStateOf(500, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Map<Integer, PageResult>> pages = SnapshotStateKt.mutableStateOf(MapsKt.<Integer, PageResult>emptyMap(), SnapshotStateKt.structuralEqualityPolicy());
        PageRangeLoader loader = new PageRangeLoader("k", loaded, pending, count, context, source, CacheStore.MOVIES, category, pages);

        // Rows 200..210 are on screen: pages 60 to 300 are read; the first row of page 180 is film 180.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> loader.loadRange(XtreamBrowserKt.packViewportRange(200, 210), cont));
        assertEquals(new TreeSet<>(List.of(60, 120, 180, 240, 300)), new TreeSet<>(pages.getValue().keySet()));
        assertEquals("Film 180", pages.getValue().get(180).items.get(0).name);

        // Back at the top: pages 0 to 120 stay, the far ones are dropped.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> loader.loadRange(XtreamBrowserKt.packViewportRange(0, 10), cont));
        assertEquals(new TreeSet<>(List.of(0, 60, 120)), new TreeSet<>(pages.getValue().keySet()));
        assertEquals(new TreeSet<>(List.of(0, 60, 120)), new TreeSet<>(loaded));
        assertEquals(0, pending.size());
    }
}
