package com.velnonex.app;

import static com.velnonex.app.ScreenText.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import kotlin.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.FootballCommunity;
import unnamed.FootballCommunityActionResult;

/**
 * Football hub: a reported channel that is not in its server's catalogue selects that built-in server (MainScreen's
 * SelectServerFunction -> selectIntegratedServer), so the user can look for it there; the channels dialog closes.
 * Frames are paused as in FootballScreenTest (the hub's endless animations).
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class FootballServerPickTest {
    @Rule
    public final TestRule standInsAndFrames = ScreenText.standInsAndPausedFrames();

    @Test
    public void unresolvedChannelSelectsItsServer() throws Exception {
        // Reported for the live match on built-in server 2, under a name no catalogue holds.
        FootballCommunityActionResult report = FootballCommunity.parseVoteResponse(
                FootballCommunity.requestJson(FootballCommunity.endpointUrl(), "POST", FootballCommunity.buildQueryString(
                        new Pair("action", "report"), new Pair("match_id", "9001"), new Pair("contribution_type", "metadata"),
                        new Pair("channel_key", "ch-nowhere"), new Pair("channel_name", "Nowhere Sport"),
                        new Pair("channel_group", "Sport"), new Pair("server_index", "2"))),
                "9001");
        assertTrue(report.accepted);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = controller.get().getApplicationContext()
                .getSharedPreferences("vegeta_server_preferences", 0);
        List<String> shown = waitFor(s -> s.contains("Football"));
        assertTrue(shown.toString(), ScreenText.click("Football"));
        shown = waitFor(s -> s.contains("Marseille"));
        assertTrue(shown.toString(), ScreenText.click("Marseille"));
        shown = waitFor(s -> s.contains("Nowhere Sport"));
        assertTrue(shown.toString(), ScreenText.click("Nowhere Sport"));

        shown = waitFor(s -> !s.contains("Choose a channel to start playback"));
        assertTrue(shown.toString(), !shown.contains("Nowhere Sport"));
        assertTrue(prefs.getBoolean("has_explicit_server_selection", false));
        String url = prefs.getString("last_active_server_url", null);
        assertTrue(String.valueOf(url), url != null && !url.isEmpty());
        String server2 = null;
        for (unnamed.CatalogSource server : unnamed.ServerBootstrapKt.loadBundledServers(controller.get())) {
            if (server.id == 2) server2 = server.url;
        }
        assertEquals(server2, url);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
