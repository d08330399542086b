package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.media3.common.Player;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.MediaAppHelper;
import unnamed.PlaybackControls;

/** The player's centre controls: play/pause, and holding the centre key on a seek button scrubs. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCenterControlsTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    /** Frames run on the looper clock, and Compose's UI dispatcher is bound to this test's main thread. */
    @Before
    public void pausedFrames() throws ReflectiveOperationException {
        ScreenText.pauseFrames();
    }

    /** Effect delays run on the real clock, so each frame also lets 16 ms pass. */
    private static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Thread.sleep(16);
            androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static boolean requestFocus(SemanticsNode node, String label) {
        var action = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getRequestFocus());
        var text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (action != null && text != null && text.stream().anyMatch(s -> s.getText().equals(label))) {
            ((kotlin.jvm.functions.Function0<?>) action.getAction()).invoke();
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (requestFocus(child, label)) {
                return true;
            }
        }
        return false;
    }

    private static RootForTest composeRoot(View view) {
        if (view instanceof RootForTest root) {
            return root;
        }
        if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RootForTest found = composeRoot(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void playPauseAndHoldToScrubAFilm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider stand-in serves films as short (2 s) WAV tones.
        String url = "http://provider.example/movie/demo/demo/1001.wav";
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example:8080");
        CatalogItem item = new CatalogItem("1001", "Film", "Action", "", "7.1", url, CacheStore.MOVIES);
        MediaAppHelper.openPlayer(app, url, "Film", false, server, null, "", "1001", server, item, "", "", 0L, 0);
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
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

        // The large centre button shows the pause glyph while playing, the play glyph once the
        // short tone ended; either press pauses a player that wants to play.
        assertTrue(player.getPlayWhenReady());
        assertTrue(ScreenText.all().toString(), ScreenText.click("\u2161") || ScreenText.click("\u25B6"));
        frames(5);
        assertFalse(player.getPlayWhenReady());

        // Holding the centre key on the forward button scrubs; the release seeks to the target,
        // which stops 250 ms before the end of the 2 s film.
        View root = activity.getWindow().getDecorView();
        assertTrue(requestFocus(composeRoot(root).getSemanticsOwner().getRootSemanticsNode(), "\u25B6\u25B6"));
        frames(5);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        frames(50);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        frames(5);
        assertEquals(1_750L, player.getCurrentPosition());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
