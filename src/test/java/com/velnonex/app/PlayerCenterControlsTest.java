package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.PlaybackControls;

/** The player's centre controls: play/pause, and holding the centre key on a seek button scrubs. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCenterControlsTest {
    /** Stand-ins started; frames run on the looper clock, and Compose's UI dispatcher is bound to this test's thread. */
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    /** Effect delays run on the real clock, so each frame also lets 16 ms pass. */
    private static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Thread.sleep(16);
            androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void playPauseAndHoldToScrubAFilm() throws Exception {
        // The provider stand-in serves films as short (2 s) WAV tones.
        String url = "http://provider.example/movie/demo/demo/1001.wav";
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example:8080");
        CatalogItem item = new CatalogItem("1001", "Film", "Action", "", "7.1", url, CacheStore.MOVIES);
        ActivityController<PlayerActivity> controller = PlayerJobsTest.startPlayer(url, "Film", false, server, "", server, item, "", 0L);
        PlayerActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.player == null; i++) {
            frames(1);
        }
        Player player = ((PlaybackControls) activity.player).player.getActivePlayer();
        long deadline = System.currentTimeMillis() + 20_000L;
        while (player.getPlaybackState() != Player.STATE_READY && player.getPlaybackState() != Player.STATE_ENDED
                && System.currentTimeMillis() < deadline) {
            frames(1);
        }
        frames(40);
        // Loading may outlast the 5 s the controls stay up on a loaded machine.
        PlayerJobsTest.showControls(activity);

        // The large centre button shows the pause glyph while playing, the play glyph once the
        // short tone ended; either press pauses a player that wants to play.
        assertTrue(player.getPlayWhenReady());
        assertTrue(ScreenText.all().toString(), ScreenText.click("\u2161") || ScreenText.click("\u25B6"));
        frames(5);
        assertFalse(player.getPlayWhenReady());

        // Holding the centre key on the forward button scrubs; the release seeks to the target,
        // which stops 250 ms before the end of the 2 s film.
        View root = activity.getWindow().getDecorView();
        assertTrue(ScreenText.requestFocus(ScreenText.find(root).getSemanticsOwner().getRootSemanticsNode(), "\u25B6\u25B6"));
        frames(5);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        frames(50);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        frames(5);
        assertEquals(1_750L, player.getCurrentPosition());

        PlayerJobsTest.close(controller);
    }
}
