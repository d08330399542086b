package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;

/** On a phone a double tap on the video zooms it to fill the screen, and a second double tap undoes it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDoubleTapZoomTest {
    /** Stand-ins started; frames run on the looper clock, and Compose's UI dispatcher is bound to this test's thread. */
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void collect(View view, List<PlayerView> out) {
        if (view instanceof PlayerView player) {
            out.add(player);
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static List<PlayerView> playerViews(View root) {
        List<PlayerView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void tap(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(2);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void doubleTap(View root) {
        // Near the top left corner: the video's own area, away from the centre and bottom controls.
        float x = root.getWidth() * 0.1f;
        float y = root.getHeight() * 0.4f;
        tap(root, x, y);
        // The next tap comes after the 40 ms a double tap needs at least (on the event clock) and well inside its
        // 300 ms, which Compose times on the real clock: the clock moves on with no frame run in between, which a
        // loaded machine could make last longer than that.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(80));
        tap(root, x, y);
        // Past the double-tap timeout, then a few frames for the new resize mode.
        frames(30);
    }

    @Test
    public void doubleTapTogglesTheZoom() {
        String url = "http://provider.example/movie/demo/demo/1001.wav";
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example:8080");
        CatalogItem item = new CatalogItem("1001", "Film", "Action", "", "7.1", url, CacheStore.MOVIES);
        ActivityController<PlayerActivity> controller = PlayerJobsTest.startPlayer(url, "Film", false, server, "", server, item, "", 0L);
        frames(10);
        View root = controller.get().getWindow().getDecorView();
        List<PlayerView> views = playerViews(root);
        assertFalse(views.isEmpty());
        assertFalse("laid out: " + root.getWidth() + "x" + root.getHeight(), root.getWidth() == 0);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, views.get(0).getResizeMode());

        doubleTap(root);
        for (PlayerView view : playerViews(root)) {
            assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.getResizeMode());
        }
        doubleTap(root);
        for (PlayerView view : playerViews(root)) {
            assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.getResizeMode());
        }

        PlayerJobsTest.close(controller);
    }
}
