package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velnonex.stubs.StubServers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FootballMatch;
import unnamed.MatchStats;
import unnamed.MatchStatsFetcher;

/** Statistics of a live match: the fixture is found by team names (no id), then its stats rows are read. */
@RunWith(RobolectricTestRunner.class)
public class MatchStatsTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void fetchFindsFixtureByTeamNamesAndReadsStats() throws Exception {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        // No id, and names written differently from the feed ("Olympique de Marseille" vs "Marseille").
        FootballMatch match = new FootballMatch("", day.format(new Date(now)), now - 1_800_000L, "1H", 30, "Ligue 1",
                "France", "Olympique de Marseille", "", "LOSC Lille", "", 1, 1);
        MatchStats stats = (MatchStats) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new MatchStatsFetcher(match).fetch(cont));
        assertNotNull(stats);
        assertEquals("Marseille", stats.getHomeName());
        assertEquals("Ligue 1", stats.getLeague());
        assertEquals(2, stats.getStats().size());
        assertEquals("Possession", stats.getStats().get(0).label);
        assertEquals("55%", stats.getStats().get(0).homeValue);
    }
}
