package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.media3.common.Player;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import unnamed.EpisodeItem;
import unnamed.FavoritesRepository;
import unnamed.MediaAppHelper;
import unnamed.PlaybackControls;
import unnamed.PlaybackUtils;
import unnamed.PlayerEngine;
import unnamed.SavedProgress;

/** Player jobs on the ExoPlayer engine: reconnect, save progress, next episode, favourite toggle. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private static final CatalogSource SERVER = new CatalogSource(1, "Server 1", "http://provider.example:8080");

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    /** Opens a film from the intent MediaAppHelper.openPlayer builds (resume position 0: no resume prompt). */
    private static ActivityController<PlayerActivity> open(String url, String title, CatalogItem item) {
        ActivityController<PlayerActivity> controller = start(url, title, false, SERVER, item, "", 0L);
        await(() -> controller.get().player != null);
        return controller;
    }

    /**
     * Opens a live channel (no resume position) from the intent MediaAppHelper.openPlayer builds, with its live
     * server (null: none) and football match id ("": none), and idles the main looper once.
     */
    private static ActivityController<PlayerActivity> openLive(String url, String title, CatalogSource liveServer,
            CatalogItem channel, String matchId) {
        ActivityController<PlayerActivity> controller = start(url, title, true, liveServer, channel, matchId, null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts PlayerActivity from the intent MediaAppHelper.openPlayer builds for {@code item} (favourites on SERVER). */
    private static ActivityController<PlayerActivity> start(String url, String title, boolean live, CatalogSource liveServer,
            CatalogItem item, String matchId, Long resumePositionMs) {
        Application app = RuntimeEnvironment.getApplication();
        MediaAppHelper.openPlayer(app, url, title, live, liveServer, null, "", item.id, SERVER, item, matchId, "", resumePositionMs, 0);
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static PlayerEngine engine(PlayerActivity activity) {
        return ((PlaybackControls) activity.player).player;
    }

    /** Lets the engine's playback thread work and the main looper run, until the condition holds or 20 s passed. */
    private static void await(BooleanSupplier condition) {
        await(condition, 20_000L);
    }

    private static void await(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean loaded(Player player) {
        return player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED;
    }

    private static void close(ActivityController<PlayerActivity> controller) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aFailingStreamIsReconnectedOnTheOtherSlotFiveTimesThenGivenUp() {
        String url = "http://provider.example/missing/1003.wav";
        ActivityController<PlayerActivity> controller =
                open(url, "Film", new CatalogItem("1003", "Film", "Action", "", "", url, CacheStore.MOVIES));
        PlayerEngine engine = engine(controller.get());
        // Each attempt waits 0.5 s longer than the one before (7.5 s in all) on top of the failing requests.
        await(() -> engine.recentEvents().stream().anyMatch(e -> e.startsWith("GIVE_UP")), 60_000L);
        List<String> events = engine.recentEvents();
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("GIVE_UP"));
        assertEquals(PlayerEngine.MAX_RECONNECTS, engine.getReconnectAttempt());
        assertEquals("reconnect 5/5", engine.getInfoText());
        assertEquals(5, events.stream().filter(e -> e.startsWith("HANDOFF")).count());
        close(controller);
    }

    @Test
    public void stoppingAFilmSavesItsProgress() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider stand-in serves films as short (2 s) WAV tones.
        String url = "http://provider.example/movie/demo/demo/1004.wav";
        ActivityController<PlayerActivity> controller =
                open(url, "Film", new CatalogItem("1004", "Film", "Action", "", "", url, CacheStore.MOVIES));
        PlayerActivity activity = controller.get();
        await(() -> loaded(engine(activity).getActivePlayer()));
        assertNull(PlaybackUtils.loadPlaybackProgress(app, url, "Film"));
        activity.player.seekTo(1_950L);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        // 1.95 s of 2 s is past 95%: the film is saved as watched to its end.
        SavedProgress saved = PlaybackUtils.loadPlaybackProgress(app, url, "Film");
        assertTrue(saved.finished);
        assertEquals(2_000L, saved.duration);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aPlayingFilmSavesItsProgressEveryFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/movie/demo/demo/1006.wav";
        ActivityController<PlayerActivity> controller =
                open(url, "Film", new CatalogItem("1006", "Film", "Action", "", "", url, CacheStore.MOVIES));
        PlayerActivity activity = controller.get();
        await(() -> loaded(engine(activity).getActivePlayer()));
        assertNull(PlaybackUtils.loadPlaybackProgress(app, url, "Film"));
        // No stop: the screen's 5 s poller saves the 2 s film, played to its end, as watched.
        await(() -> PlaybackUtils.loadPlaybackProgress(app, url, "Film") != null, 15_000L);
        SavedProgress saved = PlaybackUtils.loadPlaybackProgress(app, url, "Film");
        assertTrue(saved.finished);
        assertEquals(2_000L, saved.duration);
        close(controller);
    }

    @Test
    public void playEpisodeSwitchesThePlayerToTheNextEpisode() {
        String url = "http://provider.example/series/demo/demo/2001.wav";
        String next = "http://provider.example/series/demo/demo/2002.wav";
        CatalogItem series = new CatalogItem("20", "Show", "Drama", "", "", url, CacheStore.SERIES);
        ActivityController<PlayerActivity> controller = open(url, "Show - S01E01", series);
        PlayerActivity activity = controller.get();
        await(() -> loaded(engine(activity).getActivePlayer()));

        activity.playEpisode(series, new EpisodeItem("2002", "Second", 1, 2, "", "", next, ""));
        await(() -> activity.player != null && next.equals(engine(activity).getUrl()));
        assertEquals(next, activity.getUrl());
        assertEquals("Show - S01E02 - Second", activity.getVideoTitle());
        assertEquals(next, activity.getIntent().getStringExtra("vegeta.player.url"));
        assertFalse(activity.getIntent().hasExtra("vegeta.player.resume_position_ms"));
        Player player = engine(activity).getActivePlayer();
        assertEquals(next, player.getCurrentMediaItem().localConfiguration.uri.toString());
        await(() -> loaded(player));
        assertTrue(loaded(player));
        close(controller);
    }

    @Test
    public void theLiveDrawerHintShowsOnceAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/live/demo/demo/5.m3u8";
        CatalogItem channel = new CatalogItem("5", "News Channel 1", "News", "", "", url, CacheStore.LIVE);
        ActivityController<PlayerActivity> controller = openLive(url, "News Channel 1", SERVER, channel, "");
        long start = System.currentTimeMillis();
        assertFalse(ScreenText.all().contains("Channels at your fingertips"));
        // The effect's delay runs on the real clock.
        await(() -> ScreenText.all().contains("Channels at your fingertips"));
        assertTrue(System.currentTimeMillis() - start >= 2_500L);
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Channels at your fingertips"));
        assertTrue(ScreenText.click("GOT IT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenText.all().contains("Channels at your fingertips"));
        assertTrue(app.getSharedPreferences("vegeta_player_hints", 0).getBoolean("live_drawer_demo_acknowledged_v1", false));
        close(controller);
    }

    @Test
    public void aMatchChannelExplainsItsStatisticsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/live/demo/demo/6.m3u8";
        CatalogItem channel = new CatalogItem("6", "Sport Channel", "Sport", "", "", url, CacheStore.LIVE);
        // Opened from the football hub for match 9001 (no live category: no drawer hint).
        ActivityController<PlayerActivity> controller = openLive(url, "Sport Channel", null, channel, "9001");
        assertFalse(ScreenText.all().contains("Match statistics, just below"));
        await(() -> ScreenText.all().contains("Match statistics, just below"));
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Match statistics, just below"));
        assertTrue(ScreenText.click("Ok"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenText.all().contains("Match statistics, just below"));
        assertTrue(app.getSharedPreferences("vegeta_player_hints", 0).getBoolean("football_stats_demo_acknowledged_v1", false));
        close(controller);
    }

    @Test
    public void theHeartButtonTogglesTheFilmAsAFavourite() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/movie/demo/demo/1005.wav";
        CatalogItem film = new CatalogItem("1005", "Film", "Action", "", "7.1", url, CacheStore.MOVIES);
        ActivityController<PlayerActivity> controller = open(url, "Film", film);
        shadowOf(Looper.getMainLooper()).idle();
        CatalogSource account = controller.get().getLiveServer();
        assertFalse(FavoritesRepository.INSTANCE.isFavorite(app, film, account));
        assertTrue(ScreenText.all().toString(), ScreenText.click("\u2661"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FavoritesRepository.INSTANCE.isFavorite(app, film, account));
        assertTrue(ScreenText.click("\u2665"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FavoritesRepository.INSTANCE.isFavorite(app, film, account));
        close(controller);
    }
}
