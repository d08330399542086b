package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.media3.common.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.PlaybackControls;
import unnamed.PlayerEngine;

/**
 * A live channel whose url is an HLS playlist plays through the ExoPlayer engine: DefaultMediaSourceFactory hands the
 * .m3u8 to the HLS stand-in (stubs/java/androidx/media3/exoplayer/hls), which reads the provider stand-in's playlist
 * and plays its segments.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerHlsTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void aLiveHlsChannelReachesReadyAndPlays() throws Exception {
        String url = "http://provider.example/live/demo/demo/5.m3u8";
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example");
        CatalogItem item = new CatalogItem("5", "News Channel 1", "News", "", "", url, CacheStore.LIVE);
        ActivityController<PlayerActivity> controller =
                PlayerJobsTest.startPlayer(url, "News Channel 1", true, server, "", server, item, "", null);
        PlayerActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        PlayerEngine engine = ((PlaybackControls) activity.player).player;
        Player player = engine.getActivePlayer();
        // The events are recorded as they come: under load READY and the 4 s playlist's ENDED may arrive in one pass.
        boolean[] readyAndPlaying = new boolean[2];
        player.addListener(new Player.Listener() {
            @Override public void onPlaybackStateChanged(int state) { readyAndPlaying[0] |= state == Player.STATE_READY; }
            @Override public void onIsPlayingChanged(boolean playing) { readyAndPlaying[1] |= playing; }
        });
        readyAndPlaying[0] = player.getPlaybackState() == Player.STATE_READY;
        readyAndPlaying[1] = player.isPlaying();
        long deadline = System.currentTimeMillis() + 20_000L;
        while (!readyAndPlaying[1] && player.getPlayerError() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(String.valueOf(player.getPlayerError()), readyAndPlaying[0]);
        assertTrue(readyAndPlaying[1]);
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The playlist's two 2 s segments make one 4 s window of two periods.
        assertEquals(2, player.getCurrentTimeline().getPeriodCount());
        assertEquals(4_000L, player.getDuration());
        assertEquals(0, engine.getReconnectAttempt());

        PlayerJobsTest.close(controller);
    }
}
