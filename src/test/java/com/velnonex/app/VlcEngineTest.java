package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.SnapshotStateKt;


import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppLocale;
import unnamed.CacheStore;
import unnamed.Language;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.MediaAppHelper;
import unnamed.PlaybackState;
import unnamed.PlayerEngineUi;
import unnamed.ProxySlot;
import unnamed.SyncTrack;
import unnamed.VideoPlayerEngine;
import unnamed.VlcController;
import unnamed.VlcPlaybackSource;

/**
 * The VLC engine chosen in the engine dialog's preference plays what the app's intent opens
 * (MediaAppHelper.openPlayer -> PlayerActivity -> VlcController), through the libVLC stand-in
 * (stubs/java/org/videolan) and the controller's local stream proxy, on media the provider
 * stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class VlcEngineTest {
    private ActivityController<PlayerActivity> controller;

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @After
    public void close() {
        if (controller != null) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private VlcController open(String url) {
        return open(url, false);
    }

    private VlcController open(String url, boolean live) {
        Application app = RuntimeEnvironment.getApplication();
        PlayerEngineUi.saveEngineChoice(app, SnapshotStateKt.mutableStateOf(VideoPlayerEngine.MEDIA3, SnapshotStateKt.structuralEqualityPolicy()), VideoPlayerEngine.VLC);
        return play(url, live);
    }

    /** Opens {@code url} as the app's intent does, on the engine saved in the settings: VLC. */
    private VlcController play(String url, boolean live) {
        Application app = RuntimeEnvironment.getApplication();
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example");
        CatalogItem item = new CatalogItem("1001", "Film", "Action", "", "7.1", url, CacheStore.MOVIES);
        MediaAppHelper.openPlayer(app, url, "Film", live, server, null, "", "1001", server, item, "", "", null, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();
        await(() -> activity.player != null);
        assertTrue(String.valueOf(activity.player), activity.player instanceof VlcPlaybackSource);
        return ((VlcPlaybackSource) activity.player).controller;
    }

    /** Lets the stand-in's input thread work and delivers its events, until the condition holds or 20 s passed. */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    @Test
    public void aFilmPlaysThroughVlcToItsEnd() {
        VlcController vlc = open("http://provider.example/movie/demo/demo/1001.wav");
        // Non-live: one player, no standby; the http source goes through the controller's proxy.
        assertTrue(!vlc.standbyEnabled && vlc.proxy != null);
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.PLAYING_INPUT);
        assertEquals(PlaybackState.PLAYING_INPUT, vlc.stateOf(SyncTrack.A).state);
        assertEquals("Lecture", vlc.statusValue.getValue());
        // The stand-in read the 2 s WAV tone's header through the proxy: length and seekability.
        assertEquals(2_000L, vlc.lengthMs());
        assertTrue(vlc.isSeekable());
        assertTrue(vlc.proxy.metrics(ProxySlot.A).receivedBytes > 44L);
        // Played to its end in real time, the film ends the controller's way.
        await(() -> vlc.stateOf(SyncTrack.A).endReached);
        assertTrue(vlc.stateOf(SyncTrack.A).endReached);
        assertEquals("Termin\u00e9", vlc.statusValue.getValue());
    }

    @Test
    public void anUnplayableStreamShowsTheVlcError() {
        VlcController vlc = open("http://provider.example/missing/1001.wav");
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.ERROR);
        assertEquals(PlaybackState.ERROR, vlc.stateOf(SyncTrack.A).state);
        assertEquals("Erreur", vlc.statusValue.getValue());
        assertEquals("VLC : erreur de lecture", vlc.detailValue.getValue());
    }

    @Test
    public void aLiveStreamThatFailsIsRetriedTwiceThenReported() {
        // Live with the failover switch on (its default): a standby player for slot B, libVLC
        // rendering into TextureViews whose surfaces the controller waits for.
        VlcController vlc = open("http://provider.example/missing/7.m3u8", true);
        assertTrue(vlc.standbyEnabled && vlc.observeTextures);
        await(() -> vlc.layouts.get(SyncTrack.A) != null);
        TextureView texture = textureOf((View) vlc.layouts.get(SyncTrack.A));
        // The compositor makes the slot's surface available (Robolectric has none of its own).
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), texture.getWidth() > 0 ? texture.getWidth() : 320, 180);
        // Each failed start is stopped and opened again, twice; the third failure is reported.
        await(() -> "VLC : premi\u00e8re image indisponible".equals(vlc.detailValue.getValue()));
        assertEquals(2, vlc.recoveryCount);
        assertEquals(3L, vlc.stateOf(SyncTrack.A).attempt);
        assertEquals("Erreur", vlc.statusValue.getValue());
        assertEquals("VLC : premi\u00e8re image indisponible", vlc.detailValue.getValue());
    }

    private static TextureView textureOf(View view) {
        if (view instanceof TextureView) return (TextureView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = textureOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w400dp-h1000dp")
    public void theSettingsEngineRowSavesVlcWhichTheNextFilmPlaysWith() {
        AppLocale.selectedLanguage.setValue(Language.ENGLISH);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(VideoPlayerEngine.MEDIA3, PlayerEngineUi.savedEngine(app));
        // More -> Settings -> the engine row (the saved engine) -> VLC.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.idle();
        assertTrue(ScreenText.click("MORE"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.click("Settings"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("ExoPlayer"));
        assertTrue(ScreenText.click("Video player"));
        MainScreenTest.idle();
        assertTrue(ScreenText.click("VLC"));
        MainScreenTest.idle();
        assertEquals(VideoPlayerEngine.VLC, PlayerEngineUi.savedEngine(app));
        main.pause().stop().destroy();

        VlcController vlc = play("http://provider.example/movie/demo/demo/1002.wav", false);
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.PLAYING_INPUT);
        assertEquals(PlaybackState.PLAYING_INPUT, vlc.stateOf(SyncTrack.A).state);
    }

    @Test
    public void audioAndSubtitleChoicesListTheStreamsOfTheInput() {
        AppLocale.selectedLanguage.setValue(Language.ENGLISH);
        VlcController vlc = open("http://provider.example/movie/demo/demo/1003.wav");
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.PLAYING_INPUT);
        assertTrue(ScreenText.click("\u266A"));
        shadowOf(Looper.getMainLooper()).idle();
        // The WAV tone has one audio stream, listed beside libVLC's "Disable".
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Audio language"));
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Disable"));
        assertTrue(ScreenText.click("Track 1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ScreenText.all().contains("Audio language"));
        assertEquals(1, vlc.playerFor(SyncTrack.A).getAudioTrack());
        // It carries no subtitles: the choice offers only "Off".
        assertTrue(ScreenText.click("\u2261"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("No subtitles available."));
        assertTrue(ScreenText.click("Off"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ScreenText.all().contains("Subtitles"));
    }

    @Test
    public void remoteKeysPauseResumeAndRewindAVlcFilm() {
        VlcController vlc = open("http://provider.example/movie/demo/demo/1004.wav");
        PlayerActivity activity = controller.get();
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.PLAYING_INPUT);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        await(() -> "Pause".equals(vlc.statusValue.getValue()));
        assertEquals("Pause", vlc.statusValue.getValue());
        assertTrue(!activity.player.isPlaying());
        long pausedAt = vlc.positionMs();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        await(() -> "Lecture".equals(vlc.statusValue.getValue()));
        assertTrue(activity.player.isPlaying());
        assertTrue(vlc.positionMs() >= pausedAt);
        // Rewinding 10 s from inside a 2 s film goes back to its start: the input is opened again
        // from there (a Range request through the proxy) and plays on.
        long bytesBefore = vlc.proxy.metrics(ProxySlot.A).receivedBytes;
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND)));
        assertTrue(vlc.positionMs() < 500L);
        await(() -> vlc.proxy.metrics(ProxySlot.A).receivedBytes > bytesBefore && activity.player.isPlaying());
        assertTrue(vlc.proxy.metrics(ProxySlot.A).receivedBytes > bytesBefore);
    }

    @Test
    public void aLiveHlsStreamPlaysItsSegmentsThroughTheProxy() {
        VlcController vlc = open("http://provider.example/live/demo/demo/5.m3u8", true);
        assertTrue(vlc.standbyEnabled);
        await(() -> vlc.layouts.get(SyncTrack.A) != null);
        TextureView texture = textureOf((View) vlc.layouts.get(SyncTrack.A));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 180);
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.PLAYING_INPUT);
        assertEquals(PlaybackState.PLAYING_INPUT, vlc.stateOf(SyncTrack.A).state);
        // The playlist and its WAV segments went through the controller's proxy, which read the
        // target duration and counts the delivered segments.
        await(() -> vlc.proxy.metrics(ProxySlot.A).segmentCount > 0);
        assertEquals(2_000L, vlc.proxy.metrics(ProxySlot.A).targetDurationMs);
        assertTrue(vlc.proxy.metrics(ProxySlot.A).segmentCount > 0);
        assertTrue(vlc.proxy.metrics(ProxySlot.A).mediaSequence >= 0L);
    }

    @Test
    public void aRelativeInitSegmentUriOfAPlaylistFetchesTheSegmentThroughTheProxy() throws Exception {
        VlcController vlc = open("http://provider.example/live/demo/demo/fmp4.m3u8");
        await(() -> vlc.stateOf(SyncTrack.A).state == PlaybackState.PLAYING_INPUT);
        // The playlist as the player reads it from the proxy: its #EXT-X-MAP URI, resolved as a
        // player resolves it, brings the init segment (a WAV), not the playlist again.
        URL playlist = new URL(vlc.playerFor(SyncTrack.A).getMedia().getUri().toString());
        String text = new String(playlist.openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher map = Pattern.compile("#EXT-X-MAP:URI=\"([^\"]+)\"").matcher(text);
        assertTrue(text, map.find());
        byte[] init = new URL(playlist, map.group(1)).openStream().readAllBytes();
        assertEquals(text, "RIFF", new String(init, 0, 4, StandardCharsets.US_ASCII));
    }
}
