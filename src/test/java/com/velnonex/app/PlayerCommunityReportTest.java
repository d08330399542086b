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
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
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
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.ChannelVote;
import unnamed.CommunityFetchResult;
import unnamed.FootballCommunity;
import unnamed.FootballMatch;

/**
 * The player's community report: on a live channel the report button opens "Which match is on
 * this channel?" over the day's live matches (from the stand-in); choosing the live one sends the
 * report, which reaches the stand-in (its associations for the match then hold the channel, with
 * the built-in server's index and the stream id) and the player confirms it.
 * Frames are driven with a paused Choreographer (see FootballScreenTest).
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class PlayerCommunityReportTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    /** Clicks the clickable element described as {@code description}; false when none shows. */
    private static boolean clickDescribed(String description) {
        for (android.view.View root : ScreenText.windowRoots()) {
            androidx.compose.ui.node.RootForTest owner = ScreenText.find(root);
            if (owner != null && clickDescribed(owner.getSemanticsOwner().getRootSemanticsNode(), description)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickDescribed(SemanticsNode node, String description) {
        var action = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        var described = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (action != null && described != null && described.contains(description)) {
            ((kotlin.jvm.functions.Function0<?>) action.getAction()).invoke();
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (clickDescribed(child, description)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportingTheLiveMatchReachesTheStandIn() throws Exception {
        CatalogItem channel = new CatalogItem("4242", "Stand-in Sport 2", "Sport", "", "", "http://provider.example/live/u/p/4242.ts", unnamed.CacheStore.LIVE);
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example");
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    PlayerFootballOverlaysKt.PlayerCommunityReportEntry(BoxScopeInstance.INSTANCE, channel, server, true, () -> Unit.INSTANCE, composer, 0);
                    return Unit.INSTANCE;
                }));
        frames();

        // The report button opens the dialog; the day's live match comes from the stand-in.
        assertTrue(ScreenText.all().toString(), clickDescribed("Report a match on this channel"));
        List<String> shown = waitFor(s -> s.contains("Marseille"));
        assertTrue(shown.toString(), shown.contains("Which match is on this channel?") && shown.contains("Stand-in Sport 2"));
        assertTrue(shown.toString(), shown.contains("Marseille") && shown.contains("Lille") && !shown.contains("Arsenal"));

        // Choosing it sends the report; the player confirms once the stand-in accepted it.
        assertTrue(ScreenText.click("Marseille"));
        shown = waitFor(s -> s.contains("Channel added for this match"));
        assertTrue(shown.toString(), shown.contains("Channel added for this match"));
        assertTrue(shown.toString(), !shown.contains("Which match is on this channel?"));

        FootballMatch live = new FootballMatch("9001", "", null, "1H", null, "Ligue 1", "France", "Marseille", "", "Lille", "", null, null);
        CommunityFetchResult read = FootballCommunity.fetchAvailability(live);
        assertTrue(read.hasItems());
        ChannelVote association = read.items.get(0);
        assertEquals("Stand-in Sport 2", association.channelName);
        assertEquals("Sport", association.channelGroup);
        assertEquals(1, association.serverIndex);
        assertEquals("4242", association.streamId);

        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first element below {@code node} with the semantics action {@code key} (and, with a label, showing it). */
    private static SemanticsNode findWith(SemanticsNode node, androidx.compose.ui.semantics.SemanticsPropertyKey<?> key, String label) {
        var text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), key) != null
                && (label == null || text != null && text.stream().anyMatch(s -> s.getText().equals(label)))) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findWith(child, key, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode findWith(androidx.compose.ui.semantics.SemanticsPropertyKey<?> key, String label) {
        for (android.view.View root : ScreenText.windowRoots()) {
            androidx.compose.ui.node.RootForTest owner = ScreenText.find(root);
            SemanticsNode found = owner == null ? null : findWith(owner.getSemanticsOwner().getRootSemanticsNode(), key, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** On a phone, a report dialog listing more live matches than its panel holds scrolls to the last one. */
    @Test
    public void manyLiveMatchesScrollOnAPhone() throws Exception {
        CatalogItem channel = new CatalogItem("4242", "Stand-in Sport 2", "Sport", "", "", "http://provider.example/live/u/p/4242.ts", unnamed.CacheStore.LIVE);
        List<FootballMatch> matches = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            matches.add(new FootballMatch(String.valueOf(9100 + i), "", null, "1H", null, "Ligue 1", "France", "Home " + i, "", "Away " + i, "", null, null));
        }
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    PlayerFootballOverlaysKt.PlayerFootballReportDialog(channel, true, matches, false, null, () -> Unit.INSTANCE,
                            (match, share) -> Unit.INSTANCE, composer, 0);
                    return Unit.INSTANCE;
                }));
        List<String> shown = waitFor(s -> s.contains("Home 12"));
        assertTrue(shown.toString(), shown.contains("Which match is on this channel?") && shown.contains("Home 12"));

        // The last match lies below the panel at first; the list scrolls (as a swipe does) until it shows.
        SemanticsNode hidden = findWith(SemanticsActions.INSTANCE.getOnClick(), "Home 12");
        assertTrue(String.valueOf(hidden), hidden != null && hidden.getBoundsInRoot().getHeight() == 0f);
        SemanticsNode list = findWith(SemanticsActions.INSTANCE.getScrollBy(), null);
        assertTrue("no scrollable match list", list != null);
        @SuppressWarnings("unchecked")
        var scrollBy = (kotlin.jvm.functions.Function2<Float, Float, Boolean>)
                SemanticsConfigurationKt.getOrNull(list.getConfig(), SemanticsActions.INSTANCE.getScrollBy()).getAction();
        scrollBy.invoke(0f, 100_000f);
        for (int i = 0; i < 10; i++) frames();
        SemanticsNode last = findWith(SemanticsActions.INSTANCE.getOnClick(), "Home 12");
        assertTrue(String.valueOf(last), last != null && last.getBoundsInRoot().getHeight() > 0f);

        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
