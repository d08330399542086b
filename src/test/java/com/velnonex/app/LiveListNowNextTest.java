package com.velnonex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.velnonex.stubs.ProviderStub;
import com.velnonex.stubs.StubServers;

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

/** A live category of a personal source shows each visible channel's airing programme on its row, from the source's guide. */
@RunWith(RobolectricTestRunner.class)
public class LiveListNowNextTest {

    private static StubServers servers;

    @BeforeClass
    public static void startStandIns() throws Exception {
        servers = StandIns.start();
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

    /**
     * The stand-in provider's programme titles of channel 100 airing now and next (hour-long slots from the current
     * hour), clear of the hour's turn.
     */
    static String[] guideOfChannel100(StubServers servers) throws InterruptedException {
        nowSecClearOfHourTurn();
        ProviderStub.Item channel = servers.provider.find("100");
        List<long[]> slots = servers.provider.programs(channel, 2);
        return new String[]{servers.provider.programTitle(channel, slots.get(0)[0]), servers.provider.programTitle(channel, slots.get(1)[0])};
    }

    @Test
    public void liveRowShowsTheCurrentProgrammeTitle() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = demoSource();
        String airing = guideOfChannel100(servers)[0];
        CatalogDatabase.replaceItems(activity, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/demo/demo/100.m3u8", CacheStore.LIVE)),
                1L);
        // Automatic sync off: a background sync of the source must not replace the stored channel meanwhile.
        CatalogDatabase.setGlobalSyncEnabled(activity, source, false);

        CatalogBrowseTest.showLiveCatalogScreen(activity, source);
        // No guide is imported beforehand: the visible row's subscription fetches it (the source's XMLTV) off the main thread.
        List<String> shown = ScreenText.idleUntilShown(airing);
        assertTrue(shown + " shows " + airing, shown.contains("News Channel 1") && shown.contains(airing));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
