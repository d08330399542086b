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

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Pair;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

import com.velnonex.app.PlayerActivityKt_5Kt;
import unnamed.ChannelVote;
import unnamed.FootballCommunity;
import unnamed.FootballCommunityActionResult;
import unnamed.FootballMatch;

/**
 * The player's live score: a channel opened from the football hub for the stand-in's live match
 * (9001, Marseille - Lille, 30th minute, 1 - 1) shows that match's score card, which opens the
 * match statistics; the channel came from a community association, whose like vote reaches the
 * stand-in.
 * Frames are driven with a paused Choreographer (see FootballScreenTest).
 */
// Conscrypt off: with it installed the JDK https stand-in cannot start its TLS engine.
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class PlayerFootballScoreTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.httpsStandInsAndPausedFrames();

    @Test
    public void showsTheLiveScoreOfTheChannelsMatch() throws Exception {
        // The channel was opened from a community association of the match.
        FootballCommunityActionResult report = FootballCommunityTest.post(
                new Pair("action", "report"), new Pair("match_id", "9001"), new Pair("contribution_type", "metadata"),
                new Pair("channel_key", "ch-score"), new Pair("channel_name", "Stand-in Sport 3"));
        String associationId = report.association.id;
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    PlayerActivityKt_5Kt.PlayerFootballScoreEntry(BoxScopeInstance.INSTANCE, "9001", associationId, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
        List<String> shown = waitFor(s -> s.contains("Marseille"));
        assertTrue(shown.toString(), shown.contains("Marseille") && shown.contains("Lille") && !shown.contains("Arsenal"));
        assertTrue(shown.toString(), shown.contains("1 - 1") && shown.contains("30\u2032"));
        assertTrue(shown.toString(), shown.contains("Ligue 1"));

        // The vote for the association reaches the stand-in.
        assertTrue(shown.toString(), shown.contains("Is this channel showing the match?"));
        assertTrue(ScreenText.click("Like"));
        shown = waitFor(s -> s.contains("Thank you for your feedback!"));
        assertTrue(shown.toString(), shown.contains("Thank you for your feedback!"));
        ChannelVote voted = FootballCommunity.fetchAvailability(
                new FootballMatch("9001", "", null, "1H", null, "Ligue 1", "France", "Marseille", "", "Lille", "", null, null)).items.get(0);
        assertEquals(associationId, voted.id);
        assertEquals(2, voted.likes);

        // The card opens the match statistics (the stand-in's stats endpoint).
        assertTrue(ScreenText.click("Marseille"));
        shown = waitFor(s -> s.contains("55%"));
        assertTrue(shown.toString(), shown.contains("MATCH STATISTICS") && shown.contains("POSSESSION"));
        assertTrue(shown.toString(), shown.contains("55%") && shown.contains("45%") && shown.contains("Marseille  1 - 1  Lille"));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
