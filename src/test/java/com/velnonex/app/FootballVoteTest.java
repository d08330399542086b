package com.velnonex.app;

import static com.velnonex.app.ScreenText.frames;
import static com.velnonex.app.ScreenText.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.VoteDialogContent;

/**
 * The playback vote dialog (VoteDialogContent): "Yes" sends a like for the association; the stand-in
 * refuses it for a match that is not live (match_not_live -> the "ended" message) and counts it for
 * the live one (thanks). Hosted directly: no built screen opens it.
 *
 * A channel row in the hub's channels dialog carries the community's like / dislike counts; the badge
 * matching the user's own vote (my_vote from the stand-in) is the selected one. Paused Choreographer
 * as in FootballScreenTest.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class FootballVoteTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.httpsStandInsAndPausedFrames();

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

    private static androidx.compose.runtime.MutableState<Object> state(Object value) {
        return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }

    /** Shows the vote dialog for the association of matchId, answers "Yes", waits for {@code expected}. */
    private static List<String> answerYes(String matchId, String associationId, String expected) throws InterruptedException {
        ActivityController<androidx.activity.ComponentActivity> controller = Robolectric.buildActivity(androidx.activity.ComponentActivity.class).setup();
        VoteDialogContent dialog = new VoteDialogContent(state(false), state(false), state(null), new androidx.compose.ui.focus.FocusRequester(),
                () -> kotlin.Unit.INSTANCE, kotlinx.coroutines.CoroutineScopeKt.MainScope(), matchId, associationId, () -> kotlin.Unit.INSTANCE);
        androidx.activity.compose.ComponentActivityKt.setContent(controller.get(), null,
                (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1, true,
                        (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (c, f) -> (kotlin.Unit) dialog.invoke(c, f)));
        List<String> shown = waitFor(s -> s.contains("Yes"));
        assertTrue(shown.toString(), shown.contains("Is this channel showing the match?"));
        assertTrue(shown.toString(), ScreenText.click("Yes"));
        shown = waitFor(s -> s.contains(expected));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shown;
    }

    @Test
    public void voteDialogHandlesMatchNotLiveAndCountsTheLiveVote() throws Exception {
        // 9000 has ended: the stand-in answers match_not_live.
        List<String> shown = answerYes("9000", "9000-1", "This match has ended. Voting is closed.");
        assertTrue(shown.toString(), shown.contains("This match has ended. Voting is closed."));

        unnamed.FootballCommunityActionResult report = FootballCommunityTest.post(
                new Pair("action", "report"), new Pair("match_id", "9001"), new Pair("contribution_type", "metadata"),
                new Pair("channel_key", "ch-vote"), new Pair("channel_name", "Vote Sport"), new Pair("channel_group", "Sport"));
        assertTrue(report.accepted);
        String association = report.association.id;
        shown = answerYes("9001", association, "Thank you for your feedback!");
        assertTrue(shown.toString(), shown.contains("Thank you for your feedback!"));
    }
}
