package com.velnonex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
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

/** A live channel of a source with a programme guide shows the airing and the next programme in the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerNowNextOverlayTest {
    /** Stand-ins started; frames run on the looper clock, and Compose's UI dispatcher is bound to this test's thread. */
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    /** One frame step: state writes announced, the clock moved 16 ms, every Compose root laid out. */
    private static void frame() {
        androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        ScreenText.layoutAll();
    }

    @Test
    public void liveChannelShowsNowAndNextFromTheSourcesGuide() throws Exception {
        CatalogSource source = LiveListNowNextTest.demoSource();
        // No guide is imported beforehand: the playing channel's subscription fetches it from the source.
        String[] guide = LiveListNowNextTest.guideOfChannel100(StandIns.start());

        // A .ts stream: HLS (.m3u8) needs media3-exoplayer-hls, which the build lacks.
        String url = "http://provider.example/live/demo/demo/100.ts";
        CatalogItem channel = new CatalogItem("100", "News Channel 1", "News", "", "", url, CacheStore.LIVE);
        ActivityController<PlayerActivity> controller =
                PlayerJobsTest.startPlayer(url, "News Channel 1", true, source, "News", source, channel, "", null);

        // The guide is fetched and read off the main thread: let it and the next frames run, at most 20 s (the controls, which
        // show it, are shown again should they hide 5 s after opening meanwhile).
        List<String> texts = ScreenText.all();
        long deadline = System.currentTimeMillis() + 20_000L;
        while (!(texts.contains(guide[0]) && texts.contains(guide[1])) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            frame();
            PlayerJobsTest.showControls(controller.get());
            texts = ScreenText.all();
        }
        assertTrue(texts + " shows " + guide[0], texts.contains(guide[0]));
        assertTrue(texts + " shows " + guide[1], texts.contains(guide[1]));

        PlayerJobsTest.close(controller);
    }
}
