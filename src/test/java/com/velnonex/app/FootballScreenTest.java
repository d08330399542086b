package com.velnonex.app;

import static com.velnonex.app.ScreenText.frames;
import static com.velnonex.app.ScreenText.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import kotlin.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.FootballCommunityActionResult;

/**
 * The football hub reached from the main screen lists the day's matches from the stand-in; opening
 * the live match shows the channel the community reported for it.
 *
 * The hub has endless animations (team-name marquee, live bar sweep, spinners). With Robolectric's
 * default Choreographer every frame request is answered at once by advancing the clock, so an
 * endless animation keeps the main looper busy forever. The Choreographer is paused here (frames
 * come only when the test moves the clock, like Compose's mainClock.autoAdvance = false) and the
 * test advances time in steps.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class FootballScreenTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    @Test
    public void listsTheDaysMatchesAndOpensTheLiveOnesChannels() throws Exception {
        // Someone reported the channel showing the live match (stand-in fixture 9001, Marseille - Lille).
        FootballCommunityActionResult report = FootballCommunityTest.post(
                new Pair("action", "report"), new Pair("match_id", "9001"), new Pair("contribution_type", "metadata"),
                new Pair("channel_key", "ch-foot"), new Pair("channel_name", "Stand-in Sport HD"), new Pair("channel_group", "Sport"));
        assertTrue(report.accepted);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> shown = waitFor(s -> s.contains("Football"));
        assertTrue(shown.toString(), ScreenText.click("Football"));

        // The live tab lists the live match only.
        shown = waitFor(s -> s.contains("Marseille"));
        assertTrue(shown.toString(), shown.contains("Marseille") && shown.contains("Lille"));
        assertTrue(shown.toString(), !shown.contains("Arsenal") && !shown.contains("Paris"));

        // Opening the live match: its channels dialog shows the reported channel.
        assertTrue(shown.toString(), ScreenText.click("Marseille"));
        shown = waitFor(s -> s.contains("Stand-in Sport HD"));
        assertTrue(shown.toString(), shown.contains("Marseille - Lille"));
        assertTrue(shown.toString(), shown.contains("Choose a channel to start playback"));
        assertTrue(shown.toString(), shown.contains("Stand-in Sport HD"));
        assertTrue(shown.toString(), ScreenText.click("Close"));
        shown = waitFor(s -> !s.contains("Stand-in Sport HD"));
        assertTrue(shown.toString(), !shown.contains("Choose a channel to start playback"));

        // The upcoming tab holds the two matches to come.
        assertTrue(shown.toString(), ScreenText.click("UPCOMING"));
        shown = waitFor(s -> s.contains("Arsenal"));
        assertTrue(shown.toString(), shown.contains("Arsenal") && shown.contains("Liverpool") && !shown.contains("Marseille"));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
