package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogScreensKt;
import unnamed.CatalogSource;
import unnamed.Category2;

/** The catalogue's category page hides a category and shows all again (prefs vegeta_category_visibility). */
@RunWith(RobolectricTestRunner.class)
public class CategoryManagementTest {
    private static List<String> waitFor(String... texts) throws InterruptedException {
        List<String> shown = ScreenText.all();
        for (int i = 0; i < 100 && !shown.containsAll(List.of(texts)); i++) {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50L));
            shown = ScreenText.all();
        }
        return shown;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50L));
        }
    }

    @Test
    public void hideCategoryThenSelectAll() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = new CatalogSource(3, "Server 3", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogDatabase.replaceItems(activity, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/server1/pass1/100.m3u8", CacheStore.LIVE),
                new CatalogItem("104", "Sports Channel 1", "Sports", "", "", "http://provider.example/live/server1/pass1/104.m3u8", CacheStore.LIVE)),
                1L);
        String newsId = null;
        for (Category2 category : CatalogDatabase.readCategory(activity, source, CacheStore.LIVE)) {
            if (category.title.equals("News")) newsId = category.id;
        }
        SharedPreferences prefs = activity.getSharedPreferences("vegeta_category_visibility", Context.MODE_PRIVATE);
        String key = "hidden:" + CatalogDatabase.sourceKey(source) + ":LIVE";

        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    CatalogScreensKt.CatalogScreen(source, CacheStore.LIVE, 0, Modifier.Companion, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
        waitFor("News Channel 1");
        assertTrue(ScreenText.click("⚙ Categories"));
        List<String> shown = waitFor("Manage categories", "Sports");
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
