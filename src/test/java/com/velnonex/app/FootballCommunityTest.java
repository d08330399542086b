package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.Pair;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelVote;
import unnamed.CommunityFetchResult;
import unnamed.FootballCommunity;
import unnamed.FootballCommunityActionResult;
import unnamed.FootballMatch;
import unnamed.VoteType;

/** Community reports of the channel showing a match, votes, and the match_not_live answer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FootballCommunityTest {
    @BeforeClass
    public static void startStubs() throws Exception {
        // media-portal.example is https: a throw-away self-signed certificate (as stubs/make-cert.sh makes).
        StandIns.start();
    }

    private static FootballMatch match(String id, String status) {
        return new FootballMatch(id, "2026-12-16T20:00:00+00:00", null, status, null, "Ligue 1", "France",
                "Marseille", "", "Lille", "", null, null);
    }

    /** Posts the fields to the community endpoint (the match id is the second field) and reads the answer. */
    static FootballCommunityActionResult post(Pair... fields) {
        return FootballCommunity.parseVoteResponse(
                FootballCommunity.requestJson(FootballCommunity.endpointUrl(), "POST", FootballCommunity.buildQueryString(fields)),
                (String) fields[1].getSecond());
    }

    @Test
    public void reportThenVoteThenReadAssociations() throws Exception {
        FootballMatch live = match("9001", "1H");
        // Nothing reported yet: the portal answers 404, a success with no association.
        assertTrue(FootballCommunity.fetchAvailability(live).isEmptyResult());

        FootballCommunityActionResult report = post(new Pair("action", "report"), new Pair("match_id", "9001"),
                new Pair("contribution_type", "metadata"), new Pair("channel_key", "ch-1"),
                new Pair("channel_name", "Sport 1 HD"), new Pair("channel_group", "Sport"));
        assertTrue(report.accepted);
        ChannelVote association = report.association;
        assertEquals("Sport 1 HD", association.channelName);
        assertEquals(VoteType.LIKE, association.myVote);

        FootballCommunityActionResult vote = FootballCommunity.submitVote("9001", association.id, VoteType.DISLIKE);
        assertTrue(vote.isSuccess());
        assertEquals(1, vote.association.dislikes);
        assertEquals(VoteType.DISLIKE, vote.association.myVote);
        assertEquals("dislike", FootballCommunity.myVotes.get(association.id));

        CommunityFetchResult read = FootballCommunity.fetchAvailability(live);
        assertTrue(read.hasItems());
        assertEquals("ch-1", read.items.get(0).channelKey);

        // A match that is not being played refuses reports.
        FootballCommunityActionResult refused = post(new Pair("action", "report"), new Pair("match_id", "9002"),
                new Pair("channel_key", "ch-2"), new Pair("channel_name", "Sport 2"));
        assertFalse(refused.accepted);
        assertTrue(refused.matchEnded);
    }
}
