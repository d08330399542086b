@file:JvmName("FootballMatchesKt")

package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches and parses the day's matches from the football proxy (conditional request, cached body
 * in football_http_conditional_cache_v1). The block is FootballMatchesLoader variant 0. Throws
 * IllegalStateException("football_proxy_unavailable" / "football_cache_building" / the proxy's
 * error) when there is nothing to show.
 */
@Suppress("UNCHECKED_CAST")
suspend fun Context.loadFootballMatches(): List<FootballMatch> =
        withContext(Dispatchers.IO, FootballMatchesLoader(this, null, 0) as suspend CoroutineScope.() -> List<FootballMatch>)
