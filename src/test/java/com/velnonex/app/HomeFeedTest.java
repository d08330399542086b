package com.velnonex.app;

import static com.velnonex.app.ScreenText.waitFor;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home's hero carousel and poster rows show the week's trending titles of the TMDB stand-in. */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    @After
    public void clearKey() {
        System.clearProperty("velnonex.tmdb.apiKey");
    }

    @Test
    public void heroAndPosterRowShowTheWeeksTrendingTitles() throws Exception {
        System.setProperty("velnonex.tmdb.apiKey", "test-key");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> shown = waitFor(s -> s.contains("Top movies of the week"));
        // The hero starts at the most popular title: a film of 2024 rated 7.812.
        assertTrue(shown.toString(), shown.contains("Harbour Lights") && shown.contains("Movie  \u2022  2024  \u2022  \u2605 7.8"));
        assertTrue(shown.toString(), shown.contains("A lighthouse keeper finds a message that rewrites her town's history."));
        // The films row: the next film by popularity, with its rating and year.
        assertTrue(shown.toString(), shown.contains("Paper Moons") && shown.contains("\u2605 8.1") && shown.contains("2022"));
        assertTrue(shown.toString(), !shown.contains("Loading"));
        controller.pause().stop().destroy();
    }
}
