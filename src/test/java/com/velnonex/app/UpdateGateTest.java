package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnonex.stubs.StubServers;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The version gate: a bootstrap whose latest version is above the installed one brings up the update dialog; the
 * bootstrap is fetched over HTTPS.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class UpdateGateTest {
    @Rule
    public final TestRule freshComposeUiDispatcher = ScreenText.freshComposeUiDispatcher();

    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        servers.backend.latestVersionCode = unnamed.ServerBootstrapKt.installedVersionCode(app) + 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.idle();
        for (int i = 0; i < 100 && !ScreenText.all().contains("New version available"); i++) {
            MainScreenTest.idle();
            Thread.sleep(50);
        }
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("New version available"));
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("DOWNLOAD"));
        // The bootstrap that brought the dialog up (update link, hash and server list) came over TLS.
        assertEquals("https", servers.backend.bootstrapScheme);
    }
}
