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
import unnamed.CatalogSource;
import unnamed.Category2;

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
}
