package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnonex.stubs.StubServers;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FootballLeague;
import unnamed.FootballLeagues;
import unnamed.FootballMatch;

/** The competitions filter: leagues file from the stand-in, sorted by country, and a match's competition. */
@RunWith(RobolectricTestRunner.class)
public class FootballLeaguesTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    private static FootballMatch match(String league, String country) {
        return new FootballMatch("1", "2026-12-16", null, "NS", null, league, country, "A", "", "B", "", null, null);
    }

    @Test
    public void loadsLeaguesAndFindsAMatchsCompetition() throws Exception {
        List<FootballLeague> leagues = FootballLeagues.load();
        assertEquals(2, leagues.size());
        assertEquals("England", leagues.get(0).country);
        assertEquals("ligue1", FootballLeagues.find(match(" ligue 1", "France"), leagues).key);
        assertNull(FootballLeagues.find(match("Serie A", "Italy"), leagues));
        // A league without a key gets country_name.
        assertEquals("cote_d_ivoire_ligue_1", FootballLeagues.slugify("Côte d'Ivoire") + "_" + FootballLeagues.slugify("Ligue 1"));
    }
}
