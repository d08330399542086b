/*
 * Fetches live statistics for one football match from a stats proxy and turns the JSON reply into
 * a MatchStats, filling gaps from the match passed in. refresh only hands the match to
 * FootballRepository for a refresh. fetch looks up the fixture through StatsRepository, builds a
 * query URL from its league, event and date, downloads the JSON and reads teams, goals, league,
 * fixture status and a stats array from it. fetch returns null when no fixture is found, when no
 * JSON comes back, or when the reply sets ok to false.
 */
package unnamed

import org.json.JSONObject
import java.net.URLEncoder

class MatchStatsFetcher(
    private val fr: FootballMatch
) {
    suspend fun refresh() {
        FootballRepository.requestRefresh(fr, false)
    }

    suspend fun fetch(): MatchStats? {
        // Without a matching fixture no request is made and fetch ends with null.
        val match = StatsRepository.findFixture(fr) ?: return null
        val date = match.date
        // League and event are form-encoded as UTF-8, so a space becomes "+" and "&" becomes "%26"
        // and cannot split the query string.
        val encodedLeague = URLEncoder.encode(match.league, "UTF-8")
        val encodedEvent = URLEncoder.encode(match.event, "UTF-8")
        val urlBuilder = StringBuilder().apply {
            // Trimming the trailing slash lets the next append, which starts with "/", join with a
            // single slash.
            append("http://stats.example/".trimEnd('/'))
            append("/football_api_proxy.php?mode=match_stats&league=")
            append(encodedLeague)
            append("&event=")
            append(encodedEvent)
            // The date parameter is optional: with a blank date the URL ends right after the
            // encoded event.
            if (!date.isBlank()) {
                append("&date=")
                append(URLEncoder.encode(date, "UTF-8"))
            }
        }
        val url = urlBuilder.toString()
        // A null reply from StatsRepository makes fetch return null.
        val j = StatsRepository.fetchMatchJson(url, 3) ?: return null
        // A reply without an ok key is accepted; only an ok value that reads as false rejects it.
        if (j.has("ok") && !j.optBoolean("ok", true)) return null
        // Each nested object may be missing, which makes optJSONObject return null; the fallbacks
        // in the result cover that case.
        val teams = j.optJSONObject("teams")
        val home = teams?.optJSONObject("home")
        val away = teams?.optJSONObject("away")
        val goalsObj = j.optJSONObject("goals")
        val leagueObj = j.optJSONObject("league")
        val fixtureObj = j.optJSONObject("fixture")
        val statusObj = fixtureObj?.optJSONObject("status")
        val statsArr = j.optJSONArray("stats")
        // A missing stats array yields an empty list, not null.
        val stats = statsArr?.let {
            buildList {
                for (i in 0 until it.length()) {
                    // Entries that are not JSON objects are skipped.
                    val ro = it.optJSONObject(i) ?: continue
                    // The label falls back to "key" when "label" is blank, and the row is dropped
                    // if both are blank; for example {"label":" ","key":"shots"} gives "shots".
                    val label = ro.optString("label", "").let { t ->
                        if (t.isBlank()) ro.optString("key", "") else t
                    }.trim().toString().takeIf { t -> !t.isBlank() } ?: continue
                    // Missing or blank values are shown as a dash.
                    val homeValue = ro.opt("home").takeUnless { x -> x == null || x == JSONObject.NULL }
                        ?.toString()
                        ?.trim()
                        ?.toString()
                        ?.takeIf { x -> !x.isBlank() } ?: "—"
                    // Same rule as the home value: a missing, JSON null or blank away value
                    // becomes a dash, and a number such as 7 becomes "7".
                    val awayValue = ro.opt("away").takeUnless { v -> v == null || v == JSONObject.NULL }
                        ?.toString()
                        ?.trim()
                        ?.toString()
                        ?.takeIf { v -> !v.isBlank() } ?: "—"
                    // Rows keep the order of the stats array.
                    add(FootballMatchStatRow(label, homeValue, awayValue))
                }
            }
        } ?: emptyList()
        // Blank fields in the response fall back to the report's own values.
        return MatchStats(
            homeName = (home?.optString("name", "") ?: "").ifBlank { fr.homeName },
            awayName = (away?.optString("name", "") ?: "").ifBlank { fr.awayName },
            homeGoals = StatsRepository.optIntValue("home", goalsObj) ?: fr.homeGoals,
            awayGoals = StatsRepository.optIntValue("away", goalsObj) ?: fr.awayGoals,
            league = (leagueObj?.optString("name", "") ?: "").ifBlank { fr.league },
            country = (leagueObj?.optString("country", "") ?: "").ifBlank { fr.country },
            statusShort = (statusObj?.optString("short", "") ?: "").ifBlank { fr.statusShort },
            statusLong = statusObj?.optString("long", "") ?: "",
            elapsed = StatsRepository.optIntValue("elapsed", statusObj) ?: fr.elapsed,
            stats = stats,
            updatedAt = j.optString("updated_at", "")
        )
    }
}
