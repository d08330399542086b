package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import coil.Coil;
import coil.memory.MemoryCache;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.M3uStrings;
import unnamed.PlaylistRepository;

/**
 * QR pairing through the TV screens: in TV display mode My sources > Add my M3U shows the QR block
 * with its pairing code and the QR image (from the QR image stand-in); the phone posts a link to the
 * pairing stand-in, the dialog receives it and Add stores the source.
 *
 * Until the code arrives the QR block shows an indeterminate spinner, an endless animation whose
 * InfiniteTransition writes its state on every frame. Robolectric's default Choreographer answers
 * each frame request at once by advancing the clock, so one idleFor would run frames forever. The
 * Choreographer is paused here (frames come only when the test moves the clock) and the test
 * advances time in frame steps.
 */
@RunWith(RobolectricTestRunner.class)
public class QrPairingTvTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    @After
    public void unpauseFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void tvAddDialogPairsThroughTheQrCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("vegeta_display_preferences", 0).edit().putString("display_mode", "tv").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(controller.get().isTvDevice);
        step();
        assertTrue(ScreenText.all().toString(), ScreenText.click("MORE"));
        step();
        assertTrue(ScreenText.all().toString(), ScreenText.click("My sources"));
        step();
        assertTrue(ScreenText.all().toString(), ScreenText.click("Add my M3U"));
        String code = null;
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (code == null && System.nanoTime() < deadline) {
            step();
            for (String text : ScreenText.all()) {
                if (text.startsWith(unnamed.AppLocale.translate("code_label") + "  ")) {
                    code = text.substring(text.lastIndexOf(' ') + 1);
                }
            }
        }
        assertNotNull(ScreenText.all().toString(), code);
        // The QR image loads: Coil holds the decoded picture of the QR service's URL in its memory cache.
        Bitmap qr = null;
        deadline = System.nanoTime() + 30_000_000_000L;
        while (qr == null && System.nanoTime() < deadline) {
            step();
            MemoryCache cache = Coil.imageLoader(context).getMemoryCache();
            for (MemoryCache.Key key : cache.getKeys()) {
                if (key.getKey().startsWith("https://api.qrserver.com/v1/create-qr-code/")) {
                    qr = cache.get(key).getBitmap();
                }
            }
        }
        assertNotNull("QR image not loaded", qr);
        String link = "http://provider.example/get.php?username=demo&password=demo&type=m3u_plus";
        HttpURLConnection c = (HttpURLConnection) new URL("http://media-portal.example/m3u_qr.php?action=submit&code="
                + code + "&url=" + URLEncoder.encode(link, StandardCharsets.UTF_8)).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        M3uStrings strings = M3uStrings.current();
        deadline = System.nanoTime() + 30_000_000_000L;
        while (!ScreenText.all().contains(strings.receivedText) && System.nanoTime() < deadline) {
            step();
        }
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains(strings.receivedText));
        assertTrue(ScreenText.click(strings.addConfirm));
        deadline = System.nanoTime() + 30_000_000_000L;
        while (PlaylistRepository.loadProfiles(context).isEmpty() && System.nanoTime() < deadline) {
            step();
        }
        assertEquals(1, PlaylistRepository.loadProfiles(context).size());
        assertEquals("provider.example", PlaylistRepository.loadProfiles(context).get(0).name);
        assertEquals(link, PlaylistRepository.loadProfiles(context).get(0).url);
        controller.pause().stop().destroy();
        step();
    }

    /** Moves the clock ~100 ms in frame steps, lays out every Compose root, then lets other threads work. */
    private static void step() throws InterruptedException {
        ScreenText.frames();
        Thread.sleep(20);
    }

}
