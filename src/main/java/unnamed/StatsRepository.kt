package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Match statistics look-ups on the football proxy: the lenient JSON fetch, and the fixture
 * (event id, league slug, date) that matches a FootballMatch by id or by team names. These
 * members were merged into Flag.kt's companion (StatsRepository = Flag's companion).
 * The blanked literals of the first commit were filled: fixture/item "id", the combining-mark
 * regex \p{Mn}+, the non-alphanumeric run [^a-z0-9]+, split on ' ', and the club stop words.
 */
object StatsRepository {

    /** Fetches JSON from [url], retrying while the server reports that it is still building the response. */
    suspend fun fetchMatchJson(url: String, attempts: Int): JSONObject? {
        val maxAttempts = if (attempts < 1) 1 else attempts
        for (attempt in 0 until maxAttempts) {
            val connection = URL(url).openConnection() as HttpURLConnection
            val json: JSONObject? = try {
                connection.requestMethod = "GET"
                connection.connectTimeout = 8000
                connection.readTimeout = 10000
                connection.useCaches = false
                connection.setRequestProperty("Accept", "application/json")
                val responseCode = connection.responseCode
                if (200 > responseCode || responseCode >= 300) {
                    null
                } else {
                    val body = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192)
                        .use { it.readText() }
                    JSONObject(body)
                }
            } catch (e: Throwable) {
                null
            } finally {
                connection.disconnect()
            }
            if (json == null) break
            if (!json.optBoolean("building", false)) {
                return json
            }
            if (attempt < attempts - 1) {
                delay(1500L)
            }
        }
        return null
    }

    @JvmStatic
    suspend fun findFixture(ia: FootballMatch): FixtureMatch? {
        val requestDates = buildList {
            ia.date.take(10).takeIf { it.length == 10 }?.let { add(it) }
            val startMillis = ia.timestamp
            if (startMillis != null && startMillis.toLong() > 0L) {
                val parisDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply {
                    timeZone = java.util.TimeZone.getTimeZone("Europe/Paris")
                }.format(java.util.Date(startMillis.toLong())).takeIf { it.isNotBlank() }
                parisDate?.let { add(it) }
            }
        }.distinct()
        for (date in requestDates) {
            val url =
                "${"http://media-proxy.example/".trimEnd('/')}/football_api_proxy.php?mode=matches&date=" +
                    java.net.URLEncoder.encode(date, "UTF-8")
            val root = fetchMatchJson(url, 3) ?: continue
            val data = root.optJSONArray("response") ?: continue
            var bestMatch: FixtureMatch? = null
            var bestScore = Int.MIN_VALUE
            for (i in 0 until data.length()) {
                val item = data.optJSONObject(i) ?: continue
                val fixture = item.optJSONObject("fixture")
                val fixtureId = fixture?.opt("id")?.toString().orEmpty()
                    .ifBlank { item.opt("id")?.toString().orEmpty() }
                if (fixtureId.isBlank()) continue
                val league = item.optJSONObject("league")
                val leagueSlug = league?.optString("slug", "").orEmpty()
                    .ifBlank {
                        Normalizer.normalize(league?.optString("name", "").orEmpty(), Normalizer.Form.NFD)
                            .replace("\\p{Mn}+".toRegex(), "")
                            .lowercase(Locale.ROOT)
                            .replace("[^a-z0-9]+".toRegex(), "-")
                            .trim('-')
                    }
                if (leagueSlug.isBlank()) continue
                val teams = item.optJSONObject("teams")
                val home = teams?.optJSONObject("home")?.optString("name", "").orEmpty()
                val away = teams?.optJSONObject("away")?.optString("name", "").orEmpty()
                if (ia.id.isNotBlank() && fixtureId == ia.id) {
                    return FixtureMatch(fixtureId, leagueSlug, date)
                }
                val homeScore = matchScore(ia.homeName, home)
                val awayScore = matchScore(ia.awayName, away)
                if (homeScore < 45 || awayScore < 45) continue
                val score = homeScore + awayScore
                if (score > bestScore) {
                    bestScore = score
                    bestMatch = FixtureMatch(fixtureId, leagueSlug, date)
                }
            }
            if (bestMatch != null) return bestMatch
        }
        return null
    }

    @JvmStatic
    fun normalizeName(value: String): String {
        val normalized = Normalizer.normalize(value, Normalizer.Form.NFD)
            .replace("\\p{Mn}+".toRegex(), "")
            .lowercase(Locale.ROOT)
            .replace("[^a-z0-9]+".toRegex(), " ")
            .trim()
        val stopWords = setOf("fc", "cf", "sc", "ac", "afc", "club", "de", "the")
        return normalized.split(' ')
            .filter { it.isNotBlank() && it !in stopWords }
            .joinToString(" ")
    }

    @JvmStatic
    fun optIntValue(key: String, obj: JSONObject?): Int? =
        if (obj == null || !obj.has(key) || obj.isNull(key)) null
        else when (val value = obj.opt(key)) {
            is Number -> value.toInt()
            is String -> value.trim().toIntOrNull()
            else -> null
        }

    @JvmStatic
    fun matchScore(expected: String, actual: String): Int {
        val e = normalizeName(expected)
        val a = normalizeName(actual)
        if (e.isBlank() || a.isBlank()) return 0
        if (e == a) return 100
        if (e.startsWith(a) || a.startsWith(e)) return 88
        if (e.contains(a) || a.contains(e)) return 80
        val expectedTokens = e.split(' ').filter { it.length >= 2 }.toSet()
        val actualTokens = a.split(' ').filter { it.length >= 2 }.toSet()
        if (expectedTokens.isEmpty() || actualTokens.isEmpty()) return 0
        val intersection = expectedTokens.intersect(actualTokens).size
        if (intersection == 0) return 0
        return (intersection * 60.0 / maxOf(expectedTokens.size, actualTokens.size) + 35.0).toInt().coerceAtMost(95)
    }
}
