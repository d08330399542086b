package com.velnonex.app;

import static com.velnonex.app.ScreenText.frames;
import static com.velnonex.app.ScreenText.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.CatalogSource;
import unnamed.ChannelVote;
import unnamed.FootballCommunity;
import unnamed.FootballCommunityActionResult;
import unnamed.FootballMatch;
import unnamed.MediaAppHelper;

/**
 * The playback vote dialog (VoteDialogContent): a channel opened from the hub for a community
 * association of the live match shows ☆ among the player's controls; it opens the dialog, whose
 * "Yes" sends a like for the association, which the stand-in counts (thanks).
 *
 * A channel row in the hub's channels dialog carries the community's like / dislike counts; the badge
 * matching the user's own vote (my_vote from the stand-in) is the selected one. Paused Choreographer
 * as in FootballScreenTest.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class FootballVoteTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    /** The unmerged semantics node whose content description is {@code label}, in any window. */
    private static SemanticsNode described(String label) {
        for (android.view.View root : ScreenText.windowRoots()) {
            SemanticsNode found = described(root, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode described(android.view.View view, String label) {
        if (view instanceof RootForTest root) {
            SemanticsNode found = described(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), label);
            if (found != null) {
                return found;
            }
        }
        if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                SemanticsNode found = described(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SemanticsNode described(SemanticsNode node, String label) {
        List<String> description = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (description != null && description.contains(label)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = described(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(SemanticsNode node) {
        var text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        return text == null || text.isEmpty() ? null : text.get(0).getText();
    }

    @Test
    public void channelRowShowsTheCommunityVotesWithTheUsersOwnSelected() throws Exception {
        // The stand-in records a report with one like, cast by this user (my_vote = like).
        assertTrue(FootballCommunityTest.post(
                new Pair("action", "report"), new Pair("match_id", "9001"), new Pair("contribution_type", "metadata"),
                new Pair("channel_key", "ch-foot"), new Pair("channel_name", "Stand-in Sport HD"), new Pair("channel_group", "Sport")).accepted);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> shown = waitFor(s -> s.contains("Football"));
        assertTrue(shown.toString(), ScreenText.click("Football"));
        shown = waitFor(s -> s.contains("Marseille"));
        assertTrue(shown.toString(), ScreenText.click("Marseille"));
        shown = waitFor(s -> s.contains("Stand-in Sport HD"));
        assertTrue(shown.toString(), shown.contains("Stand-in Sport HD"));

        SemanticsNode like = described("Like");
        SemanticsNode dislike = described("Dislike");
        assertNotNull(shown.toString(), like);
        assertNotNull(shown.toString(), dislike);
        assertEquals("1", text(like));
        assertEquals("0", text(dislike));
        assertEquals(Boolean.TRUE, SemanticsConfigurationKt.getOrNull(like.getConfig(), SemanticsProperties.INSTANCE.getSelected()));
        assertEquals(Boolean.FALSE, SemanticsConfigurationKt.getOrNull(dislike.getConfig(), SemanticsProperties.INSTANCE.getSelected()));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void thePlayersStarOpensTheVoteDialogWhoseYesCountsAtTheStandIn() throws Exception {
        FootballCommunityActionResult report = FootballCommunityTest.post(
                new Pair("action", "report"), new Pair("match_id", "9001"), new Pair("contribution_type", "metadata"),
                new Pair("channel_key", "ch-vote"), new Pair("channel_name", "Vote Sport"), new Pair("channel_group", "Sport"));
        assertTrue(report.accepted);
        String association = report.association.id;
        // The intent the hub's channel row opens the player with: the live match and the association.
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/live/demo/demo/6.m3u8";
        MediaAppHelper.openPlayer(app, url, "Vote Sport", true, new CatalogSource(1, "Server 1", "http://provider.example"), null, null, "6",
                null, null, "9001", association, null, 0x360);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // The player's star opens "Is this channel showing the match?"; "Yes" likes the association.
        List<String> shown = waitFor(s -> s.contains("\u2606"));
        assertTrue(shown.toString(), ScreenText.click("\u2606"));
        shown = waitFor(s -> s.contains("Yes"));
        assertTrue(shown.toString(), shown.contains("Is this channel showing the match?"));
        assertTrue(ScreenText.click("Yes"));
        shown = waitFor(s -> s.contains("Thank you for your feedback!"));
        assertTrue(shown.toString(), shown.contains("Thank you for your feedback!"));
        ChannelVote voted = FootballCommunity.fetchAvailability(
                new FootballMatch("9001", "", null, "1H", null, "Ligue 1", "France", "Marseille", "", "Lille", "", null, null))
                .items.stream().filter(v -> v.id.equals(association)).findFirst().get();
        assertEquals(2, voted.likes);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
