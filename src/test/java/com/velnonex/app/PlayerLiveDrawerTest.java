package com.velnonex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;

/**
 * As the drawer's hint says: while a live channel plays and the controls are hidden, → opens the drawer of the
 * channels of its category, read from the catalogue cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLiveDrawerTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void theRightKeyOpensTheCategorysChannelsWhileTheControlsAreHidden() {
        Application app = RuntimeEnvironment.getApplication();
        CatalogSource source = CatalogBrowseTest.storeNewsAndSportsChannels(app);
        // The drawer's first-use hint was acknowledged before.
        app.getSharedPreferences("vegeta_player_hints", 0).edit().putBoolean("live_drawer_demo_acknowledged_v1", true).commit();
        String url = "http://provider.example/live/server1/pass1/100.m3u8";
        CatalogItem channel = new CatalogItem("100", "News Channel 1", "News", "", "", url, CacheStore.LIVE);
        ActivityController<PlayerActivity> controller = PlayerJobsTest.startPlayer(url, "News Channel 1", true, source, "News", source, channel, "", null);
        PlayerActivity activity = controller.get();
        // The controls show, then hide after 5 s without an interaction.
        PlayerJobsTest.await(() -> ScreenText.all().contains("\u266A"));
        PlayerJobsTest.await(() -> !ScreenText.all().contains("\u266A"));
        assertFalse(ScreenText.all().contains("CHANNELS"));

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        PlayerJobsTest.await(() -> ScreenText.all().contains("CHANNELS"));
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("CHANNELS") && ScreenText.all().contains("News"));
        assertFalse(ScreenText.all().contains("Sports Channel 1"));
        PlayerJobsTest.close(controller);
    }
}
