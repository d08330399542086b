package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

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
import unnamed.CatalogScreensKt;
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
        ActivityController<PlayerActivity> controller = startPlayer(url, title, false, SERVER, "", SERVER, item, "", 0L);
        await(() -> controller.get().player != null);
        return controller;
    }

    /**
     * Opens the provider stand-in's live channel {@code id} (an HLS playlist of the demo account; no resume position)
     * from the intent MediaAppHelper.openPlayer builds, with its live server (null: none) and football match id ("":
     * none), and idles the main looper once.
     */
    private static ActivityController<PlayerActivity> openLive(String id, String title, String category,
            CatalogSource liveServer, String matchId) {
        String url = "http://provider.example/live/demo/demo/" + id + ".m3u8";
        CatalogItem channel = new CatalogItem(id, title, category, "", "", url, CacheStore.LIVE);
        ActivityController<PlayerActivity> controller = startPlayer(url, title, true, liveServer, "", SERVER, channel, matchId, null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Starts PlayerActivity from the intent MediaAppHelper.openPlayer builds for {@code item}: its live server (null:
     * none) and live category title ("": none), the server its favourite is kept on, its football match id ("": none)
     * and resume position (null: none).
     */
    static ActivityController<PlayerActivity> startPlayer(String url, String title, boolean live, CatalogSource liveServer,
            String categoryTitle, CatalogSource favoriteServer, CatalogItem item, String matchId, Long resumePositionMs) {
        Application app = RuntimeEnvironment.getApplication();
        MediaAppHelper.openPlayer(app, url, title, live, liveServer, null, categoryTitle, item.id, favoriteServer, item, matchId, "",
                resumePositionMs, 0);
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Opens the film {@code id} (title Film, category Action) at {@code url}. */
    private static ActivityController<PlayerActivity> openFilm(String url, String id) {
        return open(url, "Film", new CatalogItem(id, "Film", "Action", "", "", url, CacheStore.MOVIES));
    }

    /** Opens the film {@code id} at {@code url}, waits until its player has loaded it, and checks no progress is saved yet. */
    private static ActivityController<PlayerActivity> openLoadedFilmWithoutProgress(String url, String id) {
        ActivityController<PlayerActivity> controller = openFilm(url, id);
        await(() -> loaded(engine(controller.get()).getActivePlayer()));
        assertNull(PlaybackUtils.loadPlaybackProgress(RuntimeEnvironment.getApplication(), url, "Film"));
        return controller;
    }

    /** The progress saved for the 2 s film Film at {@code url} marks it as watched to its end. */
    private static void assertSavedAsWatched(String url) {
        SavedProgress saved = PlaybackUtils.loadPlaybackProgress(RuntimeEnvironment.getApplication(), url, "Film");
        assertTrue(saved.finished);
        assertEquals(2_000L, saved.duration);
    }

    /**
     * Waits until the screen shows {@code hint}, which it does not show before {@code delayMs} (on the real clock, a
     * little under the hint's delay) passed since {@code openedAt}: not at first, while that time has not passed yet
     * (a loaded machine may take it to open the player), and not sooner.
     */
    private static void awaitHint(String hint, long openedAt, long delayMs) {
        if (System.currentTimeMillis() - openedAt < delayMs) {
            assertFalse(ScreenText.all().contains(hint));
        }
        await(() -> ScreenText.all().contains(hint));
        assertTrue(System.currentTimeMillis() - openedAt >= delayMs);
    }

    /**
     * Shows the player's controls again if they hid meanwhile (5 s after the last interaction, on the real clock,
     * which a loaded machine may spend on loading): the menu key, as a viewer presses it, then frames until they show.
     */
    static void showControls(PlayerActivity activity) {
        if (!ScreenText.all().contains("\u266A")) {
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            await(() -> {
                androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
                ScreenText.layoutAll();
                return ScreenText.all().contains("\u266A");
            });
        }
    }

    /**
     * The screen shows {@code hint}; pressing {@code button} hides it and keeps {@code acknowledgedKey} set in the
     * player's hint preferences, so it shows once.
     */
    private static void acknowledgeHint(String hint, String button, String acknowledgedKey) {
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains(hint));
        assertTrue(ScreenText.click(button));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenText.all().contains(hint));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("vegeta_player_hints", 0).getBoolean(acknowledgedKey, false));
    }

    private static PlayerEngine engine(PlayerActivity activity) {
        return ((PlaybackControls) activity.player).player;
    }

    /** Lets the engine's playback thread work and the main looper run, until the condition holds or 20 s passed. */
    static void await(BooleanSupplier condition) {
        await(condition, 20_000L);
    }

    private static void await(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The looper clock (handler delays, the players' clock) keeps up with the real one (effect delays), in
            // steps of at most 100 ms, however slow a pass is on a loaded machine.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100L, Math.max(20L, now - last))));
            last = now;
        }
    }

    private static boolean loaded(Player player) {
        return player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED;
    }

    /** Idles the main looper, destroys the player's activity, and idles again. */
    static void close(ActivityController<PlayerActivity> controller) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aFailingStreamIsReconnectedOnTheOtherSlotFiveTimesThenGivenUp() {
        String url = "http://provider.example/missing/1003.wav";
        ActivityController<PlayerActivity> controller = openFilm(url, "1003");
        PlayerEngine engine = engine(controller.get());
        // Each attempt waits 0.5 s longer than the one before (7.5 s in all) on top of the failing requests (each
        // ~3 s: the player retries the load after 1 s and 2 s).
        await(() -> engine.recentEvents().stream().anyMatch(e -> e.startsWith("GIVE_UP")), 90_000L);
        List<String> events = engine.recentEvents();
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("GIVE_UP"));
        assertEquals(PlayerEngine.MAX_RECONNECTS, engine.getReconnectAttempt());
        assertEquals("reconnect 5/5", engine.getInfoText());
        assertEquals(5, events.stream().filter(e -> e.startsWith("HANDOFF")).count());
        close(controller);
    }

    @Test
    public void stoppingAFilmSavesItsProgress() {
        // The provider stand-in serves films as short (2 s) WAV tones.
        String url = "http://provider.example/movie/demo/demo/1004.wav";
        ActivityController<PlayerActivity> controller = openLoadedFilmWithoutProgress(url, "1004");
        controller.get().player.seekTo(1_950L);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        // 1.95 s of 2 s is past 95%: the film is saved as watched to its end.
        assertSavedAsWatched(url);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aPlayingFilmSavesItsProgressEveryFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/movie/demo/demo/1006.wav";
        ActivityController<PlayerActivity> controller = openLoadedFilmWithoutProgress(url, "1006");
        // No stop: the screen's 5 s poller saves the 2 s film, played to its end, as watched.
        await(() -> PlaybackUtils.loadPlaybackProgress(app, url, "Film") != null, 30_000L);
        assertSavedAsWatched(url);
        close(controller);
    }

    @Test
    public void anEpisodeThatEndsOffersTheNextOneWhichPlays() throws Exception {
        // The series' screen (get_series_info from the provider stand-in: 2 s episodes) opens its first episode.
        CatalogSource source = new CatalogSource(0, "Mon Xtream", "http://provider.example/get.php?username=demo&password=demo", "", "p-demo");
        CatalogItem series = new CatalogItem("800", "Drama Show 1", "Drama Series", "", "", "", CacheStore.SERIES);
        ActivityController<ComponentActivity> details = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivityKt.setContent(details.get(), null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    CatalogScreensKt.CatalogItemDetails(source, series, () -> Unit.INSTANCE, Modifier.Companion, null, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
        String first = "S1E1 \u00b7 Drama Show 1 S1E1";
        assertTrue(ScreenText.idleUntilShown(first).toString(), ScreenText.click(first));
        Intent started = shadowOf(details.get()).getNextStartedActivity();
        details.pause().stop().destroy();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        PlayerActivity activity = controller.get();

        // Played to its end, the episode offers the next one; "Play now" plays it.
        await(() -> ScreenText.all().contains("\u25B6  Play now"), 30_000L);
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("S01E02"));
        assertTrue(ScreenText.click("\u25B6  Play now"));
        await(() -> activity.player != null && String.valueOf(engine(activity).getUrl()).endsWith("/series/demo/demo/80012.mp4"));
        assertEquals("Drama Show 1 - S01E02 - Drama Show 1 S1E2", activity.getVideoTitle());
        Player player = engine(activity).getActivePlayer();
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/80012.mp4"));
        await(() -> loaded(player));
        assertTrue(loaded(player));
        close(controller);
    }

    @Test
    public void theLiveDrawerHintShowsOnceAfterThreeSeconds() {
        long start = System.currentTimeMillis();
        ActivityController<PlayerActivity> controller = openLive("5", "News Channel 1", "News", SERVER, "");
        // The effect's delay (3 s) runs on the real clock.
        awaitHint("Channels at your fingertips", start, 2_500L);
        acknowledgeHint("Channels at your fingertips", "GOT IT", "live_drawer_demo_acknowledged_v1");
        close(controller);
    }

    @Test
    public void aMatchChannelExplainsItsStatisticsOnce() {
        // Opened from the football hub for match 9001 (no live category: no drawer hint).
        long start = System.currentTimeMillis();
        ActivityController<PlayerActivity> controller = openLive("6", "Sport Channel", "Sport", null, "9001");
        // The effect's delay (1.05 s) runs on the real clock.
        awaitHint("Match statistics, just below", start, 1_000L);
        acknowledgeHint("Match statistics, just below", "Ok", "football_stats_demo_acknowledged_v1");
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
