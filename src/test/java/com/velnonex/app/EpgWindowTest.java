package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.velnonex.stubs.ProviderStub;
import com.velnonex.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CatalogSource;
import unnamed.EpgCache;
import unnamed.EpgNowNext;
import unnamed.EpgSettings;
import unnamed.SourceMode;

/**
 * EPG of a built-in server: opening its live list before its catalogue is stored starts the catalogue sync, which the
 * backend's EPG window of the chosen length (48 h here, past the now/next answer's day) follows.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgWindowTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }

    @Test
    public void catalogueSyncIsFollowedByTheChosenEpgWindow() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        EpgSettings.saveWindowHours(activity, SourceMode.INTEGRATED, 48);
        CatalogSource server = new CatalogSource(1, "Server 1",
                "http://provider.example/get.php?username=server1&password=pass1&type=m3u_plus", "", "");

        CatalogBrowseTest.showLiveCatalogScreen(activity, server);
        ScreenText.idleUntilShown("News Channel 1");

        // 36 h ahead lies only in a window of more than 24 h; the window sync runs in the background, at most 60 s.
        String sourceKey = EpgCache.INSTANCE.resolveSourceKey(server);
        long in36h = System.currentTimeMillis() / 1000L + 36L * 3600L;
        EpgNowNext later = EpgCache.INSTANCE.queryNowNext(activity, sourceKey, "100", in36h);
        long deadline = System.currentTimeMillis() + 60_000L;
        while (later.current == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100L);
            later = EpgCache.INSTANCE.queryNowNext(activity, sourceKey, "100", in36h);
        }
        assertNotNull(later.current);
        ProviderStub.Item channel = servers.provider.find("100");
        assertEquals(servers.provider.programTitle(channel, in36h / 3600L * 3600L), later.current.title);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
