package com.velnonex.app;

import static com.velnonex.app.ScreenText.frames;
import static com.velnonex.app.ScreenText.waitFor;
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
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import com.velnonex.app.PlayerFootballOverlaysKt;

/**
 * The player's live score: a channel opened from the football hub for the stand-in's live match
 * (9001, Marseille - Lille, 30th minute, 1 - 1) shows that match's score card, which opens the
 * match statistics.
 * Frames are driven with a paused Choreographer (see FootballScreenTest).
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class PlayerFootballScoreTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    @Test
    public void showsTheLiveScoreOfTheChannelsMatch() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    PlayerFootballOverlaysKt.PlayerFootballScoreEntry(BoxScopeInstance.INSTANCE, "9001", composer, 0);
                    return Unit.INSTANCE;
                }));
        List<String> shown = waitFor(s -> s.contains("Marseille"));
        assertTrue(shown.toString(), shown.contains("Marseille") && shown.contains("Lille") && !shown.contains("Arsenal"));
        assertTrue(shown.toString(), shown.contains("1 - 1") && shown.contains("30\u2032"));
        assertTrue(shown.toString(), shown.contains("Ligue 1"));

        // The card opens the match statistics (the stand-in's stats endpoint).
        assertTrue(ScreenText.click("Marseille"));
        shown = waitFor(s -> s.contains("55%"));
        assertTrue(shown.toString(), shown.contains("MATCH STATISTICS") && shown.contains("POSSESSION"));
        assertTrue(shown.toString(), shown.contains("55%") && shown.contains("45%") && shown.contains("Marseille  1 - 1  Lille"));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
