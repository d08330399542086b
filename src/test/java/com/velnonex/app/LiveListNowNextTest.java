package com.velnonex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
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

    /** The provider stand-in's demo account as an M3U source (its programme guide covers channel 100). */
    static CatalogSource demoSource() {
        return new CatalogSource(0, "Demo",
                "http://provider.example/get.php?username=demo&password=demo&type=m3u_plus", "", "p-demo");
    }

    /**
     * Now in epoch seconds, at least 90 s before the turn of the hour (waiting out the hour's last 90 s): the stand-in's
     * programmes are hour-long slots from the current hour, so a test spanning the turn would see another programme air.
     */
    static long nowSecClearOfHourTurn() throws InterruptedException {
        long left = 3600L - System.currentTimeMillis() / 1000L % 3600L;
        if (left < 90L) {
            Thread.sleep((left + 1L) * 1000L);
        }
        return System.currentTimeMillis() / 1000L;
    }

    /** Imports {@code source}'s programme guide for channel 100 and returns its now/next, checking a programme airs. */
    static EpgNowNext importGuideOfChannel100(android.content.Context context, CatalogSource source) throws InterruptedException {
        long nowSec = nowSecClearOfHourTurn();
        assertTrue(EpgImporter.refreshPrograms(context, source, List.of("100"), nowSec));
        EpgNowNext guide = EpgImporter.INSTANCE.getNowNext(context, source, "100", nowSec);
        assertNotNull(guide.current);
        return guide;
    }

    @Test
    public void liveRowShowsTheCurrentProgrammeTitle() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = demoSource();
        EpgNowNext guide = importGuideOfChannel100(activity, source);
        CatalogDatabase.replaceItems(activity, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/demo/demo/100.m3u8", CacheStore.LIVE)),
                1L);
        // Automatic sync off: a background sync of the source must not replace the stored channel meanwhile.
        CatalogDatabase.setGlobalSyncEnabled(activity, source, false);

        CatalogBrowseTest.showLiveCatalogScreen(activity, source);
        // The guide is read off the main thread once the category's first page is read.
        List<String> shown = ScreenText.idleUntilShown(guide.current.title);
        assertTrue(shown + " shows " + guide.current.title, shown.contains("News Channel 1") && shown.contains(guide.current.title));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
