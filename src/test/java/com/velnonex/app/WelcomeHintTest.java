package com.velnonex.app;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * First run: the home shows the welcome hint (choose a server or add an M3U); opening the server
 * list from the More tab acknowledges it, and the home no longer shows it.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class WelcomeHintTest {

    @Rule
    public final TestRule freshComposeUiDispatcher = ScreenText.freshComposeUiDispatcher();

    private static boolean shows(String text) {
        return ScreenText.all().stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void freshInstallShowsTheHintUntilAServerListIsOpened() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Animations are off in the test application, so the hint's endless pulse lets the looper idle.
        assertTrue(android.provider.Settings.Global.getFloat(app.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f);
        Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.idle();
        MainScreenTest.await(() -> shows("WELCOME") && shows("Choose a server or add your M3U") && shows("SERVER  \u2022  + M3U"));

        assertTrue(ScreenText.click("MORE"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), !shows("WELCOME"));
        assertTrue(ScreenText.all().toString(), ScreenText.click("Change server"));
        MainScreenTest.await(() -> shows("Integrated servers"));
        assertTrue(app.getSharedPreferences("vegeta_first_run_hints", 0).getBoolean("source_choice_ack_v1", false));
    }
}
