package unnamed

import android.content.Context
import android.os.Build

/**
 * The bootstrap answer about the app version: installed, minimum and latest version codes, the
 * APK to update with (url, size, SHA-256), and whether this version must update (HTTP 426,
 * force_update, older than the latest or the minimum version).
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

fun installedVersionCode(context: Context): Long {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
}

/** The built-in servers last received from the bootstrap (VegetaCatalogCompat.loadCachedServers). */
@Suppress("UNCHECKED_CAST")
fun loadBundledServers(context: Context): List<CatalogSource> =
    VegetaCatalogCompat.loadCachedServers(context) as List<CatalogSource>

/**
 * Fetches the bootstrap (VegetaCatalogCompat.fetchBootstrap): the version gate and the server
 * list. An app that must update (HTTP 426, force_update, older than the latest or minimum
 * version) gets no servers. Throws on network or format errors.
 */
fun fetchServerConfig(context: Context): ServerConfigResult = VegetaCatalogCompat.fetchBootstrap(context)
