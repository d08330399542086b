package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.Category2;
import unnamed.LoaderLock;

/** The catalogue's category page hides a category and shows all again (prefs vegeta_category_visibility). */
@RunWith(RobolectricTestRunner.class)
public class CategoryManagementTest {
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50L));
        }
    }

    @Test
    public void hideCategoryThenSelectAll() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = CatalogBrowseTest.storeNewsAndSportsChannels(activity);
        String newsId = null;
        for (Category2 category : CatalogDatabase.readCategory(activity, source, CacheStore.LIVE)) {
            if (category.title.equals("News")) newsId = category.id;
        }
        SharedPreferences prefs = activity.getSharedPreferences("vegeta_category_visibility", Context.MODE_PRIVATE);
        String key = "hidden:" + CatalogDatabase.sourceKey(source) + ":LIVE";

        CatalogBrowseTest.showLiveCatalogScreen(activity, source);
        ScreenText.idleUntilShown("News Channel 1");
        assertTrue(ScreenText.click("⚙ Categories"));
        List<String> shown = ScreenText.idleUntilShown("Manage categories", "Sports");
        assertTrue(shown.toString(), shown.contains("Sports") && shown.contains("News"));

        // Unticking a category hides it; "Select all" shows every category again.
        assertTrue(ScreenText.click("News"));
        settle();
        assertEquals(Set.of(newsId), prefs.getStringSet(key, Set.of()));
        assertTrue(ScreenText.click("Select all"));
        settle();
        assertFalse(prefs.contains(key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaving the films tab while its categories are still being read (nothing stored yet, a sync running) does not
     * store an empty list and an error for films: once the sync has stored them, the films tab lists them.
     */
    @Test
    public void typeLeftWhileLoadingIsReadAgain() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = CatalogBrowseTest.storeNewsAndSportsChannels(activity);
        String key = CatalogDatabase.sourceKey(source);
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        LoaderLock.SyncWorker worker = LoaderLock.syncWorker;
        // A sync that runs until released, then stores one film category.
        LoaderLock.syncWorker = (context, synced, generation, force) -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            CatalogDatabase.replaceItems(context, synced, CacheStore.MOVIES, List.of(new CatalogItem("500", "Film 1", "Action",
                    "", "", "http://provider.example/movie/server1/pass1/500.mp4", CacheStore.MOVIES)), 1L);
        };
        try {
            CatalogBrowseTest.showLiveCatalogScreen(activity, source);
            ScreenText.idleUntilShown("News Channel 1");
            assertTrue(ScreenText.click("⚙ Categories"));
            ScreenText.idleUntilShown("Manage categories", "Sports");
            assertTrue(ScreenText.click("Movies"));
            List<String> shown = ScreenText.idleUntilShown("Loading catalogue…");
            assertTrue(shown.toString(), shown.contains("Loading catalogue…"));
            assertTrue(ScreenText.click("Live TV"));
            settle();
            release.countDown();
            for (int i = 0; i < 600 && LoaderLock.isBusy(key); i++) Thread.sleep(50L);
            assertTrue(ScreenText.click("Movies"));
            shown = ScreenText.idleUntilShown("Action");
            assertTrue(shown.toString(), shown.contains("Action") && !shown.contains("Unable to load categories."));
        } finally {
            release.countDown();
            LoaderLock.syncWorker = worker;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
