package unnamed

/** A match as the stats endpoint knows it: event (fixture id), league slug and request date (yyyy-MM-dd). */
data class FixtureMatch(val event: String, val league: String, val date: String)
