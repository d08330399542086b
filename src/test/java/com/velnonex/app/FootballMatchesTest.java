package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.velnonex.stubs.StubServers;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FootballMatch;
import unnamed.FootballMatchesKt;

/** The day's matches from the football proxy stand-in: parsed rows, status rules, and the conditional cache (304). */
@RunWith(RobolectricTestRunner.class)
public class FootballMatchesTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @SuppressWarnings("unchecked")
    @Test
    public void loadsMatchesWithStatusRulesAndKeepsValidators() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stand-in's body (and ETag) changes with each whole minute: start early in one, so both loads fall in it.
        long intoMinute = System.currentTimeMillis() % 60_000L;
        if (intoMinute > 45_000L) {
            Thread.sleep(60_500L - intoMinute);
        }
        List<FootballMatch> matches = (List<FootballMatch>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FootballMatchesKt.loadFootballMatches(context, cont));

        assertEquals(4, matches.size());
        FootballMatch played = matches.get(0);
        assertEquals("9000", played.id);
        assertEquals("Paris", played.homeName);
        assertEquals("Ligue 1", played.league);
        assertTrue(played.isFinished());
        assertFalse(played.isActive());
        assertEquals("0 - 1", played.scoreText());

        FootballMatch live = matches.get(1);
        assertTrue(live.isLive());
        assertEquals(Integer.valueOf(30), live.elapsed);
        assertTrue(live.timestamp != null && live.timestamp > 0L);

        FootballMatch upcoming = matches.get(2);
        assertTrue(upcoming.isUpcoming() && upcoming.isActive());
        assertEquals("vs", upcoming.scoreText());

        // The body and its ETag are kept for the next, conditional request.
        SharedPreferences prefs = context.getSharedPreferences("football_http_conditional_cache_v1", 0);
        assertFalse(prefs.getString("matches_etag", "").isEmpty());
        assertTrue(prefs.getString("matches_body", "").contains("Marseille"));

        // The next load sends If-None-Match, gets 304 and reads the same list from the kept body.
        int before = servers.backend.notModifiedMatches.get();
        List<FootballMatch> again = (List<FootballMatch>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FootballMatchesKt.loadFootballMatches(context, cont));
        assertEquals(before + 1, servers.backend.notModifiedMatches.get());
        assertEquals(matches, again);
    }
}
