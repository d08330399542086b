package com.velnonex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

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
import unnamed.EpgImporter;
import unnamed.EpgNowNext;
import unnamed.MediaAppHelper;

/** A live channel whose source has an imported programme guide shows the airing and the next programme in the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerNowNextOverlayTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    /** Frames run on the looper clock, and Compose's UI dispatcher is bound to this test's main thread. */
    @Before
    public void pausedFrames() throws ReflectiveOperationException {
        ScreenText.pauseFrames();
    }

    /** One frame step: state writes announced, the clock moved 16 ms, every Compose root laid out. */
    private static void frame() {
        androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        ScreenText.layoutAll();
    }


    @Test
    public void liveChannelShowsNowAndNextFromTheImportedGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(0, "Demo",
                "http://provider.example/get.php?username=demo&password=demo&type=m3u_plus", "", "p-demo");
        long nowSec = System.currentTimeMillis() / 1000L;
        assertTrue(EpgImporter.refreshPrograms(app, source, List.of("100"), nowSec));
        EpgNowNext guide = EpgImporter.INSTANCE.getNowNext(app, source, "100", nowSec);
        assertNotNull(guide.current);
        assertNotNull(guide.next);

        // A .ts stream: HLS (.m3u8) needs media3-exoplayer-hls, which the build lacks.
        String url = "http://provider.example/live/demo/demo/100.ts";
        CatalogItem channel = new CatalogItem("100", "News Channel 1", "News", "", "", url, CacheStore.LIVE);
        MediaAppHelper.openPlayer(app, url, "News Channel 1", true, source, null, "News", "100", source, channel, "", "", null, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();

        // The guide is read off the main thread: let it and the next frames run (well inside the 5 s the
        // controls stay up).
        List<String> texts = ScreenText.all();
        for (int i = 0; i < 150 && !(texts.contains(guide.current.title) && texts.contains(guide.next.title)); i++) {
            Thread.sleep(10);
            frame();
            texts = ScreenText.all();
        }
        assertTrue(texts + " shows " + guide.current.title, texts.contains(guide.current.title));
        assertTrue(texts + " shows " + guide.next.title, texts.contains(guide.next.title));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
