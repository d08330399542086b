package com.velnonex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogScreensKt;
import unnamed.CatalogSource;
import unnamed.EpgImporter;
import unnamed.EpgNowNext;

/** A live category of a source with an imported programme guide shows each channel's airing programme on its row. */
@RunWith(RobolectricTestRunner.class)
public class LiveListNowNextTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void liveRowShowsTheCurrentProgrammeTitle() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = new CatalogSource(0, "Demo",
                "http://provider.example/get.php?username=demo&password=demo&type=m3u_plus", "", "p-demo");
        long nowSec = System.currentTimeMillis() / 1000L;
        assertTrue(EpgImporter.refreshPrograms(activity, source, List.of("100"), nowSec));
        EpgNowNext guide = EpgImporter.INSTANCE.getNowNext(activity, source, "100", nowSec);
        assertNotNull(guide.current);
        CatalogDatabase.replaceItems(activity, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/demo/demo/100.m3u8", CacheStore.LIVE)),
                1L);
        // Automatic sync off: a background sync of the source must not replace the stored channel meanwhile.
        CatalogDatabase.setGlobalSyncEnabled(activity, source, false);

        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    CatalogScreensKt.CatalogScreen(source, CacheStore.LIVE, 0, Modifier.Companion, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
        // The guide is read off the main thread once the category's first page is read.
        List<String> shown = ScreenText.all();
        for (int i = 0; i < 200 && !shown.contains(guide.current.title); i++) {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50L));
            shown = ScreenText.all();
        }
        assertTrue(shown + " shows " + guide.current.title, shown.contains("News Channel 1") && shown.contains(guide.current.title));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
