package unnamed

/** Statistics of one match (football_api_proxy.php?mode=match_stats), blanks filled from the match itself. */
data class MatchStats(
        val homeName: String,
        val awayName: String,
        val homeGoals: Int?,
        val awayGoals: Int?,
        val league: String,
        val country: String,
        val statusShort: String,
        val statusLong: String,
        val elapsed: Int?,
        val stats: List<FootballMatchStatRow>,
        val updatedAt: String
)
