package unnamed

import android.content.Context
import android.os.Build
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.json.JSONObject

/**
 * The bootstrap answer about the app version: installed, minimum and latest version codes, the
 * APK to update with (url, size, SHA-256), and whether this version is blocked (HTTP 426 or
 * force_update).
 */
class AppUpdateInfo(
    val currentVersion: Long,
    val minimumVersion: Long,
    val latestVersion: Long,
    val latestVersionName: String,
    val apkUrl: String,
    val apkSize: Long,
    val sha256: String,
    val isBlocked: Boolean,
)

/** What the bootstrap gives: the update state and the built-in servers (empty when none came). */
class ServerConfigResult(val update: AppUpdateInfo, val servers: List<CatalogSource>)

private const val BootstrapUrl = "http://catalog-host.example/bootstrap.php?v="
private const val ServersCachePrefs = "vegeta_integrated_servers_cache"

fun installedVersionCode(context: Context): Long {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
}

/**
 * Server list text: one "<Xtream get.php URL>|<flags>" a line; blank lines and # comments are
 * skipped. Servers are numbered from 1 and named "Server N".
 */
fun parseServerList(text: String): List<CatalogSource> =
    text.lineSequence()
        .map { it.trim().removePrefix("\ufeff") }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .map { line -> line.substringBefore('|').trim() to (if ('|' in line) line.substringAfter('|').trim() else "") }
        .filter { it.first.startsWith("http://") || it.first.startsWith("https://") }
        .mapIndexed { i, (url, flags) -> CatalogSource(i + 1, "Server " + (i + 1), url, flags, "") }
        .toList()

/** The built-in servers last received from the bootstrap (kept in vegeta_integrated_servers_cache). */
fun loadBundledServers(context: Context): List<CatalogSource> {
    val text = context.getSharedPreferences(ServersCachePrefs, 0).getString("servers_text", null).orEmpty()
    return runCatching { parseServerList(text) }.getOrDefault(emptyList())
}

private fun cacheServersText(context: Context, text: String, version: Long, size: Long) {
    context.getSharedPreferences(ServersCachePrefs, 0).edit()
        .putString("servers_text", text).putLong("servers_version", version).putLong("servers_size", size).apply()
}

private fun readBody(connection: HttpURLConnection): String {
    val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
    return stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }?.removePrefix("\ufeff").orEmpty()
}

/**
 * Fetches the bootstrap: the version gate and the server list (inline text first, then the cached
 * copy when its version and size are unchanged, then the separate download). A blocked or outdated
 * app gets no servers. Throws on network or format errors.
 */
fun fetchServerConfig(context: Context): ServerConfigResult {
    val versionCode = installedVersionCode(context)
    val prefs = context.getSharedPreferences(ServersCachePrefs, 0)
    val connection = URL(BootstrapUrl + System.currentTimeMillis()).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 10000
        connection.readTimeout = 60000
        connection.useCaches = false
        connection.setRequestProperty("X-Vegeta-Version-Code", versionCode.toString())
        connection.setRequestProperty("X-Vegeta-Servers-Direct", "1")
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Cache-Control", "no-cache, no-store")
        val code = connection.responseCode
        val body = readBody(connection)
        if (body.isBlank()) throw IllegalStateException("Empty bootstrap response")
        val root = JSONObject(body)
        val minimum = root.optLong("minimum_version_code", 4L)
        val latest = root.optLong("latest_version_code", minimum)
        val update = AppUpdateInfo(
            versionCode,
            minimum,
            latest,
            root.optString("latest_version_name", latest.toString()),
            root.optString("apk_url", "").trim(),
            root.optLong("apk_size", 0L).coerceAtLeast(0L),
            root.optString("sha256", "").trim().lowercase(Locale.ROOT),
            code == 426 || root.optBoolean("force_update", false),
        )
        if (code == 426 || update.isBlocked || versionCode < minimum) return ServerConfigResult(update, emptyList())
        if (code !in 200..299) throw IllegalStateException("HTTP $code")
        val serversVersion = root.optLong("servers_version", 0L).coerceAtLeast(0L)
        val serversSize = root.optLong("servers_size", 0L).coerceAtLeast(0L)
        val inline = root.optString("servers_text", "")
        if (inline.isNotBlank()) {
            val servers = parseServerList(inline)
            if (servers.isNotEmpty()) {
                cacheServersText(context, inline, serversVersion, serversSize)
                return ServerConfigResult(update, servers)
            }
        }
        val cached = loadBundledServers(context)
        if (serversVersion > 0 && prefs.getLong("servers_version", 0L) == serversVersion &&
            prefs.getLong("servers_size", 0L) == serversSize && cached.isNotEmpty()
        ) {
            return ServerConfigResult(update, cached)
        }
        val serversUrl = root.optString("servers_url", "").trim()
        if (serversUrl.isNotBlank()) {
            val downloaded = runCatching {
                val c = URL(serversUrl).openConnection() as HttpURLConnection
                try {
                    c.connectTimeout = 10000
                    c.readTimeout = 60000
                    c.setRequestProperty("X-Vegeta-Version-Code", versionCode.toString())
                    if (c.responseCode !in 200..299) null else readBody(c)
                } finally {
                    c.disconnect()
                }
            }.getOrNull()
            if (!downloaded.isNullOrBlank()) {
                val servers = parseServerList(downloaded)
                if (servers.isNotEmpty()) {
                    cacheServersText(context, downloaded, serversVersion, serversSize)
                    return ServerConfigResult(update, servers)
                }
            }
        }
        return ServerConfigResult(update, cached)
    } finally {
        connection.disconnect()
    }
}
