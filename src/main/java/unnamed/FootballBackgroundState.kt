package unnamed

/**
 * What FootballRepository publishes: the day's matches, the community availability per match
 * search key, and the load status. isLoading is raised only for the first refresh.
 */
data class FootballBackgroundState(
        @JvmField val matches: List<FootballMatch>,
        @JvmField val communityAvailabilityByMatch: Map<String, FootballCommunityAvailabilityState>,
        @JvmField val isLoading: Boolean,
        @JvmField val errorMessage: String?,
        @JvmField val lastRefreshEpochMillis: Long
)
