package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.media3.common.Player;

import com.velnonex.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.PlaybackControls;
import unnamed.PlaybackUtils;
import unnamed.PlayerEngine;
import unnamed.MediaAppHelper;

/** PlayerActivity started from the intent the app builds (MediaAppHelper.openPlayer). */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityStartTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStandIns() throws Exception {
        servers = StandIns.start();
    }

    /**
     * Destroys the activity and lets a pending Compose frame run: a frame left scheduled when a
     * test ends would keep the main thread's Choreographer (shared by the next test) from
     * scheduling any further frame.
     */
    private static void close(ActivityController<PlayerActivity> controller) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Lets the engine's playback thread work and delivers its events, until the media is loaded
     * (ready, or already played to its end: the tone is short) or 20 s passed.
     */
    private static void awaitLoaded(Player player) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000L;
        while (player.getPlaybackState() != Player.STATE_READY && player.getPlaybackState() != Player.STATE_ENDED
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
    private static Intent launch(String url, boolean live) {
        return launch(url, live, 120_000L);
    }

    private static Intent launch(String url, boolean live, Long resumePosition) {
        Application app = RuntimeEnvironment.getApplication();
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example:8080");
        CatalogItem item = new CatalogItem("42", "Film", "Action", "", "7.1", url, CacheStore.MOVIES);
        MediaAppHelper.openPlayer(app, url, "Film", live, server, null, "", "42", server, item, "", "", resumePosition, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void blankUrlFinishes() {
        // openPlayer launches nothing for a blank url, so the intent is built by hand here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("vegeta.player.url", " ").putExtra("vegeta.player.title", "Film");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        close(controller);
    }

    @Test
    public void urlIsPlayedThroughTheEngine() {
        String url = "http://provider.example/movie/demo/demo/42.mp4";
        Intent intent = launch(url, false);
        assertNotNull(intent);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertEquals(url, activity.getUrl());
        assertEquals("Film", activity.getVideoTitle());
        PlayerEngine engine = ((PlaybackControls) activity.player).player;
        assertEquals(url, engine.getUrl());
        // The resume position from the intent is where the film opens.
        assertEquals(120_000L, engine.getStartOffset());
        Player player = engine.getActivePlayer();
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE);
        close(controller);
        assertTrue(engine.getReleased());
    }

    @Test
    public void remoteKeysPauseResumeAndSeekAFilmFromTheProvider() throws Exception {
        // The provider stand-in serves films as short (2 s) WAV tones.
        String url = "http://provider.example/movie/demo/demo/1001.wav";
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, launch(url, false)).setup();
        PlayerActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        PlayerEngine engine = ((PlaybackControls) activity.player).player;
        Player player = engine.getActivePlayer();
        awaitLoaded(player);
        assertTrue(player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(2_000L, activity.player.getDurationMs());
        assertTrue(activity.player.isSeekable());
        int counter = activity.getRefreshCounter();

        // Space pauses, the media play/pause key resumes; each handled key bumps the counter.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        assertFalse(player.getPlayWhenReady());
        assertEquals("Pause", activity.player.getStatusText());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertTrue(player.getPlayWhenReady());
        // Rewind from 1.5 s goes back 10 s and stops at the start.
        player.seekTo(1_500L);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND)));
        assertEquals(0L, player.getCurrentPosition());
        assertEquals(counter + 3, activity.getRefreshCounter());
        close(controller);
    }

    @Test
    public void aFilmStoppedEarlierOffersToResumeOrStartOver() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example:8080/movie/demo/demo/7.mp4";
        PlaybackUtils.savePlaybackProgress(app, url, "Film", 30_000L, 100_000L);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, launch(url, false, null)).setup();
        PlayerActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Resume playback?"));
        assertTrue(ScreenText.all().contains("Stopped at 00:30 of 01:40"));
        assertTrue(ScreenText.click("Resume"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenText.all().contains("Resume playback?"));
        assertEquals(30_000L, ((PlaybackControls) activity.player).player.getActivePlayer().getCurrentPosition());
        close(controller);

        // Starting over drops the saved progress.
        controller = Robolectric.buildActivity(PlayerActivity.class, launch(url, false, null)).setup();
        for (int i = 0; i < 100 && !ScreenText.all().contains("Start over"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(ScreenText.click("Start over"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, PlaybackUtils.loadPlaybackProgress(app, url, "Film"));
        close(controller);
    }

    @Test
    public void videoModeButtonCyclesTheModeAndRemembersIt() {
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, launch("http://provider.example:8080/movie/demo/demo/8.mp4", false)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenText.click("\u25A3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("ADJUST"));
        assertEquals("ADJUST", RuntimeEnvironment.getApplication().getSharedPreferences("vegeta_player_preferences", 0).getString("mode", null));
        close(controller);
    }

    @Test
    public void audioTrackChoiceListsTheFilmsTrack() throws Exception {
        String url = "http://provider.example/movie/demo/demo/1002.wav";
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, launch(url, false)).setup();
        PlayerActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        awaitLoaded(((PlaybackControls) activity.player).player.getActivePlayer());
        // Loading may outlast the 5 s the controls stay up on a loaded machine.
        PlayerJobsTest.showControls(activity);
        assertTrue(ScreenText.click("\u266A"));
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in's WAV carries one unlabelled audio track.
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Audio track"));
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Track 1"));
        assertTrue(ScreenText.click("Track 1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenText.all().contains("Track 1"));
        close(controller);
    }
}
